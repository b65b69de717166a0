/*
 * Settings screen that turns the gesture lock on or off and offers a reset entry. Either switch
 * view goes through onClick, which writes the on/off flag with GestureLockSettings and shows or
 * hides the reset row to match. onResume reads that flag back, so the screen also reflects changes
 * made in activities started from here, such as the pattern guide or the create-pattern screen.
 */
package com.l99.firsttime.business.activity.lockpattern;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.firsttime.R;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.base.fragment.BaseFragment;
import com.l99.firsttime.support.Start;
import com.l99.firsttime.utils.UmengEventKeys;
import com.umeng.analytics.MobclickAgent;

public class GestureSettingsFragment extends BaseFragment implements View.OnClickListener {

	private View rootView;
	private View gestureSwitch;
	private View resetLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_gesture_settings, null, false);
		initViews();
		return rootView;
	}

	private void initViews() {
		gestureSwitch = rootView.findViewById(R.id.gesturelock_switch);
		gestureSwitch.setOnClickListener(this);
		resetLayout = rootView.findViewById(R.id.lockpattern_reset_rl);
		resetLayout.setOnClickListener(this);
		rootView.findViewById(R.id.gesture_switcher).setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The stored flag, not any view state, decides the switch and reset row each time the
		// fragment becomes visible.
		boolean isGestrueSetted = GestureLockSettings.getGestureProperty();
		gestureSwitch.setSelected(isGestrueSetted);

		if (isGestrueSetted) {
			resetLayout.setVisibility(View.VISIBLE);
		} else {
			resetLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.gesture_switcher:
			case R.id.gesturelock_switch:
				// The clicked view's selected state stands for "lock on"; the two switch ids share
				// this branch.
				boolean isSelected = v.isSelected();
				if (!isSelected) {

					// Turning on with no saved pattern only opens the guide and leaves the flag
					// and selection as they are, so onResume picks up the result when the user
					// returns.
					if (!DoveboxApp.getInstance().getLockPatternUtils().savedPatternExists()) {
						Start.start(getActivity(), GuideGesturePasswordActivity.class, null,
								R.anim.slide_in_from_right, R.anim.slide_out_to_left);
					} else {
						v.setSelected(!isSelected);
						resetLayout.setVisibility(View.VISIBLE);
						GestureLockSettings.saveGestureProperty(true);
					}

				} else {
					resetLayout.setVisibility(View.GONE);
					// With isSelected true here, the expression yields false, so the switch shows
					// as off.
					v.setSelected(!isSelected ? true : false);
					GestureLockSettings.saveGestureProperty(false);
				}
				MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_SETTING_CLICK_LOCK_SWITCHER);
				break;

			// Reset opens the create-pattern screen directly, with no check of the current flag.
			case R.id.lockpattern_reset_rl:
				Start.start(getActivity(), CreateGesturePasswordActivity.class, null, R.anim.slide_in_from_right,
						R.anim.slide_out_to_left);
				MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_SETTING_CLICK_LOCK_RESET);
				break;

		}

	}

}
