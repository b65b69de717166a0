/*
 * Stand-in for Umeng's feedback com.umeng.fb.model.Reply: one message of a conversation.
 */
package com.umeng.fb.model;

public class Reply {
	private final String content;

	Reply(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
