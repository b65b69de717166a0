/*
 * startAutoScroll posts a single task that moves to the next page and then posts itself again
 * after interval; stopAutoScroll removes it. isAutoScroll only records whether that chain is
 * running, so setInterval knows whether to restart it.
 */
package com.l99.firsttime.widget.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that moves to the next page every interval while auto scroll is on, going back to the
 * first page after the last.
 */
public class AutoScrollViewPager extends ViewPager {

	public static final long DEFAULT_INTERVAL = 1500;

	private long interval = DEFAULT_INTERVAL;
	private boolean isAutoScroll = false;

	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			if (adapter != null && adapter.getCount() > 1) {
				// Wraps at the end: with 3 pages, item 2 moves to item 0.
				setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
			}
			// Posts again even when it did not move, so the chain keeps running while there is no
			// adapter or only one page.
			postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		this.interval = interval;
		if (isAutoScroll) {
			startAutoScroll();
		}
	}

	public void startAutoScroll() {
		isAutoScroll = true;
		// Removing the task first keeps a second start from running two chains at once.
		removeCallbacks(scrollTask);
		postDelayed(scrollTask, interval);
	}

	public void stopAutoScroll() {
		isAutoScroll = false;
		removeCallbacks(scrollTask);
	}
}
