/*
 * Stand-in for the Sina Weibo SDK's com.sina.weibo.sdk.net.RequestListener (a share service, not
 * rebuilt here; no registry serves this class): how a Weibo API request ended.
 */
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {
	public void onComplete(String response);

	public void onWeiboException(WeiboException e);
}
