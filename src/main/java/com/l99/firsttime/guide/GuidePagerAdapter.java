/*
 * Supplies the guide's pages, creating each fragment through GuideFragment.newInstance with its
 * position. The count of 4 must match the length of GuideFragment's resource arrays.
 */
package com.l99.firsttime.guide;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class GuidePagerAdapter extends FragmentPagerAdapter{

	public GuidePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return GuideFragment.newInstance(position);
	}

	@Override
	public int getCount() {
		return 4;
	}

}
