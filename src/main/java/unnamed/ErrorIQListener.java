/*
 * Singleton Smack listener for IQ packets of type error; getTypeFilter supplies the matching
 * filter to register it with. Each packet is logged as XML in debug mode and then passed to
 * ConnectionDelegate on the IQ route.
 */
package unnamed;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.IQTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

import com.calmeto.im.core.ConnectionDelegate;

public class ErrorIQListener implements PacketListener {

	private static ErrorIQListener instance = new ErrorIQListener();
	private static IQTypeFilter errorFilter = new IQTypeFilter(IQ.Type.ERROR);

	private ErrorIQListener() {
	}

	public static ErrorIQListener getInstance() {
		return instance;
	}

	public static IQTypeFilter getTypeFilter() {
		return errorFilter;
	}

	@Override
	public void processPacket(Packet packet) {

		if (Logger.isDebug()) {
			Logger.d("ErrorIQListener:" + packet.toXML());
		}
		ConnectionDelegate.getInstance().receivePacket(packet, PacketRoute.ROUTE_IQ);

	}
}
