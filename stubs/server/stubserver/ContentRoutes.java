/*
 * Stand-in for the app's backend server (not the real service): posts, photos and the image
 * bytes, comments and likes, "With" groups over HTTP, topics with ads, and stickers.
 */
package stubserver;

import static stubserver.AccountRoutes.account;
import static stubserver.AccountRoutes.user;
import static stubserver.StubServer.date;
import static stubserver.StubServer.list;
import static stubserver.StubServer.map;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import stubserver.Store.Ad;
import stubserver.Store.Group;
import stubserver.Store.Note;
import stubserver.Store.Photo;
import stubserver.Store.Post;
import stubserver.Store.Sticker;
import stubserver.Store.StickerGroup;
import stubserver.Store.StickerType;
import stubserver.Store.Topic;
import stubserver.Store.User;

class ContentRoutes {

	private static final String[] PHOTO_DIRS = { "source/", "bigger/", "common/", "thumbnail/", "icon/", "firsttime/b/", "firsttime/s/" };
	private static final String[] AVATAR_DIRS = { "26x26/", "50x50/", "90x90/", "200x222/", "700/" };

	static void register(StubServer s) {
		s.route(r -> timeline(r, p -> p.permission == 40 && (r.i("type_id", 0) == 0 || p.topicId == r.i("type_id", 0))),
				"content/timeline/public");
		s.route(ContentRoutes::userTimeline, "content/timeline/my", "content/timeline/user");
		s.route(ContentRoutes::friendTimeline, "content/timeline/friend");
		s.route(r -> content(r, visible(r, find(r)), true), "content/view");
		s.route(ContentRoutes::post, "content/post");
		s.route(ContentRoutes::edit, "content/edit");
		s.route(ContentRoutes::delete, "content/delete");
		s.route(ContentRoutes::report, "report/save");
		s.route(ContentRoutes::upload, "photo/upload");
		s.route(ContentRoutes::like, "comment/like/v2");
		s.route(ContentRoutes::comment, "comment/send/v2");
		s.route(ContentRoutes::reply, "comment/reply/v2");
		s.route(ContentRoutes::comments, "comment/list");
		s.route(ContentRoutes::likers, "comment/like/list");
		s.route(ContentRoutes::groups, "with/queryWithList");
		s.route(ContentRoutes::groupFeed, "with/queryFtConDetailInWith");
		s.route(ContentRoutes::groupInfo, "with/toManageWith");
		s.route(ContentRoutes::topicIndex, "topic/index");
		s.route(r -> topics(r, t -> true, true), "topic/list");
		s.route(r -> topics(r, t -> t.name.toLowerCase().contains(r.str("topicName").toLowerCase()), false), "topic/search");
		s.route(r -> topicContents(r, false), "topic/content/list/time");
		s.route(r -> topicContents(r, true), "topic/content/list/hot");
		s.route(ContentRoutes::stickerTypes, "sticker/type/list");
		s.route(ContentRoutes::stickerRecommend, "sticker/recommend");
		s.route(ContentRoutes::stickerType, "sticker/type/detail");
		s.route(ContentRoutes::unlock, "sticker/unlock");
		s.route(ContentRoutes::useUpdate, "sticker/use/update");
	}

	// ---- JSON shapes ----

	/** ScanContent / TopicContent; with detail also the FirstTimeResponseData extras. */
	static Map<String, Object> content(Req r, Post p, boolean detail) {
		User viewer = r.user;
		List<Object> photos = new ArrayList<Object>(), likeAccount = new ArrayList<Object>(), lineAccount = new ArrayList<Object>();
		for (Photo ph : p.photos) photos.add(map("id", ph.id, "path", ph.path, "w", ph.w, "h", ph.h));
		for (int i = p.likers.size() - 1; i >= 0; i--) {
			User u = r.store.byId(p.likers.get(i));
			likeAccount.add(user(u, viewer));
			lineAccount.add(account(u, viewer));
		}
		Map<String, Object> m = map("content_id", p.id, "account_id", p.owner, "type_id", p.topicId, "content", p.content,
				"photos", photos, "tags", "", "dashboard_id", p.dashboardId, "dashboard_data", p.id, "dashboard_type", 1,
				"create_time", date(p.created), "permission_type", p.permission, "data_flag", 0, "client", p.client,
				"notes_num", p.notes.size(), "content_time", date(p.contentTime), "lat", p.lat, "lng", p.lng,
				"local_name", p.localName, "account", account(r.store.byId(p.owner), viewer),
				"like_flag", viewer != null && p.likers.contains(viewer.accountId), "likeNum", p.likers.size(),
				"likeAccount", likeAccount, "lineAccount", lineAccount, "owner", p.owner);
		Topic t = r.store.topics.get(p.topicId);
		if (t != null) m.put("topic", topic(r, t));
		if (detail) {
			m.put("dashboard_title", p.content.length() > 30 ? p.content.substring(0, 30) : p.content);
			m.put("groupInfo", map("id", p.groupId));
		}
		return m;
	}

