package com.vk.sdk.api.photo;

import android.graphics.Bitmap;

/** Part of the VK SDK stand-in (see com.vk.sdk.VKStandIn). */
public class VKUploadImage {

	public VKUploadImage(Bitmap data, VKImageParameters params) {
	}
}
