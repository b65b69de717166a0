/*
 * Adds "load more" paging to a PLA_ListView. It attaches a footer view and a scroll listener, and
 * when the last row comes into view it asks the ILoadListData callback for the next page. The
 * caller reports the outcome through loadSucceed or loadFailure. Those methods clear the in-flight
 * flag, fill the adapter's list, toggle the empty view and move the page cursor held in
 * mPageMessager. The isLoading and isLoadAllFinish flags gate further requests, and reLoad resets
 * the cursor to the first page. The add, remove and updata methods edit the adapter directly and
 * keep the empty view in step with its count.
 */
package com.l99.firsttime.utils;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.l99.firsttime.R;
import com.l99.firsttime.base.adapter.EasyBaseAdapter;
import com.l99.firsttime.business.interfaces.ILoadListData;
import com.l99.firsttime.widget.pinterestlikeview.internal.PLA_AbsListView;
import com.l99.firsttime.widget.pinterestlikeview.internal.PLA_ListView;

import java.util.List;

/**
 * 关联listview 加载更多
 */
public class StaggeredGridViewHandler<A extends EasyBaseAdapter<T>, T> {


    /**
     * Selects how onLoadFinish decides that the last page has arrived: page mode also compares the
     * page cursor against the reported total, while line mode goes only by the size of the
     * returned page.
     */
    public static enum Type {

        page, line
    }

    private PLA_ListView mStaggeredGridView;
    private A mAdapter;
    /**
     * Set once a short page arrives or the total is reached. It stops scroll-triggered loads until
     * reLoad or a footer retry through keepUp clears it.
     */
    private boolean isLoadAllFinish = false;
    /**
     * Set just before each loadListData call and cleared by loadSucceed or loadFailure, so the
     * stream of scroll events cannot start a second request while one is pending.
     */
    private boolean isLoading = false;// 正在加载
    private View mFootView;
    private Type mPageType;
    private ILoadListData mILoadListData;
    private View mEmptyView;

    private ProgressBar mFootViewProgressBar;
    private TextView mFootViewText;

    /**
     * Holds the list returned by adapter.getList(); loadSucceed and updata clear and refill it,
     * then hand it back to the adapter's updata.
     */
    public List<T> mDateSet;
    private Context mContext;
    public ListViewPageMessager mPageMessager;
    private PLA_AbsListView.OnScrollListener mScrollListener;
    boolean isFirst = true;

    /**
     * The footer is added and the adapter set before the footer is hidden, so it only shows once a
     * load begins; the caller's scroll listener is kept and wrapped rather than installed
     * directly.
     */
    public StaggeredGridViewHandler(Context mContext, PLA_ListView listView, A adapter, View mEmptyView,
            Long firstPageCount, int pageSize, Type pageType, ILoadListData mILoadListData,
            PLA_AbsListView.OnScrollListener mScrollListener) {
        this.mContext = mContext;
        this.mILoadListData = mILoadListData;
        // firstPageCount serves as both the first page number and the starting cursor, e.g.
        // firstPageCount 1 and pageSize 20 give firstPageNumber 1, startId 1, limit 20, so
        // isFirstPage starts out true.
        mPageMessager = new ListViewPageMessager(firstPageCount, firstPageCount, pageSize);
        this.mEmptyView = mEmptyView;
        mFootView = View.inflate(mContext, R.layout.footview_load_more, null);
        this.mPageType = pageType;
        this.mAdapter = adapter;
        this.mDateSet = adapter.getList();
        mFootViewProgressBar = (ProgressBar) mFootView.findViewById(R.id.progressBar_loadmore);
        mFootViewText = (TextView) mFootView.findViewById(R.id.tv_load_more);
        this.mStaggeredGridView = listView;
        this.mStaggeredGridView.addFooterView(mFootView);
        this.mStaggeredGridView.setAdapter(mAdapter);
        mFootView.setVisibility(View.GONE);
        this.mScrollListener = mScrollListener;
        this.mStaggeredGridView.setOnScrollListener(getScrollListener());
    }

