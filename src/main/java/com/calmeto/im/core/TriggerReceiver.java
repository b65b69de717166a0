/*
 * Turns each broadcast it receives into a start of CoreService, reusing the intent. The intent has
 * no operation extra, so the service picks its mode again.
 */
package com.calmeto.im.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.Logger;

public class TriggerReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.d("TriggerReceiver " + intent.getAction());
		intent.setClass(context, CoreService.class);
		context.startService(intent);
	}
}
