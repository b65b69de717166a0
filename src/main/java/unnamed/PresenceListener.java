/*
 * Singleton Smack listener for every presence packet, registered with the class-based filter from
 * getTypeFilter. It forwards only available, unavailable and error presences to ConnectionDelegate
 * and picks the route from the packet id.
 */
package unnamed;

import android.text.TextUtils;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

import com.calmeto.im.core.ConnectionDelegate;

public class PresenceListener implements PacketListener {

	private static PresenceListener instance = new PresenceListener();
	private static PacketTypeFilter presenceFilter = new PacketTypeFilter(Presence.class);

	private PresenceListener() {
	}

	public static PresenceListener getInstance() {
		return instance;
	}

	public static PacketTypeFilter getTypeFilter() {
		return presenceFilter;
	}

	@Override
	public void processPacket(Packet packet) {
		// The cast depends on registration with getTypeFilter; any non-presence packet would throw
		// ClassCastException here.
		org.jivesoftware.smack.packet.Presence.Type type = ((org.jivesoftware.smack.packet.Presence) packet).getType();
		// Other presence types, such as subscription requests, are dropped without logging.
		if (type == org.jivesoftware.smack.packet.Presence.Type.available || type == org.jivesoftware.smack.packet.Presence.Type.unavailable
				|| type == org.jivesoftware.smack.packet.Presence.Type.error) {
			if (Logger.isDebug()) {
				Logger.d("PresenceListener:" + packet.toXML());
			}
			
			// presences without a packet id are routed as messages
			if(TextUtils.isEmpty(packet.getPacketID())){
				ConnectionDelegate.getInstance().receivePacket(packet, PacketRoute.ROUTE_MESSAGE);
			} else {
				// A presence that carries a packet id goes down the IQ route.
				ConnectionDelegate.getInstance().receivePacket(packet, PacketRoute.ROUTE_IQ);
			}
			
		}
	}

}
