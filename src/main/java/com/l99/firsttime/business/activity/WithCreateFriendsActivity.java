/*
 * Shows the logged-in user's friends from the local database in an expandable list, grouped by the
 * first letter of their pinyin name, with a letter side bar that jumps to a group. In create mode
 * a strip shows the avatars of the selected friends, and the create button sends a group-creation
 * request over IM; a successful reply opens the management screen. In add mode the OK button
 * returns the selected users to the caller. An empty list or a pull-to-refresh calls
 * FriendCache.updataFriend, and its onSuccess callback reloads the list on the shared handler.
 */
package com.l99.firsttime.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.l99.firsttime.R;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.base.activity.BaseFragmentActivity;
import com.l99.firsttime.httpclient.data.FirstTimeResponse;
import com.l99.firsttime.httpclient.dto.dovbox.User;
import com.l99.firsttime.httpclient.urlwidget.DoveboxAvatar;
import com.l99.firsttime.support.Start;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.l99.firsttime.utils.Utils;
import com.l99.firsttime.widget.RoundImageView;
import com.l99.firsttime.widget.SideBar;
import com.calmeto.im.core.CoreManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

import unnamed.UserDao;
import unnamed.FriendCache;
import unnamed.UserGroup;
import unnamed.WithChatService;
import unnamed.GroupStats;
import unnamed.XmppEventAdapter;
import unnamed.OwnerFormIQ;
import unnamed.CustomElement;
import unnamed.ItemElement;
import unnamed.JidUtils;
import unnamed.WithCreateFriendsAdapter;

/**
 * 由创建群和添加人进入
 * 
 */
public class WithCreateFriendsActivity extends BaseFragmentActivity implements View.OnClickListener, FriendCache.FriendsDataCallback, OnRefreshListener{
	/**
	 * Values read from the "key_type" extra; initView shows the create controls only for
	 * TYPE_CREATE, and any other value gets the add-mode controls.
	 */
	public static final int TYPE_CREATE = 1;
	public static final int TYPE_ADD = 4;
	private int keyType;

	private ExpandableListView friendListView;
	private WithCreateFriendsAdapter friendAdapter;

	// 右侧的导航栏
	private SideBar sideBar;
	/**
	 * Given to the side bar through setTextView in initView.
	 */
	private TextView dialogText;

	/**
	 * Stays null until first loaded; loadFriends queries the database only while it is null, and
	 * refreshDataSuccess always queries again.
	 */
	private List<User> friends = null;
	/**
	 * Holds one avatar per selected friend; updateSlideBar reads its child count to place the side
	 * bar.
	 */
	private LinearLayout selectedLayout;
	private TextView titleText, createText, okText;

