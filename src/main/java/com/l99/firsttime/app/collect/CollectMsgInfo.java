/*
 * Captures one report at construction time: app version, build and device fields, network type,
 * the current user's long_no and a timestamp, plus the code, status, url and message the caller
 * passes in.
 */
package com.l99.firsttime.app.collect;

import android.content.Context;
import android.os.Build;

import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.utils.NetworkUtils;
import com.l99.firsttime.utils.PackageUtils;

public class CollectMsgInfo {

	public int app_version_code;
	public String app_version_name;
	public String model;
	public String product;
	public String board;
	public int sdk_int;
	public String network;
	public String display;

	public long long_no;
	public long time;

	public int status;
	public String url;
	public int code;

	public String error_msg;

	public CollectMsgInfo(int code, int status, String url, String error_msg) {
		Context context = DoveboxApp.getInstance()
				.getApplicationContext();

		app_version_code = PackageUtils.getVersionCode(context);
		app_version_name = PackageUtils.getVersionName(context);

		product = Build.PRODUCT;
		model = Build.MODEL;
		board = Build.BOARD;
		display = Build.DISPLAY;

		sdk_int = Build.VERSION.SDK_INT;

		network = getNetwork(context);

		// A logged-out user is recorded as 0.
		long_no = UserState.getInstance().isLoggedOn() ? UserState
				.getInstance().getUser().long_no : 0;
		time = System.currentTimeMillis();

		this.code = code;
		this.status = status;
		this.url = url;
		this.error_msg = error_msg;
	}

	/**
	 * Type 1 gives "wifi", type 2 the mobile network type name, and any other value keeps
	 * "unknow".
	 */
	public String getNetwork(Context context) {
		String net = "unknow";

		int n = NetworkUtils.getNetworkType(context);
		if (n == 1) {
			net = "wifi";
		} else if (n == 2) {
			net = NetworkUtils.getMobileNetworkTypeName();
		}

		return net;
	}

}
