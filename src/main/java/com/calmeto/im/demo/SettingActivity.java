package com.calmeto.im.demo;

import android.app.Activity;

/**
 * 设置 - demo. MainActivity's "setting" button opens it. What it showed is not in this checkout,
 * and the app's business.activity.SettingActivity is not it (that one needs the app's Application
 * and resources), so it is an empty screen, as ConnServiceActivity is.
 */
public class SettingActivity extends Activity {
}
