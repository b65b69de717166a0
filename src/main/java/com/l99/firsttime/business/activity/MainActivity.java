/*
 * Runs the app's main screen: a three-tab bar ("me", an empty "add" slot and "scan"), a separate
 * add button, first-run guide overlays, and a local broadcast receiver that toggles the unread
 * flag on the first tab or starts third-party sharing. The tab to show is kept in currentTag.
 * onCreate, onNewIntent, the tab-change listener and TagClickListener write it, and onResume
 * applies it, falling back to "scan" when no user is loaded. A registration service is bound only
 * while the "has_reg" preference is false, and it is unbound on the confirmed-exit path. A static
 * IM connection state is updated by a listener and resolved lazily for other callers.
 */
package com.l99.firsttime.business.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.l99.firsttime.R;
import com.l99.firsttime.app.AppConfigPrefs;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.base.activity.BaseFragmentActivity;
import com.l99.firsttime.business.activity.stickers.StickersShareActivity;
import com.l99.firsttime.business.service.RegService;
import com.l99.firsttime.httpclient.dto.dovbox.Dashboard;
import com.l99.firsttime.httpclient.dto.dovbox.UserFull;
import com.l99.firsttime.support.ConfigWrapper;
import com.l99.firsttime.support.Start;
import com.l99.firsttime.thirdparty.xg.FTPushReceiver;
import com.l99.firsttime.utils.ShareUtil;
import com.l99.firsttime.utils.UmengEventKeys;
import com.calmeto.im.core.CoreManager;
import com.calmeto.im.core.IMConnectListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

import unnamed.StickersSharer;
import unnamed.DraftCache;
import unnamed.TopicRecommendFragment;
import unnamed.Logger;
import unnamed.MySpaceFragment;

/**
 * @describe 主
 */
