/*
 * Holds static settings for the SOAP web service call, plus a helper that reads the device's
 * ANDROID_ID.
 */
package com.norvenia.ws;

import android.content.ContentResolver;
import android.provider.Settings;

public class Custom {

	
	
	public static String nameSpace()
	{
		return "http://tempuri.org/";
	}
	public static String func()
	{
		return "GetData";
	}
	public static String URL()
	{
		return "http://www.planner-service.example/tstws/Service1.svc";
	}
	public static String SOAP_Action() 
	{
		// The action is formed from the namespace, then IService1/, then the operation name.
		return nameSpace()+"IService1/"+func();
	}
	public static String get_androidID(ContentResolver cr)
	{
		return Settings.Secure.getString(cr,Settings.Secure.ANDROID_ID);

	}
}
