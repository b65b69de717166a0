/*
 * Shows pending friend requests in a paged list with pull-to-refresh. ListViewHandler owns the
 * adapter and the paging state. onLoadData asks FriendRequests.netFriendReqests for a page of
 * pageSize items starting at the handler's current start id, and the listener passes the users
 * back to the handler and stops the refresh indicator. A successful load resets FriendCache's
 * pending request count to zero. On destroy, requests under two Volley tags are cancelled and a
 * local poll-service broadcast is sent carrying a status flag.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.l99.firsttime.R;
import com.l99.firsttime.base.fragment.BaseFragment;
import com.l99.firsttime.business.interfaces.ILoadListData;
import com.l99.firsttime.httpclient.dto.dovbox.FriendsResponse;
import com.l99.firsttime.httpclient.dto.dovbox.User;
import com.l99.firsttime.thirdparty.volley.VolleyManager;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.l99.firsttime.thirdparty.xg.XGUtils;
import com.l99.firsttime.utils.ListViewHandler;
import com.l99.firsttime.utils.NotificationUtil;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * 
 * @描述：好友申请
 */
public class FriendRequestsFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener {
    private ListView listView;
    private ListViewHandler<FriendRequestsAdapter, User> listHandler;
    private View rootView;
    /**
     * FriendListFragment listens for this action to refresh its friends after one is added.
     */
    public static final String FRIENDS_ADD_ACTION ="com.l99.firsttime.ADD_FRIENDS_ACTION";
    /**
     * Tag under which requests are cancelled in onDestroy.
     */
    private final String tag = "FriendList"; //$NON-NLS-1$
    private View toastView;
    private PullToRefreshLayout refreshLayout;
    /**
     * Sent with every page request; the handler is constructed with the same number as a literal.
     */
    private final int pageSize  = 20;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opening the request list removes the request notifications already shown.
        NotificationUtil.clearNotify(8);
        XGUtils.XgMsgUtils.clearNotify();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_friend_reqests, container, false);
        findView();
        // initView also starts the first load, so listHandler exists before any network callback
        // can arrive.
        initView();
        return rootView;
    }

    public void findView() {
        this.listView = (ListView) rootView.findViewById(R.id.list);
        this.toastView = rootView.findViewById(R.id.pull_refresh_toast);

    }

    public void initView() {
        rootView.findViewById(R.id.cancel_tv).setOnClickListener(this);
        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.pull_refresh_layout);
        ActionBarPullToRefresh.from(getActivity()).allChildrenArePullable().listener(this).setup(refreshLayout);
        
        FriendRequestsAdapter adapter = new FriendRequestsAdapter(getActivity(), null, this);
        // The handler calls back into onLoadData when it needs more data, so paging and the first
        // load share one request path.
        listHandler = new ListViewHandler<FriendRequestsAdapter, User>(getActivity(), listView, adapter, toastView, 1L, 20,
                ListViewHandler.Type.page, new ILoadListData() {

                    @Override
                    public void loadListData() {
                        onLoadData();
                    }
                }, null);
        // The indicator is shown by hand for the initial load, and both listener outcomes complete
        // it.
        refreshLayout.setRefreshing(true);
        onLoadData();
    }


    public ListViewHandler<FriendRequestsAdapter, User> getListViewHandler() {
        return listHandler;
    }
    
    public void onLoadData() {
        // The handler's start id chooses the page, so this call depends on listHandler being built
        // in initView.
        FriendRequests.netFriendReqests(getActivity(), pageSize, listHandler.mPageMessager.startId, createRequestListener());
    }

    private VolleyRequestListener<FriendsResponse> createRequestListener() {
        
        return new VolleyRequestListener<FriendsResponse>() {

            @Override
            public void onSuccess(FriendsResponse response) {
                listHandler.loadSucceed(response.data.users,-1);
                refreshLayout.setRefreshComplete();
                // Viewing the requests clears the pending count, which hides FriendListFragment's
                // badge the next time it reads this value.
                FriendCache.setfriendsReqestsNum(0);
            }

            @Override
            public void onFail(Exception error) {
                // The handler is notified of the failure and the indicator is completed, but the
                // request count is left unchanged.
                listHandler.loadFailure();
                refreshLayout.setRefreshComplete();
            }
        };
    }

    public void updataSuccess() {
        // Starts again from the first page through the handler, which calls back into onLoadData.
        listHandler.reLoad();
    }

    public void updataFailure() {

    }

    @Override
    public void onClick(View v) {
        
        switch (v.getId()) {
            case R.id.cancel_tv:
                getActivity().onBackPressed();
                break;

            default:
                break;
        }
    }
    
    @Override
    public void onDestroy() {
        // Requests still pending under either tag are cancelled before the fragment goes away.
        VolleyManager.getInstance().cancel(FriendRequestsAdapter.TAG);
        VolleyManager.getInstance().cancel(tag);
        
        // The poll service is told through a local broadcast with STATUS_KEY set to true.
        Intent intent = new Intent();
        intent.setAction("com.l99.firsttime.POLL_SERVICE_REQUESTS");
        intent.putExtra(MessageCache.STATUS_KEY, true);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        super.onDestroy();
    }

    @Override
    public void onRefreshStarted(View view) {
        // Pulling restarts paging from the first page in the same way as updataSuccess.
        listHandler.reLoad();
    }
}
