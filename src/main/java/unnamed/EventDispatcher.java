/*
 * Keeps two registries of XmppEvent callbacks, both keyed by event name. The first holds one-shot
 * events that dispatcher() fires when an incoming packet's ID equals the event's name. The second
 * holds notice events, which notice() calls for every packet it receives. getInstance() returns
 * one instance shared across the process.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;

import org.jivesoftware.smack.packet.Packet;

public class EventDispatcher {

    private static EventDispatcher INSTANCE;

    private HashMap<String, XmppEvent> eventMap;

    private HashMap<String, XmppEvent> noticeMap;

    private EventDispatcher() {
        this.eventMap = new HashMap<>();
        this.noticeMap = new HashMap<>();
    }

    public static synchronized EventDispatcher getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new EventDispatcher();
        }
        return INSTANCE;
    }

    /**
     * A second event with the same name replaces the first. Unlike addNoticeEvent, this method
     * makes no check on the name.
     */
    public void addEvent(XmppEvent event) {
        this.eventMap.put(event.getEventName(), event);
    }

    public void removeEvent(XmppEvent event) {
        this.eventMap.remove(event.getEventName());
    }

    public void removeAllEvent() {
        this.eventMap.clear();
    }

    public void addNoticeEvent(XmppEvent event) {
        if (TextUtils.isEmpty(event.getEventName())) {
            throw new IllegalArgumentException("the notice event is invalid, because of without the identify");
        }
        this.noticeMap.put(event.getEventName(), event);
    }

    public void removeAllNoticeEvent() {
        this.noticeMap.clear();
    }

    /**
     * Removes the entry before calling it, so a handler fires at most once for its name. A packet
     * whose ID matches no entry is dropped.
     */
    public void dispatcher(Packet packet) {
        XmppEvent event = this.eventMap.remove(packet.getPacketID());
        if (event != null) {
            event.onEvent(packet);
        }
    }

    public void notice(Packet packet) {
        for (XmppEvent event : noticeMap.values()) {
            event.onEvent(packet);
        }
    }

}
