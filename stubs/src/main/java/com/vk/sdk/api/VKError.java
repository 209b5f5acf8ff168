package com.vk.sdk.api;

/** Part of the VK SDK stand-in (see com.vk.sdk.VKStandIn). */
public class VKError {
	public final String errorMessage;

	public VKError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	@Override
	public String toString() {
		return "VKError: " + errorMessage;
	}
}
