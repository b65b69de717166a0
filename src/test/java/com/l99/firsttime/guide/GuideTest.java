package com.l99.firsttime.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.l99.firsttime.R;
import com.l99.firsttime.StandIns;
import com.l99.firsttime.app.TestDoveboxApp;
import com.l99.firsttime.business.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestDoveboxApp.class)
public class GuideTest {

	/**
	 * Scans the pager's attached children for a shown R.id.btn_start and returns null when none is
	 * shown; every child must contain that id, since a missing one makes the isShown call fail.
	 */
	private static View shownStartButton(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View button = pager.getChildAt(i).findViewById(R.id.btn_start);
			if (button.isShown()) {
				return button;
			}
		}
		return null;
	}

	/** Four pages; the last one's start button opens the main screen and closes the guide. */
	@Test
	public void startButtonOnTheLastPageOpensTheMainScreen() {
		GuideActivity guide = (GuideActivity) StandIns.open(StandIns.throughSplash());
		ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
		assertEquals(4, pager.getAdapter().getCount());
		assertNull(shownStartButton(pager));

		pager.setCurrentItem(3);
		// Idling the main looper lets the page change settle, so the button on the last page
		// becomes shown before it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		shownStartButton(pager).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}
}
