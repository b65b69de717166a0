package unnamed;

import com.l99.firsttime.app.urlconfig.UrlConfigManager;
import com.l99.firsttime.base.httpclient.IApi;
import com.l99.firsttime.utils.IpConfigUtil;

/**
 * The account calls (register, login, profile, settings, SMS check) and the notification list, on
 * the DoveBox server. Same layout as FirstTimeApi; where ApiEndpoints has the same call, the path
 * is its path.
 */
public class ProfileUrls implements IApi {
	public final static int REGISTER = 0x1;
	public final static int LOGIN = 0x2;
	public final static int NAME_UPDATE = 0x3;
	public final static int PASSWORD_UPDATE = 0x4;
	public final static int SEARCH_USER = 0x5;
	public final static int VERIFY_CODE_SEND = 0xb;
	public final static int VERIFY_CODE_CHECK = 0xc;
	public final static int NOTIFY_LIST = 602;
	public final static int ACTIVITY_INFO = 1006;

	private static class ProfileUrlsHolder {
		private static final ProfileUrls instance = new ProfileUrls();
	}

	public static ProfileUrls getInstance() {
		return ProfileUrlsHolder.instance;
	}

	/**
	 * State 1 takes UrlConfigManager.DOVEBOX_URL, which ends with "/"; states 2 and 3 take
	 * IpConfigUtil.DOVEBOX_URL (from doveboxIpList) plus "/", as ApiEndpoints does for NYX.
	 */
	@Override
	public String url(int api) {
		StringBuilder url = new StringBuilder();
		switch (UrlConfigManager.currentState) {
		case 1:
			url.append(UrlConfigManager.DOVEBOX_URL);
			break;
		case 2:
		case 3:
			url.append(IpConfigUtil.DOVEBOX_URL).append("/");
			break;
		}
		switch (api) {
		case REGISTER:
			url.append("accountManager/register");
			break;
		case LOGIN:
			url.append("accountManager/login");
			break;
		case NAME_UPDATE:
			url.append("account/name/update");
			break;
		case PASSWORD_UPDATE:
			url.append("account/password/update");
			break;
		case SEARCH_USER:
			url.append("user/search");
			break;
		case VERIFY_CODE_SEND:
			url.append("account/verify/send");
			break;
		case VERIFY_CODE_CHECK:
			url.append("account/verify/check");
			break;
		case NOTIFY_LIST:
			url.append("notify/list");
			break;
		case ACTIVITY_INFO:
			url.append("activity/switch");
			break;
		}
		return url.toString();
	}

	/**
	 * The look-ups are GET; every other call is POST.
	 */
	@Override
	public byte type(int api) {
		byte type = 0;
		switch (api) {
		case SEARCH_USER:
		case NOTIFY_LIST:
		case ACTIVITY_INFO:
			type = 1;
			break;
		case REGISTER:
		case LOGIN:
		case NAME_UPDATE:
		case PASSWORD_UPDATE:
		case VERIFY_CODE_SEND:
		case VERIFY_CODE_CHECK:
			type = 2;
			break;
		}
		return type;
	}

	/**
	 * Only register, login and the activity switch go without the user's authorization.
	 */
	@Override
	public byte auth(int api) {
		byte auth = 1;
		switch (api) {
		case NAME_UPDATE:
		case PASSWORD_UPDATE:
		case SEARCH_USER:
		case VERIFY_CODE_SEND:
		case VERIFY_CODE_CHECK:
		case NOTIFY_LIST:
			auth = 2;
			break;
		}
		return auth;
	}

	@Override
	public boolean isCache(int api) {
		return false;
	}
}
