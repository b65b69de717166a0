/*
 * Reads device state, such as the connection type and the free external storage, and builds
 * intents that hand photo, gallery, SMS and mail work to other apps. The intent builders only
 * construct intents, and callers start them. Hiding the keyboard acts directly through the input
 * method service.
 */
package com.l99.firsttime.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;

/**
 * Device state and the intents that hand work to other apps.
 */
public class SystemSupport {

	/**
	 * UNKOWN means no usable connection.
	 */
	public enum DoveBoxNetState {
		WIFI, MOBILE, UNKOWN
	}

	public static DoveBoxNetState getNetState(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and no active network both count as no connection.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		// A network that exists but is still connecting also maps to UNKOWN.
		if (info == null || !info.isConnected()) {
			return DoveBoxNetState.UNKOWN;
		}
		// Any connected type other than Wi-Fi, such as Ethernet, is reported as MOBILE.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? DoveBoxNetState.WIFI : DoveBoxNetState.MOBILE;
	}

	public static void hideSoftKeyboard(Activity activity, View view) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && view != null) {
			// Flag 0 hides the keyboard however it was shown; the view only supplies its window
			// token.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * The camera writes the photo to the given file.
	 */
	public static Intent getStartCameraIntent(File file) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT set, the camera saves the full-size photo to this file instead of
		// returning a thumbnail.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		return intent;
	}

	public static Intent getStartGalleryIntent() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		return intent;
	}

	public static Intent getStartMessageIntent(String body) {
		// An smsto: uri without a number lets the user choose the recipient in the messaging app.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		intent.putExtra("sms_body", body);
		return intent;
	}

	/**
	 * A null address list leaves the recipients to the user.
	 */
	public static Intent getStartEmailIntent(String[] to, String subject, String body) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		if (to != null) {
			intent.putExtra(Intent.EXTRA_EMAIL, to);
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		return intent;
	}

	/**
	 * Free space on external storage, in KB.
	 */
	public static long readSDCard() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Available blocks times block size gives bytes, and dividing by 1024 gives KB: 1000
		// blocks of 4096 bytes give 4000.
		return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / 1024;
	}
}
