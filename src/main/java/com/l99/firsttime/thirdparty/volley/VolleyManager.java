/*
 * Keeps one Volley RequestQueue for the whole process, created from the application context on the
 * first getInstance call. Requests are added under a tag with caching turned off, and all requests
 * sharing a tag can be cancelled together.
 */
package com.l99.firsttime.thirdparty.volley;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.l99.firsttime.app.DoveboxApp;

import unnamed.FtLog;

/**
 * 
 * 单例Volley管理类
 * 
 */
public class VolleyManager {

	private static VolleyManager instance;
	private static RequestQueue queue;

	private VolleyManager() {
		queue = Volley.newRequestQueue(DoveboxApp.getInstance());
	}

	public static VolleyManager getInstance() {
		if ( null == instance )
			instance = new VolleyManager();
		return instance;
	}

	/**
	 * 向请求队列中添加要执行的任务
	 * 
	 * @param req
	 * @param tag
	 */
	public void add(Request<?> req, Object tag) {
		req.setTag(tag);
		// Turns off Volley's cache for every request added here, so no reply is stored in or
		// served from the cache.
		req.setShouldCache(false);
		queue.add(req);
		FtLog.e("Volley", "VolleyManager[add request]:" + tag);
	}

	/**
	 * 根据tag取消要清理的任务
	 * 
	 * @param tag
	 */
	public void cancel(Object tag) {
		queue.cancelAll(tag);
	}

	/**
	 * Stops the queue; the same instance is kept, so later add calls go to this stopped queue.
	 */
	public void stop() {
		queue.stop();
	}
}
