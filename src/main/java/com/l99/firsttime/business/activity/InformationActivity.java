/*
 * Shows one screen chosen by the key_setting extra: 1 system settings, 2 user info, 3 QR code,
 * each with its title and a logged event. Any other value, including the default 0, leaves the
 * content empty. addFragmentToStack replaces content_root without a back-stack entry, while
 * toQRCodeFragment pushes onto the back stack with slide animations. finish is overridden so every
 * exit slides out.
 */
package com.l99.firsttime.business.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.l99.firsttime.R;
import com.l99.firsttime.app.log.LogUtil;
import com.l99.firsttime.base.activity.BaseFragmentActivity;
import com.l99.firsttime.base.fragment.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import unnamed.QrCodeFragment;
import unnamed.UserInfoSettingFragment;
import unnamed.UserSettingsFragment;

public class InformationActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	public static final int SETTINGS_TYPE = 1;
	public static final int USER_INFO_TYPE = 2;
	public static final int QRCODE_TYPE = 3;

	protected FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_friends);
		this.decideFrom();
	}

	public void decideFrom() {
		// Missing extra gives 0, which matches no case and adds no fragment.
		int flag = this.getIntent().getIntExtra("key_setting", 0);
		switch (flag) {
		case SETTINGS_TYPE:
			this.setTitle(this.getString(R.string.title_settings));
			this.addFragmentToStack(new UserSettingsFragment(), "SystemSetting");
			LogUtil.logSyn(LogUtil.EventType.USER, "to_systemsetting");
			break;
		case USER_INFO_TYPE:
			this.setTitle(this.getString(R.string.my_info));
			this.addFragmentToStack(new UserInfoSettingFragment(), "UserSetting");
			LogUtil.logSyn(LogUtil.EventType.USER, "to_usersetting");
			break;
		case QRCODE_TYPE:
			this.setTitle(this.getString(R.string.myQRCode));
			// The QR code screen uses the same tag as the user-info screen.
			this.addFragmentToStack(new QrCodeFragment(), "UserSetting");
			LogUtil.logSyn(LogUtil.EventType.USER, "to_qrcodefragment");
			break;
		default:
			break;
		}
	}

	/**
	 * No back-stack entry is added, so back leaves the activity rather than returning to an
	 * earlier fragment.
	 */
	public void addFragmentToStack(BaseFragment frag, String fragName) {
		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.content_root, frag, fragName);
		fragmentTransaction.commit();
	}

	public void toQRCodeFragment() {
		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right,
				R.anim.slide_out_to_left, R.anim.slide_in_from_left,
				R.anim.slide_out_to_right);
		fragmentTransaction.replace(R.id.content_root, new QrCodeFragment(),
				"QRCodeFragment");
		// Named back-stack entry, so back returns to the screen shown before.
		fragmentTransaction.addToBackStack("QRCodeFragment");
		fragmentTransaction.commit();
	}

	@Override
	public void finish() {
		super.finish();
		// Called right after super.finish so the slide-out applies to this activity's exit,
		// whichever path calls finish.
		overridePendingTransition(R.anim.slide_in_from_left,
				R.anim.slide_out_to_right);
	}

	@Override
	public void onClick(View arg0) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(InformationActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(InformationActivity.this);
	}

}
