package com.facebook.share.model;

import android.net.Uri;

/** Part of the Facebook SDK stand-in (see com.facebook.FacebookStandIn). */
public class ShareLinkContent {

	public static class Builder {

		public Builder setContentUrl(Uri contentUrl) {
			return this;
		}

		public ShareLinkContent build() {
			return new ShareLinkContent();
		}
	}
}
