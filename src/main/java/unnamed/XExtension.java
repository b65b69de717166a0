/*
 * An "x" element extension holding a namespace and a list of XmlElement children, with a lookup
 * for the first such extension on a packet and serialization to XML.
 */
package unnamed;

import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;

public class XExtension extends ElementExtension {
	public XExtension(String namespace) {
		super("x", namespace);
	}

	public static XExtension findXPacketExtension(Packet packet) {
		// The first XExtension among the packet's extensions is returned; null comes back for a
		// null packet, no extensions or no match.
		XExtension ext = null;
		if (packet != null && packet.getExtensions() != null
				&& packet.getExtensions().size() > 0) {
			for (PacketExtension pe : packet.getExtensions()) {
				if (pe instanceof XExtension) {
					ext = (XExtension) pe;
					break;
				}
			}
		}
		return ext;
	}

	@Override
	public String toXML() {
		StringBuilder sb = new StringBuilder();
		sb.append("<x xmlns=\"")
				.append(getNamespace()).append("\"");
		// A null element list gives a self-closing tag, while an empty but non-null list gives an
		// open and close tag with nothing between.
		if (getElements() != null) {
			sb.append(">");
			for (XmlElement elem : getElements()) {
				sb.append(elem.toXml());
			}
			sb.append("</x>");
		} else {
			sb.append("/>");
		}
		return sb.toString();
	}

}
