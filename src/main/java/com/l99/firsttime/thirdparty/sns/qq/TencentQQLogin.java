package com.l99.firsttime.thirdparty.sns.qq;

import android.app.Activity;

import com.l99.firsttime.thirdparty.sns.interfaces.LFRequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ sign-in over the QQ SDK (a stand-in, which answers as a phone without QQ unless a test set
 * its answer): onPrepare, then onSuccess with the access token once the user's id, nick name,
 * avatar and gender are kept in QQTokenKeeper, or onFail (null when cancelled). logout() empties
 * the keeper.
 */
public class TencentQQLogin {

	private final Activity activity;
	/** Null when the object is only made to log out. */
	private final LFRequestListener listener;

	public TencentQQLogin(Activity activity, LFRequestListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void auth() {
		listener.onPrepare();
		Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext()).login(activity, "all",
				new IUiListener() {
					@Override
					public void onComplete(Object response) {
						JSONObject user = (JSONObject) response;
						QQTokenKeeper.getInstances(activity).save(user.optString("openid"),
								user.optString("nickname"), user.optString("figureurl"), user.optInt("gender"));
						listener.onSuccess(user.optString("access_token"));
					}

					@Override
					public void onError(UiError e) {
						listener.onFail(new IllegalStateException(e.errorMessage));
					}

					@Override
					public void onCancel() {
						listener.onFail(null);
					}
				});
	}

	public void logout() {
		QQTokenKeeper.getInstances(activity).clear();
	}
}
