package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.util.Map;

/**
 * Stand-in for iflytek's speech service (the service and a microphone cannot be had here): the
 * recognizer "hears" heardText, which a test or a try sets, or fails with failWith. It reports
 * begin, volume and end, writes the recording (silence) to the PCM file named by asr_audio_path,
 * and returns the text as a dictation result that JsonParser reads.
 */
public class SpeechUtility {
	/** What the next recognition hears; null hears nothing. */
	public static String heardText;
	/** When set, the next recognition fails with it. */
	public static SpeechError failWith;
	private static SpeechUtility utility;

	public static SpeechUtility createUtility(Context context, String params) {
		utility = new SpeechUtility();
		return utility;
	}

	public static SpeechUtility getUtility() {
		return utility;
	}

	public void destroy() {
		utility = null;
	}

	static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	/**
	 * The outcome of one recognition: the error, or the heard text as a dictation result in the
	 * keys JsonParser reads ({"ws": [{"cw": [{"w"}]}]}, one word entry per word), after writing the
	 * recording. The error codes and texts are the stand-in's own.
	 */
	public static Object recognise(Map<String, String> params) {
		if (failWith != null) {
			return failWith;
		}
		if (heardText == null) {
			return new SpeechError(1, "沒有聽到說話聲");
		}
		try {
			String path = params.get("asr_audio_path");
			if (path != null) {
				new java.io.File(path).getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(path);
				// The recording is one second of 16-bit silence whatever was said: 16000 Hz gives
				// 32000 bytes.
				out.write(new byte[Integer.parseInt(params.containsKey("sample_rate") ? params.get("sample_rate") : "16000") * 2]);
				out.close();
			}
			org.json.JSONArray ws = new org.json.JSONArray();
			for (String word : heardText.split("(?<=\\s)")) {
				ws.put(new org.json.JSONObject().put("cw", new org.json.JSONArray().put(new org.json.JSONObject().put("w", word))));
			}
			return new RecognizerResult(new org.json.JSONObject().put("ws", ws).toString());
		} catch (Exception e) {
			return new SpeechError(2, String.valueOf(e));
		}
	}
}
