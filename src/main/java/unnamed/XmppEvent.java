/*
 * Base callback for XMPP packets: it holds the name that EventDispatcher uses as its map key and
 * declares the onEvent hook that the dispatcher calls.
 */
package unnamed;

import org.jivesoftware.smack.packet.Packet;

public abstract class XmppEvent {

    private String eventName;

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    String getEventName() {
        return this.eventName;
    }

    protected abstract void onEvent(Packet packet);

}
