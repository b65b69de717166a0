package com.l99.firsttime.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.content.Intent;

import com.l99.firsttime.app.TestDoveboxApp;

/**
 * A clicked push notification routed by its link to the screen it names, with the link's
 * parameters; anything else only closes the router.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDoveboxApp.class)
public class XGHandlerActivityTest {

	private static XGHandlerActivity click(String link, int actionType) {
		return Robolectric.buildActivity(XGHandlerActivity.class, new Intent()
				.putExtra("custom_content", "{\"link\":\"" + link + "\"}").putExtra("action_type", actionType)).create().get();
	}

	@Test
	public void aClickOpensTheLinkedScreenWithItsParameters() {
		XGHandlerActivity router = click("firsttime://content?dashboard_id=50001", 1);
		Intent next = shadowOf(router).getNextStartedActivity();
		assertEquals(FirstTimeEditActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("50001", next.getStringExtra("dashboard_id"));
		assertTrue(next.getBooleanExtra("fromPush", false));
		assertTrue(router.isFinishing());

		assertEquals(PersonalSpaceActivity.class.getName(), shadowOf(click("firsttime://space?longNo=8000001", 1))
				.getNextStartedActivity().getComponent().getClassName());

		// A type with no screen of its own, and a notification not clicked, open nothing.
		for (XGHandlerActivity closed : new XGHandlerActivity[] { click("firsttime://msgn", 1),
				click("firsttime://topic?topic_id=1", 2) }) {
			assertNull(shadowOf(closed).getNextStartedActivity());
			assertTrue(closed.isFinishing());
		}
	}
}
