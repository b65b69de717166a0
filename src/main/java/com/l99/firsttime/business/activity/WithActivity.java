/*
 * Hosts a WithActions fragment in R.id.container and passes it the launching intent's extras plus
 * an isPickupWith flag set to true. onCreate creates the fragment before its arguments are set,
 * and sets them before the replace is committed.
 */
package com.l99.firsttime.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.l99.firsttime.R;
import com.l99.firsttime.base.activity.BaseFragmentActivity;
import com.l99.firsttime.base.fragment.BaseFragment;

import unnamed.WithActions;

public class WithActivity extends BaseFragmentActivity {

	private BaseFragment fragment;
	/**
	 * Tag is the runtime class's simple name, so the fragment can be found later by that tag.
	 */
	private String fragmentTag = this.getClass().getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);

		fragment = new WithActions();
		passIntentToFragment();
		addFragmentToStack(fragment, fragmentTag);
	}

	private void passIntentToFragment() {
		Intent intent = getIntent();
		// Writes into the activity's own intent, so later getIntent calls see isPickupWith too.
		intent.putExtra("isPickupWith", true);
		fragment.setArguments(intent.getExtras());
	}

	/**
	 * replace removes any fragment already in the container. Without addToBackStack, pressing back
	 * leaves the activity instead of popping the fragment.
	 */
	public void addFragmentToStack(BaseFragment frag, String fragmentTag) {
		FragmentManager mFragmentManager = getSupportFragmentManager();
		FragmentTransaction mFragmentTransaction = mFragmentManager
				.beginTransaction();
		mFragmentTransaction.replace(R.id.container, frag, fragmentTag);
		mFragmentTransaction.commit();
	}
}
