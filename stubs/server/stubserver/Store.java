/*
 * Stand-in for the app's backend server (not the real service): the in-memory data behind
 * StubServer. Users (with their IM account), photos, posts, notes (comments, replies and likes),
 * notifications, friends, groups, topics, ads, stickers and registered devices. Callers hold the
 * store's lock (StubServer does for each request); an IM stand-in can share the same store.
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

public class Store {

	public static class User {
		public long accountId, longNo;
		/** password: the clear one typed at login; secret: the "password" the app keeps for its auth header. */
		public String name, password, secret, phone, email, photoPath, oauthKey;
		/** 2 = phone not verified, 4 = verified, 1 = e-mail or third-party account. */
		public int status, gender;
		public int stickerRest = 10;
		public final Set<Long> friends = new LinkedHashSet<Long>();
		/** Friend requests received, by sender, oldest first. */
		public final Set<Long> requestsIn = new LinkedHashSet<Long>();
		public final Set<Integer> unlocked = new HashSet<Integer>();
		final Set<String> shares = new HashSet<String>();

		/** IM login: the long_no is the JID's local part, the auth secret the password. */
		public String imAccount() {
			return String.valueOf(longNo);
		}
	}

	public static class Photo {
		public long id, owner;
		public String path;
		public int w, h;
		public byte[] bytes;
	}

	public static class Post {
		public int id, dashboardId, topicId, permission;
		public long owner, groupId, created, contentTime;
		public String content = "", localName = "", client = "", connId;
		public double lat, lng;
		public List<Photo> photos = new ArrayList<Photo>();
		/** Comments, replies and likes, oldest first. */
		public final List<Note> notes = new ArrayList<Note>();
		public final List<Long> likers = new ArrayList<Long>();
	}

	/** status 0 comment, 1 reply (cited = the comment replied to), 12 like. */
	public static class Note {
		public long id, author, repliesTo, time;
		public int status;
		public String content = "", cited = "";
	}

	/** status 0 comment, 1 reply, 12 like; typeId 1, 10, 20 for the "types" filter. */
	public static class Notify {
		public long id, owner, actor, dashboardId, commentId, time;
		public int status, typeId;
		public String title, text;
	}

	public static class Group {
		public long id, owner, createTime, updateTime;
		public String title, localName = "";
		public double lat, lng;
		public final Set<Long> members = new LinkedHashSet<Long>();
	}

	public static class Topic {
		public int id, hotFlag, visitNum, sort;
		public long time;
		public String name, description = "";
		/** Art under /static/ (empty for topics made by a post). */
		public String art = "";
	}

	/** type 0 image (art, url), 1 topic (topicId). */
	public static class Ad {
		public int id, type, topicId;
		public String art, url;
	}

	public static class Sticker {
		public int id, unlockType, sort, uses;
		public String name;
	}

	public static class StickerGroup {
		public int id, typeId, type;
		public String name;
		public final List<Sticker> stickers = new ArrayList<Sticker>();
	}

	public static class StickerType {
		public int id;
		public String name;
		public final List<StickerGroup> groups = new ArrayList<StickerGroup>();
	}

	public final Map<Long, User> users = new LinkedHashMap<Long, User>();
	public final Map<Long, Photo> photos = new HashMap<Long, Photo>();
	public final TreeMap<Integer, Post> posts = new TreeMap<Integer, Post>();
	public final List<Notify> notifies = new ArrayList<Notify>();
	public final Map<Long, Group> groups = new LinkedHashMap<Long, Group>();
	public final Map<Integer, Topic> topics = new LinkedHashMap<Integer, Topic>();
	public final List<Ad> ads = new ArrayList<Ad>();
	public final List<StickerType> stickerTypes = new ArrayList<StickerType>();
	/** Reports: reporter account id, content (or group) id, type, reason. */
	public final List<String[]> reports = new ArrayList<String[]>();
	/** Devices that finished d/r/02, and the ids d/r/01 handed out and not yet used, per device. */
	public final Set<String> devices = new HashSet<String>();
	public final Map<String, Integer> deviceIds = new HashMap<String, Integer>();

	private long nextAccount = 10001, nextLongNo = 8000001, nextPhoto = 1, nextNote = 1, nextNotify = 1,
			nextGroup = 1001;
	private int nextPost = 1, nextDashboard = 50001, nextTopic = 1;

	public Store() {
		long now = System.currentTimeMillis();
		String[][] seed = { { "第一次旅行", "1" }, { "第一次下厨", "0" }, { "第一次养宠物", "0" }, { "第一次看海", "1" },
				{ "第一次跑步", "0" }, { "第一次露营", "0" } };
		for (String[] t : seed) {
			Topic topic = addTopic(t[0]);
			topic.hotFlag = Integer.parseInt(t[1]);
			topic.art = "topic/" + topic.id + "/";
			topic.description = t[0];
			topic.time = now;
		}
		Ad image = new Ad();
		image.id = 1;
		image.art = "static/ad/1.png";
		image.url = "static/ad/1.png";
		ads.add(image);
		Ad topicAd = new Ad();
		topicAd.id = 2;
		topicAd.type = 1;
		topicAd.topicId = 1;
		ads.add(topicAd);
		String[][] types = { { "表情", "开心", "难过" }, { "文字", "第一次", "纪念" } };
		int sid = 1, gid = 1;
		for (int t = 0; t < types.length; t++) {
			StickerType type = new StickerType();
			type.id = t + 1;
			type.name = types[t][0];
			for (int g = 1; g < types[t].length; g++) {
				StickerGroup group = new StickerGroup();
				group.id = gid++;
				group.typeId = type.id;
				group.type = g == 1 ? 2 : 1;
				group.name = types[t][g];
				for (int i = 0; i < 4; i++) {
					Sticker s = new Sticker();
					s.id = sid++;
					s.sort = i;
					s.name = group.name + (i + 1);
					s.unlockType = i == 3 ? 1 : 0;
					group.stickers.add(s);
				}
				type.groups.add(group);
			}
			stickerTypes.add(type);
		}
	}

	/** A new account; a phone number makes it unverified (status 2), as registration does. */
	public User addUser(String name, String phone, String email, String password) {
		User u = new User();
		u.accountId = nextAccount++;
		u.longNo = nextLongNo++;
		u.name = name;
		u.phone = phone == null || phone.isEmpty() ? null : phone;
		u.email = email == null || email.isEmpty() ? null : email;
		u.password = password;
		u.secret = newSecret();
		u.status = u.phone != null ? 2 : 1;
		u.photoPath = "a/" + u.accountId + ".png";
		users.put(u.accountId, u);
		return u;
	}

	static String newSecret() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	public User byId(long accountId) {
		return users.get(accountId);
	}

	public User byLongNo(long longNo) {
		for (User u : users.values()) {
			if (u.longNo == longNo) return u;
		}
		return null;
	}

	/** By phone, e-mail or long_no, as the login form takes them. */
	public User byLogin(String name) {
		for (User u : users.values()) {
			if (name.equals(u.phone) || name.equalsIgnoreCase(String.valueOf(u.email)) || name.equals(String.valueOf(u.longNo))) {
				return u;
			}
		}
		return null;
	}

	/** A "With" group (made over IM in the app); the owner is a member. */
	public Group createGroup(long owner, String title, long... members) {
		Group g = new Group();
		g.id = nextGroup++;
		g.owner = owner;
		g.title = title;
		g.createTime = g.updateTime = System.currentTimeMillis();
		g.members.add(owner);
		for (long m : members) g.members.add(m);
		groups.put(g.id, g);
		return g;
	}

	public Photo addPhoto(long owner, byte[] bytes) {
		Photo p = new Photo();
		p.id = nextPhoto++;
		p.owner = owner;
		p.path = "p/" + p.id + ".jpg";
		p.bytes = bytes;
		int[] size = imageSize(bytes);
		p.w = size[0];
		p.h = size[1];
		photos.put(p.id, p);
		return p;
	}

	Photo photoByPath(String path) {
		for (Photo p : photos.values()) {
			if (p.path.equals(path)) return p;
		}
		return null;
	}

	public Post addPost(long owner) {
		Post p = new Post();
		p.id = nextPost++;
		p.dashboardId = nextDashboard++;
		p.owner = owner;
		p.created = p.contentTime = System.currentTimeMillis();
		posts.put(p.id, p);
		return p;
	}

	Post byDashboard(long dashboardId) {
		for (Post p : posts.values()) {
			if (p.dashboardId == dashboardId) return p;
		}
		return null;
	}

	Note addNote(Post post, long author, int status, String content) {
		Note n = new Note();
		n.id = nextNote++;
		n.author = author;
		n.status = status;
		n.content = content;
		n.time = System.currentTimeMillis();
		post.notes.add(n);
		return n;
	}

	/** Tells owner about actor's note on post, unless they are the same person. */
	void notify(long owner, long actor, Post post, Note note, int typeId) {
		if (owner == actor) return;
		Notify n = new Notify();
		n.id = nextNotify++;
		n.owner = owner;
		n.actor = actor;
		n.status = note.status;
		n.typeId = typeId;
		n.title = post.content;
		n.text = note.content;
		n.dashboardId = post.dashboardId;
		n.commentId = note.id;
		n.time = note.time;
		notifies.add(n);
	}

	Topic addTopic(String name) {
		Topic t = new Topic();
		t.id = nextTopic++;
		t.name = name;
		t.sort = t.id;
		t.time = System.currentTimeMillis();
		topics.put(t.id, t);
		return t;
	}

	Topic topicByName(String name) {
		for (Topic t : topics.values()) {
			if (t.name.equals(name)) return t;
		}
		return null;
	}

	Sticker sticker(int id) {
		for (StickerType t : stickerTypes) {
			for (StickerGroup g : t.groups) {
				for (Sticker s : g.stickers) {
					if (s.id == id) return s;
				}
			}
		}
		return null;
	}

	/** Width and height from a PNG or JPEG header; 640x640 when neither is found. */
	static int[] imageSize(byte[] b) {
		if (b.length > 24 && (b[0] & 0xff) == 0x89 && b[1] == 'P') {
			return new int[] { u16(b, 18), u16(b, 22) };
		}
		for (int i = 2; i + 9 < b.length && (b[0] & 0xff) == 0xff;) {
			if ((b[i] & 0xff) != 0xff) break;
			int m = b[i + 1] & 0xff;
			if (m >= 0xc0 && m <= 0xcf && m != 0xc4 && m != 0xc8 && m != 0xcc) {
				return new int[] { u16(b, i + 7), u16(b, i + 5) };
			}
			i += 2 + u16(b, i + 2);
		}
		return new int[] { 640, 640 };
	}

	private static int u16(byte[] b, int i) {
		return ((b[i] & 0xff) << 8) | (b[i + 1] & 0xff);
	}
}
