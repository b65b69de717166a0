/*
 * Maps each request id of the app's REST API to what the HTTP client needs: url joins a base
 * address to a path per id, type and auth give a one-byte code per id, and isCache returns false
 * for every id. The base comes from the global UrlConfigManager.currentState, read on each url
 * call, so a state change applies to the next request. Callers use the single instance from
 * getInstance and pass one of the public int constants. Every constant value must differ, because
 * the same value in two case labels of one switch does not compile.
 */
package unnamed;

import com.l99.firsttime.app.urlconfig.UrlConfigManager;
import com.l99.firsttime.base.httpclient.IApi;
import com.l99.firsttime.utils.IpConfigUtil;

public class FirstTimeApi implements IApi {
	/**
	 * WITH_LIST_ALT has no case in url, type or auth, so it gets the bare base, type 0 and auth 1.
	 */
	public final static int WITH_LIST_ALT = 41;
	public final static int WITH_FT_DETAIL = 42;
	public final static int TOPIC_LIST = 43;
	public final static int TOPIC_CONTENT_TIME = 44;
	public final static int TOPIC_CONTENT_HOT = 45;
	public final static int TOPIC_CREATE = 46;
	public final static int TOPIC_SEARCH = 47;
	public final static int ADS_LIST =48;

	public final static int TOPIC_INDEX = 49;
	public final static int COMMENT_LIKE_LIST = 50;

	/**
	 * The sticker ids get type 1 for list, recommend and detail and 2 for unlock and the two use
	 * calls; none has an auth case, so each gets the default 1.
	 */
	public final static int STICKER_TYPE_LIST = 51;
	public final static int STICKER_RECOMMEND = 52;
	public final static int STICKER_TYPE_DETAIL = 53;
	public final static int STICKER_UNLOCK = 54;
	public final static int STICKER_USE_UPDATE = 55;
	public final static int STICKER_USE_REST = 56;
	public final static int COMMENT_DASHBOARD = 60;
	public final static int FRIEND_REQUEST_LIST = 61;
	public final static int FRIEND_MY = 62;
	public final static int FRIEND_DEL = 63;

	private final static int NONE = 0x0;

	/**
	 * The hex ids run from 0x1 to 0x17 plus 0x28, which is 40, just below the decimal ids 41 to 63
	 * above; new ids must not reuse any of these values.
	 */
	public final static int CONTENT_POST = 0x1;
	public final static int CONTENT_TIMELINE_MY = 0x2;
	public final static int CONTENT_TIMELINE_USER = 0xd;
	public final static int CONTENT_TIMELINE_PUBLIC = 0x3;
	/**
	 * 0x3e9 is 1001 and COMMENT_LIST's 0x3ea is 1002, well above every other id.
	 */
	public final static int CONTENT_TIMELINE_FRIEND = 0x3e9;
	public final static int PHOTO_UPLOAD = 0x4;
	public final static int AUDIO_UPLOAD = 0x5;
	public final static int VIDEO_UPLOAD = 0x6;
	public final static int CONTENT_TYPES = 0x7;
	public final static int CONTENT_VIEW = 0x8;
	public final static int CONTENT_DELETE = 0x9;
	public final static int CONTENT_EDIT = 0xa;
	public final static int REPORT_SAVE = 0xb;
	public final static int CONTENT_OPEN = 0xc;
	public final static int THIRD_SDK_LOGIN = 0xe;
	public final static int SERVER_CONFIG_PULL = 0xf;
	public final static int COMMENT_LIKE = 0x10;
	public final static int COMMENT_SEND = 0x11;
	public final static int COMMENT_LIST = 0x3ea;
	public final static int COMMENT_REPLY = 0x12;
	public final static int FRIEND_ADD = 0x13;
	public final static int FRIEND_SEARCH = 0x14;

	public final static int WITH_CREATE = 0x15;
	public final static int WITH_MANAGE = 0x16;
	public final static int WITH_TO_MANAGE = 0x17;
	
