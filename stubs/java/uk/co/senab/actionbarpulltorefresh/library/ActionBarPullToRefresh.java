/*
 * Stand-in for ActionBar-PullToRefresh's ActionBarPullToRefresh (the library is not served by any
 * registry): the set-up chain that tells a PullToRefreshLayout which views can be pulled and whom
 * to call.
 */
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;
import android.view.View;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class ActionBarPullToRefresh {

	public static SetupWizard from(Activity activity) {
		return new SetupWizard();
	}

	public static class SetupWizard {
		private View[] pullableViews;
		private OnRefreshListener listener;

		/** Every direct child of the layout can be pulled (the default). */
		public SetupWizard allChildrenArePullable() {
			pullableViews = null;
			return this;
		}

		public SetupWizard theseChildrenArePullable(View... views) {
			pullableViews = views;
			return this;
		}

		public SetupWizard listener(OnRefreshListener listener) {
			this.listener = listener;
			return this;
		}

		public void setup(PullToRefreshLayout layout) {
			layout.setup(pullableViews, listener);
		}
	}
}
