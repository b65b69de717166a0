/*
 * Shows another user's profile header with a friend button above a paged, pull-to-refresh list of
 * that user's content. The user comes from the "user" fragment argument, is replaced by the
 * profile response, and the shared user field drives both the header and friend state. The
 * ListViewHandler calls onLoadData for each page, and each response returns through
 * firstPageListener. A footer view is added once the list holds at least 9 items, but only while
 * the relationship is not 2. A scroll listener keeps a date, hour and clock panel in step with the
 * first visible item.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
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
import com.l99.firsttime.business.activity.LoginActivity;
import com.l99.firsttime.business.interfaces.ILoadListData;
import com.l99.firsttime.httpclient.data.AddFriendResponse;
import com.l99.firsttime.httpclient.data.DoveboxResponse;
import com.l99.firsttime.httpclient.data.FirstTimeResponse;
import com.l99.firsttime.httpclient.dto.dovbox.User;
import com.l99.firsttime.httpclient.dto.firsttime.ScanContent;
import com.l99.firsttime.httpclient.urlwidget.DoveboxAvatar;
import com.l99.firsttime.support.Start;
import com.l99.firsttime.support.SystemSupport;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.l99.firsttime.utils.DateUtils;
import com.l99.firsttime.utils.ListViewHandler;
import com.l99.firsttime.utils.NetworkUtils;
import com.l99.firsttime.utils.ToastUtils;
import com.l99.firsttime.utils.UmengEventKeys;
import com.learnNcode.android.Clock;
import com.learnNcode.android.ExtendedListView;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class OtherPersonalFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener {

	
	private View headerView;
	/**
	 * Shared by initView, the request listeners and the click handler; profileListener replaces
	 * it, so relationship and long_no always reflect the latest profile response.
	 */
	private User user;
	private final int pageSize=20;
	private PullToRefreshLayout refreshLayout;
	private ExtendedListView listView;

	private ListViewHandler<FirstTimeContentAdapter, ScanContent> listHandler;
	/**
	 * Inflated in initView and reused by both listeners; adding it is guarded so the list holds at
	 * most one copy.
	 */
	private View footerView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle=getArguments();
		if(bundle!=null){
			// initView reads user.relationship without a null check, so the fragment must be
			// created with a "user" argument.
			user=(User)bundle.getSerializable("user");
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView=inflater.inflate(R.layout.fragment_other_personal_time, container, false);
		initView(rootView);
		return rootView;
	}

	public void initView(View rootView) {
		footerView = View.inflate(getActivity().getApplicationContext(), R.layout.floor_no_line, null);
		refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.ptrl_listview);
		ActionBarPullToRefresh.from(getActivity()).allChildrenArePullable().listener(this).setup(refreshLayout);

		FirstTimeContentAdapter mScanFirstTimeAdapter = new FirstTimeContentAdapter(getActivity(), this, null, false, FirstTimeContentAdapter.TYPE_PERSONAL);

		listView = (ExtendedListView) refreshLayout.findViewById(R.id.listview);
		// Inflating the header again would leave the old one attached, so any previous header is
		// taken off the list before the new one is added.
		if(headerView != null){
			listView.removeHeaderView(headerView) ;
		}
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_place_other, null, true);
		listView.addHeaderView(headerView) ;


		// Shows the relationship passed in with the argument until the profile response replaces
		// it.
		updataFriendStatus(user.relationship);

		View mEmptyView = rootView.findViewById(R.id.empty_view);
		listHandler = new ListViewHandler<FirstTimeContentAdapter, ScanContent>(getActivity(), listView,
				mScanFirstTimeAdapter, mEmptyView, 0L, pageSize, ListViewHandler.Type.line, new ILoadListData() {

			@Override
			public void loadListData() {
				onLoadData();
			}

		}, null);

		// The handler is passed in so the scroll panel can read items by data index rather than
		// list position.
		listView.setOnPositionChangedListener(new ScrollTimeUpdater(listView, listHandler));
		updataHeaderTItle(user);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// When logged on, the profile is fetched only for someone else: a locally stored copy from
		// UserDao replaces the argument first, so the header shows it until the network answers.
		// When viewing one's own account no profile request is made, but the list still loads.
		if (UserState.getInstance().isLoggedOn()) {
			if (user.account_id != UserState.getInstance().getUser().account_id) {
				UserDao userDao = UserDao.getInstance(getActivity());
				User userTemp = userDao.queryUserInfo(user.account_id);
				if (userTemp != null)
					user = userTemp;
				FirstTimeRequests.netProfile(getActivity(), user.long_no,
						getClass().getSimpleName(), profileListener());
			}
		} else {
			FirstTimeRequests.netProfile(getActivity(), user.long_no,
					getClass().getSimpleName(), profileListener());
		}
		// Shows the refresh spinner; firstPageListener clears it when the first page succeeds or
		// fails.
		refreshLayout.setRefreshing(true);
		listHandler.reLoad();
	}
	  //下拉刷新
    @Override
    public void onRefreshStarted(View view) {
    	// A pull reloads both the profile, for the header and relationship, and the list from its
    	// first page.
    	FirstTimeRequests.netProfile(getActivity(), user.long_no,
    			getClass().getSimpleName(), profileListener());
        listHandler.reLoad();
    }

	long contentCursor = 0;

	public void onLoadData() {
		long contentId = 0;
		// startId 0 means the handler is on its first page, so cursor 0 asks for the newest
		// content. Otherwise the last loaded item's content_id is the cursor for the next page.
		if (listHandler.mPageMessager.startId != 0) {
			contentId = listHandler.getLastItem().content_id;
		}

		FirstTimeRequests.netUserFirstTime(getActivity(), contentId,
				user.account_id, pageSize, getClass().getSimpleName(),
				firstPageListener(contentId == 0));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.add_friend:
			// Logged-out users get a toast and are sent to LoginActivity with request code 33. The
			// analytics event is recorded either way.
			if (UserState.getInstance().isLoggedOn()) {
				addFriend();
				LogUtil.logSyn(LogUtil.EventType.RELATION, "friend", user.long_no);
			} else {
				ToastUtils.ToastMsg(getActivity(),
						getString(R.string.msg_login_tip));
				Start.start(getActivity(), LoginActivity.class,
						33, R.anim.slide_in_from_right,
						R.anim.slide_out_to_left);
			}
			MobclickAgent.onEvent(getActivity(),
					UmengEventKeys.KEY_PERSONAL_ADD_FRIEND);
			break;
		}
	}

	private void addFriend() {
		// Switches the button to "waiting for approval" (status 1) before the request returns.
		// addFriendListener then replaces that with the server's friend_flag, or restores the
		// stored relationship on failure.
		updataFriendStatus(1);
		FriendRequests.addFriendRequest(getActivity(), user.getAccount_id(),
				getClass().getSimpleName(), addFriendListener());
	}


	private VolleyRequestListener<com.l99.firsttime.httpclient.data.AddFriendResponse> addFriendListener() {

		return new VolleyRequestListener<com.l99.firsttime.httpclient.data.AddFriendResponse>() {

			@Override
			public void onSuccess(AddFriendResponse response) {
				if (getActivity() == null)
					return;
				updataFriendStatus(response.data.friend_flag);
			}

			@Override
			public void onFail(Exception e) {
				if (getActivity() == null)
					return;
				updataFriendStatus(user.relationship);
				// The no-network message wins over the exception text when the connection state is
				// unknown.
				if (SystemSupport.getNetState(getActivity().getApplicationContext()) == SystemSupport.DoveBoxNetState.UNKOWN) {
					Toast.makeText(getActivity().getApplicationContext(),
							R.string.no_network, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getActivity().getApplicationContext(),
							e.getMessage(), Toast.LENGTH_SHORT).show();
				}

			}
		};
	}

	public void initHeaderView(){
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_place_other, null, true);
	}

	/**
	 * Maps a relationship code to the header button. 0 shows the red, clickable "add friend"
	 * button. 1 shows grey pending text with the icon hidden and clicks disabled. 2 hides the
	 * button. Any other value leaves the views as they are.
	 */
	public void updataFriendStatus(int status) {
		View addFriendLV = headerView.findViewById(R.id.add_friend);
		ImageView addFriendIV = (ImageView) headerView
				.findViewById(R.id.add_friend_iv);
		TextView addFriendText = (TextView) headerView
				.findViewById(R.id.add_friend_text);

		switch (status) {// relation
		case 0:
			addFriendLV.setVisibility(View.VISIBLE);
			addFriendIV.setImageResource(R.drawable.btn_personal_addfriend);
			addFriendIV.setVisibility(View.VISIBLE);
			addFriendText.setText(R.string.add_friends2);
			addFriendText.setTextColor(Color.parseColor("#bb4242"));
			// The fragment is the click listener, and onClick routes the add_friend id to
			// addFriend.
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
		}
	}

	/**
	 * Stores the given user as the fragment's user before drawing, so the later friend-status
	 * updates use the same object.
	 */
	public void updataHeaderTItle(User updataUser) {
		this.user = updataUser;
		if(headerView == null){
			initHeaderView();
		}
		if (headerView != null && user != null) {
			ImageView headIV = (ImageView) headerView
					.findViewById(R.id.head_iv);
			// Loads the 90-pixel avatar for photo_path, with the default round avatar as both the
			// loading and failure image.
			FinalBitmap.create(getActivity())
					.displayWithRes(headIV,
							DoveboxAvatar.avatar90(user.photo_path),
							R.drawable.default_round_avatar5050,R.drawable.default_round_avatar5050);

			TextView name = (TextView) headerView.findViewById(R.id.name);

			TextView userID = (TextView) headerView
					.findViewById(R.id.user_id);
			userID.setText(getString(R.string.long_no) + user.long_no);
			name.setText(user.name);

			name.setOnClickListener(this);
		}
	}

	private VolleyRequestListener<DoveboxResponse> profileListener() {
		return new VolleyRequestListener<DoveboxResponse>() {
			@Override
			public void onSuccess(DoveboxResponse response) {
				if (getActivity() == null)
					return;
				user = response.data.user;
				user.relationship = response.data.user.relationship;
				user.long_no = response.data.user.long_no;
				user.photo_path = response.data.user.photo_path;


				if (UserState.getInstance().isLoggedOn()) {
					User loginUser = UserState.getInstance().getUser();
					// Viewing one's own profile is detected by matching long_no. Forcing
					// relationship 2 hides the friend button and drops the footer.
					if (loginUser.long_no == user.long_no) {
						user.relationship = 2;
						listView.removeFooterView(footerView);
					}
				}
				if (user.relationship != 2) {
					// The footer appears only once the list holds at least 9 items. Removing
					// before adding keeps it from being attached twice when the profile is
					// refreshed.
					if (listHandler.getAdapterCount() >= 9) {
						if (footerView == null)
							footerView = View.inflate(getActivity(),
									R.layout.floor_no_line, null);
						listView.removeFooterView(footerView);
						listView.addFooterView(footerView);
					}
				}
				updataHeaderTItle(user);
				updataFriendStatus(user.relationship);

			}

			@Override
			public void onFail(Exception e) {
				if (getActivity() == null)
					return;
				if (SystemSupport.getNetState(getActivity().getApplicationContext()) == SystemSupport.DoveBoxNetState.UNKOWN) {
					Toast.makeText(getActivity().getApplicationContext(),
							R.string.no_network, Toast.LENGTH_SHORT).show();
				} else {
					// Errors with an empty message are not shown.
					if (!TextUtils.isEmpty(e.getMessage())) {
						
						ToastUtils.ToastMsg(getActivity().getApplicationContext(), e.getMessage());
					}
				}
			}
		};
	}

	private VolleyRequestListener<FirstTimeResponse> firstPageListener(final boolean isFirstPage) {
		return new VolleyRequestListener<FirstTimeResponse>() {

			@Override
			public void onSuccess(FirstTimeResponse response) {
				if (getActivity() == null)
					return;
				// Ends the pull-to-refresh spinner whichever page was loaded.
				refreshLayout.setRefreshComplete();

				List<ScanContent> scanContents = response.data.contents;
				// The handler appends or replaces items itself; the second argument is 0 in each
				// call here.
				listHandler.loadSucceed(scanContents, 0);
				if (user.relationship != 2) {
					if (listHandler.getAdapterCount() >= 9) {
						// Checking the footer count keeps repeated page loads from adding the
						// footer twice.
						if (listView.getFooterViewsCount() <= 0)
							listView.addFooterView(footerView);
					}
				}
			}

			@Override
			public void onFail(Exception e) {
				if (getActivity() == null)
					return;
				refreshLayout.setRefreshComplete();
				listHandler.loadFailure();
				// The failure toast is shown only when there is no connection; other failures just
				// mark the load as failed on the handler.
				if (!NetworkUtils.isConn(getActivity())) {
					ToastUtils.showNetUnvailableTip(getActivity());
				}
			}
		};
	}
	/**
	 * update time on scroll...
	 * 
	 * */
	private final class ScrollTimeUpdater implements ExtendedListView.OnPositionChangedListener{

		private ExtendedListView listView;
		private ListViewHandler<FirstTimeContentAdapter, ScanContent> handler ;

		public ScrollTimeUpdater(ExtendedListView extendedListView, ListViewHandler<FirstTimeContentAdapter, ScanContent> listViewHandler){
			listView = extendedListView;
			handler = listViewHandler ;
		}

		@Override
		public void onPositionChanged(ExtendedListView listView, int firstVisiblePosition, View scrollBarPanel){
			// List positions include header rows, so they are shifted to data indexes. For
			// example, with one header and first visible position 3, item 2 is shown; a visible
			// header maps to item 0.
			int i = firstVisiblePosition - this.listView.getHeaderViewsCount() ;
			if (i < 0) {
				i = 0 ;
			}
			// Positions past the loaded data, such as the footer, leave the panel unchanged.
			if (i >= handler.getAdapterCount()) {
				return ;
			}
			Log.e("scrolltime", "T" + i) ;
			TextView date = (TextView) scrollBarPanel.findViewById(R.id.date);
			TextView hour = (TextView) scrollBarPanel.findViewById(R.id.hour);
			Clock analogClockObj = (Clock) scrollBarPanel.findViewById(R.id.analogClockScroller);

			ScanContent data = handler.getAdapterItem(i) ;
			date.setText(DateUtils.getDateStringByUTCWithDate(data.content_time));
			hour.setText(DateUtils.getHourTimeStringByUTC(data.content_time));
			// content_time is treated as epoch milliseconds. Only its hour and minute are copied
			// into the Time passed to the clock, whose second hand is hidden.
			Date h = new Date(data.content_time);
			Time timeObj = new Time();

			analogClockObj.setSecondHandVisibility(false);
			analogClockObj.setVisibility(View.VISIBLE);
			timeObj.set(0, h.getMinutes(),h.getHours(), 0, 0, 0);
			analogClockObj.onTimeChanged(timeObj);

		}
	}
}
