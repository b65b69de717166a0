package com.l99.firsttime.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.content.Intent;
import android.os.Looper;

import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.app.TestDoveboxApp;
import com.l99.firsttime.business.activity.WithJoinSelectActivity;
import com.l99.firsttime.business.activity.lockpattern.GestureLockSettings;
import com.l99.firsttime.business.activity.lockpattern.UnlockGesturePasswordActivity;
import com.l99.firsttime.support.ConfigWrapper;
import com.l99.firsttime.thirdparty.lockpatternview.LockPatternView.Cell;

/**
 * The gesture-lock gate of every screen: a screen that comes to the front opens the unlock screen
 * only while the lock is on, armed (here by the home key) and a pattern is saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDoveboxApp.class)
public class BaseFragmentActivityTest {

	@Test
	public void resumeLocksOnlyWhenTheLockIsOnArmedAndSaved() {
		GestureLockSettings.saveGestureProperty(true);
		GestureLockSettings.setGestureNeedShowOff();
		DoveboxApp.getInstance().getLockPatternUtils()
				.saveLockPattern(Arrays.asList(Cell.of(0, 0), Cell.of(0, 1), Cell.of(0, 2), Cell.of(1, 1)));
		assertNull(startedOnResume());

		DoveboxApp.getInstance().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(UnlockGesturePasswordActivity.class.getName(), startedOnResume());

		// While the unlock screen has sent the user to log in instead, no lock comes back.
		ConfigWrapper.put("lock_clear", true);
		ConfigWrapper.commit();
		assertNull(startedOnResume());
		ConfigWrapper.put("lock_clear", false);
		ConfigWrapper.commit();

		DoveboxApp.getInstance().getLockPatternUtils().clearLock();
		assertNull(startedOnResume());
		GestureLockSettings.saveGestureProperty(false);
	}

	private static String startedOnResume() {
		Intent next = shadowOf(Robolectric.buildActivity(WithJoinSelectActivity.class).setup().get())
				.getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}
}