@SuppressWarnings("deprecation")
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {

	private FragmentTabHost tabHost;
	/**
	 * Time of the last back press that only showed the exit hint. Starting at 0 makes the first
	 * press always exceed the 2000 ms window.
	 */
	private long lastBackPressTime;
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted from the
	 * receiver run on the UI thread.
	 */
	private Handler handler;
	/**
	 * Tag of the tab to show next. It may be set before the tab exists or before login succeeds,
	 * and onResume applies it.
	 */
	private String currentTag;
	public static final String SYNC_PLATFORM_ACTION = "com.l99.firsttime.SYNC_PLATFORM_ACTION";
	/**
	 * Non-null only between onServiceConnected and onServiceDisconnected. exit() uses it to decide
	 * whether to unbind.
	 */
	private RegService regService;

	public MainActivity() {
		super();
		this.lastBackPressTime = 0;
		this.handler = new Handler();
	}

	public ServiceConnection regServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast assumes the service hands back a RegService.RegBinder from onBind.
			RegService.RegBinder regBinder = (RegService.RegBinder) service;
			regService = regBinder.getService();

		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			regService = null;

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		Logger.setLevel(31);
		// Registered first so that connection events update xmppConnectionState from the moment
		// the screen starts.
		CoreManager.getInstance().setIMConnectListener(xmppListener);
		findViewById(R.id.add).setOnClickListener(this);

		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup must run before any addTab call, or the host has no fragment manager or container.
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

		// Inflated with the tab widget as parent only for layout params (attach is false), so
		// addTab can attach the view itself.
		View tabIndicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator, tabHost.getTabWidget(), false);
		TextView titleTextView = (TextView) tabIndicator.findViewById(R.id.title);
		titleTextView.setText(getString(R.string.me));
		ImageView iconImageView = (ImageView) tabIndicator.findViewById(R.id.icon);
		iconImageView.setImageResource(R.drawable.btn_me_selector);
		// The "me" tab must stay at index 0, because getChildAt(0) below and every
		// showNotifyFlag(0) or hideNotifyFlag(0) call address it by position.
		tabHost.addTab(tabHost.newTabSpec("me").setIndicator(tabIndicator), MySpaceFragment.class, null);

		tabIndicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator, tabHost.getTabWidget(), false);
		titleTextView = (TextView) tabIndicator.findViewById(R.id.title);
		titleTextView.setText("Add");
		// The middle tab hides its title and makes its icon invisible, which keeps its space, and
		// it hosts a bare Fragment. It only reserves room in the bar.
		titleTextView.setVisibility(View.GONE);
		tabIndicator.findViewById(R.id.icon).setVisibility(View.INVISIBLE);
		tabHost.addTab(tabHost.newTabSpec("add").setIndicator(tabIndicator), Fragment.class, null);

		tabIndicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator, tabHost.getTabWidget(), false);
		titleTextView = (TextView) tabIndicator.findViewById(R.id.title);
		titleTextView.setText(getString(R.string.scan));
		iconImageView = (ImageView) tabIndicator.findViewById(R.id.icon);
		iconImageView.setImageResource(R.drawable.btn_scan_selector);
		// The launch intent's extras become the scan fragment's arguments.
		tabHost.addTab(tabHost.newTabSpec("scan").setIndicator(tabIndicator), TopicRecommendFragment.class, getIntent()
				.getExtras());
		// Defaults to "scan" unless the intent carries a non-empty "tag" extra.
		currentTag = "scan";
		processIntentTag(getIntent());

		// Replaces the first tab's default click handling, so a tap on "me" goes through the login
		// check in TagClickListener instead of switching directly.
		tabHost.getTabWidget().getChildAt(0).setOnClickListener(new TagClickListener("me"));
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// Opening "me" clears its unread flag and logs an analytics event. Every tab
				// change is also recorded in currentTag.
				if (tabId.equals("me")) {
					hideNotifyFlag(0);
					MobclickAgent.onEvent(MainActivity.this, UmengEventKeys.KEY_MAIN_ME);
				}

				currentTag = tabId;
			}
		});

		TabWidget tabWidget = (TabWidget) findViewById(android.R.id.tabs);
		tabWidget.setStripEnabled(false);
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			RelativeLayout v = (RelativeLayout) tabWidget.getChildTabViewAt(i);
			v.setBackgroundResource(android.R.color.white);
			LinearLayout.LayoutParams vl = (LinearLayout.LayoutParams) v.getLayoutParams();
			vl.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			if (i == 1) {
				// The middle slot (index 1) gets a weight of .5, so it takes less width than the
				// other tabs.
				vl.weight = .5f;
			}
			v.setLayoutParams(vl);
			TextView title = (TextView) v.findViewById(R.id.title);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) title.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0); // 取消底部对齐
			params.addRule(RelativeLayout.BELOW, R.id.icon); // 在图标下面
			title.setLayoutParams(params);
		}

		// Cached in the application object for other screens.
		DoveboxApp.statusBarHeight = getStatusBarHeight();
		UmengUpdateAgent.update(this);

		// The unread flag is restored from saved config only when the start tab is not "me", since
		// opening "me" would clear it anyway.
		if (!currentTag.equals("me") && ConfigWrapper.get("friend_update_new", false)) {
			showNotifyFlag(0);
		}

		initGuidView();

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.l99.firsttime.POLL_SERVICE_REQUESTS");
		filter.addAction("poll_service_message");
		filter.addAction(SYNC_PLATFORM_ACTION);
		filter.addAction("com.l99.firsttime.LOGOUT");
		filter.addAction("com.l99.firsttime.WEIXIN_SHARE_SUCCESS_ACTION");
		// Local broadcasts reach this receiver only if they are sent through LocalBroadcastManager
		// in this process. onDestroy unregisters it.
		LocalBroadcastManager.getInstance(MainActivity.this).registerReceiver(mainReceiver, filter);

		// The service is bound only until registration is recorded. BIND_AUTO_CREATE starts it if
		// it is not running.
		if (!AppConfigPrefs.getInstances(this).getBooleanValue("has_reg", false)) {
			Intent intent = new Intent(this, RegService.class);
			intent.setAction("com.l99.firsttime.REG_SERVICE_ACTION");
			this.bindService(intent, regServiceConnection, Context.BIND_AUTO_CREATE);
		}
	}

	/**
	 * Guides appear in sequence. On a first run guid_scan is true, so the scan overlay shows and
	 * the add overlay is forced GONE, and the check below keeps it GONE. Touching the scan overlay
	 * clears guid_scan and reveals the add overlay. Touching the add overlay, its tip or its icon
	 * clears guid_add and hides it. On later runs the add overlay shows only if its initial layout
	 * visibility is not GONE and guid_add is still true.
	 */
	public void initGuidView() {
		final AppConfigPrefs appConfigPrefs = AppConfigPrefs.getInstances(MainActivity.this);
		final View guidAddLayout = findViewById(R.id.guid_add_layout);
		final View guidScanLayout = findViewById(R.id.guid_scan_layout);
		View.OnTouchListener guidAddOnTouchListener = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				appConfigPrefs.saveBooleanValue("guid_add", false);
				guidAddLayout.setVisibility(View.GONE);
				// Returning true consumes the touch, so it never reaches the views under the
				// overlay.
				return true;
			}
		};
		guidAddLayout.setOnTouchListener(guidAddOnTouchListener);
		findViewById(R.id.add_tip_layout).setOnTouchListener(guidAddOnTouchListener);
		findViewById(R.id.iv_add).setOnTouchListener(guidAddOnTouchListener);

		guidScanLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				appConfigPrefs.saveBooleanValue("guid_scan", false);
				guidScanLayout.setVisibility(View.GONE);

				guidAddLayout.setVisibility(View.VISIBLE);
				return true;
			}
		});

		if (appConfigPrefs.getBooleanValue("guid_scan", true)) {
			guidScanLayout.setVisibility(View.VISIBLE);
			guidAddLayout.setVisibility(View.GONE);
		}

		if (guidAddLayout.getVisibility() != View.GONE && appConfigPrefs.getBooleanValue("guid_add", true)) {
			guidAddLayout.setVisibility(View.VISIBLE);
		} else {
			guidAddLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the new intent rather than the launch
		// intent.
		setIntent(intent);
		processIntentTag(intent);
		// Switches right away. onResume, which follows, applies the same tag again.
		setCurrentTabTag(currentTag);
	}

	public void processIntentTag(Intent intent) {
		// A null intent, or a missing or empty "tag" extra, leaves currentTag unchanged.
		if (intent != null) {
			String tag = intent.getStringExtra("tag");
			if (!TextUtils.isEmpty(tag)) {
				currentTag = tag;
			}
		}
	}

	BroadcastReceiver mainReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String intentAction = intent.getAction();
			if (SYNC_PLATFORM_ACTION.equals(intentAction)) {
				// Flags are positional: index 0 is WeChat, 1 is QQ and 2 is Sina, and later
				// entries are ignored. For example, [true, false, true] posts a WeChat share after
				// 500 ms and a Sina share after 1500 ms. Staggered delays keep the shares from
				// starting together.
				final ArrayList<Boolean> synList = (ArrayList<Boolean>) intent.getSerializableExtra("sync_platform");
				if (synList != null) {
					final Dashboard dashboard = (Dashboard) intent.getSerializableExtra("dashboard");
					if (dashboard != null) {

						for (int i = 0; i < synList.size(); i++) {
							if (synList.get(i).booleanValue() && i == 0) {// WEIXIN

								// The thread only posts to handler, so the share itself still runs
								// on the main thread.
								new Thread() {
									@Override
									public void run() {
										handler.postDelayed(new Runnable() {
											@Override
											public void run() {
												ShareUtil.onShareHandler(MainActivity.this, 1,
														null, dashboard);
												DoveboxApp.getInstance().wxSyncType = 2;
											}
										}, 500);
									}
								}.start();

							}
							if (synList.get(i).booleanValue() && i == 1) {// qq
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										// dashboard is final and captured, so the delayed runnable
										// shares the object from this broadcast.
										ShareUtil.shareToQQ(MainActivity.this, dashboard.dashboard_content, dashboard);
									}
								}, 1000);
							}
							if (synList.get(i).booleanValue() && i == 2) {// sina
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										ShareUtil.shareToSinaWB(MainActivity.this, dashboard.dashboard_content,
												dashboard);
									}
								}, 1500);
							}
						}
					}
				}
			} else if ("com.l99.firsttime.WEIXIN_SHARE_SUCCESS_ACTION".equals(intentAction)) {
				// 注册SID
				if (!FTPushReceiver.checkActivityRunning(MainActivity.this,
						StickersShareActivity.class.getName())) {
					// Skipped while StickersShareActivity is running.
					StickersSharer stickersShareHelper = new StickersSharer();
					stickersShareHelper.regSid(DoveboxApp.getInstance().wxPlatform, 1,
							DoveboxApp.getInstance().dashboardId);
				}
			} else if (UserState.getInstance().isLoggedOn() && !"com.l99.firsttime.LOGOUT".equals(intentAction)) {
				// Reached for any action other than logout while logged on. A true "status" on
				// either poll action hides the flag. Otherwise the flag is shown unless "me" is
				// the current tab. For example, poll_service_message with status false shows it on
				// "scan".
				boolean is_poll_service_message = false;
				if ("poll_service_message".equals(intentAction))
					is_poll_service_message = intent.getBooleanExtra("status", false);
				boolean has_friend_requests = false;
				if ("com.l99.firsttime.POLL_SERVICE_REQUESTS".equals(intentAction))
					has_friend_requests = intent.getBooleanExtra("status", false);
				if (is_poll_service_message || has_friend_requests) {
					hideNotifyFlag(0);
				} else {
					if (!tabHost.getCurrentTabTag().equals("me"))
						showNotifyFlag(0);
				}
			} else {
				// A logged-off user or a logout broadcast always clears the flag.
				hideNotifyFlag(0);
			}

		}
	};

	public int getStatusBarHeight() {
		int result = 0;
		// Looks up the platform dimension by name. If the platform lacks it, the id is 0 and the
		// result stays 0.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	public void setCurrentTabTag(String tag) {
		// Skipped once the activity is finishing, so late callers don't switch tabs during
		// teardown.
		if (!isFinishing())
			tabHost.setCurrentTabByTag(tag);
	}

	public void showNotifyFlag(int index) {
		TabWidget tabWidget = tabHost.getTabWidget();
		// index must name an existing tab whose indicator contains news_flag, which every
		// indicator inflated from tab_indicator is expected to hold.
		RelativeLayout childAt = (RelativeLayout) tabWidget.getChildAt(index);
		View findViewById = childAt.findViewById(R.id.news_flag);
		findViewById.setVisibility(View.VISIBLE);
	}

	public void hideNotifyFlag(int index) {
		TabWidget tabWidget = tabHost.getTabWidget();
		RelativeLayout childAt = (RelativeLayout) tabWidget.getChildAt(index);
		View findViewById = childAt.findViewById(R.id.news_flag);
		findViewById.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// "me" needs a loaded user. Without one, the tag falls back to "scan" and the tab bar
		// follows.
		if (currentTag.equals("me")) {
			if (UserState.getInstance().getUser() == null) {
				currentTag = "scan";
			}
		}
		tabHost.setCurrentTabByTag(currentTag);
		syncLoginAccountId();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add:
			if (!UserState.getInstance().isLoggedOn()) {
				Toast.makeText(getApplicationContext(), this.getString(R.string.msg_login_tip), Toast.LENGTH_SHORT)
						.show();
				Start.start(this, LoginActivity.class, 1, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			} else {
				// Only the add button is handled. Logged-off users are sent to login with request
				// code 1 instead.
				Bundle bundle = new Bundle(1);
				SelectPhotosWindowActivity.launche(this,0,bundle);
				MobclickAgent.onEvent(MainActivity.this, UmengEventKeys.KEY_MAIN_ADD);
			}
			break;
		default:
			break;
		}
	}

	class TagClickListener implements View.OnClickListener {
		private String tag;

		public TagClickListener(String tag) {
			this.tag = tag;
		}

		@Override
		public void onClick(View v) {
			// currentTag is set before the login check. After a login round trip, onResume retries
			// "me" and drops to "scan" if no user was loaded.
			currentTag = tag;
			if (!UserState.getInstance().isLoggedOn()) {
				Toast.makeText(getApplicationContext(), MainActivity.this.getString(R.string.msg_login_tip),
						Toast.LENGTH_SHORT).show();
				Bundle bundle = new Bundle();
				bundle.putBoolean("comeFrom", true);
				Start.start(MainActivity.this, LoginActivity.class, bundle, 1, R.anim.slide_in_from_right,
						R.anim.slide_out_to_left);
			} else {
				tabHost.setCurrentTabByTag(tag);
			}
		}
	}

	@Override
	public void onBackPressed() {
		exit();
	}

	/**
	 * Needs two presses within 2000 ms. A press at 10000 shows the hint and records the time. A
	 * press at 11500 (1500 ms later) runs the cleanup and finishes. A press at 12500 instead (2500
	 * ms later) shows the hint again.
	 */
	public void exit() {
		long timeInMillis = System.currentTimeMillis();
		if (timeInMillis - this.lastBackPressTime > 2000) {
			Toast.makeText(this, getString(R.string.again_to_exit), Toast.LENGTH_SHORT).show();
			this.lastBackPressTime = timeInMillis;
		} else {
			// Pending config is committed and the static listeners and image memory caches are
			// cleared before finishing.
			ConfigWrapper.commit();
			UserFull.clearUserChangeListener();
			UserFull.clearMyChangeListener();
			UserFull.clearOnRelogin();
			FinalBitmap.create(this).clearMemoryCache();
			ImageLoader.getInstance().clearMemoryCache();
			// Unbinding is attempted only while connected, and any exception it throws is ignored
			// so the exit still completes.
			if (regService != null) {
				try {
					unbindService(regServiceConnection);
				} catch (Exception e) {
				}
			}

			// Finishes the activity, which leads to onDestroy.
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(MainActivity.this).unregisterReceiver(mainReceiver);
		super.onDestroy();
		// The receiver is unregistered first, because System.exit(0) ends the whole process right
		// after.
		System.exit(0);
	}

	private void syncLoginAccountId() {
		UserFull user = UserState.getInstance().getUser();
		// The account id is pushed to the draft cache only when a user is loaded.
		if (user != null) {
			DraftCache.setLoginUserAccountId(user.account_id);
		}
	}

	/**
	 * Static, so the state is shared by every instance and outlives a single activity. It starts
	 * UNKNOWN.
	 */
	private static ConnectionState xmppConnectionState = ConnectionState.UNKNOWN;

	public static enum ConnectionState {
		SUCCESS, FAILED, CLOSED, UNKNOWN
	}

	public static ConnectionState getXmppConnectionState() {

		// Only an UNKNOWN state is resolved by asking CoreManager. A connection that is neither
		// connected nor closed stays UNKNOWN. Once set, the value changes only through the
		// listener below.
		if (xmppConnectionState == ConnectionState.UNKNOWN) {
			if (CoreManager.getInstance().isConnected()) {
				xmppConnectionState = ConnectionState.SUCCESS;
			} else if (CoreManager.getInstance().isConnectionClosed()) {
				xmppConnectionState = ConnectionState.CLOSED;
			}
		}
		return xmppConnectionState;
	}

	private IMConnectListener xmppListener = new IMConnectListener() {

		@Override
		public void connectSuccess() {
			xmppConnectionState = ConnectionState.SUCCESS;
		}

		@Override
		public void connectFailed(int errorCode) {
			xmppConnectionState = ConnectionState.FAILED;
		}

		@Override
		public void connectClose() {
			xmppConnectionState = ConnectionState.CLOSED;
		}
	};

	/**
	 * Unlike setCurrentTabTag this has no isFinishing check. currentTag is updated through the
	 * tab-change listener.
	 */
	public void showScan() {
		tabHost.setCurrentTabByTag("scan");

	}

}
