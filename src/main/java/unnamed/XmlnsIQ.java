/*
 * IQ base class that adds an xmlns attribute to the outer iq tag of Smack's own serialization,
 * when one has been set.
 */
package unnamed;

import android.text.TextUtils;

import org.jivesoftware.smack.packet.IQ;

/**
 * 支持自定义xmlns属性的iq包(默认发出去的iq包的xmlns为空)
 */
public abstract class XmlnsIQ extends IQ {

	private String xmlns;

	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}

	@Override
	public String toXML() {
		String xml = super.toXML().toString();
		if (!TextUtils.isEmpty(xmlns)) {
			// The first > ends the opening iq tag, so the attribute is inserted just before it;
			// <iq id="a" type="get"> becomes <iq id="a" type="get" xmlns="N">.
			int index = xml.indexOf(">");
			StringBuilder builder = new StringBuilder();
			builder.append(xml.substring(0, index)).append(" xmlns=\"").append(xmlns).append("\"");
			builder.append(xml.substring(index));
			xml = builder.toString();
		}
		return xml;
	}
}
