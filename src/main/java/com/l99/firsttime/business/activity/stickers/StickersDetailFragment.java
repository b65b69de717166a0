/*
 * Shows one tab of sticker groups in a pull-to-refresh list, loaded from the local StickersCache
 * or from a network request, and hands a chosen sticker back to the hosting activity. Each group's
 * JSON data is parsed into Stickers, then sortStickers flattens the groups into a mixed list of
 * title strings and rows of up to three stickers, which StickersAdapter renders as two view types.
 * A type id of -1 loads the recommend list and puts the cached recent group (cache id -2) in
 * front; any other id loads that type's detail. Fresh network results replace the cache entries
 * for the type id. Tapping a sticker either opens StickersShareActivity for a result or sets this
 * activity's result and finishes it.
 */
package com.l99.firsttime.business.activity.stickers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.l99gson.Gson;
import com.google.l99gson.reflect.TypeToken;
import com.l99.firsttime.R;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.base.fragment.BaseFragment;
import com.l99.firsttime.httpclient.data.StickersResponse;
import com.l99.firsttime.httpclient.dto.firsttime.Stickers;
import com.l99.firsttime.httpclient.dto.firsttime.StickersCommon;
import com.l99.firsttime.httpclient.dto.firsttime.StickersType;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.l99.firsttime.utils.ToastUtils;
import com.l99.firsttime.utils.UmengEventKeys;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

import unnamed.StickerRequests;
import unnamed.StickersCache;

/**
 * Implements OnRefreshListener so that a pull gesture reruns the same network load that a first
 * display without cached data uses.
 */
