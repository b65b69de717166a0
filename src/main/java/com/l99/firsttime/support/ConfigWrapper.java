/*
 * Wraps one private SharedPreferences file in static, synchronized getters and setters. initialize
 * must run first, because every other method uses the static prefs or editor and throws a
 * NullPointerException before it. Writes go into one shared editor and reach storage only when
 * commit is called.
 */
package com.l99.firsttime.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 使用包装便捷类
 * 
 */
public class ConfigWrapper {

	private static SharedPreferences prefs;
	private static SharedPreferences.Editor editor;

	private static final String PREFS_NAME = "config";

	/**
	 * Calling this again replaces the editor, so puts not yet committed on the old one are lost.
	 */
	public static void initialize(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public static synchronized boolean contains(String key) {
		return prefs.contains(key);
	}

	/**
	 * Overloads resolve by the static type of the default: get(key, 0) reads an int and get(key,
	 * 0L) reads a long. Asking for a type other than the stored one throws ClassCastException.
	 */
	public static synchronized boolean get(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public static synchronized float get(String key, float defValue) {
		return prefs.getFloat(key, defValue);
	}

	public static synchronized int get(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public static synchronized long get(String key, long defValue) {
		return prefs.getLong(key, defValue);
	}

	public static synchronized String get(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public static synchronized void put(String key, boolean value) {
		editor.putBoolean(key, value);
	}

	public static synchronized void put(String key, float value) {
		editor.putFloat(key, value);
	}

	public static synchronized void put(String key, int value) {
		editor.putInt(key, value);
	}

	public static synchronized void put(String key, long value) {
		editor.putLong(key, value);
	}

	public static synchronized void put(String key, String value) {
		editor.putString(key, value);
	}

	/**
	 * Writes the pending puts, removes and clears synchronously. Until then, get keeps returning
	 * the old values.
	 */
	public static synchronized void commit() {
		editor.commit();
	}

	/**
	 * Like put, this takes effect only at commit. Android applies a clear before the other edits
	 * in the same commit.
	 */
	public static synchronized void clear() {
		editor.clear();
	}

	public static synchronized void remove(String key) {
		editor.remove(key);
	}

}
