/*
 * Builds an Identification from the device MAC address, device id and IMEI, the latitude and
 * longitude held in static DoveboxApp fields, and the current time in milliseconds.
 */
package com.l99.firsttime.utils;

import android.content.Context;

import com.l99.firsttime.app.BaseApplication;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.httpclient.dto.firsttime.Identification;

public class IUtils {
	/*
	 * 初始化Identification对象
	 */
	public static Identification initId(Context context) {
		Identification id = new Identification();
		id.setMac(IPUtils.getLocalMacAddress(context));
		id.setDevieId(BaseApplication.getDeviceId_2());
		id.setImei(BaseApplication.getIMEI());
		id.setLat(DoveboxApp.mLatitude);
		id.setLng(DoveboxApp.mLongitude);
		id.setTimestamp(System.currentTimeMillis());
		return id;
	}
}
