/*
 * An XmlElement named "custom", with no properties or body set.
 */
package unnamed;

public class CustomElement extends XmlElement {

	public CustomElement() {
		super("custom");
	}
}
