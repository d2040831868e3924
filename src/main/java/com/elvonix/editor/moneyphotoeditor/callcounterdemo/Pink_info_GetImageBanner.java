/*
 * Fetches integer settings from a SOAP web service on a background thread and saves them through
 * Pink_info_PreferenceManager. onPreExecute puts the package name into a shared static field.
 * doInBackground sends that name as the only argument of a SOAP 1.1 call and turns each property
 * of the reply into a string. onPostExecute then parses the first three strings as integers. Any
 * failed call yields null, and the stored settings stay as they were.
 */
package com.elvonix.editor.moneyphotoeditor.callcounterdemo;

import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.elvonix.editor.moneyphotoeditor.R;
import com.elvonix.editor.moneyphotoeditor.adsbanner.Pink_info_Java_Constants;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Pink_info_GetImageBanner extends AsyncTask<Void, Void, String[]> {

    Context ctx;
    /**
     * Allows every operation; doInBackground installs this policy on its worker thread before the
     * blocking network call.
     */
    final StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
            .permitAll().build();

    public Pink_info_GetImageBanner(Context context) {
        ctx = context;
    }

    /**
     * Runs on the UI thread before doInBackground, so the package name is in place before the
     * request reads it; the try and catch branches read the same string resource.
     */
    protected void onPreExecute() {
        try {
            Pink_info_Java_Constants.PACKAGE_NAME = ctx.getResources().getString(
                    R.string.packagename);
        } catch (Exception e) {
            Pink_info_Java_Constants.PACKAGE_NAME = ctx.getResources().getString(
                    R.string.packagename);
        }
    }

    @Override
    public String[] doInBackground(final Void... params) {
        StrictMode.setThreadPolicy(policy);
        // SOAP_ACTION name
        final String SOAP_ACTIONname = "ns_advmanagement/get_advdetail";
        final String URL = "http://www.adservice.example/advmanagement/ws_advmanagement.asmx";

        // Method name
        final String METHOD_NAMEname = "get_advdetail";
        final String NAMESPACE = "ns_advmanagement";

        // Create request
        final SoapObject request = new SoapObject(NAMESPACE, METHOD_NAMEname);

        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        final PropertyInfo picategory = new PropertyInfo();
        picategory.setName("packagename");
        // Reads the static field filled in onPreExecute; if it is still null, the request carries
        // no usable package name.
        picategory.setValue(Pink_info_Java_Constants.PACKAGE_NAME);

        request.addProperty(picategory);

        // Set output SOAP object
        envelope.setOutputSoapObject(request);

        // Switches ksoap2 to its .NET-compatible serialization for the outgoing request.
        envelope.dotNet = true;

        final HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTIONname, envelope);
            // Get the SoapResult from the envelope body.
            final SoapObject result = (SoapObject) envelope.getResponse();
            // Each child property of the reply becomes one string, kept in order; for example, a
            // reply with three children gives a three-element array, and an empty reply gives an
            // empty array. A reply that is not a SoapObject fails the cast and ends in the generic
            // catch, which returns null.
            String[] mStringsmyurls = new String[result.getPropertyCount()];
            for (int i = 0; i < result.getPropertyCount(); i++) {
                mStringsmyurls[i] = result.getProperty(i).toString();
            }
            return mStringsmyurls;
        } catch (final SocketTimeoutException e) {

        } catch (final SoapFault sf) {
            return null;
        } catch (final IOException | XmlPullParserException e) {

        } catch (final Exception e) {
            return null;
        }
        // Reached after a timeout, I/O error or parser error, so every failure path returns null,
        // the same as a SOAP fault.
        return null;
    }

    @Override
    protected void onPostExecute(String[] result) {

        // Null stands for any failed call; entries after the third are ignored.
        if (result != null && result.length >= 3) {

            // Needs at least three numeric entries; a shorter answer or non-numeric text is
            // ignored and the stored parameters stay.
            int fix_param1, fix_param2, variant;
            try {
                fix_param1 = Integer.parseInt(result[0]);
                fix_param2 = Integer.parseInt(result[1]);
                variant = Integer.parseInt(result[2]);
            } catch (NumberFormatException e) {
                return;
            }
            // A write happens only when one of the first two values differs from what is stored,
            // so a new variant alone is not saved. Example: stored 3 and 2, reply "3","2","5"
            // leaves everything unchanged.
            if (Pink_info_PreferenceManager.getFixParam1() != fix_param1
                    || Pink_info_PreferenceManager.getFixParam2() != fix_param2) {

                // Each fixed value is copied into its working value and both counters are zeroed,
                // with vreset turned back on, so counterCal starts a new cycle from the new
                // limits.
                Pink_info_PreferenceManager.setFixParam1(fix_param1);

                Pink_info_PreferenceManager.setVarParam1(fix_param1);
                Pink_info_PreferenceManager.setVarV1(0);
                Pink_info_PreferenceManager.setVarV2(0);
                Pink_info_PreferenceManager.setVReset(true);

                Pink_info_PreferenceManager.setFixParam2(fix_param2);
                Pink_info_PreferenceManager.setVarParam2(fix_param2);
                Pink_info_PreferenceManager.setVarV1(0);
                Pink_info_PreferenceManager.setVarV2(0);
                Pink_info_PreferenceManager.setVReset(true);


                Pink_info_PreferenceManager.setFixVariant(variant);

                Pink_info_PreferenceManager.setVarV1(0);
                Pink_info_PreferenceManager.setVarV2(0);
                Pink_info_PreferenceManager.setVReset(true);
            }
        }
    }


}
