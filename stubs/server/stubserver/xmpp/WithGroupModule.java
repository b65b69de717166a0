/*
 * Stand-in for the app's XMPP server (not the real service): its "With" group service, a Vysper
 * module that answers the group packets of the IM library and pushes the group events to members.
 * Shared with the HTTP stand-in, it keeps a copy of each group in that store.
 */
package stubserver.xmpp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.Gson;

import org.apache.vysper.xml.fragment.XMLElement;
import org.apache.vysper.xml.fragment.XMLText;
import org.apache.vysper.xmpp.addressing.Entity;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.modules.DefaultModule;
import org.apache.vysper.xmpp.modules.core.base.handler.XMPPCoreStanzaHandler;
import org.apache.vysper.xmpp.protocol.HandlerDictionary;
import org.apache.vysper.xmpp.protocol.NamespaceURIs;
import org.apache.vysper.xmpp.protocol.ResponseStanzaContainer;
import org.apache.vysper.xmpp.protocol.ResponseStanzaContainerImpl;
import org.apache.vysper.xmpp.protocol.SessionStateHolder;
import org.apache.vysper.xmpp.protocol.StanzaHandler;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.SessionContext;
import org.apache.vysper.xmpp.stanza.IQStanza;
import org.apache.vysper.xmpp.stanza.IQStanzaType;
import org.apache.vysper.xmpp.stanza.MessageStanza;
import org.apache.vysper.xmpp.stanza.MessageStanzaType;
import org.apache.vysper.xmpp.stanza.Stanza;
import org.apache.vysper.xmpp.stanza.StanzaBuilder;
import org.apache.vysper.xmpp.stanza.XMPPCoreStanza;

import stubserver.Store;

/**
 * A group is the room {@code <id>@muc.chat.example}. Every stanza to that domain comes here whatever
 * its namespace, and the sender is the session's user:
 * <ul>
 * <li>iq set #owner to null@ (OwnerFormIQ): create with the items and the custom title; the result
 * comes from the new room, whose local part is the id;</li>
 * <li>iq set #owner to a room (RoomAffiliationIQ): add the items (an invite, or a join with oneself);</li>
 * <li>iq get #info (RoomInfoIQ): one element whose text is the group's JSON (WithContent);</li>
 * <li>iq get #list (RoomListIQ): one item per member;</li>
 * <li>iq set muc#admin item nick role=none (RoomKickIQ), owner only: the nick is an account id;</li>
 * <li>iq set muc#owner destroy (RoomDestroyIQ), owner only;</li>
 * <li>presence unavailable (RoomLeavePresence): a member other than the owner leaves;</li>
 * <li>groupchat subject (RoomSubjectMessage), owner only: rename;</li>
 * <li>chat with subject #FT_JOIN_GROUP# to {@code <id>@chatserver.example} (GroupJoinMessage): handed
 * to the owner from the asker.</li>
 * </ul>
 * Members hear chat messages from the room with {@code <x xmlns=with#event><event type jid/></x>}
 * (create, also on joining; kick; exit; destroy) and the groupchat subject of a rename, as
 * XmppEventHandler reads them. A failure is an error reply with a text, as the screens show it.
 */
public class WithGroupModule extends DefaultModule implements HandlerDictionary, StanzaHandler {
	static final String MUC_DOMAIN = "muc.chat.example";
	private static final String NS = "http://chat.example/protocol/with";
	private static final String NS_OWNER = NS + "#owner", NS_INFO = NS + "#info", NS_LIST = NS + "#list",
			NS_EVENT = NS + "#event";
	private static final String MUC_ADMIN = "http://jabber.org/protocol/muc#admin";
	private static final String MUC_OWNER = "http://jabber.org/protocol/muc#owner";
	private static final String STANZAS = "urn:ietf:params:xml:ns:xmpp-stanzas";
	private static final String JOIN_SUBJECT = "#FT_JOIN_GROUP#";

	public static class Group {
		public long id, createTime, updateTime;
		/** the owner's account (JID local part, the long_no) */
		public String owner;
		public String title = "", localName;
		public double lat, lng;
		/** account to account id, the owner first */
		public final Map<String, Long> members = new LinkedHashMap<String, Long>();
	}

	private final UserStore users;
	private final Map<Long, Group> groups = new LinkedHashMap<Long, Group>();
	private long nextId = 1;
	/** The HTTP stand-in's store (see mirror); null until shared. */
	volatile Store store;
	private final Set<Long> mirrored = new HashSet<Long>();

