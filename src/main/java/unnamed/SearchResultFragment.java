/*
 * Lists the users found for a search key. It starts from a first page passed in the arguments and
 * fetches further pages when the list is scrolled to its end. On a fresh start the key, page
 * number and first-page list come from the arguments; on recreation they come from the state
 * written in onSaveInstanceState. A page of fewer than 20 users marks the end, and loadingMore
 * keeps only one page request open at a time. Each row opens PersonalSpaceActivity for its user,
 * and destroying the view cancels requests tagged "searchFriends".
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.l99.firsttime.R;
import com.l99.firsttime.base.adapter.EasyBaseAdapter;
import com.l99.firsttime.base.fragment.BaseFragment;
import com.l99.firsttime.business.activity.FriendsAddActivity;
import com.l99.firsttime.business.activity.PersonalSpaceActivity;
import com.l99.firsttime.httpclient.data.FriendsSearchResponse;
import com.l99.firsttime.httpclient.dto.dovbox.User;
import com.l99.firsttime.httpclient.urlwidget.DoveboxAvatar;
import com.l99.firsttime.support.Start;
import com.l99.firsttime.thirdparty.volley.VolleyManager;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.tencent.mm.sdk.platformtools.Log;

import java.io.Serializable;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 搜索结果列表
 */
public class SearchResultFragment extends BaseFragment implements View.OnClickListener{

    private ListView listView;
    private SearchResultAdapter adapter;
    private String searchKey;
    /**
     * The last page shown so far; the first page counts as 1, and the number advances only when a
     * non-empty page arrives.
     */
    private int currentPage;
    /**
     * Set once a page of fewer than 20 users is seen; onScroll then stops asking for more.
     */
    private boolean noMoreData = false;
    /**
     * True from the moment a request is sent until either callback runs, so scroll events in
     * between send nothing.
     */
    private boolean loadingMore = false;
    private Object loadLock =  new Object();

    /**
     * The list handed to the adapter and written back out in onSaveInstanceState.
     */
    private List<User> users;//第一次加载或重建传递的数据

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("blocker", "FriendsSearchResultFragment#onCreate...");

        // A fresh creation reads the arguments and starts at page 1; a recreation restores page,
        // key and list from the saved keys.
        if (savedInstanceState == null){
            Log.d("blocker", "FriendsSearchResultFragment#onCreate.savedInstanceState..");
            Bundle bundle = getArguments();
            if (bundle != null) {
                currentPage = 1;
                searchKey = bundle.getString("search_key");
                users = (List<User>) bundle.getSerializable("user_list");
            }
        }else {
            Log.d("blocker", "FriendsSearchResultFragment#onCreate.NOT.savedInstanceState..");
            currentPage = savedInstanceState.getInt("now_page");
            searchKey = savedInstanceState.getString("search_key");
            users = (List<User>) savedInstanceState.getSerializable("user_list");
        }

        // A first page below 20 users means there is no second page, e.g. 7 results set noMoreData
        // before any scrolling.
        if (users.size()<20){
            noMoreData = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("blocker", "FriendsSearchResultFragment#onCreateView...");
        View rootView = inflater.inflate(R.layout.fragment_friends_search_result, container, false);
        initView(rootView);
        return rootView;
    }

