/*
 * Drives the friend screens end to end against the seeded test server. seed, befriend and post
 * build each scenario's users, friendships and posts in the server's Store. logIn then picks whose
 * session the app runs under, and the screens are built with Robolectric. Screens that one click
 * would open are rebuilt by hand from the captured Intent. groups flattens the friend list adapter
 * into letter:name strings, so tests can wait on it and compare it. Store fields are read and
 * written only inside synchronized blocks on the store.
 */
package com.l99.firsttime.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.l99.firsttime.R;
import com.l99.firsttime.StandIns;
import com.l99.firsttime.app.TestDoveboxApp;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.base.httpclient.ApiParam;
import com.l99.firsttime.httpclient.data.FirstTimeResponse;
import com.l99.firsttime.httpclient.dto.dovbox.User;
import com.l99.firsttime.httpclient.dto.dovbox.UserFull;
import com.l99.firsttime.httpclient.dto.firsttime.ScanContent;
import com.l99.firsttime.thirdparty.volley.GsonRequest;
import com.l99.firsttime.thirdparty.volley.VolleyManager;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;

import unnamed.FirstTimeApi;
import unnamed.FriendCache;
import unnamed.FriendListAdapter;
import unnamed.FriendRequestsAdapter;
import unnamed.FriendsGroupFragment;
import unnamed.MySpaceFragment;
import unnamed.PinyinComparator;
import unnamed.UserGroup;

import stubserver.Store;

