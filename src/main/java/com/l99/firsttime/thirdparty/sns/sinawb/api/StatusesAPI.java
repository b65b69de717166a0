package com.l99.firsttime.thirdparty.sns.sinawb.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

/**
 * Posts to the user's Weibo timeline. Stand-in: Weibo is an outside share service that this build
 * does not rebuild, so every post ends in onWeiboException, as on a phone without Weibo. The
 * listener is called on the caller's thread.
 */
public class StatusesAPI {

	public StatusesAPI(Context context, String appKey, String accessToken) {
	}

	/**
	 * A post with a picture; lat and lon may be null.
	 */
	public void upload(String status, Bitmap picture, String lat, String lon, RequestListener listener) {
		update(status, lat, lon, listener);
	}

	/**
	 * A text post; lat and lon may be null.
	 */
	public void update(String status, String lat, String lon, RequestListener listener) {
		listener.onWeiboException(new WeiboException("Weibo is not installed"));
	}
}
