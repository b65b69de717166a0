/*
 * Hosts a personal-space screen that swaps two child fragments, MeFragment and
 * FriendsGroupFragment, inside R.id.content, driven by a switch: checked shows MeFragment and
 * unchecked shows FriendsGroupFragment. onCreate checks login, registers two local broadcast
 * receivers and adds login and profile listeners; onCreateView inflates the layout, wires the
 * views and posts the first display. The status field is the shared state: the switch listener
 * writes it, and a delayed main-looper runnable reads it to add, show or hide the children by tag.
 * Broadcasts forward badge updates to MeFragment only while it is visible, and a poll broadcast
 * can mark the new-friends flag. onDestroy unregisters the receivers and cancels requests tagged
 * with this class's name.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.l99.firsttime.R;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.app.log.LogUtil;
import com.l99.firsttime.base.fragment.BaseFragment;
import com.l99.firsttime.business.activity.InformationActivity;
import com.l99.firsttime.business.activity.LoginActivity;
import com.l99.firsttime.business.activity.ShowWebPageActivity;
import com.l99.firsttime.business.interfaces.IMyChanged;
import com.l99.firsttime.business.interfaces.IReLogining;
import com.l99.firsttime.httpclient.dto.dovbox.User;
import com.l99.firsttime.httpclient.dto.dovbox.UserFull;
import com.l99.firsttime.support.ConfigWrapper;
import com.l99.firsttime.support.Start;
import com.l99.firsttime.thirdparty.switchview.SwitchView;
import com.l99.firsttime.thirdparty.volley.VolleyManager;
import com.l99.firsttime.utils.ToastUtils;
import com.l99.firsttime.utils.UmengEventKeys;
import com.umeng.analytics.MobclickAgent;

/**
 * 个人中心
 */
public class MySpaceFragment extends BaseFragment implements View.OnClickListener, IMyChanged, IReLogining {

	/** 登录用户 */
	public static final String LOGIN_USER_KEY = "loginUser";

	/** 新朋友提示的广播动作字符串 */
	public static final String ACTION_FUN_KEY = "action_fun";

	/**
	 * Base string for the child tags below, so each child can be found again through
	 * findFragmentByTag, including after the fragment is recreated.
	 */
	private static final String TAG = "MySpaceFragment";

	/**
	 * showMeFragment and showFriendsGroupFragment reuse a child found under these tags instead of
	 * adding a second copy.
	 */
	private static final String ME_TAG = TAG + ".me";
	private static final String FRIENDS_GROUP_TAG = TAG + ".friendsgroup";

	/**
	 * Message code handled by messageHandler; onResume posts it 50 ms after resuming.
	 */
	private static final int MSG_REFRESH = 100;

	/** 用户 */
	private User user;

	/** 根视图 */
	private View rootView;

	/** 自由切换开关 */
	private SwitchView switchView;

	/** 新朋友标志 */
	private ImageView friendsNewFlag;

	/** 我模块的页面 */
	private Fragment meFragment;

	/** 新朋友模块的页面 */
	private Fragment friendsGroupFragment;

	/** 当前展示的页面状态 */
	private FragmentStatus status = FragmentStatus.Me;

	/** 显示新朋友提示标志的接收器 */
	FunReceiver funReceiver;

	/** 公用handler */
	Handler handler = null;

