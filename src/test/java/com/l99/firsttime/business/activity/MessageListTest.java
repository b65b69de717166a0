/*
 * Tests the notification list in MessageListActivity against the server from StandIns.server().
 * One user posts, a second comments through FirstTimeRequests, and the first opens the list. The
 * first test covers paging, a reply through the row menu and the unread badge. The second test
 * sends a push broadcast while the list is open and expects one reload, not appended duplicates.
 * Counts are read back from the server store's notifies.
 */
package com.l99.firsttime.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.l99.firsttime.R;
import com.l99.firsttime.StandIns;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.app.TestDoveboxApp;
import com.l99.firsttime.httpclient.data.FirstTimeResponse;
import com.l99.firsttime.httpclient.dto.dovbox.Notify;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;

import unnamed.FirstTimeRequests;
import unnamed.MessageCache;
import unnamed.MySpaceFragment;

import stubserver.Store;

/**
 * Notifications from the message list against the stand-in: the list in pages, a reply to a
 * comment from it, the unread counter, and a pushed message reloading the open list once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDoveboxApp.class)
public class MessageListTest {

	/**
	 * Blocks until postReply reports back. It fails unless the response is a FirstTimeResponse.
	 * The comment is made by whoever StandIns last logged in.
	 */
	private static void comment(long dashboardId, String text) {
		assertTrue(StandIns.await((VolleyRequestListener<FirstTimeResponse> l) ->
				FirstTimeRequests.postReply(null, text, dashboardId, "test", l)) instanceof FirstTimeResponse);
	}

	/**
	 * Counts store notifications owned by the given user with the given type id. It holds the
	 * store's monitor while iterating, so the list is not changed by code locking the same object
	 * during the count.
	 */
	private static int notifyCount(Store.User u, int typeId) {
		int n = 0;
		synchronized (StandIns.server().store()) {
			for (Store.Notify x : StandIns.server().store().notifies) {
				if (x.owner == u.accountId && x.typeId == typeId) n++;
			}
		}
		return n;
	}

	@Test
	public void aNotificationListedInPagesCanBeAnswered() {
		Store.User me = FriendsTest.seed("me"), other = FriendsTest.seed("ot");
		StandIns.logIn(me.email, FriendsTest.PW);
		long post = FriendsTest.post("my first time");
		StandIns.logIn(other.email, FriendsTest.PW);
		// 21 comments give the owner 21 notifications, one more than the first page holds.
		for (int i = 1; i <= 21; i++) comment(post, "nice " + i);
		StandIns.logIn(me.email, FriendsTest.PW);
		// The unread counter on the "me" tab; opening the list reads them all.
		MessageCache.setMessagesNum(3);
		MySpaceFragment tab = FriendsTest.meTab();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		final TextView badge = (TextView) tab.getView().findViewById(R.id.message_toast);
		assertEquals("3", badge.getText().toString());

		MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
		// Opening the list zeroes the counter during setup, before any idling. The badge then
		// hides once the looper runs.
		assertEquals(0, MessageCache.getMessagesNum());
		StandIns.idleUntil(() -> badge.getVisibility() == View.GONE, 5);
		// Pages of 20 (+1: the footer row); at the end the next page is added, if the list's layout
		// has not asked for it already.
		final ListView rows = (ListView) list.findViewById(R.id.list);
		// A full page is 20 notifications plus the footer row, 21 adapter items.
		StandIns.idleUntil(() -> rows.getAdapter().getCount() >= 20 + 1, 10);
		// first visible 10 plus visible 11 equals total 21, which puts the list at its end. That
		// requests the second page, with 1 more row, making 21 + 1 footer = 22.
		shadowOf(rows).getOnScrollListener().onScroll(rows, 10, 11, 21);
		StandIns.idleUntil(() -> rows.getAdapter().getCount() == 21 + 1, 10);

		// The newest comment, answered through the row's menu.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.content_rl).performClick();
		// Item 0 of the row's menu opens the reply bar. Sending hides it again, before the server
		// answers.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(View.VISIBLE, list.findViewById(R.id.send).getVisibility());
		((EditText) list.findViewById(R.id.sendtext)).setText("thanks");
		list.findViewById(R.id.sendcontrol).performClick();
		assertEquals(View.GONE, list.findViewById(R.id.send).getVisibility());
		StandIns.idleUntil(() -> list.getString(R.string.reply_success).equals(ShadowToast.getTextOfLatestToast()), 10);
		// Exactly one type-10 notification for the other user, the one made by this reply.
		assertEquals(1, notifyCount(other, 10));
	}

	@Test
	public void aPushedMessageCountsAndReloadsTheOpenListOnce() {
		Store.User me = FriendsTest.seed("me"), other = FriendsTest.seed("ot");
		StandIns.logIn(me.email, FriendsTest.PW);
		long post = FriendsTest.post("my second time");
		StandIns.logIn(other.email, FriendsTest.PW);
		// 20 comments fill exactly one page, so the later reload can be checked against a full
		// page.
		for (int i = 1; i <= 20; i++) comment(post, "hi " + i);
		StandIns.logIn(me.email, FriendsTest.PW);

		MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
		final ListView rows = (ListView) list.findViewById(R.id.list);
		StandIns.idleUntil(() -> rows.getAdapter().getCount() == 20 + 1, 10);
		StandIns.logIn(other.email, FriendsTest.PW);
		comment(post, "one more");
		StandIns.logIn(me.email, FriendsTest.PW);

		DoveboxApp.getInstance().sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE")
				.putExtra("custom_content", "{\"link\":\"firsttime://msgn\"}"));
		StandIns.idleUntil(() -> MessageCache.getMessagesNum() == 1, 10);
		// Reloaded from the first page: the newest on top, 20 rows, none twice.
		StandIns.idleUntil(() -> ((Notify) rows.getAdapter().getItem(0)).text.equals("one more"), 10);
		assertEquals(20 + 1, rows.getAdapter().getCount());
	}
}
