/*
 * Passes each scroll change of the ScrollView on to one optional listener, with the new and old
 * horizontal and vertical offsets.
 */
package com.l99.firsttime.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each scroll change to a listener.
 */
public class StickyScrollView extends ScrollView {

	public interface OnScrolledChangedListener {
		void onScrolledChanged(int l, int t, int oldl, int oldt);
	}

	private OnScrolledChangedListener mListener;

	public StickyScrollView(Context context) {
		super(context);
	}

	public StickyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrolledChangedListener(OnScrolledChangedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The ScrollView's own handling runs first, and then the listener is told.
		super.onScrollChanged(l, t, oldl, oldt);
		if (mListener != null) {
			mListener.onScrolledChanged(l, t, oldl, oldt);
		}
	}
}
