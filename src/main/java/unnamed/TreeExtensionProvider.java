/*
 * Base for packet-extension providers that turn nested XML into an XmlElement tree. The tree is
 * linked by parser depth: the last element seen at each depth is remembered, and a new element is
 * attached to the one at depth minus one, or to the extension itself when there is none.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class TreeExtensionProvider implements PacketExtensionProvider {
	/**
	 * Maps each depth to the element parsed last at that depth; it is an instance field, so it is
	 * kept across calls to parseElement.
	 */
	private HashMap<Integer, XmlElement> elementsByDepth = new HashMap<Integer, XmlElement>();

	protected void parseElement(XmlPullParser parser, int eventType,
			ElementExtension pe) throws XmlPullParserException, IOException {
		boolean done = false;
		// The element's name and every attribute are copied before the parser is advanced.
		int curDepth = parser.getDepth();
		XmlElement curElem = new XmlElement(parser.getName());
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			curElem.addProperty(parser.getAttributeName(i),
					parser.getAttributeValue(i));
		}
		// For a non-empty tag the parser moves one event ahead: text becomes the body, and a start
		// tag means a child follows directly.
		if (!parser.isEmptyElementTag()) {
			eventType = parser.next();
			if (eventType == XmlPullParser.TEXT) {
				curElem.setBody(parser.getText());
			} else if (eventType == XmlPullParser.START_TAG) {
				done = true;
			}
		}
		elementsByDepth.put(curDepth, curElem);
		// For example, a child at depth 3 is added under the element stored for depth 2; an
		// element with no stored parent goes straight into the extension.
		XmlElement parentElem = elementsByDepth.get(curDepth - 1);
		if (parentElem == null) {
			pe.addElement(curElem);
		} else {
			parentElem.addSubElement(curElem);
		}
		// Only a child start tag met directly after the open tag is parsed recursively; after body
		// text, control returns to the caller.
		if (done)
			parseElement(parser, eventType, pe);
	}

	public abstract String getElementName();

	public abstract String getNamespace();
}
