package com.facebook.share.model;

import java.util.List;

/** Part of the Facebook SDK stand-in (see com.facebook.FacebookStandIn). */
public class GameRequestContent {
	private final List<String> recipients;

	GameRequestContent(Builder builder) {
		recipients = builder.recipients;
	}

	public List<String> getRecipients() {
		return recipients;
	}

	public static class Builder {
		private List<String> recipients;

		public Builder setRecipients(List<String> recipients) {
			this.recipients = recipients;
			return this;
		}

		public Builder setMessage(String message) {
			return this;
		}

		public GameRequestContent build() {
			return new GameRequestContent(this);
		}
	}
}
