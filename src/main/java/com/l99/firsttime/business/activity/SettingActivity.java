/*
 * Hosts one settings form, either the username change or the password change, inside the title-bar
 * layout of its parent. The form is chosen by the "key_setting" int extra. onCreate lets the
 * parent set up its views first, then decideFrom picks the title and fragment and logs the choice,
 * and the complete button is hidden. onReloadUser clears the stored user and opens login when the
 * session is taken over elsewhere.
 */
package com.l99.firsttime.business.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.l99.firsttime.R;
import com.l99.firsttime.app.log.LogUtil;
import com.l99.firsttime.business.interfaces.IUnnetListener;
import com.l99.firsttime.support.ConfigWrapper;
import com.l99.firsttime.support.Start;

import unnamed.ChangePasswordFragment;
import unnamed.ChangeUsernameFragment;

/**
 * 设置
 * 
 */
public class SettingActivity extends TitleBackActivity implements
		View.OnClickListener, IUnnetListener {

	public static final int CHANGE_USERNAME = 1;
	public static final int CHANGE_PASSWORD = 2;

	public static final int CODE_11110 = 11110;
	public static final int CODE_11111 = 11111;

	public static final int CODE_10000 = 10000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run after super.onCreate, because the title view and the content frame are found
		// there.
		decideFrom();
		hideComplete();
	}

	/**
	 * 决定从哪儿来
	 */
	public void decideFrom() {
		// Any value other than 1 or 2, including the default 0, matches no case, leaving the
		// content area empty and the title unchanged.
		int type = getIntent().getIntExtra("key_setting", 0);
		switch (type) {
		case CHANGE_USERNAME:
			setTitle(R.string.label_change_username);
			addFragmentToStack(new ChangeUsernameFragment(), "SettingUserName");
			LogUtil.logSyn(LogUtil.EventType.USER, "to_changename");
			break;
		case CHANGE_PASSWORD:
			setTitle(R.string.label_change_password);
			addFragmentToStack(new ChangePasswordFragment(), "SettingPassword");
			LogUtil.logSyn(LogUtil.EventType.USER, "to_changepwd");
			break;
		}
	}

	@Override
	public void setTitle(String title) {
		titleView.setText(title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			if (fragmentManager.getBackStackEntryCount() == 1) {
				finish();
				onBackPressed();
			} else {
				onBackPressed();
			}
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_in_from_left,
				R.anim.slide_out_to_right);
	}

	/*
	 * 被挤掉线所做的操作
	 */
	@Override
	public void onReloadUser() {

		// The stored user entry is deleted, and the change committed, before the login screen is
		// opened.
		ConfigWrapper.remove("com.l99.firsttime.user");
		ConfigWrapper.commit();

		Start.start(SettingActivity.this, LoginActivity.class,
				R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
		Toast.makeText(getApplicationContext(), getString(R.string.error_toast),
				Toast.LENGTH_SHORT).show();
	}
}
