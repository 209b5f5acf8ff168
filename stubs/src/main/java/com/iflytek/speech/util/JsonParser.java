package com.iflytek.speech.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for iflytek's demo helper that reads a dictation (IAT) result: the words of "ws", each
 * the first candidate ("cw"[0]."w"), joined.
 */
public class JsonParser {

	public static String parseIatResult(String json) {
		StringBuilder text = new StringBuilder();
		try {
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				text.append(words.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
			}
		} catch (Exception e) {
			return "";
		}
		return text.toString();
	}
}
