package com.welvaren.sdk.xml;

import com.welvaren.sdk.xml.model.DictNode;
import com.welvaren.sdk.xml.model.NodeType;
import com.welvaren.sdk.xml.model.XmlDocument;
import com.welvaren.sdk.xml.model.XmlNode;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Builds the document of a plist (dict, array, key and value elements) as the parser reads it.
 */
public class XmlHandler extends DefaultHandler {
	/**
	 * Open dicts and arrays, innermost on top.
	 */
	private final Deque<XmlNode> open = new ArrayDeque<XmlNode>();
	private final Deque<String> keys = new ArrayDeque<String>();
	private StringBuilder text = new StringBuilder();
	private XmlNode root;

	public XmlDocument getDocument() {
		return root == null ? null : new XmlDocument(root);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Reset at every start tag, so a value's text is only what follows its own start tag.
		// characters may arrive in several chunks, hence the appending.
		text = new StringBuilder();
		if ("dict".equals(qName)) {
			open.push(new DictNode());
		} else if ("array".equals(qName)) {
			open.push(new XmlNode(NodeType.ARRAY, null));
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// The plist wrapper adds no node.
		if ("plist".equals(qName)) {
			return;
		}
		if ("key".equals(qName)) {
			// Keys are stacked so that keys inside a nested dict do not overwrite the pending key
			// of the parent's entry.
			keys.push(text.toString());
		} else if ("dict".equals(qName) || "array".equals(qName)) {
			add(open.pop());
		} else if ("true".equals(qName) || "false".equals(qName)) {
			// Booleans are empty elements, so the tag name is the value.
			add(new XmlNode(NodeType.VALUE, qName));
		} else {
			add(new XmlNode(NodeType.VALUE, text.toString()));
		}
	}

	private void add(XmlNode node) {
		XmlNode parent = open.peek();
		// With nothing open, the node becomes the top node; a later top-level node replaces an
		// earlier one.
		if (parent == null) {
			root = node;
		} else if (parent instanceof DictNode) {
			((DictNode) parent).getEntries().put(keys.pop(), node);
		} else {
			parent.getItems().add(node);
		}
	}
}
