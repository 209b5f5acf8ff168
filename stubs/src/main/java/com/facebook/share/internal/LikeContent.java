package com.facebook.share.internal;

/** Part of the Facebook SDK stand-in (see com.facebook.FacebookStandIn). */
public class LikeContent {

	public static class Builder {

		public Builder setObjectId(String objectId) {
			return this;
		}

		public LikeContent build() {
			return new LikeContent();
		}
	}
}
