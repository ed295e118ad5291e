/*
 * Stand-in for the ksoap2 library's SoapObject: an element of a SOAP body with its named values.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
	String namespace;
	String name;
	List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	/**
	 * Returns void; ksoap2's returns the SoapObject for chaining.
	 */
	public void addProperty(PropertyInfo info) {
		properties.add(info);
	}

	public Object getProperty(int index) {
		return properties.get(index).value;
	}
}
