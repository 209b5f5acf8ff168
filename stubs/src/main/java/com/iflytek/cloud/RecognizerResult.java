package com.iflytek.cloud;

/** Part of the iflytek speech stand-in (see SpeechUtility): a result in iflytek's JSON. */
public class RecognizerResult {
	private final String json;

	public RecognizerResult(String json) {
		this.json = json;
	}

	public String getResultString() {
		return json;
	}
}
