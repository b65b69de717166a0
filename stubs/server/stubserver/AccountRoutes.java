/*
 * Stand-in for the app's backend server (not the real service): config, device registration,
 * accounts, friends and notifications. The ProfileUrls paths are the ones this stand-in chose
 * (the app's class names none): 1 accountManager/register, 2 accountManager/login,
 * 3 account/name/update, 4 account/password/update, 5 user/search (or user/get),
 * 11 account/verify/send, 12 account/verify/check, 602 notify/list.
 */
package stubserver;

import static stubserver.StubServer.date;
import static stubserver.StubServer.map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import stubserver.Store.Notify;
import stubserver.Store.User;

class AccountRoutes {

	static void register(StubServer s) {
		s.route(r -> r.server.ipConfig(), "servercfg/pull");
		s.route(AccountRoutes::deviceId, "d/r/01");
		s.route(AccountRoutes::deviceDone, "d/r/02");
		s.route(AccountRoutes::register, "accountManager/register");
		// content/rest/user/login: the IM demo's login (LoginActivity), the same form
		s.route(AccountRoutes::login, "accountManager/login", "content/rest/user/login");
		s.route(AccountRoutes::thirdLogin, "third/sdk/login");
		s.route(AccountRoutes::profile, "user/search", "user/get");
		s.route(AccountRoutes::rename, "account/name/update");
		s.route(AccountRoutes::password, "account/password/update");
		s.route(AccountRoutes::resendCode, "account/verify/send");
		s.route(AccountRoutes::checkCode, "account/verify/check");
		s.route(AccountRoutes::friends, "friend/my");
		s.route(AccountRoutes::requests, "friend/request/list");
		s.route(AccountRoutes::addFriend, "friend/add/v2");
		s.route(AccountRoutes::delFriend, "friend/del");
		s.route(AccountRoutes::search, "friend/search");
		s.route(AccountRoutes::notifies, "notify/list");
	}

	// ---- JSON shapes ----

	/** 0 none, 1 request pending (either way), 2 friends; one's own profile counts as 2. */
	static int relationship(User u, User viewer) {
		if (viewer == null) return 0;
		if (viewer == u || viewer.friends.contains(u.accountId)) return 2;
		return viewer.requestsIn.contains(u.accountId) || u.requestsIn.contains(viewer.accountId) ? 1 : 0;
	}

	/** Account: the short form inside contents and comments. */
	static Map<String, Object> account(User u, User viewer) {
		return map("account_id", u.accountId, "long_no", u.longNo, "name", u.name, "photo_path", u.photoPath,
				"relationship", relationship(u, viewer));
	}

	/** User / UserFull; the owner also gets the phone, e-mail and the auth secret as "password". */
	static Map<String, Object> user(User u, User viewer) {
		Map<String, Object> m = account(u, viewer);
		m.put("name_pinyin", u.name.matches("[A-Za-z].*") ? u.name.toLowerCase() : "");
		m.put("status", u.status);
		m.put("gender", u.gender);
		if (u == viewer) {
			m.put("password", u.secret);
			m.put("mobile_phone", u.phone);
			m.put("email", u.email);
		}
		return m;
	}

	static Map<String, Object> userData(User u, User viewer) {
		return map("user", user(u, viewer));
	}

	// ---- device registration (RgResponse) ----

	/**
	 * The app decrypts data.id with its hidden key table (TUtil, R.array.rr) into the sid. This
	 * stand-in does not know that cipher: id is a fresh random token, and the sid the app sends
	 * back is taken on trust. A device is keyed by the deviceId header or machine_code.
	 */
	private static Object deviceId(Req r) throws Fail {
		String device = device(r);
		Integer n = r.store.deviceIds.get(device);
		r.store.deviceIds.put(device, n == null ? 1 : n + 1);
		byte[] token = Store.newSecret().substring(0, 16).getBytes(StandardCharsets.US_ASCII);
		return map("reg", r.store.devices.contains(device), "id", Base64.getEncoder().encodeToString(token));
	}

	private static Object deviceDone(Req r) throws Fail {
		String device = device(r);
		JsonObject id = identification(r);
		if (!id.has("sid") || id.get("sid").getAsString().isEmpty() || !useDeviceId(r, device)) {
			throw new Fail(10006, "设备未登记");
		}
		r.store.devices.add(device);
		return map("reg", true, "id", "");
	}

	/** Takes one id handed out by d/r/01 to this device; false when there is none. */
	static boolean useDeviceId(Req r, String device) {
		Integer n = r.store.deviceIds.get(device);
		if (n == null || n == 0) return false;
		r.store.deviceIds.put(device, n - 1);
		return true;
	}

