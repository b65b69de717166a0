/*
 * Shows the logged-in user's friends in an expandable list grouped by the first letter of each
 * friend's pinyin name, with a side letter bar for jumping, a text filter and pull-to-refresh.
 * Friends are read from UserDao for the current account, split into letter groups by buildGroups
 * and handed to FriendListAdapter; every group is expanded, and clicks on group headers are
 * consumed so the groups stay open. Refreshes go through FriendCache.updataFriend, whose onSuccess
 * callback posts refreshDataSuccess to the handler, which rereads the database and rebuilds the
 * groups. A local friend-added broadcast, a relogin, a drag on the empty view and the pull gesture
 * all start that same refresh. The pending-request badge is read from FriendCache on resume and
 * when the request list activity returns OK.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.l99.firsttime.R;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.base.fragment.BaseFragment;
import com.l99.firsttime.business.activity.FriendRequestListActivity;
import com.l99.firsttime.business.activity.FriendsAddActivity;
import com.l99.firsttime.business.interfaces.IReLogining;
import com.l99.firsttime.httpclient.dto.dovbox.User;
import com.l99.firsttime.httpclient.dto.dovbox.UserFull;
import com.l99.firsttime.support.Start;
import com.l99.firsttime.utils.UmengEventKeys;
import com.l99.firsttime.widget.ClearEditText;
import com.l99.firsttime.widget.SideBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class FriendListFragment extends BaseFragment implements View.OnClickListener, FriendCache.FriendsDataCallback, IReLogining, OnRefreshListener {

    private ExpandableListView friendsList;
    private FriendListAdapter adapter;
    private ClearEditText filterEditText;
    /** 请求详情列表 */
    public static final int REQUEST_CODE_FRIEND_REQUESTS = 11;

    private SideBar sideBar;
    private TextView dialogText;
    private View emptyLayout;
    /** 加好友请求数量 */
    private TextView requestsText;
    View rootView;
    /**
     * Null until read from UserDao; loadFriendAdapter only queries the database while it is null,
     * refreshDataSuccess replaces it after each server refresh, and filterFriends always filters
     * this full list.
     */
    private List<User> friends = null;
    /**
     * Bound to the looper of the thread that constructs the fragment; onSuccess posts through it
     * so list updates run there.
     */
    private Handler handler = new Handler();
    /**
     * True until the first successful refresh; while true, loadFriendAdapter asks the server even
     * when local friends exist, so the first display after creation is followed by a network
     * refresh.
     */
    private boolean needsRefresh = true;
    private PullToRefreshLayout refreshLayout;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only hears friend-added
     * broadcasts while the fragment exists; each one triggers a refresh with this fragment as the
     * callback.
     */
    public BroadcastReceiver friendAddReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(FriendRequestsFragment.FRIENDS_ADD_ACTION)) {
                FriendCache.updataFriend(getActivity(), FriendListFragment.this);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes onReLogined fire on login changes; the listener is removed again in onDestroy.
        UserFull.addLoginChangeListener(this);
        /**
         * 添加好友通知
         */
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(friendAddReceiver, new IntentFilter(FriendRequestsFragment.FRIENDS_ADD_ACTION));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_friend, container, false);
        // findView must run before initView, which relies on every field it sets.
        findView();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Wiring is deferred to this point because initView needs the activity and its resources.
        initView();
    }

    public void findView() {
        friendsList = (ExpandableListView) rootView.findViewById(R.id.country_lvcountry);
        sideBar = (SideBar) rootView.findViewById(R.id.sidrbar);
        dialogText = (TextView) rootView.findViewById(R.id.dialog);
        filterEditText = (ClearEditText) rootView.findViewById(R.id.filter_edit);
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        requestsText = (TextView) rootView.findViewById(R.id.friends_request);//未处理请求
        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.pull_refresh_layout);
        rootView.findViewById(R.id.cancel_tv).setOnClickListener(this);

    }

    public void initView() {
        rootView.findViewById(R.id.add).setOnClickListener(this);
        friendsList.setEmptyView(emptyLayout);
        emptyLayout.setOnTouchListener(touchListener);
        // At first only the list responds to pull; updataFailure later rebuilds the setup with all
        // children pullable.
        ActionBarPullToRefresh.from(getActivity()).theseChildrenArePullable(friendsList).listener(this).setup(refreshLayout);

        rootView.findViewById(R.id.reqests_list_rl).setOnClickListener(this);

        sideBar.setTextView(dialogText);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                if (adapter != null) {
                    // The adapter returns -1 when no group exists for the touched letter, in which
                    // case the current scroll position is kept.
                    int position = adapter.getPositionForSection(s);
                    if (position != -1) {
                        friendsList.setSelection(position);
                    }
                }
            }
        });
        friendsList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Returning true consumes the click, so tapping a header never collapses a group
                // that loadFriendAdapter expanded.
                return true;
            }
        });
        friendsList.setGroupIndicator(null);// 隐藏三角形
        // The adapter exists before the text watcher is attached, so the first keystroke already
        // has something to update.
        loadFriendAdapter();
        filterEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change refilters the whole friend list and rebuilds the groups from
                // scratch.
                filterFriends(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        Drawable drawable = getResources().getDrawable(R.drawable.personal_icon_search);
        // 15dp converted to pixels for the current screen; at density 2.0 this gives a 30 by 30
        // pixel icon. setCompoundDrawables draws using the drawable's own bounds, which is why
        // they are set first.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        drawable.setBounds(0, 0, width, width);
        filterEditText.setCompoundDrawables(drawable, null, null, null);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // The count may change while the fragment is paused, so the badge is recomputed on each
        // resume.
        updataSuccessRequest();
    }
    
    public void ToastMsg(Context context, String msg) {
        // A detached fragment has no context, and the toast is skipped instead of failing.
        if (null == context) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
    public void updataSuccessRequest() {
        // The badge shows only for a positive count; zero or a negative count hides it completely.
        if (FriendCache.getfriendsReqestsNum()>0) {
            requestsText.setVisibility(View.VISIBLE);
            requestsText.setText(FriendCache.getfriendsReqestsNum()+"");
        }else {
            requestsText.setVisibility(View.GONE);
        }
    }
    public void stopRefreshing() {
        // Completing only an active refresh avoids touching the indicator when no refresh is
        // running.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshComplete();
        }
    }

    public void updataFailure() {
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) refreshLayout.setRefreshComplete();
            // Re-registering with all children pullable lets the user pull again from any child,
            // including the empty view, after a failed load.
            ActionBarPullToRefresh.from(getActivity()).allChildrenArePullable().listener(this).setup(refreshLayout);
        }
    }

    private void loadFriendAdapter() {
        // Nothing is built before the view exists or while nobody is logged in; in that case
        // adapter stays null and refreshDataSuccess creates it later.
        if (rootView == null) return;
        if (friends == null) {
            User loginUser = UserState.getInstance().getUser();
            if (loginUser == null) return;
            long userAccountId = loginUser.account_id;
            UserDao userDao = UserDao.getInstance(getActivity());
            friends = userDao.queryUserAllFriends(userAccountId);
        }
        // buildGroups also pushes the group letters to the side bar as a side effect.
        adapter = new FriendListAdapter(getActivity(), buildGroups(friends));

        friendsList.setAdapter(adapter);

        // Groups are expanded one by one because the adapter starts them collapsed and header
        // clicks are swallowed.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            friendsList.expandGroup(i);
        }
        if (adapter.isEmpty()) {
            // The side bar stays hidden for an empty list; refreshDataSuccess shows it again once
            // friends arrive.
            sideBar.setVisibility(View.GONE);
        }

        // Still null here only when the database returned no list, so a server load is the only
        // way to fill it.
        if (friends == null) {
            refreshLayout.setRefreshing(true);
            FriendCache.updataFriend(getActivity(), this);
            return;
        }
        // 本地已有数据时，首次进入仍从服务器刷新好友列表
        if (needsRefresh) {
            refreshLayout.setRefreshing(true);
            FriendCache.updataFriend(getActivity(), this);
            return;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                getActivity().onBackPressed();
                break;
            case R.id.add:
                Start.start(getActivity(), FriendsAddActivity.class, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_FRIEND_ADD);
                break;
            case R.id.reqests_list_rl:
                Intent intent = new Intent(getActivity(), FriendRequestListActivity.class);
                // The request code lets onActivityResult recognise the return from the request
                // list and refresh the badge.
                startActivityForResult(intent, REQUEST_CODE_FRIEND_REQUESTS);
                getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_FRIEND_REQUEST);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, or a result for another request, leaves the badge as it is.
        if (Activity.RESULT_OK == resultCode && REQUEST_CODE_FRIEND_REQUESTS == requestCode) {
            updataSuccessRequest();
        }
    }

    @Override
    public void onReLogined() {
        // A relogin callback while logged out does nothing; only a logged-on state reloads
        // friends.
        if (UserState.getInstance().isLoggedOn()) {
            FriendCache.updataFriend(getActivity(), this);// 加载好友列表
        }
    }

    /**
     * Groups consecutive runs of the same letter, so one group per letter only comes out when data
     * is already ordered by letter. Example: pinyin an, ai, bo, zhang gives A with two friends, B
     * with one and Z with one.
     */
    private List<UserGroup> buildGroups(List<User> data) {
        List<UserGroup> mFriendAdapterModelGroupList = new ArrayList<UserGroup>();
        // Null or empty input returns an empty list and leaves the side bar's letters as they
        // were.
        if (data != null && data.size() != 0) {
            String type = getSortLetter(data.get(0).name_pinyin);
            List<User> groupChild = new ArrayList<User>();

            for (User user : data) {
                String pinyin = user.name_pinyin;
                String friendString = getSortLetter(pinyin);
                if (!type.equals(friendString)) {
                    UserGroup mFriendAdapterModelGroup = new UserGroup();
                    mFriendAdapterModelGroup.setGroupName(type);
                    mFriendAdapterModelGroup.setGroupChild(groupChild);
                    mFriendAdapterModelGroupList.add(mFriendAdapterModelGroup);
                    type = friendString;
                    groupChild = new ArrayList<User>();
                }
                groupChild.add(user);
            }

            // The loop only closes a group when the letter changes, so the final run is added
            // here.
            UserGroup mFriendAdapterModelGroup = new UserGroup();
            mFriendAdapterModelGroup.setGroupName(type);
            mFriendAdapterModelGroup.setGroupChild(groupChild);
            mFriendAdapterModelGroupList.add(mFriendAdapterModelGroup);
            int len = mFriendAdapterModelGroupList.size();
            String[] s = new String[len];
            for (int i = 0; i < len; i++) {
                s[i] = mFriendAdapterModelGroupList.get(i).getGroupName();
            }
            // The side bar receives the group names in the same order as the list.
            sideBar.updata(s);
        }

        return mFriendAdapterModelGroupList;

    }

    /**
     * Uppercased first character of the trimmed text, or # when text is null, empty, or does not
     * start with a Latin letter. Examples: " wang" gives W, "3d" gives #.
     */
    private String getSortLetter(String text) {
        String sortStr = "#";

        if (text != null && !"".equals(text)) {
            sortStr = text.trim().substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (!sortStr.matches("[A-Z]")) {
                sortStr = "#";
            }
        }

        return sortStr;
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterFriends(String filterStr) {
        List<User> filterDateList = new ArrayList<User>();
        if (TextUtils.isEmpty(filterStr)) {
            // An empty filter shows the whole list; if friends is still null, buildGroups returns
            // no groups.
            filterDateList = friends;
        } else if (friends != null) {
            filterDateList.clear();
            for (User friendModel : friends) {
                String name = friendModel.name;
                String name_pinyin = friendModel.name_pinyin;
                // A friend matches when the name contains the filter (case-sensitive) or the
                // pinyin starts with it ignoring case; filter zh matches pinyin zhangsan.
                if (name.indexOf(filterStr) != -1 || name_pinyin.toUpperCase().startsWith(filterStr.toUpperCase())) {
                    filterDateList.add(friendModel);
                }
            }
        }

        List<UserGroup> groupData = buildGroups(filterDateList);
        // Without an adapter nothing is on screen yet, so the filtered groups are dropped.
        if (groupData != null && adapter != null) {
            adapter.updateListView(buildGroups(filterDateList));
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                friendsList.expandGroup(i);
            }
        }
    }

    @Override
    public void onRefreshStarted(View view) {
        FriendCache.updataFriend(getActivity(), this);// 加载好友列表
    }

    public void refreshDataSuccess() {

        // Cleared before the view check, so even a refresh that arrives without a view stops
        // loadFriendAdapter from forcing another one.
        needsRefresh = false;
        if (friendsList == null) {
            return;
        }
        stopRefreshing();
        User loginUser = UserState.getInstance().getUser();
        if (loginUser != null) {
            long userAccountId = loginUser.account_id;
            UserDao userDao = UserDao.getInstance(getActivity());
            friends = userDao.queryUserAllFriends(userAccountId);
            // The view may have been built while logged out, before any adapter existed.
            if (adapter == null) {
                adapter = new FriendListAdapter(getActivity(), buildGroups(friends));
                friendsList.setAdapter(adapter);
            } else {
                adapter.updateListView(buildGroups(friends));
            }
            // Rebuilding the data leaves new groups collapsed, so each one is expanded again.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                friendsList.expandGroup(i);
            }
            if (!adapter.isEmpty()) {
                // Undoes the hiding done in loadFriendAdapter once the refreshed list has friends.
                sideBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSuccess() {
        try {
            // Posting makes refreshDataSuccess run on the handler's looper thread, whichever
            // thread calls onSuccess.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    refreshDataSuccess();
                }
            });
        } catch (Exception e) {
            if (e != null) Log.d(FriendListFragment.class.getSimpleName(), e.getMessage()); //$NON-NLS-1$
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registrations in onCreate so no receiver or login listener outlives the
        // fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(friendAddReceiver);
        UserFull.removeLoginChangeListener(this);
        super.onDestroy();
    }

    /**
     * Shared between the events of one gesture on the empty view and reset on each new touch-down.
     */
    private boolean touchMoved = false;// 空页面上是否发生了滑动

    /**
     * On the empty view a touch-down followed by at least one move and then a lift counts as a
     * drag and starts a refresh, while a plain tap does nothing. Returning true consumes every
     * event, so the view receives the whole gesture.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchMoved = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchMoved = true;
                    break;
                case MotionEvent.ACTION_UP:
                    if (touchMoved) {
                        refreshLayout.setRefreshing(true);
                        FriendCache.updataFriend(getActivity(), FriendListFragment.this);// 加载好友列表
                    }
                    break;

                default:
                    break;
            }

            return true;
        }
    };
}
