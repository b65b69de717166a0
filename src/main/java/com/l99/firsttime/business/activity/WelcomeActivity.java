/*
 * Splash screen that waits at least 1.5 s and then opens either the guide screen or the main
 * screen, while it resolves the device's city from a location fix in the background and, on first
 * launch, asks the launcher to add a home-screen shortcut. onCreate builds the view, posts
 * loadCityName 10 ms later, and records in the create_Shortcut preferences that the shortcut
 * broadcast was sent. loadCityName starts a thread with its own Looper that tries GPS and then the
 * network provider, writing the city and coordinates into DoveboxApp's static fields; the listener
 * keeps geocoding new fixes until a city is found, then stopLocationUpdates ends that Looper. Both
 * the navigation runnable and the friend refresh wait on the main thread until IpConfigUtil
 * reports init complete, and a back press before then stops the move to the main screen.
 */
package com.l99.firsttime.business.activity;

import android.content.Context;
import android.content.Intent;
import android.content.Intent.ShortcutIconResource;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.l99.firsttime.R;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.base.activity.BaseFragmentActivity;
import com.l99.firsttime.business.activity.lockpattern.GestureLockSettings;
import com.l99.firsttime.business.interfaces.IUIInit;
import com.l99.firsttime.business.interfaces.OnConfirmListener;
import com.l99.firsttime.guide.GuideActivity;
import com.l99.firsttime.support.Start;
import com.l99.firsttime.thirdparty.xg.XGUtils;
import com.l99.firsttime.utils.IpConfigUtil;
import com.l99.firsttime.widget.GuideView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import unnamed.FriendCache;

/**
 * Of the IUIInit methods, only initView does work; findView and initListener are empty.
 */
