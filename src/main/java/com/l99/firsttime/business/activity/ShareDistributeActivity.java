/*
 * Receives an image shared from another app and passes its file path to the new-record screen,
 * after a login if one is needed. A logged-in user goes straight through and this screen closes at
 * once. Otherwise login opens with request code 1, and onActivityResult retries the share when
 * login succeeds. A result other than OK just closes the screen.
 */
package com.l99.firsttime.business.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.l99.firsttime.R;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.base.activity.BaseFragmentActivity;
import com.l99.firsttime.support.Start;

import java.util.ArrayList;

public class ShareDistributeActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (UserState.getInstance().isLoggedOn()) {
			openSharedImage();
			finish();
		} else {
			// 跳转到登录页面
			Start.start(this, LoginActivity.class, 1,
					R.anim.slide_in_from_right, R.anim.slide_out_to_left);
		}
	}

	private void openSharedImage() {
		// A share with no EXTRA_STREAM Uri closes the screen without opening anything.
		Uri imageUri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
		if (imageUri != null) {
			ArrayList<String> mSelectPhotoList = new ArrayList<String>();
			mSelectPhotoList.add(SelectPhotosWindowActivity.getPath(this,
					imageUri));

			Bundle b = new Bundle();
			b.putStringArrayList("LocalPhoto", mSelectPhotoList);
			RecordNewFirstTimeActivity
					.launche(this, 3, b);
		} else {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			finish();
		} else {
			switch (requestCode) {
			case 1:
				openSharedImage();
				break;
			default:
				break;
			}
			// Finishes after any OK result, so this screen does not stay open once login returns.
			finish();
		}
	}
}
