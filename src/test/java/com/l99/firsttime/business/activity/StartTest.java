package com.l99.firsttime.business.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.content.Intent;
import android.os.Looper;

import com.l99.firsttime.StandIns;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.app.TestDoveboxApp;
import com.l99.firsttime.guide.GuideActivity;
import com.l99.firsttime.widget.GuideView;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestDoveboxApp.class)
public class StartTest {

	private String afterSplash() {
		WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		StandIns.awaitIpConfig();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void firstRunOpensTheGuide() {
		assertEquals(GuideActivity.class.getName(), afterSplash());
	}

	@Test
	public void laterRunsOpenTheMainScreen() {
		GuideView.isShowGuide(DoveboxApp.getInstance());
		assertEquals(MainActivity.class.getName(), afterSplash());
	}
}
