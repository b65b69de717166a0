/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent pass the launching intent to the shared
 * ShareUtil.api, which calls onReq for a message opened from WeChat or onResp for a share result;
 * both handlers then finish the activity. onReq opens MainActivity with the referenced dashboard
 * id, while onResp shows a toast with the outcome and sends a local broadcast on success. Pause
 * and resume are reported to MobclickAgent.
 */
package com.l99.firsttime.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.l99.firsttime.R;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.app.log.LogUtil;
import com.l99.firsttime.business.activity.MainActivity;
import com.l99.firsttime.support.Start;
import com.l99.firsttime.utils.ShareUtil;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.ShowMessageFromWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.umeng.analytics.MobclickAgent;

import unnamed.FtLog;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	};

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FtLog.e("l99", "WXEntryActivity ---- ");
		
		// The API object lives in ShareUtil and is created here only if it is still null.
		if (ShareUtil.api == null) {
			ShareUtil.api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WEIXIN_APP_ID");
		}
		ShareUtil.api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see this one rather than the one
		// that started the activity.
		setIntent(intent);
		ShareUtil.api.handleIntent(intent, this);
		FtLog.v("l99", "onNewIntent ...........");
	}

	@Override
	public void onReq(BaseReq req) {
		FtLog.v("l99", "onReq ...........");
		switch (req.getType()) {
		case 4: // show message from WeChat
			String dashboardId = "";
			WXMediaMessage wxMsg = ((ShowMessageFromWX.Req)req).message;		
			WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;			
			dashboardId = obj.extInfo;
			// extInfo is expected in key=value form, and the second '='-separated piece is kept,
			// so "id=123" gives "123". A null or empty value is passed on unchanged.
			if(dashboardId != null && !dashboardId.equals("")){
				String arrdashboard[] = dashboardId.split("=");
				dashboardId = arrdashboard[1];
			}
			
			Bundle extras = new Bundle();
			extras.putString("weixin", "weixin");
			extras.putString("dashboardId", dashboardId);
			// The extras carry a weixin marker and the dashboard id to MainActivity.
			Start.start(this, MainActivity.class, extras,
					R.anim.slide_in_from_left, R.anim.slide_out_to_right);
			LogUtil.logSyn(LogUtil.EventType.CONTENT, "share", dashboardId);			
			break;
		default:
			break;
		}
		// Finishes for every request type, so the activity does not stay open after handing off.
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		int result = 0;
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_success;
			// Only success is broadcast, through LocalBroadcastManager, so only receivers inside
			// this app registered for this action see it.
			LocalBroadcastManager.getInstance(DoveboxApp.getInstance())
					.sendBroadcast(
							new Intent("com.l99.firsttime.WEIXIN_SHARE_SUCCESS_ACTION"));
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}
		// The toast uses the application context so it stays valid after this activity finishes.
		Toast.makeText(DoveboxApp.getInstance(), result, Toast.LENGTH_SHORT)
				.show();
		finish();
	}
}
