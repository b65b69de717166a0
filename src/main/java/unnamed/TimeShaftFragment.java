/*
 * Shows a personal timeline screen with two paged lists: the posts of one user (the logged-in user
 * or another user passed in the arguments) and the posts of friends, switched by a toggle or tab
 * labels, with a header showing avatar, name and badge counts. onCreate decides whose timeline is
 * shown and registers listeners and local broadcast receivers. onCreateView inflates the layout,
 * findView builds one ListViewHandler per list, and initView first fills both lists from the local
 * database cache and then schedules network reloads. The "me" list pages by the last item's
 * content id, while the friends list pages by a server-returned startId cursor kept in
 * friendsStartId. Other screens signal changes through ConfigWrapper flags, which onResume reads
 * and then clears, and through local broadcasts that refresh the header badges.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.l99.firsttime.R;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.app.log.LogUtil;
import com.l99.firsttime.base.fragment.BaseFragment;
import com.l99.firsttime.business.activity.DraftActivity;
import com.l99.firsttime.business.activity.FriendActivity;
import com.l99.firsttime.business.activity.InformationActivity;
import com.l99.firsttime.business.activity.LoginActivity;
import com.l99.firsttime.business.activity.MessageListActivity;
import com.l99.firsttime.business.activity.ShowWebPageActivity;
import com.l99.firsttime.business.interfaces.ILoadListData;
import com.l99.firsttime.business.interfaces.IMyChanged;
import com.l99.firsttime.business.interfaces.IReLogining;
import com.l99.firsttime.business.interfaces.IUIInit;
import com.l99.firsttime.httpclient.data.AddFriendResponse;
import com.l99.firsttime.httpclient.data.DoveboxResponse;
import com.l99.firsttime.httpclient.data.FirstTimeResponse;
import com.l99.firsttime.httpclient.dto.dovbox.User;
import com.l99.firsttime.httpclient.dto.dovbox.UserFull;
import com.l99.firsttime.httpclient.dto.firsttime.ScanContent;
import com.l99.firsttime.httpclient.urlwidget.DoveboxAvatar;
import com.l99.firsttime.support.ConfigWrapper;
import com.l99.firsttime.support.Start;
import com.l99.firsttime.support.SystemSupport;
import com.l99.firsttime.thirdparty.switchview.SwitchView;
import com.l99.firsttime.thirdparty.volley.VolleyManager;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.l99.firsttime.utils.DateUtils;
import com.l99.firsttime.utils.ListViewHandler;
import com.l99.firsttime.utils.NetworkUtils;
import com.l99.firsttime.utils.ToastUtils;
import com.l99.firsttime.utils.UmengEventKeys;
import com.learnNcode.android.Clock;
import com.learnNcode.android.ExtendedListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * 我的与好友的时间轴页面
 */
