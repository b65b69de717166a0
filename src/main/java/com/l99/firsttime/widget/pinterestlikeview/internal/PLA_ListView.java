package com.l99.firsttime.widget.pinterestlikeview.internal;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * A vertically scrolling list: header views, then the adapter's items laid out in columns (one
 * here; subclasses set more), then footer views. Positions count headers first, as in ListView, so
 * the first item is at getHeaderViewsCount(). Each item goes to the column that is shortest so
 * far. The items are rebuilt whenever the adapter's data changes.
 */
public class PLA_ListView extends PLA_AbsListView {

	protected int mColumnNumber = 1;

	private final LinearLayout mContent;
	private final LinearLayout mColumnsRow;
	private final ArrayList<View> mHeaderViews = new ArrayList<View>();
	private final ArrayList<View> mFooterViews = new ArrayList<View>();
	private ArrayList<View> mItemViews = new ArrayList<View>();
	private ListAdapter mAdapter;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillColumns();
		}

		@Override
		public void onInvalidated() {
			fillColumns();
		}
	};

	private final Runnable mRefill = new Runnable() {
		@Override
		public void run() {
			fillColumns();
		}
	};

	public PLA_ListView(Context context) {
		this(context, null);
	}

	public PLA_ListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContent = new LinearLayout(context);
		mContent.setOrientation(LinearLayout.VERTICAL);
		mColumnsRow = new LinearLayout(context);
		mColumnsRow.setOrientation(LinearLayout.HORIZONTAL);
		mContent.addView(mColumnsRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(mContent, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void addHeaderView(View v) {
		mContent.addView(v, mHeaderViews.size());
		mHeaderViews.add(v);
	}

	public void addFooterView(View v) {
		mContent.addView(v);
		mFooterViews.add(v);
	}

	public int getHeaderViewsCount() {
		return mHeaderViews.size();
	}

	public int getFooterViewsCount() {
		return mFooterViews.size();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		mItemViews = new ArrayList<View>();
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		fillColumns();
	}

	/** The item at a list position; null for headers and footers. */
	@Override
	public Object getItemAtPosition(int position) {
		return super.getItemAtPosition(position - mHeaderViews.size());
	}

	@Override
	public int getCount() {
		return mHeaderViews.size() + mItemViews.size() + mFooterViews.size();
	}

	@Override
	public int getFirstVisiblePosition() {
		for (int i = 0, count = getCount(); i < count; i++) {
			if (isOnScreen(getViewAt(i))) {
				return i;
			}
		}
		return 0;
	}

	@Override
	public int getLastVisiblePosition() {
		for (int i = getCount() - 1; i >= 0; i--) {
			if (isOnScreen(getViewAt(i))) {
				return i;
			}
		}
		return -1;
	}

	private View getViewAt(int position) {
		if (position < mHeaderViews.size()) {
			return mHeaderViews.get(position);
		}
		position -= mHeaderViews.size();
		if (position < mItemViews.size()) {
			return mItemViews.get(position);
		}
		return mFooterViews.get(position - mItemViews.size());
	}

	/**
	 * Whether the view's span in the content touches the visible part. A header or footer that is
	 * gone takes no room at the place it would have, as in ListView.
	 */
	private boolean isOnScreen(View view) {
		if (getHeight() == 0) {
			return false;
		}
		int top;
		int bottom;
		if (view.getParent() == mContent && view.getVisibility() == View.GONE) {
			top = 0;
			for (int i = mContent.indexOfChild(view) - 1; i >= 0; i--) {
				if (mContent.getChildAt(i).getVisibility() != View.GONE) {
					top = mContent.getChildAt(i).getBottom();
					break;
				}
			}
			bottom = top;
		} else {
			top = 0;
			for (View v = view; v != mContent && v != null; v = (View) v.getParent()) {
				top += v.getTop();
			}
			bottom = top + view.getHeight();
		}
		return bottom >= getScrollY() && top <= getScrollY() + getHeight();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw) {
			// Columns are balanced by measured height, which needs the width.
			removeCallbacks(mRefill);
			post(mRefill);
		}
	}

	/** Puts every item, in order, into the column that is shortest so far. */
	private void fillColumns() {
		while (mColumnsRow.getChildCount() < mColumnNumber) {
			LinearLayout column = new LinearLayout(getContext());
			column.setOrientation(LinearLayout.VERTICAL);
			mColumnsRow.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		for (int c = 0; c < mColumnNumber; c++) {
			((ViewGroup) mColumnsRow.getChildAt(c)).removeAllViews();
		}
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		int columnWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / mColumnNumber;
		int[] heights = new int[mColumnNumber];
		ArrayList<View> itemViews = new ArrayList<View>(count);
		for (int i = 0; i < count; i++) {
			int shortest = 0;
			for (int c = 1; c < mColumnNumber; c++) {
				if (heights[c] < heights[shortest]) {
					shortest = c;
				}
			}
			ViewGroup column = (ViewGroup) mColumnsRow.getChildAt(shortest);
			View convertView = i < mItemViews.size() ? mItemViews.get(i) : null;
			View child = mAdapter.getView(i, convertView, column);
			column.addView(child);
			if (columnWidth > 0) {
				child.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				heights[shortest] += child.getMeasuredHeight();
			} else {
				// Width not known yet: one item each in turn, refilled once laid out.
				heights[shortest]++;
			}
			final int position = mHeaderViews.size() + i;
			final long id = mAdapter.getItemId(i);
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					performItemClick(v, position, id);
				}
			});
			itemViews.add(child);
		}
		mItemViews = itemViews;
	}
}
