package unnamed;

public class RoomInfoIQ extends XmlnsIQ {

	/**
	 * A GET with an empty #info query. The custom xmlns goes on the iq element.
	 */
	public RoomInfoIQ(String fromAccountId, String roomId) {
		setType(Type.GET);
		setFrom(JidUtils.getFullJid(fromAccountId));
		setTo(new StringBuilder(String.valueOf(roomId)).append("@muc.chat.example").toString());
		setXmlns("http://chat.example/protocol/with");
	}

	@Override
	public String getChildElementXML() {
		QueryExtension queryExtension = new QueryExtension("http://chat.example/protocol/with#info");
		return queryExtension.toXML();
	}
}
