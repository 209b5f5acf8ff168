package com.vk.sdk.api;

/** Part of the VK SDK stand-in (see com.vk.sdk.VKStandIn). */
public class VKApiConst {
	public static final String COUNT = "count";
	public static final String FIELDS = "fields";
}
