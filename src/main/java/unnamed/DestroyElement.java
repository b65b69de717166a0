/*
 * An XmlElement named "destroy", created with no properties, body or children.
 */
package unnamed;

public class DestroyElement extends XmlElement {

	public DestroyElement() {
		super("destroy");
	}

}
