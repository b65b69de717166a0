/*
 * Stand-in for the QQ SDK's com.tencent.tauth.IUiListener: how a QQ request ended.
 */
package com.tencent.tauth;

public interface IUiListener {
	public void onComplete(Object response);

	public void onError(UiError e);

	public void onCancel();
}
