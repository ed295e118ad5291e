/*
 * Stand-in for the ksoap2 library's SoapEnvelope, which no registry here serves: only what
 * com.norvenia.ws.WSConnect1 calls, written for this project.
 */
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	public int version;
	/** The body of the reply, once a transport has called the service. */
	public Object bodyIn;
	/** The object sent as the body of the request. */
	public Object bodyOut;

	public SoapEnvelope(int version) {
		// Only stored here; ksoap2 picks its namespaces from the version.
		this.version = version;
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}
}
