/*
 * Sets a logged-in user in the UserState singleton and builds the join screen. Each started intent
 * is read back from ShadowActivity's queue, and results are fed in with receiveResult. The user is
 * cleared at the end so that later tests do not see it.
 */
package com.l99.firsttime.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import android.app.Activity;
import android.content.Intent;

import com.l99.firsttime.R;
import com.l99.firsttime.app.TestDoveboxApp;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.business.activity.CaptureActivity;
import com.l99.firsttime.business.activity.MainActivity;
import com.l99.firsttime.business.activity.WithJoinSelectActivity;
import com.l99.firsttime.httpclient.dto.dovbox.UserFull;

/**
 * Start as the join screen uses it: the scan opens for result 32 with its transition, a cancelled
 * scan does nothing, and the user's own code opens the "me" tab with a plain start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDoveboxApp.class)
public class StartResultTest {

	@Test
	public void scanOpensForItsRequestCodeAndItsResultComesBack() {
		UserFull me = new UserFull();
		// The same number ends the scanned address given below; the test expects that match to
		// lead to the me tab.
		me.long_no = 5020001;
		UserState.getInstance().setUser(me);
		WithJoinSelectActivity join = Robolectric.buildActivity(WithJoinSelectActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(join);

		join.findViewById(R.id.scan_qrcode).performClick();
		IntentForResult scan = shadow.getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		assertEquals(32, scan.requestCode);
		assertEquals(R.anim.slide_in_from_right, shadow.getPendingTransitionEnterAnimationResourceId());

		shadow.receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
		// A cancelled scan must leave the queue of activities started for result empty.
		assertNull(shadow.getNextStartedActivityForResult());

		shadow.receiveResult(scan.intent, Activity.RESULT_OK,
				new Intent().putExtra("result", "http://qr.example/user/5020001"));
		IntentForResult main = shadow.getNextStartedActivityForResult();
		assertEquals(MainActivity.class.getName(), main.intent.getComponent().getClassName());
		// Robolectric records a plain startActivity with request code -1, so this shows
		// MainActivity was not started for a result.
		assertEquals(-1, main.requestCode);
		assertEquals("me", main.intent.getStringExtra("tag"));
		assertTrue(join.isFinishing());
		// Clearing the singleton user stops it from leaking into later tests in the same process.
		UserState.getInstance().clearUser();
	}
}
