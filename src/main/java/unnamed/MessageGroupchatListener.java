/*
 * Singleton Smack listener for groupchat-type messages, paired with the filter from getTypeFilter.
 * Each packet is logged as XML when debug logging is enabled and then forwarded to
 * ConnectionDelegate on the message route, the same route as chat.
 */
package unnamed;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

import com.calmeto.im.core.ConnectionDelegate;

public class MessageGroupchatListener implements PacketListener {

	private static MessageGroupchatListener instance = new MessageGroupchatListener();
	private static MessageTypeFilter groupchatFilter = new MessageTypeFilter(Message.Type.groupchat);

	private MessageGroupchatListener() {
	}

	public static MessageGroupchatListener getInstance() {
		return instance;
	}

	public static MessageTypeFilter getTypeFilter() {
		return groupchatFilter;
	}

	@Override
	public void processPacket(Packet packet) {
        if (Logger.isDebug()) {
        	Logger.d("MessageGroupchatListener:" + packet.toXML());
        }
        
		ConnectionDelegate.getInstance().receivePacket(packet, PacketRoute.ROUTE_MESSAGE);
	}

}