	/** 恢复页面时同步切换开关状态的handler */
	private Handler messageHandler = new Handler() {
		// When the message arrives and the friends page is current, the switch is set unchecked so
		// it matches status; in the Me state the switch is left untouched.
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case MSG_REFRESH:
				if (status == FragmentStatus.FriendsGroup) {
					switchView.changeChecked(false);
				}
				break;
			}
		};
	};

	/** 页面状态 */
	private enum FragmentStatus {
		/** 我模块 */
		Me,
		/** 新朋友模块 */
		FriendsGroup
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 检查登录状态
		checkLoginState();

		// 注册消息接收器
		registerMessageReceiver();

		// 注册新朋友提示接收器
		registerFunReceiver();

		// 注册登录和用户信息更改监听器
		UserFull.addLoginChangeListener(this);
		UserFull.addMyChangeListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated with no parent, so layout params from the container are not applied to the root
		// view.
		rootView = inflater.inflate(R.layout.fragment_myspace, null);

		initViews();

		// status starts as Me, so a freshly created fragment opens on MeFragment; the actual
		// transaction runs 20 ms later on the main looper.
		showCurrentFragment();

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The switch is synced to status 50 ms after resume, through messageHandler, rather than
		// inline here.
		messageHandler.sendEmptyMessageDelayed(MSG_REFRESH, 50);
		// 显示新朋友模块的标志
		if (ConfigWrapper.get("friend_update_new", false)) {
			// onResume only makes the badge visible when the stored flag is true; it never hides
			// it, showFriendsGroupFragment does that and clears the flag.
			friendsNewFlag.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onReLogined() {
		// 切换账号或重新登录时候，清除缓存
		refreshChildFragments();
		// Children are cleared at once, then reloaded 100 ms later on the main looper; both
		// refresh methods skip a child that was never created.
		ensureHandler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				refreshMeFragment();
				refreshFriendsGroupFragment();
			}
		}, 100);
	}

	@Override
	public void onMyChangeListener() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// 取消消息接收器
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(messageReceiver);
		// 取消新朋友提示接收器
		unregisterFunReceiver();

		// 取消本页面的网络请求
		VolleyManager.getInstance().cancel("MySpaceFragment");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 商城按钮
		case R.id.more:
			openMoreApp();
			break;
		// 系统设置按钮
		case R.id.setting:
			openSettings();
			break;
		default:
			break;
		}
	}

	/**
	 * 检查登录状态
	 */
	private void checkLoginState() {
		// 未登录定向到登陆页
		if (!UserState.getInstance().isLoggedOn()) {
			redirectToLogin();
		} else {
			// user is read once here and later handed to each new child under LOGIN_USER_KEY; a
			// null user is treated like being logged out.
			user = UserState.getInstance().getUser();
			// 未有用户信息定向到登陆页
			if (user == null) {
				redirectToLogin();
			} else {
				UserFull.addMyChangeListener(this);
				UserFull.addLoginChangeListener(this);
			}
		}
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		// 商城按钮
		rootView.findViewById(R.id.more).setOnClickListener(this);
		// 系统设置按钮
		rootView.findViewById(R.id.setting).setOnClickListener(this);
		// 自由切换选择开关
		switchView = (SwitchView) rootView.findViewById(R.id.swither);
		// Each toggle updates status and posts a new display pass, so the page follows the switch.
		switchView.setOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(boolean isChecked) {
				if (isChecked) {
					setStatus(FragmentStatus.Me);
				} else {
					setStatus(FragmentStatus.FriendsGroup);
				}
				showCurrentFragment();
			}
		});
		// 新朋友提示标志
		friendsNewFlag = (ImageView) rootView.findViewById(R.id.img_flag_friends_new);
		// Hidden at start; onResume and FunReceiver are the places that make it visible.
		friendsNewFlag.setVisibility(View.INVISIBLE);
	}

	/**
	 * 设置页面状态
	 * @param fragmentStatus 页面状态
	 */
	private void setStatus(FragmentStatus fragmentStatus) {
		status = fragmentStatus;
	}

	/**
	 * 实体化handler
	 */
	private void ensureHandler() {
		if (handler == null) {
			// Bound to the main looper, so posted runnables run fragment transactions and view
			// changes on the UI thread whichever thread posts them.
			handler = new Handler(Looper.getMainLooper());
		}
	}

	/**
	 * 显示当前状态的页面 <br>
	 * 当前状态为FragmentStatus.Me时，显示个人主页; <br>
	 * 当前状态为FragmentStatus.FriendsGroup时，显示新朋友页面。 <br>
	 */
	private void showCurrentFragment() {
		ensureHandler();
		// status is read when the runnable runs, not when it is posted, so two toggles within 20
		// ms both end on the last chosen page.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				switch (status) {
				case Me:
					showMeFragment();
					break;
				case FriendsGroup:
					showFriendsGroupFragment();
					break;
				}
			}
		}, 20);
	}

	/**
	 * 显示个人主页
	 */
	private void showMeFragment() {
		// 获取个人主页 存在直接显示  不存在创建显示
		meFragment = getChildFragmentManager().findFragmentByTag(ME_TAG);
		// Only a newly created child gets the user under LOGIN_USER_KEY; a child found by tag
		// keeps the arguments it already had.
		if (meFragment == null) {
			meFragment = new MeFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable(LOGIN_USER_KEY, user);
			meFragment.setArguments(bundle);

			getChildFragmentManager().beginTransaction().add(R.id.content, meFragment, ME_TAG).commit();
		}
		// 隐藏新朋友页面
		if (friendsGroupFragment == null) {
			// The field may be null if this instance never showed the friends page, so the manager
			// is asked by tag, which also finds a child restored after recreation.
			friendsGroupFragment = getChildFragmentManager().findFragmentByTag(FRIENDS_GROUP_TAG);
		}
		if (friendsGroupFragment != null) {
			getChildFragmentManager().beginTransaction().hide(friendsGroupFragment).commit();
		}

		// Hide and show run as separate transactions; this show uses commitAllowingStateLoss, so
		// it does not throw if state was already saved, while the others use commit.
		getChildFragmentManager().beginTransaction().show(meFragment).commitAllowingStateLoss();
	}

	/**
	 * 显示新朋友页面
	 */
	private void showFriendsGroupFragment() {
		// Opening the friends page hides the new-friends badge and, at the end, stores
		// friend_update_new as false, so onResume will not show it again.
		friendsNewFlag.setVisibility(View.INVISIBLE);
		// 获取新朋友页面 存在则显示  不存在创建并显示
		friendsGroupFragment = getChildFragmentManager().findFragmentByTag(FRIENDS_GROUP_TAG);
		if (friendsGroupFragment == null) {
			friendsGroupFragment = new FriendsGroupFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable(LOGIN_USER_KEY, user);
			friendsGroupFragment.setArguments(bundle);

			getChildFragmentManager().beginTransaction().add(R.id.content, friendsGroupFragment, FRIENDS_GROUP_TAG)
					.commit();
		}

		// 隐藏个人主页
		if (meFragment != null) {
			getChildFragmentManager().beginTransaction().hide(meFragment).commit();
		}

		getChildFragmentManager().beginTransaction().show(friendsGroupFragment).commit();

		ConfigWrapper.put("friend_update_new", false);
		ConfigWrapper.commit();
	}

	/**
	 * 根据情况决定是否更新个人主页
	 */
	private void refreshMeFragment() {
		try {
			// Nothing happens unless the user is logged on and the child exists; any exception
			// from the reload is caught and ignored.
			if (UserState.getInstance().isLoggedOn() && meFragment != null) {
				((MeFragment) meFragment).reloadIfVisible();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 根据情况决定是否更新新朋友页面
	 */
	private void refreshFriendsGroupFragment() {
		try {
			// Same guard as refreshMeFragment: logged on and child created, with any exception
			// swallowed.
			if (UserState.getInstance().isLoggedOn() && friendsGroupFragment != null) {
				((FriendsGroupFragment) friendsGroupFragment).reloadOrDefer();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 跳转登录页
	 */
	private void redirectToLogin() {
		// Called from onCreate before the view exists; it shows a toast and then starts
		// LoginActivity with slide animations.
		ToastUtils.ToastMsg(getActivity(), getString(R.string.msg_login_tip));
		Start.start(getActivity(), LoginActivity.class, 1, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	/**
	 * 打开商城
	 */
	private void openMoreApp() {
		// The shop address is passed under page_address to ShowWebPageActivity, and the visit is
		// then recorded as an analytics event and in the app log.
		String url = "http://shop.example/apps";
		Bundle bundle = new Bundle();
		bundle.putString("page_address", url);
		Start.start(getActivity(), ShowWebPageActivity.class, bundle, R.anim.slide_in_from_right,
				R.anim.slide_out_to_left);
		MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_PERSONAL_SHOP);
		LogUtil.logSyn(LogUtil.EventType.USER, "to_moreapp");
	}

	/**
	 * 打开系统设置
	 */
	private void openSettings() {
		Bundle bundle = new Bundle();
		bundle.putInt("key_setting", InformationActivity.SETTINGS_TYPE);
		Start.start(getActivity(), InformationActivity.class, bundle, R.anim.slide_in_from_right,
				R.anim.slide_out_to_left);
	}

	/**
	 * 注册消息接收器
	 */
	private void registerMessageReceiver() {
		// The four actions match the branches in messageReceiver; POLL_SERVICE_REQUESTS is also
		// registered for FunReceiver, so one poll broadcast reaches both.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.l99.firsttime.POLL_SERVICE_REQUESTS");
		intentFilter.addAction("poll_service_message");
		intentFilter.addAction("com.l99.firsttime.SEND_SUCCESS");
		intentFilter.addAction("com.l99.firsttime.DRAFT_MESSAGE_REFRESH_ACTION");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(messageReceiver, intentFilter);
	}

	/**
	 * 注册新朋友提示接收器
	 */
	private void registerFunReceiver() {
		funReceiver = new FunReceiver();
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.l99.firsttime.POLL_SERVICE_REQUESTS");
		localBroadcastManager.registerReceiver(funReceiver, intentFilter);
	}

	/**
	 * 取消新朋友提示接收器
	 */
	private void unregisterFunReceiver() {
		if (funReceiver != null) {
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(funReceiver);
		}
	}

	/**
	 * 清除个人主页和新朋友页面中的内容
	 */
	private void refreshChildFragments() {
		// Only children this instance already holds in its fields are cleared; they are not looked
		// up by tag here.
		if (meFragment != null) {
			((MeFragment) meFragment).clearContents();
		}

		if (friendsGroupFragment != null) {
			((FriendsGroupFragment) friendsGroupFragment).clearCache();
		}
	}

	/**
	 * 广播消息接收器，仅在个人主页可见时处理 <br>
	 * 当接受到```com.l99.firsttime.POLL_SERVICE_REQUESTS```时，更新个人主页好友请求数量 <br>
	 * 当接受到```poll_service_message```时，更新个人主页消息数量 <br>
	 * 当接受到```com.l99.firsttime.SEND_SUCCESS```时，检查个人主页是否有新的内容 <br>
	 * 当接受到```com.l99.firsttime.DRAFT_MESSAGE_REFRESH_ACTION```时，更新个人主页草稿数量
	 */
	BroadcastReceiver messageReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Every branch also requires MeFragment to be visible, so badge updates are dropped
			// while the friends page is shown or before the first display.
			if (meFragment != null) {
				if ("poll_service_message".equals(action)) {
					if (meFragment != null && meFragment.isVisible()) {
						((MeFragment) meFragment).updateMessageBadge();
					}
				} else if ("com.l99.firsttime.SEND_SUCCESS".equals(action)) {
					if (meFragment != null && meFragment.isVisible()) {
						((MeFragment) meFragment).checkRefreshFlag();
					}
				} else if ("com.l99.firsttime.DRAFT_MESSAGE_REFRESH_ACTION".equals(action)) {
					if (meFragment != null && meFragment.isVisible()) {
						((MeFragment) meFragment).updateDraftBadge();
					}
				} else if ("com.l99.firsttime.POLL_SERVICE_REQUESTS".equals(action)) {
					if (meFragment != null && meFragment.isVisible()) {
						((MeFragment) meFragment).updateFriendsBadge(false);
					}
				}
			}
		}
	};

	/**
	 * 显示新朋友提示标志的接收器
	 */
	private final class FunReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The badge is shown only while the switch is checked, that is while MeFragment is
			// current; on the friends page a poll leaves it as is.
			if ("com.l99.firsttime.POLL_SERVICE_REQUESTS".equals(intent.getAction()) && switchView.isChecked()) {
				friendsNewFlag.setVisibility(View.VISIBLE);
			}
		}
	}
}
