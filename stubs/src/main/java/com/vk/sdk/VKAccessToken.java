package com.vk.sdk;

/** Part of the VK SDK stand-in (see VKStandIn). */
public class VKAccessToken {
	public final String accessToken;
	public final String secret;
	public final String userId;

	public VKAccessToken(String accessToken, String secret, String userId) {
		this.accessToken = accessToken;
		this.secret = secret;
		this.userId = userId;
	}
}
