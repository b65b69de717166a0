/*
 * Puts FriendListFragment into the content_root of the friend layout, and reports page sessions to
 * Umeng analytics on resume and pause.
 */
package com.l99.firsttime.business.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.l99.firsttime.R;
import com.l99.firsttime.base.activity.BaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import unnamed.FriendListFragment;

/**
 * Hosts the friend list. Back always reports RESULT_OK, so the opener refreshes its friend-request
 * badge.
 */
public class FriendActivity extends BaseFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friends);

		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.content_root, new FriendListFragment(), "friendListFragment");
		fragmentTransaction.commit();
	}

	@Override
	public void onBackPressed() {
		// The result is set before finish so that it is delivered to the opener.
		setResult(Activity.RESULT_OK);
		finish();
		// Called after finish so the closing screen slides out to the right.
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume for the session timing.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
