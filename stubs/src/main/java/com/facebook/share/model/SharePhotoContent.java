package com.facebook.share.model;

import java.util.List;

/** Part of the Facebook SDK stand-in (see com.facebook.FacebookStandIn). */
public class SharePhotoContent {
	private final List<SharePhoto> photos;

	SharePhotoContent(List<SharePhoto> photos) {
		this.photos = photos;
	}

	public List<SharePhoto> getPhotos() {
		return photos;
	}

	public static class Builder {
		private List<SharePhoto> photos;

		public Builder setPhotos(List<SharePhoto> photos) {
			this.photos = photos;
			return this;
		}

		public SharePhotoContent build() {
			return new SharePhotoContent(photos);
		}
	}
}
