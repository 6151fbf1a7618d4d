package goo.console.server;

import goo.console.services.libs.GooConsoleBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A tracked event (category, action, element id, value), queued until it is sent
 */
public class AnalyticsEvent {

	private final String category;
	private final String action;
	private final long id;
	private final int value;
	private boolean sent = false;

	public AnalyticsEvent(String category, String action, long id, int value) {
		this.category = category;
		this.action = action;
		this.id = id;
		this.value = value;
	}

	public boolean isSent() {
		return sent;
	}

	public void markSent(boolean sent) {
		this.sent = sent;
	}

	public JSONObject toJson() {
		JSONObject object = new JSONObject();
		try {
			object.put("category", category);
			object.put("action", action);
			object.put("id", id);
			object.put("value", value);
		} catch (JSONException e) {
			GooConsoleBase.getInstance().logException(e, false);
		}
		return object;
	}
}
