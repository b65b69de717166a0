/*
 * Drives the app's start-up under Robolectric by running the splash screen and checking what
 * follows. The tests check where the splash leads, whether the launcher shortcut broadcast was
 * sent, whether back cancels the jump, and how the IP configuration is read once its saved file is
 * gone. The first test passes through the splash twice in one application, so the first pass sees
 * a first run and the second pass sees a later one.
 */
package com.l99.firsttime.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.l99.firsttime.StandIns;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.app.TestDoveboxApp;
import com.l99.firsttime.guide.GuideActivity;
import com.l99.firsttime.utils.IpConfigUtil;
import com.l99.firsttime.widget.GuideView;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestDoveboxApp.class)
public class StartTest {

	/**
	 * The first run opens the guide, a later one the main screen; the shortcut is asked for once;
	 * the splash takes the device's location.
	 */
	@Test
	public void firstRunOpensTheGuideAndLaterRunsTheMainScreen() {
		// The GPS provider is enabled and given a last known fix before the splash runs, so the
		// splash's location lookup has something to read.
		Application app = RuntimeEnvironment.getApplication();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(31.23);
		here.setLongitude(121.47);
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

		assertEquals(GuideActivity.class.getName(), StandIns.throughSplash().getComponent().getClassName());
		// The lookup finishes off the main thread, so it is polled through the app's static
		// coordinates, which must equal the fix set above exactly, with a limit of 5.
		StandIns.idleUntil(() -> DoveboxApp.mLatitude == 31.23 && DoveboxApp.mLongitude == 121.47, 5);
		// The second pass finds the guide already handled, goes to the main screen and tags the
		// intent with from_splash.
		Intent main = StandIns.throughSplash();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(main.getBooleanExtra("from_splash", false));

		List<Intent> shortcuts = new ArrayList<Intent>();
		// Every broadcast the application sent is scanned. Exactly one INSTALL_SHORTCUT must be
		// among them even though the splash ran twice, and its target must be the splash screen
		// itself.
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
				shortcuts.add(sent);
			}
		}
		assertEquals(1, shortcuts.size());
		Intent shortcut = shortcuts.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(WelcomeActivity.class.getName(), shortcut.getComponent().getClassName());
	}

	@Test
	public void backOnTheSplashStopsTheJumpToTheMainScreen() {
		// The guide check runs once before the splash is built, as the first pass through the
		// splash does in the test above.
		GuideView.isShowGuide(DoveboxApp.getInstance());
		WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		splash.onBackPressed();
		// Back is pressed first, then the IP configuration and 1.6 s of main-looper time are let
		// through; after both, the splash must have started nothing.
		StandIns.awaitIpConfig();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	/** Without the saved files/ip_config.json the app reads its assets copy. */
	@Test
	public void ipConfigFallsBackToTheAssetsCopy() {
		Application app = RuntimeEnvironment.getApplication();
		// The saved copy is awaited first, so the delete must succeed; it fails if the file was
		// never written.
		StandIns.awaitIpConfig();
		assertTrue(new File(app.getFilesDir(), "ip_config.json").delete());
		final AtomicBoolean read = new AtomicBoolean();
		// onComplete only sets a flag that is polled below with a limit of 10. onFailed does
		// nothing, so a failed read shows up as a timeout.
		IpConfigUtil.initIpConfig(app, new IpConfigUtil.IpConfigListener() {
			@Override
			public void onComplete() {
				read.set(true);
			}

			@Override
			public void onFailed(int reason) {
			}
		});
		StandIns.idleUntil(read::get, 10);
		assertEquals("http://127.0.0.1", IpConfigUtil.FIRSTTIME_URL);
	}
}