	WithGroupModule(UserStore users) {
		this.users = users;
	}

	Map<Long, Group> getGroups() {
		return groups;
	}

	@Override
	public String getName() {
		return "with-groups";
	}

	@Override
	public String getVersion() {
		return "1";
	}

	@Override
	protected void addHandlerDictionaries(List<HandlerDictionary> dictionary) {
		dictionary.add(this);
	}

	// ---- HandlerDictionary: this module is its only handler ----

	@Override
	public void register(StanzaHandler stanzaHandler) {
	}

	@Override
	public void seal() {
	}

	@Override
	public StanzaHandler get(Stanza stanza) {
		return verify(stanza) ? this : null;
	}

	// ---- StanzaHandler ----

	@Override
	public boolean verify(Stanza stanza) {
		Entity to = stanza.getTo();
		if (to == null) {
			return false;
		}
		if (MUC_DOMAIN.equals(to.getDomain())) {
			return true;
		}
		synchronized (groups) {
			return MessageStanza.isOfType(stanza) && XmppStubServer.DOMAIN.equals(to.getDomain())
					&& JOIN_SUBJECT.equals(text(stanza, "subject")) && groups.containsKey(id(to.getNode()));
		}
	}

	@Override
	public boolean isSessionRequired() {
		return true;
	}

	@Override
	public ResponseStanzaContainer execute(Stanza stanza, ServerRuntimeContext ctx, boolean isOutboundStanza,
			SessionContext session, SessionStateHolder stateHolder) {
		XMPPCoreStanza s = XMPPCoreStanza.getWrapper(stanza);
		Entity sender = XMPPCoreStanzaHandler.extractSenderJID(s, session);
		Stanza reply;
		synchronized (groups) {
			reply = handle(s, sender, ctx);
			mirror();
		}
		return reply == null ? null : new ResponseStanzaContainerImpl(reply);
	}

	private Stanza handle(XMPPCoreStanza s, Entity sender, ServerRuntimeContext ctx) {
		String me = sender.getNode();
		Entity to = s.getTo();
		if (!MUC_DOMAIN.equals(to.getDomain())) {
			// a join request: to the owner, from the asker
			Group g = groups.get(id(to.getNode()));
			if (g != null) {
				send(ctx, g.owner, StanzaBuilder.createForwardStanza(s, sender.getBareJID(), jid(g.owner)));
			}
			return null;
		}
		Group g = groups.get(id(to.getNode()));
		if (s instanceof IQStanza) {
			if (!"get".equals(s.getType()) && !"set".equals(s.getType())) {
				return null;
			}
			XMLElement query = s.getFirstInnerElement();
			String ns = query == null ? null : query.getNamespaceURI();
			if (NS_OWNER.equals(ns) && "null".equals(to.getNode())) {
				return create(s, sender, query, ctx);
			}
			if (g == null) {
				return error(s, sender, "item-not-found", "cancel", "The group does not exist");
			}
			if (NS_OWNER.equals(ns)) {
				List<String> joined = addMembers(g, query);
				for (String account : joined) {
					pushEvent(ctx, g, "create", account);
				}
				return result(s, sender).build();
			}
			if (NS_INFO.equals(ns)) {
				return result(s, sender).startInnerElement("query", NS_INFO).startInnerElement("with", NS_INFO)
						.addText(new Gson().toJson(content(g))).endInnerElement().endInnerElement().build();
			}
			if (NS_LIST.equals(ns)) {
				StanzaBuilder b = result(s, sender).startInnerElement("query", NS_LIST);
				for (Map.Entry<String, Long> m : g.members.entrySet()) {
					b.startInnerElement("item", NS_LIST).addAttribute("jid", jid(m.getKey()).getFullQualifiedName())
							.addAttribute("userid", String.valueOf(m.getValue()))
							.addAttribute("name", String.valueOf(users.profile(m.getKey()).name)).endInnerElement();
				}
				return b.endInnerElement().build();
			}
			if (!MUC_ADMIN.equals(ns) && !MUC_OWNER.equals(ns)) {
				return error(s, sender, "feature-not-implemented", "cancel", "Not a group operation");
			}
			if (!me.equals(g.owner)) {
				return error(s, sender, "forbidden", "auth", "Only the group's owner may do this");
			}
			if (MUC_OWNER.equals(ns)) {
				pushEvent(ctx, g, "destroy", me);
				groups.remove(g.id);
				return result(s, sender).build();
			}
			XMLElement item = query.getFirstInnerElement();
			String nick = item == null ? null : item.getAttributeValue("nick");
			String kicked = null;
			for (Map.Entry<String, Long> m : g.members.entrySet()) {
				if (m.getKey().equals(nick) || String.valueOf(m.getValue()).equals(nick)) {
					kicked = m.getKey();
				}
			}
			if (kicked == null || kicked.equals(g.owner)) {
				return error(s, sender, "item-not-found", "cancel", "No such member");
			}
			pushEvent(ctx, g, "kick", kicked);
			g.members.remove(kicked);
			return result(s, sender).build();
		}
		if (s instanceof MessageStanza) {
			if (((MessageStanza) s).getMessageType() != MessageStanzaType.GROUPCHAT || text(s, "subject") == null) {
				return null;
			}
			if (g == null) {
				return error(s, sender, "item-not-found", "cancel", "The group does not exist");
			}
			if (!me.equals(g.owner)) {
				return error(s, sender, "forbidden", "auth", "Only the group's owner may rename it");
			}
			g.title = text(s, "subject");
			g.updateTime = System.currentTimeMillis();
			for (String account : g.members.keySet()) {
				send(ctx, account, StanzaBuilder.createMessageStanza(room(g), jid(account), MessageStanzaType.GROUPCHAT, null, null)
						.startInnerElement("subject", NamespaceURIs.JABBER_CLIENT).addText(g.title).endInnerElement().build());
			}
			return null;
		}
		// a presence: only unavailable, from a member who is not the owner, means leaving
		if ("unavailable".equals(s.getType()) && g != null && g.members.containsKey(me) && !me.equals(g.owner)) {
			pushEvent(ctx, g, "exit", me);
			g.members.remove(me);
		}
		return null;
	}

