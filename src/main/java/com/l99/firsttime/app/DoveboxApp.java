package com.l99.firsttime.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.l99.firsttime.app.urlconfig.UrlConfigManager;
import com.l99.firsttime.business.receiver.HomeKeyBroadcastReceiver;
import com.l99.firsttime.business.receiver.NetStatusChangeReceiver;
import com.l99.firsttime.business.receiver.ScreenStateReceiver;
import com.l99.firsttime.httpclient.dto.dovbox.Type;
import com.l99.firsttime.support.ConfigWrapper;
import com.l99.firsttime.support.SystemSupport;
import com.l99.firsttime.thirdparty.lockpatternview.LockPatternUtils;
import com.l99.firsttime.utils.IpConfigUtil;
import com.l99.firsttime.utils.PackageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import unnamed.CrashHandler;
import unnamed.WithChatService;

/**
 * The Application. Its start-up prepares what the screens take for granted: the preferences, the
 * crash handler, the image loader, the saved URL environment, the server list, the listener of
 * group events and the receivers that arm the gesture lock.
 */
public class DoveboxApp extends BaseApplication {

	/**
	 * Market id sent with a third-party login.
	 */
	public static final String L99 = "L99";

	// Written by the splash's location lookup.
	public static String mCityName;
	public static double mLatitude;
	public static double mLongitude;

	public static int statusBarHeight;
	public static int screenWidth;
	public static int screenHeight;

	/**
	 * Set at start and on every connectivity change.
	 */
	public static SystemSupport.DoveBoxNetState mNetState;

	/**
	 * Content categories; null until something loads them, and every reader checks for null.
	 */
	public static List<Type> mTypes;

	private static DoveboxApp instance;
	private static String appChannel;

	public boolean isRegister;
	// 100 WeChat friend, 101 WeChat timeline: the platform of the share in progress.
	public int wxPlatform;
	public int wxSyncType;
	public long dashboardId;

	private LockPatternUtils lockPatternUtils;

	public static DoveboxApp getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ConfigWrapper.initialize(this);
		CrashHandler.getInstance().init(this);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		mNetState = SystemSupport.getNetState(this);

		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

		// The environment chosen on the URL config screen survives a restart.
		UrlConfigManager.updateUrl(AppConfigPrefs.getInstances(this).getIntValue("cur_env",
				UrlConfigManager.currentState));
		// The splash waits until this has read the server list.
		IpConfigUtil.initIpConfig(this, null);
		// Group events pushed over IM become the local broadcasts the "With" screens listen to.
		WithChatService.registerXMLPPNoticeEventListener(this);

		// Screen and connectivity broadcasts reach only receivers registered at run time.
		registerSystemReceiver(new ScreenStateReceiver(), Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF);
		registerSystemReceiver(new HomeKeyBroadcastReceiver(), Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerSystemReceiver(new NetStatusChangeReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				mNetState = SystemSupport.getNetState(context);
				super.onReceive(context, intent);
			}
		}, ConnectivityManager.CONNECTIVITY_ACTION);
	}

	private void registerSystemReceiver(BroadcastReceiver receiver, String... actions) {
		IntentFilter filter = new IntentFilter();
		for (String action : actions) {
			filter.addAction(action);
		}
		// System broadcasts still reach a receiver that is not exported.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	/**
	 * The channel named by the manifest's UMENG_CHANNEL meta-data, or null when it has none.
	 */
	public static String getAppChannelInfo() {
		if (appChannel == null && instance != null) {
			try {
				ApplicationInfo info = instance.getPackageManager().getApplicationInfo(
						instance.getPackageName(), PackageManager.GET_META_DATA);
				Bundle metaData = info.metaData;
				if (metaData != null && metaData.get("UMENG_CHANNEL") != null) {
					appChannel = String.valueOf(metaData.get("UMENG_CHANNEL"));
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return appChannel;
	}

	public String getUserAgent() {
		return "FirstTime/" + PackageUtils.getVersionName(this) + " (Android " + Build.VERSION.RELEASE + "; "
				+ Build.MODEL + ")";
	}

	/**
	 * The first IPv4 address of this device that is not a loopback one, or "" without a network.
	 */
	public String getIp() {
		try {
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public LockPatternUtils getLockPatternUtils() {
		if (lockPatternUtils == null) {
			lockPatternUtils = new LockPatternUtils(this);
		}
		return lockPatternUtils;
	}
}
