/*
 * Builds a set-type IQ to a fixed conference address. Elements added to it are wrapped in a query
 * in the owner namespace when getChildElementXML runs. XmlnsIQ adds the outer xmlns attribute to
 * the iq tag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交群聊owner配置元素的iq包
 */
public class OwnerFormIQ extends XmlnsIQ {

	private List<XmlElement> elements;

	public OwnerFormIQ(String fromAccountId) {
		setType(Type.SET);
		setFrom(JidUtils.getFullJid(fromAccountId));
		setTo("null@muc.chat.example");
		setXmlns("http://chat.example/protocol/with");
	}

	public void addElem(XmlElement element) {
		if (element != null) {
			if (this.elements == null) {
				this.elements = new ArrayList<XmlElement>();
			}
			this.elements.add(element);
		}
	}

	/**
	 * Appends rather than replaces, so two calls keep the entries of both lists. Entries are
	 * copied one by one, so later changes to the passed list are not seen.
	 */
	public void setElems(List<XmlElement> elements) {
		if (elements != null) {
			if (this.elements == null) {
				this.elements = new ArrayList<XmlElement>();
			}
			for (XmlElement e : elements) {
				this.elements.add(e);
			}
		}
	}

	@Override
	public String getChildElementXML() {
		QueryExtension queryExtension = new QueryExtension("http://chat.example/protocol/with#owner");
		// If nothing was added the list is still null, and the query is written as a self-closing
		// element.
		queryExtension.setElements(this.elements);
		return queryExtension.toXML();
	}
}
