package unnamed;

import org.jivesoftware.smack.packet.Message;

public class RoomSubjectMessage extends Message {

	/**
	 * A groupchat message that carries only a subject. It is sent to the room, and newName becomes
	 * the subject.
	 */
	public RoomSubjectMessage(String fromAccountId, String roomId, String newName) {
		setType(Type.groupchat);
		setFrom(JidUtils.getFullJid(fromAccountId));
		setTo(new StringBuilder(String.valueOf(roomId)).append("@muc.chat.example").toString());
		setSubject(newName);
	}
}
