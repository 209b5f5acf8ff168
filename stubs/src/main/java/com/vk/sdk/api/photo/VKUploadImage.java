package com.vk.sdk.api.photo;

import android.graphics.Bitmap;

/** Part of the VK SDK stand-in (see com.vk.sdk.VKStandIn). */
public class VKUploadImage {
	public final Bitmap mImageData;
	public final VKImageParameters mParameters;

	public VKUploadImage(Bitmap data, VKImageParameters params) {
		mImageData = data;
		mParameters = params;
	}
}