	public final static int WITH_QUERY_LIST = 0x28;

	/**
	 * Holder idiom: the instance is created once, when getInstance first touches this nested
	 * class, without explicit locking.
	 */
	private static class FirstTimeApiHolder {
		private static final FirstTimeApi instance = new FirstTimeApi();
	}

	public static FirstTimeApi getInstance() {
		return FirstTimeApiHolder.instance;
	}

	@Override
	public String url(int api) {
		StringBuilder url = new StringBuilder();
		// States 1 and 2 both use UrlConfigManager.FIRSTTIME_URL as is; state 3 adds
		// "/firsttime/rest/" to the IP-config host; any other state leaves the builder empty.
		// Example: in state 3, COMMENT_LIKE yields the IP-config host followed by
		// "/firsttime/rest/comment/like/v2".
		switch (UrlConfigManager.currentState) {
		case 1:
			url.append(UrlConfigManager.FIRSTTIME_URL);
			break;
		case 2:
			url.append(UrlConfigManager.FIRSTTIME_URL);
			break;
		case 3:
			url.append(IpConfigUtil.FIRSTTIME_URL).append(
					"/firsttime/rest/");
			break;
		}
		// Ids without a case append nothing, so the result is only the base.
		switch (api) {
		case CONTENT_POST:
			url.append("content/post");
			break;
		case CONTENT_TIMELINE_USER:
			url.append("content/timeline/user");
			break;
		case CONTENT_TIMELINE_MY:
			url.append("content/timeline/my");
			break;
		case CONTENT_TIMELINE_PUBLIC:
			url.append("content/timeline/public");
			break;
		case CONTENT_TIMELINE_FRIEND:
			url.append("content/timeline/friend");
			break;
		case PHOTO_UPLOAD:
			url.append("photo/upload");
			break;
		case AUDIO_UPLOAD:
			url.append("audio/upload");
			break;
		case VIDEO_UPLOAD:
			url.append("video/upload");
			break;
		case CONTENT_TYPES:
			url.append("content/types");
			break;
		case CONTENT_OPEN:
			url.append("content/open");
			break;
		case CONTENT_VIEW:
			url.append("content/view");
			break;
		case CONTENT_EDIT:
			url.append("content/edit");
			break;
		case CONTENT_DELETE:
			url.append("content/delete");
			break;
		case REPORT_SAVE:
			url.append("report/save");
			break;
		case THIRD_SDK_LOGIN:
			url.append("third/sdk/login");
			break;
		// SERVER_CONFIG_PULL discards the base built above and starts a new builder from
		// IpConfigUtil.IP_CONFIG_URL, so its address ignores currentState.
		case SERVER_CONFIG_PULL:
			url = new StringBuilder(IpConfigUtil.IP_CONFIG_URL).append(
					"/servercfg/pull");
			break;
		case COMMENT_LIKE:
			url.append("comment/like/v2");
			break;
		case COMMENT_SEND:
			url.append("comment/send/v2");
			break;
		case COMMENT_REPLY:
			url.append("comment/reply/v2");
			break;
		case COMMENT_LIST:
			url.append("comment/list");
			break;
		case FRIEND_SEARCH:
			url.append("friend/search");
			break;
		case FRIEND_ADD:
			url.append("friend/add/v2");
			break;
		case WITH_CREATE:
			url.append("with/createWith");
			break;
		case WITH_MANAGE:
			url.append("with/manageWith");
			break;
		case WITH_TO_MANAGE:
			url.append("with/toManageWith");
			break;
		case WITH_QUERY_LIST:
			url.append("with/queryWithList");
			break;
		case WITH_FT_DETAIL:
			url.append("with/queryFtConDetailInWith");
			break;
		case TOPIC_LIST:
			url.append("topic/list");
			break;
		case TOPIC_CONTENT_TIME:
			url.append("topic/content/list/time");
			break;
		case TOPIC_CONTENT_HOT:
			url.append("topic/content/list/hot");
			break;
		case TOPIC_CREATE:
			url.append("topic/create");
			break;
		case TOPIC_SEARCH:
			url.append("topic/search");
			break;
			case ADS_LIST:
				url.append("ads/list");
				break;
			case TOPIC_INDEX:
				url.append("topic/index");
				break;
			case COMMENT_LIKE_LIST:
				url.append("comment/like/list");
				break;
			case STICKER_TYPE_LIST:
				url.append("sticker/type/list");
				break;
			case STICKER_RECOMMEND:
				url.append("sticker/recommend");
				break;
			case STICKER_TYPE_DETAIL:
				url.append("sticker/type/detail");
				break;
			case STICKER_UNLOCK:
				url.append("sticker/unlock");
				break;
			case STICKER_USE_UPDATE:
				url.append("sticker/use/update");
				break;
			case STICKER_USE_REST:
				url.append("sticker/use/rest");
				break;
			case COMMENT_DASHBOARD:
				url.append("comment/dashboard");
				break;
			case FRIEND_REQUEST_LIST:
				url.append("friend/request/list");
				break;
			case FRIEND_MY:
				url.append("friend/my");
				break;
			// FRIEND_DEL is the last case, so it needs no break; a case added below it must first
			// put one here, or FRIEND_DEL would fall through and append that path too.
			case FRIEND_DEL:
				url.append("friend/del");

		}
		return url.toString();
	}

