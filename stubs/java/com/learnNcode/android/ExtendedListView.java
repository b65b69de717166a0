/*
 * Stand-in for the learnNcode ExtendedListView (no registry serves com.learnNcode.android): a
 * ListView that shows a panel beside its scroll bar while the list moves. The panel is the layout
 * given by the attribute scrollBarPanel (styleable Clock in unnamed.AppResources); without it the
 * list is a plain ListView. Whenever the first visible position changes, the listener is handed
 * the panel to fill in; the panel then follows the scroll bar thumb and hides one second after
 * the list stops moving.
 */
package com.learnNcode.android;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import unnamed.AppResources;

public class ExtendedListView extends ListView {
	private static final long PANEL_SHOW_TIME = 1000;

	public interface OnPositionChangedListener {
		public void onPositionChanged(ExtendedListView listView, int firstVisiblePosition, View scrollBarPanel);
	}

	private View scrollBarPanel;
	private OnPositionChangedListener positionChangedListener;
	private int lastPosition = -1;
	private int panelLeft;
	private int panelTop;
	private final Runnable hidePanel = new Runnable() {
		@Override
		public void run() {
			scrollBarPanel.setVisibility(View.GONE);
			invalidate();
		}
	};

	public ExtendedListView(Context context) {
		super(context);
	}

	public ExtendedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public ExtendedListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable2.Clock);
		int panelLayout = a.getResourceId(AppResources.Styleable2.Clock_scrollBarPanel, 0);
		a.recycle();
		if (panelLayout != 0) {
			scrollBarPanel = LayoutInflater.from(context).inflate(panelLayout, this, false);
			scrollBarPanel.setVisibility(View.GONE);
		}
	}

	public void setOnPositionChangedListener(OnPositionChangedListener listener) {
		positionChangedListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollBarPanel == null || positionChangedListener == null || getChildCount() == 0) {
			return;
		}
		int position = getFirstVisiblePosition();
		if (position != lastPosition) {
			lastPosition = position;
			positionChangedListener.onPositionChanged(this, position, scrollBarPanel);
		}
		// The panel is measured again each time, as the listener may have changed its texts.
		scrollBarPanel.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
		int width = scrollBarPanel.getMeasuredWidth();
		int height = scrollBarPanel.getMeasuredHeight();
		scrollBarPanel.layout(0, 0, width, height);
		int range = computeVerticalScrollRange();
		int thumbMiddle = range <= 0 ? 0 : (int) ((long) getHeight()
				* (2L * computeVerticalScrollOffset() + computeVerticalScrollExtent()) / (2L * range));
		panelLeft = getWidth() - width - getVerticalScrollbarWidth();
		panelTop = Math.max(0, Math.min(getHeight() - height, thumbMiddle - height / 2));
		scrollBarPanel.setVisibility(View.VISIBLE);
		removeCallbacks(hidePanel);
		postDelayed(hidePanel, PANEL_SHOW_TIME);
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (scrollBarPanel != null && scrollBarPanel.getVisibility() == View.VISIBLE) {
			canvas.save();
			canvas.translate(panelLeft, panelTop);
			scrollBarPanel.draw(canvas);
			canvas.restore();
		}
	}
}
