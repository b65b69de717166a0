package com.l99.firsttime.thirdparty.sns.qq;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one progress dialog shown while a sign-in or share is under way.
 */
public class QQUtil {

	private static ProgressDialog sDialog;

	/**
	 * Replaces the dialog already showing, if any. The context must be an activity.
	 */
	public static void showProgressDialog(Context context, String title, String message) {
		dismissDialog();
		sDialog = ProgressDialog.show(context, title, message);
	}

	public static boolean isShowingDialog() {
		return sDialog != null && sDialog.isShowing();
	}

	public static void dismissDialog() {
		if (sDialog != null) {
			if (sDialog.isShowing()) {
				sDialog.dismiss();
			}
			sDialog = null;
		}
	}
}
