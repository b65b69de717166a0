/*
 * Parses push-message URIs into URIEntity records. The authority becomes the controller, the first
 * path segment becomes the behavior, and each query parameter goes into a map. The type is matched
 * from the controller, then from the behavior, and otherwise falls back to WEBPAGE with its value
 * set to the controller. MSG_TYPE constants are singletons, so that value is state shared by every
 * entity holding WEBPAGE.
 */
package com.l99.firsttime.utils;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class FTPushMsgUtils {

	private static final String ID_COMMENT_LIKE_MSG = "msgn";// 评论,赞点对我的微博
	private static final String ID_FRIENDS_UPDATE = "friendsupdate";// 好友发布,更新微博
	private static final String ID_FRIENDS_REQUEST = "friendadd";// 好友注册,搜索出现,要求听语
	// 单个声音内容推送
	private static final String ID_SINGLE_CONTENT_PUSH = "content";// 个人声音
	private static final String ID_SINGLE_TOPIC_PUSH = "topic";// 话题单个

	private static final String ID_WEBPAGE = "*";// 网页用*开头来标识
	// 网页地址推送
	private static final String ID_WEBURL = "weburl";

	private static final String ID_SECY_MSG = "secy";// 听媒君消息

	private static final String ID_PERSONAL_SPACE = "space";// 个人空间

	public static final String INTENT_JUMP_FROM = "ijf";// Intent Jump From
														// 相关页面跳转标志
	public static final String INTENT_JUMP_FROM_MSG_PUSH = "ijfmp";// Intent
																	// Jump
																	// From
																	// from
																	// Message
																	// push来源

	public static final URIEntity EMPTY = new URIEntity();

	@SuppressLint("NewApi")
	public static URIEntity parseURIEntity(String source) {
		URIEntity ret;
		try {
			Uri uri = Uri.parse(source);
			ret = new URIEntity();
			ret.scheme = uri.getScheme();
			ret.controller = uri.getAuthority();
			ret.segments = uri.getPathSegments();
			if (ret.segments != null && !ret.segments.isEmpty()) {
				ret.behavior = ret.segments.get(0);
			}
			Set<String> querySet = null;
			// API level 11 added getQueryParameterNames; older devices use the local fallback
			// below.
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				querySet = uri.getQueryParameterNames();
			} else {
				querySet = getQueryParameterNames(uri);
			}
			if (querySet != null && querySet.size() > 0) {
				Iterator<String> querys = querySet.iterator();
				while (querys.hasNext()) {
					String k = querys.next();
					// getQueryParameter returns the decoded first value, so "id=1&id=2" stores
					// only "1".
					String v = uri.getQueryParameter(k);
					ret.parameters.put(k, v);
				}
			}
			try {
				ret.type = parseMsgType(ret.controller.toLowerCase(Locale.CHINA).trim());
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (ret.type == null) {
					ret.type = parseMsgType(ret.behavior.toLowerCase(Locale.CHINA).trim());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (ret.type == null) {// 或许是网页或者WEBURL
				ret.type = MSG_TYPE.WEBPAGE;
				// Changes the single WEBPAGE constant, so its value is the controller of whichever
				// URI last fell through to here.
				ret.type.setValue(ret.controller);
			}
		} catch (Exception e) {
			// Uri.parse没解析出来
			Log.e("FTPushMsgUtils", e.getMessage());
			// EMPTY is one shared instance with null fields and an empty parameter map.
			ret = EMPTY;
		}
		return ret;
	}

	public static class URIEntity {
		public String scheme;
		public String controller;
		public String behavior;
		public List<String> segments;
		public HashMap<String, String> parameters = new HashMap<String, String>();
		public MSG_TYPE type;

		@Override
		public String toString() {
			return "URIEntity [scheme=" + scheme + ", controller=" + controller
					+ ", behavior=" + behavior + ", segments=" + segments
					+ ", parameters=" + parameters + ", type=" + type
					+ "]";
		}

	}

	/**
	 * Compares exactly and case-sensitively against the id strings. Null or unknown input returns
	 * null, and no input maps to WEBPAGE.
	 */
	public static MSG_TYPE parseMsgType(String msgType) {
		MSG_TYPE msgTypeEnum = null;
		if (ID_FRIENDS_REQUEST.equals(msgType)) {
			msgTypeEnum = MSG_TYPE.FRIENDADD;
		} else if (ID_COMMENT_LIKE_MSG.equals(msgType)) {
			msgTypeEnum = MSG_TYPE.MSGN;
		} else if (ID_FRIENDS_UPDATE.equals(msgType)) {
			msgTypeEnum = MSG_TYPE.FRIENDSUPDATE;
		} else if (ID_SINGLE_TOPIC_PUSH.equals(msgType)) {
			msgTypeEnum = MSG_TYPE.TOPIC;
		} else if (ID_SINGLE_CONTENT_PUSH.equals(msgType)) {
			msgTypeEnum = MSG_TYPE.CONTENT;
		} else if (ID_SECY_MSG.equals(msgType)) {
			msgTypeEnum = MSG_TYPE.SECYMSG;
		} else if (ID_PERSONAL_SPACE.equals(msgType)) {
			msgTypeEnum = MSG_TYPE.PERSONALSPACE;
		} else if (ID_WEBURL.equals(msgType)) {
			msgTypeEnum = MSG_TYPE.WEBURL;
		}
		return msgTypeEnum;
	}

	public enum MSG_TYPE {
		FRIENDADD(ID_FRIENDS_REQUEST), MSGN(ID_COMMENT_LIKE_MSG), FRIENDSUPDATE(
				ID_FRIENDS_UPDATE), TOPIC(ID_SINGLE_TOPIC_PUSH), WEBPAGE(
				ID_WEBPAGE), CONTENT(ID_SINGLE_CONTENT_PUSH), SECYMSG(
				ID_SECY_MSG), PERSONALSPACE(ID_PERSONAL_SPACE), WEBURL(ID_WEBURL);

		MSG_TYPE(String value) {
			this.value = value;
		}

		String value;

		public String getValue() {
			return value;
		}

		/**
		 * Only WEBPAGE accepts a new value; the other constants keep their fixed id.
		 */
		public void setValue(String value) {
			if (this == WEBPAGE) {
				this.value = value;
			}
		}

		@Override
		public String toString() {
			return getValue();
		}
	}

	// Fallback for API levels below 11, which lack Uri#getQueryParameterNames()
	private static Set<String> getQueryParameterNames(Uri _uri) {
		// Splits the encoded query on '&' and keeps each pair's text before '=', decoded and in
		// first-seen order. For example, "a=1&b&c=3" gives {a, b, c}, and a trailing '&' adds
		// nothing.
		String query = _uri.getEncodedQuery();
		if (query == null) {
			return Collections.emptySet();
		}

		Set<String> names = new LinkedHashSet<String>();
		int start = 0;
		do {
			int next = query.indexOf('&', start);
			int end = (next == -1) ? query.length() : next;

			int separator = query.indexOf('=', start);
			// An '=' found past this pair's end belongs to a later pair, so the whole pair is
			// taken as a name with no value.
			if (separator > end || separator == -1) {
				separator = end;
			}

			String name = query.substring(start, separator);
			names.add(Uri.decode(name));

			// Move start to end of name.
			start = end + 1;
		} while (start < query.length());

		return Collections.unmodifiableSet(names);
	}
}
