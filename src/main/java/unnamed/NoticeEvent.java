package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A group notification made by XmppEventHandler from a pushed packet: its type and the string
 * properties read from the packet (group_jid, jid, nick, account_id, content, new_group_name).
 */
public class NoticeEvent {

	public enum EventType {
		group_joined, group_exit, group_member_kicked, group_damaged, group_joined_request, group_name_changed
	}

	private EventType eventType;
	private Map<String, String> properties = new LinkedHashMap<String, String>();

	public NoticeEvent(EventType eventType) {
		this.eventType = eventType;
	}

	public EventType getEventType() {
		return eventType;
	}

	public void addProperty(String name, String value) {
		properties.put(name, value);
	}

	public String getProperty(String name) {
		return properties.get(name);
	}

	/**
	 * JSON of the form {"eventType":"group_exit","properties":{"jid":"..."}}. Properties with a null
	 * value are left out.
	 */
	@Override
	public String toString() {
		JSONObject jo = new JSONObject();
		try {
			JSONObject props = new JSONObject();
			for (Map.Entry<String, String> e : properties.entrySet()) {
				props.put(e.getKey(), e.getValue());
			}
			jo.put("eventType", String.valueOf(eventType));
			jo.put("properties", props);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo.toString();
	}
}
