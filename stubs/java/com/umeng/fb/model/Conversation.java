/*
 * Stand-in for Umeng's feedback com.umeng.fb.model.Conversation (a feedback service, not rebuilt
 * here): it keeps the user's replies in order. A sync "sends" the replies not sent yet and reports
 * them on the main looper; no developer reply ever arrives.
 */
package com.umeng.fb.model;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
	private final List<Reply> replies = new ArrayList<Reply>();
	private int sentCount;

	public interface SyncListener {
		public void onSendUserReply(List<Reply> replyList);

		public void onReceiveDevReply(List<DevReply> replyList);
	}

	public synchronized void addUserReply(String content) {
		replies.add(new Reply(content));
	}

	public synchronized List<Reply> getReplyList() {
		return replies;
	}

	public synchronized void sync(final SyncListener listener) {
		final List<Reply> sent = new ArrayList<Reply>(replies.subList(sentCount, replies.size()));
		sentCount = replies.size();
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onSendUserReply(sent);
					listener.onReceiveDevReply(new ArrayList<DevReply>());
				}
			});
		}
	}
}
