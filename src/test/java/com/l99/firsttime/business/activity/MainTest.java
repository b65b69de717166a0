/*
 * Tests the main screen after the splash, for a logged-out user and a logged-in one. Each test
 * opens MainActivity through openMain, then drives the tab host, the "add" button and local
 * broadcasts. Screens started by a tap are read from the activity's shadow queue of started
 * intents. The "news_flag" view on the first tab is watched as the red dot. The last test times
 * back presses against the real clock.
 */
package com.l99.firsttime.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.l99.firsttime.R;
import com.l99.firsttime.StandIns;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.app.TestDoveboxApp;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.support.ConfigWrapper;
import com.l99.firsttime.widget.GuideView;

import stubserver.Store;
import unnamed.MySpaceFragment;
import unnamed.TopicRecommendFragment;

/** The main screen, reached from the splash on a later run. It is never destroyed: that ends the process. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDoveboxApp.class)
public class MainTest {

	/**
	 * Set by openMain. Each test must call openMain before using main, nextScreen or redDot.
	 */
	private MainActivity main;
	private FragmentTabHost tabs;

	private void openMain() {
		GuideView.isShowGuide(DoveboxApp.getInstance());
		main = (MainActivity) StandIns.open(StandIns.throughSplash());
		// Runs the work posted during startup so the tab host and its fragments exist before they
		// are looked up.
		shadowOf(Looper.getMainLooper()).idle();
		tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
	}

	private String nextScreen() {
		// Takes the next intent from the shadow's queue, so each call consumes one started screen.
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	private View redDot() {
		// The dot lives inside the first tab's own view, the same view that is clicked to open
		// "me".
		return tabs.getTabWidget().getChildTabViewAt(0).findViewById(R.id.news_flag);
	}

	@Test
	public void loginGateSendsALoggedOutUserToLogIn() {
		UserState.getInstance().clearUser();
		openMain();
		// Logged out, there are three tabs and the screen starts on "scan", showing
		// TopicRecommendFragment.
		assertEquals(3, tabs.getTabWidget().getTabCount());
		assertEquals("scan", tabs.getCurrentTabTag());
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("scan") instanceof TopicRecommendFragment);

		// A logged-out tap on the first tab does not switch tabs. It starts LoginActivity with
		// comeFrom set to true, and the tab tag stays "scan".
		tabs.getTabWidget().getChildTabViewAt(0).performClick();
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra("comeFrom", false));
		assertEquals("scan", tabs.getCurrentTabTag());
		main.findViewById(R.id.add).performClick();
		assertEquals(LoginActivity.class.getName(), nextScreen());
	}

	/** A friend request lights the red dot on "me"; opening "me" clears it; add starts a new post. */
	@Test
	public void loggedInUserOpensMeAndTheComposeFlow() {
		// A nanoTime suffix keeps the name and e-mail unique, so seeding never clashes with a user
		// left from another test.
		String name = "main" + System.nanoTime();
		Store.User user = StandIns.server().seedUser(name, null, name + "@example.com", "123456");
		// Status 4 is the value RegisterTest sees after SMS verification succeeds.
		user.status = 4;
		StandIns.logIn(user.email, "123456");
		openMain();
		assertEquals(View.GONE, redDot().getVisibility());
		// The poll broadcast stands for a new friend request and lights the dot. The main looper
		// must be idled before the receiver's work is visible.
		LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.l99.firsttime.POLL_SERVICE_REQUESTS"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, redDot().getVisibility());

		// Logged in, the same first tab switches to the "me" tab, shows MySpaceFragment and hides
		// the dot. "add" then opens SelectPhotosWindowActivity.
		tabs.getTabWidget().getChildTabViewAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("me", tabs.getCurrentTabTag());
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("me") instanceof MySpaceFragment);
		assertEquals(View.GONE, redDot().getVisibility());
		main.findViewById(R.id.add).performClick();
		assertEquals(SelectPhotosWindowActivity.class.getName(), nextScreen());
	}

	/** A friend update noted while away shows the dot at start; a log-out hides it. */
	@Test
	public void pendingFriendUpdateShowsTheRedDotUntilLogOut() {
		UserState.getInstance().clearUser();
		// The flag is stored before the screen opens, so the dot is shown at startup even with
		// nobody logged in.
		ConfigWrapper.put("friend_update_new", true);
		openMain();
		assertEquals(View.VISIBLE, redDot().getVisibility());
		LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.l99.firsttime.LOGOUT"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, redDot().getVisibility());
	}

	/** Back warns; only a second press within 2 s (of the wall clock) leaves. */
	@Test
	public void backTwiceLeaves() throws InterruptedException {
		// First press shows the again_to_exit toast. After 2.1 s of real sleep the window has
		// passed, so the second press only warns again. The third press comes within 2 s of the
		// second and finishes the activity.
		openMain();
		main.onBackPressed();
		assertEquals(main.getString(R.string.again_to_exit), ShadowToast.getTextOfLatestToast());
		Thread.sleep(2100);
		main.onBackPressed();
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}
}
