package com.vk.sdk.api;

import org.json.JSONObject;

/** Part of the VK SDK stand-in (see com.vk.sdk.VKStandIn). */
public class VKResponse {
	public final JSONObject json;

	public VKResponse(JSONObject json) {
		this.json = json;
	}
}
