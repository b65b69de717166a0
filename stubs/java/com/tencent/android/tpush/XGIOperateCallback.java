/*
 * Stand-in for XG push's com.tencent.android.tpush.XGIOperateCallback: the answer to a
 * registration call.
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {
	public void onSuccess(Object data, int flag);

	public void onFail(Object data, int errCode, String msg);
}
