/*
 * Shows a recommended-topics screen with three parts: an auto-scrolling ad pager in the list
 * header, a list of topic tiles grouped into rows, and a footer grid of hot topics. The fields
 * topicList, hotTopics and ads are shared state. They are filled first from the local TopicDao and
 * AdCache, then replaced section by section by onLoadData's network response, and rendered
 * together by refreshTopic. A reload can start from pull-to-refresh, from a tap on the empty view,
 * or from a downward drag over the header, and each one goes through listViewHandler.reLoad. The
 * search and scan buttons start activities for a result, and onActivityResult routes those results
 * to topic detail or to the scan handler.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.l99gson.Gson;
import com.l99.firsttime.R;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.base.adapter.EasyBaseAdapter;
import com.l99.firsttime.base.fragment.BaseFragment;
import com.l99.firsttime.business.activity.CaptureActivity;
import com.l99.firsttime.business.activity.LoginActivity;
import com.l99.firsttime.business.activity.LookActivity;
import com.l99.firsttime.business.activity.MainActivity;
import com.l99.firsttime.business.activity.ShowWebPageActivity;
import com.l99.firsttime.business.activity.topic.TopicContentActivity;
import com.l99.firsttime.business.activity.topic.TopicSearchActivity;
import com.l99.firsttime.business.interfaces.ILoadListData;
import com.l99.firsttime.business.interfaces.OnScanListener;
import com.l99.firsttime.guide.CirclePageIndicator;
import com.l99.firsttime.httpclient.contant.PicUrls;
import com.l99.firsttime.httpclient.data.TopicResponse;
import com.l99.firsttime.httpclient.dto.firsttime.Ad;
import com.l99.firsttime.httpclient.dto.firsttime.AdData;
import com.l99.firsttime.httpclient.dto.firsttime.Topic;
import com.l99.firsttime.support.Start;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.l99.firsttime.utils.ListViewHandler;
import com.l99.firsttime.utils.ToastUtils;
import com.l99.firsttime.utils.UmengEventKeys;
import com.l99.firsttime.utils.Utils;
import com.l99.firsttime.utils.VolleyErrorHelper;
import com.l99.firsttime.widget.autofittextview.AutofitHelper;
import com.l99.firsttime.widget.autoscrollviewpager.AutoScrollViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * Acts as its own click listener for the search and code buttons, as the scan-result listener
 * handed to ScanActions, and as the pull-to-refresh listener.
 */
