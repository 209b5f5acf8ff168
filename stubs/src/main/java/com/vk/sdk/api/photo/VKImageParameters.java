package com.vk.sdk.api.photo;

/** Part of the VK SDK stand-in (see com.vk.sdk.VKStandIn). */
public class VKImageParameters {
	public final String fileExtension;

	private VKImageParameters(String fileExtension) {
		this.fileExtension = fileExtension;
	}

	public static VKImageParameters pngImage() {
		return new VKImageParameters("png");
	}
}
