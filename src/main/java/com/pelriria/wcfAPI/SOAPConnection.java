/*
 * Builds and sends a SOAP 1.1 request with the ksoap2 library and returns the first property of
 * the response body as text. The method name becomes the request element, and each key/value pair
 * becomes a child property. The envelope is set for .NET-style services, and then HttpTransportSE
 * posts it to mainURL under the given SOAP action.
 */
package com.pelriria.wcfAPI;

import android.content.Context;
import android.util.Log;

import com.pelriria.utilities.Utils;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SOAPConnection {
	/**
	 * One field is shared by all calls and threads, and only sendByPOST writes it.
	 */
	private static Context context;
	private static ArrayList<values> val = new ArrayList<values>();
	private static final String ERROR = "SOAP Connection Error";
	private static final String TAG = "SOAP Connection";

	/**
	 * Returns null when offline, "" when the call throws, otherwise the first response property as
	 * text. Each call overwrites the shared static context; the parameter list is the call's own.
	 */
	public static String sendByPOST(Context context, String mainURL, String soapActionURL, String methodName,ArrayList<values> params) {
		SOAPConnection.context = context;
		if(!Utils.isNetworkAvailable(context)){
			Log.e("Internet", "Please check your internet connection!!");
			return null;
		}
		String result = "";
		try {
			Log.e("SoapConnection", "Start!!");
			SoapObject request = new SoapObject("https://tempuri.org/",methodName);
			if (params != null) {
				// Properties are added in list order; an empty list sends the bare method element.
				for (int i = 0; i <= params.size() - 1; i++) {
					Log.e("Parameter","Key: " + params.get(i).getKey() + " Value: "+ params.get(i).getValues());
					request.addProperty(params.get(i).getKey(),params.get(i).getValues());
				}
			}
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet=true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE httpTransport = new HttpTransportSE(mainURL);
			httpTransport.debug = true;
			httpTransport.call(soapActionURL,envelope);
			// If bodyIn is not a SoapObject or has no properties, the exception is caught below
			// and result stays "".
			SoapObject response=(SoapObject) envelope.bodyIn;
			result=response.getProperty(0).toString();
			Log.e("SoapConnection", "End!!");
		}catch (Exception e){
			Log.e("result api", "" + e.getMessage());}
		return result;
	}

}
