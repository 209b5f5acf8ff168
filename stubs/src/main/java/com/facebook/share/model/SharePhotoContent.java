package com.facebook.share.model;

import java.util.List;

/** Part of the Facebook SDK stand-in (see com.facebook.FacebookStandIn). */
public class SharePhotoContent {

	public static class Builder {

		public Builder setPhotos(List<SharePhoto> photos) {
			return this;
		}

		public SharePhotoContent build() {
			return new SharePhotoContent();
		}
	}
}
