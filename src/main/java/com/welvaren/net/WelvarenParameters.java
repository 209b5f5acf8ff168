package com.welvaren.net;

import java.util.ArrayList;
import java.util.List;

/**
 * Request parameters as ordered key/value pairs; a key may be added more than once.
 */
public class WelvarenParameters {

	private final List<String> keys = new ArrayList<String>();
	private final List<String> values = new ArrayList<String>();

	/**
	 * Null values are kept; buildQuery sends them as empty.
	 */
	public void add(String key, String value) {
		keys.add(key);
		values.add(value);
	}

	/** The value added last under this key, or null when there is none. */
	public String getValue(String key) {
		// The latest add wins: after add("a", "1") and add("a", "2") this returns "2", while both
		// pairs still go into the query.
		int index = keys.lastIndexOf(key);
		return index < 0 ? null : values.get(index);
	}

	public int size() {
		return keys.size();
	}

	public String getKey(int index) {
		return keys.get(index);
	}

	public String getValue(int index) {
		return values.get(index);
	}
}