	// 创建群-进度条
	private ProgressBar progressBar;
	private PullToRefreshLayout refreshLayout;
	/**
	 * Created along with the activity, so Runnables posted from the IM, FriendCache and timeout
	 * callbacks change the views on that thread.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_with);
		// A missing "key_type" extra falls back to TYPE_ADD mode.
		keyType = this.getIntent().getIntExtra("key_type", TYPE_ADD);
		// findView must run first, because initView and loadFriends use the fields it fills.
		findView();
		initView();
	}

	public void findView() {
		friendListView = (ExpandableListView) findViewById(R.id.listview);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		selectedLayout = (LinearLayout) findViewById(R.id.selected_layout);
		titleText = (TextView) findViewById(R.id.title_tv);
		dialogText = (TextView) findViewById(R.id.dialog);
		createText = (TextView) findViewById(R.id.create_tv);
		okText = (TextView) findViewById(R.id.ok_tv);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
	}

	public void initView() {
		findViewById(R.id.cancel_tv).setOnClickListener(this);
		if (keyType == TYPE_CREATE) {
			titleText.setText(R.string.create_with);
			okText.setVisibility(View.GONE);

			createText.setVisibility(View.VISIBLE);
			// The counter starts at zero; updateSelectedLayout sets it to the real selection size.
			createText.setText(getString(R.string.create_count_txt, 0));
			createText.setOnClickListener(this);

			findViewById(R.id.voice_create).setOnClickListener(this);
		} else {
			findViewById(R.id.voice_create).setVisibility(View.GONE);
			titleText.setText(R.string.add_friends);
			createText.setVisibility(View.GONE);
			okText.setVisibility(View.VISIBLE);
			okText.setOnClickListener(this);
		}
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);
		// Only the friend list starts a pull-to-refresh, which reaches onRefreshStarted.
		ActionBarPullToRefresh.from(this).theseChildrenArePullable(new View[] { friendListView })
				.listener(this).setup(refreshLayout);

		sideBar.setTextView(dialogText);
		// Sets the side bar margin from whatever the strip holds at this point.
		updateSlideBar();
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				if (friendAdapter != null) {
					int position = friendAdapter.getPositionForSection(s);
					// -1 means the adapter has no section for the touched letter, so the list
					// stays where it is.
					if (position != -1) {
						friendListView.setSelection(position);
					}
				}
			}
		});
		friendListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Consuming every group click stops groups from collapsing, so the letter headers
				// stay open after expandGroup.
				return true;
			}
		});

		friendListView.setGroupIndicator(null);
		loadFriends();
	}

	private void loadFriends() {
		// The database is read only on first load; with no logged-in user the method returns
		// before any adapter is set.
		if (friends == null) {
			User loginUser = UserState.getInstance().getUser();
			if(loginUser == null){
				return;
			}
			long userAccountId = loginUser.account_id;
			UserDao userDao = UserDao.getInstance(this);
			friends = userDao.queryUserAllFriends(userAccountId);
		}
		if (friends != null) {
			friendAdapter = new WithCreateFriendsAdapter(this, groupFriends(friends));
			friendListView.setAdapter(friendAdapter);
			for (int i = 0; i < friendAdapter.getGroupCount(); i++) {
				friendListView.expandGroup(i);
			}
		} else {
			// friends is null here, so groupFriends returns an empty list and the adapter starts
			// with zero groups.
			friendAdapter = new WithCreateFriendsAdapter(this, groupFriends(friends));
			friendListView.setAdapter(friendAdapter);
		}
		// An empty adapter shows the refresh spinner and asks FriendCache for fresh data;
		// onSuccess fills the list later.
		if (friendAdapter.getGroupCount() <= 0) {
			refreshLayout.setRefreshing(true);
			FriendCache.updataFriend(this, this);
		}
	}

	public void updateSlideBar() {
		// The side bar moves down 55dp while the strip holds any avatar, and back to 0 when it is
		// empty.
		if (selectedLayout.getChildCount() == 0) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sideBar.getLayoutParams();
			params.topMargin = 0;
			sideBar.setLayoutParams(params);
		} else {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sideBar.getLayoutParams();
			params.topMargin = Utils.dip2px(this, 55);
			sideBar.setLayoutParams(params);
		}
	}

	public void updateSelectedLayout(LinkedList<User> users) {
		// The strip is rebuilt from scratch on each call, so the list passed in must be the whole
		// current selection.
		selectedLayout.removeAllViews();

		int totalWidth = DoveboxApp.screenWidth - Utils.dip2px(this, 15);
		// Fits about six 40dp avatars across the row, with a side margin on each. For example, if
		// dip2px returns 15 and 40 on a 480px screen: total 465, and (465 - 40*6.255) / 12 = 17.9,
		// which is cast to 17.
		int margin = (int) ((totalWidth - Utils.dip2px(this, 40) * 6.255) / (6 * 2));

		// On screens narrower than the avatars the formula goes negative, and abs keeps the margin
		// positive.
		margin = Math.abs(margin);
		int padding = Utils.dip2px(this, 5);

		selectedLayout.setPadding(0, padding, 0, padding);

		for (User user : users) {
			RoundImageView imageView = new RoundImageView(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dip2px(this, 40), Utils.dip2px(
					this, 40));
			lp.setMargins(margin, 0, margin, 0);
			imageView.setLayoutParams(lp);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			FinalBitmap.create(this).displayWithRes(imageView, DoveboxAvatar.avatar90(user.photo_path),
					R.drawable.default_round_avatar5050, R.drawable.default_round_avatar5050);
			selectedLayout.addView(imageView);
		}
		// Updates the counter and side bar after the views change, so both match the new
		// selection.
		createText.setText(getString(R.string.create_count_txt, users.size()));
		updateSlideBar();
	}

	// 按姓名首写字母分组,并加到导航栏当中
	private List<UserGroup> groupFriends(List<User> data) {
		// Null or empty input returns an empty list before the side bar is touched. Otherwise a
		// new group starts whenever the sort key changes, so the input must already be ordered by
		// pinyin. Keys A, A, B, # give A(2), B(1), #(1). Two runs of the same key that are not
		// next to each other would give two groups with the same name.
		List<UserGroup> mFriendAdapterModelGroupList = new ArrayList<UserGroup>();
		if (data == null || data.size() == 0)
			return mFriendAdapterModelGroupList;
		String type = getSortKey(data.get(0).name_pinyin);
		List<User> groupChild = new ArrayList<User>();
		for (User user : data) {
			String pinyin = user.name_pinyin;
			String friendString = getSortKey(pinyin);
			if (!type.equals(friendString)) {
				UserGroup mFriendAdapterModelGroup = new UserGroup();
				mFriendAdapterModelGroup.setGroupName(type);// 设置
				mFriendAdapterModelGroup.setGroupChild(groupChild);
				mFriendAdapterModelGroupList.add(mFriendAdapterModelGroup);

				type = friendString;
				groupChild = new ArrayList<User>();
			}
			groupChild.add(user);
		}

		// The loop only closes a group when the key changes, so the last run is added here.
		UserGroup mFriendAdapterModelGroup = new UserGroup();
		mFriendAdapterModelGroup.setGroupName(type);
		mFriendAdapterModelGroup.setGroupChild(groupChild);
		mFriendAdapterModelGroupList.add(mFriendAdapterModelGroup);
		int len = mFriendAdapterModelGroupList.size();
		String[] s = new String[len];
		for (int i = 0; i < len; i++) {
			s[i] = mFriendAdapterModelGroupList.get(i).getGroupName();
		}
		// The side bar shows exactly the group names in list order, so its letters always match
		// the sections.
		sideBar.updata(s);
		return mFriendAdapterModelGroupList;
	}

	private String getSortKey(String str) {
		// Null or empty input keeps "#".
		String sortStr = "#";
		if (str != null && !"".equals(str)) {
			// Takes the first character after trimming and uppercases it; "zhang" gives "Z", "3d"
			// gives "#" through the check below.
			sortStr = str.trim().substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (!sortStr.matches("[A-Z]")) {
				sortStr = "#";
			}
		}
		return sortStr;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_tv:
			this.finish();
			this.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
			break;
		case R.id.create_tv:
			createWith();
			// 20秒内仍未收到回应则视为创建失败
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// The progress bar doubles as the waiting flag: imCallback hides it on any
					// reply, so after a reply this timeout does nothing.
					if (progressBar.getVisibility() == View.VISIBLE) {
						ToastMsg(WithCreateFriendsActivity.this, getString(R.string.with_create_failed));
						createText.setVisibility(View.VISIBLE);
						progressBar.setVisibility(View.GONE);
					}
				}
			}, 20000);
			break;
		case R.id.ok_tv:
			List<User> users = friendAdapter.getSelectedUsers();
			Intent intent = new Intent();
			// With nothing selected the result is still RESULT_OK, just without the "data" extra.
			if (users != null && !users.isEmpty()) {
				Bundle bundle = new Bundle();
				// The cast throws at runtime if the adapter's list type is not Serializable.
				bundle.putSerializable("data", (Serializable) users);
				intent.putExtras(bundle);
			}
			setResult(RESULT_OK, intent);
			finish();
			this.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
			break;
		case R.id.voice_create:
			Bundle bundle = new Bundle();
			bundle.putInt("type", WithVoiceActivity.TYPE_VOICE);
			Start.start(this, WithVoiceActivity.class, bundle, R.anim.slide_in_from_right,
					R.anim.slide_out_to_left);
			break;

		}
	}

	/**
	 * 通过IM创建群
	 */
	public void createWith() {
		// Falls back to an empty list when nothing is selected, so the request is still sent.
		List<User> userList = new ArrayList<User>();
		if (friendAdapter.getSelectedUsers() != null && !friendAdapter.getSelectedUsers().isEmpty()) {
			userList = friendAdapter.getSelectedUsers();
		}
		createText.setVisibility(View.GONE);// 隐藏[创建]按钮
		progressBar.setVisibility(View.VISIBLE);// 显示请稍候
		String title = getString(R.string.with_title, UserState.getInstance().getUser().name);
		String	localName = DoveboxApp.mCityName;
		// The reply arrives in imCallback, which restores the button and handles the outcome.
		WithChatService.createWithIM(userList, title, imCallback);
	}

