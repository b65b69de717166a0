/*
 * Drives the post composer under Robolectric, screen by screen. Each test logs in, calls
 * Devices.phone() and builds one Uploader controller. It then walks the flow by taking the intent
 * a screen started and building that activity from it. Results go back by handing the child's
 * result code and intent to the parent's receiveResult, as Android would. Nothing reaches the stub
 * server until startUpload hands the Uploader the start the composer asked for. DraftTest reuses
 * open, send and startUpload.
 */
package com.l99.firsttime.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.l99.firsttime.Devices;
import com.l99.firsttime.Posts;
import com.l99.firsttime.R;
import com.l99.firsttime.StandIns;
import com.l99.firsttime.app.TestDoveboxApp;
import com.l99.firsttime.business.activity.imageeditor.GPUImageEditorActivity;
import com.l99.firsttime.business.service.Uploader;
import com.l99.firsttime.httpclient.data.FirstTimeResponse;
import com.l99.firsttime.httpclient.dto.dovbox.UserFull;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;

import stubserver.Store;
import unnamed.FirstTimeRequests;

/** Compose, upload, gallery, image editor: from the main screen's "add" button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDoveboxApp.class, shadows = Devices.Gpu.class)
public class ComposeTest {

	/**
	 * The account logged in before each test; its account_id is the one the timeline request asks
	 * for at the end of the first test.
	 */
	private UserFull user;
	/**
	 * One controller per test, so every upload of a test runs in the same Uploader object rather
	 * than one per start.
	 */
	private ServiceController<Uploader> uploader;

	/**
	 * Runs before each test. The composer and the uploader act for the current user, so the log-in
	 * comes first. The Uploader is built with null as its second argument and gets its real start
	 * command later, from startUpload.
	 */
	@Before
	public void logIn() throws Exception {
		user = Posts.logInNew("compose");
		Devices.phone();
		uploader = Devices.service(Uploader.class, null);
	}

	/** Builds the activity that the caller started (for a result) and sets it up. */
	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		// Fails at once if the screen started some other activity, rather than building the wrong
		// one from that intent.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// setup() runs create, start, post-create, resume and visible, so the returned screen is
		// ready for clicks.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The editor's "next" after its image is laid out (the GPU stand-in captures at that size). */
	static Intent editorNext(GPUImageEditorActivity editor) {
		// Robolectric does no layout of its own, so the decor is measured and laid out by hand at
		// 480 by 800. The GPU shadow captures the image at the laid-out size, so this must happen
		// before the click on next.
		View decor = editor.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
		editor.findViewById(R.id.next).performClick();
		// The editor must end with RESULT_OK; the intent returned is what the composer later
		// receives as the edit's result.
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		return shadowOf(editor).getResultIntent();
	}

	/**
	 * completeText is the composer's send button. The click only queues a start for the Uploader
	 * service; the upload itself runs when startUpload delivers that start.
	 */
	static void send(RecordNewFirstTimeActivity record, ServiceController<Uploader> uploader) {
		record.findViewById(R.id.completeText).performClick();
		startUpload(record, uploader);
	}

	/** Starts the upload that the screen asked for last in the one Uploader instance. */
	static void startUpload(Activity screen, ServiceController<Uploader> uploader) {
		// Drains every started service from the app's queue and keeps the last Uploader start. For
		// example, a queue of Uploader A, another service, then Uploader B leaves started as B.
		// Starts of other services are dropped from the queue as well.
		Intent started = null;
		for (Intent i; (i = shadowOf(screen.getApplication()).getNextStartedService()) != null;) {
			if (Uploader.class.getName().equals(i.getComponent().getClassName())) {
				started = i;
			}
		}
		// Runs the chosen start on the single controller, with flags 0 and start id 1.
		uploader.withIntent(started).startCommand(0, 1);
	}

	@Test
	public void cameraShotAndAlbumPhotoWithATopicArePostedAndInTheNextTimeline() throws Exception {
		// The receiver is registered before anything is sent, so the success broadcast is caught.
		// The test then waits on sent rather than polling the store.
		final AtomicReference<Intent> sent = new AtomicReference<Intent>();
		LocalBroadcastManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
				.registerReceiver(new BroadcastReceiver() {
					@Override
					public void onReceive(Context context, Intent intent) {
						sent.set(intent);
					}
				}, new IntentFilter(Uploader.SEND_SUCCESS_ACTION));
		// A 640 by 480 photo under DCIM/Travel. It is added to the gallery so that the album shows
		// a Travel folder, which is checked below.
		File albumPhoto = Devices.photo(new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Travel/beach.jpg"), 640, 480);
		Devices.addToGallery(albumPhoto);

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The add button starts the photo picker window. Its take button starts the composer,
		// which then starts the camera for a result.
		main.findViewById(R.id.add).performClick();
		SelectPhotosWindowActivity window = open(SelectPhotosWindowActivity.class, shadowOf(main).getNextStartedActivity());
		window.findViewById(R.id.take).performClick();
		RecordNewFirstTimeActivity record = open(RecordNewFirstTimeActivity.class, shadowOf(window).getNextStartedActivity());

		// The camera (mode 0) writes its shot where the app asked; the editor opens on it.
		IntentForResult camera = shadowOf(record).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera writes to the path given in EXTRA_OUTPUT. The test writes a 320 by 240 photo
		// there before answering RESULT_OK, as a camera app would.
		File shot = Devices.photo(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 320, 240);
		shadowOf(record).receiveResult(camera.intent, Activity.RESULT_OK, null);
		IntentForResult edit = shadowOf(record).getNextStartedActivityForResult();
		// The editor opened after a camera shot uses request code 17; the album photo's edit below
		// uses 18.
		assertEquals(17, edit.requestCode);
		GPUImageEditorActivity editor = open(GPUImageEditorActivity.class, edit.intent);
		editor.findViewById(R.id.rotate_trigger).performClick();
		editor.findViewById(R.id.txt_gpu_filter).performClick();
		GridView filters = (GridView) editor.findViewById(R.id.grid_filter);
		// Picks the filter at position 2. A fresh view comes from the adapter because the grid has
		// no laid-out children to click.
		filters.performItemClick(filters.getAdapter().getView(2, null, filters), 2, 2);
		Intent edited = editorNext(editor);
		ArrayList<String> pairs = edited.getStringArrayListExtra("erimages");
		// Each erimages entry is the source path, then "$$", then the edited path. For example,
		// "/a/shot.jpg$$/b/out.jpg" splits at the "$$" index, so substring(0, i) is "/a/shot.jpg"
		// and substring(i + 2) is "/b/out.jpg".
		assertEquals(shot.getPath(), pairs.get(0).substring(0, pairs.get(0).indexOf("$$")));
		shadowOf(record).receiveResult(edit.intent, Activity.RESULT_OK, edited);
		String editedShot = pairs.get(0).substring(pairs.get(0).indexOf("$$") + 2);
		// The composer keeps the edited file, not the camera shot, as its first local photo.
		assertEquals(editedShot, record.getmLocalPhotoes().get(0));

		// A second photo from the album: folders, then the photos of one.
		record.findViewById(R.id.button_add_img).performClick();
		// Item 1 of the add-image dialog opens the album.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		IntentForResult album = shadowOf(record).getNextStartedActivityForResult();
		SelectPhotosDirActivity dirs = open(SelectPhotosDirActivity.class, album.intent);
		final ListView dirList = (ListView) dirs.findViewById(R.id.select_photo_list_lv);
		// The folder list loads asynchronously, so the test waits for a non-empty adapter before
		// tapping row 0.
		StandIns.idleUntil(() -> dirList.getAdapter().getCount() > 0, 10);
		// A null view is enough here: performItemClick still calls the list's item listener with
		// position 0.
		dirList.performItemClick(null, 0, 0);
		IntentForResult detail = shadowOf(dirs).getNextStartedActivityForResult();
		assertEquals("Travel", detail.intent.getStringExtra("bucket_display_name"));
		PhotosDetailActivity photos = open(PhotosDetailActivity.class, detail.intent);
		final GridView grid = (GridView) photos.findViewById(R.id.photo_detail_grid_gv);
		// Exactly one photo is expected in the Travel folder: the one added to the gallery above.
		StandIns.idleUntil(() -> grid.getAdapter().getCount() == 1, 10);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		photos.findViewById(R.id.photo_detail_confirm_tv).performClick();
		// Results are relayed up the chain by hand. The photo grid's result goes to the folder
		// list, which finishes on it. The folder list's result then goes to the composer.
		shadowOf(dirs).receiveResult(detail.intent, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
		assertTrue(dirs.isFinishing());
		shadowOf(record).receiveResult(album.intent, shadowOf(dirs).getResultCode(), shadowOf(dirs).getResultIntent());
		IntentForResult albumEdit = shadowOf(record).getNextStartedActivityForResult();
		// An album photo also passes through the editor, here with request code 18. Once its
		// result is in, the composer holds two photos.
		assertEquals(18, albumEdit.requestCode);
		shadowOf(record).receiveResult(albumEdit.intent, Activity.RESULT_OK,
				editorNext(open(GPUImageEditorActivity.class, albumEdit.intent)));
		assertEquals(2, record.getmLocalPhotoes().size());

		// A topic from the topic search, text, and send.
		record.findViewById(R.id.txt_topic_title).performClick();
		IntentForResult topic = shadowOf(record).getNextStartedActivityForResult();
		// The topic search is started with code 257. The test answers as that screen would, with
		// topic id "1" and a name, without opening it.
		assertEquals(257, topic.requestCode);
		shadowOf(record).receiveResult(topic.intent, Activity.RESULT_OK, new Intent().putExtra("t_id", "1").putExtra("t_name", "第一次旅行"));
		((EditText) record.findViewById(R.id.inputarea)).setText("first trip");
		send(record, uploader);
		// Sending finishes the composer at once. The end of the upload is seen only through the
		// broadcast, which gets up to 20 seconds of real time.
		assertTrue(record.isFinishing());
		StandIns.idleUntil(() -> sent.get() != null, 20);

		final AtomicReference<FirstTimeResponse> timeline = new AtomicReference<FirstTimeResponse>();
		// Fetches the user's own timeline through the app's request code: offset 0, 20 items.
		// onFail leaves timeline null, so a failure ends in the idleUntil assertion.
		FirstTimeRequests.netMyFirstTime(main, 0, user.account_id, 20, "test", new VolleyRequestListener<FirstTimeResponse>() {
			@Override
			public void onSuccess(FirstTimeResponse response) {
				timeline.set(response);
			}

			@Override
			public void onFail(Exception e) {
			}
		});
		StandIns.idleUntil(() -> timeline.get() != null, 10);
		// The newest post comes first; it carries the text and both photos.
		assertEquals("first trip", timeline.get().data.contents.get(0).content);
		assertEquals(2, timeline.get().data.contents.get(0).photos.size());
		// lastEntry is the post with the highest key. Its topic id is the "1" chosen above, and
		// its permission is the 40 the composer sent.
		Store.Post post = StandIns.server().store().posts.lastEntry().getValue();
		assertEquals(1, post.topicId);
		assertEquals(40, post.permission);
	}

	@Test
	public void anEmptyPostGivesTheHintAndAPrivatePostIsNotSynced() {
		// Mode 3 with no photos and no text, so the send button is pressed on an empty post.
		RecordNewFirstTimeActivity record = open(RecordNewFirstTimeActivity.class, new Intent(
				org.robolectric.RuntimeEnvironment.getApplication(), RecordNewFirstTimeActivity.class).putExtra("mode", 3));
		record.findViewById(R.id.completeText).performClick();
		// An empty post only shows the hint toast: no Uploader start is queued and the screen
		// stays open.
		assertEquals(record.getString(R.string.record_hint), ShadowToast.getTextOfLatestToast());
		assertNull(findUploader(record));
		assertTrue(!record.isFinishing());

		// Tapping the Qzone row ticks the box. The lock button then clears it and shows the sync
		// warning. While locked, another tap leaves the box clear.
		android.widget.CheckBox qzone = (android.widget.CheckBox) record.findViewById(R.id.cb_qzone);
		record.findViewById(R.id.qzone_layout).performClick();
		assertTrue(qzone.isChecked());
		record.findViewById(R.id.btnlock).performClick();
		assertTrue(!qzone.isChecked());
		assertEquals(record.getString(R.string.sync_warn), ShadowToast.getTextOfLatestToast());
		record.findViewById(R.id.qzone_layout).performClick();
		assertTrue(!qzone.isChecked());
	}

	/**
	 * Unlike startUpload, returns the first Uploader start, or null if none is queued. Any starts
	 * it passes over are removed from the queue.
	 */
	private static Intent findUploader(Activity screen) {
		for (Intent i; (i = shadowOf(screen.getApplication()).getNextStartedService()) != null;) {
			if (Uploader.class.getName().equals(i.getComponent().getClassName())) {
				return i;
			}
		}
		return null;
	}
}
