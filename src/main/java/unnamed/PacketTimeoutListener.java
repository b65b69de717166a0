/*
 * Callback interface with one method that receives a Smack Packet.
 */
package unnamed;

import org.jivesoftware.smack.packet.Packet;

public interface PacketTimeoutListener {

    void onEvent(Packet packet);

}
