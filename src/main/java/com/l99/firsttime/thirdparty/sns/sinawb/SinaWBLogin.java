package com.l99.firsttime.thirdparty.sns.sinawb;

import android.app.Activity;
import android.content.Intent;

import com.l99.firsttime.thirdparty.sns.interfaces.LFRequestListener;

/**
 * Sina Weibo sign-in. Stand-in: Weibo's sign-in is an outside service that this build does not
 * rebuild, and the Weibo SDK stand-in has no sign-in call, so auth() answers as a phone without
 * Weibo: onPrepare, then onFail. No sign-in screen is started, so no result comes back to
 * onActivityResult, and nothing is kept in SinaWBTokenKeeper.
 */
public class SinaWBLogin {

	private final LFRequestListener listener;

	public SinaWBLogin(Activity activity, LFRequestListener listener) {
		this.listener = listener;
	}

	public void auth() {
		listener.onPrepare();
		listener.onFail(new IllegalStateException("Weibo is not installed"));
	}

	/**
	 * Hosts pass every activity result on; none belongs to this sign-in.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
