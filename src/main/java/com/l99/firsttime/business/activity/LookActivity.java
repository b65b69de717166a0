/*
 * Reuses the friend screen's layout for its content_root and puts ScanFragment there, reporting
 * page sessions to Umeng analytics on resume and pause.
 */
package com.l99.firsttime.business.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.l99.firsttime.R;
import com.l99.firsttime.base.activity.BaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import unnamed.ScanFragment;

/**
 * "Look around": the public timeline of first times, shown by ScanFragment, whose back button
 * closes this screen.
 */
public class LookActivity extends BaseFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friends);

		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// replace rather than add, so content_root holds only this fragment.
		fragmentTransaction.replace(R.id.content_root, new ScanFragment(), "scanFragment");
		fragmentTransaction.commit();
	}

	@Override
	public void onBackPressed() {
		// No result is set, so an opener waiting for one gets RESULT_CANCELED.
		finish();
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
