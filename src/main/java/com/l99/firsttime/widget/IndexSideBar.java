/*
 * Builds a vertical strip of the letters A to Z plus '#' beside a list, and scrolls that list as
 * the user presses or drags over the strip. The letter views are created only after layout, once
 * the strip's measured height is known, and share that height equally. A touch maps its y position
 * to a letter and asks a SectionIndexer for that section's list position. It then selects that
 * position and shows the letter in the TextView given to setTextWindow, hiding it half a second
 * after release.
 */
package com.l99.firsttime.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import unnamed.FtLog;

/**
 * @category Index SideBar
 */
public class IndexSideBar extends LinearLayout {
	/**
	 * windowTitle
	 */
	private TextView mTextView;
	/**
	 * SideBar Height
	 */
	private int mHeight;
	/**
	 * Index
	 */
	private final char[] mIndexLetter = { 'A', 'B', 'C', 'D', 'E', 'F', 'G',
			'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
			'U', 'V', 'W', 'X', 'Y', 'Z', '#' };

	private Context mContext;
	private AbsListView mListView;
	private SectionIndexer mSectionIndexer;

	public IndexSideBar(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public IndexSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		initSideBarLayout();
	}

	/**
	 * Screen density, read once during setup and used both for letter text size and for
	 * convertDipToPx.
	 */
	private float mDensity;

	private void initSideBarLayout() {
		this.setOrientation(LinearLayout.VERTICAL);
		mDensity = mContext.getResources().getDisplayMetrics().density;

		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Equal weight splits the strip's height evenly among the 27 letter views.
		params.weight = 1;
		params.gravity = Gravity.CENTER_HORIZONTAL;

		// post 方法 获得 父容器SideBar 的高度
		post(new Runnable() {
			@Override
			public void run() {
				// Posted work runs after the view has been laid out, when the measured height is
				// available; read in the constructor it would still be 0.
				mHeight = getMeasuredHeight();
				// SideBar总高度 / 索引数量 * (0.8 / density)
				float textSize = (mHeight / mIndexLetter.length)
						* (0.8f / mDensity);
				// Worked example: a height of 1080 px at density 3 gives 1080 / 27 = 40 px per
				// letter, and 40 * 0.8 / 3 ≈ 10.7 sp, about 32 px, so each glyph fills 80% of its
				// slot; the integer division drops leftover pixels.
				int length = mIndexLetter.length;
				for (int i = 0; i < length; i++) {
					TextView tv = new TextView(mContext);
					tv.setTextColor(Color.argb(150, 150, 150, 150));
					tv.setText(String.valueOf(mIndexLetter[i]));
					tv.setTextSize(textSize);
					tv.setGravity(Gravity.CENTER);
					tv.setLayoutParams(params);
					tv.setIncludeFontPadding(false);
					// tag 记录 每个TextView代表的索引位置
					tv.setTag(i + 1);
					addView(tv);
				}
			}
		});
	}

	/** 设置对应的ListView */
	public void setListView(AbsListView listView) {
		// If the list's adapter is a HeaderViewListAdapter, its wrapped adapter must implement
		// SectionIndexer; otherwise the list's own adapter is used on the first touch.
		mListView = listView;
		if (listView.getAdapter() instanceof HeaderViewListAdapter) {
			HeaderViewListAdapter mAdapter = (HeaderViewListAdapter) listView
					.getAdapter();
			mSectionIndexer = (SectionIndexer) mAdapter.getWrappedAdapter();
		} else {
			mSectionIndexer = null;
		}
	}

	/** 设置windowtext */
	public void setTextWindow(TextView textWindow) {
		mTextView = textWindow;
	}

	/**
	 * Posted on release and removed on the next press, so a quick re-touch keeps the popup
	 * visible.
	 */
	private Runnable hideTextWindow = new Runnable() {
		@Override
		public void run() {
			if (mTextView != null) {
				mTextView.setVisibility(View.GONE);
			}
		}
	};

	/** 设置listview定位 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// 设置original背景 和 设置 windowtext
			setBackgroundResource(0);
			mTextView.postDelayed(hideTextWindow, 500);
			break;

		case MotionEvent.ACTION_DOWN:
			//某种情况下 高度为0的bug 需要重新赋值
			if (mHeight == 0) {
				// Re-reads the height if the posted setup has not stored it yet; the slot math
				// below divides by it.
				mHeight = getMeasuredHeight();
			}
			mTextView.removeCallbacks(hideTextWindow);
			// 设置 背景 和 设置 windowtext
			setBackgroundColor(Color.argb(50, 100, 200, 100));
			if (mTextView != null) {
				mTextView.setVisibility(View.VISIBLE);
			}
			
		// ACTION_DOWN has no break and falls through to here, so the first press already selects a
		// letter.
		case MotionEvent.ACTION_MOVE:
			// Y
			float y = event.getY();
			// 计算对应的索引
			int tempInt = (int) (y / (mHeight / mIndexLetter.length));
			// The slot is y divided by the per-letter height: with 40 px slots, y = 95 gives 2,
			// which is 'C'. Drags above or below the strip are clamped to 'A' or '#'.
			if (tempInt > mIndexLetter.length - 1) {
				tempInt = mIndexLetter.length - 1;
			} else if (tempInt < 0) {
				tempInt = 0;
			}

			if (mSectionIndexer == null) {
				// Falls back to the list's own adapter, which must then implement SectionIndexer.
				mSectionIndexer = (SectionIndexer) mListView.getAdapter();
			}

			/**
			 *Error: The adapter return null.
			 */
			int pos = -1;
			// A NullPointerException leaves pos at -1, so the list is not moved but the letter is
			// still shown.
			try {
				// The char is widened to its character code, so the indexer receives 65 for 'A',
				// not the array index.
				pos =  mSectionIndexer.getPositionForSection(mIndexLetter[tempInt]);
			} catch (NullPointerException e) {
				e.printStackTrace();
				FtLog.e("error","listview has no data!");
			}
			// set windowText is Index
			mTextView.setText(mIndexLetter[tempInt] + "");
			// set listview select position
			if (pos != -1) {
				mListView.setSelection(pos);
			}
			break;
		}
		// Consuming every event keeps MOVE and UP events coming to this view after the press.
		return true;
	}
	
	public int convertDipToPx(float dip) {
		// Rounds half away from zero: 10 dip at density 1.5 gives 15 + 0.5 → 15, and -3 dip gives
		// -4.5 - 0.5 → -5.
		return (int)(dip * mDensity + 0.5f * (dip >= 0 ? 1 : -1));
	}
}
