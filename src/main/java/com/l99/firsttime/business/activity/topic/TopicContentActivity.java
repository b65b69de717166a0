/*
 * Shows the content list for a single topic as a pull-to-refresh, multi-column grid, with a header
 * for the topic's image, title, description and visit count. The activity only hosts a
 * TopicContentFragment, built from the launching intent's extras, and supplies the adapter class
 * and the thumbnail image options. The fragment works out which topic to show from its arguments
 * and pages content from the server via TopicRequests, using the startId cursor. A
 * StaggeredGridViewHandler owns the paging state and calls back into onLoadData. A sticky copy of
 * the title bar swaps in as the header scrolls away, and like/note counts are patched on resume
 * from values kept in ConfigWrapper.
 */
package com.l99.firsttime.business.activity.topic;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.l99.firsttime.R;
import com.l99.firsttime.app.AppConfigPrefs;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.base.activity.BaseFragmentActivity;
import com.l99.firsttime.base.adapter.EasyBaseAdapter;
import com.l99.firsttime.base.fragment.BaseFragment;
import com.l99.firsttime.business.activity.FirstTimeEditActivity;
import com.l99.firsttime.business.activity.LoginActivity;
import com.l99.firsttime.business.activity.MainActivity;
import com.l99.firsttime.business.activity.RecordNewFirstTimeActivity;
import com.l99.firsttime.business.interfaces.ILoadListData;
import com.l99.firsttime.dialog.DialogFactory;
import com.l99.firsttime.httpclient.contant.ContentFormatter;
import com.l99.firsttime.httpclient.contant.PicUrls;
import com.l99.firsttime.httpclient.data.TopicResponse;
import com.l99.firsttime.httpclient.dto.dovbox.Dashboard;
import com.l99.firsttime.httpclient.dto.firsttime.Photo;
import com.l99.firsttime.httpclient.dto.firsttime.Topic;
import com.l99.firsttime.httpclient.dto.firsttime.TopicContent;
import com.l99.firsttime.support.ConfigWrapper;
import com.l99.firsttime.support.Start;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.l99.firsttime.utils.NetworkUtils;
import com.l99.firsttime.utils.StaggeredGridViewHandler;
import com.l99.firsttime.utils.ToastUtils;
import com.l99.firsttime.utils.UmengEventKeys;
import com.l99.firsttime.utils.Utils;
import com.l99.firsttime.widget.StickyScrollView;
import com.l99.firsttime.widget.pinterestlikeview.MultiColumnListView;
import com.l99.firsttime.widget.pinterestlikeview.internal.PLA_AbsListView;
import com.l99.firsttime.widget.pinterestlikeview.internal.PLA_AdapterView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

import unnamed.TopicRequests;

/**
 * 单个话题的内容列表
 */
public class TopicContentActivity extends BaseFragmentActivity {
    private static final String TAG = "TopicContentActivity";