    public void initView(View mainView) {
        mainView.findViewById(R.id.cancel_tv).setOnClickListener(this);

        listView = (ListView) mainView.findViewById(R.id.listview);

        //listView注入Adapter，并附加点击响应
        if (adapter == null) {
            // onDestroyView nulls the adapter, so a recreated view gets a new adapter over the
            // same users list.
            adapter = new SearchResultAdapter(getActivity(),users);
            listView.setAdapter(adapter);
        }

        if (users.size() >= 20){//不构成页面铺满的时候，不允许加载更多
           listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                    if (loadingMore || noMoreData){//loadingMore为了限制重复操作loadmore
                        return;
                    }

                    if (visibleItemCount + firstVisibleItem == totalItemCount) {//本页显示完了，需要加载下一页

                        synchronized (loadLock){//竞争
                            // The flag is raised before loadMore runs, so the onScroll calls that
                            // follow return early.
                            loadingMore = true;
                            loadMore();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                ((FriendsAddActivity)getActivity()).onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * 请求更多
     */
    public void loadMore(){

        // Asks for page currentPage + 1 with search type 2 under the same tag as the first search;
        // currentPage itself changes only in onSuccess.
        FriendRequests.searchFriendRequest(this.getActivity(), "searchFriends", searchKey, 2, currentPage + 1, new VolleyRequestListener<FriendsSearchResponse>() {
            @Override
            public void onSuccess(FriendsSearchResponse response) {
                if (getActivity() != null && isResumed()) {//Activity未销毁且未失去焦点
                    if (response.isSuccess()) {
                        List<User> users = response.data.users;
                        // A null or short page ends paging. A full page of 20 still allows another
                        // request, and an empty reply after it ends paging.
                        if (users == null||users.size() < 20){
                            noMoreData = true;
                        }
                        if (users != null&&!users.isEmpty()) {
                            // Counted only when users arrive, so an empty reply leaves the page
                            // number where it was.
                            currentPage++;
                            adapter.addItem(users);
                        }
                    }else{
                        ToastMsg(getActivity(),response.msg);
                    }
                }

                // Cleared in both callbacks, even when the result was dropped because the fragment
                // was not resumed. A later scroll can then ask for the same page again.
                loadingMore = false;
            }

            @Override
            public void onFail(Exception e) {
                if (getActivity() != null) {
                    ToastMsg(getActivity(), e.getMessage());
                }

                loadingMore = false;
            }
        });
    }

    /**
     * Shows nothing for a null context; the toast itself is built from getActivity().
     */
    public void ToastMsg(Context context, String msg) {
        if (context != null)
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("blocker", "FriendsSearchResultFragment#onSaveInstanceState...");
        outState.putInt("now_page",currentPage);
        outState.putString("search_key",searchKey);
        // Only the list held in this field is saved, together with the page number and the key.
        outState.putSerializable("user_list",(Serializable)users);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any pending request tagged "searchFriends", whether loadMore here sent it or
        // FriendsAddFragment's first search did.
        VolleyManager.getInstance().cancel("searchFriends");
        Log.d("blocker", "FriendsSearchResultFragment#onDestroyView...");
        listView = null;
        adapter = null;
    }

    class SearchResultAdapter extends EasyBaseAdapter<User> {

        /**
         * One loader per adapter, used for every row's avatar, with the same round default
         * drawable passed twice.
         */
        private FinalBitmap imageLoader;

        public SearchResultAdapter(Context context, List<User> dataset) {
            super(context, dataset);
            imageLoader = FinalBitmap.create(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            // Rows are inflated only when no recycled view is offered; a recycled row reuses the
            // holder stored in its tag.
            if (convertView == null) {

                convertView = mInflater.inflate(R.layout.adapter_item_friend, parent, false);

                viewHolder = new ViewHolder();
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
                viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.head);
                viewHolder.itemView = convertView.findViewById(R.id.user_ll);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final User user = getItem(position);

            viewHolder.nameView.setText(user.name);
            imageLoader.displayWithRes(viewHolder.avatarView, DoveboxAvatar.avatar90(user.photo_path),R.drawable.default_round_avatar5050,R.drawable.default_round_avatar5050);
            // A new listener is set on every bind, so a recycled row opens the user now at this
            // position and not the one it showed before.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("user", user);

                    // The cast holds because the adapter is built with getActivity().
                    Start.start((Activity) mContext, PersonalSpaceActivity.class, bundle,R.anim.slide_in_from_right,R.anim.slide_out_to_left);
                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView nameView;
            ImageView avatarView;
            View itemView;
        }
    }
}
