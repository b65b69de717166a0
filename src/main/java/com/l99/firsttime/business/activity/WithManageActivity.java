/*
 * Hosts one WithManageFragment, with the launching intent's extras as its arguments. Leaving
 * through exit or Back sets the same result: the fragment's current name in the "name" extra, with
 * code 1, or 2 when the fragment's isExitOrDelete returns true.
 */
package com.l99.firsttime.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.l99.firsttime.R;
import com.l99.firsttime.base.activity.BaseFragmentActivity;
import com.l99.firsttime.base.fragment.BaseFragment;

import unnamed.WithManageFragment;

public class WithManageActivity extends BaseFragmentActivity {
	/**
	 * current fragmentTag
	 */
	private String fragmentTag = this.getClass().getSimpleName();
	private WithManageFragment manageFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		manageFragment = new WithManageFragment();

		loadArguments();
		addFragmentToStack(manageFragment, fragmentTag);
	}

	private void loadArguments() {
		Intent intent = getIntent();
		if (intent == null) {
			finish();
		} else {
			// Must run before the fragment is committed in onCreate.
			manageFragment.setArguments(intent.getExtras());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	};

	public void addFragmentToStack(final BaseFragment frag, final String tag) {
		FragmentManager mFragmentManager = getSupportFragmentManager();
		FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();

		mFragmentTransaction.replace(R.id.container, frag, tag);
		mFragmentTransaction.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	public void exit() {
		Intent data = new Intent();
		data.putExtra("name", manageFragment.getNameStr());
		// Code 1 reports a normal return; the caller can treat 2 as the group being left or
		// deleted.
		int resultCode = 1;
		if (manageFragment.isExitOrDelete())
			resultCode = 2;
		setResult(resultCode, data);
		finish();
	}

	@Override
	public void onBackPressed() {
		Intent data = new Intent();
		int resultCode = 1;
		data.putExtra("name", manageFragment.getNameStr());
		if (manageFragment.isExitOrDelete())
			resultCode = 2;
		// The result is set before super.onBackPressed, because finishing is what delivers it to
		// the caller.
		setResult(resultCode, data);
		super.onBackPressed();
	}

}
