/*
 * Imitates the push library by broadcasting its PUSH_MESSAGE action with a title and a JSON
 * custom_content link, then idles the main looper so FTPushReceiver handles it. Afterwards the
 * shadow NotificationManager shows what notification 8 would open. One test resets the XGUtils
 * singleton by reflection and runs the welcome screen, to see the push service started and the
 * receiver enabled. The others log in users seeded through FriendsTest and check counters in
 * FriendCache and MessageCache, the me tab's badge, an open requests list, and the settings that
 * suppress counting.
 */
package com.l99.firsttime.thirdparty.xg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.l99.firsttime.R;
import com.l99.firsttime.StandIns;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.app.TestDoveboxApp;
import com.l99.firsttime.business.activity.FriendRequestListActivity;
import com.l99.firsttime.business.activity.FriendsTest;
import com.l99.firsttime.business.activity.MainActivity;
import com.l99.firsttime.business.activity.MessageListActivity;
import com.l99.firsttime.business.activity.ShowWebPageActivity;
import com.l99.firsttime.business.activity.WelcomeActivity;
import com.l99.firsttime.support.ConfigWrapper;
import com.l99.firsttime.widget.GuideView;
import com.tencent.android.tpush.service.XGPushService;

import unnamed.FriendCache;
import unnamed.MessageCache;
import unnamed.MySpaceFragment;

import stubserver.Store;

