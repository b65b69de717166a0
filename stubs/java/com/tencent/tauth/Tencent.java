/*
 * Stand-in for the QQ SDK's com.tencent.tauth.Tencent (a sign-in and share service, not rebuilt
 * here; no registry serves it). By default it answers as a phone without QQ: a share ends in
 * onError. Only a test's call to setQQInstalled(true) lets a share complete (onComplete with an
 * empty JSON object). A sign-in (login) likewise ends in onError unless a test has set the answer
 * with setLoginAnswer. The listener is called on the caller's thread.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

public class Tencent {
	/** The error code of a share tried without QQ. */
	public static final int ERROR_NOT_INSTALLED = -6;
	private static boolean qqInstalled;
	private static JSONObject loginAnswer;

	private Tencent() {
	}

	/** For tests: whether QQ counts as installed. */
	public static void setQQInstalled(boolean installed) {
		qqInstalled = installed;
	}

	/**
	 * For tests: what a sign-in answers (openid, access_token, nickname, figureurl, gender), or
	 * null for a phone without QQ.
	 */
	public static void setLoginAnswer(JSONObject answer) {
		loginAnswer = answer;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		if (qqInstalled) {
			listener.onComplete(new JSONObject());
		} else {
			listener.onError(new UiError(ERROR_NOT_INSTALLED, "QQ is not installed", null));
		}
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		if (loginAnswer != null) {
			listener.onComplete(loginAnswer);
		} else {
			listener.onError(new UiError(ERROR_NOT_INSTALLED, "QQ is not installed", null));
		}
	}
}