	private Stanza create(XMPPCoreStanza s, Entity sender, XMLElement query, ServerRuntimeContext ctx) {
		Group g = new Group();
		g.owner = sender.getNode();
		g.id = newId(g.owner);
		g.createTime = g.updateTime = System.currentTimeMillis();
		g.members.put(g.owner, users.profile(g.owner).accountId);
		addMembers(g, query);
		for (XMLElement custom : query.getInnerElementsNamed("custom")) {
			if (custom.getAttributeValue("title") != null) {
				g.title = custom.getAttributeValue("title");
			}
			g.localName = custom.getAttributeValue("localname");
			g.lat = number(custom.getAttributeValue("lat"));
			// the app writes lan, the demo lng
			g.lng = number(custom.getAttributeValue(custom.getAttributeValue("lng") != null ? "lng" : "lan"));
		}
		groups.put(g.id, g);
		pushEvent(ctx, g, "create", g.owner);
		return StanzaBuilder.createIQStanza(room(g), sender, IQStanzaType.RESULT, s.getID()).build();
	}

	/** The next id; once shared, the store's, so that its own groups keep theirs. */
	private long newId(String owner) {
		Store s = store;
		if (s == null) {
			return nextId++;
		}
		synchronized (s) {
			return s.createGroup(users.profile(owner).accountId, "").id;
		}
	}

	/**
	 * The HTTP stand-in sees the groups (its group list, feed and info, and posts to a group): each
	 * is copied into its store, owner and members by account id; one destroyed here goes there too.
	 */
	private void mirror() {
		Store s = store;
		if (s == null) {
			return;
		}
		synchronized (s) {
			for (Long id : mirrored) {
				if (!groups.containsKey(id)) {
					s.groups.remove(id);
				}
			}
			mirrored.clear();
			for (Group g : groups.values()) {
				Store.Group c = s.groups.get(g.id);
				if (c == null) {
					c = new Store.Group();
					c.id = g.id;
					s.groups.put(c.id, c);
				}
				c.owner = users.profile(g.owner).accountId;
				c.title = g.title;
				c.localName = g.localName == null ? "" : g.localName;
				c.lat = g.lat;
				c.lng = g.lng;
				c.createTime = g.createTime;
				c.updateTime = g.updateTime;
				c.members.clear();
				for (Map.Entry<String, Long> m : g.members.entrySet()) {
					long accountId = users.profile(m.getKey()).accountId;
					c.members.add(accountId != 0 ? accountId : m.getValue());
				}
				mirrored.add(g.id);
			}
		}
	}

