package com.welvaren.sdk.xml.model;

/** A parsed plist: its top node. */
public class XmlDocument {
	private final XmlNode root;

	/**
	 * Root may be of any node type; XmlHandler builds a document only when some node was parsed.
	 */
	public XmlDocument(XmlNode root) {
		this.root = root;
	}

	public XmlNode getRoot() {
		return root;
	}
}
