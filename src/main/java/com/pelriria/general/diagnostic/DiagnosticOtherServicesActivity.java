/*
 * Fetches a reports page address from the server and shows it in a JavaScript-enabled WebView
 * titled "Reports". getIdis sets up the view and download handling and starts the request in
 * getOtherservicesURl. RetrofitCallBackListenars receives the raw reply, trims the quotes around
 * it, loads it, and shows a blocking progress dialog that the WebViewClient dismisses when the
 * page finishes. Downloads started from the page are passed to another app through an ACTION_VIEW
 * intent, and back returns to DiagnosticHomeActivity.
 */
package com.pelriria.general.diagnostic;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelriria.Common.Preferences;
import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.retrofit.API_Config;
import com.pelriria.retrofit.ApiService;
import com.pelriria.retrofit.ConnectToRetrofit;
import com.pelriria.retrofit.RetrofitCallBackListenar;

import org.json.JSONException;

import retrofit2.Call;

public class DiagnosticOtherServicesActivity extends AppCompatActivity implements View.OnClickListener, RetrofitCallBackListenar {

    ImageView btn_back, btn_home;
    Preferences pref;
    private WebView mywebView;
    TextView tv_title;
    /**
     * Holds the last address loaded and stays empty until a non-empty reply arrives.
     */
    String Url = "";
    /**
     * Null whenever no loading dialog is active. The response handler creates one only when this
     * is null, and onPageFinished sets it back to null.
     */
    ProgressDialog progressDialog;
    RetrofitCallBackListenar retrofitCallBackListenar;
    ApiService client = API_Config.getApiClient_ByPost();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnostic_other_services);
        getIdis();
    }

    private void getIdis() {
        retrofitCallBackListenar = this;
        pref = new Preferences(this);
        mywebView = findViewById(R.id.webView);
        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        mywebView.getSettings().setJavaScriptEnabled(true);
        getOtherservicesURl();

        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("Reports");

        // Instead of downloading inside the WebView, the file URL is opened with ACTION_VIEW so
        // another installed app handles it. If no app can, startActivity throws
        // ActivityNotFoundException.
        mywebView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Log.e("Download", "Manager--->" + url);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

    }

    private void startWebView(String url) {


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                startActivity(new Intent(this, DiagnosticHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                finish();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(DiagnosticOtherServicesActivity.this, DiagnosticHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
        finish();
    }



    private void getOtherservicesURl() {
        if (Constants_Storage.checkNetworkConnection(DiagnosticOtherServicesActivity.this)) {
            // Passes the code "CH01" first and the stored Mobile value second. The reply is routed
            // back under the tag given below.
            Call<String> call = client.getotherServicesdiagnostic("CH01", pref.get("Mobile"));
            new ConnectToRetrofit(retrofitCallBackListenar, DiagnosticOtherServicesActivity.this, call, "Hospital/LISOtherServiceUrl", true);

        } else {
            Constants_Storage.showToastLong(this, "Please check your internet connection.");

        }
    }


    @Override
    public void RetrofitCallBackListenars(String response, String name) throws JSONException {

        // The reply is used as a plain string and is not parsed as JSON, unlike the list screens.
        switch (name) {

            case "Hospital/LISOtherServiceUrl":
                // An empty reply loads nothing and shows no dialog.
                if (!response.equals("")) {
                    // strip surrounding quote characters from the returned URL
                    Url = "\"'" + response + "'\"";
                    // The pattern strips every run of quote characters at either end, including
                    // the ones just added, and keeps any inner ones. For example, a reply of "abc"
                    // with its quotes is wrapped into "'"abc"'" and trimmed to abc.
                    Url = Url.replaceAll("^[\"']+|[\"']+$", "");
                    mywebView.loadUrl(Url);

                    // The dialog is shown only if none is already up, and it cannot be cancelled,
                    // so the user waits until onPageFinished dismisses it.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(DiagnosticOtherServicesActivity.this);
                        progressDialog.setMessage("Loading...");
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    }
                    // A new client is set on every reply, and its onPageFinished closes the dialog
                    // once the page load completes.
                    mywebView.setWebViewClient(new WebViewClient() {

                        public void onPageFinished(WebView view, String url) {
                            // Exceptions here are printed instead of thrown, including a call on a
                            // dialog that an earlier page finish already set to null.
                            try {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }

                    });

                }
                break;
        }
    }


}
