/*
 * Stand-in for ActionBar-PullToRefresh's PullToRefreshLayout (the library is not served by any
 * registry): a FrameLayout whose pullable views, once scrolled to their top, can be pulled down;
 * a pull longer than PULL_DISTANCE_DP starts a refresh and calls the listener. It draws no header
 * of its own.
 */
package uk.co.senab.actionbarpulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class PullToRefreshLayout extends FrameLayout {
	private static final int PULL_DISTANCE_DP = 80;

	private final int touchSlop;
	private final float pullDistance;
	private View[] pullableViews;
	private OnRefreshListener listener;
	private boolean refreshing;
	private View pulledView;
	private float downY;
	private boolean pulling;

	public PullToRefreshLayout(Context context) {
		this(context, null);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		pullDistance = PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
	}

	/** pullableViews null means every direct child. */
	void setup(View[] pullableViews, OnRefreshListener listener) {
		this.pullableViews = pullableViews;
		this.listener = listener;
	}

	/** Shows or ends the refreshing state; it does not call the listener. */
	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void setRefreshComplete() {
		setRefreshing(false);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		track(ev);
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Taking the down event of a pull on a view that does not want touches keeps the rest of it.
		return track(ev) || pulling;
	}

	/** Follows one gesture; true while it may still become a pull. */
	private boolean track(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			pulling = false;
			pulledView = listener == null || refreshing || !isEnabled() ? null : pullableViewAt(ev.getX(), ev.getY());
			downY = ev.getY();
			return pulledView != null;
		case MotionEvent.ACTION_MOVE:
			if (!pulling && pulledView != null && ev.getY() - downY > touchSlop && !pulledView.canScrollVertically(-1)) {
				pulling = true;
			}
			return pulledView != null;
		case MotionEvent.ACTION_UP:
			if (pulling && ev.getY() - downY >= pullDistance) {
				refreshing = true;
				listener.onRefreshStarted(pulledView);
			}
			// fall through
		case MotionEvent.ACTION_CANCEL:
			pulledView = null;
			pulling = false;
			break;
		}
		return false;
	}

	private View pullableViewAt(float x, float y) {
		View[] views = pullableViews;
		if (views == null) {
			views = new View[getChildCount()];
			for (int i = 0; i < views.length; i++) {
				views[i] = getChildAt(i);
			}
		}
		int[] mine = new int[2];
		int[] its = new int[2];
		getLocationInWindow(mine);
		for (View view : views) {
			if (view != null && view.getVisibility() == View.VISIBLE) {
				view.getLocationInWindow(its);
				float left = its[0] - mine[0];
				float top = its[1] - mine[1];
				if (x >= left && x < left + view.getWidth() && y >= top && y < top + view.getHeight()) {
					return view;
				}
			}
		}
		return null;
	}
}
