/*
 * Stand-in for the old WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory (a sign-in and share
 * service, not rebuilt here; no registry serves this package). By default it answers as a phone
 * without WeChat: support level 0, and registerApp, sendReq and handleIntent do nothing and
 * return false. Only a test's call to setWXAppSupportAPI (non-zero) makes WeChat "installed": then
 * registerApp and sendReq return true, sendReq keeps the request for lastSent, and handleIntent
 * turns the intent WeChat would send into the matching callback:
 *   int extra "wx_errcode"       -> onResp, with a BaseResp of that errCode;
 *   String extra "wx_ext_info"   -> onReq, with a ShowMessageFromWX.Req whose message holds a
 *                                   WXAppExtendObject with that extInfo.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {
	private static final String EXTRA_ERR_CODE = "wx_errcode";
	private static final String EXTRA_EXT_INFO = "wx_ext_info";
	private static int supportAPI;
	private static BaseReq lastSent;

	/** For tests: the support level of an installed WeChat; 0 means not installed. */
	public static void setWXAppSupportAPI(int api) {
		supportAPI = api;
	}

	/** For tests: the last request sent to an installed WeChat, or null. */
	public static BaseReq lastSent() {
		return lastSent;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return supportAPI != 0;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (supportAPI != 0) {
					lastSent = req;
				}
				return supportAPI != 0;
			}

			@Override
			public int getWXAppSupportAPI() {
				return supportAPI;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (supportAPI == 0 || intent == null) {
					return false;
				}
				if (intent.hasExtra(EXTRA_ERR_CODE)) {
					BaseResp resp = new BaseResp();
					resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
					handler.onResp(resp);
					return true;
				}
				if (intent.hasExtra(EXTRA_EXT_INFO)) {
					WXAppExtendObject object = new WXAppExtendObject();
					object.extInfo = intent.getStringExtra(EXTRA_EXT_INFO);
					ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
					req.message = new WXMediaMessage(object);
					handler.onReq(req);
					return true;
				}
				return false;
			}
		};
	}
}
