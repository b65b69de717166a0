/*
 * Stand-in for XG push's com.tencent.android.tpush.XGPushReceiver, the SDK's own receiver; the
 * app only enables it as a component, and there is no SDK traffic for it to handle.
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class XGPushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
