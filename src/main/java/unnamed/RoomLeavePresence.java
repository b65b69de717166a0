package unnamed;

import org.jivesoftware.smack.packet.Presence;

public class RoomLeavePresence extends Presence {

	/**
	 * An unavailable presence sent to room/toAccountId, so toAccountId is the occupant nick that
	 * leaves.
	 */
	public RoomLeavePresence(String fromAccountId, String groupId, String toAccountId) {
		super(Type.unavailable);
		setFrom(JidUtils.getFullJid(fromAccountId));
		setTo(new StringBuilder(String.valueOf(groupId)).append("@muc.chat.example").append("/").append(toAccountId)
				.toString());
	}
}
