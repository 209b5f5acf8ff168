package com.vk.sdk.api.photo;

/** Part of the VK SDK stand-in (see com.vk.sdk.VKStandIn). */
public class VKImageParameters {

	private VKImageParameters() {
	}

	public static VKImageParameters pngImage() {
		return new VKImageParameters();
	}
}
