package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookStandIn;
import com.facebook.share.model.GameRequestContent;

/**
 * Part of the Facebook SDK stand-in (see com.facebook.FacebookStandIn): the request is sent at
 * once to its recipients.
 */
public class GameRequestDialog {
	private FacebookCallback<Result> callback;

	public GameRequestDialog(Activity activity) {
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
		this.callback = callback;
	}

	public void show(GameRequestContent content) {
		FacebookStandIn.complete(callback, content,
				new Result("request_" + FacebookStandIn.sent.size(), content.getRecipients()));
	}

	public static class Result {
		private final String requestId;
		private final java.util.List<String> recipients;

		Result(String requestId, java.util.List<String> recipients) {
			this.requestId = requestId;
			this.recipients = recipients;
		}

		public String getRequestId() {
			return requestId;
		}

		public java.util.List<String> getRequestRecipients() {
			return recipients;
		}
	}
}
