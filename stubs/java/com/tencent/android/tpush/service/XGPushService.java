/*
 * Stand-in for XG push's com.tencent.android.tpush.service.XGPushService, the SDK's connection
 * service: the app starts it after registering; with no push server it holds no connection.
 */
package com.tencent.android.tpush.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class XGPushService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
