/*
 * Parses a query child element in the given namespace into a generic tree. The node attribute and
 * any leading text go on a QueryExtension, and each nested element becomes an XmlElement with its
 * attributes and text. elementsByDepth maps parser depth to the latest element seen at that depth,
 * which lets each new element find its parent. It is rebuilt on every parseIQ call.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

import org.jivesoftware.smack.packet.IQ;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class QueryIQProvider implements NamedIqProvider {
	private HashMap<Integer, XmlElement> elementsByDepth;
	private final String namespace;

	public QueryIQProvider(String namespace) {
		this.namespace = namespace;
	}

	@Override
	public String getNamespace() {
		return namespace;
	}

	@Override
	public String getElementName() {
		return "query";
	}

	@Override
	public IQ parseIQ(XmlPullParser pullParser) throws Exception {
		this.elementsByDepth = new HashMap<Integer, XmlElement>();
		final QueryExtension queryExtension = new QueryExtension(
				getNamespace());
		// We're done when the closing query tag is reached
		boolean done = false;

		while (!done) {
			int eventType = -1;

			// When the parser sits on the query start tag, text right after it becomes the body.
			// Otherwise eventType keeps the event just read, so a first child tag is not skipped.
			if ("query".equals(pullParser.getName())) {
				// Retrieve the node attribute
				queryExtension.setNode(pullParser.getAttributeValue("", "node"));

				// Considere non empty queries node
				if (!pullParser.isEmptyElementTag()) {
					eventType = pullParser.next();

					if (eventType == XmlPullParser.TEXT) {
						queryExtension.setBody(pullParser.getText());
						eventType = -1;
					}
				}
			}

			if (eventType == -1) {
				eventType = pullParser.next();
			}

			// Start tags go to parseElement, and the loop stops at the closing query tag. Text and
			// the closing tags of children are passed over.
			if (eventType == XmlPullParser.START_TAG) {
				this.parseElement(pullParser, eventType, queryExtension);
			} else if (eventType == XmlPullParser.END_TAG
					&& "query".equals(pullParser.getName())) {
				done = true;
			}
		}

		// The returned IQ builds its child XML from the extension and also carries that extension.
		final IQ iq = new IQ() {
			@Override
			public String getChildElementXML() {
				return queryExtension.toXML();
			}
		};

		iq.addExtension(queryExtension);
		return iq;
	}

	/**
	 * Example: for <query><item a="1"><sub/></item></query>, item has no entry one level up, so it
	 * joins the extension. Its next event is the sub start tag, so it recurses, and sub finds item
	 * at depth minus one and becomes its child. Later siblings return through the parseIQ loop.
	 */
	private void parseElement(XmlPullParser pullParser, int eventType,
			QueryExtension queryExtension) throws XmlPullParserException,
			IOException {
		final int curDepth = pullParser.getDepth();
		final XmlElement curElem = new XmlElement(pullParser.getName());

		for (int i = 0; i < pullParser.getAttributeCount(); i++) {
			curElem.addProperty(pullParser.getAttributeName(i),
					pullParser.getAttributeValue(i));
		}

		boolean hasNext = false;

		if (!pullParser.isEmptyElementTag()) {
			eventType = pullParser.next();

			if (eventType == XmlPullParser.TEXT) {
				curElem.setBody(pullParser.getText());
			} else if (eventType == XmlPullParser.START_TAG) {
				hasNext = true;
			}
		}

		this.elementsByDepth.put(curDepth, curElem);
		final XmlElement parentElem = this.elementsByDepth.get(curDepth - 1);

		// It's the root element
		if (parentElem == null) {
			queryExtension.addElement(curElem);
		} else {
			parentElem.addSubElement(curElem);
		}

		if (hasNext) {
			this.parseElement(pullParser, eventType, queryExtension);
		}
	}
}
