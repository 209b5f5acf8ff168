package com.vk.sdk;

import com.vk.sdk.api.VKError;

/** Part of the VK SDK stand-in (see VKStandIn). */
public interface VKCallback<RESULT> {

	void onResult(RESULT result);

	void onError(VKError error);
}
