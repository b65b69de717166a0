/*
 * Shows a public content feed in a paged, pull-to-refresh list, with a scroll panel showing the
 * time of the top item. On first creation the list is seeded from ScanContentCache, and after
 * recreation from the saved instance state. initData shows that data at once, then reloads from
 * the network only on the first run. Each first page that comes back replaces the cache. The
 * scanContents field follows the handler's data set after each load, so syncLikeStatus,
 * onLowMemory and onDestroy work on the same items. On resume, a like recorded in ConfigWrapper by
 * another screen is applied to the matching item and then confirmed from the server.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.l99.firsttime.R;
import com.l99.firsttime.base.fragment.BaseFragment;
import com.l99.firsttime.business.activity.CaptureActivity;
import com.l99.firsttime.business.interfaces.ILoadListData;
import com.l99.firsttime.business.interfaces.IUIInit;
import com.l99.firsttime.httpclient.data.FirstTimeResponse;
import com.l99.firsttime.httpclient.dto.dovbox.Type;
import com.l99.firsttime.httpclient.dto.firsttime.ScanContent;
import com.l99.firsttime.support.ConfigWrapper;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.l99.firsttime.utils.DateUtils;
import com.l99.firsttime.utils.ListViewHandler;
import com.l99.firsttime.utils.ToastUtils;
import com.l99.firsttime.utils.UmengEventKeys;
import com.learnNcode.android.Clock;
import com.learnNcode.android.ExtendedListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class ScanFragment extends BaseFragment implements IUIInit,
        OnRefreshListener {

    private final String logTag = "ScanFragment";
    private PullToRefreshLayout refreshLayout;
    private ExtendedListView listView;
    private View rootView;
    private List<ScanContent> scanContents;

    private final int pageSize = 20;

    private ListViewHandler<FirstTimeContentAdapter, ScanContent> listHandler;

    private ImageView typeImage;
    private ImageView codeImage;
    /**
     * Static, so every instance sends the same source type to loadFirstTime; nothing in this class
     * changes it from 0.
     */
    private static int sourceType = 0;

    /**
     * Lets initData start the automatic network reload only once per fragment instance.
     */
    private boolean firstLoad = true;
    ScanContent likedContent = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            ScanContentCache scanContentDao = ScanContentCache.getInstance(getActivity());
            scanContents = scanContentDao.queryScanContent();
        } else {
            // Restores the list written by onSaveInstanceState under the same "scan_content" key.
            scanContents = (List<ScanContent>) savedInstanceState
                    .getSerializable("scan_content");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_scan, container, false);

        findView();
        initView();
        initListener();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null && listHandler != null)
            outState.putSerializable("scan_content",
                    (Serializable) listHandler.getDataSet());

    }

    /** 在list的最后添加一个空数据 */
    public List<Type> getFilledTypesList(List<Type> cpList) {
        // Copies the given list and appends a placeholder Type with id -1. The caller's list is
        // left unmodified, and the result is always one longer.
        List<Type> resultList = new ArrayList<Type>();
        resultList.addAll(cpList);
        resultList.add(new Type(-1, "", "", 0, 0, null));
        return resultList;
    }

    @Override
    public void findView() {

        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                (getActivity()).onBackPressed();
            }
        });

        typeImage = (ImageView) rootView.findViewById(R.id.type);
        codeImage = (ImageView) rootView.findViewById(R.id.code);
        codeImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                // Opens the scanner screen with request code 32.
                startActivityForResult(intent, 32);
            }
        });

        // ListView
        refreshLayout = (PullToRefreshLayout) rootView
                .findViewById(R.id.mylistview);
        ActionBarPullToRefresh.from(getActivity()).allChildrenArePullable()
                .listener(this).setup(refreshLayout);
        // Unlike the personal screen, no empty view is passed to the handler.
        FirstTimeContentAdapter mScanFirstTimeAdapter = new FirstTimeContentAdapter(getActivity(), null, null);

        listView = (ExtendedListView) refreshLayout.findViewById(R.id.listview);

        listHandler = new ListViewHandler<FirstTimeContentAdapter, ScanContent>(
                getActivity(), listView, mScanFirstTimeAdapter, null,
                0L, pageSize,
                ListViewHandler.Type.line, new ILoadListData() {

            @Override
            public void loadListData() {
                onLoadData();
            }

        }, null);

        listView.setOnPositionChangedListener(new ExtendedListView.OnPositionChangedListener() {

            @Override
            public void onPositionChanged(
                    com.learnNcode.android.ExtendedListView listView,
                    int firstVisiblePosition,
                    View scrollBarPanel) {


                // The header count is subtracted to turn a list position into a data index. A
                // negative index, meaning a header is on top, leaves the panel unchanged instead
                // of clamping to 0.
                int i = firstVisiblePosition - ScanFragment.this.listView.getHeaderViewsCount();
                if (i < 0) {
                    return;
                }
                // Returns for an empty list, or when the index is past the data. Index 0 passes
                // whenever at least one item is loaded.
                if (listHandler.getAdapterCount() == 0
                        || ((i > 0) && (i >= listHandler
                        .getAdapterCount()))) {
                    return;
                }

                TextView date = (TextView) scrollBarPanel.findViewById(R.id.date);
                TextView hour = (TextView) scrollBarPanel.findViewById(R.id.hour);
                Clock analogClockObj = (Clock) scrollBarPanel.findViewById(R.id.analogClockScroller);

                ScanContent data = listHandler.getAdapterItem(i);
                date.setText(DateUtils.getDateStringByUTCWithDate(data.content_time));
                hour.setText(DateUtils.getHourTimeStringByUTC(data.content_time));
                Date h = new Date(data.content_time);
                Time timeObj = new Time();

                analogClockObj.setSecondHandVisibility(false);
                analogClockObj.setVisibility(View.VISIBLE);
                // Only the hour and minute of content_time, read as epoch milliseconds, reach the
                // clock.
                timeObj.set(0, h.getMinutes(), h.getHours(), 0, 0, 0);
                analogClockObj.onTimeChanged(timeObj);

            }
        });

    }

    @Override
    public void initView() {

    }

    public void initData() {
        if (scanContents != null && scanContents.size() > 0) {
            // Cached or restored items are shown before the network answers.
            listHandler.loadSucceed(scanContents, 0);
        }

        if (firstLoad) {
            firstLoad = false;
            refreshLayout.setRefreshing(true);
            listHandler.reLoad();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Once stopped, a later initData shows the stored list without starting a network reload.
        this.firstLoad = false;
    }


    public void onLoadData() {
        int startId = 0;
        // A non-zero startId means later pages are being fetched, so the last item's content_id
        // becomes the cursor. 0 requests the first page.
        if (listHandler.mPageMessager.startId != 0) {
            startId = listHandler.getLastItem().content_id;
        }

        FirstTimeRequests.loadFirstTime(getActivity(), startId, sourceType,
                pageSize, logTag,
                new VolleyRequestListener<FirstTimeResponse>() {
                    @Override
                    public void onSuccess(FirstTimeResponse response) {
                        // first page
                        boolean refreshFlag = listHandler.isFirstPage();

                        if (refreshFlag) {
                            // scanContents must be non-null here. On a first page the old list is
                            // emptied before the fresh page is shown.
                            scanContents.clear();
                        }
                        refreshLayout.setRefreshComplete();

                        listHandler.loadSucceed(response.data.contents, 0);
                        if (refreshFlag) {
                            try {
                                // This local list shadows the field. Only a non-empty first page
                                // is written to the cache, and any exception is only logged, so a
                                // cache failure never blocks the list.
                                List<ScanContent> scanContents = response.data.contents;
                                if (scanContents != null && scanContents.size() > 0) {
                                    ScanContentCache contentDao = ScanContentCache.getInstance(getActivity());
                                    contentDao.savePublicFT(scanContents);
                                }
                            } catch (Exception e) {
                                Log.e(logTag, e.getMessage());
                            }
                        }
                        // Points the field at the handler's data so syncLikeStatus and the
                        // lifecycle methods see every loaded item.
                        scanContents = listHandler.getDataSet();
                    }

                    @Override
                    public void onFail(Exception e) {
                        refreshLayout.setRefreshComplete();
                        listHandler.loadFailure();
                        // The network tip is skipped when the cause is a NullPointerException or
                        // the fragment is detached. Otherwise it is shown only when isConn reports
                        // no connection.
                        if (!(e.getCause() instanceof NullPointerException) && getActivity() != null && !isConn(getActivity().getApplicationContext())) {
                            ToastUtils.showNetUnvailableTip(getActivity());
                        }
                    }
                });
    }

    public static boolean isConn(Context context) {
        boolean bisConnFlag = false;
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the result stays false; otherwise it is that network's
        // availability.
        NetworkInfo network = conManager.getActiveNetworkInfo();
        if (network != null) {
            bisConnFlag = conManager.getActiveNetworkInfo().isAvailable();
        }
        return bisConnFlag;
    }

    //下拉刷新
    @Override
    public void onRefreshStarted(View view) {
        listHandler.reLoad();
        // Logs a pull-refresh analytics event with the label "look".
        MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_PULLREFRESH, "look");
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onLowMemory() {
        // Frees the held items and redraws the adapter; the handler may be null if the view was
        // never built.
        scanContents.clear();
        if (listHandler != null) {
            listHandler.getAdapter().notifyDataSetChanged();
        }
        super.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("blocker", "ScanFragment#onDestroyView....");
    }

    @Override
    public void onDestroy() {
        scanContents.clear();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        syncLikeStatus();
    }

    /**
     * Sync like status saved in ConfigWrapper
     */
    private void syncLikeStatus() {
        // Another screen records a like through the "likeupdate" flag and the liked content id
        // under "like". When the flag is false nothing happens.
        boolean needUpdate = ConfigWrapper.get("likeupdate", false);
        if (needUpdate) {
            int likeId = ConfigWrapper.get("like", 0);
            likedContent = null;
            // Only the first item with a matching content_id is marked liked and kept for the
            // server sync.
            for (ScanContent scanContent : scanContents) {
                if (likeId == scanContent.content_id) {
                    scanContent.like_flag = true;
                    likedContent = scanContent;
                    break;
                }
            }
            // If the liked item is not in the list, the method returns before the keys are reset,
            // so the pending like is checked again on the next resume.
            if (likedContent == null)
                return;
            // A final copy for the callback, because likedContent is a field that a later sync can
            // overwrite.
            final ScanContent syncedContent = likedContent;
            // Redraws at once with the local like mark, before the server values arrive.
            listHandler.loadSucceed(scanContents, 0);

            FirstTimeRequests.netContentView(getActivity(), likeId, likedContent.dashboard_id, "ScanFragment", new VolleyRequestListener<FirstTimeResponse>() {
                @Override
                public void onSuccess(FirstTimeResponse response) {
                    // Replaces the local mark with the server's like flag, count and accounts,
                    // then redraws the list. A failed request keeps the local mark.
                    syncedContent.like_flag = response.data.like_flag;
                    syncedContent.likeNum = response.data.likeNum;
                    syncedContent.likeAccount = response.data.likeAccount;
                    listHandler.loadSucceed(scanContents, 0);
                }

                @Override
                public void onFail(Exception e) {

                }
            });

            // Clears the pending-like keys and commits them, so the same like is not applied
            // twice.
            ConfigWrapper.put("likeupdate", false);
            ConfigWrapper.put("dataType", -1);
            ConfigWrapper.put("like", 0);
            ConfigWrapper.commit();
        }
    }
}
