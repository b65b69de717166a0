/*
 * Toast helpers: one no-network toast that is reused across calls, and a short text toast for any
 * message.
 */
package com.l99.firsttime.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.l99.firsttime.R;

public class ToastUtils {

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that first loads
     * this class.
     */
    private static Handler toastHandler = new Handler();
    /**
     * Built with the context of the first call and reused on every later call.
     */
    private static Toast netErrorTip = null;

    @SuppressLint("ShowToast")
    public static final void showNetUnvailableTip(Context context) {
        if (netErrorTip != null) {
            netErrorTip.cancel();
        } else {
            netErrorTip = Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT);
        }
        toastHandler.post(new Runnable() {
            public void run() {
                netErrorTip.show();
            }
        });
    }

    public static void ToastPhoto(final Context context, final int modify_tips_notice) {
    }

    /**
     * A null context is skipped silently.
     */
    public static void ToastMsg(final Context context, final String status) {
        if (context != null)
            Toast.makeText(context, status, Toast.LENGTH_SHORT).show();
    }
}
