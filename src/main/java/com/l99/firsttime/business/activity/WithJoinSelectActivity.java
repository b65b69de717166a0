/*
 * Screen for joining a group by QR code or by voice. A scan comes back through onActivityResult
 * with request code 32, and its text is sent by prefix to one of the ScanResultListener methods.
 * The activity is also the OnScanListener, so a scanned user code lands in scanResultUser here:
 * the user's own number opens MainActivity on the "me" tag, and any other number asks for that
 * user's profile.
 */
package com.l99.firsttime.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.l99.firsttime.R;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.base.activity.BaseFragmentActivity;
import com.l99.firsttime.business.interfaces.OnScanListener;
import com.l99.firsttime.httpclient.dto.dovbox.UserFull;
import com.l99.firsttime.support.Start;

import unnamed.ScanActions;
import unnamed.UserRequests;

public class WithJoinSelectActivity extends BaseFragmentActivity implements View.OnClickListener,
		OnScanListener {
	/**
	 * Built in onCreate with this activity as the context and both listeners, so scan callbacks
	 * return here.
	 */
	private ScanActions.ScanResultListener joinScanner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		joinScanner = new ScanActions.ScanResultListener(this, this, this);
		setContentView(R.layout.activity_with_join_select);
		initView();
	}

	public void initView() {
		findViewById(R.id.cancel_tv).setOnClickListener(this);
		findViewById(R.id.scan_qrcode).setOnClickListener(this);
		findViewById(R.id.scan_voice).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_tv:
			finishThis();
			break;
		case R.id.scan_qrcode:
			// 请求码32, 扫描结果在onActivityResult中处理
			Start.start(this, CaptureActivity.class, 32,
					R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			break;
		case R.id.scan_voice:
			Bundle bundle = new Bundle();
			// TYPE_OTHER opens VoiceJoinFragment; the create screen passes TYPE_VOICE instead.
			bundle.putInt("type", WithVoiceActivity.TYPE_OTHER);
			Start.start(this, WithVoiceActivity.class, bundle, R.anim.slide_in_from_right,
					R.anim.slide_out_to_left);
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK with request code 32 is handled; any other result is ignored.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case 32:
				String scanResult = data.getExtras().getString("result");
				// The user prefix is checked before the group-join prefix; anything else goes to
				// scanResultOthers.
				if (scanResult.startsWith("http://qr.example/user/")) {
					joinScanner.scanResultUser(scanResult);
				} else if (scanResult.startsWith("http://qr.example/with_join/")) {
					joinScanner.scanResultWith(scanResult);
				} else {
					joinScanner.scanResultOthers(scanResult);
				}
				break;
			}
			break;
		}
	}

	@Override
	public void scanResultUser(String scanResult) {
		// Removes the user prefix to leave the number, so the prefix followed by "10086" gives
		// "10086".
		String long_no = scanResult.replaceAll("http://qr.example/user/", "");
		long scannedNo;
		try {
			scannedNo = Long.parseLong(long_no);
		} catch (NumberFormatException e) {
			// A part that is not a number is treated as an unknown code.
			scanResultOthers(scanResult);
			return;
		}
		UserFull loginUser = UserState.getInstance().getUser();
		// Compared with the long number from the scanned code, not with the account id.
		if (loginUser != null && loginUser.long_no == scannedNo) {
			Bundle bundle = new Bundle();
			bundle.putString("tag", "me");
			Start.start(this, MainActivity.class, bundle, R.anim.slide_in_from_right,
					R.anim.slide_out_to_left);
			finish();
		} else {
			openProfile(long_no);
		}
	}

	@Override
	public void scanResultWith(String result) {
	}

	@Override
	public void scanResultOthers(String result) {
	}

	void openProfile(String long_no) {
		// Passes this class's simple name as the tag of the request.
		UserRequests.getProfile(this, long_no, this.getClass().getSimpleName());
	}

	public void finishThis() {
		this.finish();
		this.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes the activity, and finishThis then applies the slide-out
		// animation.
		super.onBackPressed();
		finishThis();
	}
}