    /**
     * Display options for each grid item's first-photo thumbnail: cached in memory and on disc,
     * with the default topic icon both while loading and when the URI is empty.
     */
    public DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .showImageForEmptyUri(
                    R.drawable.topic_icon_default)
            .showStubImage(R.drawable.topic_icon_default)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    /**
     * Passing the intent extras straight through as fragment arguments is what lets the fragment
     * read "topic" or "topicid" from getArguments().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment fragment = new TopicContentFragment();
        fragment.setArguments(getIntent().getExtras());

        // Replacing rather than adding into android.R.id.content means no layout of its own is
        // inflated; the fragment's view is the whole screen.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    /**
     * super.onBackPressed() runs first, so the normal back handling always happens before either
     * branch below.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (getIntent().getExtras() != null) {
            // When the screen was opened from a push, there may be no main screen beneath it, so
            // MainActivity is started with the "from_splash" flag before this activity closes.
            // Otherwise it closes with the reverse slide.
            boolean fromPush = getIntent().getExtras().getBoolean("fromPush");
            if (fromPush) {
                Bundle b = new Bundle();
                b.putBoolean("from_splash", true);
                Start.start(this, MainActivity.class, b,
                        R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                finish();
                return;
            }
        }
        finishThis();
    }

    /**
     * Closes with a left-to-right slide, the mirror of the slide used when screens are opened from
     * here.
     */
    public void finishThis() {
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    /**
     * Binds each TopicContent to a recycled item view. It is a non-static inner class, so it can
     * reach the enclosing activity's imageOptions, and it must be created through an activity
     * instance.
     */
    public class TopicContentAdapter extends EasyBaseAdapter<TopicContent> {
        public TopicContentAdapter(Context context, List<TopicContent> dataset) {
            super(context, dataset);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Views are inflated and looked up once per recycled row and cached in a ViewHolder
            // stored as the row's tag. Later reuse skips the findViewById calls.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.layout_topic_content_item, parent, false);
                holder = new ViewHolder();

                holder.infoLayout = (LinearLayout) convertView.findViewById(R.id.info_layout);
                holder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.image_layout);
                holder.image = (ImageView) convertView.findViewById(R.id.image);

                holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
                holder.likeText = (TextView) convertView.findViewById(R.id.tv_like);
                holder.msgText = (TextView) convertView.findViewById(R.id.tv_msg);
                holder.picCountText = (TextView) convertView.findViewById(R.id.txt_pic_count);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            TopicContent item = getItem(position);
            // A null item leaves the recycled view showing whatever it was last bound to.
            if (item != null) {
                List<Photo> photoList = item.photos;
                // Only the first photo is shown. The full count goes in the badge, and when there
                // are no photos the whole image area is hidden, not left blank.
                if (photoList != null && !photoList.isEmpty()) {
                    holder.imageLayout.setVisibility(View.VISIBLE);
                    holder.picCountText.setText(photoList.size() + "");

                    Photo firstPhoto = photoList.get(0);
                    String path = firstPhoto.path;
                    holder.image.setTag(path);

                    ImageLoader.getInstance().displayImage(PicUrls.getContentPicUrl(3, path), holder.image, imageOptions);
                } else {
                    holder.imageLayout.setVisibility(View.GONE);
                }
                holder.contentText.setText(ContentFormatter.clear(item.content));
                holder.likeText.setText(item.likeNum + "");
                // The message count is the note total minus likes. For example, notes_num 10 and
                // likeNum 4 shows 6. This matches refreshLikeState, which stores notes_num as
                // notes plus likes.
                holder.msgText.setText(item.notes_num - item.likeNum + "");
            }

            return convertView;
        }

        class ViewHolder {
            public LinearLayout infoLayout;
            public RelativeLayout imageLayout;
            public ImageView image;
            public TextView contentText;
            public TextView likeText;
            public TextView msgText;
            public TextView picCountText;
        }
    }

