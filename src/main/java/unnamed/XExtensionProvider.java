/*
 * Parses an x element in the given namespace into an XExtension. It reads events until the closing
 * x tag and hands each start tag to the inherited parseElement.
 */
package unnamed;

import org.jivesoftware.smack.packet.PacketExtension;
import org.xmlpull.v1.XmlPullParser;

public class XExtensionProvider extends TreeExtensionProvider {
	private final String namespace;

	public XExtensionProvider(String namespace) {
		this.namespace = namespace;
	}

	@Override
	public String getNamespace() {
		return this.namespace;
	}

	@Override
	public String getElementName() {
		return "x";
	}

	@Override
	public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
		final XExtension extension = new XExtension(getNamespace());
		// We're done when the closing x tag is reached
		boolean done = false;

		while (!done) {
			int eventType = -1;

			// eventType was just set to -1, so each pass reads exactly one new event; text and
			// child closing tags fall through unused.
			if (eventType == -1) {
				eventType = parser.next();
			}

			if (eventType == XmlPullParser.START_TAG) {
				this.parseElement(parser, eventType, extension);
			} else if (eventType == XmlPullParser.END_TAG && "x".equals(parser.getName())) {
				done = true;
			}
		}

		return extension;
	}
}
