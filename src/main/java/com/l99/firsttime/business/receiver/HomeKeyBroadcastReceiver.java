/*
 * Watches the system's close-system-dialogs broadcast and, when its reason extra is the home key,
 * flags the gesture lock to be shown. onReceive only forwards the intent to
 * handleCloseSystemDialogs, which checks the action first and then the reason string. A
 * recent-apps reason is only logged, and any other action or reason does nothing.
 */
package com.l99.firsttime.business.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.l99.firsttime.business.activity.lockpattern.GestureLockSettings;

public class HomeKeyBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "HomeKeyBroadcastReceiver";
    private static final String EXTRA_REASON = "reason";
    private static final String HOME_KEY_REASON = "homekey";
    private static final String RECENT_APPS_REASON = "recentapps";

    @Override
    public void onReceive(Context context, Intent intent) {
        handleCloseSystemDialogs(intent);
    }

    private void handleCloseSystemDialogs(Intent intent) {
        String action = intent.getAction();
        // The reason extra may be null; calling equals on the constants means a missing extra
        // simply matches neither branch.
        String reason = intent.getStringExtra(EXTRA_REASON);
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            if (HOME_KEY_REASON.equals(reason)) {
                Log.d(TAG, "home key clicked...");
                //按下home键后需要显示手势密码
                GestureLockSettings.setGestureNeedShowOn();
            } else if (RECENT_APPS_REASON.equals(reason)) {
                Log.d(TAG, "home key long pressed...");
            }
        }
    }



}
