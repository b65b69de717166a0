/*
 * Singleton Smack listener for messages of type error, meant to be registered with the filter from
 * getTypeFilter. Each packet is logged as XML in debug mode and handed to ConnectionDelegate.
 */
package unnamed;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

import com.calmeto.im.core.ConnectionDelegate;

public class ErrorMessageListener implements PacketListener {

	private static ErrorMessageListener instance = new ErrorMessageListener();
	private static MessageTypeFilter errorFilter = new MessageTypeFilter(Message.Type.error);

	private ErrorMessageListener() {
	}

	public static ErrorMessageListener getInstance() {
		return instance;
	}

	public static MessageTypeFilter getTypeFilter() {
		return errorFilter;
	}

	@Override
	public void processPacket(Packet packet) {
        if (Logger.isDebug()) {
        	Logger.d("ErrorMesssageListener:" + packet.toXML());
        }
		// These error messages go down the IQ route, not the message route that the chat and
		// groupchat listeners use.
		ConnectionDelegate.getInstance().receivePacket(packet, PacketRoute.ROUTE_IQ);

	}

}
