package unnamed;

import org.jivesoftware.smack.packet.IQ;

/**
 * 此对象应该只能由群主发出
 */
public class RoomDestroyIQ extends IQ {

	private String reason;

	public RoomDestroyIQ(String fromUsername, String roomId) {
		setType(Type.SET);
		setFrom(JidUtils.getFullJid(fromUsername));
		setTo(new StringBuilder(String.valueOf(roomId)).append("@muc.chat.example").toString());
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	@Override
	public String getChildElementXML() {
		QueryExtension queryExtension = new QueryExtension("http://jabber.org/protocol/muc#owner");
		DestroyElement destroyElement = new DestroyElement();
		// Reads getTo when the XML is built, so a later setTo changes the jid written here.
		destroyElement.addProperty("jid", getTo());
		// Only null skips the reason child; an empty string still adds an empty reason element.
		if (reason != null) {
			ReasonElement reasonElement = new ReasonElement(reason);
			destroyElement.addSubElement(reasonElement);
		}
		queryExtension.addElement(destroyElement);
		return queryExtension.toXML();
	}
}
