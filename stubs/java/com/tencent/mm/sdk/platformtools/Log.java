/*
 * Stand-in for the old WeChat SDK's logger com.tencent.mm.sdk.platformtools.Log: hands on to
 * android.util.Log.
 */
package com.tencent.mm.sdk.platformtools;

public class Log {

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}
}
