/*
 * Hosts one of two fragments full-screen, picked from the "type" intent extra, and closes with a
 * slide-out animation when back is pressed.
 */
package com.l99.firsttime.business.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.l99.firsttime.R;
import com.l99.firsttime.base.activity.BaseFragmentActivity;

import unnamed.WithVoiceCreateFragment;
import unnamed.VoiceJoinFragment;

/**
 * WithVoiceActivity描述:一起参与或一起创建入口页面
 */
public class WithVoiceActivity extends BaseFragmentActivity {
	public static final int TYPE_VOICE = 1;
	public static final int TYPE_OTHER = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int type = getIntent().getIntExtra("type", -1);
		FragmentManager fm = getSupportFragmentManager();
		// Only TYPE_VOICE (1) shows the create fragment; a missing extra (-1), TYPE_OTHER or any
		// other value gets the join fragment.
		if (type == TYPE_VOICE) {
			fm.beginTransaction().replace(android.R.id.content, new WithVoiceCreateFragment()).commit();
		} else {
			fm.beginTransaction().replace(android.R.id.content, new VoiceJoinFragment()).commit();

		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finishThis();
	}

	public void finishThis() {
		finish();
		// Called right after finish so this exit animation replaces the default one.
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}
}
