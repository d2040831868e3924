/*
 * Gets a string list for the package in Pink_info_ConstantsBanner.PACKAGE_NAME from the app-list
 * service's get_app_desc_list operation. Apart from the operation and action names, it works
 * exactly like getAppPackagename_listbanner_icon. It relaxes StrictMode, sends one apppackagename
 * parameter and copies each response property to a string in order. Any call or read failure gives
 * null.
 */
package com.elvonix.editor.moneyphotoeditor.addicon;

import android.os.AsyncTask;
import android.os.StrictMode;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

class getAppPackagename_listbanner_name extends AsyncTask<Void, Void, String[]>{

	
	
	static StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	

	@Override
	protected String[] doInBackground(Void... params) {
		// Needed because Pink_info_URLsearchBanner runs this method synchronously on its caller's
		// thread.
		StrictMode.setThreadPolicy(policy);
		
		String SOAP_ACTIONname, METHOD_NAMEname, NAMESPACE, URL;
		
		SOAP_ACTIONname = "ns_applistby_apppackagename/get_app_desc_list";
		METHOD_NAMEname = "get_app_desc_list";
		NAMESPACE = "ns_applistby_apppackagename";
		URL = "http://applist.example/applist/ws_applist.asmx";
		
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAMEname);
		//Use this to add parameters
		
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        	PropertyInfo picategory = new PropertyInfo();
        	picategory.setName("apppackagename");
        	// PACKAGE_NAME must already be set before this runs; it is the request's only
        	// parameter.
        	picategory.setValue(Pink_info_ConstantsBanner.PACKAGE_NAME);
            request.addProperty(picategory);
        
        envelope.setOutputSoapObject(request);

        envelope.dotNet = true;                   //Web services created in .Net
        
        //This is the actual part that will call the webservice
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
       
        String[] mStringsmyurls = null;
        try {
            
        	// A timeout or an I/O or parse error returns the still-null result.
        	androidHttpTransport.call(SOAP_ACTIONname, envelope);
        	
        } catch (SocketTimeoutException timeout) {
        	return mStringsmyurls;
        } catch(IOException | XmlPullParserException ioE) {
        	return mStringsmyurls;
        } 
        
        //Copy every property of the response into the result array
        try {
        	
        	
        	SoapObject result = (SoapObject) envelope.getResponse();
        	
        	 // Array length equals the property count, so 0 properties gives an empty array rather
        	 // than null.
        	 mStringsmyurls = new String[result.getPropertyCount()];
	                for (int i = 0; i < result.getPropertyCount(); i++) {

	                        mStringsmyurls[i] = result.getProperty(i).toString();
	                }
	        
            return mStringsmyurls;

        } catch (SoapFault fault) {
        } catch (Exception e) {
        } 
        return null;
	}

	/**
	 * Only delegates to AsyncTask; no progress is ever published.
	 */
	@Override
	protected void onProgressUpdate(Void... values)
	{
		super.onProgressUpdate(values);
	}
	
}
