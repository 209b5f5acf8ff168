package com.facebook.share;

/** Part of the Facebook SDK stand-in (see com.facebook.FacebookStandIn). */
public interface Sharer {

	class Result {
		private final String postId;

		public Result(String postId) {
			this.postId = postId;
		}

		public String getPostId() {
			return postId;
		}
	}
}
