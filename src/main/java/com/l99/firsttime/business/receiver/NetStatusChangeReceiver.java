/*
 * Refreshes the friend cache whenever a connectivity-change broadcast finds the active network
 * available and on Wi-Fi. onReceive looks up the ConnectivityManager on every broadcast and stores
 * it and the active NetworkInfo in fields. It calls updateFriends only in the Wi-Fi case, so
 * mobile data or no connection is ignored.
 */
package com.l99.firsttime.business.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import unnamed.FriendCache;

public class NetStatusChangeReceiver extends BroadcastReceiver {
    private String TAG = "NetStatusChangeReceiver";

    private ConnectivityManager connectivityManager;
    private NetworkInfo activeNetworkInfo;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            Log.d(TAG, "网络状态已经改变");
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is active, so the null check must
            // come before the availability and type checks.
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    Log.d(TAG, "切换到WiFi");
                    updateFriends(context);
                }
            }
        }
    }

    /**
     * wifi切换事件刷新好友列表
     * 
     * @param context
     */
    private void updateFriends(Context context) {
        try {
            // Any exception from the refresh is swallowed, so a failing update cannot escape
            // onReceive.
            FriendCache.updataFriend(context, null);
        } catch (Exception e) {
        }
    }

}
