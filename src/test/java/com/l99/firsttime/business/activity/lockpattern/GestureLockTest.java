/*
 * Exercises the gesture lock end to end. Patterns are drawn as touch events on a LockPatternView,
 * and screens are chained by reading each activity's next started intent. The lock is armed and
 * disarmed by screen-off, screen-on and home-key broadcasts, with the main looper's clock moved by
 * hand. Each test starts logged in with no saved pattern. gate() saves PATTERN directly and arms
 * the lock, while setPattern() goes through the settings, guide and create screens.
 */
package com.l99.firsttime.business.activity.lockpattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.l99.firsttime.R;
import com.l99.firsttime.StandIns;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.app.TestDoveboxApp;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.business.activity.InformationActivity;
import com.l99.firsttime.business.activity.LoginActivity;
import com.l99.firsttime.support.ConfigWrapper;
import com.l99.firsttime.thirdparty.lockpatternview.LockPatternView;
import com.l99.firsttime.widget.EditTextWrapper;

/** Setting a gesture pattern through the guide and create screens, and the gate it puts over the app. */
@RunWith(RobolectricTestRunner.class)
// The screen receiver reads the clock that the main looper moves.
@Config(application = TestDoveboxApp.class, instrumentedPackages = "com.l99.firsttime.business.receiver")
public class GestureLockTest {

	/**
	 * Both patterns are four cells given as row, column pairs. PATTERN runs along the top row and
	 * then down to row 1, column 2. WRONG runs along the bottom row and then up to that same last
	 * cell.
	 */
	private static final int[] PATTERN = { 0, 0, 0, 1, 0, 2, 1, 2 };
	private static final int[] WRONG = { 2, 0, 2, 1, 2, 2, 1, 2 };

	@Before
	public void loggedIn() {
		// Clearing first gives every test the same start, with no saved pattern before login.
		DoveboxApp.getInstance().getLockPatternUtils().clearLock();
		StandIns.server().seedUser("lock_me", null, "lock_me@example.com", "secret1");
		StandIns.logIn("lock_me@example.com", "secret1");
	}

	/**
	 * Asserts that from started an activity of the given type, then builds and sets up that
	 * activity from the very same intent, so its extras pass through.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Touches down on the first cell, moves through the others (row, column pairs) and lifts. */
	private static void draw(Activity screen, int viewId, int... cells) {
		LockPatternView view = (LockPatternView) screen.findViewById(viewId);
		// A 300-pixel square gives each cell of the 3x3 grid 100 pixels, and touch() aims at the
		// cell centres.
		view.layout(0, 0, 300, 300);
		for (int i = 0; i < cells.length; i += 2) {
			touch(view, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, cells[i], cells[i + 1]);
		}
		// The lift repeats the last cell's point. Because cells.length - 2 is read, at least one
		// pair must be given.
		touch(view, MotionEvent.ACTION_UP, cells[cells.length - 2], cells[cells.length - 1]);
	}

	private static void touch(LockPatternView view, int action, int row, int column) {
		// A cell maps to its centre: row 1, column 2 gives x 250, y 150.
		MotionEvent event = MotionEvent.obtain(0, 0, action, 50 + 100 * column, 50 + 100 * row, 0);
		view.onTouchEvent(event);
		event.recycle();
	}

	private static void setPattern() {
		GestureSettingsActivity settings = Robolectric.buildActivity(GestureSettingsActivity.class).setup().get();
		settings.findViewById(R.id.gesturelock_switch).performClick();
		// Switching on with no saved pattern leaves the property off and starts the guide instead.
		assertFalse(GestureLockSettings.getGestureProperty());
		GuideGesturePasswordActivity guide = next(settings, GuideGesturePasswordActivity.class);
		guide.findViewById(R.id.gesturepwd_guide_btn).performClick();
		CreateGesturePasswordActivity create = next(guide, CreateGesturePasswordActivity.class);
		// Three cells are too few, and the create screen says so without accepting the drawing.
		draw(create, R.id.gesturepwd_create_lockview, 0, 0, 0, 1, 0, 2);
		assertEquals(create.getString(R.string.lockpattern_recording_incorrect_too_short),
				((TextView) create.findViewById(R.id.gesturepwd_create_text)).getText().toString());
		draw(create, R.id.gesturepwd_create_lockview, PATTERN);
		// The first confirm accepts the drawing. The second drawing must then match: WRONG leaves
		// confirm disabled, and PATTERN lets it save and finish.
		create.findViewById(R.id.right_btn).performClick();
		draw(create, R.id.gesturepwd_create_lockview, WRONG);
		assertFalse(create.findViewById(R.id.right_btn).isEnabled());
		draw(create, R.id.gesturepwd_create_lockview, PATTERN);
		create.findViewById(R.id.right_btn).performClick();
		assertTrue(create.isFinishing());
		assertTrue(GestureLockSettings.getGestureProperty());

		// A new settings screen shows the switch selected, and the reset row opens the create
		// screen again.
		settings = Robolectric.buildActivity(GestureSettingsActivity.class).setup().get();
		assertTrue(settings.findViewById(R.id.gesturelock_switch).isSelected());
		settings.findViewById(R.id.lockpattern_reset_rl).performClick();
		next(settings, CreateGesturePasswordActivity.class);
	}