	/**
	 * Type code per id. Ids without a case, such as SERVER_CONFIG_PULL, return
	 * 0.
	 */
	@Override
	public byte type(int api) {
		// The code does not follow from the path name: CONTENT_VIEW and TOPIC_LIST give 1 while
		// CONTENT_POST and WITH_QUERY_LIST give 2, so set each new id's case by hand.
		byte type = 0;
		switch (api) {
		case CONTENT_POST:
			type = 2;
			break;
		case CONTENT_TIMELINE_USER:
			type = 1;
			break;
		case CONTENT_TIMELINE_MY:
			type = 1;
			break;
		case CONTENT_TIMELINE_PUBLIC:
			type = 1;
			break;
		case CONTENT_TIMELINE_FRIEND:
			type = 1;
			break;
		case PHOTO_UPLOAD:
			type = 2;
			break;
		case AUDIO_UPLOAD:
			type = 2;
			break;
		case VIDEO_UPLOAD:
			type = 2;
			break;
		case CONTENT_TYPES:
			type = 1;
			break;
		case CONTENT_VIEW:
			type = 1;
			break;
		case CONTENT_DELETE:
			type = 2;
			break;
		case CONTENT_EDIT:
			type = 2;
			break;
		case CONTENT_OPEN:
			type = 2;
			break;
		case THIRD_SDK_LOGIN:
			type = 2;
			break;
		case COMMENT_LIKE:
			type = 2;
			break;
		// COMMENT_SEND falls through to COMMENT_REPLY so both get 2; WITH_MANAGE and
		// WITH_FT_DETAIL below share a case the same way.
		case COMMENT_SEND:
		case COMMENT_REPLY:
			type = 2;
			break;
		case COMMENT_LIST:
			type = 1;
			break;
		case REPORT_SAVE:
			type = 2;
			break;
		case FRIEND_SEARCH:
			type = 2;
			break;
		case FRIEND_ADD:
			type = 2;
			break;
		case WITH_CREATE:
			type = 2;
			break;

		case WITH_MANAGE:
		case WITH_FT_DETAIL:
			type = 2;
			break;
		case WITH_TO_MANAGE:
			type = 2;
			break;
		case WITH_QUERY_LIST:
			type = 2;
			break;
		case TOPIC_LIST:
			type = 1;
			break;
		case TOPIC_CONTENT_TIME:
			type = 1;
			break;
		case TOPIC_CONTENT_HOT:
			type = 1;
			break;
		case TOPIC_CREATE:
			type = 2;
			break;
		case TOPIC_SEARCH:
			type = 2;
			break;
			case ADS_LIST:
				type = 1;
				break;
			case TOPIC_INDEX:
				type=1;
				break;
			case COMMENT_LIKE_LIST:
				type = 1;
				break;
			case STICKER_TYPE_LIST:
				type = 1;
				break;
			case STICKER_RECOMMEND:
				type = 1;
				break;
			case STICKER_TYPE_DETAIL:
				type = 1;
				break;
			case STICKER_UNLOCK:
				type = 2;
				break;
			case STICKER_USE_UPDATE:
				type = 2;
				break;
			case STICKER_USE_REST:
				type = 2;
				break;
			case COMMENT_DASHBOARD:
				type = 2;
				break;
			case FRIEND_REQUEST_LIST:
				type = 1;
				break;
			case FRIEND_MY:
				type = 1;
				break;
			case FRIEND_DEL:
				type = 2;
				break;
		}
		return type;
	}

