package com.facebook.share.internal;

/** Part of the Facebook SDK stand-in (see com.facebook.FacebookStandIn). */
public class LikeContent {
	private final String objectId;

	LikeContent(String objectId) {
		this.objectId = objectId;
	}

	public String getObjectId() {
		return objectId;
	}

	public static class Builder {
		private String objectId;

		public Builder setObjectId(String objectId) {
			this.objectId = objectId;
			return this;
		}

		public LikeContent build() {
			return new LikeContent(objectId);
		}
	}
}
