/*
 * Broadcast receiver that, for each intent it receives, creates a WXAPI instance and registers
 * this app under the ShareConstants app ID.
 */
package com.l99.firsttime.wxapi.wxshare;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 将该app注册到微信
        WXAPIFactory.createWXAPI(context, null).registerApp(ShareConstants.APP_ID);
    }
}