public class StickersDetailFragment extends BaseFragment implements OnRefreshListener {
    private PullToRefreshLayout pullToRefreshLayout;
    private ListView listView;
    private StickersAdapter adapter;
    /**
     * Flattened adapter rows: String entries are group titles and List<Stickers> entries hold one
     * to three stickers. The list is replaced wholesale by each load, and it becomes null when
     * sortStickers gets an empty list, which getCount reads as zero rows.
     */
    private List<Object> items = new ArrayList<Object>();
    /**
     * Shared by every sticker cell: images are scaled exactly to the view and cached both in
     * memory and on disc.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().
            imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc(true).cacheInMemory(true).build();

    /**
     * Ties the StickersShareActivity launch in StickerClickListener to the check in
     * onActivityResult.
     */
    public static final int REQUEST_CODE = 111;
    private StickersType stickersType;
    private StickersCache stickersManager;
    /**
     * Taken from the arguments only on first creation. A true value forces a network load even
     * when the cache has data, and each successful load sets it back to false.
     */
    private boolean needRefresh = false;
    /**
     * Groups from the last load, passed to the cache in onActivityResult when a single sticker is
     * updated.
     */
    private List<StickersCommon> stickersCommons;
    /**
     * Cached recent group, set only on the recommend tab by loadRecentStickers and placed at the
     * head of that tab's groups.
     */
    private StickersCommon recentStickers;
    private Gson gson = new Gson();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation only the type comes from the saved state, so needRefresh keeps its
        // false default and the cache path is tried first.
        if (savedInstanceState == null) {
            Bundle bundle = getArguments();
            needRefresh = bundle.getBoolean("needRefresh");
            stickersType = bundle == null ? null : (StickersType) bundle.getSerializable("stickersType");
        } else {
            stickersType = (StickersType) savedInstanceState.getSerializable("stickersType");
        }
        stickersManager = StickersCache.getInstances(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_stickers_detail_list, container, false);
        initView(rootView);
        return rootView;
    }

    public void initView(View rootView) {
        pullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.mylistview);
        listView = (ListView) pullToRefreshLayout.findViewById(R.id.listview);
        ActionBarPullToRefresh.from(getActivity())
                .allChildrenArePullable()
                .listener(this)
                .setup(pullToRefreshLayout);
        adapter = new StickersAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs before the branch below so that recentStickers is ready when recommend groups are
        // assembled, on either the cache path or the network path.
        loadRecentStickers();
        super.onActivityCreated(savedInstanceState);
        // Id -1 selects the recommend endpoint; every other id is treated as a plain sticker type.
        if (stickersType.id == -1) {
            if (needRefresh) {//正常点击进来刷新
                pullToRefreshLayout.setRefreshing(true);
                loadRecommendStickers();
            } else {
                final List<StickersCommon> stickersCommons = stickersManager.getStickersCommons(stickersType.id);
                if (stickersCommons == null || stickersCommons.isEmpty()) {//数据库没数据,刷新。
                    pullToRefreshLayout.setRefreshing(true);
                    loadRecommendStickers();
                } else {//数据库有数据，读取数据库，不用刷新
                    // Parsing every group's JSON can be slow, so it runs on a worker thread and
                    // only the adapter update is posted to the UI thread.
                    new Thread() {
                        @Override
                        public void run() {
                            Gson gson = new Gson();
                            for (StickersCommon sc : stickersCommons) {
                                sc.stickers = gson.fromJson(sc.data, new TypeToken<List<Stickers>>() {
                                }.getType());
                            }
                            // A cached recommend list may already start with a recent group under
                            // that literal name, so that group is removed before the current
                            // recent group goes in front, which keeps a single copy.
                            if (recentStickers != null && !TextUtils.isEmpty(recentStickers.data)) {
                                if (("最近使用").equals(stickersCommons.get(0).name)) {
                                    stickersCommons.remove(0);
                                }
                                stickersCommons.add(0, recentStickers);
                            }
                            // When a recent group exists but its data is empty, the field keeps
                            // only the part of the list from index 1 to the end.
                            if (recentStickers != null && TextUtils.isEmpty(recentStickers.data)) {//如果最近使用空，去掉
                                StickersDetailFragment.this.stickersCommons = stickersCommons.size() > 0 ? stickersCommons.subList(1, stickersCommons.size()) : null;
                            } else {
                                StickersDetailFragment.this.stickersCommons = stickersCommons;
                            }
                            // The fragment may have left its activity while parsing; without an
                            // activity there is no UI thread to post to, so the result is dropped.
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        pullToRefreshLayout.setRefreshComplete();
                                        items = sortStickers(stickersCommons);
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }
                    }.start();
                }
            }
        } else {
            if (needRefresh) {//正常点击进来刷新
                pullToRefreshLayout.setRefreshing(true);
                loadCommonStickers();
            } else {
                // Same cache path as the recommend branch, without any recent group handling.
                final List<StickersCommon> stickersCommons = stickersManager.getStickersCommons(stickersType.id);
                if (stickersCommons == null || stickersCommons.isEmpty()) {
                    pullToRefreshLayout.setRefreshing(true);
                    loadCommonStickers();
                } else {
                    new Thread() {
                        @Override
                        public void run() {
                            Gson gson = new Gson();
                            for (StickersCommon sc : stickersCommons) {
                                sc.stickers = gson.fromJson(sc.data, new TypeToken<List<Stickers>>() {
                                }.getType());
                            }
                            StickersDetailFragment.this.stickersCommons = stickersCommons;
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        pullToRefreshLayout.setRefreshComplete();
                                        items = sortStickers(stickersCommons);
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }
                    }.start();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the type is saved; groups are read again from the cache after recreation.
        outState.putSerializable("stickersType", stickersType);
    }

    @Override
    public void onRefreshStarted(View view) {
        // Pull-to-refresh always goes to the network, choosing the endpoint the same way as
        // onActivityCreated.
        if (stickersType.id == -1) {
            loadRecommendStickers();
        } else {
            loadCommonStickers();
        }
    }

    /**
     * Reads the first group stored under cache id -2, renames it from the current_used string
     * resource and parses its stickers. It does nothing on tabs other than recommend.
     */
    private void loadRecentStickers() {
        if (stickersType.id == -1) {
            List<StickersCommon> scList = stickersManager.getStickersCommons(-2);
            if (scList != null && scList.size() > 0) {
                recentStickers = scList.get(0);
                if (recentStickers != null) {
                    recentStickers.name = getString(R.string.current_used);
                    recentStickers.stickers = gson.fromJson(recentStickers.data, new TypeToken<List<Stickers>>() {
                    }.getType());
                }
            }
            Log.e("StickersFragment", "recent used...");
            if (recentStickers != null) {
                Log.e("StickersFragment", String.format("Recent Used:%s", recentStickers.toString()));
            } else {
                Log.e("StickersFragment", "Recent Used:query failed");
            }
        }
    }

    /**
     * Fetches the recommend list, updates the remaining sticker count shown by
     * StickersStoreActivity, replaces the cache for this type and rebuilds the rows with the
     * recent group prepended.
     */
    public synchronized void loadRecommendStickers() {
        StickerRequests.loadStickerRecommend(getActivity(), StickersDetailFragment.class.getSimpleName(), new VolleyRequestListener<StickersResponse>() {
            @Override
            public void onSuccess(StickersResponse response) {
                // Responses without data, and responses arriving after the fragment has left its
                // activity, are ignored.
                if (response.data != null && getActivity() != null) {
                    needRefresh = false;
                    pullToRefreshLayout.setRefreshComplete();
                    // The remaining count is stored in UserState before the activity is asked to
                    // refresh its count display; the cast requires the host to be
                    // StickersStoreActivity.
                    UserState.getInstance().setUserStickersRest(response.data.rest);
                    ((StickersStoreActivity) getActivity()).updateStickersCount();
                    stickersCommons = response.data.recommend;
                    // Old cache rows for this type are deleted before the new list is saved, and
                    // saving happens before the recent group is inserted into that same list.
                    stickersManager.deleteByWhere(stickersType.id);
                    stickersManager.saveStickersCommons(response.data.recommend, stickersType.id);
                    // Same list object as the stickersCommons field, so the insertion below also
                    // shows up in the field.
                    List<StickersCommon> recStickersCommons = response.data.recommend;
                    if (recentStickers != null && recentStickers.stickers != null) {
                        if (!recStickersCommons.isEmpty() && ("最近使用").equals(recStickersCommons.get(0).name)) {
                            recStickersCommons.remove(0);
                        }
                        recStickersCommons.add(0, recentStickers);
                        Log.e("StickerFragment", "add recent stickers when load recommend info....");
                    } else {
                        Log.e("StickerFragment", "add recent stickers when load recommend info....error. empty list");
                    }
                    items = sortStickers(recStickersCommons);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(final Exception e) {
                // On failure the refresh indicator is stopped and the exception message is shown
                // as a toast, again only while attached.
                if (getActivity() != null) {
                    pullToRefreshLayout.setRefreshComplete();
                    ToastUtils.ToastMsg(getActivity(), e.getMessage());
                }
            }
        });
    }

    /**
     * Fetches one type's detail list by its id; unlike the recommend path, the list is saved
     * without passing the type id.
     */
    public synchronized void loadCommonStickers() {
        StickerRequests.loadStickerTypeDetail(stickersType.id, StickersDetailFragment.class.getSimpleName(), new VolleyRequestListener<StickersResponse>() {
            @Override
            public void onSuccess(StickersResponse response) {
                if (response.data != null && getActivity() != null) {
                    needRefresh = false;
                    pullToRefreshLayout.setRefreshComplete();
                    stickersCommons = response.data.detail;
                    UserState.getInstance().setUserStickersRest(response.data.rest);
                    ((StickersStoreActivity) getActivity()).updateStickersCount();
                    items = sortStickers(response.data.detail);
                    adapter.notifyDataSetChanged();
                    // Here the cache is replaced after the adapter has already been updated.
                    stickersManager.deleteByWhere(stickersType.id);
                    stickersManager.saveStickersCommons(response.data.detail);
                }
            }

            @Override
            public void onFail(final Exception e) {
                if (getActivity() != null) {
                    pullToRefreshLayout.setRefreshComplete();
                    ToastUtils.ToastMsg(getActivity(), e.getMessage());
                }
            }
        });
    }

    /**
     * Turns groups into adapter rows: each group adds its name, then its stickers in chunks of
     * three, with a final shorter chunk for any remainder. A group of 7 stickers gives name,
     * [s1,s2,s3], [s4,s5,s6], [s7]; a group of 3 gives the name and one full row. Each sticker's
     * type is overwritten with its group's type, which getView uses for the new badge. Each
     * group's stickers must already be parsed.
     */
    public synchronized List<Object> sortStickers(List<StickersCommon> stickersCommonList) {
        if (stickersCommonList == null || stickersCommonList.isEmpty()) {
            return null;
        }
        List<Object> objects = new ArrayList<Object>();
        for (StickersCommon sc : stickersCommonList) {
            objects.add(sc.name);
            List<Stickers> stickers = new ArrayList<Stickers>(3);
            for (int i = 0; i < sc.stickers.size(); i++) {
                Stickers s = sc.stickers.get(i);
                s.type = sc.type;
                stickers.add(s);
                // A chunk is emitted as soon as it holds three stickers, and a fresh one is
                // started.
                if (stickers.size() % 3 == 0) {
                    objects.add(stickers);
                    stickers = new ArrayList<Stickers>(3);
                }
            }
            if (stickers.size() > 0) {
                objects.add(stickers);
            }
        }
        return objects;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the result of StickersShareActivity launched with REQUEST_CODE. The returned
        // position and index are the row in items and the slot 0 to 2 within it, as set by
        // StickerClickListener.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            Stickers stickers = (Stickers) data.getSerializableExtra("stickers");
            if (stickers != null) {
                int position = data.getIntExtra("position", -1);
                int index = data.getIntExtra("index", -1);
                // Missing extras default to -1 and end the handling without changes.
                if (position < 0 || index < 0) {
                    return;
                }
                // The cache is updated with the returned sticker, then the same slot in the
                // in-memory row is replaced, so the list redraws without a reload.
                stickersManager.updateSticker(stickers, stickersCommons, stickersType.id);
                List<Stickers> stickersList = (List<Stickers>) items.get(position);
                stickersList.set(index, stickers);
                items.set(position, stickersList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Renders items as two view types: a title row for String entries and a three-slot row for
     * List<Stickers> entries.
     */
    public class StickersAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public static final int TYPE_TITLE = 0;
        public static final int TYPE_STICKERS = 1;

        public StickersAdapter(Context context) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getItemViewType(int position) {
            // The row type follows the class of the entry, so rows built by sortStickers need no
            // extra marker.
            Object o = getItem(position);
            if (o instanceof String) {
                return TYPE_TITLE;
            }
            return TYPE_STICKERS;
        }

        @Override
        public int getViewTypeCount() {
            // Matches the two type constants so that ListView keeps separate recycling pools for
            // title rows and sticker rows.
            return 2;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StickersViewHolder stickersViewHolder = null;
            TitleViewHolder stickersTitleHolder = null;
            Object obj = getItem(position);
            int itemType = getItemViewType(position);
            // New views are inflated by row type; a recycled view is reused when its tag holds the
            // holder for this row's type.
            if (convertView == null) {
                if (itemType == TYPE_TITLE) {
                    stickersTitleHolder = new TitleViewHolder();
                    convertView = createTitleView(stickersTitleHolder, inflater, parent);
                } else {
                    stickersViewHolder = new StickersViewHolder();
                    convertView = createStickersView(stickersViewHolder, inflater, parent);
                }
            } else {
                if (itemType == TYPE_TITLE) {
                    if (convertView.getTag() instanceof TitleViewHolder) {
                        stickersTitleHolder = (TitleViewHolder) convertView.getTag();
                    } else {
                        stickersViewHolder = new StickersViewHolder();
                        convertView = createStickersView(stickersViewHolder, inflater, parent);
                    }
                } else {
                    if (convertView.getTag() instanceof StickersViewHolder) {
                        stickersViewHolder = (StickersViewHolder) convertView.getTag();
                    } else {
                        stickersTitleHolder = new TitleViewHolder();
                        convertView = createTitleView(stickersTitleHolder, inflater, parent);
                    }
                }
            }
            if (itemType == TYPE_TITLE) {
                String title = (String) obj;
                stickersTitleHolder.titleText.setText(title);
            } else {
                List<Stickers> stickersList = (List<Stickers>) obj;
                // Slots are numbered 1 to 3 here and indexed as i - 1. A row of two stickers shows
                // slots 1 and 2 and makes slot 3 INVISIBLE, which keeps its width so the visible
                // cells stay aligned.
                for (int i = 1; i <= 3; i++) {
                    if (stickersList.size() < i) {
                        stickersViewHolder.layouts.get(i - 1).setVisibility(View.INVISIBLE);
                    } else {
                        View view = stickersViewHolder.layouts.get(i - 1);
                        view.setVisibility(View.VISIBLE);
                        Stickers stickers = stickersList.get(i - 1);
                        // The lock badge shows only when lockFlag is not 1 and unlockType is not
                        // 0; for example, lockFlag 0 with unlockType 2 shows it.
                        if (stickers.lockFlag == 1 || stickers.unlockType == 0) {
                            stickersViewHolder.lockBadges.get(i - 1).setVisibility(View.GONE);
                        } else {
                            stickersViewHolder.lockBadges.get(i - 1).setVisibility(View.VISIBLE);
                        }
                        // The type was copied from the sticker's group in sortStickers, so every
                        // sticker of a type-2 group gets the new badge.
                        if (stickers.type == 2) {
                            stickersViewHolder.newBadges.get(i - 1).setVisibility(View.VISIBLE);
                        } else {
                            stickersViewHolder.newBadges.get(i - 1).setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(stickers.imagePrefix)) {
                            // The image URL is the prefix with "320x320.png" appended; an empty
                            // prefix skips loading.
                            ImageLoader.getInstance().displayImage(stickers.imagePrefix + "320x320.png", stickersViewHolder.stickerImages.get(i - 1), imageOptions);
                        }
                        // A new listener is attached on each bind so that position and slot match
                        // the current row even on recycled views.
                        view.setOnClickListener(new StickerClickListener(stickers, position, i - 1));
                    }
                }
            }
            return convertView;
        }

        public View createTitleView(TitleViewHolder stickersTitleHolder, LayoutInflater mInflater, ViewGroup parent) {
            View convertView = mInflater.inflate(R.layout.adapter_stickers_list_title, parent, false);
            stickersTitleHolder.titleText = (TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(stickersTitleHolder);
            return convertView;
        }

        /**
         * Each slot's image, new badge and lock badge are looked up inside that slot's own
         * RelativeLayout, with ids that differ per slot. initViews must run after these fields are
         * filled, because it copies their current values into its lists.
         */
        public View createStickersView(StickersViewHolder stickersViewHolder, LayoutInflater mInflater, ViewGroup parent) {
            View convertView = mInflater.inflate(R.layout.adapter_stickers_list, parent, false);
            stickersViewHolder.layout1 = (RelativeLayout) convertView.findViewById(R.id.rlayout1);
            stickersViewHolder.layout2 = (RelativeLayout) convertView.findViewById(R.id.rlayout2);
            stickersViewHolder.layout3 = (RelativeLayout) convertView.findViewById(R.id.rlayout3);

            stickersViewHolder.stickerImage1 = (ImageView) stickersViewHolder.layout1.findViewById(R.id.iv_stickers1);
            stickersViewHolder.newBadge1 = (ImageView) stickersViewHolder.layout1.findViewById(R.id.iv_new1);
            stickersViewHolder.lockBadge1 = stickersViewHolder.layout1.findViewById(R.id.iv_lock1);

            stickersViewHolder.stickerImage2 = (ImageView) stickersViewHolder.layout2.findViewById(R.id.iv_stickers2);
            stickersViewHolder.newBadge2 = (ImageView) stickersViewHolder.layout2.findViewById(R.id.iv_new2);
            stickersViewHolder.lockBadge2 = stickersViewHolder.layout2.findViewById(R.id.iv_lock2);

            stickersViewHolder.stickerImage3 = (ImageView) stickersViewHolder.layout3.findViewById(R.id.iv_stickers3);
            stickersViewHolder.newBadge3 = (ImageView) stickersViewHolder.layout3.findViewById(R.id.iv_new3);
            stickersViewHolder.lockBadge3 = stickersViewHolder.layout3.findViewById(R.id.iv_lock3);

            stickersViewHolder.initViews();
            convertView.setTag(stickersViewHolder);
            return convertView;
        }

        class TitleViewHolder {
            TextView titleText;
        }

        /**
         * Keeps each slot's views as named fields and, after initViews, as lists indexed 0 to 2
         * for the loop in getView.
         */
        class StickersViewHolder {
            RelativeLayout layout1;
            ImageView stickerImage1;
            ImageView newBadge1;
            View lockBadge1;

            RelativeLayout layout2;
            ImageView stickerImage2;
            ImageView newBadge2;
            View lockBadge2;

            RelativeLayout layout3;
            ImageView stickerImage3;
            ImageView newBadge3;
            View lockBadge3;

            List<RelativeLayout> layouts;
            List<ImageView> stickerImages;
            List<ImageView> newBadges;
            List<View> lockBadges;

            public void initViews() {
                // Double-brace initialisation: each list is an anonymous ArrayList subclass filled
                // in its instance initialiser, in slot order.
                layouts = new ArrayList<RelativeLayout>() {
                    {
                        add(layout1);
                        add(layout2);
                        add(layout3);
                    }
                };
                newBadges = new ArrayList<ImageView>() {
                    {
                        add(newBadge1);
                        add(newBadge2);
                        add(newBadge3);
                    }
                };
                lockBadges = new ArrayList<View>() {
                    {
                        add(lockBadge1);
                        add(lockBadge2);
                        add(lockBadge3);
                    }
                };
                stickerImages = new ArrayList<ImageView>() {
                    {
                        add(stickerImage1);
                        add(stickerImage2);
                        add(stickerImage3);
                    }
                };
            }

        }

        /**
         * Carries the sticker together with its adapter position and slot, which round-trip
         * through the share activity back to onActivityResult.
         */
        class StickerClickListener implements View.OnClickListener {
            private Stickers sticker;
            private int position;
            private int index;

            public StickerClickListener(Stickers s, int position, int index) {
                this.sticker = s;
                this.position = position;
                this.index = index;
            }

            @Override
            public void onClick(View v) {
                // The same extras are used by both branches: as launch extras for the share screen
                // or as the result of this activity.
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putInt("index", index);
                bundle.putSerializable("stickers", sticker);
                // lockFlag 0 sends the user to StickersShareActivity for a result; any other value
                // picks the sticker directly.
                if (sticker.lockFlag == 0) {//要分享获得区域才能选
                    Intent intent = new Intent(getActivity(), StickersShareActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_CODE);
                } else {//直接选取
                    // A direct pick needs a remaining count other than zero; at zero a toast is
                    // shown, and no result is set and no event is logged.
                    if (UserState.getInstance().getUserStickersRest() == 0) {
                        ToastUtils.ToastMsg(getActivity(), getString(R.string.stickers_zero));
                        return;
                    }
                    Intent data = new Intent();
                    data.putExtras(bundle);
                    // The host activity gets RESULT_OK with position, index and sticker as extras,
                    // and the sticker is written to the cache before the activity finishes.
                    getActivity().setResult(Activity.RESULT_OK, data);
                    stickersManager.saveSticker(sticker);//最近使用添加
                    getActivity().finish();
                }
                // Reached after either branch except the zero-count return, so each share launch
                // and each direct pick is counted through MobclickAgent.
                MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_STICKER_ITEM_CHOOSE);
            }
        }
    }
}