	static Map<String, Object> topic(Req r, Topic t) {
		return map("id", t.id, "topicName", t.name, "imagePrefix", t.art.isEmpty() ? "" : r.server.baseUrl() + "/static/" + t.art,
				"sort", t.sort, "sizeType", 0, "status", 1, "description", t.description,
				"visitNum", t.visitNum, "hotFlag", t.hotFlag, "createTime", date(t.time), "updateTime", date(t.time));
	}

	// ---- posts ----

	static boolean canSee(Req r, Post p) {
		User v = r.user;
		if (p.permission == 40 || v != null && v.accountId == p.owner) return true;
		Group g = r.store.groups.get(p.groupId);
		return v != null && p.permission == 30 && g != null && g.members.contains(v.accountId);
	}

	static Post visible(Req r, Post p) throws Fail {
		if (!canSee(r, p)) throw new Fail(10005, "没有权限查看");
		return p;
	}

	/** content_id, or dashboard_id alone. */
	static Post find(Req r) throws Fail {
		Post p = r.store.posts.get(r.i("content_id", -1));
		if (p == null) p = r.store.byDashboard(r.num("dashboard_id", -1));
		if (p == null) throw new Fail(10001, "内容不存在");
		return p;
	}

	static Post mine(Req r) throws Fail {
		Post p = find(r);
		if (p.owner != r.me().accountId) throw new Fail(10005, "没有权限");
		return p;
	}

	/** Newest first; start_id = the last content_id shown. */
	static Object timeline(Req r, Predicate<Post> filter) {
		int start = r.i("start_id", 0), limit = Math.max(1, r.i("limit", 20));
		List<Object> out = new ArrayList<Object>();
		for (Post p : r.store.posts.descendingMap().values()) {
			if (out.size() < limit && (start <= 0 || p.id < start) && filter.test(p) && canSee(r, p)) out.add(content(r, p, false));
		}
		return map("contents", out, "startId", 0);
	}

	/** target_id: an account id, or a long_no (the web view sends that). */
	static Object userTimeline(Req r) throws Fail {
		long id = r.num("target_id", -1);
		User u = r.store.byId(id);
		if (u == null) u = r.store.byLongNo(id);
		if (u == null) throw new Fail(10001, "用户不存在");
		long owner = u.accountId;
		return timeline(r, p -> p.owner == owner);
	}

	/** Friends' and one's own posts; startId is an offset, so it grows page by page. */
	static Object friendTimeline(Req r) throws Fail {
		User me = r.me();
		List<Post> all = new ArrayList<Post>();
		for (Post p : r.store.posts.descendingMap().values()) {
			if ((p.owner == me.accountId || me.friends.contains(p.owner)) && canSee(r, p)
					&& (r.i("type_id", 0) == 0 || p.topicId == r.i("type_id", 0))) all.add(p);
		}
		int from = Math.min(Math.max(0, r.i("startId", 0)), all.size()), to = Math.min(from + Math.max(1, r.i("limit", 20)), all.size());
		List<Object> out = new ArrayList<Object>();
		for (Post p : all.subList(from, to)) out.add(content(r, p, false));
		return map("contents", out, "startId", to);
	}

