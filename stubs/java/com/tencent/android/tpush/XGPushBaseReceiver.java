/*
 * Stand-in for XG push's com.tencent.android.tpush.XGPushBaseReceiver (a push service, not rebuilt
 * here; no registry serves the SDK). There is no push server: a run or a test delivers a push by
 * sending a broadcast that this receiver turns into the matching callback.
 *
 * Action "com.tencent.android.tpush.action.PUSH_MESSAGE": onTextMessage, from the extras
 *   "title" (String) and "custom_content" (String).
 * Action "com.tencent.android.tpush.action.FEEDBACK": the extra "feedback_type" (String) chooses
 *   the callback, "error_code" (int, default 0) is its result:
 *   "register"   -> onRegisterResult
 *   "unregister" -> onUnregisterResult
 *   "set_tag"    -> onSetTagResult, with "tag" (String)
 *   "delete_tag" -> onDeleteTagResult, with "tag" (String)
 *   "clicked"    -> onNotifactionClickedResult, with "custom_content" (String) and "action_type"
 *                   (int, default 1: the notification was clicked)
 *   "showed"     -> onNotifactionShowedResult, with "msg_id" (long) and "content" (String)
 * XGPushManager.onActivityStarted reads "custom_content" and "action_type" from the started
 * activity's intent in the same way.
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
	static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
	static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
	static final String EXTRA_TITLE = "title";
	static final String EXTRA_CUSTOM_CONTENT = "custom_content";
	static final String EXTRA_FEEDBACK_TYPE = "feedback_type";
	static final String EXTRA_ERROR_CODE = "error_code";
	static final String EXTRA_TAG = "tag";
	static final String EXTRA_ACTION_TYPE = "action_type";
	static final String EXTRA_MSG_ID = "msg_id";
	static final String EXTRA_CONTENT = "content";
	static final int ACTION_TYPE_CLICKED = 1;

	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

	public abstract void onUnregisterResult(Context context, int errorCode);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt);

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
			onTextMessage(context, new XGPushTextMessage(intent.getStringExtra(EXTRA_TITLE),
					intent.getStringExtra(EXTRA_CUSTOM_CONTENT)));
			return;
		}
		if (!ACTION_FEEDBACK.equals(intent.getAction())) {
			return;
		}
		String type = intent.getStringExtra(EXTRA_FEEDBACK_TYPE);
		int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
		if ("register".equals(type)) {
			onRegisterResult(context, errorCode, new XGPushRegisterResult());
		} else if ("unregister".equals(type)) {
			onUnregisterResult(context, errorCode);
		} else if ("set_tag".equals(type)) {
			onSetTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG));
		} else if ("delete_tag".equals(type)) {
			onDeleteTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG));
		} else if ("clicked".equals(type)) {
			onNotifactionClickedResult(context, XGPushClickedResult.from(intent));
		} else if ("showed".equals(type)) {
			onNotifactionShowedResult(context, new XGPushShowedResult(intent.getLongExtra(EXTRA_MSG_ID, 0),
					intent.getStringExtra(EXTRA_CONTENT)));
		}
	}
}
