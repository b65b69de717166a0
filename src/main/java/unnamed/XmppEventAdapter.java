/*
 * Adds nothing to XmppEvent; subclasses still set a name and implement onEvent.
 */
package unnamed;

public abstract class XmppEventAdapter extends XmppEvent {
}