	/** The items' accounts (local part of jid) and account ids (userid) not yet members. */
	private static List<String> addMembers(Group g, XMLElement query) {
		List<String> added = new ArrayList<String>();
		for (XMLElement item : query.getInnerElementsNamed("item")) {
			String jid = item.getAttributeValue("jid");
			if (jid != null && jid.indexOf('@') > 0 && !g.members.containsKey(jid.substring(0, jid.indexOf('@')))) {
				String account = jid.substring(0, jid.indexOf('@'));
				g.members.put(account, (long) number(item.getAttributeValue("userid")));
				added.add(account);
			}
		}
		return added;
	}

	/** WithContent's fields: the owner as accountId, longNo, name and path, the members as userList. */
	private Map<String, Object> content(Group g) {
		UserStore.Profile owner = users.profile(g.owner);
		List<Map<String, Object>> userList = new ArrayList<Map<String, Object>>();
		for (Map.Entry<String, Long> m : g.members.entrySet()) {
			UserStore.Profile p = users.profile(m.getKey());
			Map<String, Object> member = new LinkedHashMap<String, Object>();
			member.put("withId", g.id);
			member.put("accountId", m.getValue() != 0 ? m.getValue() : p.accountId);
			member.put("longNo", (long) number(m.getKey()));
			member.put("name", p.name);
			member.put("path", p.path);
			userList.add(member);
		}
		Map<String, Object> c = new LinkedHashMap<String, Object>();
		c.put("groupId", g.id);
		c.put("title", g.title);
		c.put("localName", g.localName);
		c.put("accountId", g.members.get(g.owner) != 0 ? g.members.get(g.owner) : owner.accountId);
		c.put("longNo", (long) number(g.owner));
		c.put("name", owner.name);
		c.put("path", owner.path);
		c.put("lat", g.lat);
		c.put("lng", g.lng);
		c.put("createTime", g.createTime);
		c.put("updateTime", g.updateTime);
		c.put("userList", userList);
		return c;
	}

	/** To every member, as a chat message from the room. */
	private void pushEvent(ServerRuntimeContext ctx, Group g, String type, String account) {
		for (String member : g.members.keySet()) {
			send(ctx, member, StanzaBuilder.createMessageStanza(room(g), jid(member), MessageStanzaType.CHAT, null, null)
					.startInnerElement("x", NS_EVENT).startInnerElement("event", NS_EVENT).addAttribute("type", type)
					.addAttribute("jid", jid(account).getFullQualifiedName()).endInnerElement().endInnerElement().build());
		}
	}

	/** Straight to each session of the account; one offline hears nothing. */
	private static void send(ServerRuntimeContext ctx, String account, Stanza stanza) {
		for (SessionContext session : ctx.getResourceRegistry().getSessions(jid(account))) {
			session.getResponseWriter().write(stanza);
		}
	}

	private static StanzaBuilder result(XMPPCoreStanza s, Entity sender) {
		return StanzaBuilder.createIQStanza(s.getTo(), sender, IQStanzaType.RESULT, s.getID());
	}

	private static Stanza error(XMPPCoreStanza s, Entity sender, String condition, String type, String text) {
		return new StanzaBuilder(s.getName(), NamespaceURIs.JABBER_CLIENT).addAttribute("from", s.getTo().getFullQualifiedName())
				.addAttribute("to", sender.getFullQualifiedName()).addAttribute("type", "error").addAttribute("id", s.getID())
				.startInnerElement("error", NamespaceURIs.JABBER_CLIENT).addAttribute("type", type)
				.startInnerElement(condition, STANZAS).endInnerElement()
				.startInnerElement("text", STANZAS).addText(text).endInnerElement().endInnerElement().build();
	}

	private static String text(XMLElement e, String child) {
		List<XMLElement> found = e.getInnerElementsNamed(child);
		XMLText t = found == null || found.isEmpty() ? null : found.get(0).getFirstInnerText();
		return t == null ? null : t.getText();
	}

	private static Entity jid(String account) {
		return new EntityImpl(account, XmppStubServer.DOMAIN, null);
	}

	private static Entity room(Group g) {
		return new EntityImpl(String.valueOf(g.id), MUC_DOMAIN, null);
	}

	private static long id(String node) {
		return (long) number(node);
	}

	private static double number(String s) {
		try {
			return s == null ? 0 : Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