public class WelcomeActivity extends BaseFragmentActivity implements IUIInit {
	/**
	 * Found in initView; its postDelayed timer also drives the choice between the guide screen and
	 * the main screen.
	 */
	private GuideView guideView;
	/**
	 * Opens the create_Shortcut file, whose isCreate flag marks that the shortcut broadcast was
	 * already sent, so later launches skip it.
	 */
	private SharedPreferences sharedPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		// timeCost covers only initView and posting the runnable, because loadCityName runs later
		// from the handler.
		long timeStart = System.currentTimeMillis();
		initView();
		// Deferred by 10 ms through the main-thread handler, so onCreate returns before the
		// location work and the exception-handler setup begin.
		handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						// 初始化位置服务
						loadCityName();
					}
				}, 10);
		long timeCost = System.currentTimeMillis() - timeStart;
		Log.d("WelcomeActivity", "SplashStartTimeCost:" + timeCost);

		sharedPrefs = getSharedPreferences("create_Shortcut", Context.MODE_PRIVATE);
		// Defaults to false, so on first launch, or after the app's data is cleared, the shortcut
		// is requested.
		boolean isCreate = sharedPrefs.getBoolean("isCreate", false);
		if (!isCreate){
			createShortcut();

			sharedPrefs.edit();
			SharedPreferences.Editor editor = sharedPrefs.edit();
			editor.putBoolean("isCreate", true);
			editor.commit();

		}
	}

	// 最近一次解析出的城市名
	private static String cityName = null;
	/**
	 * Runs on the main thread. A separate thread does the location work because
	 * requestLocationUpdates delivers callbacks on the Looper of the thread that registers.
	 */
	private void loadCityName(){
		initDataAndFriends();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Gives this thread a Looper, so the listener that getCityName registers receives
				// onLocationChanged here and stopLocationUpdates can quit it.
				Looper.prepare();
				// Tries GPS first (useNetwork false). Null comes back when GPS is off, when there
				// is no last known fix, or when no city has been resolved yet.
				DoveboxApp.mCityName = getCityName(getApplicationContext(), false);
				if(DoveboxApp.mCityName == null){
					Log.e("jasont", "Load Address Fail");
					// The second try uses the network provider. If GPS was on, both providers are
					// now registered with the same listener, and the single removeUpdates call
					// drops both.
					DoveboxApp.mCityName = getCityName(getApplicationContext(), true);
				}
				// When a city was found, the updates are removed and quit() runs before loop(), so
				// loop() returns at once and the thread ends. Otherwise the thread keeps looping to
				// receive onLocationChanged updates until one of them finds the city.
				if(DoveboxApp.mCityName != null)
					stopLocationUpdates();
				Looper.loop();
			}
		}).start();
	}

	/**
	 * Each call installs one more wrapping exception handler and posts one more polling runnable;
	 * it is called from loadCityName and from handler message 0.
	 */
	private void initDataAndFriends() {

		// This replaces the process-wide handler; an uncaught exception on any thread without
		// its own handler is printed and then passed to the previous handler.
		final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				ex.printStackTrace();
				if (previousHandler != null)
					previousHandler.uncaughtException(thread, ex);
			}
		});
		// Runs on the main thread and polls every 100 ms until IpConfigUtil reports init complete.
		// The friend cache is refreshed, and the IM connection made, only for a logged-on user.
		handler.post(new Runnable() {
			@Override
			public void run() {
				// While this loop waits, the main thread handles no other messages, including the
				// delayed runnable from initView.
				while (!IpConfigUtil.isInitComplete()) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
				if (UserState.getInstance().isLoggedOn()) {
					FriendCache.updataFriend(WelcomeActivity.this, null);
					UserState.getInstance().startIM(WelcomeActivity.this);
				}
			}
		});
	}

	/**
	 * Created on the main thread during construction without a Looper argument, so it is bound to
	 * the main Looper. Message 0 reruns initDataAndFriends and other codes are ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				initDataAndFriends();
				break;

			default:
				break;
			}
		}

	};

	/**
	 * Registers locationListener for updates every 10 s or 10 m, then geocodes the provider's last
	 * known fix, stores its coordinates in DoveboxApp and returns the static cityName. That value
	 * keeps its earlier content when geocoding gives nothing or throws.
	 */
	public String getCityName(Context context, boolean useNetwork){
		String serviceName = Context.LOCATION_SERVICE;
		String provider;
		LocationManager locationManager = (LocationManager) context
				.getSystemService(serviceName);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(false);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		// Example: with GPS on and useNetwork false, GPS is chosen. With GPS off and useNetwork
		// false, null is returned without registering, even if the network provider is on.
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !useNetwork){
			provider = LocationManager.GPS_PROVIDER;
			locationManager.requestLocationUpdates(provider, 1000 * 10, 10, locationListener);
		}else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) && useNetwork){
			provider = LocationManager.NETWORK_PROVIDER;
			locationManager.requestLocationUpdates(provider, 1000 * 10, 10, locationListener);
		}else
			return null;

		if(provider ==null){
			Log.e("jasont", "provider =null");
			return null;
		}else
			Log.e("jasont", provider);
		// Can be null right after registering, when no cached fix exists; null is then returned
		// and the listener supplies the city later.
		Location location = locationManager
				.getLastKnownLocation(provider);
		if(location ==null){
			Log.e("jasont", "location =null");
			return null;
		}

		if (location != null) {
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();
			Geocoder gc = new Geocoder(context, Locale.getDefault());
			List<Address> locationList = null;
			try {
				// Asks for at most one address and uses only its locality. An IOException, such as
				// an unreachable geocoder service, leaves cityName unchanged.
				locationList = gc.getFromLocation(latitude, longitude, 1);
				StringBuilder sb = new StringBuilder();
				if (locationList != null && locationList.size() > 0) {
					Address address = locationList.get(0);
					// cityName is static and shared with the listener, so it outlives this
					// activity. getLocality can return null, which overwrites any earlier city.
					cityName = address.getLocality();
				}
			} catch (IOException e) {
			}
			// The coordinates are stored even when no city was resolved.
			DoveboxApp.mLongitude = longitude;
			DoveboxApp.mLatitude= latitude;
		}
		return cityName;
	}

	/**
	 * Callbacks arrive on the location thread's Looper. Each fix overwrites the DoveboxApp
	 * coordinates and is geocoded again, and the status callbacks do nothing.
	 */
	LocationListener locationListener = new LocationListener() {

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onLocationChanged(Location location) {
			if (location != null) {
				Log.e("Map",
						"Location changed : Lat: " + location.getLatitude()
								+ " Lng: " + location.getLongitude());
				DoveboxApp.mLatitude = location.getLatitude();
				DoveboxApp.mLongitude = location.getLongitude();
				Geocoder gc = new Geocoder(WelcomeActivity.this,
						Locale.getDefault());
				List<Address> locationList = null;
				try {
					locationList = gc.getFromLocation(location.getLatitude(),
							location.getLongitude(), 1);
					StringBuilder sb = new StringBuilder();
					if (locationList != null && locationList.size() > 0) {
						Address address = locationList.get(0);
						cityName = address.getLocality();
					}
				} catch (IOException e) {
				}
				// Once cityName is non-null, including a value left from an earlier lookup,
				// updates stop and the location thread's Looper quits.
				if (cityName != null)
					stopLocationUpdates();
			}
		}
	};

	/** Runs on the location thread, whose Looper delivers the listener's callbacks. */
	private void stopLocationUpdates() {
		((LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
		// myLooper is the calling thread's Looper, so this must not run on the main thread, whose
		// Looper cannot be quit.
		Looper.myLooper().quit();
	}

	@Override
	public void initView() {
		// Fake bold draws the app name heavier without needing a bold typeface.
		TextView tv_name = (TextView) findViewById(R.id.app_name);
		tv_name.getPaint().setFakeBoldText(true);

		guideView = (GuideView) findViewById(R.id.guide_view);
		// Runs on the main thread no sooner than 1500 ms after posting, then polls every 100 ms
		// until IpConfigUtil finishes init.
		guideView.postDelayed(new Runnable() {

			@Override
			public void run() {
				while (!IpConfigUtil.isInitComplete()) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
				if (GuideView.isShowGuide(DoveboxApp.getInstance())) {
					Start.start(WelcomeActivity.this, GuideActivity.class);
					finish();
				} else {
					// After a back press the activity is already finishing, so the main screen is
					// not opened; the guide branch above does not check this flag.
					if(!WelcomeActivity.this.isBackPressed)
						gotoMainActivity(0);
				}
			}
		}, 1500);
	}

	@Override
	public void findView() {

	}

	@Override
	public void initListener() {

	}

	private void showGuideView() {
		OnConfirmListener callBack = new MainStartListener();
		guideView.initView(this, callBack);
		Animation mAnimation = AnimationUtils.loadAnimation(this,
				R.anim.delete_fadein);
		guideView.startAnimation(mAnimation);
		guideView.setVisibility(View.VISIBLE);
	}

	/**
	 * Given to the guide view as its confirm callback; confirming opens the main screen.
	 */
	private class MainStartListener implements OnConfirmListener {
		@Override
		public void confirmListener() {
			gotoMainActivity(0);
		}
	}

	/**
	 * An id of 0 sets only from_splash; a nonzero id also adds dashboard_id and the baidu flag.
	 * Both calls shown pass 0.
	 */
	private void gotoMainActivity(long baiduDashboardId) {
		Bundle bundle = new Bundle();
		if (baiduDashboardId != 0) {// 跳转详情页
			bundle.putLong("dashboard_id", baiduDashboardId);
			bundle.putBoolean("baidu", true);
		}
		bundle.putBoolean("from_splash", true);
		// For a known user, push registration uses the account id as a string before the main
		// screen starts.
		if (UserState.getInstance().getUser() != null) {
			Log.d("blocker",
					"user: " + UserState.getInstance().getUserAccountId());
			XGUtils.getInstances(WelcomeActivity.this).registerXG(
					UserState.getInstance().getUser().account_id + "");
		}
		Start.start(WelcomeActivity.this, MainActivity.class, bundle);
		GestureLockSettings.setGestureNeedShowOn();
		// finish keeps the splash out of the back stack, so pressing back from the main screen
		// does not return here.
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Written only by onBackPressed and read only by the delayed runnable in initView, both on the
	 * main thread.
	 */
	boolean isBackPressed = false;
	@Override
	public void onBackPressed() {
		isBackPressed = true;
		super.onBackPressed();
	}


	//用于创建快捷图标
	private void createShortcut(){
		Intent addShortCut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		//不允许重复创建
		addShortCut.putExtra("duplicate",false );

		//快捷方式的名称
		addShortCut.putExtra (Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
		//快捷方式的图标
		ShortcutIconResource iconRes = ShortcutIconResource.fromContext(
				WelcomeActivity.this, R.drawable.icon_first);
		addShortCut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);

		// The shortcut targets this same activity with MAIN and LAUNCHER, so tapping it starts the
		// splash screen as the app icon does.
		Intent shortcutIntent = new Intent(this, getClass());
		shortcutIntent.setAction("android.intent.action.MAIN");
		shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		addShortCut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		// Whether a shortcut appears depends on the launcher that receives this broadcast, and
		// onCreate sets the isCreate flag either way.
		sendBroadcast(addShortCut);
	}

}
