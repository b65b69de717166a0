/*
 * Stand-in for XG push's com.tencent.android.tpush.XGPushClickedResult: what was done with a
 * shown push notification, read from an intent's extras (see XGPushBaseReceiver).
 */
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushClickedResult {
	private final String customContent;
	private final int actionType;

	private XGPushClickedResult(String customContent, int actionType) {
		this.customContent = customContent;
		this.actionType = actionType;
	}

	static XGPushClickedResult from(Intent intent) {
		return new XGPushClickedResult(intent.getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT),
				intent.getIntExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, XGPushBaseReceiver.ACTION_TYPE_CLICKED));
	}

	public String getCustomContent() {
		return customContent;
	}

	/** 1 when the notification was clicked. */
	public int getNotificationActionType() {
		return actionType;
	}

	@Override
	public String toString() {
		return "XGPushClickedResult [customContent=" + customContent + ", actionType=" + actionType + "]";
	}
}
