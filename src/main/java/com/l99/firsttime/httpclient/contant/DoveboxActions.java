/*
 * Action strings, each prefixed "dovebox_action_", for unread indicators, the latest view, adding
 * a friend, new messages, new muc messages and the not-friend case, plus the "index.broadnotify"
 * string and a "notify" key.
 */
package com.l99.firsttime.httpclient.contant;

public class DoveboxActions {
	public final static String ACTION_UPDATE_UNREAD_INDICATE = "dovebox_action_update_message_unread_indicate";
	public final static String ACTION_UPDATE_LATEST_VIEW = "dovebox_action_update_latest_view";

	public final static String ACTION_ADD_FRIEND = "dovebox_action_add_friend";

	public final static String ACTION_RECEIVE_NEW_MESSAGE = "dovebox_action_receive_new_message";
	public static final String ACTION_NOT_FRIEND = "dovebox_action_not_friend";

	public final static String ACTION_RECEIVE_NEW_MUC_MESSAGE = "dovebox_action_receive_new_muc_message";
	public final static String BROADNOTIFY_INDEX = "index.broadnotify";
	
	public static final String NOTIFY_KEY = "notify";

}
