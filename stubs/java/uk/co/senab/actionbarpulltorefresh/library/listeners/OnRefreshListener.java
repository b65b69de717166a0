/*
 * Stand-in for ActionBar-PullToRefresh's listeners.OnRefreshListener (the library is not served by
 * any registry).
 */
package uk.co.senab.actionbarpulltorefresh.library.listeners;

import android.view.View;

public interface OnRefreshListener {
	/** The user pulled view down far enough to ask for a refresh. */
	public void onRefreshStarted(View view);
}
