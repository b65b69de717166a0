/*
 * Checks the With-group packets in both directions. @BeforeClass registers ProviderRegistry's
 * providers with Smack's static ProviderManager once for the class, the way the connection setup
 * would. Outgoing packets have their toXML compared to exact strings, with the packet id fixed to
 * "p". Replies and pushes are parsed with PacketParserUtils and passed to EventDispatcher through
 * listen, which records what a notice handler receives. JidUtils.bindResource is static and set
 * first, because every built packet's from address carries it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

import com.google.l99gson.Gson;
import com.l99.firsttime.httpclient.dto.firsttime.WithContent;

/**
 * The XML each With-group packet puts on the wire, and the replies and pushes the group jobs read
 * back through the providers that ProviderRegistry registers.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupPacketsTest {

	/**
	 * The expected from address of packets built for user "5"; its resource matches the
	 * bindResource set below.
	 */
	private static final String FROM = "5@chatserver.example/r";

	@BeforeClass
	public static void registerProviders() {
		// Must be set before any packet is built, so each from attribute ends in "/r" as FROM
		// expects.
		JidUtils.bindResource = "r";
		// As XmppConnectionManager.init hands them to Smack.
		ProviderRegistry.init();
		for (NamedIqProvider iqProvider : ProviderRegistry.getIQProviders()) {
			// ProviderManager is static, so these registrations hold for every test in the class,
			// and the parsing tests rely on them.
			ProviderManager.addIQProvider(iqProvider.getElementName(), iqProvider.getNamespace(), iqProvider);
		}
		for (TreeExtensionProvider extProvider : ProviderRegistry.getPacketExtensionProviders()) {
			ProviderManager.addExtensionProvider(extProvider.getElementName(), extProvider.getNamespace(), extProvider);
		}
	}

	@Test
	public void groupPacketsMakeTheXmlTheServerReads() {
		// Built for owner "5" with no room id, which is why the expected to address starts with
		// "null@".
		OwnerFormIQ create = new OwnerFormIQ("5");
		create.addElem(member(6, 960));
		CustomElement custom = new CustomElement();
		custom.addProperty("lat", "1.5");
		custom.addProperty("lan", "2.5");
		custom.addProperty("localname", "City");
		custom.addProperty("title", "Trip & co");
		create.addElem(custom);
		// The expected attributes appear in the order addProperty was called; the ampersand in the
		// title comes out as &amp;.
		assertXml("<iq id='p' to='null@muc.chat.example' from='" + FROM + "' type='set'"
				+ " xmlns=\"http://chat.example/protocol/with\"><query xmlns=\"http://chat.example/protocol/with#owner\">"
				+ "<item jid=\"6@chatserver.example\" userid=\"960\" xmlns=\"http://chat.example/protocol/with#user\"/>"
				+ "<custom lat=\"1.5\" lan=\"2.5\" localname=\"City\" title=\"Trip &amp; co\"/></query></iq>", create);

		RoomAffiliationIQ join = new RoomAffiliationIQ("5", "77");
		join.addItem(member(6, 960));
		join.addItem(member(7, 970));
		assertXml("<iq id='p' to='77@muc.chat.example' from='" + FROM + "' type='set'"
				+ " xmlns=\"http://chat.example/protocol/with\"><query xmlns=\"http://chat.example/protocol/with#owner\">"
				+ "<item jid=\"6@chatserver.example\" userid=\"960\" xmlns=\"http://chat.example/protocol/with#user\"/>"
				+ "<item jid=\"7@chatserver.example\" userid=\"970\" xmlns=\"http://chat.example/protocol/with#user\"/>"
				+ "</query></iq>", join);

		// The info request is a get whose query in the #info namespace is empty.
		assertXml("<iq id='p' to='77@muc.chat.example' from='" + FROM + "' type='get'"
				+ " xmlns=\"http://chat.example/protocol/with\"><query xmlns=\"http://chat.example/protocol/with#info\"/></iq>",
				new RoomInfoIQ("5", "77"));
		// A kick uses the muc#admin namespace with role none on the member's nick, here the
		// account id "960".
		assertXml("<iq id='p' to='77@muc.chat.example' from='" + FROM + "' type='set'>"
				+ "<query xmlns='http://jabber.org/protocol/muc#admin'><item nick='960' role='none'></item></query></iq>",
				new RoomKickIQ("5", "77", "960"));
		assertXml("<iq id='p' to='77@muc.chat.example' from='" + FROM + "' type='set'>"
				+ "<query xmlns=\"http://jabber.org/protocol/muc#owner\"><destroy jid=\"77@muc.chat.example\"/></query></iq>",
				new RoomDestroyIQ("5", "77"));
		// Leaving sends unavailable presence to the room, addressed with the nick "5" as resource.
		assertXml("<presence id='p' to='77@muc.chat.example/5' from='" + FROM + "' type='unavailable'></presence>",
				new RoomLeavePresence("5", "77", "5"));
		assertXml("<message id='p' to='77@muc.chat.example' from='" + FROM + "' type='groupchat'>"
				+ "<subject>New name</subject></message>", new RoomSubjectMessage("5", "77", "New name"));
	}

	@Test
	public void infoReplyCarriesTheGroupJson() throws Exception {
		// Parsed through the #info provider registered above; the group data is JSON text inside
		// the with element, and the XML parser decodes its &amp;.
		IQ reply = PacketParserUtils.parseIQ(parser("<iq type='result' id='i1' from='77@muc.chat.example' to='" + FROM
				+ "'><query xmlns='http://chat.example/protocol/with#info'><with>"
				+ "{\"groupId\":77,\"title\":\"Trip &amp; co\",\"accountId\":960,"
				+ "\"userList\":[{\"accountId\":960,\"longNo\":5},{\"accountId\":970,\"longNo\":7}]}"
				+ "</with></query></iq>"), null);
		assertSame(IQ.Type.RESULT, reply.getType());
		// Read as WithManageFragment.netWithManager does.
		List<XmlElement> elements = QueryExtension.findQueryPacketExtension(reply).getElements();
		assertEquals(1, elements.size());
		WithContent content = new Gson().fromJson(elements.get(0).getBody(), WithContent.class);
		assertEquals(77, content.groupId);
		// The entity is decoded once by XML parsing, so Gson sees "Trip & co" as plain text.
		assertEquals("Trip & co", content.title);
		assertEquals(2, content.userList.size());

		// The list reply's namespace and the muc#owner x are registered too.
		assertTrue(ProviderManager.getIQProvider("query", "http://chat.example/protocol/with#list") instanceof QueryIQProvider);
		assertTrue(ProviderManager.getExtensionProvider("x", "http://jabber.org/protocol/muc#owner") instanceof XExtensionProvider);
	}

	@Test
	public void pushedGroupEventsBecomeNotices() throws Exception {
		// A chat message with a kick event in the #event namespace becomes a group_member_kicked
		// notice: group_jid is the message's from, and jid is the kicked member.
		List<Object> heard = listen(PacketParserUtils.parseMessage(parser("<message type='chat' from='77@muc.chat.example'"
				+ " to='5@chatserver.example'><x xmlns='http://chat.example/protocol/with#event'>"
				+ "<event type='kick' jid='6@chatserver.example'/></x></message>")));
		NoticeEvent kicked = (NoticeEvent) heard.get(0);
		assertSame(NoticeEvent.EventType.group_member_kicked, kicked.getEventType());
		assertEquals("77@muc.chat.example", kicked.getProperty("group_jid"));
		assertEquals("6@chatserver.example", kicked.getProperty("jid"));

		// Unavailable presence from the room carrying MUC status 307 (an occupant kicked) becomes
		// a group_exit notice built from the item's full jid and nick.
		heard = listen(PacketParserUtils.parsePresence(parser("<presence type='unavailable' from='77@muc.chat.example/6'>"
				+ "<x xmlns='http://jabber.org/protocol/muc#user'><item jid='6@chatserver.example/r' nick='6'>"
				+ "<actor jid='5@chatserver.example'/></item><status code='307'/></x></presence>")));
		NoticeEvent exit = (NoticeEvent) heard.get(0);
		assertSame(NoticeEvent.EventType.group_exit, exit.getEventType());
		assertEquals("6@chatserver.example/r", exit.getProperty("jid"));
		assertEquals("6", exit.getProperty("nick"));

		// A room destroyed: no exit notice, the presence is handed on as it is.
		Presence destroyed = PacketParserUtils.parsePresence(parser("<presence type='unavailable' from='77@muc.chat.example/6'>"
				+ "<x xmlns='http://jabber.org/protocol/muc#user'><destroy jid='77@muc.chat.example'/></x></presence>"));
		// assertSame shows the handler received the very Presence object passed in, not a copy or
		// a notice.
		assertSame(destroyed, listen(destroyed).get(0));
	}

	private static ItemElement member(long longNo, long accountId) {
		// As WithChatService.createWithIM and joinWith build each invited user.
		ItemElement item = new ItemElement();
		item.addProperty("jid", JidUtils.getBareJid(String.valueOf(longNo)));
		item.addProperty("userid", accountId + "");
		item.addProperty("xmlns", "http://chat.example/protocol/with#user");
		return item;
	}

	private static void assertXml(String expected, Packet packet) {
		// The packet id is otherwise generated, so it is fixed to "p" to make the output
		// comparable as an exact string.
		packet.setPacketID("p");
		assertEquals(expected, packet.toXML().toString());
	}

	private static XmlPullParser parser(String xml) throws Exception {
		XmlPullParser parser = PacketParserUtils.newXmppParser();
		parser.setInput(new StringReader(xml));
		// next() puts the parser on the root start tag, where the PacketParserUtils parse methods
		// begin.
		parser.next();
		return parser;
	}

	/** What the notice listeners (WithChatService's) hear for one pushed packet. */
	private static List<Object> listen(Packet packet) {
		final List<Object> heard = new ArrayList<Object>();
		XmppEventHandler handler = new XmppEventHandler() {
			public void onEvent(IQ packet) {
				heard.add(packet);
			}

			public void onEvent(Message packet) {
				heard.add(packet);
			}

			public void onEvent(Presence packet) {
				heard.add(packet);
			}

			public void onEvent(NoticeEvent notice) {
				heard.add(notice);
			}
		};
		// notice delivers before it returns, which is why heard can be checked straight after the
		// call.
		EventDispatcher.getInstance().addNoticeEvent(handler);
		try {
			EventDispatcher.getInstance().notice(packet);
		} finally {
			// Cleared in finally so this handler never hears later dispatches, even if notice
			// throws; any other registered notice handler is removed as well.
			EventDispatcher.getInstance().removeAllNoticeEvent();
		}
		// Exactly one callback per packet: either a NoticeEvent or the packet itself.
		assertEquals(1, heard.size());
		return heard;
	}
}
