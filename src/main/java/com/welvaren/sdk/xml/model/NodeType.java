package com.welvaren.sdk.xml.model;

/** Kinds of plist node: a dictionary, an array, or a value (string, number, date, data, boolean). */
public enum NodeType {
	/**
	 * Booleans are VALUE nodes whose text is "true" or "false".
	 */
	DICT, ARRAY, VALUE
}
