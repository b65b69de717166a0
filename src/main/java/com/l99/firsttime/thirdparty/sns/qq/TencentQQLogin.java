package com.l99.firsttime.thirdparty.sns.qq;

import android.app.Activity;

import com.l99.firsttime.thirdparty.sns.interfaces.LFRequestListener;

/**
 * QQ sign-in. Stand-in: QQ's sign-in is an outside service that this build does not rebuild, and
 * the QQ SDK stand-in has no sign-in call, so auth() answers as a phone without QQ: onPrepare, then
 * onFail. Nothing is kept in QQTokenKeeper; logout() empties it.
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
		listener.onFail(new IllegalStateException("QQ is not installed"));
	}

	public void logout() {
		QQTokenKeeper.getInstances(activity).clear();
	}
}
