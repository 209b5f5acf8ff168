package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Part of the iflytek speech stand-in (see SpeechUtility): recognition without a UI. */
public class SpeechRecognizer {
	private final Map<String, String> params = new HashMap<String, String>();
	private boolean listening;

	public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
		return new SpeechRecognizer();
	}

	public boolean setParameter(String key, String value) {
		params.put(key, value);
		return true;
	}

	public boolean isListening() {
		return listening;
	}

	public int startListening(final RecognizerListener listener) {
		listening = true;
		SpeechUtility.post(new Runnable() {
			@Override
			public void run() {
				if (!listening) {
					return;
				}
				listener.onBeginOfSpeech();
				Object outcome = SpeechUtility.recognise(params);
				if (outcome instanceof RecognizerResult) {
					for (int volume : new int[] { 6, 18, 9 }) {
						listener.onVolumeChanged(volume);
					}
					listener.onEndOfSpeech();
					listening = false;
					listener.onResult((RecognizerResult) outcome, true);
				} else {
					listening = false;
					listener.onError((SpeechError) outcome);
				}
			}
		});
		return 0;
	}

	public void stopListening() {
		listening = false;
	}

	public void cancel() {
		listening = false;
	}

	public boolean destroy() {
		listening = false;
		return true;
	}
}
