package com.l99.firsttime.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.l99.firsttime.R;
import com.l99.firsttime.app.AppDir;
import com.l99.firsttime.base.activity.BaseFragmentActivity;
import com.l99.firsttime.support.SystemSupport;
import com.l99.firsttime.thirdparty.imageeditor.utils.PhotoUitls;
import com.l99.firsttime.utils.Utils;

import java.io.File;
import java.util.ArrayList;

/**
 * The "take a photo or choose from the album" window; a tap beside the choices closes it.
 * <p>
 * Mode 0 (the default) starts a new first time: RecordNewFirstTimeActivity opens on the camera or
 * the album, with the extras this window was given (a "with" group's withId and withName). Mode 1
 * picks an avatar: the photo taken or chosen is cropped into avatarFile, and RESULT_OK is returned
 * with the crop's inline "data" bitmap when it gave one.
 */
public class SelectPhotosWindowActivity extends BaseFragmentActivity implements View.OnClickListener {

	public static final int MODE_RECORD = 0;
	public static final int MODE_AVATAR = 1;

	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_ALBUM = 2;

	/** The cropped avatar of the last mode 1 pick; callers read it after RESULT_OK. */
	public static File avatarFile;

	private int mode;
	/** Where the camera writes the photo that is then cropped. */
	private File cameraFile;

	public static void launche(Activity activity, int mode, Bundle b) {
		Intent intent = new Intent(activity, SelectPhotosWindowActivity.class);
		intent.putExtras(b);
		intent.putExtra("mode", mode);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.hold);
	}

	/**
	 * The file path behind a picture's uri, or null when it has none.
	 */
	public static String getPath(Context context, Uri uri) {
		return PhotoUitls.getRealPathFromURI(context, uri);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectphotowindow);
		mode = getIntent().getIntExtra("mode", MODE_RECORD);
		if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
			cameraFile = new File(savedInstanceState.getString("cameraFile"));
		}
		findViewById(R.id.main).setOnClickListener(this);
		findViewById(R.id.take).setOnClickListener(this);
		findViewById(R.id.pictures).setOnClickListener(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The camera app may outlive this activity.
		if (cameraFile != null) {
			outState.putString("cameraFile", cameraFile.getAbsolutePath());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.take:
			if (mode == MODE_AVATAR) {
				cameraFile = new File(AppDir.getInstances(this).getSaveImagePath() + Utils.getTakephotoFileName());
				startActivityForResult(SystemSupport.getStartCameraIntent(cameraFile), REQUEST_CAMERA);
			} else {
				record(0);
			}
			break;
		case R.id.pictures:
			if (mode == MODE_AVATAR) {
				startActivityForResult(SystemSupport.getStartGalleryIntent(), REQUEST_ALBUM);
			} else {
				record(1);
			}
			break;
		case R.id.main:
			finish();
			break;
		}
	}

	/**
	 * Opens the composer on the camera (0) or the album (1) and closes this window.
	 */
	private void record(int recordMode) {
		Bundle b = new Bundle();
		if (getIntent().getExtras() != null) {
			b.putAll(getIntent().getExtras());
		}
		// A "mode" inside the bundle would override recordMode.
		b.remove("mode");
		b.putStringArrayList("LocalPhoto", new ArrayList<String>());
		RecordNewFirstTimeActivity.launche(this, recordMode, b);
		finish();
	}

	/**
	 * A cancelled camera, album or crop leaves the window open for another choice.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_CAMERA) {
			crop(Uri.fromFile(cameraFile));
		} else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
			crop(data.getData());
		} else if (PhotoUitls.isCropImage(requestCode, resultCode)) {
			Intent result = new Intent();
			result.putExtra("data", PhotoUitls.getCropBitmap(requestCode, resultCode, data));
			setResult(RESULT_OK, result);
			finish();
		}
	}

	private void crop(Uri uri) {
		avatarFile = new File(AppDir.getInstances(this).getSaveImagePath() + "avatar_" + Utils.getTakephotoFileName());
		PhotoUitls.startPicCut(this, uri, avatarFile);
	}
}
