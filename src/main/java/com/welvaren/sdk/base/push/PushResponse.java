package com.welvaren.sdk.base.push;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer to a notice fetch: {"interval": ms, "notices": [{"id", "packageName",
 * "icon", "title", "content", "jsonData"}]}.
 */
public class PushResponse {
	public List<PushItem> items = new ArrayList<PushItem>();
	public int interval;

	/** null when the text is not such an answer. */
	public static PushResponse parse(String text) {
		try {
			JSONObject json = new JSONObject(text);
			PushResponse response = new PushResponse();
			// optInt gives 0 when "interval" is missing or not a number.
			response.interval = json.optInt("interval");
			JSONArray notices = json.optJSONArray("notices");
			for (int i = 0; notices != null && i < notices.length(); i++) {
				JSONObject n = notices.getJSONObject(i);
				PushItem item = new PushItem();
				// getInt throws on a missing or non-numeric id, and the whole parse then returns
				// null rather than skipping that notice.
				item.id = n.getInt("id");
				// A missing packageName stays null, while the other text fields default to "".
				item.packageName = n.optString("packageName", null);
				item.icon = n.optString("icon", "");
				item.title = n.optString("title");
				item.content = n.optString("content");
				item.jsonData = n.optString("jsonData");
				response.items.add(item);
			}
			return response;
		} catch (Exception e) {
			return null;
		}
	}
}
