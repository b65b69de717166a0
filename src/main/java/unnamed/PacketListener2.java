package unnamed;

import org.jivesoftware.smack.packet.Packet;

/**
 * Single-method callback with the same onEvent(Packet) shape as XmppEvent.
 */
public interface PacketListener2 {

    void onEvent(Packet packet);

}
