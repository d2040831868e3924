/*
 * Reports a click to a SOAP web service in the background. The request carries three parameters
 * built from the constructor arguments. doInBackground relaxes this thread's StrictMode policy,
 * builds a SOAP 1.1 envelope in .NET mode, calls the service and reads the first response
 * property. Every path returns null, including success, so a caller cannot learn the outcome from
 * the return value.
 */
package com.elvonix.editor.moneyphotoeditor.addicon;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class Pink_info_Request_clickcounter extends AsyncTask<Void, Void, String>{

	
	String package_name, AppPackageName, checkAppOrIcon;
	

	@SuppressLint("NewApi")
	final StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	
	/**
	 * The arguments cross over: packagename is sent as packageto, and appPkgName is sent as
	 * packagefrom.
	 */
	public Pink_info_Request_clickcounter(String packagename, String appPkgName, String type) {
		super();
		
		
		package_name = packagename;
		AppPackageName = appPkgName;
		checkAppOrIcon = type;
	}

	@Override
	protected String doInBackground(Void... params) {
		// permitAll lets this thread do network I/O without StrictMode penalties, which matters if
		// the method is ever run on the main thread.
		StrictMode.setThreadPolicy(policy);
		
		String SOAP_ACTIONname, METHOD_NAMEname, NAMESPACE, URL;
		
		SOAP_ACTIONname = "ns_allclickcounter/clickcount_bypackagename";
		METHOD_NAMEname = "clickcount_bypackagename";
		NAMESPACE = "ns_allclickcounter";
		URL = "http://clickcounter.example/ws_allclickcounter.asmx";
		
		// Properties are added in order packagefrom, packageto, type.
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAMEname);
		//Use this to add parameters
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            PropertyInfo picategory = new PropertyInfo();
            picategory.setName("packagefrom");
            picategory.setValue(AppPackageName);
            request.addProperty(picategory);
            
            PropertyInfo packageto = new PropertyInfo();
            packageto.setName("packageto");
            packageto.setValue(package_name);
            request.addProperty(packageto);
             
            PropertyInfo type = new PropertyInfo();
            type.setName("type");
            type.setValue(checkAppOrIcon);
            request.addProperty(type);
            
		
        envelope.setOutputSoapObject(request);

        // dotNet mode changes how ksoap2 serializes the request, to match a .NET service.
        envelope.dotNet = true;                   //Web services created in .Net
        
        
        //This is the actual part that will call the webservice
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
       
        try {
            
        	// A timeout, I/O error or XML parse error ends the task right away with null.
        	androidHttpTransport.call(SOAP_ACTIONname, envelope);
        	
        } catch (SocketTimeoutException  e) {
        	return null;
        } catch(IOException | XmlPullParserException e){
        	return null;
        }
        
        //Read the first property of the response; its value is not used
        try {
        	// A non-SoapObject response, or one with no properties, throws here and is caught
        	// below, also giving null.
        	SoapObject base = (SoapObject) envelope.getResponse();
        	base.getProperty(0).toString();
        } catch (Exception e) {
        	return null;
		}
        return null;
	}

	
}
