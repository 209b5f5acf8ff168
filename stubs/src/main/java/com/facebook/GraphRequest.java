package com.facebook;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Part of the Facebook SDK stand-in (see FacebookStandIn): Graph requests answered from the
 * in-memory graph. Paths: /me/friends (friends who play), /me/invitable_friends, me (with
 * token_for_business when asked) and /{user id}.
 */
public class GraphRequest {

	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	private final AccessToken token;
	private final String path;
	private Bundle parameters;
	private final Callback callback;

	public GraphRequest(AccessToken token, String graphPath, Bundle parameters, HttpMethod method, Callback callback) {
		this.token = token;
		this.path = graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
		this.parameters = parameters == null ? new Bundle() : parameters;
		this.callback = callback;
	}

	public void setParameters(Bundle parameters) {
		this.parameters = parameters;
	}

	public void executeAsync() {
		FacebookStandIn.post(new Runnable() {
			@Override
			public void run() {
				GraphResponse response;
				try {
					response = new GraphResponse(answer(), null);
				} catch (FacebookException e) {
					response = new GraphResponse(null, e);
				} catch (JSONException e) {
					response = new GraphResponse(null, new FacebookException(e.toString()));
				}
				if (callback != null) {
					callback.onCompleted(response);
				}
			}
		});
	}

	private JSONObject answer() throws JSONException {
		// Only the current token is accepted here, whereas Facebook's Graph accepts any valid
		// token, including an earlier one.
		if (token == null || token != AccessToken.getCurrentAccessToken()) {
			throw new FacebookException("invalid access token");
		}
		if ("me/friends".equals(path)) {
			return list(FacebookStandIn.friendsWithApp);
		}
		if ("me/invitable_friends".equals(path)) {
			return list(FacebookStandIn.invitableFriends);
		}
		JSONObject user = user("me".equals(path) ? token.getUserId() : path);
		String fields = parameters.getString("fields", "");
		if (fields.contains("token_for_business")) {
			user.put("token_for_business", "tfb_" + token.getApplicationId() + "_" + user.getString("id"));
		}
		return user;
	}

	private static JSONObject list(List<String> ids) throws JSONException {
		JSONArray data = new JSONArray();
		for (String id : ids) {
			data.put(user(id));
		}
		return new JSONObject().put("data", data);
	}

	private static JSONObject user(String id) throws JSONException {
		String name = FacebookStandIn.users.get(id);
		if (name == null) {
			throw new FacebookException("Unsupported get request: no object with id " + id);
		}
		JSONObject picture = new JSONObject().put("data",
				new JSONObject().put("url", "https://graph.facebook.example/" + id + "/picture"));
		return new JSONObject().put("id", id).put("name", name).put("picture", picture);
	}
}
