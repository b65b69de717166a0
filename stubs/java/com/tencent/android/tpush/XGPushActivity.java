/*
 * Stand-in for XG push's com.tencent.android.tpush.XGPushActivity, the SDK's own activity; the
 * app only enables it as a component.
 */
package com.tencent.android.tpush;

import android.app.Activity;

public class XGPushActivity extends Activity {
}
