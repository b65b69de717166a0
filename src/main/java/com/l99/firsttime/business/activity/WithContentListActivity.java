/*
 * Hosts a WithDetailFragment in R.id.container with the launching intent's extras as its
 * arguments, and passes each activity result to that fragment's onResult before the base handling
 * runs. contentFragment is created in onCreate, so the forwarding relies on onCreate having run
 * first, which the activity lifecycle ensures.
 */
package com.l99.firsttime.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.l99.firsttime.R;
import com.l99.firsttime.base.activity.BaseFragmentActivity;
import com.l99.firsttime.base.fragment.BaseFragment;

import unnamed.WithDetailFragment;

public class WithContentListActivity extends BaseFragmentActivity {
	private WithDetailFragment contentFragment;
	public static final int TYPE_FIRST = 1;
	public static final int TYPE_SECOND = 2;
	public static final int TYPE_THIRD = 3;
	public static final int TYPE_FOURTH = 4;
	private String fragmentTag = getClass().getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		contentFragment = new WithDetailFragment();
		setFragmentArguments();
		addFragmentToStack(contentFragment, fragmentTag);
	}

	private void setFragmentArguments() {
		Intent intent = getIntent();
		// With no intent, finish is requested, but onCreate still goes on and commits the fragment
		// with no arguments.
		if (intent == null) {
			finish();
		} else {
			contentFragment.setArguments(intent.getExtras());
		}
	}

	public void addFragmentToStack(BaseFragment frag, String tag) {
		FragmentManager mFragmentManager = getSupportFragmentManager();
		FragmentTransaction mFragmentTransaction = mFragmentManager
				.beginTransaction();
		mFragmentTransaction.replace(R.id.container, frag, tag);
		mFragmentTransaction.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The request code is not passed on, so the fragment gets only resultCode and data and
		// must tell results apart from those. super runs after, so the fragment sees the result
		// first.
		contentFragment.onResult(resultCode, data);

		super.onActivityResult(requestCode, resultCode, data);
	}


}
