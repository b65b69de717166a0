/*
 * Describes two request ids for the HTTP client: url joins a base address picked by
 * UrlConfigManager.currentState to a path per id. type and auth return 2 for DR_01 and DR_02 and 0
 * for any other id, and isCache is always false.
 */
package unnamed;

import com.l99.firsttime.app.urlconfig.UrlConfigManager;
import com.l99.firsttime.base.httpclient.IApi;
import com.l99.firsttime.utils.IpConfigUtil;

public class DrApi implements IApi {
	public final static int DR_01 = 0x1;
	public final static int DR_02 = 0x2;

	private final static int NONE = 0x0;

	private static class DrApiHolder {
		private static final DrApi instance = new DrApi();
	}

	public static DrApi getInstance() {
		return DrApiHolder.instance;
	}

	@Override
	public String url(int api) {
		StringBuilder url = new StringBuilder();
		// State 3 builds the base from the IP-config host plus "/firsttime/rest/"; a state outside
		// 1 to 3 leaves it empty, and an unknown id appends no path.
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
		switch (api) {
		case DR_01:
			url.append("d/r/01");
			break;
		case DR_02:
			url.append("d/r/02");
			break;
		}
		return url.toString();
	}

	@Override
	public byte type(int api) {
		byte type = 0;
		switch (api) {
		case DR_01:
			type = 2;
			break;
		case DR_02:
			type = 2;
			break;
		}
		return type;
	}

	@Override
	public byte auth(int api) {
		byte auth = 0;
		switch (api) {
		case DR_01:
			auth = 2;
			break;
		case DR_02:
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
