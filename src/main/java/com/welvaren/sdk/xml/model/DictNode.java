package com.welvaren.sdk.xml.model;

import java.util.LinkedHashMap;
import java.util.Map;

/** A plist dictionary: its entries in document order. */
public class DictNode extends XmlNode {
	/**
	 * A LinkedHashMap keeps document order. A repeated key keeps its first position but takes the
	 * last value.
	 */
	private final Map<String, XmlNode> entries = new LinkedHashMap<String, XmlNode>();

	public DictNode() {
		super(NodeType.DICT, null);
	}

	public Map<String, XmlNode> getEntries() {
		return entries;
	}

	public XmlNode get(String key) {
		return entries.get(key);
	}
}
