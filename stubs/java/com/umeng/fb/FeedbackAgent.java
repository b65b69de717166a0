/*
 * Stand-in for Umeng's feedback SDK com.umeng.fb.FeedbackAgent (a feedback service, not rebuilt
 * here): the default conversation and the user's details are kept for the life of the process;
 * nothing leaves the device and no developer ever answers.
 */
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {
	private static final Conversation defaultConversation = new Conversation();
	private static UserInfo userInfo;

	public FeedbackAgent(Context context) {
	}

	public Conversation getDefaultConversation() {
		return defaultConversation;
	}

	public void sync() {
		defaultConversation.sync(null);
	}

	/** Null until setUserInfo is called. */
	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo info) {
		userInfo = info;
	}
}
