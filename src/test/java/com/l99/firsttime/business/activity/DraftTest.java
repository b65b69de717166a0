/*
 * Tests the drafts box. A post that fails to upload is kept in DraftCache, and DraftActivity's
 * item menu can resend, edit or delete it. Each test logs in, builds one Uploader controller and
 * posts through the composer opened in mode 3, using ComposeTest's helpers. Failures come from
 * turning the network off, naming topic 9999, or attaching an empty photo file. Checks read both
 * the draft count and the stub server's store, whose last post entry is taken as the newest.
 */
package com.l99.firsttime.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.l99.firsttime.Devices;
import com.l99.firsttime.Posts;
import com.l99.firsttime.R;
import com.l99.firsttime.StandIns;
import com.l99.firsttime.app.TestDoveboxApp;
import com.l99.firsttime.httpclient.dto.dovbox.UserFull;
import com.l99.firsttime.base.httpclient.ApiParam;
import com.l99.firsttime.business.service.Uploader;
import com.l99.firsttime.httpclient.contant.PublisDumpList;
import com.l99.firsttime.httpclient.contant.PublishDump;

import stubserver.Store;
import unnamed.RecordNewFirstTimeFragment;
import unnamed.DraftCache;

/** A failed upload, the drafts box: list, resend, edit, delete, and the draft count. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDoveboxApp.class, shadows = Devices.Gpu.class)
public class DraftTest {

	/**
	 * The logged-in user; sent posts are checked against its account_id as owner.
	 */
	private UserFull me;
	/**
	 * The single Uploader of the test; every send and resend goes through it via
	 * ComposeTest.startUpload.
	 */
	private ServiceController<Uploader> uploader;

	@Before
	public void logIn() throws Exception {
		me = Posts.logInNew("draft");
		Devices.phone();
		uploader = Devices.service(Uploader.class, null);
	}

	/**
	 * Sets or clears the active network. Null means no connection, so an upload started then fails
	 * and leaves a draft.
	 */
	private static void network(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/** The composer as a topic page opens it (mode 3), with a text, a topic id and the photos given. */
	private void post(String text, String topicId, String... photos) {
		// The extras of a topic page: mode 3, the photo paths as LocalPhoto, the topic id, and a
		// name built from the id, e.g. "9999" gives "topic 9999". With no photos given, LocalPhoto
		// is an empty list.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordNewFirstTimeActivity.class)
				.putExtra("mode", 3).putExtra("LocalPhoto", new ArrayList<String>(Arrays.asList(photos)))
				.putExtra("t_id", topicId).putExtra("t_name", "topic " + topicId);
		RecordNewFirstTimeActivity record = ComposeTest.open(RecordNewFirstTimeActivity.class, intent);
		((EditText) record.findViewById(R.id.inputarea)).setText(text);
		// Presses send and hands the queued start to the test's Uploader.
		ComposeTest.send(record, uploader);
	}

	private static ArrayList<PublishDump> drafts() {
		PublisDumpList list = DraftCache.getDraft();
		return list == null ? new ArrayList<PublishDump>() : list.mData;
	}

	/**
	 * Opens a new drafts box, taps the row at position, then picks item from the dialog that
	 * appears. In these tests item 0 resends, 1 edits and 2 deletes. The box is returned so the
	 * caller can check its list or the activity it started.
	 */
	private static DraftActivity menu(int position, int item) {
		DraftActivity box = ComposeTest.open(DraftActivity.class, new Intent(RuntimeEnvironment.getApplication(), DraftActivity.class));
		ListView list = (ListView) box.findViewById(R.id.lv_draft);
		list.performItemClick(null, position, position);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		return box;
	}

	@Test
	public void aFailedSendIsADraftThatCanBeResentOrDeleted() throws Exception {
		// Baseline count of posts, since the store is shared with earlier tests in the same
		// sandbox.
		int posts = StandIns.server().store().posts.size();
		File photo = Devices.photo(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/draft.jpg"), 320, 240);
		// With no network the send fails and becomes the first draft.
		network(false);
		post("no network", "1", photo.getPath());
		StandIns.idleUntil(() -> DraftCache.getDraftNum() == 1, 10);
		network(true);
		// With the network back, a post to topic 9999 also fails and makes a second draft. The
		// store's count is unchanged, so neither post got through.
		post("no such topic", "9999");
		StandIns.idleUntil(() -> DraftCache.getDraftNum() == 2, 20);
		assertEquals(posts, StandIns.server().store().posts.size());

		// Newest first: delete the refused one, resend the other.
		DraftActivity box = menu(0, 2);
		// Delete confirms with a toast, and the same box's list shrinks to one row without being
		// reopened.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
		assertEquals(1, DraftCache.getDraftNum());
		assertEquals(1, ((ListView) box.findViewById(R.id.lv_draft)).getAdapter().getCount());
		DraftActivity again = menu(0, 0);
		// A resend queues an Uploader start from the box, which must be run by hand; the box
		// finishes afterwards, hence the wait.
		ComposeTest.startUpload(again, uploader);
		StandIns.idleUntil(() -> again.isFinishing(), 20);
		Store.Post sent = StandIns.server().store().posts.lastEntry().getValue();
		// The resent post is the no-network one, still with its photo, owned by this user, and the
		// drafts box is empty.
		assertEquals("no network", sent.content);
		assertEquals(1, sent.photos.size());
		assertEquals(me.account_id, sent.owner);
		assertEquals(0, DraftCache.getDraftNum());
	}

	@Test
	public void anEditedDraftKeepsItsTopicAndIsSentAsAnEditOfItsPost() {
		post("first version", "1");
		// The wait also checks the owner, so a post left in the shared store by an earlier test is
		// not taken for this one.
		StandIns.idleUntil(() -> !StandIns.server().store().posts.isEmpty()
				&& StandIns.server().store().posts.lastEntry().getValue().owner == me.account_id, 20);
		Store.Post mine = StandIns.server().store().posts.lastEntry().getValue();
		int posts = StandIns.server().store().posts.size();

		// A draft of an edit of that post, as the uploader keeps one when the edit fails.
		ArrayList<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
		// content_id makes this draft an edit of the post just sent; the topic travels as type_id
		// "1" plus topicName.
		params.add(new ApiParam<String>("content", "second version"));
		params.add(new ApiParam<String>("permission_type", "40"));
		params.add(new ApiParam<String>("type_id", "1"));
		params.add(new ApiParam<String>("topicName", "第一次旅行"));
		params.add(new ApiParam<String>("content_id", String.valueOf(mine.id)));
		ArrayList<PublishDump> dumps = new ArrayList<PublishDump>();
		dumps.add(new PublishDump(new ArrayList<ApiParam<?>>(), params, System.currentTimeMillis(), null, new ArrayList<String>(),
				null, 0, null, 0, null, null, null));
		// With this list cached, row 0 of the box is the draft of the edit.
		DraftCache.cacheDraft(new PublisDumpList(dumps));

		// Item 1 is edit: the box starts the composer, which the test builds from the intent it
		// started.
		DraftActivity box = menu(0, 1);
		RecordNewFirstTimeActivity record = ComposeTest.open(RecordNewFirstTimeActivity.class, shadowOf(box).getNextStartedActivity());
		// The draft's topic comes back both as the title "# " plus the name and as the fragment's
		// topic id "1".
		assertEquals("# 第一次旅行", ((TextView) record.findViewById(R.id.txt_topic_title)).getText().toString());
		assertEquals("1", ((RecordNewFirstTimeFragment) record.getSupportFragmentManager().findFragmentById(R.id.content_root)).getTopicId());
		EditText text = (EditText) record.findViewById(R.id.inputarea);
		assertEquals("second version", text.getText().toString());
		text.setText("third version");
		ComposeTest.send(record, uploader);
		// The edit changes the same store object, so the wait reads mine.content directly.
		// Afterwards the post count is unchanged and the draft list is empty rather than null.
		StandIns.idleUntil(() -> "third version".equals(mine.content), 20);
		assertEquals(posts, StandIns.server().store().posts.size());
		assertEquals(1, mine.topicId);
		assertTrue(DraftCache.getDraft().mData.isEmpty());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // BitmapFactory decodes files for real
	public void aPhotoThatCannotBeShrunkIsSentAsItIsAndStaysOnThePhone() throws Exception {
		// A .jpg-named file holding text bytes. BitmapFactory cannot decode it, so it cannot be
		// shrunk. Native graphics mode makes that decode real.
		File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/unfinished.jpg");
		photo.getParentFile().mkdirs();
		Files.write(photo.toPath(), "the camera stopped here".getBytes("UTF-8"));
		post("as it is", "1", photo.getPath());
		StandIns.idleUntil(() -> !StandIns.server().store().posts.isEmpty()
				&& StandIns.server().store().posts.lastEntry().getValue().owner == me.account_id, 20);
		// The post is still sent with one photo, and the file itself is left in place.
		assertEquals(1, StandIns.server().store().posts.lastEntry().getValue().photos.size());
		assertTrue(photo.exists());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // BitmapFactory decodes files for real
	public void aPostAfterOneWhosePhotoWasRefusedIsSent() throws Exception {
		File photo = Devices.photo(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/good.jpg"), 320, 240);
		// An empty second photo makes the first post fail, leaving one draft.
		File empty = new File(photo.getParentFile(), "empty.jpg");
		empty.createNewFile();
		post("second photo refused", "1", photo.getPath(), empty.getPath());
		StandIns.idleUntil(() -> DraftCache.getDraftNum() == 1, 20);
		// A later post with only the good photo must still reach the store, with that one photo.
		post("sent after", "1", photo.getPath());
		StandIns.idleUntil(() -> !StandIns.server().store().posts.isEmpty()
				&& "sent after".equals(StandIns.server().store().posts.lastEntry().getValue().content), 20);
		assertEquals(1, StandIns.server().store().posts.lastEntry().getValue().photos.size());
	}
}