    private void showEmptyView() {
        if (mEmptyView == null) {
            return;
        }
        mEmptyView.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        if (mEmptyView == null) {
            return;
        }
        mEmptyView.setVisibility(View.GONE);
    }

    /**
     * Builds a new listener on every call; it forwards each event to the caller's listener first,
     * then applies the load-more check.
     */
    public PLA_AbsListView.OnScrollListener getScrollListener() {
        PLA_AbsListView.OnScrollListener onScrollListener = new PLA_AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
                if (mScrollListener != null) {
                    mScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mScrollListener != null) {
                    mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }

                if (isLoadAllFinish || isLoading) {
                    return;
                }
                // True when the last row is on screen, e.g. firstVisibleItem 10 plus
                // visibleItemCount 5 equals totalItemCount 15.
                if (visibleItemCount + firstVisibleItem == totalItemCount) {
                    // Counts only real rows: with an empty adapter the total is just the footer (1
                    // - 0 - 1 = 0), so no load is triggered.
                    if (totalItemCount - mStaggeredGridView.getHeaderViewsCount() - mStaggeredGridView.getFooterViewsCount() > 0) {
                        mFootView.setVisibility(View.VISIBLE);
                        mFootViewProgressBar.setVisibility(View.VISIBLE);
                        mFootViewText.setText("加载中");
                        // needLoad holds the network state seen on the previous trigger and starts
                        // true, so the first trigger always requests; when it is false the footer
                        // goes straight into the retry state through loadFailure.
                        if (needLoad) {
                            isLoading = true;
                            mILoadListData.loadListData();
                        } else {
                            loadFailure();
                        }
                        // Refreshed after the decision, so this check only affects the next
                        // bottom-of-list trigger.
                        needLoad = NetworkUtils.isConn(mContext);
                    }
                }
            }
        };
        return onScrollListener;
    }

    private boolean needLoad = true;

    /**
     * Hides the footer and decides whether more pages remain. A page shorter than limit ends
     * paging. Otherwise, in page mode with limit 20 and startId 3, a total of 60 ends paging
     * because 3*20 == 60, while a total of 80 moves startId to 4. Line mode moves startId on after
     * a full page.
     */
    private void onLoadFinish(List<T> data, int totalCount) {
        mFootView.setVisibility(View.GONE);
        if (data.size() < mPageMessager.limit) {
            isLoadAllFinish = true;
        } else if (mPageType == Type.page) {
            if (mPageMessager.startId * mPageMessager.limit == totalCount) {
                isLoadAllFinish = true;
            } else {
                mPageMessager.startId++;
            }
        } else if (mPageType == Type.line) {
            if (mPageMessager.limit > data.size()) {
                isLoadAllFinish = true;
            } else {
                mPageMessager.startId++;
            }
        }
    }


    /**
     * 获取最后一个条目
     */
    public T getLastItem() {
        // On an empty list the index becomes -1, which a standard List rejects with an exception.
        return mDateSet.get(mDateSet.size() - 1);
    }

    public List<T> getDataSet() {
        return mDateSet;
    }

    /**
     * 加载成功
     * 
     * @param mDateSet, totalCount, totalCount为总条数
     */
    public void loadSucceed(List<T> mDateSet, int totalCount) {
        isLoading = false;
        if (isFirstPage()) {
            this.mDateSet.clear();
        }
        // A null result is treated as the end of the data: paging stops, the footer hides and the
        // empty view shows only on the first page.
        if (mDateSet == null) {
            isLoadAllFinish = true;
            if (isFirstPage()) {
                showEmptyView();
            }
            mFootView.setVisibility(View.GONE);
            mAdapter.updata(this.mDateSet);
        } else {
            // An empty non-null page adds nothing; onLoadFinish then ends paging because 0 is
            // below limit.
            if (mDateSet.size() > 0) {
                this.mDateSet.addAll(mDateSet);
                mAdapter.updata(this.mDateSet);
                hideEmptyView();
            } else if (isFirstPage()) {
                showEmptyView();
            }
            // Must stay after the isFirstPage checks above, because it can advance startId and
            // make them false.
            onLoadFinish(mDateSet, totalCount);

        }
    }

    /**
     * 加载失败
     */
    public void loadFailure() {
        isLoading = false;
        if (!isFirstPage()) {
            mFootViewProgressBar.setVisibility(View.GONE);
            mFootViewText.setText("点击加载");
            // Each failure installs a fresh click listener, replacing the previous one on the same
            // text view.
            mFootViewText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mFootViewProgressBar.setVisibility(View.VISIBLE);
                    mFootViewText.setText("加载中");
                    keepUp();
                }
            });
        } else {
            mFootView.setVisibility(View.GONE);
            if (mAdapter.getCount() == 0)
            {
                showEmptyView();
            }
        }
    }

    /**
     * Marks a request in flight and clears the finished flag so paging can continue after the retried request.
     */
    private synchronized void keepUp() {
        isLoading = true;
        isLoadAllFinish = false;
        // startId is left unchanged, so the retry requests the same page that failed.
        mILoadListData.loadListData();
    }

    /**
     * 重新加载数据
     */
    public void reLoad() {
        isLoading = true;
        isLoadAllFinish = false;
        mPageMessager.startId = mPageMessager.firstPageNumber;
        mFootViewProgressBar.setVisibility(View.VISIBLE);
        mFootViewText.setText("加载中");
        mFootView.setVisibility(View.GONE);
        mILoadListData.loadListData();
    }

    /**
     * 获取Adapter
     * 
     * @return Adapter
     */
    public A getAdapter() {
        return mAdapter;
    }

    public int getAdapterCount() {
        return mAdapter.getCount();
    }

    public T getAdapterItem(int position) {
        return mAdapter.getItem(position);
    }

    /**
     * 是否是第一页
     * 
     * @return true是 false否
     */
    public boolean isFirstPage() {
        // Both fields are Long, so == compares references. It holds while startId is the same
        // object as firstPageNumber, as set in the constructor and by reLoad, and turns false once
        // startId++ stores a new boxed value.
        return mPageMessager.startId == mPageMessager.firstPageNumber ? true : false;
    }

    /**
     * 重置数据
     * 
     * @param data
     */
    public void updata(List<T> data) {
        mDateSet.clear();
        if (data != null) {
            mDateSet.addAll(data);
        }
        mAdapter.updata(mDateSet);
        if (mAdapter.getCount() == 0) {
            showEmptyView();
        }
    }

    /**
     * 删除
     * 
     * @param position
     */
    public void remove(int position) {
        // Each remove overload shows the empty view when the last row goes; none of them hides it.
        mAdapter.remove(position);
        if (mAdapter.getCount() == 0) {
            showEmptyView();
        }
    }

    /**
     * 删除
     * 
     * @param item
     */
    public void remove(T item) {
        mAdapter.remove(item);
        if (mAdapter.getCount() == 0) {
            showEmptyView();
        }
    }

    /**
     * 删除数据
     * 
     * @param list
     */
    public void remove(List<T> list) {
        mAdapter.remove(list);
        if (mAdapter.getCount() == 0) {
            showEmptyView();
        }
    }

    /**
     * 插入数据
     * 
     * @param item
     */
    public void addItem(T item) {
        // Each addItem overload hides the empty view once the adapter holds at least one row.
        mAdapter.addItem(item);
        if (mAdapter.getCount() != 0) {
            hideEmptyView();
        }
    }

    public void addItem(List<T> items) {
        mAdapter.addItem(items);
        if (mAdapter.getCount() != 0) {
            hideEmptyView();
        }
    }

    public void addItem(T item, int position) {
        mAdapter.addItem(item, position);
        if (mAdapter.getCount() != 0) {
            hideEmptyView();
        }
    }

    /**
     * Paging cursor shared through the public mPageMessager field: firstPageNumber is the first
     * page, startId the page requested next and advanced by onLoadFinish, limit the page size.
     */
    public class ListViewPageMessager {
        public Long firstPageNumber;
        public Long startId;
        public int limit;

        public ListViewPageMessager(Long firstPageNumber, Long startId, int limit) {
            this.firstPageNumber = firstPageNumber;
            this.startId = startId;
            this.limit = limit;
        }
    }
}
