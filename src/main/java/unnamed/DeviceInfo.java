/*
 * Reads device state: whether the screen is on, and a device identifier kept in a static cache for
 * the life of the process.
 */
package unnamed;

import android.content.Context;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * 设备信息
 * 
 */
public class DeviceInfo {

	public static boolean isScreenOn(Context context) {

		PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		return powerManager.isScreenOn();

	}

	private static String cachedDeviceId;

	/**
	 * Tries the telephony device id, then the subscriber id, then a random UUID, and swallows any
	 * exception from the telephony calls. Once cached, the value never changes, so a random
	 * fallback stays the same only until the process restarts.
	 */
	public static String getDeviceId(Context context) {
		if (cachedDeviceId == null) {
			TelephonyManager mTm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			try {
				cachedDeviceId = mTm.getDeviceId();
				if (cachedDeviceId == null) {
					cachedDeviceId = mTm.getSubscriberId();
				}
			} catch (Exception e) {
				// ignored; falls back to a random id below
			}
			if (cachedDeviceId == null) {
				cachedDeviceId = UUID.randomUUID().toString();
			}
		}

		return cachedDeviceId;
	}
}
