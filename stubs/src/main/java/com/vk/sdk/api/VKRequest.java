package com.vk.sdk.api;

import com.vk.sdk.VKSdk;
import com.vk.sdk.VKStandIn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Part of the VK SDK stand-in (see com.vk.sdk.VKStandIn): API methods answered from the
 * in-memory state: apps.getFriendsList (type request: friends with the app, invite: without),
 * users.get, apps.sendRequest, groups.isMember and groups.join.
 */
public class VKRequest {

	public abstract static class VKRequestListener {
		public void onComplete(VKResponse response) {
		}

		public void onError(VKError error) {
		}

		public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) {
		}
	}

	private final String method;
	private final VKParameters params;

	public VKRequest(String method, VKParameters params) {
		this.method = method;
		this.params = params;
	}

	/**
	 * attemptFailed is never called and each request is answered once, unlike the VK SDK, which
	 * retries failed attempts.
	 */
	public void executeWithListener(final VKRequestListener listener) {
		VKStandIn.post(new Runnable() {
			@Override
			public void run() {
				if (VKSdk.getAccessToken() == null) {
					listener.onError(new VKError("User authorization failed: no access token"));
					return;
				}
				try {
					Object response = answer(VKSdk.getAccessToken().userId);
					if (response == null) {
						listener.onError(new VKError("Unknown method passed: " + method));
					} else {
						listener.onComplete(new VKResponse(new JSONObject().put("response", response)));
					}
				} catch (JSONException e) {
					listener.onError(new VKError(e.toString()));
				}
			}
		});
	}

	private String param(String key) {
		return String.valueOf(params.get(key));
	}

	private Object answer(String me) throws JSONException {
		if ("apps.getFriendsList".equals(method)) {
			List<String> ids = "request".equals(param("type")) ? VKStandIn.friendsWithApp : VKStandIn.friendsWithoutApp;
			JSONArray items = new JSONArray();
			for (String id : ids) {
				items.put(user(id));
			}
			return new JSONObject().put("count", items.length()).put("items", items);
		}
		if ("users.get".equals(method)) {
			JSONArray list = new JSONArray();
			for (String id : param("user_ids").split(",")) {
				if (VKStandIn.users.containsKey(id.trim())) {
					list.put(user(id.trim()));
				}
			}
			return list;
		}
		if ("apps.sendRequest".equals(method)) {
			VKStandIn.sent.add(param("type") + " " + param("user_id"));
			return VKStandIn.sent.size();
		}
		if ("groups.isMember".equals(method)) {
			return VKStandIn.members(param("group_id")).contains(param("user_id")) ? 1 : 0;
		}
		if ("groups.join".equals(method)) {
			VKStandIn.members(param("group_id")).add(me);
			return 1;
		}
		return null;
	}

	private static JSONObject user(String id) throws JSONException {
		String[] name = VKStandIn.users.get(id);
		return new JSONObject().put("id", Integer.parseInt(id)).put("first_name", name[0]).put("last_name", name[1])
				.put("photo_100", "https://vk.example/photo_100/" + id + ".png");
	}
}