	@Override
	public byte auth(int api) {
		// Unlike type, the default here is 1, so every id without a case, such as the sticker ids,
		// TOPIC_CREATE, ADS_LIST and SERVER_CONFIG_PULL, gets 1.
		byte auth = 1;
		switch (api) {
		case CONTENT_POST:
			auth = 2;
			break;
		case CONTENT_TIMELINE_USER:
			auth = 2;
			break;
		case CONTENT_TIMELINE_MY:
			auth = 2;
			break;
		// CONTENT_TIMELINE_PUBLIC returns 1 while the other three timeline ids return 2.
		case CONTENT_TIMELINE_PUBLIC:
			auth = 1;
			break;
		case CONTENT_TIMELINE_FRIEND:
			auth = 2;
			break;
		case PHOTO_UPLOAD:
			auth = 2;
			break;
		case AUDIO_UPLOAD:
			auth = 2;
			break;
		case VIDEO_UPLOAD:
			auth = 2;
			break;
		case CONTENT_TYPES:
			auth = 1;
			break;
		case CONTENT_VIEW:
			auth = 2;
			break;
		case CONTENT_DELETE:
			auth = 2;
			break;
		case CONTENT_EDIT:
			auth = 2;
			break;
		case CONTENT_OPEN:
			auth = 2;
			break;
		// THIRD_SDK_LOGIN, like CONTENT_TYPES above, returns 1, the same as the default.
		case THIRD_SDK_LOGIN:
			auth = 1;
			break;
		case COMMENT_LIKE:
			auth = 2;
			break;
		case COMMENT_SEND:
		case COMMENT_REPLY:
			auth = 2;
			break;
		case COMMENT_LIST:
			auth = 2;
			break;
		case REPORT_SAVE:
			auth = 2;
			break;
		case FRIEND_SEARCH:
			auth = 2;
			break;
		case FRIEND_ADD:
			auth = 2;
			break;
		case WITH_CREATE:
			auth = 2;
			break;
		case WITH_MANAGE:
		case WITH_FT_DETAIL:
			auth = 2;
			break;
		case WITH_TO_MANAGE:
			auth = 2;
			break;
		case WITH_QUERY_LIST:
			auth = 2;
			break;
		// TOPIC_LIST and COMMENT_DASHBOARD set 1 explicitly; the result would be the same without
		// these cases, since 1 is the default.
		case TOPIC_LIST:
			auth = 1;
			break;
		case COMMENT_DASHBOARD:
			auth = 1;
			break;
			case FRIEND_REQUEST_LIST:
				auth = 2;
				break;
			case FRIEND_MY:
				auth = 2;
				break;
			case FRIEND_DEL:
				auth = 2;
				break;
		}
		return auth;
	}

	@Override
	public boolean isCache(int api) {
		// Every id reports false, whatever its type or auth code.
		return false;
	}
}
