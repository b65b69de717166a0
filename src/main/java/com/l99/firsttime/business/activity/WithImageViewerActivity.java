/*
 * Full-screen host for a single ImageViewerFragment, which receives the launching intent's extras
 * as its arguments. Results from activities it starts become this activity's own result and are
 * also passed to the fragment's onResult.
 */
package com.l99.firsttime.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import com.l99.firsttime.R;
import com.l99.firsttime.base.activity.BaseFragmentActivity;
import com.l99.firsttime.base.fragment.BaseFragment;

import unnamed.ImageViewerFragment;

public class WithImageViewerActivity extends BaseFragmentActivity {
	/**
	 * current fragmentTag
	 */
	private String fragmentTag = this.getClass().getSimpleName();
	private ImageViewerFragment viewerFragment;

	private long withId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_base);
		// The full-screen flag is set before the fragment is added.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		viewerFragment = new ImageViewerFragment();

		// Arguments must be set before the fragment is committed, because setArguments cannot be
		// called once it is attached.
		loadArguments();
		addFragmentToStack(viewerFragment, fragmentTag);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Setting the result first lets the caller get the same result code and data the fragment
		// sees.
		setResult(resultCode, data);
		viewerFragment.onResult(resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	};

	private void loadArguments() {
		Intent intent = getIntent();
		if (intent == null) {
			finish();
		} else {
			viewerFragment.setArguments(intent.getExtras());
		}
	}

	public void addFragmentToStack(final BaseFragment frag, final String tag) {
		FragmentManager mFragmentManager = getSupportFragmentManager();
		FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();

		// The fragment is not put on the back stack, so Back closes the activity itself.
		mFragmentTransaction.replace(R.id.container, frag, tag);
		mFragmentTransaction.commit();
	}
}