/**
 * Friends, each from its own screen against the stand-in: the friend list (FriendCache's cache,
 * grouped by letter with the side index), requests accepted and refused, search in pages and add,
 * a user's QR code shown and scanned, and the friends' timeline.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDoveboxApp.class)
public class FriendsTest {

	/**
	 * The password every user made by seed shares, so a test can log in as any of them with just
	 * the email.
	 */
	public static final String PW = "pw123456";
	/**
	 * A counter appended after the time digits, so two seeds landing on the same nanoTime
	 * remainder still get different names.
	 */
	private static int n;

	/** A fresh user; the name gets digits appended, so its first letter stays. */
	public static Store.User seed(String name) {
		// For example, "bob" with nanoTime % 1000000 = 123456 and n = 0 gives "bob1234560". Only
		// digits are added, so the first letter and the list group stay the same, and groups
		// strips the digits back off.
		String unique = name + System.nanoTime() % 1000000 + (n++);
		// The email is built from the unique name, so it is unique too. The second argument is
		// null here, while LoginTest fills that slot with a phone number.
		return StandIns.server().seedUser(unique, null, unique + "@example.org", PW);
	}

	/**
	 * Adds each user to the other's friends, inside the same store lock the tests take before
	 * reading friends or requestsIn. Both directions are written because the request test checks
	 * both sides.
	 */
	public static void befriend(Store.User a, Store.User b) {
		synchronized (StandIns.server().store()) {
			a.friends.add(b.accountId);
			b.friends.add(a.accountId);
		}
	}

	/** A post by the logged-in user, through the app's content/post request; its dashboard id. */
	public static long post(String content) {
		// The parameters of the content/post request: the text and a permission_type of 40.
		final List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
		params.add(new ApiParam<String>("content", content));
		params.add(new ApiParam<Integer>("permission_type", 40));
		// await hands the listener to a request queued under the tag "post" and returns what that
		// listener received. The cast below expects a FirstTimeResponse.
		Object r = StandIns.await((VolleyRequestListener<FirstTimeResponse> l) -> VolleyManager.getInstance().add(
				new GsonRequest<FirstTimeResponse>(FirstTimeResponse.class, null, params, FirstTimeApi.CONTENT_POST,
						FirstTimeApi.getInstance(), l), "post"));
		return ((FirstTimeResponse) r).data.dashboard_id;
	}

	/**
	 * Flattens the list into "letter:name" strings with all digits removed, so seed's suffix drops
	 * out. A group A holding "Amy1234561" gives "A:Amy". A null adapter gives an empty list, so a
	 * wait can start before the adapter is set.
	 */
	private static List<String> groups(ExpandableListView list) {
		List<String> out = new ArrayList<String>();
		FriendListAdapter adapter = (FriendListAdapter) list.getExpandableListAdapter();
		for (int i = 0; adapter != null && i < adapter.getGroupCount(); i++) {
			UserGroup g = adapter.getGroup(i);
			for (Object u : g.getGroupChild()) out.add(g.getGroupName() + ":" + ((User) u).name.replaceAll("[0-9]", ""));
		}
		return out;
	}

	/** The "me" tab, hosted as MainActivity's tab host does. */
	public static MySpaceFragment meTab() {
		// Builds a new host through meTabHost on each call, so two calls give two separate tabs.
		return (MySpaceFragment) meTabHost().get().getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	/** The screen that holds the "me" tab, for a test that ends it. */
	public static ActivityController<FragmentActivity> meTabHost() {
		// A bare FragmentActivity, already set up, holds the fragment in android.R.id.content.
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MySpaceFragment()).commit();
		// Runs the commit now, so findFragmentById in meTab finds the fragment at once.
		host.get().getSupportFragmentManager().executePendingTransactions();
		return host;
	}

	@Test
	public void friendListIsGroupedByLetterWithTheIndexAndFilters() {
		Store.User me = seed("me");
		// The names mix upper and lower case and include a Chinese name, to cover the letter
		// groups and the "#" group.
		for (String name : new String[] { "zoe", "小明", "Amy", "bob", "ann" }) befriend(me, seed(name));
		StandIns.logIn(me.email, PW);

		FriendActivity activity = Robolectric.buildActivity(FriendActivity.class).setup().get();
		final ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.country_lvcountry);
		// Waits until all five friends are shown, since the list fills only after the friends
		// request answers.
		StandIns.idleUntil(() -> groups(list).size() == 5, 10);
		assertEquals(Arrays.asList("A:Amy", "A:ann", "B:bob", "Z:zoe", "#:小明"), groups(list));
		// The cache the list came from, with its time (stored as a long, read as one).
		assertEquals(5, FriendCache.getFriends().users.size());
		// The cache time must be within 60000 ms, one minute, of now.
		assertTrue(System.currentTimeMillis() - FriendCache.getCacheTime() < 60000);

		// The index jumps to a letter's group; the filter keeps names containing the text or
		// pinyin starting with it.
		View bar = activity.findViewById(R.id.sidrbar);
		// A touch 2.5/4 of the way down the index bar, which the test expects to land on Z.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, bar.getHeight() * 2.5f / 4, 0));
		assertEquals("Z", ((TextView) activity.findViewById(R.id.dialog)).getText().toString());
		// 5 is the number of rows before Z's group when headers and children are both counted: A,
		// Amy, ann, B, bob.
		assertEquals(5, ((FriendListAdapter) list.getExpandableListAdapter()).getPositionForSection("Z"));
		((EditText) activity.findViewById(R.id.filter_edit)).setText("b");
		// Of the five names, only bob contains "b".
		assertEquals(Arrays.asList("B:bob"), groups(list));
		((EditText) activity.findViewById(R.id.filter_edit)).setText("");
		// Clearing the filter brings back all five entries.
		assertEquals(5, groups(list).size());
	}

	@Test
	public void pinyinOrderPutsLettersFirstThenDigitsThenTheRest() {
		List<User> users = new ArrayList<User>();
		// Pinyin values include a digit start, symbol starts and an empty string, to pin where
		// each kind of value sorts.
		for (String pinyin : new String[] { "zoe", "", "3d", "#x", "bob", "@y", "Amy" }) {
			User u = new User();
			u.name_pinyin = pinyin;
			users.add(u);
		}
		Collections.sort(users, new PinyinComparator());
		List<String> order = new ArrayList<String>();
		for (User u : users) order.add(u.name_pinyin);
		// The order this asserts: "@y" first, then the letter names without regard to case, then
		// the digit start, then "#x", and the empty string last.
		assertEquals(Arrays.asList("@y", "Amy", "bob", "zoe", "3d", "#x", ""), order);
	}

	@Test
	public void aRequestAcceptedMakesBothFriendsAndOneRefusedGoes() {
		final Store.User me = seed("me"), bob = seed("bob"), cat = seed("cat");
		synchronized (StandIns.server().store()) {
			// Bob asks first and cat second; the request list shows the newest first.
			me.requestsIn.add(bob.accountId);
			me.requestsIn.add(cat.accountId);
		}
		StandIns.logIn(me.email, PW);
		// Sets the count the badge reads, which the badge then shows as "2".
		FriendCache.setfriendsReqestsNum(2);
		FriendActivity friends = Robolectric.buildActivity(FriendActivity.class).setup().get();
		final ExpandableListView friendList = (ExpandableListView) friends.findViewById(R.id.country_lvcountry);
		assertEquals("2", ((TextView) friends.findViewById(R.id.friends_request)).getText().toString());

		friends.findViewById(R.id.reqests_list_rl).performClick();
		// Robolectric only records the started Intent, so the request screen is built from it by
		// hand.
		Intent next = shadowOf(friends).getNextStartedActivity();
		FriendRequestListActivity requests = Robolectric.buildActivity(FriendRequestListActivity.class, next).setup().get();
		final ListView list = (ListView) requests.findViewById(R.id.list);
		// The list wraps its adapter in a HeaderViewListAdapter because it has header or footer
		// views. The test unwraps it to count only the requests.
		final FriendRequestsAdapter adapter = (FriendRequestsAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		StandIns.idleUntil(() -> adapter.getCount() == 2, 10);
		// Opening the request list sets the stored request count back to zero.
		assertEquals(0, FriendCache.getfriendsReqestsNum());

		// Newest request first: cat, then bob.
		adapter.getView(1, null, list).findViewById(R.id.agree).performClick();
		StandIns.idleUntil(() -> adapter.getCount() == 1, 10);
		// With bob accepted, cat is now at row 0, and overlook refuses that request.
		adapter.getView(0, null, list).findViewById(R.id.overlook).performClick();
		StandIns.idleUntil(() -> adapter.getCount() == 0, 10);
		synchronized (StandIns.server().store()) {
			assertTrue(me.friends.contains(bob.accountId) && bob.friends.contains(me.accountId));
			assertFalse(me.friends.contains(cat.accountId));
			assertTrue(me.requestsIn.isEmpty());
		}
		// The friend list heard of the new friend and fetched the list again.
		StandIns.idleUntil(() -> groups(friendList).size() == 1, 10);
		assertTrue(groups(friendList).get(0).startsWith("B:bob"));

		requests.onBackPressed();
		// Backing out of the request screen returns RESULT_OK. Passing that result to the friend
		// screen hides the badge.
		assertEquals(Activity.RESULT_OK, shadowOf(requests).getResultCode());
		shadowOf(friends).receiveResult(next, Activity.RESULT_OK, null);
		assertEquals(View.GONE, friends.findViewById(R.id.friends_request).getVisibility());
	}

	@Test
	public void requestsGoByPages() {
		Store.User me = seed("me");
		// 21 requests, one more than the first page of 20 holds.
		for (int i = 0; i < 21; i++) {
			Store.User asker = seed("ask");
			synchronized (StandIns.server().store()) {
				me.requestsIn.add(asker.accountId);
			}
		}
		StandIns.logIn(me.email, PW);
		FriendRequestListActivity requests = Robolectric.buildActivity(FriendRequestListActivity.class).setup().get();
		final ListView list = (ListView) requests.findViewById(R.id.list);
		final FriendRequestsAdapter adapter = (FriendRequestsAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		StandIns.idleUntil(() -> adapter.getCount() >= 20, 10);
		// Scrolled to the end (the footer too), if the list's layout has not done so: the second
		// page holds the one left, and the list ends there.
		shadowOf(list).getOnScrollListener().onScroll(list, 0, 21, 21);
		StandIns.idleUntil(() -> adapter.getCount() == 21, 10);
		shadowOf(list).getOnScrollListener().onScroll(list, 0, 22, 22);
		// A scroll after the last page: the test idles one second and checks that nothing more
		// arrives.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(21, adapter.getCount());
	}

	@Test
	public void searchGoesByPagesAndAddsTheOneChosen() {
		// A prefix that only this run's 21 seeded users share. The "me" user doesn't match it.
		String key = "pg" + System.nanoTime() % 100000;
		for (int i = 0; i < 21; i++) seed(key);
		Store.User me = seed("me");
		StandIns.logIn(me.email, PW);

		FriendsAddActivity add = Robolectric.buildActivity(FriendsAddActivity.class).setup().get();
		EditText input = (EditText) add.findViewById(R.id.et_search);
		input.setText(key + "!");
		// The "!" is dropped from the field, so the search text is just the key.
		assertEquals(key, input.getText().toString());
		add.findViewById(R.id.search).performClick();
		StandIns.idleUntil(() -> add.findViewById(R.id.listview) != null, 10);
		final ListView results = (ListView) add.findViewById(R.id.listview);
		// The first page holds 20 of the 21 matches.
		assertEquals(20, results.getAdapter().getCount());
		// Scrolled to the end: the next page is added.
		shadowOf(results).getOnScrollListener().onScroll(results, 10, 10, 20);
		StandIns.idleUntil(() -> results.getAdapter().getCount() == 21, 10);

		User first = (User) results.getAdapter().getItem(0);
		// Tapping row 0 opens that user's space, with the User passed as the "user" extra.
		results.getAdapter().getView(0, null, results).findViewById(R.id.user_ll).performClick();
		Intent space = shadowOf(add).getNextStartedActivity();
		assertEquals(first.account_id, ((User) space.getSerializableExtra("user")).account_id);
		PersonalSpaceActivity personal = Robolectric.buildActivity(PersonalSpaceActivity.class, space).setup().get();
		ListView spaceList = (ListView) personal.findViewById(R.id.listview);
		// Row 0 of the space list carries the add-friend button.
		spaceList.getAdapter().getView(0, null, spaceList).findViewById(R.id.add_friend).performClick();
		final Store.User target = StandIns.server().store().byId(first.account_id);
		// Waits until the target's incoming requests include me, since the add request reaches the
		// server only after a delay.
		StandIns.idleUntil(() -> {
			synchronized (StandIns.server().store()) {
				return target.requestsIn.contains(me.accountId);
			}
		}, 10);
	}

	@Test
	public void myQrCodeScannedOpensThatUsersSpaceOrMyOwnTab() {
		Store.User other = seed("qr");
		StandIns.logIn(other.email, PW);
		// InformationActivity shows the QR code when key_setting is QRCODE_TYPE.
		InformationActivity info = Robolectric.buildActivity(InformationActivity.class,
				new Intent().putExtra("key_setting", InformationActivity.QRCODE_TYPE)).setup().get();
		assertEquals(other.name, ((TextView) info.findViewById(R.id.name)).getText().toString());
		Bitmap code = ((BitmapDrawable) ((ImageView) info.findViewById(R.id.code)).getDrawable()).getBitmap();
		// Decoding the shown bitmap must give a URL ending in that user's longNo.
		String text = CaptureActivity.decode(code);
		assertEquals("http://qr.example/user/" + other.longNo, text);

		Store.User me = seed("me");
		StandIns.logIn(me.email, PW);
		FriendsAddActivity add = Robolectric.buildActivity(FriendsAddActivity.class).setup().get();
		add.findViewById(R.id.scan_qrcode).performClick();
		Intent scan = shadowOf(add).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		// Hands the scanned text back to the add screen, as the capture screen would.
		shadowOf(add).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", text));
		// Waits for the user lookup to finish and open the next screen.
		StandIns.idleUntil(() -> shadowOf(add).peekNextStartedActivity() != null, 10);
		Intent space = shadowOf(add).getNextStartedActivity();
		assertEquals(PersonalSpaceActivity.class.getName(), space.getComponent().getClassName());
		assertEquals(other.longNo, ((User) space.getSerializableExtra("user")).long_no);

		// My own code opens my tab instead.
		shadowOf(add).receiveResult(scan, Activity.RESULT_OK,
				new Intent().putExtra("result", "http://qr.example/user/" + me.longNo));
		Intent main = shadowOf(add).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("me", main.getStringExtra("tag"));
		assertTrue(add.isFinishing());
	}

	@Test
	public void aScannedUserCodeWithATrailingSlashLeavesTheAddScreenOpenAndSaysSo() {
		Store.User other = seed("qr"), me = seed("me");
		StandIns.logIn(me.email, PW);
		FriendsAddActivity add = Robolectric.buildActivity(FriendsAddActivity.class).setup().get();
		add.findViewById(R.id.scan_qrcode).performClick();
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("result", "http://qr.example/user/" + other.longNo + "/"));
		StandIns.idleUntil(() -> ShadowToast.getLatestToast() != null, 10);
		// The lookup fails with the toast text checked here, and the add screen stays open.
		assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
	}

	@Test
	public void aListOpenedLoggedOutFiltersThenFillsAtTheLogInAndHearsNoMoreOnceClosed() {
		Store.User me = seed("me");
		befriend(me, seed("bob"));
		// Clears the user and UserFull's log-in state, so the screen opens with no one logged in.
		UserState.getInstance().clearUser();
		UserFull.clearOnRelogin();
		ActivityController<FriendActivity> screen = Robolectric.buildActivity(FriendActivity.class).setup();
		ExpandableListView list = (ExpandableListView) screen.get().findViewById(R.id.country_lvcountry);
		((EditText) screen.get().findViewById(R.id.filter_edit)).setText("b");
		// A log-in tells every screen, as LoginHelper.loginSuccess does.
		StandIns.logIn(me.email, PW);
		// The filtered list then shows only bob.
		UserFull.onReLogin();
		StandIns.idleUntil(() -> groups(list).size() == 1, 10);
		// A closed list asks the server for nothing at the next log-in.
		screen.pause().stop().destroy();
		// After destroy, a log-in sends no requests, so the closed screen no longer listens for
		// log-ins.
		assertFalse(StandIns.aLogInSendsRequests());
	}

	@Test
	public void friendsTimelineShowsWhatFriendsPosted() {
		Store.User me = seed("me"), friend = seed("fr"), stranger = seed("st");
		befriend(me, friend);
		// Each post is made as its author, so friend and stranger log in in turn before me.
		StandIns.logIn(friend.email, PW);
		post("from a friend");
		StandIns.logIn(stranger.email, PW);
		post("from a stranger");
		StandIns.logIn(me.email, PW);

		// The "me" tab's switch turns to the friends' timeline.
		MySpaceFragment tab = meTab();
		tab.getView().findViewById(R.id.swither).performClick();
		// Idles 50 ms so the switch's child-fragment change runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		Fragment page = null;
		// Picks the FriendsGroupFragment out of the tab's child fragments.
		for (Fragment f : tab.getChildFragmentManager().getFragments()) {
			if (f instanceof FriendsGroupFragment) page = f;
		}
		final ListView timeline = (ListView) page.getView().findViewById(R.id.listview);
		// The list holds rows that aren't ScanContent, so only ScanContent items are collected
		// below.
		StandIns.idleUntil(() -> timeline.getAdapter().getCount() > 1, 10);
		List<String> seen = new ArrayList<String>();
		for (int i = 0; i < timeline.getAdapter().getCount(); i++) {
			Object item = timeline.getAdapter().getItem(i);
			if (item instanceof ScanContent) seen.add(((ScanContent) item).content);
		}
		// The stranger's post is left out, because only friends' posts show.
		assertEquals(Arrays.asList("from a friend"), seen);
	}
}