public class TopicRecommendFragment extends BaseFragment implements View.OnClickListener, OnScanListener,
        OnRefreshListener {
    /**
     * Public tag string for this fragment; the fragment itself never reads it.
     */
    public static final String FRAGMENT_TAG = "TopicRecommendFragment";
    /**
     * Passed both to ListViewHandler and to TopicRequests.loadTopicIndex, so the list page size
     * and the request size stay equal.
     */
    public static final int PAGE_SIZE = 100;

    private FrameLayout topLayout;
    private View footView;
    private AutoScrollViewPager adPager;
    private CirclePageIndicator pageIndicator;
    private PullToRefreshLayout pullToRefreshLayout;
    private ListView listView;
    private LinearLayout hotTopicLayout;
    /**
     * Each list item is one row: a map with a single key, the row type (2 or 3), mapped to a
     * "left"/"right" map of topics, as built by getSortTopic.
     */
    private ListViewHandler<TopicRecommendAdapter, HashMap<Integer, HashMap<String, List<Topic>>>> listViewHandler;
    private TopicRecommendAdapter adapter;
    /**
     * Caches images in memory and on disc with ImageScaleType.NONE; the topic tiles and the ad
     * pages both use it.
     */
    public DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
            .imageScaleType(ImageScaleType.NONE).build();
    private AdPagerAdapter adPagerAdapter = null;
    /**
     * Created in onActivityCreated, once the activity exists; onActivityResult sends scan results
     * through it.
     */
    private ScanActions.ScanResultListener scanHandler;
    /**
     * Receives only the header's touch events, forwarded by the touch listener set in initView.
     */
    private GestureDetectorCompat gestureDetector;
    /**
     * Non-hot topics (hotFlag 0) drawn as list rows; replaced wholesale by a non-empty network
     * list.
     */
    private List<Topic> topicList = null;
    private List<Topic> hotTopics = null;
    private List<Ad> ads = null;
    /**
     * Read from the "from_splash" argument. When true, onActivityCreated reloads from the network
     * even if cached topics were shown. The first successful response clears it.
     */
    private boolean fromSplash = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without arguments keeps fromSplash false.
        Bundle args = getArguments();
        if (args != null) {
            fromSplash = args.getBoolean("from_splash");
        }
        // With a retained instance, the fields above survive a configuration change while the view
        // is rebuilt by onCreateView.
        setRetainInstance(true);
        // Built here, before initView, because the header touch listener created there calls it on
        // every event.
        gestureDetector = new GestureDetectorCompat(getActivity(), new GestureListener());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_topic_recommend, container, false);
        initView(inflater, rootView);
        return rootView;
    }

    /**
     * Builds the header (ad pager) and the footer (hot topics), adds both to the list, wires the
     * three refresh triggers, and creates the ListViewHandler whose load callback is onLoadData.
     */
    public void initView(LayoutInflater inflater, View rootView) {
        pullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.mylistview);
        listView = (ListView) pullToRefreshLayout.findViewById(R.id.listview);

        // Inflated with listView as parent but not attached, so ListView layout params apply when
        // it becomes a header.
        View topView = inflater.inflate(R.layout.layout_topic_recommend_head, listView, false);
        topLayout = (FrameLayout) topView.findViewById(R.id.top_layout);
        ViewGroup.LayoutParams params = topLayout.getLayoutParams();
        if (params != null) {
            // Header height is 48% of the screen width minus 12dp. Example: with screenWidth 1080
            // and Utils.dip2px returning 36, this gives (1080 - 36) * 0.48 = 501.12, cast to 501.
            params.height = (int) ((DoveboxApp.screenWidth - Utils.dip2px(getActivity(), 12)) * 0.48);
            topLayout.setLayoutParams(params);
        }
        // Returns true for every event so the detector gets the full gesture from down onward;
        // GestureListener.onScroll turns a long downward drag into a reload.
        topLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });

        adPager = (AutoScrollViewPager) topView.findViewById(R.id.pager);
        pageIndicator = (CirclePageIndicator) topView.findViewById(R.id.indicator);

        adPagerAdapter = new AdPagerAdapter();
        adPager.setAdapter(adPagerAdapter);
        pageIndicator.setViewPager(adPager);
        // Auto-scroll starts right away with an interval of 3000; onPause and onResume stop and
        // restart it.
        adPager.startAutoScroll();
        adPager.setInterval(3000);

        // The header and footer are attached before the adapter is handed to ListViewHandler
        // below.
        listView.addHeaderView(topView);

        footView = inflater.inflate(R.layout.layout_topic_recomment_foot, listView, false);
        hotTopicLayout = (LinearLayout) footView.findViewById(R.id.hot_topic_layout);

        View emptyView = rootView.findViewById(R.id.empty_view);

        // A tap on the empty view starts a reload. The isRefreshing check stops a second request
        // while one is running, and returning true consumes the touch.
        emptyView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!pullToRefreshLayout.isRefreshing()) {
                    pullToRefreshLayout.setRefreshing(true);
                    listViewHandler.reLoad();
                }
                return true;
            }
        });

        listView.addFooterView(footView);
        // The footer stays hidden until updateHotTopicLayout finds at least one hot topic.
        footView.setVisibility(View.GONE);

        pullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.mylistview);
        // Pulling works on both the list and the empty view; onRefreshStarted is the callback.
        ActionBarPullToRefresh.from(getActivity()).theseChildrenArePullable(listView, emptyView).listener(this)
                .setup(pullToRefreshLayout);

        // Starts with no rows; rows arrive through listViewHandler.loadSucceed in refreshTopic.
        adapter = new TopicRecommendAdapter(getActivity(), null);
        // Page 0 and PAGE_SIZE match what onLoadData requests; the ILoadListData callback runs
        // onLoadData.
        listViewHandler = new ListViewHandler<>(getActivity(), listView, adapter, emptyView, 0, PAGE_SIZE,
                ListViewHandler.Type.line, new ILoadListData() {
            @Override
            public void loadListData() {
                onLoadData();
            }
        }, null);

        // Both buttons sit in the fragment's own layout, outside the list, and both are handled in
        // onClick.
        rootView.findViewById(R.id.code).setOnClickListener(this);
        rootView.findViewById(R.id.search).setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs the activity, so it is created here rather than in onCreate; this fragment is
        // passed twice, once for each listener role.
        scanHandler = new ScanActions.ScanResultListener(getActivity(), this, this);
        loadLocalCache();
        // Cached non-hot topics are drawn at once. Without the splash flag this also ends setup
        // with no network call; with the flag, or with an empty cache, execution falls through to
        // a reload.
        if (topicList != null && topicList.size() > 0) {
            refreshTopic();
            if (!fromSplash)
                return;
        }
        // Shows the spinner before reLoad so the user sees a load running; onLoadData's callbacks
        // clear it.
        pullToRefreshLayout.setRefreshing(true);
        listViewHandler.reLoad();
    }

    /**
     * Rebuilds the shared lists from the local store. hotFlag 0 goes to topicList and any other
     * value goes to hotTopics. Example: cached flags [0, 1, 0, 2] give topicList of two and
     * hotTopics of two.
     */
    public void loadLocalCache() {
        TopicDao topicDao = TopicDao.getInstance(getActivity());
        List<Topic> topics = topicDao.queryTopicsWithOutUser();
        // Existing lists are cleared and reused instead of replaced.
        if (topicList == null) {
            topicList = new ArrayList<>();
        } else {
            topicList.clear();
        }

        if (hotTopics == null) {
            hotTopics = new ArrayList<>();
        } else {
            hotTopics.clear();
        }
        for (Topic topic : topics) {
            if (topic.hotFlag == 0) {
                topicList.add(topic);
            } else {
                hotTopics.add(topic);
            }
        }
        // The cached ads replace the ads field as a whole.
        AdCache adDao = AdCache.getInstances(getActivity());
        ads = adDao.queryAll();
    }

    /**
     * Redraws everything from the shared fields in a fixed order: ads, list rows as page 0,
     * hot-topic footer, and then the spinner is stopped.
     */
    public void refreshTopic() {
        refreshAdView();
        // getSortTopic copies topicList, so appending the placeholder tile never alters the shared
        // list.
        listViewHandler.loadSucceed(getSortTopic(topicList), 0);
        updateHotTopicLayout();
        setRefreshComplete();
    }

    public void refreshAdView() {
        // An empty or null ads list leaves the pager showing whatever it already had.
        if (ads == null || ads.isEmpty()) return;
        // A fresh adapter is set instead of notifying the old one, so the pager rebuilds every
        // page from the current ads list.
        adPagerAdapter = new AdPagerAdapter();
        adPager.setAdapter(adPagerAdapter);
        // The indicator is shown only with two or more ads; with one ad it is hidden.
        if (adPagerAdapter.getCount() > 1) {
            pageIndicator.setVisibility(View.VISIBLE);
            pageIndicator.setViewPager(adPager);
        } else {
            pageIndicator.setVisibility(View.GONE);
        }
        // The header starts on the first ad.
        adPager.setCurrentItem(0, true);
    }

    /**
     * Stops the pull-to-refresh spinner; it is called on every finishing path of a load.
     */
    public void setRefreshComplete() {
        pullToRefreshLayout.setRefreshComplete();
    }

    /**
     * Pull-to-refresh callback: reloads through the handler and records an analytics event with
     * the label "scan".
     */
    @Override
    public void onRefreshStarted(View view) {
        listViewHandler.reLoad();
        MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_PULLREFRESH, "scan");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                Intent intent = new Intent(getActivity(), TopicSearchActivity.class);
                intent.putExtra("comeFrom", "topicMain");
                startActivityForResult(intent, 257);
                getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_SCAN_CLICK_TOPIC_SEARCH);
                break;
            case R.id.code:
                Intent intentCapture = new Intent(getActivity(), CaptureActivity.class);
                startActivityForResult(intentCapture, 32);
                break;
        }
    }

    @Override
    public void scanResultUser(String scanResult) {
        String long_no = scanResult.replaceAll("http://qr.example/user/", "");
        if (ScanActions.isLoginUser(long_no)) {
            ((MainActivity) getActivity()).setCurrentTabTag("me");
        } else {
            openUserProfile(long_no);
        }
    }

    /**
     * Passes this fragment's tag string as the last argument of the profile request.
     */
    void openUserProfile(String long_no) {
        UserRequests.getProfile(getActivity(), long_no, "TopicRecommendFragment");
    }

    @Override
    public void scanResultWith(String scanResult) {
    }

    @Override
    public void scanResultOthers(String scanResult) {
    }

    /**
     * Only RESULT_OK results are handled; a cancelled scan or search does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The scan result is routed by its prefix: user links, then join links, then
                // everything else.
                case 32:
                    Bundle bundle = data.getExtras();
                    final String scanResult = bundle.getString("result");
                    if (scanResult.startsWith("http://qr.example/user/")) {
                        scanHandler.scanResultUser(scanResult);
                    } else if (scanResult.startsWith("http://qr.example/with_join/")) {
                        // A join link needs a logged-in user. Without a login only LoginActivity
                        // is opened, with the "comeFrom" flag set.
                        if (!UserState.getInstance().isLoggedOn()) {
                            Bundle loginBundle = new Bundle();
                            loginBundle.putBoolean("comeFrom", true);
                            Start.start(getActivity(), LoginActivity.class, loginBundle, 1, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                        } else {
                            scanHandler.scanResultWith(scanResult);
                        }
                    } else {
                        scanHandler.scanResultOthers(scanResult);
                    }
                    break;
                // The search result carries the chosen topic as a Serializable extra under
                // "topic".
                case 257:
                    boolean isNewTopic = data.getBooleanExtra("ttn", false);
                    final String t_name = data.getStringExtra("t_name");
                    String topicId = isNewTopic ? "" : data.getStringExtra("t_id");

                    Bundle bundleNew = new Bundle();
                    Topic topic = (Topic) data.getSerializableExtra("topic");
                    // When Topic.isNewTopic reports the topic as new, its description is blanked
                    // before detail opens. A null topic skips this check and is still put in the
                    // bundle.
                    if (topic != null && Topic.isNewTopic(topic)) {
                        topic.description = "";
                    }
                    bundleNew.putSerializable("topic", topic);
                    Start.start(getActivity(), TopicContentActivity.class, bundleNew, R.anim.slide_in_from_right,
                            R.anim.slide_out_to_left);
                    break;
            }
        }
    }

    /**
     * Requests page 0 of the topic index with PAGE_SIZE entries. On success each of the three
     * sections replaces both its field and its stored copy, but only when the server sent a
     * non-empty list for it.
     */
    public void onLoadData() {
        TopicRequests.loadTopicIndex(getActivity(), 0, PAGE_SIZE, this, new VolleyRequestListener<TopicResponse>() {
            @Override
            public void onSuccess(TopicResponse response) {
                // Cleared before the early return, so a response without data still counts as the
                // first load for the splash flag.
                fromSplash = false;
                // A detached fragment (getActivity() null) or an empty payload stops here, before
                // any cache or view work.
                if (response.data == null || getActivity() == null) return;
                boolean needRefresh = false;
                List<Topic> neetSavedTopics = new ArrayList<>();
                // A missing or empty topic list keeps the current topicList and its stored rows.
                if (response.data.topicResponse != null && response.data.topicResponse.topicList != null && !response.data.topicResponse.topicList.isEmpty()) {
                    topicList = response.data.topicResponse.topicList;
                    needRefresh = true;
                    TopicDao topicDao = TopicDao.getInstance(getActivity());
                    // Only the non-hot rows are deleted; the hot rows are handled separately
                    // below, so one section's update never wipes the other.
                    topicDao.deleteNotHotTopics();
                    neetSavedTopics.addAll(response.data.topicResponse.topicList);
                }
                // Same rule for hot topics: only a non-empty list replaces hotTopics and the
                // stored hot rows.
                if (response.data.hotTopicResponse != null && response.data.hotTopicResponse.topicList != null && !response.data.hotTopicResponse.topicList.isEmpty()) {
                    hotTopics = response.data.hotTopicResponse.topicList;
                    needRefresh = true;
                    TopicDao topicDao = TopicDao.getInstance(getActivity());
                    topicDao.deleteHotTopics();
                    neetSavedTopics.addAll(hotTopics);
                }

                // Ads are cleared and saved right away, while topics from both sections are
                // gathered into neetSavedTopics and saved in one call below.
                if (response.data.adsList != null && !response.data.adsList.isEmpty()) {
                    ads = response.data.adsList;
                    needRefresh = true;
                    AdCache adDao = AdCache.getInstances(getActivity());
                    adDao.deleteAll();
                    adDao.saveAdList(ads);
                }

                // Nothing is written when both topic sections were missing or empty.
                if (neetSavedTopics.size() > 0) {
                    TopicDao.getInstance(getActivity()).save(neetSavedTopics);
                }

                // A full redraw happens only if at least one section changed; otherwise only the
                // spinner is stopped.
                if (needRefresh) {
                    refreshTopic();
                } else {
                    setRefreshComplete();
                }
            }


            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
                setRefreshComplete();
                ToastUtils.ToastMsg(getActivity(), VolleyErrorHelper.getMessage(e));
            }
        });
    }

    /**
     * Sets the header height to 48% of the full screen width, without the 12dp subtraction used in
     * initView. Example: 1080 gives 518.
     */
    public void measureAdsView() {
        int screenWidth = DoveboxApp.screenWidth;
        ViewGroup.LayoutParams topLayoutParams = topLayout.getLayoutParams();
        topLayoutParams.height = (int) (screenWidth * 0.48);
        topLayout.setLayoutParams(topLayoutParams);
    }

    /**
     * Lays the hot topics out two per horizontal row inside hotTopicLayout, rebuilt from scratch
     * on each call. An odd count gets an invisible filler tile so the last tile keeps half the
     * width. Example: three topics give the row [t0, t1] and the row [t2, filler].
     */
    public void updateHotTopicLayout() {
        // Clearing first stops tiles from being added twice on repeated refreshes.
        hotTopicLayout.removeAllViews();
        LinearLayout linearLayout = null;
        // With no hot topics the whole footer is hidden instead of showing an empty block.
        if (hotTopics != null && !hotTopics.isEmpty()) {
            footView.setVisibility(View.VISIBLE);
            int count = 0;
            for (Topic topic : hotTopics) {
                TextView textView;
                // A null linearLayout means a new row starts: the first tile gets only a right
                // margin and the second only a left one, leaving an even gap between them.
                if (linearLayout == null) {
                    linearLayout = new LinearLayout(getActivity());
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams linParams = new LinearLayout.LayoutParams(-1, -2);
                    linParams.setMargins(0, Utils.dip2px(getActivity(), 8), 0, 0);
                    linearLayout.setLayoutParams(linParams);
                    textView = genericHotTopicTextView(false);
                } else {
                    textView = genericHotTopicTextView(true);
                }
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);

                textView.setText(getString(R.string.topic_format, topic.getTopicName()));
                textView.setOnClickListener(new TopicClickListener(topic, UmengEventKeys.KEY_SCAN_CLICK_HOT_TOPIC));
                linearLayout.addView(textView);
                ++count;
                // Every second tile closes the row; count is never 0 after the increment.
                if (count != 0 && count % 2 == 0) {
                    hotTopicLayout.addView(linearLayout);
                    linearLayout = null;
                }
            }
            // An open row here holds exactly one tile; the invisible filler still takes layout
            // space, so the real tile stays half width.
            if (linearLayout != null) {
                TextView textView = genericHotTopicTextView(true);
                linearLayout.addView(textView);
                textView.setVisibility(View.INVISIBLE);
                hotTopicLayout.addView(linearLayout);
            }
        } else {
            if (footView != null)
                footView.setVisibility(View.GONE);
        }
    }

    /**
     * Makes one tile: MATCH_PARENT (-1) width with weight 1 so two tiles split a row evenly,
     * WRAP_CONTENT (-2) height, 10dp vertical padding, centred white text on bg_hot_topic.
     */
    public TextView genericHotTopicTextView(boolean addMargin) {
        TextView textView = new TextView(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2, 1f);
        // The 5dp margin always goes on the inner side, toward the other tile in the row.
        if (addMargin) {
            layoutParams.setMargins(Utils.dip2px(getActivity(), 5), 0, 0, 0);
        } else {
            layoutParams.setMargins(0, 0, Utils.dip2px(getActivity(), 5), 0);
        }
        textView.setLayoutParams(layoutParams);
        textView.setPadding(0, Utils.dip2px(getActivity(), 10), 0, Utils.dip2px(getActivity(), 10));
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.bg_hot_topic);
        textView.setTextColor(getResources().getColor(R.color.white));

        // On API 11 and above the height is fixed to the measured height and AutofitHelper keeps
        // the text on one line, shrinking it down to a minimum size of 4.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // measure(0, 0) uses UNSPECIFIED specs. The text is still empty here, so the height
            // comes from the padding plus one line at the current text size.
            textView.measure(0, 0);
            int txtHeight = textView.getMeasuredHeight();
            layoutParams.height = txtHeight;
            textView.setLayoutParams(layoutParams);
            AutofitHelper.create(textView).setMaxLines(1).setMinTextSize(4);
        }
        return textView;
    }

    /**
     * Groups topics into list rows. The list passed in is not changed: a placeholder topic with
     * hotFlag 0 is appended to a copy, so it always becomes the last tile. The first three entries form one
     * type 3 row (a large left tile and two right tiles). The rest are paired into type 2 rows,
     * and an unpaired last entry gets a type 2 row with only "left". Example: five topics plus the
     * placeholder make six entries and three rows: 3{left:[t0], right:[t1, t2]}, 2{left:[t3],
     * right:[t4]}, 2{left:[placeholder]}. With one entry the result is a lone left tile. With two
     * entries it is one type 2 row.
     */
    public List<HashMap<Integer, HashMap<String, List<Topic>>>> getSortTopic(List<Topic> topics) {
        // The placeholder's topicName is never set here; the adapter draws a tile whose topicName
        // is null as the "look" tile that opens LookActivity.
        Topic lookTopic = new Topic();
        lookTopic.hotFlag = 0;
        // Copying protects the caller's list, which is the shared topicList, from the placeholder.
        topics = new ArrayList<>(topics);
        topics.add(lookTopic);
        List<HashMap<Integer, HashMap<String, List<Topic>>>> formatHashMapList = new ArrayList<>();
        HashMap<Integer, HashMap<String, List<Topic>>> hashMap = null;
        HashMap<String, List<Topic>> itemHashMap = null;
        // hasInit turns true once the first (type 3) row is closed. Before that, the second entry
        // opens "right" and the third is appended to it.
        boolean hasInit = false;

        // Trace for entries a, b, c, d: i=0 left [a]; i=1 right [b] with no row closed, since
        // hasInit is false; i=2 right becomes [b, c] and row 3 is closed; i=3 left [d]. After the
        // loop, d becomes a type 2 row with only left.
        for (int i = 0; i < topics.size(); i++) {
            if (hashMap == null) {
                hashMap = new HashMap<Integer, HashMap<String, List<Topic>>>();
                itemHashMap = new HashMap<String, List<Topic>>();
                List<Topic> topicsList = new ArrayList<Topic>();
                topicsList.add(topics.get(i));
                itemHashMap.put("left", topicsList);
                continue;
            } else {
                // The containsKey check tells the third entry from the second: only after the
                // second does "right" exist.
                if (!hasInit && itemHashMap.containsKey("right")) {
                    List<Topic> tpList = itemHashMap.get("right");
                    tpList.add(topics.get(i));
                    itemHashMap.put("right", tpList);
                    hashMap.put(3, itemHashMap);
                    formatHashMapList.add(hashMap);
                    hashMap = null;
                    itemHashMap = null;
                    hasInit = true;
                } else {
                    // A new "right" list is used both for the second entry of the first row and
                    // for every later pair's right tile.
                    List<Topic> tpList = new ArrayList<Topic>();
                    tpList.add(topics.get(i));
                    itemHashMap.put("right", tpList);

                    // After the type 3 row, each right tile closes a type 2 pair. Before it (the
                    // second entry) the row stays open.
                    if (hasInit) {
                        hashMap.put(2, itemHashMap);
                        formatHashMapList.add(hashMap);
                        hashMap = null;
                        itemHashMap = null;
                    }
                }
            }
        }
        // Closes any row left open. This is a lone left tile, or, when there were exactly two
        // entries, a left and right pair tagged type 2.
        if (itemHashMap != null) {
            hashMap.put(2, itemHashMap);
            formatHashMapList.add(hashMap);
        }
        return formatHashMapList;
    }

    /**
     * Renders the rows made by getSortTopic. A type 3 row is one large tile with two stacked tiles
     * beside it; a type 2 row is two side-by-side tiles, or one when "right" is absent.
     */
    public class TopicRecommendAdapter extends EasyBaseAdapter<HashMap<Integer, HashMap<String, List<Topic>>>> {
        public TopicRecommendAdapter(Context context, List<HashMap<Integer, HashMap<String, List<Topic>>>> dataset) {
            super(context, dataset);
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Type2ViewHolder type2ViewHolder = null;
            Type3ViewHolder type3ViewHolder = null;
            HashMap<Integer, HashMap<String, List<Topic>>> formatTopicHashMap = getItem(position);
            Iterator<Map.Entry<Integer, HashMap<String, List<Topic>>>> iterator = formatTopicHashMap.entrySet().iterator();
            // If the row map were empty, type stays 2 and topicHashMap stays null.
            int type = 2;
            HashMap<String, List<Topic>> topicHashMap = null;
            if (iterator.hasNext()) {
                Map.Entry<Integer, HashMap<String, List<Topic>>> entry = iterator.next();
                type = entry.getKey();
                topicHashMap = entry.getValue();
            }
            // A recycled view whose tag holds the other holder type is not reused; a new view of
            // the right layout is inflated instead.
            if (convertView == null) {
                if (type == 3) {
                    type3ViewHolder = new Type3ViewHolder();
                    convertView = createType3View(type3ViewHolder, mInflater, parent);
                } else {
                    type2ViewHolder = new Type2ViewHolder();
                    convertView = createType2View(type2ViewHolder, mInflater, parent);
                }
            } else {
                switch (type) {
                    case 2:
                        if (convertView.getTag() instanceof Type2ViewHolder) {
                            type2ViewHolder = (Type2ViewHolder) convertView.getTag();
                        } else {
                            type2ViewHolder = new Type2ViewHolder();
                            convertView = createType2View(type2ViewHolder, mInflater, parent);
                        }
                        break;
                    case 3:
                        if (convertView.getTag() instanceof Type3ViewHolder) {
                            type3ViewHolder = (Type3ViewHolder) convertView.getTag();
                        } else {
                            type3ViewHolder = new Type3ViewHolder();
                            convertView = createType3View(type3ViewHolder, mInflater, parent);
                        }
                        break;
                }
            }
            // From here on, exactly one holder is non-null, the one matching type.
            switch (type) {
                case 2: //两个topic显示
                    Topic leftTopic = topicHashMap.get("left").get(0);
                    // A named topic with no image prefix cancels any pending load and clears the
                    // image, so a recycled view does not show the previous row's picture.
                    if (leftTopic.imagePrefix == null && leftTopic.topicName != null) {
                        ImageLoader.getInstance().cancelDisplayTask(type2ViewHolder.leftImage);
                        type2ViewHolder.leftImage.setImageDrawable(null);
                    } else {
                        ImageLoader.getInstance().displayImage(PicUrls.getTopicUrlbyPicType(leftTopic.imagePrefix, 4),
                                type2ViewHolder.leftImage, imageOptions);
                    }
                    // A null topicName marks the placeholder tile from getSortTopic: no text, the
                    // fixed look picture, and a click that opens LookActivity.
                    if (leftTopic.topicName == null) {
                        //添加无话题的效果
                        type2ViewHolder.rightTipText.setVisibility(View.GONE);
                        type2ViewHolder.leftText.setText("");
                        type2ViewHolder.leftImage.setImageResource(R.drawable.topic_picture_look);
                        type2ViewHolder.leftLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Start.start(getActivity(), LookActivity.class, R.anim.slide_in_from_right,
                                        R.anim.slide_out_to_left);
                            }
                        });
                    } else {
                        if (leftTopic.imagePrefix != null) {
                            ImageLoader.getInstance().displayImage(PicUrls.getTopicUrlbyPicType(leftTopic.imagePrefix, 4),
                                    type2ViewHolder.leftImage, imageOptions);
                        }
                        type2ViewHolder.leftText.setText(getString(R.string.topic_format, leftTopic.topicName));
                        type2ViewHolder.leftLayout.setOnClickListener(new TopicClickListener(leftTopic,
                                UmengEventKeys.KEY_SCAN_CLICK_RECOMMAND_TOPIC));
                        ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
                        // The row height for named left tiles is 40% of one tile's width, where
                        // the width is half the screen minus three 6dp gaps. Example: 1080 with
                        // 18px per gap gives (1080 - 54) / 2 = 513 in integer division, times 0.4
                        // = 205.2, so 205.
                        layoutParams.height = (int) ((DoveboxApp.screenWidth - Utils.dip2px(mContext, 6) * 3) / 2 * 0.4);
                        convertView.setLayoutParams(layoutParams);
                    }
                    // Rows without a "right" list are the unpaired last entry; the right half is
                    // then made INVISIBLE so the left tile keeps half the width.
                    List<Topic> rightTopics = topicHashMap.get("right");
                    if (rightTopics != null && rightTopics.size() > 0) {
                        type2ViewHolder.rightLayout.setVisibility(View.VISIBLE);
                        Topic rightTopic = rightTopics.get(0);
                        if (rightTopic.topicName == null) {
                            //添加无话题的效果
                            type2ViewHolder.rightTipText.setVisibility(View.GONE);
                            type2ViewHolder.rightText.setText("");
                            type2ViewHolder.rightImage.setImageResource(R.drawable.topic_picture_look);
                            type2ViewHolder.rightLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Start.start(getActivity(), LookActivity.class, R.anim.slide_in_from_right,
                                            R.anim.slide_out_to_left);
                                }
                            });
                        } else {
                            type2ViewHolder.rightTipText.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(PicUrls.getTopicUrlbyPicType(rightTopic.imagePrefix, 4),
                                    type2ViewHolder.rightImage, imageOptions);
                            type2ViewHolder.rightText.setText(getString(R.string.topic_format, rightTopic.topicName));
                            type2ViewHolder.rightLayout.setOnClickListener(new TopicClickListener(rightTopic,
                                    UmengEventKeys.KEY_SCAN_CLICK_RECOMMAND_TOPIC));
                        }
                    } else {
                        type2ViewHolder.rightLayout.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 3:
                    // getSortTopic puts exactly one topic in "left" and two in "right" for a type
                    // 3 row, and the two get(1) reads below rely on that.
                    Topic topic = topicHashMap.get("left").get(0);
                    ImageLoader.getInstance().displayImage(PicUrls.getTopicUrlbyPicType(topic.imagePrefix, 2),
                            type3ViewHolder.leftImage, imageOptions);
                    type3ViewHolder.leftText.setText(getString(R.string.topic_format, topic.topicName));

                    type3ViewHolder.leftImage.setOnClickListener(new TopicClickListener(topic,
                            UmengEventKeys.KEY_SCAN_CLICK_RECOMMAND_TOPIC));
                    ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
                    // The type 3 row height is 1.2 times one tile width. Example: 1080 with 18px
                    // gaps gives 1.2 * 1026 / 2.0 = 615.6, so 615.
                    layoutParams.height = (int) (1.2 * (DoveboxApp.screenWidth - Utils.dip2px(mContext, 6) * 3) / 2.0);
                    convertView.setLayoutParams(layoutParams);

                    List<Topic> rTopics = topicHashMap.get("right");
                    if (rTopics != null && rTopics.size() > 0) {
                        Topic rtTopic = rTopics.get(0);
                        Topic rbTopic = rTopics.get(1);

                        ImageLoader.getInstance().displayImage(PicUrls.getTopicUrlbyPicType(rtTopic.imagePrefix, 3),
                                type3ViewHolder.rightTopImage, imageOptions);
                        type3ViewHolder.rightTopText.setText(getString(R.string.topic_format, rtTopic.topicName));

                        type3ViewHolder.rightTopImage.setOnClickListener(new TopicClickListener(rtTopic,
                                UmengEventKeys.KEY_SCAN_CLICK_RECOMMAND_TOPIC));

                        ImageLoader.getInstance().displayImage(PicUrls.getTopicUrlbyPicType(rbTopic.imagePrefix, 3),
                                type3ViewHolder.rightBottomImage, imageOptions);
                        type3ViewHolder.rightBottomText.setText(getString(R.string.topic_format, rbTopic.topicName));

                        type3ViewHolder.rightBottomImage.setOnClickListener(new TopicClickListener(rbTopic,
                                UmengEventKeys.KEY_SCAN_CLICK_RECOMMAND_TOPIC));
                    }
                    break;
            }

            return convertView;
        }

        /**
         * Inflates the two-tile layout, stores its child views in the holder, and puts the holder
         * in the tag, which getView checks on reuse.
         */
        public View createType2View(Type2ViewHolder type2ViewHolder, LayoutInflater mInflater, ViewGroup parent) {
            View convertView = mInflater.inflate(R.layout.adapter_topic_recommend_type2, parent, false);
            type2ViewHolder.leftLayout = (FrameLayout) convertView.findViewById(R.id.left_layout);
            type2ViewHolder.rightLayout = (FrameLayout) convertView.findViewById(R.id.right_layout);

            type2ViewHolder.leftImage = (ImageView) convertView.findViewById(R.id.iv_left);
            type2ViewHolder.rightImage = (ImageView) convertView.findViewById(R.id.iv_right);

            type2ViewHolder.leftText = (TextView) convertView.findViewById(R.id.tv_left);
            type2ViewHolder.rightText = (TextView) convertView.findViewById(R.id.tv_right);

            type2ViewHolder.rightTipText = (TextView) convertView.findViewById(R.id.ft_tip_right);

            convertView.setTag(type2ViewHolder);
            return convertView;
        }

        /**
         * Same pattern for the three-tile layout; its holder type is what getView's instanceof
         * check tells apart.
         */
        public View createType3View(Type3ViewHolder type3ViewHolder, LayoutInflater mInflater, ViewGroup parent) {
            View convertView = mInflater.inflate(R.layout.adapter_topic_recommend_type3, parent, false);
            type3ViewHolder.leftImage = (ImageView) convertView.findViewById(R.id.iv_left);
            type3ViewHolder.rightTopImage = (ImageView) convertView.findViewById(R.id.iv_right_top);
            type3ViewHolder.rightBottomImage = (ImageView) convertView.findViewById(R.id.iv_right_bottom);

            type3ViewHolder.leftText = (TextView) convertView.findViewById(R.id.tv_left);
            type3ViewHolder.rightTopText = (TextView) convertView.findViewById(R.id.tv_right_top);
            type3ViewHolder.rightBottomText = (TextView) convertView.findViewById(R.id.tv_right_bottom);

            convertView.setTag(type3ViewHolder);
            return convertView;
        }

        /**
         * Holds the views of a type 2 row. rightTipText is shown only for a named right topic.
         */
        class Type2ViewHolder {
            public FrameLayout leftLayout;
            public FrameLayout rightLayout;

            public ImageView leftImage;
            public ImageView rightImage;

            public TextView leftText;
            public TextView rightText;
            public TextView rightTipText;
        }

        /**
         * Holds the views of a type 3 row: one large left tile and two stacked right tiles.
         */
        class Type3ViewHolder {
            public ImageView leftImage;
            public ImageView rightTopImage;
            public ImageView rightBottomImage;

            public TextView leftText;
            public TextView rightTopText;
            public TextView rightBottomText;
        }
    }


    /**
     * Opens TopicContentActivity with the topic it was built with; eventKey picks the analytics
     * event for where the click came from.
     */
    class TopicClickListener implements View.OnClickListener {
        public Topic topic;
        String eventKey;

        public TopicClickListener(Topic topic, String eventKey) {
            this.topic = topic;
            this.eventKey = eventKey;
        }

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("topic", topic);
            Start.start(getActivity(), TopicContentActivity.class, bundle, R.anim.slide_in_from_right,
                    R.anim.slide_out_to_left);
            // An empty or null key skips the analytics event but still opens the topic.
            if (!TextUtils.isEmpty(eventKey)) {
                MobclickAgent.onEvent(getActivity(), eventKey, String.format("[topicId:%s, topicName:%s]", String
                        .valueOf(topic.id), topic.topicName));
            }
        }
    }

    /**
     * Reads the ads field on every call rather than a copy, so a count or page always reflects the
     * list current at that moment.
     */
    public class AdPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return ads == null ? 0 : ads.size();
        }

        /**
         * instantiateItem returns the page view itself as the key, so identity comparison is
         * enough.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        /**
         * Removes the page view that instantiateItem added.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Builds the page by ad.type: 0 is an image ad that can link to a web page, 1 is a topic
         * ad that opens the topic. For any other type no view is added and null is returned.
         */
        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            final Ad ad = ads.get(position);

            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View topicView = null;
            // An image ad without an imagePrefix shows an empty image; without a url it is not
            // clickable.
            if (ad.type == 0) {
                topicView = inflater.inflate(R.layout.item_ad_ad, null);
                ImageView imageView = (ImageView) topicView.findViewById(R.id.image);
                if (!TextUtils.isEmpty(ad.imagePrefix)) {
                    ImageLoader.getInstance().displayImage(PicUrls.getContentPicUrl(1, ad.imagePrefix), imageView, imageOptions);
                }
                if (!TextUtils.isEmpty(ad.url)) {
                    topicView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("page_address", ad.url);
                            Start.start(getActivity(), ShowWebPageActivity.class, bundle, R.anim.slide_in_from_right,
                                    R.anim.slide_out_to_left);
                            MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_SCAN_CLICK_AD,
                                    String.format("[ad id:%s]", ad.id));
                        }
                    });
                }
                view.addView(topicView);
            } else if (ad.type == 1) {
                topicView = inflater.inflate(R.layout.item_ad_topic, null);
                AdData adData = ad.data;
                Topic topic = null;
                // Topic data comes from ad.data when present, and in that case jsonData is filled
                // from it if empty. Otherwise the data is parsed from jsonData.
                if (adData != null) {
                    topic = adData.toTopic();
                    if (TextUtils.isEmpty(ad.jsonData)) {
                        ad.jsonData = new Gson().toJson(adData);
                    }
                } else if (!TextUtils.isEmpty(ad.jsonData)) {
                    adData = new Gson().fromJson(ad.jsonData, AdData.class);
                    if (adData != null) {
                        topic = adData.toTopic();
                    }
                }
                ImageView imageView = (ImageView) topicView.findViewById(R.id.image);
                // Without a topic, the page keeps the inflated layout with no name, image or click
                // handler.
                if (topic != null) {
                    TextView textView = (TextView) topicView.findViewById(R.id.tv_topic_name);
                    textView.setText(getString(R.string.topic_format, topic.topicName));
                    topicView.setOnClickListener(new TopicClickListener(topic, UmengEventKeys.KEY_SCAN_CLICK_AD));
                    // adData is non-null here, because topic is only set after adData has been
                    // checked.
                    if (!TextUtils.isEmpty(adData.imagePrefix)) {
                        ImageLoader.getInstance().displayImage(PicUrls.getTopicUrlbyPicType(adData.imagePrefix, 1),
                                imageView, imageOptions);
                    }
                }
                view.addView(topicView);
            }

            return topicView;
        }

        /**
         * Builds a full-size, centre-cropped image page for an ad. It falls back to img_app_guide
         * when there is no imagePrefix and opens the ad url in ShowWebPageActivity when one is
         * set.
         */
        public ImageView createAdImageView(final Ad ad) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            Log.e("blocker", "ad#image: " + ad.imagePrefix);
            if (!TextUtils.isEmpty(ad.imagePrefix)) {
                ImageLoader.getInstance().displayImage(PicUrls.getContentPicUrl(3, ad.imagePrefix),
                        imageView, imageOptions);
            } else {
                imageView.setImageResource(R.drawable.img_app_guide);
            }
            if (!TextUtils.isEmpty(ad.url)) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("page_address", ad.url);
                        Start.start(getActivity(), ShowWebPageActivity.class, bundle, R.anim.slide_in_from_right,
                                R.anim.slide_out_to_left);
                    }
                });
            }
            return imageView;
        }
    }

    /**
     * Turns a downward drag over the header into a reload, matching the other two reload triggers.
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private static final String TAG = "Gestures";

        /**
         * Returning true from onDown lets the detector keep tracking the gesture, which onScroll
         * depends on.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            Log.d(TAG, "onDown: " + e.toString());
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // e1 is the down event and e2 the current one, so this is total downward travel in
            // pixels. Past 200, one reload starts, and the isRefreshing check blocks repeats
            // during the same drag.
            if (e2.getY() - e1.getY() > 200 && !pullToRefreshLayout.isRefreshing()) {
                pullToRefreshLayout.setRefreshing(true);
                listViewHandler.reLoad();
            }
            return true;
        }
    }

    /**
     * Stops the header carousel while the fragment is not in the foreground; onResume restarts it.
     */
    @Override
    public void onPause() {
        super.onPause();
        adPager.stopAutoScroll();
    }

    /**
     * The null check covers a resume with no view created, since adPager is only set in initView.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adPager != null) {
            adPager.startAutoScroll();
        }
    }
}
