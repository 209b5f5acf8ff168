package com.welvaren.sdk.xml.model;

import java.util.ArrayList;
import java.util.List;

/** A plist node: a value with its text, or an array with its items. */
public class XmlNode {
	private final NodeType type;
	private final String value;
	/**
	 * Only arrays fill this list. Values and dictionaries keep it empty; a dictionary's children
	 * live in DictNode entries.
	 */
	private final List<XmlNode> items = new ArrayList<XmlNode>();

	public XmlNode(NodeType type, String value) {
		this.type = type;
		this.value = value;
	}

	public NodeType getType() {
		return type;
	}

	/** The text of a value node; null for a dictionary or an array. */
	public String getValue() {
		return value;
	}

	public List<XmlNode> getItems() {
		return items;
	}
}
