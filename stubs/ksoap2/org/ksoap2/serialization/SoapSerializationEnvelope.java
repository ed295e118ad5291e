/*
 * Stand-in for the ksoap2 library's SoapSerializationEnvelope: writes a SoapObject as a SOAP 1.1
 * request and reads the reply's body back into SoapObjects and SoapPrimitives.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** As .NET services expect: the values stand in the namespace of the call. */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	/** The first value of the reply's body. */
	public Object getResponse() {
		// Always the first value, throwing when there is none; ksoap2 returns null then, and all
		// values when several.
		return ((SoapObject) bodyIn).getProperty(0);
	}

	public String createRequest() {
		SoapObject call = (SoapObject) bodyOut;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		xml.append("<v:Envelope xmlns:v=\"").append(ENV).append("\" xmlns:i=\"").append(XSI).append("\">");
		xml.append("<v:Body><").append(call.name).append(" xmlns=\"").append(escape(call.namespace)).append("\">");
		for (PropertyInfo property : call.properties) {
			xml.append('<').append(property.name);
			if (!dotNet)
				xml.append(" xmlns=\"\"");
			if (property.value == null)
				xml.append(" i:nil=\"true\" />");
			else
				xml.append('>').append(escape(property.value.toString())).append("</").append(property.name).append('>');
		}
		xml.append("</").append(call.name).append("></v:Body></v:Envelope>");
		return xml.toString();
	}

	/** Reads a reply into bodyIn; a SOAP fault is thrown with its text. */
	public void parseResponse(InputStream in) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element body = (Element) factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0);
		Element reply = firstElement(body);
		if (reply == null)
			throw new IOException("SOAP reply without a body");
		// ksoap2 carries a fault as a SoapFault; this stub throws a plain IOException.
		if ("Fault".equals(reply.getLocalName()))
			throw new IOException("SOAP fault: " + reply.getTextContent().trim());
		bodyIn = read(reply);
	}

	private static SoapObject read(Element element) {
		SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				Element e = (Element) child;
				PropertyInfo info = new PropertyInfo();
				info.setName(e.getLocalName());
				info.setNamespace(e.getNamespaceURI());
				info.setValue(firstElement(e) != null ? read(e)
						: new SoapPrimitive(e.getNamespaceURI(), e.getLocalName(), e.getTextContent()));
				object.addProperty(info);
			}
		}
		return object;
	}

	private static Element firstElement(Node parent) {
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element)
				return (Element) child;
		}
		return null;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
