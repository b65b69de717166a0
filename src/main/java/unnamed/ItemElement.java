/*
 * An XmlElement named "item"; properties and children can be added later through XmlElement.
 */
package unnamed;

public class ItemElement extends XmlElement {

	public ItemElement() {
		super("item");
	}
}
