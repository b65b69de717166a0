package unnamed;

import java.util.ArrayList;
import java.util.List;

public class RoomAffiliationIQ extends XmlnsIQ {

	private List<XmlElement> items;

	public RoomAffiliationIQ(String fromAccountId, String groupId) {
		setType(Type.SET);
		setFrom(JidUtils.getFullJid(fromAccountId));
		setTo(new StringBuilder(String.valueOf(groupId)).append("@muc.chat.example").toString());
		setXmlns("http://chat.example/protocol/with");
	}

	public void addItem(ItemElement item) {
		if (item != null) {
			if (this.items == null) {
				this.items = new ArrayList<XmlElement>();
			}
			this.items.add(item);
		}
	}

	/**
	 * Adds to the current items instead of replacing them, copying each entry so later changes to
	 * the passed list are not seen.
	 */
	public void setItems(List<ItemElement> items) {
		if (items != null) {
			if (this.items == null) {
				this.items = new ArrayList<XmlElement>();
			}
			for (ItemElement e : items) {
				this.items.add(e);
			}
		}
	}

	@Override
	public String getChildElementXML() {
		QueryExtension queryExtension = new QueryExtension("http://chat.example/protocol/with#owner");
		// With no items the list is null, so the query comes out self-closing.
		queryExtension.setElements(this.items);
		return queryExtension.toXML();
	}
}
