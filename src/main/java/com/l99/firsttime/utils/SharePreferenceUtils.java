/*
 * Each getInstance call builds a new wrapper around the app's private preferences file of that
 * name. The getters return the given default when a key is missing.
 */
package com.l99.firsttime.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.l99.firsttime.app.DoveboxApp;

/**
 * One preferences file by name; each set is written at once.
 */
public class SharePreferenceUtils {

	private final SharedPreferences prefs;

	private SharePreferenceUtils(String name) {
		prefs = DoveboxApp.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static SharePreferenceUtils getInstance(String name) {
		return new SharePreferenceUtils(name);
	}

	public int getIntValue(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public void setIntValue(String key, int value) {
		// commit blocks the calling thread until the value is stored, so calling this on the UI
		// thread can stall it.
		prefs.edit().putInt(key, value).commit();
	}

	public String getStringValue(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public void setStringValue(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}
}
