package com.l99.firsttime.support;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Starts activities: with or without extras (a null bundle adds none), for a result when a request
 * code is given, and with a transition when an animation is given (0 keeps the default).
 */
public class Start {

	/**
	 * Request codes are 0 or more, so this marks a start that wants no result.
	 */
	private static final int NO_REQUEST = -1;

	public static void start(Activity activity, Class<?> cls) {
		start(activity, cls, null, NO_REQUEST, 0, 0);
	}

	public static void start(Activity activity, Class<?> cls, Bundle bundle) {
		start(activity, cls, bundle, NO_REQUEST, 0, 0);
	}

	public static void start(Activity activity, Class<?> cls, int requestCode) {
		start(activity, cls, null, requestCode, 0, 0);
	}

	public static void start(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
		start(activity, cls, bundle, requestCode, 0, 0);
	}

	public static void start(Activity activity, Class<?> cls, int enterAnim, int exitAnim) {
		start(activity, cls, null, NO_REQUEST, enterAnim, exitAnim);
	}

	public static void start(Activity activity, Class<?> cls, Bundle bundle, int enterAnim, int exitAnim) {
		start(activity, cls, bundle, NO_REQUEST, enterAnim, exitAnim);
	}

	public static void start(Activity activity, Class<?> cls, int requestCode, int enterAnim, int exitAnim) {
		start(activity, cls, null, requestCode, enterAnim, exitAnim);
	}

	public static void start(Activity activity, Class<?> cls, Bundle bundle, int requestCode, int enterAnim,
			int exitAnim) {
		Intent intent = new Intent(activity, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		if (requestCode == NO_REQUEST) {
			activity.startActivity(intent);
		} else {
			activity.startActivityForResult(intent, requestCode);
		}
		if (enterAnim != 0 || exitAnim != 0) {
			activity.overridePendingTransition(enterAnim, exitAnim);
		}
	}

	public static void start(Fragment fragment, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(fragment.getActivity(), cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		fragment.startActivity(intent);
	}
}
