package com.facebook;

import org.json.JSONObject;

/** Part of the Facebook SDK stand-in (see FacebookStandIn): a Graph answer, or its error. */
public class GraphResponse {
	private final JSONObject json;
	private final FacebookException error;

	GraphResponse(JSONObject json, FacebookException error) {
		this.json = json;
		this.error = error;
	}

	public JSONObject getJSONObject() {
		return json;
	}

	public FacebookException getError() {
		return error;
	}
}
