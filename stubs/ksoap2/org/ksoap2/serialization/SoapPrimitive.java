/*
 * Stand-in for the ksoap2 library's SoapPrimitive: an element of a reply that holds only text.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {
	String namespace;
	String name;
	String value;

	public SoapPrimitive(String namespace, String name, String value) {
		this.namespace = namespace;
		this.name = name;
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