	static Object post(Req r) throws Fail {
		User me = r.me();
		for (Post p : r.store.posts.values()) {
			if (p.owner == me.accountId && !r.str("conn_id").isEmpty() && r.str("conn_id").equals(p.connId)) return posted(r, p);
		}
		List<Photo> photos = photos(r, me);
		if (r.str("content").isEmpty() && photos.isEmpty()) throw new Fail(10002, "内容不能为空");
		int permission = r.i("permission_type", 40);
		if (permission != 10 && permission != 30 && permission != 40) throw new Fail(10002, "permission_type 无效");
		Group g = null;
		if (r.num("groupId", 0) != 0) {
			g = r.store.groups.get(r.num("groupId", 0));
			if (g == null || !g.members.contains(me.accountId)) throw new Fail(10005, "不是该群成员");
		}
		Topic t = topicOf(r);
		List<Sticker> stickers = new ArrayList<Sticker>();
		for (long id : r.ids("stickerIds")) {
			Sticker s = r.store.sticker((int) id);
			if (s == null) throw new Fail(10002, "贴纸不存在");
			if (s.unlockType != 0 && !me.unlocked.contains(s.id)) throw new Fail(10005, "贴纸未解锁");
			stickers.add(s);
		}
		if (!"true".equals(r.str("stickerIgnore"))) {
			if (me.stickerRest < stickers.size()) throw new Fail(10001, "贴纸已用完，请看获取更多");
			me.stickerRest -= stickers.size();
			for (Sticker s : stickers) s.uses++;
		}
		Post p = r.store.addPost(me.accountId);
		p.connId = r.str("conn_id");
		p.content = r.str("content");
		p.permission = permission;
		p.photos = photos;
		p.lat = r.dbl("lat");
		p.lng = r.dbl("lng");
		p.localName = r.str("local_name");
		p.client = r.str("client");
		p.topicId = t == null ? 0 : t.id;
		if (g != null) {
			p.groupId = g.id;
			g.updateTime = p.created;
		}
		try {
			if (!r.str("create_time").isEmpty()) p.contentTime = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").parse(r.str("create_time")).getTime();
		} catch (java.text.ParseException e) {
			// an unreadable EXIF date leaves the posting time
		}
		return posted(r, p);
	}

	private static Object posted(Req r, Post p) {
		Map<String, Object> m = content(r, p, true);
		m.put("rest", r.user.stickerRest);
		return m;
	}

	/** photo_ids: "11,12,5" (a trailing comma too), photos the caller uploaded. */
	static List<Photo> photos(Req r, User me) throws Fail {
		List<Photo> out = new ArrayList<Photo>();
		for (long id : r.ids("photo_ids")) {
			Photo ph = r.store.photos.get(id);
			if (ph == null || ph.owner != me.accountId) throw new Fail(10002, "照片不存在: " + id);
			out.add(ph);
		}
		return out;
	}

	/** type_id = a topic id; else topicName names one, made when new. */
	static Topic topicOf(Req r) throws Fail {
		if (r.i("type_id", 0) > 0) {
			Topic t = r.store.topics.get(r.i("type_id", 0));
			if (t == null) throw new Fail(10002, "话题不存在");
			return t;
		}
		String name = r.str("topicName");
		if (name.isEmpty()) return null;
		Topic t = r.store.topicByName(name);
		return t != null ? t : r.store.addTopic(name);
	}

	static Object edit(Req r) throws Fail {
		Post p = mine(r);
		if (!r.str("content").isEmpty()) p.content = r.str("content");
		if (r.p.containsKey("permission_type")) p.permission = r.i("permission_type", p.permission);
		if (r.p.containsKey("type_id")) {
			Topic t = topicOf(r);
			p.topicId = t == null ? 0 : t.id;
		}
		if (r.p.containsKey("photo_ids")) p.photos = photos(r, r.user);
		return posted(r, p);
	}

	static Object delete(Req r) throws Fail {
		Post p = mine(r);
		r.store.posts.remove(p.id);
		r.store.notifies.removeIf(n -> n.dashboardId == p.dashboardId);
		return map();
	}

	/** content_id is a post, or a group when reported from a group's page. */
	static Object report(Req r) throws Fail {
		User me = r.me();
		long id = r.num("content_id", -1);
		if (!r.store.posts.containsKey((int) id) && !r.store.groups.containsKey(id)) throw new Fail(10001, "内容不存在");
		r.store.reports.add(new String[] { String.valueOf(me.accountId), String.valueOf(id), r.str("report_type"), r.str("report_reason") });
		return map();
	}

	/** Multipart part "file": the image; photo_id for content/post. */
	static Object upload(Req r) throws Fail {
		User me = r.me();
		byte[] file = r.files.get("file");
		if (file == null || file.length == 0) throw new Fail(10002, "没有文件");
		Photo ph = r.store.addPhoto(me.accountId, file);
		return map("photo_id", ph.id, "path", ph.path, "w", ph.w, "h", ph.h);
	}

