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
		FacebookStandIn.complete(callback, content, new Result());
	}

	public static class Result {
	}
}
