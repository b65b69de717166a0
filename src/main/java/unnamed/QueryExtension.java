/*
 * Models a query element with a namespace, an optional node attribute, optional raw body text and
 * child XmlElement values. toXML writes these out by hand. findQueryPacketExtension fetches the
 * first one from a received packet.
 */
package unnamed;

import android.text.TextUtils;

import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;

/**
 * <p>
 * 对应<query>元素与<item>元素的对应已xml封装
 * </p>
 * 
 */
public class QueryExtension extends ElementExtension {

	private String node;
	private String body;

	public QueryExtension(String namespace) {
		super("query", namespace);
	}

	public String getNode() {
		return node;
	}

	public void setNode(String node) {
		this.node = node;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	@Override
	public String toXML() {
		// Namespace, node and body are inserted as given, without escaping, so each must already
		// be valid inside XML.
		StringBuilder builder = new StringBuilder("<query xmlns=\"").append(getNamespace()).append("\"");
		if (!TextUtils.isEmpty(node)) {
			builder.append(" node=\"").append(node).append("\"");
		}
		// Self-closing only when the element list is null and the body is empty. An empty but
		// non-null list still gives open and close tags. Example: namespace X alone gives <query
		// xmlns="X"/>.
		if (getElements() == null && TextUtils.isEmpty(body)) {
			builder.append("/>");
		} else {
			builder.append(">");
			// Body text is written before the child elements.
			if (!TextUtils.isEmpty(body)) {
				builder.append(body);
			}
			if (getElements() != null) {
				for (XmlElement e : getElements()) {
					builder.append(e.toXml());
				}
			}
			builder.append("</query>");
		}
		return builder.toString();
	}

	/**
	 * 找到query扩展元素,可能为null
	 */
	public static QueryExtension findQueryPacketExtension(Packet packet) {
		QueryExtension queryExtension = null;
		if (packet != null && packet.getExtensions() != null && packet.getExtensions().size() > 0) {
			// Stops at the first QueryExtension and ignores any later ones; returns null for a
			// null packet or when none is found.
			for (PacketExtension extension : packet.getExtensions()) {
				if (extension instanceof QueryExtension) {
					queryExtension = (QueryExtension) extension;
					break;
				}
			}
		}
		return queryExtension;
	}
}
