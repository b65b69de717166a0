/*
 * Persists two integers in private shared preferences: the app's exit state, read by CoreService
 * when the app is off, and the operation of the pending wakeup alarm, which is 0 when none is
 * pending. Writes use commit, so they complete before returning.
 */
package com.calmeto.im.core;

import android.content.Context;
import android.content.SharedPreferences;

public class CorePreferences {
    /**
     * Exit states; any other value, including the default 0, makes CoreService exit.
     */
    public static final int STATE_RESUMABLE = 1;
    public static final int STATE_LONG_RETRY = 2;
    public static final int STATE_STOPPED = 3;

    private static SharedPreferences prefs;

    CorePreferences(Context context) {
        prefs = context.getSharedPreferences("calmeto_im_core", Context.MODE_PRIVATE);
    }

    void saveExitState(int status) {
        prefs.edit().putInt("exit_state", status).commit();
    }

    int getExitState() {
        return prefs.getInt("exit_state", 0);
    }

    synchronized void saveCoreOperation(int operation) {
        prefs.edit().putInt("core_operation", operation).commit();
    }

    synchronized int getCoreOperation() {
        return prefs.getInt("core_operation", 0);
    }
}
