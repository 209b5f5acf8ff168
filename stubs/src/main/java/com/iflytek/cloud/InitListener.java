package com.iflytek.cloud;

/** Part of the iflytek speech stand-in (see SpeechUtility). */
public interface InitListener {

	void onInit(int code);
}
