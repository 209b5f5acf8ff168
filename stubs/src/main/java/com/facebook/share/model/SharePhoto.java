package com.facebook.share.model;

import android.graphics.Bitmap;

/** Part of the Facebook SDK stand-in (see com.facebook.FacebookStandIn). */
public class SharePhoto {
	private final Bitmap bitmap;

	SharePhoto(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public static class Builder {
		private Bitmap bitmap;

		public Builder setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
			return this;
		}

		public SharePhoto build() {
			return new SharePhoto(bitmap);
		}
	}
}