	static String device(Req r) throws Fail {
		String d = r.header("deviceId");
		if (d == null || d.isEmpty() || "null".equals(d)) d = r.str("machine_code");
		if (d.isEmpty()) d = identification(r).toString();
		return d;
	}

	/** data = Base64(UTF-8 JSON of the Identification). */
	private static JsonObject identification(Req r) throws Fail {
		try {
			String json = new String(Base64.getMimeDecoder().decode(r.str("data")), StandardCharsets.UTF_8);
			return new JsonParser().parse(json).getAsJsonObject();
		} catch (RuntimeException e) {
			throw new Fail(10002, "data 无效");
		}
	}

	// ---- accounts (DoveboxResponse, ThirdPartLoginResponse) ----

	/** auth_type 10 e-mail / 20 phone, auth_key, name, password, gender. Codes as RegisterFragment reads them. */
	private static Object register(Req r) throws Fail {
		boolean phone = r.i("auth_type", 20) == 20;
		String key = r.str("auth_key"), name = r.str("name"), password = r.p.get("password");
		if (name.isEmpty()) throw new Fail(11011, "昵称不能为空");
		if (!phone && !key.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(11012, "邮箱格式不正确");
		if (phone && !key.matches("1\\d{10}")) throw new Fail(11013, "手机号码不符合规范");
		if (password == null || password.length() < 6) throw new Fail(11014, "密码至少6位");
		if (!phone && r.store.byLogin(key) != null) throw new Fail(11015, "邮箱已被注册");
		if (phone && r.store.byLogin(key) != null) throw new Fail(11016, "手机号码已注册");
		User u = r.store.addUser(name, phone ? key : null, phone ? null : key, password);
		u.gender = r.i("gender", 0);
		if (phone) StubServer.sendSms(key);
		return userData(u, u);
	}

	/** username = phone, e-mail or long_no; clear password. */
	private static Object login(Req r) throws Fail {
		User u = r.store.byLogin(r.str("username"));
		if (u == null || u.password == null || !u.password.equals(r.p.get("password"))) {
			throw new Fail(11001, "账号或密码错误");
		}
		return userData(u, u);
	}

	/** Finds or makes the account of oauth_type + usercode; sign = MD5(oauth_type usercode username salt). */
	private static Object thirdLogin(Req r) throws Fail {
		String type = r.str("oauth_type"), code = r.str("usercode"), name = r.str("username");
		if (type.isEmpty() || code.isEmpty() || !r.str("sign").equalsIgnoreCase(md5(type + code + name + "SIGN_SALT_PLACEHOLDER"))) {
			throw new Fail(10006, "签名错误");
		}
		String key = type + ":" + code;
		for (User u : r.store.users.values()) {
			if (key.equals(u.oauthKey)) return userData(u, u);
		}
		User u = r.store.addUser(name.isEmpty() ? code : name, null, null, null);
		u.oauthKey = key;
		u.gender = r.i("gender", 0);
		return userData(u, u);
	}

	static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** target_id is the long_no when longno_flag is true, else the account id. */
	private static Object profile(Req r) throws Fail {
		long id = r.num("target_id", -1);
		User u = "false".equals(r.str("longno_flag")) ? r.store.byId(id) : r.store.byLongNo(id);
		if (u == null) throw new Fail(10001, "用户不存在");
		return userData(u, r.user);
	}

	private static Object rename(Req r) throws Fail {
		User me = r.me();
		if (r.str("username").isEmpty()) throw new Fail(10002, "昵称不能为空");
		me.name = r.str("username");
		return userData(me, me);
	}

	/** A new password gives a new secret, which the app stores as its password. */
	private static Object password(Req r) throws Fail {
		User me = r.me();
		String np = r.p.get("new_password");
		if (me.password != null && !me.password.equals(r.p.get("old_password"))) throw new Fail(11017, "原密码错误");
		if (np == null || np.length() < 6) throw new Fail(11014, "密码至少6位");
		if (np.equals(me.password)) throw new Fail(11015, "密码与原密码相同");
		me.password = np;
		me.secret = Store.newSecret();
		return userData(me, me);
	}

	private static Object resendCode(Req r) throws Fail {
		User me = r.me();
		if (me.phone == null) throw new Fail(11002, "没有手机号码");
		StubServer.sendSms(me.phone);
		return userData(me, me);
	}

	/** auth_key = the phone, rand_code = the SMS code; the account becomes verified (status 4). */
	private static Object checkCode(Req r) throws Fail {
		String phone = r.str("auth_key");
		User u = r.store.byLogin(phone);
		String code = StubServer.smsCode(phone);
		if (u == null || !phone.equals(u.phone)) throw new Fail(10001, "手机号码未注册");
		if (code == null || !code.equals(r.str("rand_code"))) throw new Fail(10006, "验证码不正确");
		u.status = 4;
		return userData(u, u);
	}

	// ---- friends (FriendsResponse, AddFriendResponse, FriendsSearchResponse) ----

	/** The page (from 1) of limit items; empty past the end. */
	private static <T> List<T> pageOf(List<T> all, int page, int limit) {
		int from = Math.min((page - 1) * limit, all.size());
		return all.subList(from, Math.min(from + limit, all.size()));
	}

	private static List<Object> users(Iterable<Long> ids, Req r) {
		List<Object> out = new ArrayList<Object>();
		for (long id : ids) {
			User u = r.store.byId(id);
			if (u != null) out.add(user(u, r.user));
		}
		return out;
	}

	/** Sorted by name_pinyin, names without a letter at the end, as the friend list groups them. */
	private static Object friends(Req r) throws Fail {
		List<Object> out = users(r.me().friends, r);
		Collections.sort(out, new Comparator<Object>() {
			public int compare(Object a, Object b) {
				String x = (String) ((Map<?, ?>) a).get("name_pinyin"), y = (String) ((Map<?, ?>) b).get("name_pinyin");
				return x.isEmpty() != y.isEmpty() ? (x.isEmpty() ? 1 : -1) : x.compareTo(y);
			}
		});
		return map("users", out);
	}

	/** Newest first, paged by startId (the page, from 1) and limit. */
	private static Object requests(Req r) throws Fail {
		List<Long> ids = new ArrayList<Long>(r.me().requestsIn);
		Collections.reverse(ids);
		int limit = Math.max(1, r.i("limit", 20)), page = Math.max(1, r.i("startId", 1));
		return map("users", users(pageOf(ids, page, limit), r));
	}

	/** targetId = account id. Asks, or accepts when the target asked first; friend_flag as relationship. */
	private static Object addFriend(Req r) throws Fail {
		User me = r.me(), u = r.store.byId(r.num("targetId", -1));
		if (u == null || u == me) throw new Fail(10002, "用户不存在");
		if (me.requestsIn.remove(u.accountId)) {
			me.friends.add(u.accountId);
			u.friends.add(me.accountId);
		} else if (!me.friends.contains(u.accountId)) {
			u.requestsIn.add(me.accountId);
		}
		return map("friend_flag", relationship(u, me));
	}

	/** Ends a friendship, ignores a request received or takes back one sent. */
	private static Object delFriend(Req r) throws Fail {
		User me = r.me(), u = r.store.byId(r.num("targetId", -1));
		if (u == null) throw new Fail(10002, "用户不存在");
		me.friends.remove(u.accountId);
		u.friends.remove(me.accountId);
		me.requestsIn.remove(u.accountId);
		u.requestsIn.remove(me.accountId);
		return map("friend_flag", 0);
	}

	/** search_key in the name, or the long_no, phone or e-mail; 20 a page from now_page 1. */
	private static Object search(Req r) throws Fail {
		User me = r.me();
		String key = r.str("search_key").toLowerCase();
		List<Long> hits = new ArrayList<Long>();
		for (User u : r.store.users.values()) {
			if (u != me && !key.isEmpty() && (u.name.toLowerCase().contains(key) || key.equals(String.valueOf(u.longNo))
					|| key.equals(u.phone) || key.equalsIgnoreCase(String.valueOf(u.email)))) {
				hits.add(u.accountId);
			}
		}
		return map("users", users(pageOf(hits, Math.max(1, r.i("now_page", 1)), 20), r));
	}

	// ---- notifications (MessagesResponse) ----

	/** Newest first, filtered by "types", paged by nowpage (from 1) and limit; number = the total. */
	private static Object notifies(Req r) throws Fail {
		User me = r.me();
		String types = "," + r.str("types").replace(" ", "") + ",";
		List<Notify> mine = new ArrayList<Notify>();
		for (Notify n : r.store.notifies) {
			if (n.owner == me.accountId && (types.equals(",,") || types.contains("," + n.typeId + ","))) mine.add(0, n);
		}
		int limit = Math.max(1, r.i("limit", 20)), page = Math.max(1, r.i("nowpage", 1));
		List<Object> out = new ArrayList<Object>();
		for (Notify n : pageOf(mine, page, limit)) {
			User actor = r.store.byId(n.actor);
			out.add(map("feed_id", n.id, "actor_id", n.actor, "type_id", n.typeId, "account_id", n.owner,
					"create_time", date(n.time), "read_flag", false, "dashboard_id", n.dashboardId, "comment_id", n.commentId,
					"status", n.status, "dashboard_type", 1, "title", n.title, "text", n.text, "image", "", "icon", "",
					"actor", user(actor, me)));
		}
		return map("notifys", out, "number", mine.size(), "page_num", (mine.size() + limit - 1) / limit,
				"now_page", page, "limit", limit);
	}
}
