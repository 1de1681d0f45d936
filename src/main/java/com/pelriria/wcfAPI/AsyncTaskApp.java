/*
 * Runs one SOAP web-service call off the UI thread and hands its text result to a listener along
 * with a caller-chosen action tag. The constructor stores the endpoint, SOAP action, method name
 * and parameter list, and may show a progress dialog straight away. doInBackground passes these to
 * SOAPConnection.sendByPOST, and onPostExecute or onCancelled dismisses the dialog. The action
 * string is passed back unchanged, so one listener can tell calls apart.
 */
package com.pelriria.wcfAPI;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class AsyncTaskApp extends AsyncTask<Void, Void, String> {
	HashMap<String, String> hashParams = new HashMap<String, String>();
	/**
	 * The constructor keeps a reference to the caller's list rather than a copy, so changes the
	 * caller makes before the background call runs are sent.
	 */
	ArrayList<values> alParams = new ArrayList<values>();

	// Define the return Listener for this method
	public interface AsyncTaskListener {
		/**
		 * Called on the UI thread with the server text, or with "" when the device is offline or
		 * the call failed, plus the constructor's action.
		 */
		public void AsyncTaskResult(String Result, String Action);
	}

	private final AsyncTaskListener callBackListener;

	private ProgressDialog progressDialog;
	private Context context;
	private String mainURL;
	private String soapActionURL;
	private String methodName;
	private String fileKey = "";
	private String fileValue = "";
	private String action = "";
	private String progressmsg = "\nPatience is bitter,but its fruit is sweet.";
	/**
	 * Controls only whether the dialog is shown; the dialog object is created either way.
	 */
	private final boolean forDialog;

	// for http post with param
	public AsyncTaskApp(boolean forDialog, AsyncTaskListener callBackListener, Context c, String mainURL,
						String soapActionURL, String methodName, String action, ArrayList<values> params) {
		Log.e("AsyncTaskApp.Java", "Action in AsyncTaskApp is " + action);
		this.forDialog = forDialog;
		this.callBackListener = callBackListener;
		this.context = c;
		this.mainURL = mainURL;
		this.soapActionURL = soapActionURL;
		this.methodName = methodName;
		this.action = action;
		this.fileKey = "";
		this.fileValue = "";
		this.alParams = params;
		// Showing the dialog here keeps it up from construction until onPostExecute or onCancelled
		// dismisses it, and setCancelable(false) stops the user closing it first.
		progressDialog = new ProgressDialog(c);
		if (forDialog) {
			progressDialog.setCancelable(false);
			progressDialog.setMessage("Please Wait...");
			progressDialog.show();
		}
	}

	/**
	 * doInBackground method for background task
	 */
	@Override
	protected String doInBackground(Void... params) {
		Log.e("Main URL:--", "" + mainURL);
		Log.e("SOAP Action URL:--", "" + soapActionURL);
		Log.e("Method Name:--", "" + methodName);
		if (fileValue.equalsIgnoreCase("")) {
			// for http post without file param
			try {
				// for call soapConnection api
				return SOAPConnection.sendByPOST(context, this.mainURL, this.soapActionURL, this.methodName, this.alParams);
			} catch (Exception e) {
				e.printStackTrace();
				if (forDialog)
					progressDialog.dismiss();
				// Returning null sends onPostExecute down its error branch, which reports "" to
				// the listener.
				return null;
			}
		} else {
			// for post request with file param
			Log.e("Error!", "App need the code to send file to server!");
		}
		return "";
	}

	@Override
	protected void onPostExecute(String result) {

		super.onPostExecute(result);

		if (result != null) {
			// Success
			try {
				Log.e("Server Response", result);
				// progressDialog is always assigned in the constructor, so this dismisses even
				// when forDialog is false and the dialog was never shown.
				if (forDialog || progressDialog != null) {
					progressDialog.dismiss();
				}
				if (callBackListener != null) {
					callBackListener.AsyncTaskResult(result, action);
				}

			} catch (Exception e) {
				e.printStackTrace();
				if (forDialog) {
					progressDialog.dismiss();
				}
			}
		} else {
			// Error
			try {
				// A null result comes from sendByPOST when there is no network, or from the catch
				// above, and the listener sees "" in both cases.
				if (forDialog) {
					progressDialog.dismiss();
				}
				if (callBackListener != null) {
					callBackListener.AsyncTaskResult("", action);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// After cancel(), AsyncTask runs onCancelled instead of onPostExecute, so this is the only
		// place the dialog is closed.
		if (forDialog) {
			progressDialog.dismiss();
		}
	}
}
