package com.facebook.share.model;

import android.graphics.Bitmap;

/** Part of the Facebook SDK stand-in (see com.facebook.FacebookStandIn). */
public class SharePhoto {

	public static class Builder {

		public Builder setBitmap(Bitmap bitmap) {
			return this;
		}

		public SharePhoto build() {
			return new SharePhoto();
		}
	}
}
