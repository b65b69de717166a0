/*
 * Singleton Smack listener for IQ packets of type result, paired with the filter from
 * getTypeFilter. Each result is logged as XML when debug logging is on, then forwarded to
 * ConnectionDelegate on the IQ route.
 */
package unnamed;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.IQTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

import com.calmeto.im.core.ConnectionDelegate;

public class IQResultListener implements PacketListener {

	private static IQResultListener instance = new IQResultListener();
	private static IQTypeFilter resultFilter = new IQTypeFilter(IQ.Type.RESULT);

	private IQResultListener() {
	}

	public static IQResultListener getInstance() {
		return instance;
	}

	public static IQTypeFilter getTypeFilter() {
		return resultFilter;
	}

	@Override
	public void processPacket(Packet packet) {

		if (Logger.isDebug()) {
			Logger.d("IQResultListener:" + packet.toXML());
		}

		ConnectionDelegate.getInstance().receivePacket(packet, PacketRoute.ROUTE_IQ);

	}
}