	/** Turns the lock on with PATTERN, arms it as the screen receiver does, and brings a screen to the front. */
	private static UnlockGesturePasswordActivity gate() {
		List<LockPatternView.Cell> cells = new ArrayList<LockPatternView.Cell>();
		for (int i = 0; i < PATTERN.length; i += 2) {
			cells.add(LockPatternView.Cell.of(PATTERN[i], PATTERN[i + 1]));
		}
		// The pattern is saved through the app's lock utils, which skips the create screens.
		DoveboxApp.getInstance().getLockPatternUtils().saveLockPattern(cells);
		GestureLockSettings.saveGestureProperty(true);
		// The flag plus a five-second screen-off arm the gate, so the next screen set up should
		// start UnlockGesturePasswordActivity.
		GestureLockSettings.setGestureNeedShowOff();
		screenOffFor(5);
		InformationActivity screen = Robolectric.buildActivity(InformationActivity.class).setup().get();
		return next(screen, UnlockGesturePasswordActivity.class);
	}

	private static void screenOffFor(int seconds) {
		DoveboxApp.getInstance().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// Idling for the given seconds moves the clock the receiver reads, which lets it measure
		// the off time. The last idle delivers the screen-on broadcast.
		ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
		DoveboxApp.getInstance().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void aScreenOffShorterThanFiveSecondsLeavesTheGateShut() {
		// Unlocking disarms the gate, so only the four-second screen-off could arm it again, and
		// it is expected not to.
		draw(gate(), R.id.gesturepwd_unlock_lockview, PATTERN);
		screenOffFor(4);
		InformationActivity screen = Robolectric.buildActivity(InformationActivity.class).setup().get();
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void setTurnOffAndTurnOnAgain() {
		setPattern();
		GestureSettingsActivity settings = Robolectric.buildActivity(GestureSettingsActivity.class).setup().get();
		View gestureSwitch = settings.findViewById(R.id.gesturelock_switch);
		gestureSwitch.performClick();
		assertFalse(GestureLockSettings.getGestureProperty());
		assertEquals(View.GONE, settings.findViewById(R.id.lockpattern_reset_rl).getVisibility());
		// A saved pattern is taken up again without the guide.
		gestureSwitch.performClick();
		assertTrue(GestureLockSettings.getGestureProperty());
		assertEquals(null, shadowOf(settings).getNextStartedActivity());
	}

	@Test
	public void theGateOpensOnTheRightPatternOnly() {
		UnlockGesturePasswordActivity gate = gate();
		// Back must not close the gate.
		gate.onBackPressed();
		assertFalse(gate.isFinishing());
		draw(gate, R.id.gesturepwd_unlock_lockview, PATTERN);
		assertTrue(gate.isFinishing());
		assertFalse(GestureLockSettings.needShowGesture());
		InformationActivity screen = Robolectric.buildActivity(InformationActivity.class).setup().get();
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
		// The home key arms it again.
		DoveboxApp.getInstance().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		// The idle delivers the broadcast before the flag is checked.
		ShadowLooper.idleMainLooper();
		assertTrue(GestureLockSettings.needShowGesture());
	}

	@Test
	public void threeWrongPatternsSendTheUserToLogInWhichDropsTheLock() {
		UnlockGesturePasswordActivity gate = gate();
		// A pattern of fewer than four cells is not counted.
		draw(gate, R.id.gesturepwd_unlock_lockview, 2, 0, 2, 1);
		// These two misses are counted, so the gate stays open and reports one attempt left. A
		// third miss finishes it and sets lock_clear.
		draw(gate, R.id.gesturepwd_unlock_lockview, WRONG);
		draw(gate, R.id.gesturepwd_unlock_lockview, WRONG);
		assertEquals("密码错误，还可以再输入1次",
				((TextView) gate.findViewById(R.id.gesturepwd_unlock_text)).getText().toString());
		assertFalse(gate.isFinishing());
		draw(gate, R.id.gesturepwd_unlock_lockview, WRONG);
		assertTrue(gate.isFinishing());
		assertTrue(ConfigWrapper.get("lock_clear", false));

		// Logging in as the same user from the gate's login screen turns the lock off and removes
		// the saved pattern.
		LoginActivity login = next(gate, LoginActivity.class);
		assertFalse("the gate's login stays open for a stored user", login.isFinishing());
		((EditTextWrapper) login.findViewById(R.id.username)).unwrap().setText("lock_me@example.com");
		((EditTextWrapper) login.findViewById(R.id.password)).unwrap().setText("secret1");
		login.findViewById(R.id.login).performClick();
		StandIns.idleUntil(() -> login.isFinishing(), 10);
		assertFalse(GestureLockSettings.getGestureProperty());
		assertFalse(DoveboxApp.getInstance().getLockPatternUtils().savedPatternExists());
		assertTrue(UserState.getInstance().isLoggedOn());
	}
}
