package com.welvaren.sdk.xml;

import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

/**
 * Reads a plist stream through its handler.
 */
public class XmlParser {
	private XmlHandler handler;

	public void setHandler(XmlHandler handler) {
		this.handler = handler;
	}

	public XmlHandler getHandler() {
		return handler;
	}

	/** IllegalStateException when the stream is not well-formed XML. */
	public void parse(InputStream in) throws IllegalStateException, IOException {
		try {
			// Builds a new SAX parser on each call; the same handler receives every event.
			SAXParserFactory.newInstance().newSAXParser().parse(in, handler);
		} catch (SAXException e) {
			// Setup and parse failures both surface as IllegalStateException wrapping the cause.
			// IOException passes through unchanged.
			throw new IllegalStateException(e);
		} catch (javax.xml.parsers.ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}
}
