/*
 * Shows a sticker store: a row of category tabs (a GridView inside a HorizontalScrollView) kept in
 * step with a ViewPager that holds one StickersDetailFragment per category. onCreate builds the
 * views, then loadStickersTypes either reads categories cached by the DAO, if the last server
 * fetch is under 12 hours old and the cache is non-empty, or requests them from the server and
 * replaces the cache. Both paths prepend a synthetic "recommend" category and call updateView,
 * which resizes the tab strip and refreshes both adapters. Tab taps and page swipes both go
 * through setItemSelected, which owns selectedIndex and scrolls the chosen tab to the screen
 * centre.
 */
package com.l99.firsttime.business.activity.stickers;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.l99.firsttime.R;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.base.activity.BaseFragmentActivity;
import com.l99.firsttime.base.adapter.EasyBaseAdapter;
import com.l99.firsttime.httpclient.data.StickersResponse;
import com.l99.firsttime.httpclient.dto.firsttime.StickersType;
import com.l99.firsttime.support.ConfigWrapper;
import com.l99.firsttime.thirdparty.volley.VolleyManager;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.l99.firsttime.utils.ToastUtils;
import com.l99.firsttime.utils.UmengEventKeys;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

import unnamed.StickersTypeDao;
import unnamed.StickerRequests;

