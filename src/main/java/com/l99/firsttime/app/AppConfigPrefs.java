package com.l99.firsttime.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide settings that are not the user's (guides seen, device registered, URL environment,
 * sort order). Kept apart from ConfigWrapper, so a logout's clear leaves them; each save is
 * written at once.
 */
public class AppConfigPrefs {

	private static final String PREFS_NAME = "app_config";

	private final SharedPreferences prefs;

	private AppConfigPrefs(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Cheap: the platform keeps one SharedPreferences per file and application.
	 */
	public static AppConfigPrefs getInstances(Context context) {
		return new AppConfigPrefs(context);
	}

	public boolean getBooleanValue(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public void saveBooleanValue(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public int getIntValue(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public void saveIntValue(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}
}
