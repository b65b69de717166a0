/*
 * Stand-in for the old WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPI; WXAPIFactory says how it
 * answers.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
	public boolean registerApp(String appId);

	public boolean sendReq(BaseReq req);

	/** 0 when WeChat is not installed. */
	public int getWXAppSupportAPI();

	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
