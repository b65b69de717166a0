/*
 * Hosts the first-run guide: a view pager filled with four guide pages by GuidePagerAdapter, with
 * a circle indicator bound to the same pager so it follows the current page.
 */
package com.l99.firsttime.guide;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.l99.firsttime.R;

public class GuideActivity extends FragmentActivity {

	GuidePagerAdapter pagerAdapter;
	ViewPager pager;
	PageIndicator indicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.themed_circles);
		pagerAdapter = new GuidePagerAdapter(getSupportFragmentManager());
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
	}
}
