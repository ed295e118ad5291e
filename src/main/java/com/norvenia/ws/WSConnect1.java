/*
 * Sends one SOAP 1.1 request per call to an endpoint fixed at construction, using the stored
 * namespace, operation, action and URL. The no-argument form returns the whole response body. The
 * other form adds named, typed parameters and returns the single primitive result. Each call
 * builds a fresh envelope and transport and blocks until the server answers.
 */
package com.norvenia.ws;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WSConnect1
{
	String func,action,url,namespace;
	public WSConnect1(String nameSpace,String func,String SOAP_Action,String URL)
	{
		namespace=nameSpace;
		this.func=func;
		action=SOAP_Action;
		url=URL;
	}
	public SoapObject getResult()throws Exception
	{
		SoapObject request=new SoapObject(namespace,func);
	
		SoapSerializationEnvelope  soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// Setting dotNet switches ksoap2 to the encoding that .NET services expect.
		soapEnvelope.dotNet=true;
		soapEnvelope.setOutputSoapObject(request);
		
        HttpTransportSE httpTransport = new HttpTransportSE(url);
		httpTransport.debug = true;
		httpTransport.call(action, soapEnvelope);
		// The cast throws ClassCastException when the body is of another type.
		SoapObject response=(SoapObject)soapEnvelope.bodyIn;
		return response;
	}
	public SoapPrimitive getResult(Object param[][])throws Exception
	{
		SoapObject request=new SoapObject(namespace,func);
		// Each row must hold a name String, a value and a type Class at indexes 0, 1 and 2. An
		// empty array sends no parameters.
		for(int i=0;i<param.length;i++)
		{
			PropertyInfo info=new PropertyInfo();
			info.setName((String)param[i][0]);
			info.setValue(param[i][1]);
			info.setType((Class)param[i][2]);
			info.setNamespace(namespace);
			request.addProperty(info);
		}
		SoapSerializationEnvelope  soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		soapEnvelope.dotNet=true;
		soapEnvelope.setOutputSoapObject(request);
		
        HttpTransportSE httpTransport = new HttpTransportSE(url);
		httpTransport.debug = true;
		httpTransport.call(action, soapEnvelope);
		SoapPrimitive response=(SoapPrimitive)soapEnvelope.getResponse();
		return response;
	}
}
