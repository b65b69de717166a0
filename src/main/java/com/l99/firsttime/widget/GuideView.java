/*
 * Shows a full-screen first-run guide. isShowGuide reads and sets a flag in private preferences,
 * so it answers true only once. initView fills this view with a pager of the four cropped
 * pictures. Only the last page listens for taps: a tap hides the whole view and then calls the
 * listener, which tells the caller the guide is done.
 */
package com.l99.firsttime.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.l99.firsttime.R;
import com.l99.firsttime.business.interfaces.OnConfirmListener;

/**
 * 首次启动引导: pages of guide pictures; a tap on the last page hides the guide and calls the
 * confirm listener.
 */
public class GuideView extends FrameLayout {

	private static final String PREFS_NAME = "guide";
	private static final String KEY_SHOWN = "guide_shown";

	private static final int[] PAGES = { R.drawable.start1, R.drawable.start2, R.drawable.start3,
			R.drawable.start4 };

	public GuideView(Context context) {
		super(context);
	}

	public GuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * True only on the first call ever: the guide counts as shown from then on.
	 */
	public static boolean isShowGuide(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if (prefs.getBoolean(KEY_SHOWN, false)) {
			return false;
		}
		// commit writes synchronously, so the flag is stored before the guide is shown, and any
		// later call returns false.
		prefs.edit().putBoolean(KEY_SHOWN, true).commit();
		return true;
	}

	public void initView(final Activity activity, final OnConfirmListener listener) {
		// Drops the pager from an earlier call, so calling again does not stack pagers.
		removeAllViews();
		ViewPager pager = new ViewPager(activity);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return PAGES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself as its key, so an identity check is
				// the whole test.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView page = new ImageView(activity);
				page.setScaleType(ImageView.ScaleType.CENTER_CROP);
				page.setImageResource(PAGES[position]);
				// Only the last page, index 3 of the 4, gets a click listener; the earlier pages
				// are only swiped past.
				if (position == PAGES.length - 1) {
					page.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Hides the GuideView itself, not just this page, before the listener
							// runs.
							setVisibility(View.GONE);
							if (listener != null) {
								listener.confirmListener();
							}
						}
					});
				}
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Pages are dropped once they leave the pager's range and are built again from
				// PAGES when swiped back.
				container.removeView((View) object);
			}
		});
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
}