	XmppEventAdapter imCallback = new XmppEventAdapter() {
		@Override
		public void onEvent(Packet packet) {
			// Runs for every reply, success or failure, before the result type is checked.
			GroupStats.delete("create_with");
			// The view changes are posted to the handler, while the navigation below runs directly
			// in the callback.
			handler.post(new Runnable() {
				@Override
				public void run() {
					createText.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
				}
			});
			if (((IQ) packet).getType() == IQ.Type.RESULT) {
				Log.e("What", "创建群成功 - packet:" + packet.toXML());
				// The new group id is the part of the sender's JID before '@'; a sender of
				// "12345@host" gives 12345.
				long withId = Long.parseLong(((IQ) packet).getFrom().substring(0,
						((IQ) packet).getFrom().indexOf("@")));
				Bundle bundle = new Bundle();
				bundle.putLong("withId", withId);
				Start.start(WithCreateFriendsActivity.this, WithManageActivity.class, bundle, R.anim.slide_in_from_left,
						R.anim.slide_out_to_right);
				WithCreateFriendsActivity.this.finish();
			} else {
				Log.e("What", "创建群失败 - packet:" + packet.toXML());
			}
		}
	};

	/**
	 * 通过xmpp发送创建群的请求
	 */
	public void createWithIM() {
		// The button is swapped for the progress bar only when friends are selected; otherwise the
		// request goes out with no member items.
		List<User> userList = new ArrayList<User>();
		if (friendAdapter.getSelectedUsers() != null && !friendAdapter.getSelectedUsers().isEmpty()) {
			createText.setVisibility(View.GONE);// 隐藏[创建]按钮
			progressBar.setVisibility(View.VISIBLE);// 显示请稍候
			userList = friendAdapter.getSelectedUsers();
		}
		OwnerFormIQ packet = new OwnerFormIQ("" + UserState.getInstance().getUser().long_no);
		Log.e("What", "创建群 - pid:" + packet.getPacketID());

		// Adds one item per selected friend, holding its bare JID, account id and namespace.
		for (User user : userList) {
			ItemElement item = new ItemElement();
			item.addProperty("jid", JidUtils.getBareJid("" + user.long_no));
			item.addProperty("userid", "" + user.account_id);
			item.addProperty("xmlns", "http://app.example/protocol/with#user");
			packet.addElem(item);
		}
		// Adds one element with the location, local name and title after the member items.
		CustomElement custom = new CustomElement();
		custom.addProperty("lat", "" + DoveboxApp.mLatitude);
		custom.addProperty("lan", "" + DoveboxApp.mLongitude);
		custom.addProperty("localname", "深圳");
		custom.addProperty("title", "test");
		packet.addElem(custom);

		CoreManager.getInstance().sendPacket(packet, new XmppEventAdapter() {
			@Override
			public void onEvent(Packet packet) {
				// The reply is only logged; the button and progress bar are left as they are.
				Log.e("What", "创建群成功 - packet:" + packet.toXML());
			}
		});
	}

