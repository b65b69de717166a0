package com.l99.firsttime.app;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import unnamed.DeviceInfo;

/**
 * Base of the Application: keeps the instance for the static device helpers, and ends the process
 * for the crash handlers.
 */
public class BaseApplication extends Application {

	private static BaseApplication sApplication;

	@Override
	public void onCreate() {
		super.onCreate();
		sApplication = this;
	}

	/**
	 * Device id sent as machine_code and in the deviceId header; see DeviceInfo for the fallbacks.
	 * Null before the Application has been created.
	 */
	public static String getDeviceId_2() {
		return sApplication == null ? null : DeviceInfo.getDeviceId(sApplication);
	}

	/**
	 * The telephony device id, or null when the device has none or does not give it.
	 */
	public static String getIMEI() {
		try {
			TelephonyManager tm = (TelephonyManager) sApplication.getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getDeviceId();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Ends the process; the crash handlers call it after logging.
	 */
	public void exit() {
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(1);
	}
}
