/*
 * Stand-in for the ksoap2 library's HttpTransportSE: POSTs an envelope's SOAP 1.1 request with
 * its SOAPAction header and reads the reply into the envelope.
 */
package org.ksoap2.transport;

import org.ksoap2.serialization.SoapSerializationEnvelope;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {
	/** When set, the last request is kept in requestDump. */
	public boolean debug;
	public String requestDump;
	private String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws Exception {
		String request = envelope.createRequest();
		// ksoap2 with debug also keeps responseDump; this stub keeps only the request.
		if (debug)
			requestDump = request;
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		connection.setRequestProperty("SOAPAction", soapAction);
		OutputStream out = connection.getOutputStream();
		out.write(request.getBytes("UTF-8"));
		out.close();
		// A SOAP 1.1 fault comes with status 500 and its envelope in the error stream.
		InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
		try {
			envelope.parseResponse(in);
		} finally {
			in.close();
			connection.disconnect();
		}
	}
}
