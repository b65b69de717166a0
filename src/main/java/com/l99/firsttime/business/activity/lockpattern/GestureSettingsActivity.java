/*
 * Shows the gesture-lock settings screen by pushing a GestureSettingsFragment in onCreate, while
 * initView hides the title bar's complete button and sets the title text.
 */
package com.l99.firsttime.business.activity.lockpattern;

import android.os.Bundle;
import android.view.View;

import com.l99.firsttime.R;
import com.l99.firsttime.business.activity.TitleBackActivity;

public class GestureSettingsActivity extends TitleBackActivity {

	private static final String TAG = "GestureSettingsActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addGestureSettingsFragment();
	}

	private void addGestureSettingsFragment() {
		GestureSettingsFragment settingsFragment = new GestureSettingsFragment();
		// The class's TAG string goes along as the tag for the added fragment.
		addFragmentToStack(settingsFragment, TAG);
	}

	@Override
	public void initView() {
		completeView.setVisibility(View.GONE);
		titleView.setText(R.string.gesture_set_lockpattern);
	}

}
