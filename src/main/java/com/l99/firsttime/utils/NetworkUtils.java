package com.l99.firsttime.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.l99.firsttime.app.DoveboxApp;

/**
 * Network state and installed-app checks.
 */
public class NetworkUtils {

	/**
	 * Returns false when there is no active network.
	 */
	public static boolean isConn(Context context) {
		NetworkInfo network = getActiveNetwork(context);
		return network != null && network.isAvailable();
	}

	/**
	 * As isConn; when offline and showToast is set, also tells the user.
	 */
	public static boolean checkNetworkState(Context context, boolean showToast) {
		boolean connected = isConn(context);
		if (!connected && showToast) {
			ToastUtils.showNetUnvailableTip(context);
		}
		return connected;
	}

	/**
	 * 1 for Wi-Fi, 2 for any other connection, 0 when not connected.
	 */
	public static int getNetworkType(Context context) {
		NetworkInfo network = getActiveNetwork(context);
		if (network == null || !network.isConnected()) {
			return 0;
		}
		return network.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}

	/**
	 * The kind of the active mobile network (for example "LTE"), or null without one.
	 */
	public static String getMobileNetworkTypeName() {
		NetworkInfo network = getActiveNetwork(DoveboxApp.getInstance());
		if (network == null || network.getType() == ConnectivityManager.TYPE_WIFI) {
			return null;
		}
		return network.getSubtypeName();
	}

	/**
	 * Whether the app with this package name (for example WeChat's) is installed.
	 */
	public static boolean getMatchPacket(String packageName) {
		try {
			DoveboxApp.getInstance().getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}
}
