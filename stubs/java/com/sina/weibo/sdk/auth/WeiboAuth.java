/*
 * Stand-in for the Sina Weibo SDK's sign-in (an outside sign-in service, not rebuilt here; no
 * registry serves it). With nothing set it answers as a phone without Weibo: onWeiboException.
 * Only a test's call to setAuthAnswer gives another answer: the JSON text of the signed-in user
 * (access_token, uid, name, avatar, gender). The listener is called on the caller's thread.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class WeiboAuth {
	private static String authAnswer;

	public WeiboAuth(Context context, String appKey) {
	}

	/** For tests: the sign-in answer, or null for a phone without Weibo. */
	public static void setAuthAnswer(String answer) {
		authAnswer = answer;
	}

	public void authorize(RequestListener listener) {
		if (authAnswer != null) {
			listener.onComplete(authAnswer);
		} else {
			listener.onWeiboException(new WeiboException("Weibo is not installed"));
		}
	}
}
