package com.facebook.share.model;

import java.util.List;

/** Part of the Facebook SDK stand-in (see com.facebook.FacebookStandIn). */
public class GameRequestContent {
	private final List<String> recipients;
	private final String message;

	GameRequestContent(Builder builder) {
		recipients = builder.recipients;
		message = builder.message;
	}

	public List<String> getRecipients() {
		return recipients;
	}

	public String getMessage() {
		return message;
	}

	public static class Builder {
		private List<String> recipients;
		private String message;

		public Builder setRecipients(List<String> recipients) {
			this.recipients = recipients;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public GameRequestContent build() {
			return new GameRequestContent(this);
		}
	}
}
