/*
 * Stand-in for XG push's com.tencent.android.tpush.XGPushManager (a push service, not rebuilt
 * here). Registration always succeeds: the callback gets this process's device token on the main
 * looper. Pushes are delivered by broadcast, as XGPushBaseReceiver describes.
 */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {
	private static final String TOKEN = UUID.randomUUID().toString();

	public static void registerPush(Context context, String account, final XGIOperateCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess(TOKEN, 0);
			}
		});
	}

	public static void unregisterPush(Context context, final XGIOperateCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess(null, 0);
			}
		});
	}

	/** The click that started activity, or null when its intent carries no push. */
	public static XGPushClickedResult onActivityStarted(Activity activity) {
		Intent intent = activity.getIntent();
		if (intent == null || !intent.hasExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT)) {
			return null;
		}
		return XGPushClickedResult.from(intent);
	}
}
