/*
 * Shows, in a pull-to-refresh list, the users who liked the dashboard item whose id arrives in the
 * "dashboard_id" argument, fetched in pages of 20. A ListViewHandler owns paging and asks for data
 * through loadLikers, which requests a page from startId and stores the next startId from each
 * response as the cursor. Views and the handler are built in onCreateView, so onActivityCreated
 * can start the first load with the spinner shown. Pulling resets the cursor to 0 before
 * reloading, tapping the empty view reloads when idle, and tapping a user opens that user's
 * personal space.
 */
package com.l99.firsttime.business.activity.likers;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.l99.firsttime.R;
import com.l99.firsttime.base.fragment.BaseFragment;
import com.l99.firsttime.business.activity.PersonalSpaceActivity;
import com.l99.firsttime.business.interfaces.ILoadListData;
import com.l99.firsttime.httpclient.data.CommentLikeResponse;
import com.l99.firsttime.httpclient.dto.dovbox.User;
import com.l99.firsttime.support.Start;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.l99.firsttime.utils.ListViewHandler;
import com.l99.firsttime.utils.ToastUtils;
import com.l99.firsttime.utils.UmengEventKeys;
import com.l99.firsttime.utils.VolleyErrorHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

import unnamed.FirstTimeRequests;
import unnamed.FriendAdapter;

public class LikersFragment extends BaseFragment implements OnRefreshListener {

    /**
     * Sent with every request and given to the list handler as its page size.
     */
    private static final int PAGE_SIZE = 20;
    private long dashboardId;
    /**
     * Paging cursor: 0 before the first response, then whatever the server returns as the next
     * start.
     */
    private long startId;
    private ListView listView;
    private View rootView;
    private PullToRefreshLayout refreshLayout;
    private ListViewHandler<FriendAdapter, User> listHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bd = getArguments();
        // Without arguments dashboardId stays 0.
        if (bd != null) {
            dashboardId = bd.getLong("dashboard_id");
        }
        Log.e("blocker", "likersFragment: dashboardId: " + dashboardId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_likers, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        listView = (ListView) rootView.findViewById(R.id.lst_likes);

        View emptyView = rootView.findViewById(R.id.empty_view);
        // The list shows emptyView whenever the adapter has no rows; touching it is the way to
        // retry.
        listView.setEmptyView(emptyView);
        emptyView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Ignores the touch while a load is running, so repeated taps cannot stack
                // requests; returning true consumes every touch.
                if (!refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(true);
                    listHandler.reLoad();
                }
                return true;
            }
        });

        // The adapter starts with no data, and the handler calls loadLikers whenever it needs a
        // page; it must exist before onActivityCreated calls reLoad.
        listHandler = new ListViewHandler<FriendAdapter, User>(getActivity(), listView, new FriendAdapter(getActivity(), null), null, startId, PAGE_SIZE, ListViewHandler.Type.line,
                new ILoadListData() {

                    @Override
                    public void loadListData() {
                        loadLikers();
                    }
                }, null);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The clicked item is passed to PersonalSpaceActivity as a Serializable under
                // "user".
                bundle.putSerializable("user", (Serializable) parent.getItemAtPosition(position));
                Start.start(getActivity(), PersonalSpaceActivity.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_FRIENDS_CLICK_TO_PERSONAL_SPACE);
            }
        });

        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.mylistview);
        // Both the list and the empty view start a pull, so refreshing works with or without rows.
        ActionBarPullToRefresh.from(getActivity()).theseChildrenArePullable(new View[] { listView, emptyView })
                .listener(this).setup(refreshLayout);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // refreshLayout and listHandler exist here because onCreateView, through initViews, runs
        // before this callback.
        refreshLayout.setRefreshing(true);
        listHandler.reLoad();
    }

    private void loadLikers() {
        // Passes this fragment along with the request; the listener receives either the page or
        // the error.
        FirstTimeRequests.loadCommentLikeList(getActivity(), dashboardId, startId, PAGE_SIZE, this, new VolleyRequestListener<CommentLikeResponse>() {

            @Override
            public void onSuccess(CommentLikeResponse response) {
                // The response may arrive after the fragment is detached; then nothing is updated.
                if (getActivity() == null) {
                    return;
                }

                setRefreshComplete();
                // The returned startId becomes the cursor for the next page request.
                startId = response.data.startId;
                listHandler.loadSucceed(response.data.users, 0);
            }

            @Override
            public void onFail(Exception ex) {
                // Unlike onSuccess, the spinner and handler are updated even when detached; only
                // the toast needs an activity.
                setRefreshComplete();
                listHandler.loadFailure();
                if (getActivity() != null) {
                    ToastUtils.ToastMsg(getActivity(), VolleyErrorHelper.getMessage(ex));
                }
            }

        });
    }

    @Override
    public void onRefreshStarted(View view) {
        // Zeroing the cursor makes the reload fetch from the first page.
        startId = 0L;
        listHandler.reLoad();
    }

    public void setRefreshComplete() {
        // Called from both request outcomes to hide the pull-to-refresh spinner.
        refreshLayout.setRefreshComplete();
    }

}
