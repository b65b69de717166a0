/*
 * Hosts one QrCodeFragment and passes it a fresh bundle instead of the raw extras: "cf" holds this
 * class's TAG, plus the group name and id taken from the launching intent.
 */
package com.l99.firsttime.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.l99.firsttime.R;
import com.l99.firsttime.base.activity.BaseFragmentActivity;
import com.l99.firsttime.base.fragment.BaseFragment;

import unnamed.QrCodeFragment;

public class WithQCodeActivity extends BaseFragmentActivity {
	public static final String TAG = "WithQCodeActivity";

	private QrCodeFragment qrCodeFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		qrCodeFragment = new QrCodeFragment();

		loadArguments();
		// Committed under a fixed tag, not the class name the other host activities use.
		addFragmentToStack(qrCodeFragment, "QRCodeFragment");
	}

	private void loadArguments() {
		Intent intent = getIntent();
		// Stays empty only when there is no intent; a missing extra gives null instead.
		String withName = "";
		if (intent != null) {
			withName = intent.getStringExtra("withName");
		}
		Bundle bundle = new Bundle();
		// Marks this activity as the one that opened the fragment.
		bundle.putString("cf", TAG);
		bundle.putString("withName", withName);
		// A missing "withId" extra becomes -1.
		bundle.putLong("withId", intent.getLongExtra("withId", -1));
		qrCodeFragment.setArguments(bundle);
	}

	@Override
	protected void onResume() {
		super.onResume();

	};

	public void addFragmentToStack(final BaseFragment frag, final String tag) {
		FragmentManager mFragmentManager = getSupportFragmentManager();
		FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();

		mFragmentTransaction.replace(R.id.container, frag, tag);
		mFragmentTransaction.commit();
	}

}
