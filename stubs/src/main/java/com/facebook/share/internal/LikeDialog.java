package com.facebook.share.internal;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookStandIn;

/** Part of the Facebook SDK stand-in (see com.facebook.FacebookStandIn): the like is made at once. */
public class LikeDialog {
	private FacebookCallback<Result> callback;

	public LikeDialog(Activity activity) {
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
		this.callback = callback;
	}

	public void show(LikeContent content) {
		FacebookStandIn.complete(callback, content, new Result());
	}

	public static class Result {
	}
}
