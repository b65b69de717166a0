/*
 * Singleton Smack listener for chat-type messages, paired with the filter from getTypeFilter. Each
 * packet is logged as XML when debug logging is enabled and then forwarded to ConnectionDelegate
 * on the message route.
 */
package unnamed;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

import com.calmeto.im.core.ConnectionDelegate;

public class MessageChatListener implements PacketListener {

	private static MessageChatListener instance = new MessageChatListener();
	private static MessageTypeFilter chatFilter = new MessageTypeFilter(Message.Type.chat);

	private MessageChatListener() {
	}

	public static MessageChatListener getInstance() {
		return instance;
	}

	public static MessageTypeFilter getTypeFilter() {
		return chatFilter;
	}

	@Override
	public void processPacket(Packet packet) {
        if (Logger.isDebug()) {
        	Logger.d("MessageChatListener:" + packet.toXML());
        }

		ConnectionDelegate.getInstance().receivePacket(packet, PacketRoute.ROUTE_MESSAGE);
	}

}
