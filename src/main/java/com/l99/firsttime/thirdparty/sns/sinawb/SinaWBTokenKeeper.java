package com.l99.firsttime.thirdparty.sns.sinawb;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What a Sina Weibo sign-in keeps: the access token ("TOKEN"), the user's id ("USERID"), name
 * ("NAME"), avatar URL ("AVATAR") and gender ("GENDER"), in the app's private preferences.
 */
public class SinaWBTokenKeeper {

	private static final String PREFERENCES_NAME = "com_l99_firsttime_sina_weibo";
	private static final String KEY_TOKEN = "TOKEN";

	private static SharedPreferences getPreferences(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
	}

	public static String getStringValue(Context context, String key, String defValue) {
		return getPreferences(context).getString(key, defValue);
	}

	public static int getIntValue(Context context, String key, int defValue) {
		return getPreferences(context).getInt(key, defValue);
	}

	/**
	 * The kept access token, or "" before a sign-in.
	 */
	public static String readAccessToken(Context context) {
		return getStringValue(context, KEY_TOKEN, "");
	}

	public static void save(Context context, String token, String userId, String name, String avatar,
			int gender) {
		getPreferences(context).edit().putString(KEY_TOKEN, token).putString("USERID", userId)
				.putString("NAME", name).putString("AVATAR", avatar).putInt("GENDER", gender).commit();
	}

	public static void clear(Context context) {
		getPreferences(context).edit().clear().commit();
	}
}
