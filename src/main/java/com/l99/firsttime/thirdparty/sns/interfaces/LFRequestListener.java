package com.l99.firsttime.thirdparty.sns.interfaces;

/**
 * How a third-party sign-in went: onPrepare when it starts, then onSuccess with the access token or
 * onFail, where a null exception means the user cancelled.
 */
public interface LFRequestListener {

	public void onPrepare();

	public void onSuccess(String token);

	public void onFail(Exception e);
}
