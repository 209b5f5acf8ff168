package com.iflytek.cloud.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUtility;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the iflytek speech stand-in (see com.iflytek.cloud.SpeechUtility): recognition with
 * iflytek's own dialog, which closes when the result is in.
 */
public class RecognizerDialog {
	private final Map<String, String> params = new HashMap<String, String>();
	private RecognizerDialogListener listener;
	private boolean showing;

	public RecognizerDialog(Context context, InitListener initListener) {
	}

	public boolean setParameter(String key, String value) {
		params.put(key, value);
		return true;
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	/**
	 * No window is drawn and the answer comes on the next main-loop turn; iflytek's dialog waits
	 * for speech.
	 */
	public void show() {
		showing = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!showing) {
					return;
				}
				showing = false;
				Object outcome = SpeechUtility.recognise(params);
				if (outcome instanceof RecognizerResult) {
					listener.onResult((RecognizerResult) outcome, true);
				} else {
					listener.onError((SpeechError) outcome);
				}
			}
		});
	}

	public boolean isShowing() {
		return showing;
	}

	public void cancel() {
		showing = false;
	}

	public void destroy() {
		showing = false;
	}
}