public class TimeShaftFragment extends BaseFragment implements View.OnClickListener, IMyChanged, IReLogining, IUIInit,
		OnRefreshListener {
	/**
	 * Request codes for the friends and message screens; onActivityResult matches them to refresh
	 * only the matching header badge.
	 */
	public static final int REQUEST_FRIENDS = 11;
	public static final int REQUEST_MESSAGES = 12;

	private View rootView;
	private PullToRefreshLayout refreshLayout;
	private View headerView;
	private View footerView;
	/**
	 * Drives paging for the "me" list; friendsHandler below does the same for the friends list,
	 * and both call back into onLoadData.
	 */
	private ListViewHandler<FirstTimeContentAdapter, ScanContent> listHandler;
	private ListViewHandler<FirstTimeContentAdapter, ScanContent> friendsHandler;
	private ExtendedListView listView;
	private ExtendedListView friendsListView;
	private User viewedUser;
	private boolean isLoginUser;
	/**
	 * Only looked up for the logged-in user's own timeline; checked means the "me" list, unchecked
	 * means the friends list.
	 */
	private SwitchView switchView;
	private View emptyView;

	/**
	 * Encodes the current tab: VISIBLE means the "me" list is shown and GONE means the friends
	 * list is shown; switchTab, updateEmptyView and the delayed switch check all read it.
	 */
	private int tabVisibility = View.VISIBLE;

	private static final int MSG_CHECK_SWITCH = 100;
	private final int pageSize = 20;
	private final String requestTag = "TimeShaftFragment";

	public static boolean sRefreshOnResume = false;

	private ImageView friendsNewFlag;

	/**
	 * Starts true so the first initView reloads from the network, is set false in onStop so a view
	 * rebuilt after stopping shows cached data without reloading, and is set true again after a
	 * re-login.
	 */
	private boolean needsReload = true;

	/**
	 * Paging cursor for the friends list; 0 means "first page" to loadFriendsPage, and it is saved
	 * in onSaveInstanceState and restored in onCreate.
	 */
	int friendsStartId = 0;

	/**
	 * Both lists mirror the handlers' data sets after each successful load; they are what
	 * applyLikeUpdate and the delete result in onActivityResult edit.
	 */
	private List<ScanContent> meContents;
	private List<ScanContent> friendsContents;

	/**
	 * Has no message handling of its own; it only posts delayed runnables on the looper of the
	 * thread that created the fragment.
	 */
	private Handler delayHandler = new Handler() {
	};

	/**
	 * Runs the delayed check that onResume posts: when the friends tab is active, it sets the
	 * switch to unchecked so the toggle matches the list on screen.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case MSG_CHECK_SWITCH:
				if (tabVisibility == View.GONE) {
					switchView.changeChecked(false);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the friends paging cursor so a recreated fragment continues from the same page.
		if (savedInstanceState != null) {
			friendsStartId = savedInstanceState.getInt("friendsDataStartId");
		}
		Bundle argument = getArguments();
		// With arguments, the fragment shows the given user and listens for profile changes only
		// when that user is the logged-in one.
		if (argument != null) {
			viewedUser = (User) argument.getSerializable("user");
			isLoginUser = argument.getBoolean("isLoginUser");
			if (isLoginUser) {
				UserFull.addMyChangeListener(this);
			}
		} else {
			// Without arguments, the fragment is the logged-in user's own tab; it may have no user
			// yet, so it also listens for login changes to pick one up later.
			viewedUser = UserState.getInstance().getUser();
			if (viewedUser != null) {
				isLoginUser = true;
			} else {
				isLoginUser = false;
			}
			UserFull.addMyChangeListener(this);
			UserFull.addLoginChangeListener(this);
		}
		// Only the argument-less own tab listens for poll, send, draft and friend-request
		// broadcasts; serviceReceiver turns them into badge updates or a reload.
		if (argument == null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.l99.firsttime.POLL_SERVICE_REQUESTS");
			filter.addAction("poll_service_message");
			filter.addAction("com.l99.firsttime.SEND_SUCCESS");
			filter.addAction("com.l99.firsttime.DRAFT_MESSAGE_REFRESH_ACTION");
			LocalBroadcastManager.getInstance(getActivity()).registerReceiver(serviceReceiver, filter);
		}
		registerFriendsReceiver();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_personal, container, false);
		initTiTleBar();
		findView();
		if (viewedUser != null) {
			// When a logged-in visitor opens someone else's timeline, a stored copy of the user is
			// shown at once and the profile request fetches the real relationship. relationship is
			// set to 2 straight away, which hides the add-friend button until
			// createRelationListener replaces it with the server value. For the visitor's own
			// account no request is made, so the value stays 2.
			if (!isLoginUser && UserState.getInstance().isLoggedOn()) {
				if (viewedUser.account_id != UserState.getInstance().getUser().account_id) {
					UserDao userDao = UserDao.getInstance(getActivity());
					User userTemp = userDao.queryUserInfo(viewedUser.account_id);
					if (userTemp != null) {
						viewedUser = userTemp;
					}
					FirstTimeRequests.netProfile(getActivity(), viewedUser.long_no, requestTag,
							createRelationListener());
				}
				viewedUser.relationship = 2;
			}
			initView();
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The 50 ms delay lets the switch check run after this method returns; switchTab then
		// re-applies the saved tab to the freshly laid-out lists.
		messageHandler.sendEmptyMessageDelayed(MSG_CHECK_SWITCH, 50);
		switchTab(tabVisibility);
		if (ConfigWrapper.get("friend_update_new", false)) {
			friendsNewFlag.setVisibility(View.VISIBLE);
		}
		// These three steps consume flags that other screens leave in ConfigWrapper (like changes,
		// posts to reload, deleted content); each step clears its flag once it is handled.
		applyLikeUpdate();
		checkMeRefresh();
		checkContentDeleted();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the friends cursor so onCreate can restore it.
		outState.putInt("friendsDataStartId", friendsStartId);
	}

	@Override
	public void onStop() {
		super.onStop();
		needsReload = false;
	}

	@Override
	public void findView() {
		footerView = View.inflate(getActivity().getApplicationContext(), R.layout.floor_no_line, null);
		refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.ptrl_listview);
		// Registers this fragment as the pull-to-refresh listener for every child of the layout,
		// so both lists trigger onRefreshStarted.
		ActionBarPullToRefresh.from(getActivity()).allChildrenArePullable().listener(this).setup(refreshLayout);
		// The "me" adapter uses TYPE_PERSONAL and the friends adapter below uses TYPE_FRIENDS.
		// Each handler is built with page size 20, and its load-more callback goes through
		// onLoadData, which picks the list by visibility.
		FirstTimeContentAdapter mScanFirstTimeAdapter = new FirstTimeContentAdapter(getActivity(), this, null, false,
				FirstTimeContentAdapter.TYPE_PERSONAL);
		listView = (ExtendedListView) refreshLayout.findViewById(R.id.listview);
		if (headerView != null) {
			listView.removeHeaderView(headerView);
		}
		initHeaderView();
		emptyView = rootView.findViewById(R.id.empty_view);
		listView.addHeaderView(headerView);
		listHandler = new ListViewHandler<FirstTimeContentAdapter, ScanContent>(getActivity(), listView,
				mScanFirstTimeAdapter, null, 0L, pageSize, ListViewHandler.Type.line, new ILoadListData() {
					@Override
					public void loadListData() {
						onLoadData();
					}
				}, null);
		listView.setOnPositionChangedListener(new PositionChangeListener(listView, listHandler));
		friendsNewFlag = (ImageView) rootView.findViewById(R.id.img_flag_friends_new);
		friendsNewFlag.setVisibility(View.INVISIBLE);
		FirstTimeContentAdapter mFriendsScanFirstTimeAdapter = new FirstTimeContentAdapter(getActivity(), this, null,
				true, FirstTimeContentAdapter.TYPE_FRIENDS);
		friendsListView = (ExtendedListView) refreshLayout.findViewById(R.id.friendsContentlistview);
		friendsHandler = new ListViewHandler<FirstTimeContentAdapter, ScanContent>(getActivity(), friendsListView,
				mFriendsScanFirstTimeAdapter, null, 0L, pageSize, ListViewHandler.Type.line, new ILoadListData() {
					@Override
					public void loadListData() {
						onLoadData();
					}
				}, null);
		friendsListView.setOnPositionChangedListener(new PositionChangeListener(friendsListView, friendsHandler));
	}

	/**
	 * 初始化标题
	 */
	public void initTiTleBar() {

		// Only the own timeline shows the top bar with its settings and "more" buttons; other
		// users' timelines hide it.
		if (isLoginUser) {
			rootView.findViewById(R.id.top_rl).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.setting).setOnClickListener(this);
			rootView.findViewById(R.id.more).setOnClickListener(this);
		} else {
			rootView.findViewById(R.id.top_rl).setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化头部
	 */
	public void initHeaderView() {
		// The own timeline uses a header with a clickable avatar row that opens user info; other
		// users get a header without it, and updataFriendStatus fills in its add-friend row.
		if (isLoginUser) {
			headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_place_myself, null, true);
			headerView.findViewById(R.id.head_rl).setOnClickListener(this);
		} else {
			headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_place_other, null, true);
		}

	}

	/**
	 * Waits 200 ms, then reloads the first "me" page and the draft badge; the null check skips
	 * this if the list views have not been built yet.
	 */
	private void refreshAfterSend() {
		delayHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (listHandler != null) {
					loadMePage(true);
					updateDraftTip();
				}
			}
		}, 200);
	}

	/**
	 * 更新消息及草稿数量
	 */
	public void updataUserMessage() {
		// Wires the message, draft and friends rows and fills their badges from the caches; this
		// only has an effect once the header has been inflated.
		if (headerView != null) {
			headerView.findViewById(R.id.message_describe).setOnClickListener(this);
			updateFriendsTip(false);
			updateMessageTip();
			updateDraftTip();
			headerView.findViewById(R.id.spitslot_describe).setOnClickListener(this);
			headerView.findViewById(R.id.friends_describe).setOnClickListener(this);
		}
	}

	/**
	 * Shows the pending friend-request count from FriendCache. clear=true hides the badge even
	 * when requests are pending, which onActivityResult uses after returning from the friends
	 * screen. Example: 3 pending and clear=false gives the text "3"; 0 pending always hides it.
	 */
	public void updateFriendsTip(boolean clear) {
		if (headerView != null) {
			TextView friendsToast = (TextView) headerView.findViewById(R.id.friends_toast);
			int frNum = FriendCache.getfriendsReqestsNum();
			if (frNum > 0) {
				if (clear) {
					friendsToast.setVisibility(View.GONE);
				} else {
					friendsToast.setVisibility(View.VISIBLE);
					friendsToast.setText("" + frNum);
				}
			} else {
				friendsToast.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 更新草稿显示
	 */
	public void updateDraftTip() {
		// Shows the count from DraftCache, or hides the badge when it is 0 or less.
		if (headerView != null) {
			TextView darftToast = (TextView) headerView.findViewById(R.id.spitslot_toast);
			int draftNum = DraftCache.getDraftNum();
			if (draftNum > 0) {
				darftToast.setVisibility(View.VISIBLE);
				darftToast.setText("" + draftNum);
			} else {
				darftToast.setVisibility(View.GONE);
			}
		}
	}

	public void updateMessageTip() {
		if (headerView != null) {
			// Shows the count from MessageCache, or hides the badge when it is 0 or less.
			TextView messageToast = (TextView) headerView.findViewById(R.id.message_toast);
			int messageNum = MessageCache.getMessagesNum();
			if (messageNum > 0) {
				messageToast.setVisibility(View.VISIBLE);
				messageToast.setText("" + messageNum);
			} else {
				messageToast.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 更新头部显示
	 * 
	 * @param updataUser
	 */
	public void updataHeaderTItle(User updataUser) {
		// Replaces the shown user first, so later loads and relationship checks use it. The header
		// is inflated if missing, and the update is skipped when the user is null.
		viewedUser = updataUser;
		if (headerView == null) {
			initHeaderView();
		}
		if (headerView != null && viewedUser != null) {
			ImageView headIV = (ImageView) headerView.findViewById(R.id.head_iv);
			FinalBitmap.create(getActivity()).displayWithRes(headIV,
					DoveboxAvatar.avatar90(viewedUser.photo_path),
					R.drawable.default_round_avatar5050, R.drawable.default_round_avatar5050);
			TextView name = (TextView) headerView.findViewById(R.id.name);
			TextView userID = (TextView) headerView.findViewById(R.id.user_id);
			userID.setText(getString(R.string.long_no) + viewedUser.long_no);
			name.setText(viewedUser.name);
			name.setOnClickListener(this);
		}

	}

	/**
	 * 更新添加好友显示状态
	 * 
	 * @param status
	 */
	public void updataFriendStatus(int status) {
		// Maps the relationship code to the add-friend row: 0 shows a clickable add button, 1
		// shows a non-clickable "waiting for approval" label, and 2 hides the row. Any other value
		// leaves the row unchanged.
		View addFriendLV = headerView.findViewById(R.id.add_friend);
		ImageView addFriendIV = (ImageView) headerView.findViewById(R.id.add_friend_iv);
		TextView addFriendText = (TextView) headerView.findViewById(R.id.add_friend_text);
		switch (status) {
		case 0:
			addFriendLV.setVisibility(View.VISIBLE);
			addFriendIV.setImageResource(R.drawable.btn_personal_addfriend);
			addFriendIV.setVisibility(View.VISIBLE);
			addFriendText.setText(R.string.add_friends2);
			addFriendText.setTextColor(Color.parseColor("#bb4242"));
			addFriendLV.setOnClickListener(this);
			break;
		case 1:
			addFriendLV.setVisibility(View.VISIBLE);
			addFriendIV.setVisibility(View.GONE);
			addFriendText.setText(R.string.add_wait_agree);
			addFriendText.setTextColor(Color.parseColor("#9b9b9b"));
			addFriendLV.setOnClickListener(null);
			break;
		case 2:
			addFriendLV.setVisibility(View.GONE);
			addFriendLV.setOnClickListener(null);
			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {
		// The logged-in user gets badge rows and the toggle; the toggle posts the tab switch 50 ms
		// later and records which tab was chosen.
		if (isLoginUser) {
			updataUserMessage();
			switchView = (SwitchView) rootView.findViewById(R.id.swither);
			switchView.setOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(final boolean isChecked) {
					delayHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							switchTab(isChecked ? View.VISIBLE : View.GONE);
							if (isChecked) {
								MobclickAgent.onEvent(getActivity(),
										UmengEventKeys.KEY_ME_SWITCH_TO_ME);
							} else {
								MobclickAgent.onEvent(getActivity(),
										UmengEventKeys.KEY_ME_SWITCH_TO_FRIENDS);
							}
						}
					}, 50);
				}
			});

			rootView.findViewById(R.id.title_tv).setVisibility(View.GONE);
		} else {
			// For another user's timeline, the add-friend row follows the relationship set in
			// onCreateView.
			updataFriendStatus(viewedUser.relationship);

		}
		updataHeaderTItle(viewedUser);
		initListener();

		ScanDbCache scanContentDao = ScanDbCache.getInstance(getActivity());
		// Cached "me" items are read from the database only for the logged-in user and only when
		// nothing is in memory yet; they are shown right away, before the network reload.
		if ((meContents == null || meContents.isEmpty()) && isLoginUser) {
			meContents = scanContentDao.queryMe();
		}
		if (meContents != null && meContents.size() > 0) {
			listHandler.loadSucceed(meContents, 0);
		}
		// The reload shows the spinner at 200 ms; the friends reload below starts at 400 ms with
		// the cursor reset to 0, so both requests are treated as first pages.
		if (needsReload) {
			delayHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshLayout.setRefreshing(true);
					listHandler.reLoad();
				}
			}, 200);
		}
		// The friends cache is read from the public store with key 1, the same key that
		// loadFriendsPage writes its first page to.
		if (friendsContents == null || friendsContents.isEmpty()) {
			friendsContents = scanContentDao.queryPublic(1);
		}
		if (friendsContents != null && !friendsContents.isEmpty()) {
			friendsHandler.loadSucceed(friendsContents, 0);
		}
		if (needsReload) {
			delayHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					friendsStartId = 0;
					loadFriendsPage();
				}
			}, 400);
		}

	}

	/**
	 * 更新当前显示类别页面
	 */
	public void updataMyTime() {
		// Reloads only the visible list; for the friends list the cursor is reset to 0 first, so
		// the response replaces the cached first page instead of being treated as a later page.
		if (listHandler != null) {
			if (listView.getVisibility() == View.VISIBLE) {
				listHandler.reLoad();
			} else if (friendsListView.getVisibility() == View.VISIBLE) {
				friendsStartId = 0;
				friendsHandler.reLoad();
			}
		}
	}

	public ListViewHandler<FirstTimeContentAdapter, ScanContent> getListViewHandler() {
		return listHandler;
	}

	public void onLoadData() {
		// Called when either list wants more data; visibility decides which request to send.
		if (listView.getVisibility() == View.VISIBLE) {
			loadMePage(false);
		} else if (friendsListView.getVisibility() == View.VISIBLE) {
			loadFriendsPage();
		}
	}

	/**
	 * Works out the content id to page from. While the handler's startId is 0, it sends 0 (first
	 * page); otherwise it sends the last shown item's content_id. isFirstPage forces 0 so the
	 * listener clears old items. For the own timeline it also refreshes the profile in the header.
	 */
	private synchronized void loadMePage(boolean isFirstPage) {
		long contentId = 0;
		if (listHandler.mPageMessager.startId != 0) {
			contentId = listHandler.getLastItem().content_id;
		}
		if (isFirstPage) {
			contentId = 0L;
		}
		if (isLoginUser) {
			UserRequests.getProfile(getActivity(), "" + viewedUser.long_no,
					"PersonalTimeFragment", getUserInfoRequestListener());
			FirstTimeRequests.netMyFirstTime(getActivity(), contentId, viewedUser.account_id, pageSize, requestTag,
					createMeListener(contentId == 0 ? true : false));
		} else {
			FirstTimeRequests.netUserFirstTime(getActivity(), contentId, viewedUser.account_id, pageSize, requestTag,
					createMeListener(contentId == 0));
		}

	}

	private synchronized void loadFriendsPage() {
		// Requests friends' posts from the current cursor with page size 20. On success the list
		// is filled, the cursor advances, and the first page is saved to the database cache.
		FirstTimeRequests.loadFriendsFirstTime(getActivity(), friendsStartId, 0, pageSize,
				"friendLineRequest", new VolleyRequestListener<FirstTimeResponse>() {
					@Override
					public void onSuccess(FirstTimeResponse ftResponse) {
						if (refreshLayout != null) {
							refreshLayout.setRefreshComplete();
						}
						if (getActivity() != null) {
							int newStartId = (int) ftResponse.data.startId;
							// Discards a response whose non-zero cursor does not move past the
							// current one, so a repeated or late page is not appended twice.
							// Example: with friendsStartId at 40, a response with startId 40 is
							// dropped, while startId 60 is accepted.
							if (newStartId != 0 && newStartId <= friendsStartId) {
								return;
							}
							// Decided before the cursor is overwritten: only a request sent from
							// cursor 0 counts as the first page, so only then is the in-memory
							// copy cleared and the database cache replaced.
							final boolean isFirstPage = friendsStartId == 0;
							if (isFirstPage && friendsContents != null && !friendsContents.isEmpty()) {
								friendsContents.clear();
							}
							friendsStartId = newStartId;
							final List<ScanContent> scanContents = ftResponse.data.contents;
							friendsHandler.loadSucceed(scanContents, 0);
							// On another user's timeline with no friendship yet (relationship
							// other than 2), once 9 or more items are shown a footer is appended;
							// it is removed first so repeated loads do not add it twice.
							if (!isLoginUser && viewedUser.relationship != 2
									&& friendsHandler.getAdapterCount() >= 9) {
								friendsListView.removeFooterView(footerView);
								friendsListView.addFooterView(footerView);
							}
							friendsContents = friendsHandler.getDataSet();
							if (isFirstPage) {
								ScanDbCache scanContentDao = ScanDbCache.getInstance(getActivity());
								scanContentDao.savePublic(scanContents, 1);
							}
							updateEmptyView(tabVisibility);
						}
					}

					@Override
					public void onFail(Exception error) {
						refreshLayout.setRefreshComplete();
						friendsHandler.loadFailure();
						if (getActivity() != null && !NetworkUtils.isConn(getActivity())) {
							ToastUtils.showNetUnvailableTip(getActivity());
						}
					}
				});
	}

	public VolleyRequestListener<DoveboxResponse> getUserInfoRequestListener() {
		return new VolleyRequestListener<DoveboxResponse>() {

			@Override
			public void onSuccess(DoveboxResponse response) {
				// Writes the fresh profile into the global user state, then reads it back so the
				// header shows the stored copy; the header is only touched while the fragment is
				// still attached.
				if (response != null && response.data != null && response.data.user != null) {
					UserState.getInstance().updateUser(response.data.user);
					viewedUser = UserState.getInstance().getUser();

					if (getActivity() != null) {
						ImageView headIV = (ImageView) headerView.findViewById(R.id.head_iv);
						FinalBitmap.create(getActivity()).displayWithRes(headIV,
								DoveboxAvatar.avatar90(viewedUser.photo_path),
								R.drawable.default_round_avatar5050,
								R.drawable.default_round_avatar5050);
						TextView name = (TextView) headerView.findViewById(R.id.name);
						name.setText(viewedUser.name);
					}
				}

			}

			@Override
			public void onFail(Exception error) {
				// Shows a fixed no-network message when offline, otherwise the error's own
				// message.
				if (getActivity() != null) {
					if (!NetworkUtils.isConn(getActivity().getApplicationContext())) {
						Toast.makeText(getActivity().getApplicationContext(), "网络连接不可用", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getActivity().getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		};
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.more:
			// Opens an in-app web page in a new screen and logs the visit.
			Bundle bundle = new Bundle();
			bundle.putString("page_address", "http://shop.example/apps");
			Start.start(getActivity(), ShowWebPageActivity.class, bundle, R.anim.slide_in_from_right,
					R.anim.slide_out_to_left);
			MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_PERSONAL_SHOP);
			LogUtil.logSyn(LogUtil.EventType.USER, "to_moreapp");
			break;
		// The tab labels switch directly: "me" is VISIBLE and friends is GONE, the same encoding
		// as tabVisibility.
		case R.id.txt_me:
			switchTab(View.VISIBLE);
			break;
		case R.id.txt_friends:
			switchTab(View.GONE);
			break;
		case R.id.setting: {
			Bundle bundleSec = new Bundle();
			bundleSec.putInt("key_setting", InformationActivity.SETTINGS_TYPE);
			Start.start(getActivity(), InformationActivity.class, bundleSec, R.anim.slide_in_from_right,
					R.anim.slide_out_to_left);
			break;
		}
		case R.id.name:
			MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_MYINFO_NAME);
			break;
		case R.id.head_rl: {
			Bundle bundleSec = new Bundle();
			bundleSec.putInt("key_setting", InformationActivity.USER_INFO_TYPE);
			Start.start(getActivity(), InformationActivity.class, bundleSec, R.anim.slide_in_from_right,
					R.anim.slide_out_to_left);
			MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_MYINFO_AVATAR);
			break;
		}
		case R.id.friends_describe: {
			// Started for a result so onActivityResult can clear the friends badge after
			// returning.
			Intent intent = new Intent(getActivity(), FriendActivity.class);
			startActivityForResult(intent, REQUEST_FRIENDS);
			getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			break;
		}
		case R.id.message_describe: {
			Intent intentMess = new Intent(getActivity(), MessageListActivity.class);
			startActivityForResult(intentMess, REQUEST_MESSAGES);
			getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_ME_MESSAGE);
			LogUtil.logSyn(LogUtil.EventType.USER, "to_messagelist");
			break;
		}
		case R.id.spitslot_describe: {
			Start.start(getActivity(), DraftActivity.class, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_ME_DRAFT);
			LogUtil.logSyn(LogUtil.EventType.USER, "to_darftlist");
			break;
		}
		case R.id.add_friend:
			// When the visitor is not logged in, the login screen opens with request code 33;
			// onActivityResult retries addFriend when login returns RESULT_OK.
			if (UserState.getInstance().isLoggedOn()) {
				addFriend();
				LogUtil.logSyn(LogUtil.EventType.RELATION, "friend", viewedUser.long_no);
			} else {
				ToastUtils.ToastMsg(getActivity(), getString(R.string.msg_login_tip));
				Start.start(getActivity(), LoginActivity.class, 33, 
						R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			}
			MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_PERSONAL_ADD_FRIEND);
			break;
		default:
			break;
		}
	}

	private void switchTab(int visibility) {
		// Switching to friends hides the new-posts flag. If the "friend_update_new" flag is set,
		// the friends list reloads from cursor 0, and the flag is cleared and saved either way.
		if (visibility == View.GONE) {
			listView.setVisibility(View.GONE);
			friendsListView.setVisibility(View.VISIBLE);
			friendsNewFlag.setVisibility(View.INVISIBLE);
			if (ConfigWrapper.get("friend_update_new", false)) {
				friendsStartId = 0;
				loadFriendsPage();
			}
			ConfigWrapper.put("friend_update_new", false);
			ConfigWrapper.commit();
		} else {
			listView.setVisibility(View.VISIBLE);
			friendsListView.setVisibility(View.GONE);
		}
		tabVisibility = visibility;
		updateEmptyView(visibility);
	}

	/**
	 * Shows the empty view when the visible tab's data set is null or has no items.
	 */
	private void updateEmptyView(int visibility) {
		List<ScanContent> temp;
		if (visibility == View.GONE) {
			temp = friendsHandler.getDataSet();
		} else {
			temp = listHandler.getDataSet();
		}
		if (emptyView != null) {
			if (temp == null || temp.size() <= 0) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Shows "waiting" before the request is sent; createAddFriendListener then sets the row from
	 * the server's friend_flag, or returns it to the old relationship on failure.
	 */
	private void addFriend() {
		updataFriendStatus(1);
		FriendRequests.addFriendRequest(getActivity(), viewedUser.getAccount_id(), requestTag,
				createAddFriendListener());
	}

	private VolleyRequestListener<DoveboxResponse> createRelationListener() {
		return new VolleyRequestListener<DoveboxResponse>() {

			@Override
			public void onSuccess(DoveboxResponse response) {
				// Copies the server's relationship and account number onto the shown user, then
				// re-applies the footer rule and redraws the header and add-friend row with them.
				viewedUser.relationship = response.data.user.relationship;
				viewedUser.long_no = response.data.user.long_no;
				if (!isLoginUser && viewedUser.relationship != 2
						&& listHandler.getAdapterCount() >= 9) {
					listView.removeFooterView(footerView);
					listView.addFooterView(footerView);
				}
				updataHeaderTItle(viewedUser);
				updataFriendStatus(viewedUser.relationship);
			}

			@Override
			public void onFail(Exception error) {
				// Only the network-state check decides the no-network toast; other errors are
				// shown only when they carry a message.
				if (SystemSupport.getNetState(getActivity().getApplicationContext()) == SystemSupport.DoveBoxNetState.UNKOWN) {
					Toast.makeText(getActivity().getApplicationContext(), R.string.no_network, Toast.LENGTH_SHORT)
							.show();
				} else if (!TextUtils.isEmpty(error.getMessage())) {
					ToastUtils.ToastMsg(getActivity().getApplicationContext(), error.getMessage());
				}
			}
		};
	}

	/**
	 * isFirstPage comes from whether the request used content id 0; only then are the old
	 * in-memory items cleared and, for the own timeline, the database cache replaced with this
	 * page.
	 */
	private VolleyRequestListener<FirstTimeResponse> createMeListener(final boolean isFirstPage) {
		return new VolleyRequestListener<FirstTimeResponse>() {
			@Override
			public void onSuccess(FirstTimeResponse response) {
				refreshLayout.setRefreshComplete();
				final List<ScanContent> scanContents = response.data.contents;
				if (isFirstPage && meContents != null) {
					meContents.clear();
				}
				listHandler.loadSucceed(scanContents, 0);
				if (!isLoginUser && viewedUser.relationship != 2
						&& listHandler.getAdapterCount() >= 9) {
					listView.removeFooterView(footerView);
					listView.addFooterView(footerView);
				}
				if (isLoginUser && isFirstPage) {
					ScanDbCache scanContentDao = ScanDbCache.getInstance(getActivity());
					scanContentDao.saveMe(scanContents);
				}
				meContents = listHandler.getDataSet();
				updateEmptyView(tabVisibility);
			}

			@Override
			public void onFail(Exception error) {
				refreshLayout.setRefreshComplete();
				listHandler.loadFailure();
				if (!NetworkUtils.isConn(getActivity())) {
					ToastUtils.showNetUnvailableTip(getActivity());
				}
			}
		};

	}

	private VolleyRequestListener<AddFriendResponse> createAddFriendListener() {
		return new VolleyRequestListener<AddFriendResponse>() {

			@Override
			public void onSuccess(AddFriendResponse response) {
				// friend_flag uses the same 0/1/2 codes as updataFriendStatus.
				updataFriendStatus(response.data.friend_flag);
			}

			@Override
			public void onFail(Exception error) {
				updataFriendStatus(viewedUser.relationship);
				if (SystemSupport.getNetState(getActivity().getApplicationContext()) == SystemSupport.DoveBoxNetState.UNKOWN) {
					Toast.makeText(getActivity().getApplicationContext(), R.string.no_network, Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(getActivity().getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
				}

			}
		};

	}

	@Override
	public void onRefreshStarted(View view) {
		updataMyTime();
		if (listView.getVisibility() == View.VISIBLE) {
			MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_PULLREFRESH, "me");
		} else if (friendsListView.getVisibility() == View.VISIBLE) {
			MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_PULLREFRESH, "friend");
		}
	}

	@Override
	public void initListener() {
	}

	public interface UserUpdateListener {
		public void updateUser(User user);
	}

	/**
	 * Starts a refresh from code: it shows the spinner itself, since no pull gesture did.
	 */
	public void onRefresh() {
		refreshLayout.setRefreshing(true);
		updataMyTime();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 33:
				addFriend();
				break;
			case 202:
				// Removes the deleted item from the list by the returned position, then removes
				// the first entry with the returned content_id from a copy of meContents and keeps
				// that copy. Example: removing id 57 from ids [60, 57, 12] leaves [60, 12].
				listHandler.remove(data.getExtras().getInt("position"));
				if (meContents != null) {
					List<ScanContent> scanContentsCopy = new ArrayList<ScanContent>(meContents);
					int contentId = data.getExtras().getInt("content_id");
					int location = 0;
					for (ScanContent scanContent : meContents) {
						if (contentId == scanContent.content_id) {
							scanContentsCopy.remove(location);
							break;
						}
						location++;
					}
					meContents = scanContentsCopy;
				}
				break;
			case REQUEST_FRIENDS:
				updateFriendsTip(true);
				break;
			case REQUEST_MESSAGES:
				updateMessageTip();
				break;
			}
		}
	}

	@Override
	public void onDestroy() {
		// Both receivers are unregistered and pending requests with requestTag are cancelled
		// before the fragment goes away.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(serviceReceiver);
		unregisterFriendsReceiver();
		VolleyManager.getInstance().cancel(requestTag);
		super.onDestroy();
	}

	@Override
	public void onMyChangeListener() {
		// When the logged-in user's profile changes, the fragment switches to showing that user;
		// the header is redrawn even when there is no user.
		UserFull updataUser = UserState.getInstance().getUser();
		if (updataUser != null) {
			isLoginUser = true;
			viewedUser = updataUser;
		}
		updataHeaderTItle(updataUser);
	}

	@Override
	public void onReLogined() {
		// After a login change, the own timeline reloads and re-arms needsReload, or shows an
		// empty list when logged out. Both in-memory caches are cleared either way.
		viewedUser = UserState.getInstance().getUser();
		isLoginUser = UserState.getInstance().isLoggedOn();
		if (isLoginUser) {
			updataHeaderTItle(viewedUser);
			updataMyTime();
			needsReload = true;
		} else {
			if (getListViewHandler() != null) {
				getListViewHandler().updata(new ArrayList<ScanContent>());
			}
		}
		if (meContents != null) {
			meContents.clear();
		}
		if (friendsContents != null) {
			friendsContents.clear();
		}
	}

	public static final String ACTION_FUN = "action_fun";

	BroadcastReceiver serviceReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("poll_service_message".equals(action)) {
				updateMessageTip();
			} else if ("com.l99.firsttime.SEND_SUCCESS".equals(action)) {
				// Clears "me_refresh" so checkMeRefresh on the next resume does not reload again
				// after this send-triggered reload.
				ConfigWrapper.put("me_refresh", false);
				ConfigWrapper.commit();
				refreshAfterSend();
			} else if ("com.l99.firsttime.DRAFT_MESSAGE_REFRESH_ACTION".equals(action)) {
				updateDraftTip();
			} else if ("com.l99.firsttime.POLL_SERVICE_REQUESTS".equals(action)) {
				updateFriendsTip(false);
			}
		}
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.e("blocker", "onDestroyView...");
	}

	private final class FriendsRequestReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Marks new friend activity only while the toggle is checked, that is, while the "me"
			// list is on screen; switching to friends hides the flag again.
			if ("com.l99.firsttime.POLL_SERVICE_REQUESTS".equals(intent.getAction())) {
				if (switchView != null && switchView.isChecked()) {
					friendsNewFlag.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	FriendsRequestReceiver friendsRequestReceiver;

	private void registerFriendsReceiver() {
		// Registered for every instance, whether or not arguments were given, and removed in
		// onDestroy.
		friendsRequestReceiver = new FriendsRequestReceiver();
		LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_FUN);
		intentFilter.addAction("com.l99.firsttime.POLL_SERVICE_REQUESTS");
		broadcastManager.registerReceiver(friendsRequestReceiver, intentFilter);
	}

	private void unregisterFriendsReceiver() {
		if (friendsRequestReceiver != null) {
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(friendsRequestReceiver);
		}
	}

	private void checkMeRefresh() {
		// Reloads the first "me" page once when another screen has set "me_refresh", then clears
		// the flag.
		if (ConfigWrapper.get("me_refresh", false)) {
			loadMePage(true);
			ConfigWrapper.put("me_refresh", false);
			ConfigWrapper.commit();
		}
	}

	private void checkContentDeleted() {
		// After another screen deletes content, the logged-in user's list is reloaded from the
		// database cache and the flag is cleared.
		if (ConfigWrapper.get("content_delet", false)) {
			ScanDbCache scanContentDao = ScanDbCache.getInstance(getActivity());
			if (isLoginUser) {
				meContents = scanContentDao.queryMe();
			}
			if (meContents != null && meContents.size() > 0) {
				listHandler.loadSucceed(meContents, 0);
			}
			ConfigWrapper.put("content_delet", false);
			ConfigWrapper.commit();
		}
	}

	/**
	 * Scratch state for applyLikeUpdate: the liked item, which list it came from, and the copied
	 * list being edited.
	 */
	ScanContent likedContent = null;
	int dataType;
	List<ScanContent> likedList = null;

	private void applyLikeUpdate() {
		// Applies a like made on another screen. "dataType" picks the list (1 for "me", 2 for
		// friends; 0 does nothing here), and "like" holds the content id. Example: dataType 2 and
		// like 57 copy friendsContents, set like_flag on item 57, and push the copy to
		// friendsHandler.
		boolean needUpdate = ConfigWrapper.get("likeupdate", false);
		if (!needUpdate) {
			return;
		}

		dataType = ConfigWrapper.get("dataType", 1);
		int likeId = ConfigWrapper.get("like", 0);
		likedList = null;
		likedContent = null;
		if (1 == dataType && meContents != null) {
			likedList = new ArrayList<ScanContent>(meContents);
		} else {
			if (2 == dataType && friendsContents != null) {
				likedList = new ArrayList<ScanContent>(friendsContents);
			} else {
				if (0 == dataType) {
					// dove
				}
			}
		}
		if (likedList == null) {
			return;
		}
		// Marks the item as liked at once, before the server answers, so the list shows the change
		// right away.
		for (ScanContent scanContent : likedList) {
			if (likeId == scanContent.content_id) {
				scanContent.like_flag = true;
				likedContent = scanContent;
				break;
			}
		}
		if (likedContent == null) {
			return;
		}
		if (1 == dataType) {
			// 我
			listHandler.loadSucceed(likedList, 0);
		} else {
			if (2 == dataType) {
				// 朋友
				friendsHandler.loadSucceed(likedList, 0);
			} else {
				if (0 == dataType) {
					// dove
				}
			}
		}
		final int contentId = likeId;
		final ScanContent updatedContent = likedContent;
		final List<ScanContent> updatedList = likedList;
		final int updatedType = dataType;

		// Asks the server for the item's current like flag, count and liking accounts, and writes
		// them into the same object in the copied list before pushing it again. The captured
		// finals keep the values this call needs even if the fields change later.
		FirstTimeRequests.netContentView(getActivity(), contentId, likedContent.dashboard_id, requestTag,
				new VolleyRequestListener<FirstTimeResponse>() {

					@Override
					public void onSuccess(FirstTimeResponse response) {
						updatedContent.like_flag = response.data.like_flag;
						updatedContent.likeNum = response.data.likeNum;
						updatedContent.likeAccount = response.data.likeAccount;
						int index = 0;
						for (ScanContent scanContent : updatedList) {
							if (updatedContent.content_id == scanContent.content_id) {
								updatedList.set(index, updatedContent);
								break;
							}
							index++;
						}
						if (1 == updatedType) {
							// 我
							listHandler.loadSucceed(updatedList, 0);
						} else {
							if (2 == updatedType) {
								// 朋友
								friendsHandler.loadSucceed(updatedList, 0);
							} else {
								if (0 == dataType) {
									// dove
								}
							}
						}

					}

					@Override
					public void onFail(Exception error) {

					}
				});

		// The flags are reset as soon as the request is sent, not when it answers, so a later
		// resume does not apply the same like twice.
		ConfigWrapper.put("likeupdate", false);
		ConfigWrapper.put("dataType", -1);
		ConfigWrapper.put("like", 0);
		ConfigWrapper.commit();

	}
}
