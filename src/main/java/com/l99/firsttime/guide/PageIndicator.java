/*
 * Defines a page indicator that binds to a ViewPager, receives its page-change callbacks and
 * accepts an extra page-change listener.
 */
package com.l99.firsttime.guide;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
	void setViewPager(ViewPager view);
	void setViewPager(ViewPager view, int initialPosition);
	void setCurrentItem(int item);
	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
	void notifyDataSetChanged();
}