    /**
     * Holds all of the screen's behaviour: argument parsing, the header, the paged grid,
     * pull-to-refresh, a pull-down gesture refresh at the top of the list, sorting, sharing,
     * publishing, and like-count syncing on resume.
     */
    public static class TopicContentFragment extends BaseFragment implements View.OnClickListener,
            StickyScrollView.OnScrolledChangedListener, OnRefreshListener {
        /**
         * Preference key under which the chosen sort type is persisted, so the choice survives
         * across visits.
         */
        public static final String SORT_TYPE_KEY = "key_topic_content_sort_type";

        public static final int SORT_BY_TIME = 1;
        public static final int SORT_BY_HOT = 2;

        public static final int PAGE_SIZE = 20;
        /**
         * Paging cursor sent with each request. It is reset to 0 before every full reload and
         * replaced by the server's startId after each successful page.
         */
        public long startId = 0;

        private MultiColumnListView listView;
        private TopicContentAdapter adapter;
        private PullToRefreshLayout refreshLayout;
        private View rootView;
        private View headView;
        private View topRl;
        private View stickyTopRl;
        private View sortView;
        private GestureDetectorCompat gestureDetector;

        private Topic topic;
        private int sortType;
        /**
         * Points at the handler's data set after each successful load. refreshLikeState searches
         * it by content_id.
         */
        private List<TopicContent> contents = new ArrayList<TopicContent>();
        private StaggeredGridViewHandler<TopicContentActivity.TopicContentAdapter, TopicContent> contentHandler;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            Bundle bundle = getArguments();

            // The topic comes either as a serialized Topic or only as an id. The id may be stored
            // as an int or as a String under the same "topicid" key. getInt yields 0 when the key
            // holds a String, so the String form is tried next. For example, "123" parses to 123.
            if (bundle != null) {
                topic = (Topic) bundle.getSerializable("topic");
                if (topic == null) {
                    int topicid = bundle.getInt("topicid");
                    if (topicid == 0) {
                        String sId = bundle.getString("topicid");
                        if (sId != null) {
                            try {
                                topicid = Integer.parseInt(sId);
                            } catch (Exception ex) {
                                // An unparsable id closes the screen. A blank Topic is still
                                // assigned so that topic is non-null when the view is built.
                                getActivity().finish();
                                topic = new Topic();
                                return;
                            }
                        }
                    }
                    // With only an id known, the topic has no name yet. onLoadData detects the
                    // empty name and fills the header from the server's topic.
                    topic = new Topic();
                    topic.id = topicid;
                }
                Log.e("blocker", "topic: id " + topic.id);
            }

            gestureDetector = new GestureDetectorCompat(getActivity(), new GestureListener());

            // Uses the saved sort type, falling back to publish-time order on first use.
            sortType = AppConfigPrefs.getInstances(getActivity()).getIntValue(SORT_TYPE_KEY, SORT_BY_TIME);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.fragment_topic_content_list, container, false);
            initView(rootView);
            return rootView;
        }

        /**
         * 初始化listView，添加HeadView
         */
        public void initView(View rootView) {
            listView = (MultiColumnListView) rootView.findViewById(R.id.list);
            listView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
                    // The position counts header rows as well. It is passed unchanged to the
                    // detail screen, and the header count is subtracted again in onActivityResult.
                    TopicContent item = (TopicContent) parent.getItemAtPosition(position);
                    if (item != null) {
                        Bundle b = new Bundle();
                        b.putInt("content_id", item.content_id);
                        b.putInt("type", FirstTimeEditActivity.SCAN_TYPE);
                        b.putInt("position", position);
                        b.putLong("account_id", item.account_id);
                        b.putSerializable("account_data", item.account);
                        b.putString("localName", item.local_name);
                        b.putString("content_time", item.content_time);
                        Intent intent = new Intent(getActivity(), FirstTimeEditActivity.class);
                        intent.putExtras(b);
                        // Request code 202 pairs with the case in onActivityResult that removes
                        // the item at the returned position.
                        startActivityForResult(intent, 202);
                        getActivity().overridePendingTransition(R.anim.slide_in_from_right,
                                R.anim.slide_out_to_left);
                    }
                }
            });

            headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_topic_content_list_head, listView, false);
            headView.findViewById(R.id.image).setOnClickListener(this);

            topRl = rootView.findViewById(R.id.top_rl);
            stickyTopRl = headView.findViewById(R.id.top_rl2);

            sortView = rootView.findViewById(R.id.sort);

            // false, because at this point the topic may hold only an id. The visit count is left
            // alone until the server has returned the full topic.
            updateTopicView(false);

            rootView.findViewById(R.id.back).setOnClickListener(this);
            headView.findViewById(R.id.back2).setOnClickListener(this);
            rootView.findViewById(R.id.sort).setOnClickListener(this);
            headView.findViewById(R.id.sort2).setOnClickListener(this);
            rootView.findViewById(R.id.share_layout).setOnClickListener(this);
            rootView.findViewById(R.id.publish_layout).setOnClickListener(this);

            // 动态设置高度为屏幕宽度的0.48
            ViewGroup.LayoutParams params = headView.getLayoutParams();
            if (params != null) {
                // The header's height follows the screen width. For example, a 1080-pixel-wide
                // screen gives (int) 518.4 = 518 pixels.
                params.height = (int) (DoveboxApp.screenWidth * 0.48);
                headView.setLayoutParams(params);
            }
            listView.addHeaderView(headView);

            // The adapter starts with a null data set; rows arrive through contentHandler.
            adapter = ((TopicContentActivity) getActivity()).new TopicContentAdapter(getActivity(), null);
            listView.setAdapter(adapter);

            // 初始化下拉刷新列表
            refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.mylistview);
            ActionBarPullToRefresh.from(getActivity())
                    .allChildrenArePullable()
                    .listener(this).setup(refreshLayout);

            // The handler is given the list, adapter and PAGE_SIZE. Whenever it needs a page, it
            // calls onLoadData through the ILoadListData callback. scrollListener is a field
            // initializer, so it already exists when it is passed here.
            contentHandler = new StaggeredGridViewHandler<TopicContentActivity.TopicContentAdapter, TopicContent>(
                    getActivity(), listView, adapter, null, 0L, PAGE_SIZE,
                    StaggeredGridViewHandler.Type.line, new ILoadListData() {
                @Override
                public void loadListData() {
                    onLoadData();
                }
            }, scrollListener);
        }

        /**
         * 触发下拉刷新动作
         */
        public synchronized void triggerRefresh() {
            // Skipped while a refresh is running, so repeated gesture callbacks during one pull
            // start only one reload. Resetting startId first makes the reload fetch the first
            // page.
            if (!refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(true);
                startId = 0;
                contentHandler.reLoad();
            }
        }

        /**
         * Counts above 9999 are replaced by a fixed formatted string. For example, 10000 shows
         * that string, while 9999 shows "9999".
         */
        public String getFormatHotCount(int count) {
            return count > 9999 ? getString(R.string.format_hot_num) : count + "";
        }

        /**
         * Fills both the normal and the sticky title bars, plus the description and the header
         * image. The visit count is written only when update is true.
         */
        public void updateTopicView(boolean update) {
            ((TextView) rootView.findViewById(R.id.title_tv)).setText(getString(
                    R.string.topic_format, topic.topicName));
            ((TextView) headView.findViewById(R.id.title_tv2)).setText(getString(
                    R.string.topic_format, topic.topicName));
            ((TextView) headView.findViewById(R.id.tv_desc)).setText(topic.description);

            ImageView imageView = (ImageView) headView.findViewById(R.id.image);
            // With no image prefix, no URL can be built, so the large default picture is set
            // directly instead of going through the image loader.
            if (!TextUtils.isEmpty(topic.imagePrefix)) {
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisc(true)
                        .showImageForEmptyUri(R.drawable.topic_picture_big)
                        .showImageOnFail(R.drawable.topic_picture_big)
                        .showStubImage(R.drawable.topic_icon_default)
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .build();

                String url = PicUrls.getTopicUrlbyPicType(topic.imagePrefix, 1);
                ImageLoader.getInstance().displayImage(url, imageView, options);
            } else {
                imageView.setImageResource(R.drawable.topic_picture_big);
            }

            if (update) {
                ((TextView) headView.findViewById(R.id.tv_count)).setText(getFormatHotCount(topic.visitNum));
            }
        }

        // 只更新UI中文字的部分
        public void updateTopicTextView() {
            ((TextView) rootView.findViewById(R.id.title_tv)).setText(getString(
                    R.string.topic_format, topic.topicName));
            ((TextView) headView.findViewById(R.id.title_tv2)).setText(getString(
                    R.string.topic_format, topic.topicName));
            ((TextView) headView.findViewById(R.id.tv_desc)).setText(topic.description);
            ((TextView) headView.findViewById(R.id.tv_count)).setText(getFormatHotCount(topic.visitNum));
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Shows the refresh indicator and loads the first page as soon as the hosting activity
            // exists. initView has already created refreshLayout and contentHandler by this point.
            refreshLayout.setRefreshing(true);
            contentHandler.reLoad();
        }

        public void onLoadData() {
            // Sends the sort type, topic id and name, the current startId cursor, and PAGE_SIZE.
            // Passing this as well ties the request to the fragment.
            TopicRequests.loadTopicContentList(getActivity(), sortType, topic.id, topic.topicName, startId, PAGE_SIZE, this,
                    new VolleyRequestListener<TopicResponse>() {
                        @Override
                        public void onSuccess(TopicResponse t) {
                            // Checking getActivity() skips any UI work when the response arrives
                            // after the fragment has been detached.
                            if (t.data != null && getActivity() != null) {
                                Topic topicBean = t.data.topic;
                                boolean updatedHead = false;
                                // The topic was built from an id alone, so the server's topic
                                // replaces it and the whole header is redrawn, image and visit
                                // count included.
                                if (TextUtils.isEmpty(topic.topicName) && topicBean != null) {
                                    topic = topicBean;
                                    updateTopicView(true);
                                    updatedHead = true;
                                }
                                // On a first page, when the header was not already redrawn just
                                // above, the topic is refreshed (if one came back) but only the
                                // text is updated, avoiding a reload of the header image. startId
                                // is checked before it is overwritten below, so this only happens
                                // on the first page.
                                if (startId == 0 && !updatedHead) {
                                    if (topicBean != null) {
                                        topic = topicBean;
                                    }
                                    updateTopicTextView();
                                }

                                List<TopicContent> _dataSet = t.data.contents;
                                // The page size is passed as the loaded count. The handler can
                                // compare this against PAGE_SIZE.
                                contentHandler.loadSucceed(_dataSet, _dataSet.size());
                                startId = t.data.startId;

                                setRefreshComplete();
                                contents = contentHandler.getDataSet();
                            } else if (getActivity() != null) {
                                setRefreshComplete();
                                contentHandler.loadFailure();
                            }
                        }

                        // The refresh indicator is cleared either way. The network toast appears
                        // only when the user can see this fragment and the device is offline.
                        @Override
                        public void onFail(Exception error) {
                            error.printStackTrace();
                            setRefreshComplete();
                            contentHandler.loadFailure();

                            if (isVisible() && isResumed() && !NetworkUtils.isConn(getActivity())) {
                                ToastUtils.showNetUnvailableTip(getActivity());
                            }
                        }
                    });
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case 202:
                        // Converts the returned list position back to an adapter index. For
                        // example, position 3 with one header removes item 2.
                        adapter.remove(data.getExtras().getInt("position") - listView.getHeaderViewsCount());
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onRefreshStarted(View view) {
            // Pulling resets the cursor so that the reload starts again from the first page.
            startId = 0;
            contentHandler.reLoad();
            MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_PULLREFRESH, "topicContent");
        }

        public void setRefreshComplete() {
            // Guarded so that a load finished by the handler's own paging, with no pull in
            // progress, does not touch the refresh layout.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshComplete();
            }
        }

        @Override
        public void onScrolledChanged(int l, int t, int oldl, int oldt) {
            // The sticky bar takes over once the scroll offset passes the header height minus the
            // status bar. For example, with a 518-pixel header and a 50-pixel status bar, t
            // greater than 468 hides the top bar and shows the sticky one.
            int topViewHeight = headView.getHeight(); // 头部高度
            if (oldt >= 0) {
                // 还没完全离开顶部
                if ((topViewHeight - DoveboxApp.statusBarHeight) >= t) {
                    topRl.setVisibility(View.VISIBLE);
                    topRl.setBackgroundResource(android.R.color.transparent);

                    stickyTopRl.setVisibility(View.GONE);
                    // The "sticky" tag marks which state the sticky bar is in. It is cleared
                    // whenever the header is back in view.
                    stickyTopRl.setTag(null);
                } else {// 完全离开顶部了
                    topRl.setVisibility(View.INVISIBLE);

                    stickyTopRl.setVisibility(View.VISIBLE);
                    stickyTopRl.setTag("sticky");
                }
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.sort:
                case R.id.sort2:
                    // Both sort buttons anchor the popup to the top bar's sort view, whichever one
                    // was tapped.
                    showSortPopup(sortView);
                    MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_TOPIC_CLICK_SORT);
                    break;
                case R.id.back:
                case R.id.back2:
                    getActivity().onBackPressed();
                    break;
                case R.id.share_layout:
                    share();
                    break;
                case R.id.publish_layout:
                    MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_TOPIC_CLICK_ADD);
                    // Publishing needs a login. Otherwise a login screen is opened with request
                    // code 1 instead.
                    if (!UserState.getInstance().isLoggedOn()) {
                        Toast.makeText(getActivity().getApplicationContext(),
                                getString(R.string.msg_login_tip), Toast.LENGTH_SHORT).show();
                        Start.start(getActivity(), LoginActivity.class, 1,
                                R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                    } else {
                        if (topic != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("t_id", topic.id + "");
                            bundle.putString("t_name", topic.topicName);
                            RecordNewFirstTimeActivity.launche(getActivity(),
                                    3, bundle);
                        }
                    }
                    break;
                // Tapping the topic image only records an analytics event.
                case R.id.image:
                    // 话题图片点击
                    MobclickAgent.onEvent(getActivity(),
                            UmengEventKeys.KEY_TOPIC_CLICK_TOPICPICTURE);
                    break;
                // The two popup entries are wired to this same listener in showSortPopup. Each one
                // switches the sort type and closes the popup.
                case R.id.tv_sort_by_publish_time:
                    changeSortType(SORT_BY_TIME);
                    dismissPopupWindow();
                    MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_TOPIC_CLICK_SORT_TIME);
                    break;
                case R.id.tv_sort_by_hot:
                    changeSortType(SORT_BY_HOT);
                    dismissPopupWindow();
                    MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_TOPIC_CLICK_SORT_HOT);
                    break;
                default:
                    break;
            }
        }

        private void changeSortType(int newSortType) {
            // Choosing the sort already in use does nothing. A new choice reloads from the first
            // page and is saved for later visits.
            if (sortType != newSortType) {
                sortType = newSortType;
                startId = 0;
                refreshLayout.setRefreshing(true);
                contentHandler.reLoad();
                AppConfigPrefs.getInstances(getActivity()).saveIntValue(SORT_TYPE_KEY, newSortType);
            }
        }

        /**
         * Shows a toast first, then requires a login before opening the share popup with a
         * Dashboard that carries only the topic name.
         */
        public void share() {
            ToastUtils.ToastMsg(getActivity(), "分享话题");
            if (!UserState.getInstance().isLoggedOn()) {
                Start.start(getActivity(), LoginActivity.class);
            } else {
                if (topic != null) {
                    if (UserState.getInstance().isLoggedOn()) {
                        Dashboard share = new Dashboard();
                        share.topicName = topic.topicName;
                        DialogFactory.showSharePopWindow(getActivity(), share);
                    } else {
                        DialogFactory
                                .createAlertDialog(
                                        getActivity(),
                                        getString(R.string.login_prompt),
                                        null,
                                        0,
                                        getString(R.string.goto_login),
                                        getString(R.string.cancel),
                                        null,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Start.start(getActivity(), LoginActivity.class,
                                                        R.anim.slide_in_from_right,
                                                        R.anim.slide_out_to_left);
                                            }
                                        }
                                );
                    }
                }
            }
        }

        private PopupWindow mPopWindow;

        /**
         * Acts as a toggle: a tap while the popup is showing closes it and stops there.
         */
        private void showSortPopup(View view) {
            if (mPopWindow != null && mPopWindow.isShowing()) {
                mPopWindow.dismiss();
                mPopWindow = null;
                return;
            }
            View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.view_popupwindow_topic_sort, null);
            mPopWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopWindow.setFocusable(true);
            mPopWindow.setOutsideTouchable(true);
            mPopWindow.setContentView(popupView);
            // A background drawable is set so that touches outside the popup can dismiss it.
            mPopWindow.setBackgroundDrawable(new BitmapDrawable());

            popupView.findViewById(R.id.tv_sort_by_publish_time).setOnClickListener(this);
            popupView.findViewById(R.id.tv_sort_by_hot).setOnClickListener(this);

            mPopWindow.setOutsideTouchable(true);
            // Back closes the popup and clears the reference, so the next sort tap builds a fresh
            // one.
            popupView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        mPopWindow.dismiss();
                        mPopWindow = null;
                        return true;
                    }
                    return false;
                }
            });
            // Dropped below the sort view and shifted 50 dp to the left.
            mPopWindow.showAsDropDown(view, Utils.dip2px(getActivity(), -50.0F), 0);

        }

        public void dismissPopupWindow() {
            if (mPopWindow != null && mPopWindow.isShowing()) {
                mPopWindow.dismiss();
                mPopWindow = null;
            }
        }

        /**
         * Fed touch events only while the first list row is visible (see scrollListener), so a
         * long downward drag there starts a refresh.
         */
        class GestureListener extends GestureDetector.SimpleOnGestureListener {
            private static final String TAG = "Gestures";

            @Override
            public boolean onDown(MotionEvent event) {
                Log.d(TAG, "onDown: " + event.toString());
                // Returning true from onDown is what makes the detector keep reporting the later
                // onScroll events for the same gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                boolean deal = false;
                // A scroll with either start or end event missing triggers a refresh. With both
                // present, only a downward drag of more than 200 pixels does; any other scroll is
                // still reported as handled.
                if (null == e2 && null == e1) {
                    deal = false;
                } else if (null == e2 && null != e1) {
                    triggerRefresh();
                    deal = true;
                } else if (null == e1 && null != e2) {
                    triggerRefresh();
                    deal = true;
                } else {
                    if ((e2.getY() - e1.getY()) > 200) {
                        triggerRefresh();
                        deal = true;
                    } else {
                        deal = true;
                    }
                }
                return deal;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        }

        /**
         * Created as a field initializer, so it exists before initView hands it to contentHandler.
         */
        PLA_AbsListView.OnScrollListener scrollListener = new PLA_AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The touch listener is swapped on each scroll callback. At the top, touches also
                // feed gestureDetector; elsewhere they do not. Both versions return false, so the
                // list still handles every touch itself.
                if (firstVisibleItem == 0) {
                    listView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            gestureDetector.onTouchEvent(motionEvent);
                            return false;
                        }
                    });
                } else {
                    listView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            return false;
                        }
                    });
                }
            }
        };

        @Override
        public void onResume() {
            super.onResume();
            refreshLikeState();
        }

        /**
         * Applies like and note counts stored in ConfigWrapper to the matching item. This happens
         * only when "replyupdate" is set, and the stored values are cleared first so they are
         * applied once.
         */
        private void refreshLikeState() {

            boolean update = ConfigWrapper.get(
                    "replyupdate",
                    false
            );

            int like = ConfigWrapper.get(
                    "like",
                    0
            );
            int count = ConfigWrapper.get(
                    "likenum",
                    0
            );
            int notes = ConfigWrapper.get(
                    "noteNum",
                    0
            );

            if (update) {
                ConfigWrapper.put("replyupdate", false);
                ConfigWrapper.put("like", 0);
                ConfigWrapper.put("likenum", 0);
                ConfigWrapper.put("noteNum", 0);
                ConfigWrapper.commit();

                // "like" holds a content id. 0 means no item to patch once the stored values are
                // cleared.
                if (like == 0)
                    return;

                for (TopicContent content : contents) {
                    if (like == content.content_id) {
                        // For example, like 57, likenum 4 and noteNum 6 set item 57's likeNum to 4
                        // and notes_num to 10. The adapter then shows 10 − 4 = 6 messages.
                        content.likeNum = count;
                        content.notes_num = notes + count;
                        // The handler receives a copy of the list rather than the list being
                        // changed in place. The loop stops at the first match.
                        List<TopicContent> dataset = new ArrayList<TopicContent>(contents);
                        contentHandler.updata(dataset);
                        break;
                    }
                }
            }
        }
    }
}
