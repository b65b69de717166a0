package com.l99.firsttime.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.InputMethodManager;

import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.business.activity.lockpattern.GestureLockSettings;
import com.l99.firsttime.business.activity.lockpattern.UnlockGesturePasswordActivity;
import com.l99.firsttime.support.ConfigWrapper;

/**
 * Base of the app's screens. Each time one comes to the front it puts the gesture lock over it
 * when the lock is on and armed (by the splash, the screen going off or the home key).
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onResume() {
        super.onResume();
        if (needShowGestureLock()) {
            // An unlock screen already in the task is brought back instead of stacking a second.
            Intent intent = new Intent(this, UnlockGesturePasswordActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    }

    /**
     * "lock_clear" is set while the unlock screen has sent the user to log in instead; that login
     * drops the lock, so it must not be locked again meanwhile.
     */
    private boolean needShowGestureLock() {
        return GestureLockSettings.getGestureProperty() && GestureLockSettings.needShowGesture()
                && !ConfigWrapper.get("lock_clear", false)
                && DoveboxApp.getInstance().getLockPatternUtils().savedPatternExists();
    }

    /**
     * 隐藏软键盘; only when a view holds the focus, since the window token comes from it.
     */
    public void hideIM() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm && null != getCurrentFocus()) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Returns "" instead of throwing when the activity is null.
     */
    public String getString(Activity activity, int resId) {
        return (activity != null) ? activity.getString(resId) : "";
    }
}
