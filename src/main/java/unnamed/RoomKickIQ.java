/*
 * Builds a set-type IQ to the room that gives the occupant with the target account id as nick the
 * role none, under muc#admin. The XML is built directly rather than through QueryExtension.
 */
package unnamed;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

public class RoomKickIQ extends IQ {

	private String nick;
	private String reason;

	public RoomKickIQ(String fromAccountId, String roomId, String toAccountId) {
		setType(Type.SET);
		setFrom(JidUtils.getFullJid(fromAccountId));
		setTo(new StringBuilder(String.valueOf(roomId)).append("@muc.chat.example").toString());
		this.nick = toAccountId;
	}

	@Override
	public String getChildElementXML() {
		StringBuilder builder = new StringBuilder();
		builder.append("<query xmlns='http://jabber.org/protocol/muc#admin'>");
		// The nick is escaped with StringUtils.escapeForXML, so characters such as & or ' cannot
		// break out of the single-quoted attribute.
		builder.append("<item nick='").append(StringUtils.escapeForXML(this.nick)).append("' role='none'>");
		if (this.reason != null) {
			builder.append("<reason>").append(StringUtils.escapeForXML(this.reason)).append("</reason>");
		}
		builder.append("</item>");
		builder.append("</query>");
		return builder.toString();
	}
}
