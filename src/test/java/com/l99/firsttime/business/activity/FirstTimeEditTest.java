/*
 * Tests a post's page, FirstTimeEditActivity, against the stub server. Posts are made with the
 * Posts helpers. The page is built from the extras a timeline row gives, and each test waits until
 * it shows the post's text. Actions go through the page's own buttons and dialogs: like, comment,
 * reply, the more menu, report and share. Checks read both the page's views and the stub server's
 * store. Which user is logged in decides what the page offers, so tests switch between owner and
 * reader.
 */
package com.l99.firsttime.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.l99.firsttime.Posts;
import com.l99.firsttime.R;
import com.l99.firsttime.StandIns;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.app.TestDoveboxApp;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.httpclient.data.FirstTimeResponseData;
import com.l99.firsttime.httpclient.dto.dovbox.Comment;
import com.l99.firsttime.httpclient.dto.dovbox.UserFull;
import com.l99.firsttime.httpclient.dto.firsttime.ScanContent;
import com.l99.firsttime.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import stubserver.Store;

/** A post's page (FirstTimeEditActivity with ContentDetailFragment) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDoveboxApp.class)
public class FirstTimeEditTest {

	@Test
	public void aCommentIsInTheNextPageOfCommentsItsReplyCitesItAndALikeCountsOnce() {
		UserFull owner = Posts.logInNew("owner");
		FirstTimeResponseData post = Posts.post("first trip", "第一次旅行", 40);
		Store store = StandIns.server().store();
		// The photo is added straight into the shared store, under its lock. Its id comes from the
		// content id, e.g. post 12 gives 900012.
		synchronized (store) {
			Store.Photo photo = new Store.Photo();
			photo.id = 900000 + post.content_id;
			photo.path = "p/none.jpg";
			photo.w = 640;
			photo.h = 480;
			store.posts.get(post.content_id).photos.add(photo);
		}
		// Read as another user; the one photo shows as the single child of img_list.
		Posts.logInNew("reader");
		FirstTimeEditActivity detail = open(post);
		assertEquals("#第一次旅行", text(detail, R.id.txt_topic_name));
		assertEquals(1, ((ViewGroup) detail.findViewById(R.id.img_list)).getChildCount());

		detail.findViewById(R.id.img_topic_like).performClick();
		StandIns.idleUntil(() -> "1".equals(text(detail, R.id.txt_likers_count)), 10);
		// A second tap must not add a second like: the store still holds one liker and the count
		// stays "1".
		detail.findViewById(R.id.img_topic_like).performClick();
		send(detail, "nice");
		// The list reaches two rows after the one comment, with the new comment first.
		StandIns.idleUntil(() -> comments(detail).size() == 2, 10);
		assertEquals("nice", comments(detail).get(0).content);
		assertEquals(1, store.posts.get(post.content_id).likers.size());
		assertEquals("1", text(detail, R.id.txt_likers_count));

		// The owner answers the comment: a tap on it turns the send bar into a reply.
		StandIns.logIn(String.valueOf(owner.long_no), "123456");
		FirstTimeEditActivity mine = open(post);
		StandIns.idleUntil(() -> comments(mine).size() == 2, 10);
		ListView list = (ListView) mine.findViewById(R.id.listview);
		// Taps the first row after the headers, the newest comment.
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
		((EditText) mine.findViewById(R.id.sendtext)).setText("thanks");
		mine.findViewById(R.id.sendcontrol).performClick();
		StandIns.idleUntil(() -> comments(mine).size() == 3, 10);
		// The reply comes first, with status 1, its text, and the cited comment's text.
		Comment reply = comments(mine).get(0);
		assertEquals(1, reply.status);
		assertEquals("thanks", reply.content);
		assertEquals("nice", reply.cited_content);
	}

	@Test
	public void theOwnerMakesItPrivateAndADeletedPostLeavesTheMeTab() {
		Posts.logInNew("owner");
		// Two posts, so the me tab lists two rows; the first row after the headers is "gone", the
		// later one.
		FirstTimeResponseData kept = Posts.post("kept", "", 40);
		FirstTimeResponseData gone = Posts.post("gone", "", 40);
		ActivityController<MainActivity> main = Posts.openMain("me");
		StandIns.idleUntil(() -> mainList(main.get()) != null && Posts.rows(mainList(main.get())).size() == 2, 10);
		ListView rows = mainList(main.get());
		rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).performClick();
		// The row's tap starts the page; the test builds it from that intent.
		Intent opened = shadowOf(main.get()).getNextStartedActivity();
		FirstTimeEditActivity detail = Robolectric.buildActivity(FirstTimeEditActivity.class, opened).setup().get();
		StandIns.idleUntil(() -> "gone".equals(text(detail, R.id.content)), 10);

		// Item 2 of the owner's menu sets the post's permission to 10 in the store; the page's
		// type label changes after that.
		more(detail, 2);
		StandIns.idleUntil(() -> StandIns.server().store().posts.get(gone.content_id).permission == 10, 10);
		StandIns.idleUntil(() -> "私有".equals(text(detail, R.id.typetext)), 10);

		// Item 1 deletes the post. The page finishes with RESULT_OK and the row position 0 from
		// its extras, and the post leaves the store.
		more(detail, 1);
		StandIns.idleUntil(detail::isFinishing, 10);
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		assertEquals(0, shadowOf(detail).getResultIntent().getExtras().getInt("position"));
		assertTrue(!StandIns.server().store().posts.containsKey(gone.content_id));
		// After pause and resume of the main screen, the same list drops to one row, holding the
		// kept post.
		main.pause().resume();
		StandIns.idleUntil(() -> Posts.rows(rows).size() == 1, 10);
		assertEquals(kept.content_id, ((ScanContent) Posts.rows(rows).get(0)).content_id);

		// Opened from a With group's list, the row's position comes back with code 3, as an int.
		FirstTimeEditActivity withEntry = Robolectric.buildActivity(FirstTimeEditActivity.class,
				intent(kept).putExtra("cf_with", true).putExtra("position", 3)).setup().get();
		// Here the result code is 3 rather than RESULT_OK, with the position extra passed back
		// unchanged.
		StandIns.idleUntil(() -> "kept".equals(text(withEntry, R.id.content)), 10);
		more(withEntry, 1);
		StandIns.idleUntil(withEntry::isFinishing, 10);
		assertEquals(3, shadowOf(withEntry).getResultCode());
		assertEquals(3, shadowOf(withEntry).getResultIntent().getExtras().getInt("position"));
	}

	@Test
	public void othersReportWithTheOtherReasonAndShareToWeChat() throws Exception {
		Posts.logInNew("owner");
		FirstTimeResponseData post = Posts.post("share me", "", 40);
		UserFull reader = Posts.logInNew("reader");
		FirstTimeEditActivity detail = open(post);

		// Item 0 of a reader's menu opens the report choices; item 4 asks for a typed reason.
		more(detail, 0);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(4);
		Dialog reason = ShadowDialog.getLatestDialog();
		((EditText) reason.findViewById(R.id.report_reason)).setText("not mine");
		reason.findViewById(R.id.confirm).performClick();
		// The store's reports list; the toast is awaited first, so the report has arrived before
		// the last entry is read.
		List<String[]> reports = StandIns.server().store().reports;
		StandIns.idleUntil(() -> detail.getString(R.string.report_success).equals(ShadowToast.getTextOfLatestToast()), 10);
		// "Other" sends type 0 with the reason.
		assertEquals(String.valueOf(reader.account_id) + " " + post.content_id + " 0 not mine",
				String.join(" ", reports.get(reports.size() - 1)));

		// Without WeChat on the phone the share only says so; with it, the post goes to WeChat,
		// whose answer comes back through WXEntryActivity.
		share(detail.findViewById(R.id.share));
		assertEquals(detail.getString(R.string.no_weixin_tip), ShadowToast.getTextOfLatestToast());
		// Installs a package named as WeChat and sets the SDK's supported API value so the share
		// goes ahead. The finally block resets it to 0, so later tests see no support.
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(detail.getPackageManager()).installPackage(weChat);
		WXAPIFactory.setWXAppSupportAPI(0x21020001);
		try {
			share(detail.findViewById(R.id.share));
			// Before handing off, the app records platform value 100 and the post's dashboard id.
			assertEquals(100, DoveboxApp.getInstance().wxPlatform);
			assertEquals(post.dashboard_id, DoveboxApp.getInstance().dashboardId);
			// Plays WeChat's answer with errcode 0; the entry screen finishes at once and shows
			// the success toast.
			WXEntryActivity answer = Robolectric.buildActivity(WXEntryActivity.class,
					new Intent().putExtra("wx_errcode", 0)).setup().get();
			assertTrue(answer.isFinishing());
			assertEquals(detail.getString(R.string.errcode_success), ShadowToast.getTextOfLatestToast());
		} finally {
			WXAPIFactory.setWXAppSupportAPI(0);
		}
	}

	@Test
	public void aLoggedOutReaderIsSentToLogIn() {
		Posts.logInNew("owner");
		FirstTimeResponseData post = Posts.post("public", "", 40);
		// With no user, the more button is hidden and a tap on comment starts the log-in screen.
		UserState.getInstance().clearUser();
		FirstTimeEditActivity detail = open(post);
		assertEquals(View.GONE, detail.findViewById(R.id.complete).getVisibility());
		detail.findViewById(R.id.comment).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theBottomBarsLikeButtonLikesThePost() {
		Posts.logInNew("owner");
		FirstTimeResponseData post = Posts.post("like me", "", 40);
		Posts.logInNew("reader");
		FirstTimeEditActivity detail = open(post);
		// The bottom bar's like counts as well, and its icon is left selected.
		detail.findViewById(R.id.zan).performClick();
		StandIns.idleUntil(() -> "1".equals(text(detail, R.id.txt_likers_count)), 10);
		assertTrue(detail.findViewById(R.id.zan).findViewById(R.id.img).isSelected());
	}

	/** The extras FirstTimeContentAdapter gives a row's tap. */
	private static Intent intent(FirstTimeResponseData post) {
		// Type 2, comeFrom 1 and position 0 are passed as they stand; position is what a delete
		// sends back.
		return new Intent().putExtra("content_id", post.content_id).putExtra("type", 2)
				.putExtra("account_data", post.account).putExtra("localName", post.local_name)
				.putExtra("content_time", post.content_time).putExtra("comeFrom", 1).putExtra("position", 0)
				.putExtra("account_id", post.account_id);
	}

	private static FirstTimeEditActivity open(FirstTimeResponseData post) {
		// The helper waits until the content view shows the post's text, so callers start from a
		// loaded page.
		FirstTimeEditActivity detail = Robolectric.buildActivity(FirstTimeEditActivity.class, intent(post))
				.setup().get();
		StandIns.idleUntil(() -> post.content.equals(text(detail, R.id.content)), 10);
		return detail;
	}

	private static ListView mainList(MainActivity main) {
		// The tab fragment tagged "me" holds the fragment tagged "MySpaceFragment.me". Null comes
		// back until that fragment and its view exist, so callers can poll.
		Fragment me = main.getSupportFragmentManager().findFragmentByTag("me").getChildFragmentManager()
				.findFragmentByTag("MySpaceFragment.me");
		return me == null || me.getView() == null ? null : (ListView) me.getView().findViewById(R.id.listview);
	}

	private static String text(Activity activity, int id) {
		// Null when the page has no such view yet, which lets the waits poll.
		View view = activity.findViewById(id);
		return view == null ? null : ((TextView) view).getText().toString();
	}

	private static void send(Activity detail, String words) {
		// The comment button opens the send bar before the text is typed into it.
		detail.findViewById(R.id.comment).performClick();
		((EditText) detail.findViewById(R.id.sendtext)).setText(words);
		detail.findViewById(R.id.sendcontrol).performClick();
	}

	/** The "more" menu of the title bar, then one of its items. */
	private static void more(FirstTimeEditActivity detail, int item) {
		// complete is the title bar's more button; it shows the dialog whose item is picked.
		detail.findViewById(R.id.complete).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
	}

	/** The share pane the button opens, then its first target (WeChat). */
	public static void share(View button) {
		button.performClick();
		GridView targets = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grd_share);
		// A fresh view from the adapter stands for target 0, and that target's own item id is
		// passed with it.
		targets.performItemClick(targets.getAdapter().getView(0, null, targets), 0, targets.getAdapter().getItemId(0));
	}

	private static List<Comment> comments(Activity detail) {
		List<Comment> comments = new ArrayList<Comment>();
		for (Object row : Posts.rows((ListView) detail.findViewById(R.id.listview))) {
			// Every row is cast to Comment; a row of any other type would throw
			// ClassCastException.
			comments.add((Comment) row);
		}
		return comments;
	}
}
