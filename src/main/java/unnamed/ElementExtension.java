/*
 * Base for Smack packet extensions that hold an element name, a namespace and an optional list of
 * child XmlElement values. toXML is not implemented here, so each subclass, such as
 * QueryExtension, writes these parts out itself.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.PacketExtension;

public abstract class ElementExtension implements PacketExtension {

	private String elementName;
	private String nameSpace;
	/**
	 * Stays null until addElement or setElements runs. setElements stores the given list itself
	 * and accepts null, so getElements can return null.
	 */
	private List<XmlElement> elements;

	protected ElementExtension(String elementName, String namespace) {
		this.elementName = elementName;
		this.nameSpace = namespace;
	}

	@Override
	public String getElementName() {
		return elementName;
	}

	@Override
	public String getNamespace() {
		return this.nameSpace;
	}

	/**
	 * 不区分命名空间
	 * 
	 * @param element
	 */
	public void addElement(XmlElement element) {
		if (element != null) {
			if (this.elements == null) {
				this.elements = new ArrayList<XmlElement>();
			}
			this.elements.add(element);
		}
	}

	public void setElements(List<XmlElement> elements) {
		this.elements = elements;
	}

	public List<XmlElement> getElements() {
		return this.elements;
	}
}
