package unnamed;

/**
 * A "reason" element whose text body is the given string.
 */
public class ReasonElement extends XmlElement {

	public ReasonElement(String body) {
		super("reason");
		setBody(body);
	}
}
