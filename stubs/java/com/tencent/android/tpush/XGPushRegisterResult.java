/*
 * Stand-in for XG push's com.tencent.android.tpush.XGPushRegisterResult: the outcome of a
 * registration, handed to XGPushBaseReceiver.onRegisterResult (its error code says how it went).
 */
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
