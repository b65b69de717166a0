package com.l99.firsttime.thirdparty.sns.qq;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What a QQ sign-in keeps: the user's id ("USERID"), nick name ("NICK"), avatar URL ("AVATAR") and
 * gender ("GENDER"), in the app's private preferences.
 */
public class QQTokenKeeper {

	private static final String PREFERENCES_NAME = "com_l99_firsttime_qq";

	private final SharedPreferences preferences;

	private QQTokenKeeper(Context context) {
		preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
	}

	/**
	 * A new keeper each time, so a new Application never reads through an old one's preferences.
	 */
	public static QQTokenKeeper getInstances(Context context) {
		return new QQTokenKeeper(context);
	}

	public String getStringValue(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public int getIntValue(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public void save(String userId, String nick, String avatar, int gender) {
		preferences.edit().putString("USERID", userId).putString("NICK", nick).putString("AVATAR", avatar)
				.putInt("GENDER", gender).commit();
	}

	public void clear() {
		preferences.edit().clear().commit();
	}
}
