package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.util.StringUtils;

/**
 * One XML element of an extension tree: a name, its attributes (kept in the order they were
 * added, an xmlns among them), a text body and child elements.
 */
public class XmlElement {

	private String elementName;
	private Map<String, String> properties = new LinkedHashMap<String, String>();
	private String body;
	private List<XmlElement> subElements;

	public XmlElement(String elementName) {
		this.elementName = elementName;
	}

	public String getElementName() {
		return elementName;
	}

	/**
	 * A property with the same name replaces the earlier value.
	 */
	public void addProperty(String name, String value) {
		properties.put(name, value);
	}

	public String getProperty(String name) {
		return properties.get(name);
	}

	public Map<String, String> getProperties() {
		return properties;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	/**
	 * May return null when no child was ever added.
	 */
	public List<XmlElement> getSubElements() {
		return subElements;
	}

	/**
	 * Null elements are ignored, and the list is created on first use.
	 */
	public void addSubElement(XmlElement element) {
		if (element != null) {
			if (subElements == null) {
				subElements = new ArrayList<XmlElement>();
			}
			subElements.add(element);
		}
	}

	/**
	 * Writes <name a="v"...>body children</name>, or a self-closing tag when there is neither body
	 * nor child. Attribute values and the body are escaped; null values are left out.
	 */
	public String toXml() {
		StringBuilder sb = new StringBuilder("<").append(elementName);
		for (Map.Entry<String, String> e : properties.entrySet()) {
			if (e.getValue() != null) {
				sb.append(" ").append(e.getKey()).append("=\"").append(StringUtils.escapeForXML(e.getValue())).append("\"");
			}
		}
		if (body == null && subElements == null) {
			return sb.append("/>").toString();
		}
		sb.append(">");
		if (body != null) {
			sb.append(StringUtils.escapeForXML(body));
		}
		if (subElements != null) {
			for (XmlElement e : subElements) {
				sb.append(e.toXml());
			}
		}
		return sb.append("</").append(elementName).append(">").toString();
	}
}