	/** Photo paths under the photo host's size folders, avatars under the avatar ones, art under static/. */
	static boolean image(Req r, String path) throws IOException {
		String rest = null;
		boolean avatar = false;
		for (String d : PHOTO_DIRS) if (path.startsWith(d)) rest = path.substring(d.length());
		if (path.startsWith("cache-") && path.indexOf('/') > 0) rest = path.substring(path.indexOf('/') + 1);
		for (String d : AVATAR_DIRS) {
			if (path.startsWith(d)) {
				rest = path.substring(d.length());
				avatar = true;
			}
		}
		if (path.startsWith("static/")) rest = path;
		if (rest == null) return false;
		Photo ph;
		synchronized (r.store) {
			ph = r.store.photoByPath(rest);
		}
		if (ph != null) {
			boolean png = ph.bytes.length > 1 && (ph.bytes[0] & 0xff) == 0x89;
			StubServer.send(r.ex, 200, png ? "image/png" : "image/jpeg", ph.bytes);
		} else if (avatar || rest.startsWith("static/")) {
			StubServer.send(r.ex, 200, "image/png", StubServer.png(64, 64, rest.hashCode() & 0x7f7f7f | 0x404040));
		} else {
			StubServer.send(r.ex, 404, StubServer.GSON.toJson(map("error", "no such photo")));
		}
		r.ex.close();
		return true;
	}

	// ---- comments and likes ----

	static Post dashboard(Req r, String key) throws Fail {
		Post p = r.store.byDashboard(r.num(key, -1));
		if (p == null) throw new Fail(10001, "内容不存在");
		return visible(r, p);
	}

	static Object like(Req r) throws Fail {
		User me = r.me();
		Post p = dashboard(r, "dashboard_id");
		if (!p.likers.contains(me.accountId)) {
			p.likers.add(me.accountId);
			r.store.notify(p.owner, me.accountId, p, r.store.addNote(p, me.accountId, 12, ""), 20);
		}
		return content(r, p, true);
	}

	static Object comment(Req r) throws Fail {
		User me = r.me();
		Post p = dashboard(r, "dashboard_id");
		if (r.str("comment_content").isEmpty()) throw new Fail(10002, "评论不能为空");
		r.store.notify(p.owner, me.accountId, p, r.store.addNote(p, me.accountId, 0, r.str("comment_content")), 1);
		return content(r, p, true);
	}

	/** comment_id: the comment answered; it is cited, and its author is told. */
	static Object reply(Req r) throws Fail {
		User me = r.me();
		long id = r.num("comment_id", -1);
		for (Post p : r.store.posts.values()) {
			for (Note n : p.notes) {
				if (n.id != id || n.status == 12) continue;
				visible(r, p);
				if (r.str("comment_content").isEmpty()) throw new Fail(10002, "回复不能为空");
				Note reply = r.store.addNote(p, me.accountId, 1, r.str("comment_content"));
				reply.repliesTo = n.author;
				reply.cited = n.content;
				r.store.notify(n.author, me.accountId, p, reply, 10);
				if (p.owner != n.author) r.store.notify(p.owner, me.accountId, p, reply, 1);
				return content(r, p, true);
			}
		}
		throw new Fail(10001, "评论不存在");
	}

	/** Comments, replies and likes, newest first; startId = the last comment_id shown. */
	static Object comments(Req r) throws Fail {
		Post p = dashboard(r, r.p.containsKey("dashboardId") ? "dashboardId" : "dashboard_id");
		long start = r.num("startId", 0);
		List<Object> out = new ArrayList<Object>();
		for (int i = p.notes.size() - 1; i >= 0 && out.size() < r.i("limit", 20); i--) {
			Note n = p.notes.get(i);
			if (start > 0 && n.id >= start) continue;
			Map<String, Object> m = map("comment_id", n.id, "account", account(r.store.byId(n.author), r.user),
					"content", n.content, "cited_content", n.cited, "create_time", date(n.time), "status", n.status);
			if (n.repliesTo != 0) m.put("replies_account", account(r.store.byId(n.repliesTo), r.user));
			out.add(m);
		}
		return map("comments", out);
	}

	/** Newest liker first; startId is an offset echoed back grown. */
	static Object likers(Req r) throws Fail {
		Post p = dashboard(r, "dashboardId");
		List<Long> ids = new ArrayList<Long>(p.likers);
		Collections.reverse(ids);
		int from = Math.min(Math.max(0, r.i("startId", 0)), ids.size()), to = Math.min(from + Math.max(1, r.i("limit", 20)), ids.size());
		List<Object> out = new ArrayList<Object>();
		for (long id : ids.subList(from, to)) out.add(user(r.store.byId(id), r.user));
		return map("users", out, "startId", to);
	}

