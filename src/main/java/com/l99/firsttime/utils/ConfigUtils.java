/*
 * Keeps a release-environment flag in the private "firsttime" SharedPreferences file. The file is
 * reached through the application instance captured when the class loads, so that instance must
 * exist first.
 */
package com.l99.firsttime.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.app.urlconfig.UrlConfigManager;

/**
 * 对于APP用到的而本地需要长期保持的配置文件统一使用此类操作
 * 
 */
public class ConfigUtils {

	private static Context context = DoveboxApp.getInstance();
	private static final String configPath = "firsttime";
	private static final String key_is_release = "key_netEnvironment";

	private static SharedPreferences getShareprePreferences() {
		return context.getSharedPreferences(configPath, Context.MODE_PRIVATE);
	}

	public static void setReleaseEnbale(boolean isRelease) {
		getShareprePreferences().edit().putBoolean(key_is_release, isRelease)
				.commit();
	}

	public static boolean isRelease() {
		boolean isRelease;
		// With no stored value and UrlConfigManager.currentState equal to 1, false is written and
		// returned, so later calls read false from the file. In every other case a missing key
		// reads as true.
		if (!getShareprePreferences().contains(key_is_release)
				&& UrlConfigManager.currentState == 1) {
			setReleaseEnbale(false);
			isRelease = false;
		} else {
			isRelease = getShareprePreferences().getBoolean(key_is_release,true); // 默认为发布环境
		}

		return isRelease;
	}

}
