/*
 * Stand-in for Umeng's com.umeng.update.UmengUpdateAgent (an update service, not rebuilt here):
 * the check finds no newer version, so nothing is shown.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void update(Context context) {
	}
}