	// ---- "With" groups ----

	static Map<String, Object> group(Req r, Group g) {
		User owner = r.store.byId(g.owner);
		List<Object> members = new ArrayList<Object>(), pictures = new ArrayList<Object>();
		int row = 1, count = 0;
		for (long id : g.members) {
			User u = r.store.byId(id);
			members.add(map("id", row++, "withId", g.id, "accountId", u.accountId, "path", u.photoPath, "name", u.name, "longNo", u.longNo));
		}
		for (Post p : r.store.posts.descendingMap().values()) {
			if (p.groupId != g.id) continue;
			count++;
			for (Photo ph : p.photos) if (pictures.size() < 4) pictures.add(map("path", ph.path));
		}
		return map("groupId", g.id, "title", g.title, "localName", g.localName, "accountId", g.owner, "longNo", owner.longNo,
				"lat", g.lat, "lng", g.lng, "name", owner.name, "path", owner.photoPath, "contentNums", count,
				"createTime", g.createTime, "updateTime", g.updateTime, "ownerId", g.owner, "userList", members, "contents", pictures);
	}

	/** The caller's groups; queryType 1 by id (startId = last groupId), 2 by updateTime (startId = last updateTime). */
	static Object groups(Req r) throws Fail {
		User me = r.me();
		boolean byUpdate = r.i("queryType", 1) == 2;
		long start = r.num("startId", 0);
		List<Group> mine = new ArrayList<Group>();
		for (Group g : r.store.groups.values()) {
			if (g.members.contains(me.accountId) && (start <= 0 || (byUpdate ? g.updateTime : g.id) < start)) mine.add(g);
		}
		Collections.sort(mine, Comparator.comparingLong((Group g) -> byUpdate ? g.updateTime : g.id).reversed());
		List<Object> out = new ArrayList<Object>();
		for (Group g : mine.subList(0, Math.min(mine.size(), Math.max(1, r.i("limit", 20))))) out.add(group(r, g));
		return map("groups", out);
	}

	static Group member(Req r) throws Fail {
		Group g = r.store.groups.get(r.num("withId", -1));
		if (g == null) throw new Fail(10001, "群不存在");
		return g;
	}

	/** A group's posts, newest first; startId = the last dashboard_id shown. */
	static Object groupFeed(Req r) throws Fail {
		Group g = member(r);
		if (!g.members.contains(r.me().accountId)) throw new Fail(10005, "不是该群成员");
		long start = r.num("startId", 0);
		List<Object> out = new ArrayList<Object>();
		for (Post p : r.store.posts.descendingMap().values()) {
			if (p.groupId == g.id && (start <= 0 || p.dashboardId < start) && out.size() < 20) out.add(content(r, p, false));
		}
		return map("contents", out, "startId", 0);
	}

	static Object groupInfo(Req r) throws Fail {
		r.me();
		Map<String, Object> g = group(r, member(r));
		return map("title", g.get("title"), "userList", g.get("userList"));
	}

	// ---- topics and ads ----

	static Object topicIndex(Req r) {
		int limit = Math.max(1, r.i("limit", 100));
		List<Object> plain = new ArrayList<Object>(), hot = new ArrayList<Object>(), ads = new ArrayList<Object>();
		for (Topic t : r.store.topics.values()) {
			List<Object> into = t.hotFlag == 0 ? plain : hot;
			if (into.size() < limit) into.add(topic(r, t));
		}
		for (Ad a : r.store.ads) {
			Map<String, Object> m = map("id", a.id, "type", a.type);
			if (a.type == 0) {
				m.put("imagePrefix", a.art);
				m.put("url", r.server.baseUrl() + "/" + a.url);
			} else {
				Topic t = r.store.topics.get(a.topicId);
				if (t == null) continue;
				m.put("data", topic(r, t));
			}
			ads.add(m);
		}
		return map("topicResponse", map("topicList", plain), "hotTopicResponse", map("topicList", hot), "adsList", ads);
	}

	/** By id from startId on; topic/list answers the last id, search always 0 (the app wants it). */
	static Object topics(Req r, Predicate<Topic> filter, boolean cursor) {
		int start = r.i("startId", 0), limit = Math.max(1, r.i("limit", 20)), last = start;
		List<Object> out = new ArrayList<Object>();
		for (Topic t : r.store.topics.values()) {
			if (t.id > start && out.size() < limit && filter.test(t)) {
				out.add(topic(r, t));
				last = t.id;
			}
		}
		return map("topicList", out, "startId", cursor ? last : 0);
	}