	public VolleyRequestListener<FirstTimeResponse> withCreateRequestListener() {
		// Both outcomes end in finishLoading, so the create button comes back whether or not
		// navigation happens.
		return new VolleyRequestListener<FirstTimeResponse>() {
			@Override
			public void onSuccess(FirstTimeResponse response) {
				if (response.isSuccess()) {
					long groupId = response.data.groupId;
					Bundle bundle = new Bundle();
					bundle.putLong("withId", groupId);
					Start.start(WithCreateFriendsActivity.this, WithManageActivity.class, bundle, R.anim.slide_in_from_left,
							R.anim.slide_out_to_right);
					WithCreateFriendsActivity.this.finish();
				} else {
					// A server-side refusal shows the server's own message.
					ToastMsg(WithCreateFriendsActivity.this, response.msg);
				}
				finishLoading();
			}

			@Override
			public void onFail(Exception e) {
				ToastMsg(WithCreateFriendsActivity.this, e.getMessage());
				finishLoading();
			}
		};
	}

	public void finishLoading() {
		createText.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	public void ToastMsg(Context context, String msg) {
		// Null messages are skipped, for example an exception with no message from onFail.
		if (context != null && msg != null) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onRefreshStarted(View view) {
		// Shares the same success path as the first empty load: onSuccess, then
		// refreshDataSuccess.
		FriendCache.updataFriend(this, this);
	}

	public void stopRefreshing() {
		if (refreshLayout != null && refreshLayout.isRefreshing()) {
			refreshLayout.setRefreshComplete();
		}
	}

	public void refreshDataSuccess() {
		// The spinner stops before the database is read again.
		stopRefreshing();
		User loginUser = UserState.getInstance().getUser();
		if(loginUser != null){
			long userAccountId = loginUser.account_id;
			UserDao userDao = UserDao.getInstance(this);
			friends = userDao.queryUserAllFriends(userAccountId);
			// An empty result leaves the current list unchanged instead of clearing it.
			if (friends != null && friends.size() > 0 && friendAdapter != null) {
				friendAdapter.updateListView(groupFriends(friends));
				friendAdapter.notifyDataSetChanged();
			}
			// Groups are expanded again because updateListView may have added new ones.
			for (int i = 0; i < friendAdapter.getGroupCount(); i++) {
				friendListView.expandGroup(i);
			}
		}
	}

	@Override
	public void onSuccess() {
		try {
			// The callback may arrive on another thread, so the reload is posted to the handler.
			handler.post(new Runnable() {
				@Override
				public void run() {
					refreshDataSuccess();
				}
			});
		} catch (Exception e) {
			if (e != null) {
				Log.d("FriendListFragment", e.getMessage());
			}
		}
	}
}