/**
 * Push through the XG stand-in: registration for the logged-in account at start, and pushed
 * messages reaching FTPushReceiver (counters, badges, notifications, the open list).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDoveboxApp.class)
public class PushTest {

	/**
	 * The link is wrapped as {"link":...} inside custom_content; idling afterwards delivers the
	 * broadcast and any posted work before the assertions run.
	 */
	private static void push(String link) {
		DoveboxApp.getInstance().sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE")
				.putExtra("title", "news").putExtra("custom_content", "{\"link\":\"" + link + "\"}"));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What the push notification (id 8) opens, or null when none is shown. */
	private static Intent shown() {
		// Looks up the notification by FTPushReceiver.NOTIFICATION_ID and returns the intent saved
		// in its content PendingIntent, so the target screen and extras can be checked.
		NotificationManager nm = (NotificationManager) DoveboxApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(FTPushReceiver.NOTIFICATION_ID);
		return n == null ? null : shadowOf(n.contentIntent).getSavedIntent();
	}

	@Test
	public void theLoggedInAccountRegistersAtStart() throws Exception {
		// Clearing the cached sXgUtils instance stops this run from reusing an instance built by
		// an earlier test.
		Field instance = XGUtils.class.getDeclaredField("sXgUtils");
		instance.setAccessible(true);
		instance.set(null, null);
		Store.User me = FriendsTest.seed("me");
		StandIns.logIn(me.email, FriendsTest.PW);
		// The return value is ignored; only the effects of the call matter before WelcomeActivity
		// starts.
		GuideView.isShowGuide(DoveboxApp.getInstance());

		Robolectric.buildActivity(WelcomeActivity.class).setup();
		StandIns.awaitIpConfig();
		// Advances the main looper's clock by 1600 ms, running whatever falls due in that span,
		// before the started services are inspected.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		Intent service;
		// Drains the queue of started services until the push service's intent appears; if it
		// never does, service ends as null and the next assertion fails.
		while ((service = shadowOf(DoveboxApp.getInstance()).getNextStartedService()) != null
				&& !XGPushService.class.getName().equals(service.getComponent().getClassName())) {
		}
		assertTrue(service != null);
		PackageManager pm = DoveboxApp.getInstance().getPackageManager();
		// Once the account is registered, the receiver must be enabled in the package manager.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(
				new ComponentName(DoveboxApp.getInstance(), FTPushReceiver.class)));
	}

	@Test
	public void aPushedFriendRequestRaisesTheBadgeAndReloadsTheOpenRequests() {
		Store.User me = FriendsTest.seed("me"), bob = FriendsTest.seed("bob");
		StandIns.logIn(me.email, FriendsTest.PW);
		// Zeroing the request count first means the badge starts hidden and the pushed num=1
		// yields exactly 1.
		FriendCache.setfriendsReqestsNum(0);
		MySpaceFragment tab = FriendsTest.meTab();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		final TextView badge = (TextView) tab.getView().findViewById(R.id.friends_toast);
		assertEquals(android.view.View.GONE, badge.getVisibility());

		push("firsttime://friendadd?num=1");
		assertEquals(1, FriendCache.getfriendsReqestsNum());
		// The badge updates asynchronously, so the test idles until it reads 1, within the limit
		// of 5.
		StandIns.idleUntil(() -> "1".equals(badge.getText().toString()), 5);
		Intent opens = shown();
		assertEquals(FriendRequestListActivity.class.getName(), opens.getComponent().getClassName());
		// A friend request notification opens the requests screen with to_request set and num
		// copied from the link.
		assertTrue(opens.getBooleanExtra("to_request", false));
		assertEquals("1", opens.getStringExtra("num"));

		// The requests screen, open when the next request is pushed, loads it.
		FriendRequestListActivity requests = Robolectric.buildActivity(FriendRequestListActivity.class, opens).setup().get();
		final ListView list = (ListView) requests.findViewById(R.id.list);
		// Opening the screen with the notification's intent is expected to reset the count to 0
		// once its load finishes, leaving no rows beside the footers.
		StandIns.idleUntil(() -> FriendCache.getfriendsReqestsNum() == 0, 10);
		assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
		synchronized (StandIns.server().store()) {
			me.requestsIn.add(bob.accountId);
		}
		push("firsttime://friendadd?num=1");
		// Footer views count in the adapter, so they are subtracted to get the real rows.
		StandIns.idleUntil(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 1, 10);
	}

	@Test
	public void eachLinkTypeCountsAndNotifiesByItsOwnRule() {
		// Every case below reads the counters left by the one before, so their order matters.
		MessageCache.setMessagesNum(0);
		push("firsttime://msgn");
		assertEquals(1, MessageCache.getMessagesNum());
		assertEquals(MessageListActivity.class.getName(), shown().getComponent().getClassName());

		// A link of no known type is a web page.
		push("http://example.org/first?id=3");
		// A link of no known scheme is expected to open ShowWebPageActivity with the whole address
		// passed through.
		Intent page = shown();
		assertEquals(ShowWebPageActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://example.org/first?id=3", page.getStringExtra("page_address"));
		// The id query parameter of the address is copied into its own extra, here 3.
		assertEquals("3", page.getStringExtra("id"));

		// Friends' news: the flag is kept for the "me" tab, the main screen opens.
		push("firsttime://friendsupdate");
		// The friends-update flag is read back from ConfigWrapper, defaulting to false if it was
		// never written.
		assertTrue(ConfigWrapper.get(FTPushReceiver.FRIEND_UPDATE_NEW, false));
		assertEquals(MainActivity.class.getName(), shown().getComponent().getClassName());

		// A friend request with no number to show is counted, not notified.
		NotificationManager nm = (NotificationManager) DoveboxApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
		// With every notification cancelled first, a null from shown() proves that the next push
		// created none.
		nm.cancelAll();
		int requests = FriendCache.getfriendsReqestsNum();
		push("firsttime://friendadd?num=0");
		assertEquals(requests + 1, FriendCache.getfriendsReqestsNum());
		assertNull(shown());

		// One with no number at all is notified, and the notification opens the requests.
		push("firsttime://friendadd");
		// Without num the count still rises, now to requests + 2, and this time a notification
		// appears.
		assertEquals(requests + 2, FriendCache.getfriendsReqestsNum());
		Intent opens = shown();
		assertEquals(new ComponentName(DoveboxApp.getInstance(), FriendRequestListActivity.class), opens.getComponent());
		assertTrue(opens.getBooleanExtra("to_request", false));
		nm.cancelAll();

		// A message while the message list is on top: the list reloads itself, nothing is counted.
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(DoveboxApp.getInstance(), MessageListActivity.class);
		ActivityManager am = (ActivityManager) DoveboxApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
		// The shadow ActivityManager now reports MessageListActivity as the top task; the expected
		// result is an unchanged count of 1 and no notification.
		shadowOf(am).setTasks(Collections.singletonList(top));
		push("firsttime://msgn");
		assertEquals(1, MessageCache.getMessagesNum());
		assertNull(shown());
		// Restoring an empty task list keeps the last case independent of this one.
		shadowOf(am).setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());

		// Notifications switched off: nothing is counted or shown.
		ConfigWrapper.put("enable_notify", false);
		// With enable_notify turned off and committed, the next msgn push must leave the count at
		// 1 and show nothing.
		ConfigWrapper.commit();
		push("firsttime://msgn");
		assertEquals(1, MessageCache.getMessagesNum());
		assertNull(shown());
	}
}
