/*
 * Stand-in for XG push's com.tencent.android.tpush.XGPushTextMessage: a pushed message.
 */
package com.tencent.android.tpush;

/**
 * Carries a pushed message's title and custom content, which XGPushBaseReceiver reads from a
 * broadcast's extras.
 */
public class XGPushTextMessage {
	private final String title;
	private final String customContent;

	XGPushTextMessage(String title, String customContent) {
		this.title = title;
		this.customContent = customContent;
	}

	public String getTitle() {
		return title;
	}

	public String getCustomContent() {
		return customContent;
	}

	@Override
	public String toString() {
		return "XGPushTextMessage [title=" + title + ", customContent=" + customContent + "]";
	}
}
