/*
 * Stand-in for XG push's com.tencent.android.tpush.XGPushShowedResult: a push notification that
 * was shown.
 */
package com.tencent.android.tpush;

public class XGPushShowedResult {
	private final long msgId;
	private final String content;

	XGPushShowedResult(long msgId, String content) {
		this.msgId = msgId;
		this.content = content;
	}

	public long getMsgId() {
		return msgId;
	}

	public String getContent() {
		return content;
	}
}
