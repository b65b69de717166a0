package com.l99.firsttime.widget.pinterestlikeview.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

/**
 * A list over a ListAdapter that reports scrolling: which positions are on screen after each scroll
 * or layout change, and whether it is scrolling or idle.
 */
public abstract class PLA_AbsListView extends PLA_AdapterView<ListAdapter> {

	public interface OnScrollListener {
		int SCROLL_STATE_IDLE = 0;
		int SCROLL_STATE_TOUCH_SCROLL = 1;

		void onScrollStateChanged(PLA_AbsListView view, int scrollState);

		void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

	/** Time without scroll change after which the list counts as idle. */
	private static final long IDLE_DELAY = 100;

	private OnScrollListener mOnScrollListener;
	private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;
	private int[] mLastReported = new int[3];

	private final Runnable mIdleTask = new Runnable() {
		@Override
		public void run() {
			setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
		}
	};

	public PLA_AbsListView(Context context) {
		super(context);
	}

	public PLA_AbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Number of positions: headers, items and footers. */
	public abstract int getCount();

	/** Lowest position on screen, 0 when none is. */
	public abstract int getFirstVisiblePosition();

	/** Highest position on screen, -1 when none is. */
	public abstract int getLastVisiblePosition();

	public void setOnScrollListener(OnScrollListener listener) {
		mOnScrollListener = listener;
		invokeOnItemScrollListener();
	}

	private void setScrollState(int state) {
		if (state != mScrollState) {
			mScrollState = state;
			if (mOnScrollListener != null) {
				mOnScrollListener.onScrollStateChanged(this, state);
			}
		}
	}

	protected void invokeOnItemScrollListener() {
		int first = getFirstVisiblePosition();
		int last = getLastVisiblePosition();
		mLastReported = new int[] { first, Math.max(0, last - first + 1), getCount() };
		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll(this, mLastReported[0], mLastReported[1], mLastReported[2]);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		setScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		removeCallbacks(mIdleTask);
		postDelayed(mIdleTask, IDLE_DELAY);
		invokeOnItemScrollListener();
	}

	/** After a layout the listener hears of the visible positions only when they changed. */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		int first = getFirstVisiblePosition();
		int last = getLastVisiblePosition();
		if (first != mLastReported[0] || Math.max(0, last - first + 1) != mLastReported[1]
				|| getCount() != mLastReported[2]) {
			invokeOnItemScrollListener();
		}
	}
}
