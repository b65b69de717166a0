package com.l99.firsttime.thirdparty.sns.sinawb;

import android.app.Activity;
import android.content.Intent;

import com.l99.firsttime.thirdparty.sns.interfaces.LFRequestListener;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sina Weibo sign-in over the Weibo SDK (a stand-in, which answers as a phone without Weibo unless
 * a test set its answer): onPrepare, then onSuccess with the access token once the token and the
 * user's id, name, avatar and gender are kept in SinaWBTokenKeeper, or onFail. No sign-in screen is
 * started, so no result comes back to onActivityResult.
 */
public class SinaWBLogin {

	private final Activity activity;
	private final LFRequestListener listener;

	public SinaWBLogin(Activity activity, LFRequestListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void auth() {
		listener.onPrepare();
		new WeiboAuth(activity, "YOUR_SINA_APP_KEY").authorize(new RequestListener() {
			@Override
			public void onComplete(String response) {
				try {
					JSONObject user = new JSONObject(response);
					String token = user.getString("access_token");
					SinaWBTokenKeeper.save(activity, token, user.optString("uid"), user.optString("name"),
							user.optString("avatar"), user.optInt("gender"));
					listener.onSuccess(token);
				} catch (JSONException e) {
					listener.onFail(e);
				}
			}

			@Override
			public void onWeiboException(WeiboException e) {
				listener.onFail(e);
			}
		});
	}

	/**
	 * Hosts pass every activity result on; none belongs to this sign-in.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
