/*
 * Arms the gesture lock after the screen has been off for at least five seconds. On screen-off it
 * saves the current time under screenOffTime in ConfigWrapper. On screen-on it compares that time
 * with now and either calls GestureLockSettings.setGestureNeedShowOn or removes the saved key. The
 * check is only meaningful when the broadcasts arrive in off-then-on order.
 */
package com.l99.firsttime.business.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.l99.firsttime.business.activity.lockpattern.GestureLockSettings;
import com.l99.firsttime.support.ConfigWrapper;

/**
 * 息屏切换受到通知手势密码开启的广播接收器
 * 
 * 
 */
public class ScreenStateReceiver extends BroadcastReceiver {

    /**
     * Threshold in milliseconds; the comparison uses >=, so a screen that was off for exactly 5000
     * ms counts as long enough.
     */
    private long screenOffThresholdMillis = 5000;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            //开屏之后判断屏幕关闭的时间是否超过一定范围，如果是则显示手势密码
            if (isScreenOffLongEnough()) {
                GestureLockSettings.setGestureNeedShowOn();
            } else {
                clearScreenOffTime();
            }
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            // Screen-off only stores the time. Screen-on arms the gesture lock when the screen was
            // off long enough.
            recordScreenOffTime();
        }
    }


    /**
     * 记录屏幕关闭的时间
     */
    private void recordScreenOffTime() {
        ConfigWrapper.put("screenOffTime", System.currentTimeMillis());
        ConfigWrapper.commit();
    }

    /**
     * 清除屏幕关闭时的时间
     */
    private void clearScreenOffTime() {
        ConfigWrapper.remove("screenOffTime");
        ConfigWrapper.commit();
    }


    /**
     * 判断关屏的时间是否超过设定值
     */
    private boolean isScreenOffLongEnough() {
        long timeNow = System.currentTimeMillis();
        // With no stored time the default is now, which gives a difference of 0; since 0 is below
        // 5000, a missing record does not trigger the lock.
        long screenOffTime = ConfigWrapper.get("screenOffTime", timeNow);
        return timeNow - screenOffTime >= screenOffThresholdMillis;
    }
}