	/** A topic's public posts, newest or most liked first; startId is an offset echoed back grown. */
	static Object topicContents(Req r, boolean hot) throws Fail {
		Topic t = r.store.topics.get(r.i("topicId", 0));
		if (t == null && !r.str("topicName").isEmpty()) t = r.store.topicByName(r.str("topicName"));
		if (t == null) throw new Fail(10001, "话题不存在");
		int from = Math.max(0, r.i("startId", 0));
		if (from == 0) t.visitNum++;
		List<Post> all = new ArrayList<Post>();
		for (Post p : r.store.posts.descendingMap().values()) if (p.topicId == t.id && p.permission == 40) all.add(p);
		if (hot) Collections.sort(all, Comparator.comparingInt((Post p) -> p.likers.size()).reversed());
		int to = Math.min(from + Math.max(1, r.i("limit", 20)), all.size());
		List<Object> out = new ArrayList<Object>();
		for (Post p : all.subList(Math.min(from, to), to)) out.add(content(r, p, false));
		return map("topic", topic(r, t), "contents", out, "startId", to);
	}

	// ---- stickers ----

	static Map<String, Object> stickerGroup(Req r, int id, int typeId, int type, String name, List<Sticker> stickers) {
		List<Object> out = new ArrayList<Object>();
		for (Sticker s : stickers) {
			String art = r.server.baseUrl() + "/static/sticker/" + s.id + "/";
			boolean open = s.unlockType == 0 || r.user != null && r.user.unlocked.contains(s.id);
			out.add(map("unlockType", s.unlockType, "type", type, "id", s.id, "name", s.name, "sort", s.sort,
					"imagePrefix", art, "showPrefix", art, "lockFlag", open ? 1 : 0));
		}
		return map("id", id, "stickerTypeId", typeId, "type", type, "name", name, "stickers", out, "data", "");
	}

	static int rest(Req r) {
		return r.user == null ? 0 : r.user.stickerRest;
	}

	static Object stickerTypes(Req r) {
		List<Object> out = new ArrayList<Object>();
		for (StickerType t : r.store.stickerTypes) out.add(map("id", t.id, "name", t.name));
		return map("rest", rest(r), "stickerTypes", out);
	}

	/** One group of the most used stickers. */
	static Object stickerRecommend(Req r) {
		List<Sticker> all = new ArrayList<Sticker>();
		for (StickerType t : r.store.stickerTypes) for (StickerGroup g : t.groups) all.addAll(g.stickers);
		Collections.sort(all, Comparator.comparingInt((Sticker s) -> s.uses).reversed());
		return map("rest", rest(r), "recommend", list(stickerGroup(r, 0, 0, 1, "推荐", all.subList(0, Math.min(6, all.size())))));
	}

	static Object stickerType(Req r) throws Fail {
		for (StickerType t : r.store.stickerTypes) {
			if (t.id != r.i("stickerTypeId", -1)) continue;
			List<Object> out = new ArrayList<Object>();
			for (StickerGroup g : t.groups) out.add(stickerGroup(r, g.id, t.id, g.type, g.name, g.stickers));
			return map("rest", rest(r), "detail", out);
		}
		throw new Fail(10001, "贴纸类型不存在");
	}

	/** Needs the sid of an id d/r/01 gave this device (the stand-in does not check its value). */
	static void sid(Req r) throws Fail {
		if (r.str("sid").isEmpty() || !AccountRoutes.useDeviceId(r, AccountRoutes.device(r))) throw new Fail(10006, "sid 无效");
	}

	static Object unlock(Req r) throws Fail {
		User me = r.me();
		Sticker s = r.store.sticker(r.i("stickerId", -1));
		if (s == null) throw new Fail(10001, "贴纸不存在");
		sid(r);
		me.unlocked.add(s.id);
		return map("rest", me.stickerRest);
	}

	/** A post shared to a platform (type 1, typeValue = dashboard_id) earns one more sticker use, once. */
	static Object useUpdate(Req r) throws Fail {
		User me = r.me();
		if (r.store.byDashboard(r.num("typeValue", -1)) == null) throw new Fail(10001, "内容不存在");
		sid(r);
		if (me.shares.add(r.str("type") + ":" + r.str("typeValue") + ":" + r.str("platform"))) me.stickerRest++;
		return map("rest", me.stickerRest);
	}
}
