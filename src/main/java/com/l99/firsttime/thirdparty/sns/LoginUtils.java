package com.l99.firsttime.thirdparty.sns;

import android.app.Activity;
import android.text.TextUtils;

import com.l99.firsttime.thirdparty.sns.sinawb.SinaWBTokenKeeper;

public class LoginUtils {

	/**
	 * True when no Weibo access token is kept, so a Weibo sign-in must come before sharing there.
	 */
	public static boolean ToSinaWBLogin(Activity activity) {
		return TextUtils.isEmpty(SinaWBTokenKeeper.readAccessToken(activity));
	}
}