public class StickersStoreActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    HorizontalScrollView indicatorScroll;
    /**
     * 60*60*1000*12 = 43,200,000 ms (12 hours), which fits in an int; it is compared against the
     * time since "stickers_last_update".
     */
    public static final int UPDATE_INTERVAL_MS = 60 * 60 * 1000 * 12; // 12h
    /**
     * Up to five tabs share the screen width; with more, each tab is a fifth of the screen wide
     * and the strip scrolls horizontally.
     */
    private static final int MAX_VISIBLE_TYPES = 5;
    private ViewPager viewPager;
    private List<StickersType> stickersTypes;
    private StickersPagerAdapter pagerAdapter;
    private PullToRefreshLayout pullToRefreshLayout;
    private TextView restCountView;
    private StickersTypeDao stickersDao;
    private LinearLayout indicatorContainer;
    private GridView gridView;
    private StickersTypeAdapter typeAdapter;
    /**
     * Pixel width of one tab, e.g. 1080 / 5 = 216 on a 1080 px wide screen.
     */
    private int columnWidth;
    /**
     * Index of the current category, used for both tab and page; saved in onSaveInstanceState and
     * restored in onCreate.
     */
    private int selectedIndex = 0;
    private Handler handler = new Handler();
    /**
     * True when the categories came from the server rather than the cache; passed to each detail
     * fragment as it is created.
     */
    private boolean needRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored before initView, because initView applies selectedIndex to the tabs.
            selectedIndex = savedInstanceState.getInt("lastSelectedIndex");
        }
        setContentView(R.layout.activity_stickers_store);
        initView();

        stickersDao = StickersTypeDao.getInstances(this);
        // pullToRefreshLayout is only assigned inside initView, so this must follow it.
        pullToRefreshLayout.setRefreshing(true);
        loadStickersTypes();
    }

    public void initView() {
        restCountView = (TextView) findViewById(R.id.tv_stickers_rest);
        findViewById(R.id.tv_stickers_more).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

        indicatorScroll = (HorizontalScrollView) findViewById(R.id.indicator);
        indicatorScroll.setHorizontalScrollBarEnabled(false);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new StickersPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        columnWidth = DoveboxApp.screenWidth / MAX_VISIBLE_TYPES;
        gridView = (GridView) findViewById(R.id.gridview);
        indicatorContainer = (LinearLayout) findViewById(R.id.linearlayout);
        ViewGroup.LayoutParams linParams = indicatorContainer.getLayoutParams();
        // When called from onCreate, stickersTypes is still null, so both resizes are skipped and
        // the grid falls back to five columns; updateView repeats the sizing once data exists.
        if (linParams != null && stickersTypes != null) {
            linParams.width = columnWidth * stickersTypes.size();
            indicatorContainer.setLayoutParams(linParams);
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        if (params != null && stickersTypes != null) {
            params.width = columnWidth * stickersTypes.size();
            gridView.setLayoutParams(params);
        }

        gridView.setColumnWidth(columnWidth);
        gridView.setNumColumns(stickersTypes == null ? MAX_VISIBLE_TYPES : stickersTypes.size());
        typeAdapter = new StickersTypeAdapter(this, stickersTypes);
        gridView.setAdapter(typeAdapter);
        setItemSelected(selectedIndex);
        gridView.setOnItemClickListener(categoryClickListener);
        viewPager.setOnPageChangeListener(this);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.mylistview);
        // Now setup the PullToRefreshLayout
        ActionBarPullToRefresh.from(this)
                .allChildrenArePullable()
                .setup(pullToRefreshLayout);
    }

    /**
     * Refreshes the remaining-sticker label from UserState; called on every onResume.
     */
    public void updateStickersCount() {
        restCountView.setText(getString(R.string.stickers_rest, UserState.getInstance().getUserStickersRest()));
    }

    /**
     * Tapping a tab selects it and moves the pager, whose onPageSelected then reselects the same
     * position.
     */
    AdapterView.OnItemClickListener categoryClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            setItemSelected(position);
            viewPager.setCurrentItem(position);
            MobclickAgent.onEvent(StickersStoreActivity.this, UmengEventKeys.KEY_STICKER_CATEGORY_CHOOSE);
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("lastSelectedIndex", selectedIndex);
    }

    /**
     * Sizes tabs so that a few fill the screen and many scroll, e.g. 3 types on 1080 px give 360
     * px each and a 1080 px strip, while 8 types give 216 px each and a 1728 px strip.
     */
    public void updateView() {
        if (stickersTypes != null && stickersTypes.size() <= MAX_VISIBLE_TYPES) {
            columnWidth = DoveboxApp.screenWidth / stickersTypes.size();
        }else{
            columnWidth = DoveboxApp.screenWidth / MAX_VISIBLE_TYPES;
        }
        ViewGroup.LayoutParams linParams = indicatorContainer.getLayoutParams();
        if (linParams != null && stickersTypes != null) {
            linParams.width = columnWidth * stickersTypes.size();
            indicatorContainer.setLayoutParams(linParams);
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        if (params != null && stickersTypes != null) {
            params.width = columnWidth * stickersTypes.size();
            gridView.setLayoutParams(params);
        }
        gridView.setColumnWidth(columnWidth);
        gridView.setNumColumns(stickersTypes == null ? 0 : stickersTypes.size());
        // A new adapter is built because stickersTypes may now be a different list object than the
        // one the old adapter held.
        typeAdapter = new StickersTypeAdapter(this, stickersTypes);
        gridView.setAdapter(typeAdapter);

        gridView.setOnItemClickListener(categoryClickListener);
        typeAdapter.notifyDataSetChanged();
        pagerAdapter.notifyDataSetChanged();
        // Restores the saved page without a scroll animation.
        viewPager.setCurrentItem(selectedIndex, false);
        // The delay gives the grid time to lay out its rebuilt children, since setItemSelected
        // skips any position whose child view is still null.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setItemSelected(selectedIndex);
            }
        }, 200);
    }

    public void loadStickersTypes() {
        // The default of 0 means "never fetched"; the elapsed time then exceeds the interval and
        // forces a server request.
        long lastUpdate = ConfigWrapper.get("stickers_last_update", 0L);
        // 超过12小时,需要去服务器端取最新的贴纸类型
        if (System.currentTimeMillis() - lastUpdate < UPDATE_INTERVAL_MS) {
            stickersTypes = stickersDao.queryAll();
            // An empty or null cache falls through to the server request even inside the 12-hour
            // window.
            if (stickersTypes != null && stickersTypes.size() > 0) {
                needRefresh=false;
                addRecommendType();
                pullToRefreshLayout.setRefreshComplete();
                updateView();
                // On the cache path the remaining count comes from UserState, not from a fresh
                // response.
                restCountView.setText(getString(R.string.stickers_rest, UserState.getInstance().getUserStickersRest()));
                return;
            }
        }
        needRefresh=true;
        // Requests are tagged with the class's simple name so onDestroy can cancel them by the
        // same tag.
        StickerRequests.loadStickerTypeList(getClass().getSimpleName(), new VolleyRequestListener<StickersResponse>() {

            @Override
            public void onSuccess(StickersResponse response) {
                pullToRefreshLayout.setRefreshComplete();
                // With no data, only the refresh indicator stops; the tabs and pages stay as they
                // were.
                if (response.data != null) {
                    restCountView.setText(getString(R.string.stickers_rest, response.data.rest));
                    UserState.getInstance().setUserStickersRest(response.data.rest);
                    // Clearing before saving makes the cache hold exactly the server list; it is
                    // saved before addRecommendType runs, so the synthetic entry is never stored.
                    stickersDao.deleteAll();
                    stickersDao.save(response.data.stickerTypes);
                    stickersTypes = response.data.stickerTypes;
                    addRecommendType();
                    updateView();
                    // The timestamp is written only after a successful response with data, so a
                    // failure leaves the next load going to the server again.
                    ConfigWrapper.put("stickers_last_update", System.currentTimeMillis());
                }
            }

            @Override
            public void onFail(Exception error) {
                pullToRefreshLayout.setRefreshComplete();
                ToastUtils.ToastMsg(StickersStoreActivity.this, error.getMessage());
            }
        });
    }

    /**
     * Each call inserts one category with id -1 at index 0, so tab 0 and page 0 are "recommend"
     * and every server category shifts one position right; the list must accept insertion.
     */
    public void addRecommendType() {
        StickersType stickersType = new StickersType();
        stickersType.id = -1;
        stickersType.name = getString(R.string.stickers_recommend);
        stickersTypes.add(0, stickersType);
    }

    /**
     * Reuses recycled row views and only rebinds the category name; selection colours are applied
     * separately by setItemSelected.
     */
    class StickersTypeAdapter extends EasyBaseAdapter<StickersType> {

        public StickersTypeAdapter(Context context, List<StickersType> dataset) {
            super(context, dataset);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.adapter_stickers_type_item, parent, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.text);
            StickersType stickersType = getItem(position);
            textView.setText(stickersType.name);
            return convertView;
        }
    }

    /**
     * Close leaves the screen through onBackPressed; "more" opens the get-more dialog; each also
     * logs an analytics event.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                onBackPressed();
                MobclickAgent.onEvent(this, UmengEventKeys.KEY_STICKER_CLOSE);
                break;
            case R.id.tv_stickers_more:
                showGetMoreDialog();
                MobclickAgent.onEvent(this, UmengEventKeys.KEY_STICKER_GETMORE);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateStickersCount();
    }

    /**
     * The dialog's own close icon dismisses it; nothing else is wired in its layout here.
     */
    public void showGetMoreDialog() {
        final Dialog dialog = new Dialog(this, R.style.stickersShareDialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.view_stickers_get_more, null);

        dialogView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * Stores the position, marks that child selected with the highlight colour, resets every other
     * existing child to white, then centres the selected tab.
     */
    public void setItemSelected(int position) {
        this.selectedIndex = position;

        View selectedView = null;
        // Children are looked up by adapter position, so this relies on every tab being a direct
        // child of the single-row grid.
        for (int i = 0; i < gridView.getAdapter().getCount(); i++) {
            View view = gridView.getChildAt(i);
            if (view == null) {
                continue;
            }
            if (i == position) {
                selectedView = view;
                view.setSelected(true);
                ((TextView) view.findViewById(R.id.text)).setTextColor(getResources().getColor(R.color.img_editor_selected));
            } else {
                view.setSelected(false);
                ((TextView) view.findViewById(R.id.text)).setTextColor(getResources().getColor(R.color.white));
            }
        }
        if (selectedView != null) {
            // Scroll so that the selected category sits in the middle of the screen
            int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
            // Aligns the tab's centre with the screen's centre, e.g. left 648, width 216, screen
            // 1080 gives 648 - 540 + 108 = 216; negative values for the first tabs are clamped by
            // the scroll view.
            int scrollX = selectedView.getLeft() - (screenWidth / 2) + (selectedView.getWidth() / 2);
            indicatorScroll.smoothScrollTo(scrollX, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setItemSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending category request so a late response cannot update views of a
        // destroyed activity.
        VolleyManager.getInstance().cancel(getClass().getSimpleName());
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }

    /**
     * FragmentPagerAdapter calls getItem only for positions it has not yet created, so each
     * fragment keeps the needRefresh value current at its creation.
     */
    class StickersPagerAdapter extends FragmentPagerAdapter {

        public StickersPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null only while stickersTypes is null, when getCount reports zero pages, so
            // the pager never asks for an item.
            StickersDetailFragment fragment = null;
            if (stickersTypes != null) {
                Bundle bundle = new Bundle();
                // StickersType is cast to Serializable so it can travel in the fragment's argument
                // bundle.
                bundle.putSerializable("stickersType", (Serializable) stickersTypes.get(position));
                bundle.putBoolean("needRefresh",needRefresh);
                fragment = new StickersDetailFragment();
                fragment.setArguments(bundle);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return stickersTypes == null ? 0 : stickersTypes.size();
        }
    }
}
