/*
 * Lists the signed-in user's "with" groups in a paged, pull-to-refresh list, and can also run in a
 * pick mode that returns the chosen group to the calling activity. onCreateView loads the saved
 * sort order, wires views and the ListViewHandler, shows any in-memory or locally cached list, and
 * starts a network reload; the handler calls back into loadWithList, whose success path fills the
 * list, rewrites the local cache on the first page and keeps the adapter's list for reuse. Create,
 * join-by-scan and sort choices come from two popups that share one PopupWindow field. Local
 * broadcasts and login changes set needsRefresh and/or reload, and the receiver lives from
 * onCreateView to onDestroyView.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.l99gson.Gson;
import com.l99.firsttime.R;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.base.fragment.BaseFragment;
import com.l99.firsttime.business.activity.CaptureActivity;
import com.l99.firsttime.business.activity.LoginActivity;
import com.l99.firsttime.business.activity.MainActivity;
import com.l99.firsttime.business.activity.WithContentListActivity;
import com.l99.firsttime.business.activity.WithCreateFriendsActivity;
import com.l99.firsttime.business.interfaces.ILoadListData;
import com.l99.firsttime.business.interfaces.IReLogining;
import com.l99.firsttime.business.interfaces.IUIInit;
import com.l99.firsttime.business.interfaces.OnScanListener;
import com.l99.firsttime.httpclient.data.WithResponse;
import com.l99.firsttime.httpclient.dto.dovbox.User;
import com.l99.firsttime.httpclient.dto.dovbox.UserFull;
import com.l99.firsttime.httpclient.dto.firsttime.WithContent;
import com.l99.firsttime.httpclient.dto.firsttime.WithMember;
import com.l99.firsttime.support.Start;
import com.l99.firsttime.test.state.ServiceStateActivity;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.l99.firsttime.utils.DateUtils;
import com.l99.firsttime.utils.ListViewHandler;
import com.l99.firsttime.utils.NetworkUtils;
import com.l99.firsttime.utils.ToastUtils;
import com.l99.firsttime.utils.UmengEventKeys;
import com.l99.firsttime.utils.UserConfigUtils;
import com.l99.firsttime.utils.Utils;
import com.learnNcode.android.Clock;
import com.learnNcode.android.ExtendedListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class WithActions extends BaseFragment implements View.OnClickListener, IReLogining, IUIInit, OnScanListener,
		OnRefreshListener {

	public static String WITH_REFRESH_ACTION = "com.l99.firsttime.WITH_REFRESH_ACITON";
	/**
	 * Sort codes sent to the server and persisted in user config: 1 orders by creation time, 2 by
	 * update time, which also picks the paging cursor and the time shown on the scroll bar.
	 */
	private static int SORT_BY_CREATE = 1;
	private static int SORT_BY_UPDATE = 2;
	/**
	 * Holds whichever popup, create or sort, is showing; null when none is, so either toggle
	 * dismisses an open popup instead of stacking a second one.
	 */
	PopupWindow popupWindow;
	private View rootView;
	private ImageView createButton;
	private ImageView sortButton;
	private LinearLayout emptyCreateTrigger;
	private LinearLayout withLayout;
	private PullToRefreshLayout refreshLayout;
	private ExtendedListView listView;
	private WithContentAdapter adapter;
	/**
	 * Last list shown, kept across view re-creation so initView can redisplay it without a reload
	 * unless needsRefresh is set.
	 */
	private List<WithContent> withContents;
	private ListViewHandler<WithContentAdapter, WithContent> listViewHandler;
	private ScanActions.ScanResultListener scanResultListener;
	private TextView titleView;
	private WithRefreshReceiver refreshReceiver;
	/**
	 * Used both as the network request tag and the log tag.
	 */
	private String className = getClass().getSimpleName();
	private int sortType = SORT_BY_CREATE;
	private boolean isPickup = false;// 是否为选择活随手记
	/**
	 * Page size is shared by the ListViewHandler and each fetch request, so both agree on when a
	 * page is full.
	 */
	private final int pageSize = 20;
	/**
	 * Set by the refresh broadcast so that a recreated view ignores the stale in-memory list;
	 * cleared when the next load starts.
	 */
	private boolean needsRefresh = false;
	/**
	 * Counter and timestamp for the hidden title-tap gesture handled in onClick.
	 */
	private int titleClickCount = 0;
	private long lastTitleClickTime = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and removed in onDestroy, so login changes reach onReLogined for the
		// whole fragment lifetime, not just while the view exists.
		UserFull.addLoginChangeListener(this);
		scanResultListener = new ScanActions.ScanResultListener(getActivity(), this, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_with, null, false);
		// The saved sort order must be loaded before initView, because initView may trigger the
		// first fetch which sends sortType.
		loadSortType();
		findView();
		initView();
		// Registered with the view and unregistered in onDestroyView, matching the view's lifetime
		// since the receiver reloads the list.
		registerReceiver();
		return rootView;
	}

	@Override
	public void onRefreshStarted(View view) {
		// A pull restarts paging from the first page; the handler then calls loadWithList through
		// the ILoadListData callback.
		listViewHandler.reLoad();
	}

	@Override
	public void findView() {
		titleView = (TextView) rootView.findViewById(R.id.title_tv);
		titleView.setOnClickListener(this);
		emptyCreateTrigger = (LinearLayout) rootView.findViewById(R.id.ll_with_empty_create_trigger);
		emptyCreateTrigger.setOnClickListener(this);
		createButton = (ImageView) rootView.findViewById(R.id.img_create_new);
		sortButton = (ImageView) rootView.findViewById(R.id.img_sort);
		refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.prl_with_list);
		listView = (ExtendedListView) rootView.findViewById(R.id.el_with_list);
		listView.setEmptyView(emptyCreateTrigger);

		createButton.setOnClickListener(this);
		sortButton.setOnClickListener(this);

		// Now setup the PullToRefreshLayout
		ActionBarPullToRefresh.from(getActivity()).allChildrenArePullable().listener(this).setup(refreshLayout);
		// The adapter starts without data; the handler fills it through loadSucceed.
		adapter = new WithContentAdapter(getActivity(), null);
		listViewHandler = new ListViewHandler<WithContentAdapter, WithContent>(getActivity(), listView,
				adapter, null, 0L, pageSize, ListViewHandler.Type.line, new ILoadListData() {

					@Override
					public void loadListData() {
						loadWithList();
					}
				}, null);

		listView.setOnPositionChangedListener(new ExtendedListView.OnPositionChangedListener() {
			@Override
			public void onPositionChanged(ExtendedListView listView, int firstVisiblePosition, View scrollBarPanel) {
				// Header rows are subtracted so position indexes the adapter; position 0 is passed
				// on without a count check, and any later position must be below the adapter
				// count.
				int position = firstVisiblePosition - WithActions.this.listView.getHeaderViewsCount();
				if (position >= 0 && (position <= 0 || position < listViewHandler.getAdapterCount())) {
					updateScrollBar(position, scrollBarPanel);
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				WithContent content = (WithContent) parent.getItemAtPosition(position);
				// In pick mode the chosen group's title and id go back to the caller as withName
				// and withId with RESULT_OK, and this activity closes.
				if (isPickup) {
					Bundle bundle = new Bundle();
					bundle.putString("withName", content.title);
					bundle.putLong("withId", content.groupId);
					Intent intent = new Intent();
					intent.putExtras(bundle);
					getActivity().setResult(Activity.RESULT_OK, intent);
					getActivity().finish();
				} else {
					MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_WITH_BTN_CONTENT_LIST);
					Bundle bundle = new Bundle();
					bundle.putSerializable("withContent", content);
					Start.start(getActivity(), WithContentListActivity.class, bundle);
				}
			}
		});
	}

	@Override
	public void onReLogined() {
		// A login change invalidates the previous user's list; a reload only runs if someone is
		// now signed in.
		if (withContents != null)
			withContents.clear();
		if (UserState.getInstance().isLoggedOn())
			listViewHandler.reLoad();
	}

	@Override
	public void initView() {
		UserFull user = UserState.getInstance().getUser();
		Bundle bundle = getArguments();
		if (bundle != null) {
			isPickup = bundle.getBoolean("isPickupWith");
			// In pick mode the create button becomes a back button (see onClick) and sorting is
			// hidden.
			if (isPickup) {
				createButton.setImageResource(R.drawable.camera_bar_icon_back);
				sortButton.setVisibility(View.GONE);
			}
		}
		// A list kept from an earlier view is redisplayed as is, unless a refresh broadcast
		// arrived meanwhile.
		if (withContents != null && withContents.size() > 0 && !needsRefresh) {
			listViewHandler.loadSucceed(withContents, 0);
		} else {
			WithContentJsonDao withContentJSONDao = WithContentJsonDao.getInstance(getActivity());
			// Without a signed-in user there is no cache key, so nothing is read from the local
			// JSON store.
			List<WithContent> withContents = user == null ? null
					: withContentJSONDao.queryWithContentsByUser(user.account_id);
			if (withContents != null && !withContents.isEmpty()) {
				this.withContents = withContents;
				listViewHandler.loadSucceed(this.withContents, 0);
			}
			// Equivalent to: reload unless in pick mode with cached groups already shown, so
			// picking can work offline from the cache.
			if (!isPickup || (isPickup && (this.withContents == null || this.withContents.size() == 0))) {
				listViewHandler.reLoad();
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unregisterReceiver();
	}

	@Override
	public void onDestroy() {
		UserFull.removeLoginChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void initListener() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_tv: {
			// The count is only reset after the gesture fires, so slow taps still add to it. Taps
			// at 0, 300, 600, 900 and 1200 ms reach count 5 and each stores its time; a sixth at
			// 1400 ms is 200 ms after the stored time with count 6, so the service state screen
			// opens.
			++titleClickCount;
			long time = System.currentTimeMillis();
			if ((time - lastTitleClickTime) < 500 && titleClickCount > 5) {
				titleClickCount = 0;
				Start.start(getActivity(), ServiceStateActivity.class, R.anim.slide_in_from_right,
						R.anim.slide_out_to_left);
			} else {
				// The timestamp is not updated when the gesture fires.
				lastTitleClickTime = time;
			}
			break;
		}
		case R.id.img_create_new:
			if (isPickup) {
				// 修改按钮为关闭,并设置为点击关闭
				getActivity().finish();
				return;
			}
			// Creating or joining needs a signed-in user; otherwise the login screen is opened
			// with request code 1.
			if (UserState.getInstance().getUser() == null) {
				Toast.makeText(getActivity(), getString(R.string.msg_login_tip), Toast.LENGTH_SHORT).show();
				Start.start(getActivity(), LoginActivity.class, 1,
						R.anim.slide_in_from_right, R.anim.slide_out_to_left);
				return;
			}
			toggleCreatePopup();

			break;

		case R.id.img_sort:

			toggleSortPopup();

			break;
		case R.id.ll_with_empty_create_trigger:
			// Tapping the empty-list view retries the load.
			listViewHandler.reLoad();
			break;
		case R.id.tv_sort_by_publish_time:
			// Each sort choice is persisted and reloads the list in the new order before the popup
			// closes.
			setSortType(SORT_BY_CREATE);
			dismissPopupWindow();
			MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_WITH_ORDERBY_CREATE);
			break;
		case R.id.tv_sort_by_update_time:
			setSortType(SORT_BY_UPDATE);
			dismissPopupWindow();
			MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_WITH_ORDERBY_UPDATE);
			break;

		case R.id.tv_create: {
			Bundle bundle = new Bundle();
			bundle.putInt("key_type", WithCreateFriendsActivity.TYPE_CREATE);
			Start.start(getActivity(), WithCreateFriendsActivity.class, bundle, R.anim.slide_in_from_right,
					R.anim.slide_out_to_left);
			dismissPopupWindow();
			MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_WITH_BTN_CREATE);
			break;
		}

		case R.id.tv_join: {
			Intent intent = new Intent(getActivity(), CaptureActivity.class);
			// Request code 32 marks the QR scanner; its result is handled in onActivityResult.
			startActivityForResult(intent, 32);
			getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			dismissPopupWindow();
			MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_WITH_BTN_JION);
			break;
		}
		}
	}

	private void loadSortType() {
		sortType = UserConfigUtils.getInstance().getWithSortType();
	}

	private void toggleCreatePopup() {

		// If any popup is showing, this tap only closes it.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		} else {
			LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
			View popView = layoutInflater.inflate(R.layout.view_popupwindow_with, null);
			int width = ViewGroup.LayoutParams.WRAP_CONTENT;
			int height = ViewGroup.LayoutParams.WRAP_CONTENT;
			// 生成PopupWindow
			popupWindow = new PopupWindow(popView, width, height, true);
			// 设置点击PopupWindow的外部部分可清除PopupWindow
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setContentView(popView);
			// A background drawable is set so that outside touches and the back key can dismiss
			// the popup.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());

			popView.findViewById(R.id.tv_create).setOnClickListener(this);

			popView.findViewById(R.id.tv_join).setOnClickListener(this);
			popupWindow.setOutsideTouchable(true);
			popView.setOnKeyListener(new View.OnKeyListener() {

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Back dismisses the popup and clears the shared field so the next toggle
					// builds a new one.
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						popupWindow.dismiss();
						popupWindow = null;
						return true;
					}
					return false;
				}
			});
			// Dropped below the create button, shifted 10 dp right.
			popupWindow.showAsDropDown(createButton, Utils.dip2px(getActivity(), 10), 0);
		}

	}

	private void toggleSortPopup() {

		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		} else {
			LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
			View popView = layoutInflater.inflate(R.layout.view_popupwindow_with_sort, null);
			int width = ViewGroup.LayoutParams.WRAP_CONTENT;
			int height = ViewGroup.LayoutParams.WRAP_CONTENT;
			// 生成PopupWindow
			popupWindow = new PopupWindow(popView, width, height, true);
			// 设置点击PopupWindow的外部部分可清除PopupWindow
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setContentView(popView);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());

			popView.findViewById(R.id.tv_sort_by_publish_time).setOnClickListener(this);

			popView.findViewById(R.id.tv_sort_by_update_time).setOnClickListener(this);
			popupWindow.setOutsideTouchable(true);
			popView.setOnKeyListener(new View.OnKeyListener() {

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						popupWindow.dismiss();
						popupWindow = null;
						return true;
					}
					return false;
				}
			});
			// Dropped below the sort button, shifted 48 dp left.
			popupWindow.showAsDropDown(sortButton, Utils.dip2px(getActivity(), -48), 0);
		}

	}

	public void dismissPopupWindow() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	@Override
	public void scanResultUser(String scanResult) {
		// Stripping the QR URL prefix leaves the user's long_no.
		String long_no = scanResult.replaceAll("http://qr.example/user/", "");
		// Scanning one's own code opens the "me" tab of the main screen instead of a profile.
		if (ScanActions.isLoginUser(long_no)) {
			// 扫描自己，跳转到“我”界面
			Bundle bundle = new Bundle();
			bundle.putString("tag", "me");
			Start.start(getActivity(), MainActivity.class, bundle, R.anim.slide_in_from_right,
					R.anim.slide_out_to_left);
		} else {
			// 扫描别人，跳转到profile界面
			UserRequests.getProfile(getActivity(), long_no, getClass().getSimpleName());
		}
	}

	@Override
	public void scanResultWith(String result) {

	}

	@Override
	public void scanResultOthers(String result) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only scanner results from the join popup are handled; the scanned text is routed by its
		// URL prefix to the ScanResultListener, which was built with this fragment as its
		// callback.
		if (resultCode == Activity.RESULT_OK && requestCode == 32) {
			Bundle bundle = data.getExtras();
			String scanResult = bundle.getString("result");
			if (scanResult.startsWith("http://qr.example/user/"))
				scanResultListener.scanResultUser(scanResult);
			else if (scanResult.startsWith("http://qr.example/with_join/"))
				scanResultListener.scanResultWith(scanResult);
			else
				scanResultListener.scanResultOthers(scanResult);
		}
	}

	private void loadWithList() {
		// Clearing the flag here means a later view re-creation may reuse the list this load
		// produces.
		if (needsRefresh)
			needsRefresh = false;
		refreshLayout.setRefreshing(true);
		long startId = 0L;
		// A zero startId in the handler means the first page, fetched with cursor 0. Later pages
		// continue from the last loaded group: its groupId by default, or its updateTime when
		// sorting by update.
		if (listViewHandler.mPageMessager.startId != 0) {
			startId = listViewHandler.getLastItem().groupId;
			if (this.sortType == this.SORT_BY_UPDATE) {
				if (listViewHandler.getLastItem() != null) {
					startId = listViewHandler.getLastItem().updateTime;
				} else {
					startId = 0l;
				}
			}
		}
		WithChatService.fetchWithList(getActivity(), startId, pageSize, sortType, className,
				new VolleyRequestListener<WithResponse>() {

					@Override
					public void onSuccess(WithResponse response) {
						refreshLayout.setRefreshComplete();
						FtLog.d(className, "response:" + response.toString());
						if (response.isSuccess()) {
							List<WithContent> withContents = response.data.groups;
							// The current user is moved to the front of each group's member list
							// before display.
							moveCurrentUserToFront(withContents);
							listViewHandler.loadSucceed(withContents, 0);
							// An empty first page is pushed to the adapter too, so the list shows
							// empty rather than keeping old rows.
							if (listViewHandler.isFirstPage() && withContents.size() == 0) {
								adapter.updata(withContents);
							}
							// Only a first page replaces the user's local cache, which is what
							// initView reads on the next start; the whole response data is saved
							// as JSON.
							if (listViewHandler.isFirstPage() && UserState.getInstance().getUser() != null) {
								long userAccountId = UserState.getInstance().getUser().account_id;
								WithContentJsonDao withContentJSONDao = WithContentJsonDao
										.getInstance(getActivity());
								withContentJSONDao.deleteWithContentByUser(userAccountId);
								Gson gson = new Gson();
								String json = gson.toJson(response.data);
								withContentJSONDao.saveWithContentByUser(userAccountId, json);
							}
							// The adapter's list now holds every loaded page, and is what initView
							// reuses.
							WithActions.this.withContents = adapter.getList();
						}
					}

					@Override
					public void onFail(Exception e) {
						refreshLayout.setRefreshComplete();
						listViewHandler.loadFailure();
						if (e != null) {
							VolleyError volleyError = (VolleyError) e;

							String errorMsg = volleyError.getMessage();
							// The network-failure message gets no toast here; the offline tip
							// below covers that case, and only while the fragment is visible and
							// resumed.
							if ("网络连接失败,请查看网络情况".equals(errorMsg)) {
							} else if (getActivity() != null)
								Toast.makeText(getActivity(), "" + errorMsg, Toast.LENGTH_SHORT).show();
						}
						if (isVisible() && isResumed() && !NetworkUtils.isConn(getActivity())) {
							ToastUtils.showNetUnvailableTip(getActivity());
						}
					}
				});
	}

	private void updateScrollBar(int position, View scrollBarPanel) {
		long time = 0;
		TextView date = (TextView) scrollBarPanel.findViewById(R.id.date);
		TextView hour = (TextView) scrollBarPanel.findViewById(R.id.hour);
		Clock analogClockObj = (Clock) scrollBarPanel.findViewById(R.id.analogClockScroller);
		WithContent data = listViewHandler.getAdapterItem(position);
		// The scroll bar shows the same time field the list is sorted by.
		if (sortType == SORT_BY_CREATE) {
			time = data.createTime;
		} else if (sortType == SORT_BY_UPDATE) {
			time = data.updateTime;
		}
		date.setText(DateUtils.getDateStringByMillisecondsDate(time));
		hour.setText(DateUtils.getHourTimeStringByMillisecondsDate(time));
		Date tempDate = new Date(time);
		Time tempTime = new Time();
		analogClockObj.setSecondHandVisibility(false);
		analogClockObj.setVisibility(View.VISIBLE);
		// Only hour and minute are used; the clock hides its second hand, so seconds are set to 0.
		tempTime.set(0, tempDate.getMinutes(), tempDate.getHours(), 0, 0, 0);
		analogClockObj.onTimeChanged(tempTime);
	}

	private void moveCurrentUserToFront(List<WithContent> withList) {
		User currentLoginUser = UserState.getInstance().getUser();
		if (currentLoginUser == null)
			return;
		for (WithContent withContent : withList) {
			// Groups the user created are left unchanged; in others the user's entry, if present,
			// is moved to index 0 of a copy which then replaces the member list. Members [A, B,
			// me] become [me, A, B].
			if (currentLoginUser.account_id != withContent.accountId) {// 不是当前用户创建的。
				List<WithMember> withMembers = withContent.userList;
				if (withMembers != null) {
					List<WithMember> withMembersCopy = new ArrayList<WithMember>(withMembers);
					if (withMembers != null && !withMembers.isEmpty()) {
						for (WithMember withMember : withMembers) {
							if (currentLoginUser.account_id == withMember.accountId) {
								withMembersCopy.remove(withMember);
								withMembersCopy.add(0, withMember);
								withContent.userList = withMembersCopy;
								break;
							}
						}
					}
				}
			}
		}
	}

	private void setSortType(int sortType) {
		this.sortType = sortType;
		UserConfigUtils.getInstance().setWithSortType(this.sortType);
		listViewHandler.reLoad();
	}

	private void registerReceiver() {
		refreshReceiver = new WithRefreshReceiver();
		LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(WITH_REFRESH_ACTION);
		intentFilter.addAction("com.l99.firsttime.SEND_SUCCESS");
		intentFilter.addAction("com.l99.firsttime.MODIFY_WITH_NAME");
		broadcastManager.registerReceiver(refreshReceiver, intentFilter);
	}

	private void unregisterReceiver() {
		if (refreshReceiver != null) {
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
		}
	}

	private class WithRefreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any of the three registered actions forces a full reload and marks the in-memory
			// list stale.
			needsRefresh = true;
			listViewHandler.reLoad();
		}
	}

}
