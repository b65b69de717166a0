/*
 * Shows the logged-in user's header (avatar, name, number, badges) above a paged,
 * pull-to-refreshable list of that user's content. onCreate reads the user from the arguments.
 * onCreateView builds the header and a ListViewHandler. onActivityCreated shows rows cached in
 * ScanDbCache, then starts a network reload. Each load goes through loadMePage, which fetches the
 * profile and, 50 ms later, a content page; that page's listener feeds the handler, caches first
 * pages and toggles the empty view. On resume, flags kept in ConfigWrapper trigger local like
 * updates, a reload from the cache or a first-page reload.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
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
import com.l99.firsttime.business.activity.DraftActivity;
import com.l99.firsttime.business.activity.FriendActivity;
import com.l99.firsttime.business.activity.InformationActivity;
import com.l99.firsttime.business.activity.MessageListActivity;
import com.l99.firsttime.business.interfaces.ILoadListData;
import com.l99.firsttime.httpclient.data.DoveboxResponse;
import com.l99.firsttime.httpclient.data.FirstTimeResponse;
import com.l99.firsttime.httpclient.dto.dovbox.User;
import com.l99.firsttime.httpclient.dto.firsttime.ScanContent;
import com.l99.firsttime.httpclient.urlwidget.DoveboxAvatar;
import com.l99.firsttime.support.ConfigWrapper;
import com.l99.firsttime.support.Start;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.l99.firsttime.utils.ListViewHandler;
import com.l99.firsttime.utils.NetworkUtils;
import com.l99.firsttime.utils.ToastUtils;
import com.l99.firsttime.utils.UmengEventKeys;
import com.learnNcode.android.ExtendedListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class MeFragment extends Fragment implements View.OnClickListener, OnRefreshListener {
	/**
	 * Passed both to the ListViewHandler and to each content request, so the handler and the
	 * server work with the same page length.
	 */
	private static final int PAGE_SIZE = 20;
	private static final String TAG = "MeFragment";
	/**
	 * Profile requests are tagged with this, content requests with TAG, so the two kinds of
	 * request carry separate tags.
	 */
	private static final String USER_INFO_TAG = "MeFragment_UserInfo";
	private View headerView;
	private User user;
	private View rootView;
	/**
	 * Owns the list's data set; after each content response the field scanContents is pointed at
	 * this handler's getDataSet().
	 */
	private ListViewHandler<FirstTimeContentAdapter, ScanContent> listHandler;
	private PullToRefreshLayout pullToRefreshLayout;
	private ExtendedListView listView;
	private View emptyView;

	/**
	 * Guards the one-time initial network load. refreshIfNeeded() clears it in onActivityCreated,
	 * so onResume skips reloadIfVisible() after creation. reloadIfVisible() sets it again while
	 * hidden, so the next show triggers the load.
	 */
	private boolean firstLoad = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readArguments();// 加载个人数据
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_myspace_me, null);
		// Builds the header and list before updateHeaderTitle(user) fills the header fields.
		initViews();
		// Reads the field user filled in onCreate, so the header shows the argument user until a
		// profile response replaces it.
		updateHeaderTitle(user);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Cached rows are shown first, so the list is not empty while refreshIfNeeded() starts the
		// network reload.
		loadCachedContents();
		refreshIfNeeded();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The like update and the delete check patch the current list locally before
		// refreshFlagAndBadges() may start a first-page network reload.
		applyLikeUpdate();
		checkContentDeleted();
		refreshFlagAndBadges();
		if (firstLoad) {
			firstLoad = false;
			reloadIfVisible();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When the fragment becomes visible again, the badges are recounted and any load that
		// reloadIfVisible() deferred while hidden is run now.
		if (!hidden) {
			refreshFlagAndBadges();
			if (firstLoad) {
				firstLoad = false;
				reloadIfVisible();
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// A load deferred while hidden is dropped once the fragment stops, so the next onResume
		// will not start it.
		firstLoad = false;
	}

	/**
	 * Request codes for the friend list and message list screens started with
	 * startActivityForResult below.
	 */
	public static final int FRIENDS_REQUEST_CODE = 11;
	public static final int MESSAGE_REQUEST_CODE = 12;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_rl:// 跳入编辑基本信息
			Bundle bundle = new Bundle();
			bundle.putInt("key_setting", InformationActivity.USER_INFO_TYPE);
			Start.start(getActivity(), InformationActivity.class, bundle,
					R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_MYINFO_AVATAR);
			break;
		case R.id.friends_describe:// 好友管理
			Intent intentFriends = new Intent(getActivity(),
					FriendActivity.class);
			// Started through the fragment rather than the activity, so the result is routed back
			// to this fragment with the request code.
			startActivityForResult(intentFriends, FRIENDS_REQUEST_CODE);
			getActivity().overridePendingTransition(R.anim.slide_in_from_right,
					R.anim.slide_out_to_left);
			break;
		case R.id.message_describe:// 消息列表
			Intent intentMsg = new Intent(getActivity(),
					MessageListActivity.class);
			startActivityForResult(intentMsg, MESSAGE_REQUEST_CODE);
			getActivity().overridePendingTransition(R.anim.slide_in_from_right,
					R.anim.slide_out_to_left);
			MobclickAgent.onEvent(getActivity(),UmengEventKeys.KEY_ME_MESSAGE);
			LogUtil.logSyn(LogUtil.EventType.USER, "to_messagelist");
			break;
		case R.id.spitslot_describe:// 草稿箱
			Start.start(getActivity(), DraftActivity.class,
					R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_ME_DRAFT);
			LogUtil.logSyn(LogUtil.EventType.USER, "to_darftlist");
			break;
		default:
			break;
		}
	}

	/**
	 * Working state of applyLikeUpdate(); dataType is also read later inside that method's network
	 * callback, so a newer applyLikeUpdate() call can change what the callback sees.
	 */
	ScanContent likedContent = null;
	List<ScanContent> likedList = null;
	int dataType;

	private void readArguments() {
		// The fragment must be created with an arguments Bundle that holds a Serializable User
		// under "loginUser".
		user = (User) getArguments().getSerializable("loginUser");
	}

	private void initViews() {
		// The header must exist before listView.addHeaderView(headerView) below, which puts it
		// above the content rows.
		initHeaderView();// in the head adder those about my photo

		pullToRefreshLayout = (PullToRefreshLayout) rootView
				.findViewById(R.id.ptrl_listview);
		// listener(this) routes every pull gesture to onRefreshStarted(), which reloads through
		// the list handler.
		ActionBarPullToRefresh.from(getActivity()).allChildrenArePullable()
				.listener(this).setup(pullToRefreshLayout);

		// The adapter starts without data; rows arrive later through listHandler.loadSucceed().
		FirstTimeContentAdapter mScanFirstTimeAdapter = 
			new FirstTimeContentAdapter(getActivity(), this, null,
				false, FirstTimeContentAdapter.TYPE_PERSONAL);
		listView = (ExtendedListView) pullToRefreshLayout
				.findViewById(R.id.listview);
		listView.addHeaderView(headerView);

		listHandler = new ListViewHandler<FirstTimeContentAdapter, ScanContent>(
				getActivity(), listView, mScanFirstTimeAdapter, null, 0L,
				PAGE_SIZE, ListViewHandler.Type.line, new ILoadListData() {

					@Override
					public void loadListData() {
						// Paging requests from the list handler always ask for a following page.
						// First-page loads come from loadMePage(true).
						loadNextPage();
					}
				}, null);
		listView.setOnPositionChangedListener(
				new PositionChangeListener(listView, listHandler));
		emptyView = rootView.findViewById(R.id.empty_view);
	}

	private void initHeaderView() {
		headerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.header_place_myself, null, true);
		headerView.findViewById(R.id.head_rl).setOnClickListener(this);
		headerView.findViewById(R.id.message_describe).setOnClickListener(this);
		headerView.findViewById(R.id.spitslot_describe).setOnClickListener(
				this);
		headerView.findViewById(R.id.friends_describe).setOnClickListener(this);
	}

	private void updateHeaderTitle(User updataUser) {
		// Builds the header lazily if it is missing; nothing is filled in while the field user is
		// null.
		if (headerView == null)
			initHeaderView();
		if (headerView != null && user != null) {
			ImageView headIV = (ImageView) headerView
					.findViewById(R.id.head_iv);
			// 加载图片
			FinalBitmap.create(getActivity()).displayWithRes(
					headIV,
					DoveboxAvatar.avatar90(user.photo_path),
					R.drawable.default_round_avatar5050,
					R.drawable.default_round_avatar5050);
			TextView name = (TextView) headerView.findViewById(R.id.name);
			TextView userID = (TextView) headerView.findViewById(R.id.user_id);
			// The ID line is the long_no string resource followed directly by the user's long_no.
			userID.setText(getString(R.string.long_no) + user.long_no);
			name.setText(user.name);
			name.setOnClickListener(this);
		}
	}

	/**
	 * Starts as rows read from the database cache; after a content response it refers to the list
	 * returned by listHandler.getDataSet().
	 */
	private List<ScanContent> scanContents;

	private void loadCachedContents() {
		ScanDbCache scanContentDao = ScanDbCache.getInstance(getActivity());
		// The database is queried only when nothing is held yet, so a list already in memory is
		// reused.
		if(scanContents == null ||scanContents.isEmpty())
		scanContents = scanContentDao.queryMe();
		if (scanContents != null && scanContents.size() > 0) {
			listHandler.loadSucceed(scanContents, 0);
		}
	}

	/**
	 * Runs the initial load at most once: it clears firstLoad, shows the refresh spinner and asks
	 * the list handler to reload.
	 */
	private void refreshIfNeeded() {
		if (firstLoad) {
			firstLoad = false;
			pullToRefreshLayout.setRefreshing(true);
			listHandler.reLoad();
		}
	}

	void loadNextPage() {
		loadMePage(false);
	}

	/**
	 * Each call fetches the profile and the content page as two independent requests whose
	 * responses may arrive in either order. UserState must hold a logged-in user here, because the
	 * field user is replaced from it and its account_id is used for the content request.
	 */
	private synchronized void loadMePage(final boolean isFirstPage) {

		user = UserState.getInstance().getUser();
		UserRequests.getProfile(getActivity(), String.valueOf(user.long_no),
				USER_INFO_TAG, getUserInfoRequestListener());

		// The Handler is bound to the calling thread's looper, so requestMyContents() runs on that
		// same thread about 50 ms later.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				requestMyContents(isFirstPage);
			}
		}, 50);

	}

	private void requestMyContents(final boolean isFirstPage) {

		// A content id of 0 asks for the first page. Otherwise the last row's content_id is the
		// cursor, but only once startId is non-zero. Because createMeListener() gets contentId == 0, a
		// following-page call with startId still 0 is handled as a first page.
		long contentId = 0;
		// For example, a first page asks for 0; a following page with startId 5 and a last row
		// with content_id 812 asks for 812; a following page while startId is still 0 asks for 0.
		if (isFirstPage)
			contentId = 0;
		else {
			if (listHandler.mPageMessager.startId != 0)
				contentId = listHandler.getLastItem().content_id;
		}

		// The account_id comes from the user that loadMePage() just read from UserState.
		FirstTimeRequests.netMyFirstTime(getActivity(), contentId,
				user.account_id, PAGE_SIZE, TAG,
				createMeListener(contentId == 0));
	}

	/**
	 * Get user profile listener.
	 * 
	 * @return
	 */
	public VolleyRequestListener<DoveboxResponse> getUserInfoRequestListener() {
		return new VolleyRequestListener<DoveboxResponse>() {

			@Override
			public void onSuccess(DoveboxResponse response) {
				Log.e(USER_INFO_TAG, "response:" + response);
				if (response == null || response.data == null
						|| response.data.user == null) {
					return;
				}
				// The profile is merged into UserState first and then read back, so the header
				// shows the stored user rather than the raw response.
				UserState.getInstance().updateUser(response.data.user);
				user = UserState.getInstance().getUser();
				// The fragment may already be detached when the profile arrives.
				if (getActivity() != null)
					updateHeaderTitle(user);
			}

			@Override
			public void onFail(Exception e) {
				Log.e(USER_INFO_TAG, "response:" + "fail");
				// Toasts only while attached: the offline text when there is no connection,
				// otherwise the exception's message.
				if (getActivity() != null) {
					if (!NetworkUtils.isConn(getActivity()
							.getApplicationContext())) {
						Toast.makeText(getActivity().getApplicationContext(),
								"网络连接不可用", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getActivity().getApplicationContext(),
								e.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
	}

	/**
	 * add listener
	 * 
	 * @param isFirstPage
	 * @return
	 */
	private VolleyRequestListener<FirstTimeResponse> createMeListener(
			final boolean isFirstPage) {
		return new VolleyRequestListener<FirstTimeResponse>() {

			@Override
			public void onSuccess(FirstTimeResponse response) {
				Log.e(TAG, "response:" + response);
				// Stops the spinner whether the load came from a pull gesture, the initial reload
				// or a paging request.
				pullToRefreshLayout.setRefreshComplete();
				// This local list shadows the field; response.data must be non-null here.
				List<ScanContent> scanContents = response.data.contents;
				// On a first page the field still holds the list from the previous response's
				// getDataSet(), so it is emptied before the new rows are handed over.
				if (isFirstPage && MeFragment.this.scanContents != null) {
					MeFragment.this.scanContents.clear();
				}

				listHandler.loadSucceed(scanContents, 0);

				if (isFirstPage) {
					ScanDbCache scanContentDao = ScanDbCache
							.getInstance(getActivity());
					// Only first-page rows are written to the cache, so the cached list shown at
					// start holds at most one page of results.
					scanContentDao.saveMe(scanContents);
				}
				// Keeps the field pointing at the handler's current rows, which applyLikeUpdate()
				// and clearContents() work on.
				MeFragment.this.scanContents = listHandler.getDataSet();

				updateEmptyView();
			}

			@Override
			public void onFail(Exception e) {
				Log.e(TAG, "response:" + "fail");
				pullToRefreshLayout.setRefreshComplete();

				// On failure the handler is told so and the empty view is recalculated from
				// whatever rows it still holds.
				listHandler.loadFailure();
				if (!NetworkUtils.isConn(MeFragment.this.getActivity())) {
					ToastUtils.showNetUnvailableTip(MeFragment.this
							.getActivity());
				}
				updateEmptyView();
			}
		};
	}

	private void updateEmptyView() {
		// The empty view is shown when the handler's data set is null or has no rows, and hidden
		// otherwise.
		List<ScanContent> temp = listHandler.getDataSet();
		if (emptyView != null) {
			if (temp != null && temp.size() > 0) {
				emptyView.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.VISIBLE);
			}

		}
	}

	void checkRefreshFlag() {
		// When the "me_refresh" flag is set, a first-page reload starts and the flag is cleared
		// and committed, so it fires only once.
		final boolean refreshMyFromDetail = ConfigWrapper.get(
				"me_refresh", false);
		if (refreshMyFromDetail) {
			loadMePage(true);
			ConfigWrapper.put("me_refresh", false);
			ConfigWrapper.commit();
		}
	}

	/**
	 * 根据存储在本地数据库的内容达到删除的目的
	 */
	private void checkContentDeleted() {
		// When "content_delet" is set, the list is rebuilt from the database cache so that rows
		// removed there disappear from the screen.
		if (ConfigWrapper.get("content_delet", false)) {
			ScanDbCache scanContentDao = ScanDbCache.getInstance(getActivity());

			scanContents = scanContentDao.queryMe();

			if (scanContents != null && !scanContents.isEmpty()) {
				listHandler.loadSucceed(scanContents, 0);
			} else {
				// null is passed when the cache has no rows left, and the empty view is updated
				// right after.
				listHandler.loadSucceed(null, 0);
			}
			updateEmptyView();
			ConfigWrapper.put("content_delet", false);
			ConfigWrapper.commit();
		}

	}

	/**
	 * 本地更新点赞数和点赞头像
	 */
	private void applyLikeUpdate() {
		// Reads the flag, the list type (default 1) and the liked content id (default 0); only
		// type 1 acts on this list, and the type 2 and 0 branches do nothing.
		boolean needUpdate = ConfigWrapper.get("likeupdate", false);
		if (needUpdate) {
			dataType = ConfigWrapper.get("dataType", 1);
			int likeId = ConfigWrapper.get("like", 0);
			// Cleared first so that values from an earlier call are never reused.
			likedList = null;
			likedContent = null;
			// dataType 为 1 时才更新当前列表
			if (1 == dataType && scanContents != null) {
				// A shallow copy: it is a separate list, but it holds the same ScanContent
				// objects, so setting like_flag also changes the rows held in scanContents.
				likedList = new ArrayList<>(
						scanContents);
			} else if (2 == dataType) {
			} else if (0 == dataType) {

			}
			if (likedList != null) {
				// The first row whose content_id equals likeId is marked as liked and remembered.
				// For example, with like=812 and row 812 at index 3, that row gets like_flag true.
				for (ScanContent scanContent : likedList) {
					if (likeId == scanContent.content_id) {
						scanContent.like_flag = true;
						likedContent = scanContent;
						break;
					}
				}

				if (likedContent != null) {
					// Final copies for the callback, because the fields may be reset by a later
					// applyLikeUpdate() call before the response arrives.
					final ScanContent syncedContent = likedContent;
					final List<ScanContent> syncedList = likedList;

					if (1 == dataType) {
						listHandler.loadSucceed(likedList, 0);
					} else if (2 == dataType) {
					} else if (0 == dataType) {

					}

					// The content is fetched again so that the like count and liker list come from
					// the server rather than from the local guess.
					FirstTimeRequests.netContentView(getActivity(), likeId,
							likedContent.dashboard_id, TAG,
							new VolleyRequestListener<FirstTimeResponse>() {

								@Override
								public void onSuccess(FirstTimeResponse response) {
									syncedContent.like_flag = response.data.like_flag;

									syncedContent.likeNum = response.data.likeNum;

									syncedContent.likeAccount = response.data.likeAccount;
									int index = 0;
									// The loop finds the index of the row with the same content_id
									// and stores the updated object there before the list is shown
									// again.
									for (ScanContent scanContent : syncedList) {
										if (syncedContent.content_id == scanContent.content_id) {
											syncedList.set(index, syncedContent);
											break;
										}
										index++;
									}
									if (1 == dataType) {
										listHandler
												.loadSucceed(syncedList, 0);
									} else if (2 == dataType) {
									} else if (0 == dataType) {

									}

								}

								@Override
								public void onFail(Exception ex) {
								}
							});
					// The flags are cleared only when a matching row was found; if none matched,
					// they stay set and the next onResume tries again.
					ConfigWrapper.put("likeupdate", false);
					ConfigWrapper.put("dataType", -1);
					ConfigWrapper.put("like", 0);
					ConfigWrapper.commit();
				}
			}
		}

	}

	void updateMessageBadge() {
		if (headerView != null) {
			TextView messageToast = (TextView) headerView
					.findViewById(R.id.message_toast);
			// The count comes from MessageCache; a positive count is shown as text and zero or
			// less hides the badge.
			int messageNum = MessageCache.getMessagesNum();
			if (messageNum > 0) {
				messageToast.setVisibility(View.VISIBLE);
				messageToast.setText(messageNum + "");
			} else
				messageToast.setVisibility(View.GONE);
		}
	}

	void updateDraftBadge() {
		// Unlike updateMessageBadge(), this does not check headerView for null.
		TextView darftToast = (TextView) headerView
				.findViewById(R.id.spitslot_toast);
		// The count comes from DraftCache and is shown the same way as the message badge.
		int draftNum = DraftCache.getDraftNum();
		if (draftNum > 0) {
			darftToast.setVisibility(View.VISIBLE);
			darftToast.setText(draftNum + "");
		} else
			darftToast.setVisibility(View.GONE);
	}

	/**
	 * 探照灯中好友事件
	 * 
	 * @param refresh
	 */
	void updateFriendsBadge(boolean refresh) {
		TextView friendsToast = (TextView) headerView
				.findViewById(R.id.friends_toast);
		// When refresh is true the badge is hidden even if requests are pending; the calls shown
		// here always pass false.
		int frNum = FriendCache.getfriendsReqestsNum();
		if (frNum > 0) {
			if (refresh) {// 更新好友时
				friendsToast.setVisibility(View.GONE);
			} else {
				friendsToast.setVisibility(View.VISIBLE);
				friendsToast.setText(frNum + "");
			}
		} else
			friendsToast.setVisibility(View.GONE);
	}

	/**
	 * Called from onResume and from onHiddenChanged(false); checkRefreshFlag() may start a
	 * first-page reload before the badges are recounted.
	 */
	private void refreshFlagAndBadges() {
		checkRefreshFlag();
		updateMessageBadge();
		updateDraftBadge();
		updateFriendsBadge(false);
	}

	void reloadIfVisible() {
		// While hidden, no request is sent; setting firstLoad makes the next
		// onHiddenChanged(false) or onResume run the load.
		if (isHidden()) {
			firstLoad = true;
		} else {
			loadMePage(true);
			updateMessageBadge();
			updateDraftBadge();
			updateFriendsBadge(false);
		}
	}

	void clearContents() {
		if (scanContents != null) {
			// Empties the list held in the field; after a response this is the list returned by
			// the handler's getDataSet().
			scanContents.clear();
		}
	}

	@Override
	public void onRefreshStarted(View view) {
		// Same path as the initial load: the handler's reload, which leads to its loadListData
		// callback.
		listHandler.reLoad();
	}
}
