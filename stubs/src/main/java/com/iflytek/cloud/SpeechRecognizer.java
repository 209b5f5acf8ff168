package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the iflytek speech stand-in (see SpeechUtility): recognition without a UI. Stopping ends
 * the recording and still delivers what was heard; cancelling drops it.
 */
public class SpeechRecognizer {
	private final Map<String, String> params = new HashMap<String, String>();
	private boolean listening;
	/** Counts the sessions; a cancelled session's outcome is dropped. */
	private int session;

	/**
	 * The InitListener is never called here, whereas iflytek's SDK reports initialisation through
	 * onInit.
	 */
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
		final int current = ++session;
		SpeechUtility.post(new Runnable() {
			@Override
			public void run() {
				if (current != session) {
					return;
				}
				boolean stopped = !listening;
				listener.onBeginOfSpeech();
				Object outcome = SpeechUtility.recognise(params);
				if (outcome instanceof RecognizerResult) {
					// Stopped by the app, the recording ends with no end of speech detected.
					if (!stopped) {
						for (int volume : new int[] { 6, 18, 9 }) {
							listener.onVolumeChanged(volume);
						}
						listener.onEndOfSpeech();
					}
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
		session++;
	}

	public boolean destroy() {
		cancel();
		return true;
	}
}
