package com.l99.firsttime.thirdparty.lockpatternview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.view.MotionEvent;

import com.l99.firsttime.thirdparty.lockpatternview.LockPatternView.Cell;

/** The gesture lock: a drawn pattern, saved, unlocks only with itself; a cleared lock with none. */
@RunWith(RobolectricTestRunner.class)
public class LockPatternTest {

	@Test
	public void drawnPatternUnlocksOnlyWithItself() {
		Context context = RuntimeEnvironment.getApplication();
		List<Cell> drawn = draw(new LockPatternView(context), 0, 0, 0, 2, 2, 2);
		// The cells passed over in a straight line are taken in as well.
		assertEquals(Arrays.asList(Cell.of(0, 0), Cell.of(0, 1), Cell.of(0, 2), Cell.of(1, 2), Cell.of(2, 2)),
				drawn);

		LockPatternUtils utils = new LockPatternUtils(context);
		utils.saveLockPattern(drawn);
		assertTrue(utils.savedPatternExists());
		// The unlock screen checks with a fresh instance (as after a restart).
		utils = new LockPatternUtils(context);
		assertTrue(utils.checkPattern(new ArrayList<Cell>(drawn)));
		List<Cell> reversed = new ArrayList<Cell>(drawn);
		Collections.reverse(reversed);
		assertFalse(utils.checkPattern(reversed));
		assertFalse(utils.checkPattern(drawn.subList(0, 4)));

		utils.clearLock();
		assertFalse(utils.savedPatternExists());
		assertFalse(utils.checkPattern(drawn));
	}

	/** Touches down on the first cell, moves through the others (row, column pairs) and lifts. */
	private static List<Cell> draw(LockPatternView view, int... cells) {
		view.layout(0, 0, 300, 300);
		final List<List<Cell>> detected = new ArrayList<List<Cell>>();
		view.setOnPatternListener(new LockPatternView.OnPatternListener() {
			public void onPatternStart() {
			}

			public void onPatternCleared() {
			}

			public void onPatternCellAdded(List<Cell> pattern) {
			}

			public void onPatternDetected(List<Cell> pattern) {
				detected.add(pattern);
			}
		});
		for (int i = 0; i < cells.length; i += 2) {
			touch(view, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, cells[i], cells[i + 1]);
		}
		touch(view, MotionEvent.ACTION_UP, cells[cells.length - 2], cells[cells.length - 1]);
		assertEquals(1, detected.size());
		return detected.get(0);
	}

	private static void touch(LockPatternView view, int action, int row, int column) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, 50 + 100 * column, 50 + 100 * row, 0);
		view.onTouchEvent(event);
		event.recycle();
	}
}
