package com.l99.firsttime;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.l99.firsttime.app.AppConfigPrefs;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.base.httpclient.ApiParam;
import com.l99.firsttime.business.activity.MainActivity;
import com.l99.firsttime.httpclient.data.FirstTimeResponse;
import com.l99.firsttime.httpclient.data.FirstTimeResponseData;
import com.l99.firsttime.httpclient.dto.dovbox.UserFull;
import com.l99.firsttime.thirdparty.volley.GsonRequest;
import com.l99.firsttime.thirdparty.volley.VolleyManager;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;

import stubserver.Store;
import unnamed.FirstTimeApi;

/**
 * Browsing tests' data: users on the stand-in, logged in through StandIns, and posts made through
 * the app's own request layer (content/post) as the logged-in user.
 */
public final class Posts {

	private static int serial;

	private Posts() {
	}

	/** A fresh verified user on the stand-in, logged in; password "123456". */
	public static UserFull logInNew(String name) {
		String phone = String.format("139%08d", (System.nanoTime() / 1000 + serial++) % 100000000L);
		Store.User u = StandIns.server().seedUser(name + serial, phone, null, "123456");
		u.status = 4;
		return StandIns.logIn(phone, "123456");
	}

	/** A post by the logged-in user: permission 40 public, 10 private; topicName "" for none. */
	public static FirstTimeResponseData post(String content, String topicName, int permission) {
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
		params.add(new ApiParam<String>("content", content));
		params.add(new ApiParam<String>("permission_type", String.valueOf(permission)));
		if (!topicName.isEmpty()) {
			params.add(new ApiParam<String>("topicName", topicName));
		}
		Object answer = StandIns.await((VolleyRequestListener<FirstTimeResponse> l) -> VolleyManager.getInstance().add(
				new GsonRequest<FirstTimeResponse>(FirstTimeResponse.class, null, params, FirstTimeApi.CONTENT_POST,
						FirstTimeApi.getInstance(), l), "test-post"));
		assertTrue("post failed: " + answer, answer instanceof FirstTimeResponse);
		return ((FirstTimeResponse) answer).data;
	}

	/**
	 * The main screen as the splash opens it, on one of its tabs, on a later run (the device
	 * registered already, so the registration service is not asked for).
	 */
	public static ActivityController<MainActivity> openMain(String tag) {
		AppConfigPrefs.getInstances(DoveboxApp.getInstance()).saveBooleanValue("has_reg", true);
		return Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("from_splash", true).putExtra("tag", tag)).setup();
	}

	/** A pull-to-refresh gesture: down near the top of the layout, 200 px down, up. */
	public static void pull(View layout) {
		long t = SystemClock.uptimeMillis();
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 110, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 210, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, 210, 0));
	}

	/** The rows of a list, headers and footers left out. */
	public static List<Object> rows(ListView list) {
		List<Object> rows = new ArrayList<Object>();
		ListAdapter adapter = list.getAdapter();
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			rows.add(adapter.getItem(i));
		}
		return rows;
	}

	/** Makes two users friends on the stand-in. */
	public static void befriend(long a, long b) {
		Store store = StandIns.server().store();
		synchronized (store) {
			store.byId(a).friends.add(b);
			store.byId(b).friends.add(a);
		}
	}
}
