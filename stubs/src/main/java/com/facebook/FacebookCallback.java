package com.facebook;

/** Part of the Facebook SDK stand-in (see FacebookStandIn). */
public interface FacebookCallback<RESULT> {

	void onSuccess(RESULT result);

	void onCancel();

	void onError(FacebookException error);
}
