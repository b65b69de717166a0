package com.l99.firsttime.business.activity.likers;

import android.os.Bundle;

import com.l99.firsttime.R;
import com.l99.firsttime.business.activity.TitleBackActivity;

/**
 * Shows who liked a post by hosting LikersFragment, which reads the "dashboard_id" extra.
 */
public class LikersActivity extends TitleBackActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.like));
		hideComplete();

		LikersFragment fragment = new LikersFragment();
		fragment.setArguments(getIntent().getExtras());
		addFragmentToStack(fragment, "likers");
	}
}
