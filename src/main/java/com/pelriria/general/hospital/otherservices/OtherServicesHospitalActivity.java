/*
 * Fetches the address of the hospital's other-services page from the server and shows it in a
 * WebView. onCreate sets up the views and title, then getOtherservicesURl sends a request through
 * ConnectToRetrofit, which reports the reply to RetrofitCallBackListenars under the tag
 * "Hospital/HISOtherServiceUrl". That callback strips quotes from the reply, loads it and shows a
 * loading dialog, which the WebViewClient dismisses when the page finishes. Downloads started
 * inside the page are handed out through an ACTION_VIEW intent, and both back and home leave this
 * screen.
 */
package com.pelriria.general.hospital.otherservices;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelriria.Common.Preferences;
import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.general.HospitalHomeActivity;
import com.pelriria.general.NewHomeScreenActivity;
import com.pelriria.retrofit.API_Config;
import com.pelriria.retrofit.ApiService;
import com.pelriria.retrofit.ConnectToRetrofit;
import com.pelriria.retrofit.RetrofitCallBackListenar;
import com.pelriria.utilities.Constants;

import org.json.JSONException;

import retrofit2.Call;

public class OtherServicesHospitalActivity extends AppCompatActivity implements RetrofitCallBackListenar {
    private WebView mywebView;
    /**
     * Created when the field is initialised, before onCreate runs. Every request this activity
     * sends uses this one client.
     */
    ApiService client = API_Config.getApiClient_ByPost();
    Preferences pref;
    ImageView btn_back;
    ImageView btn_home;
    ProgressDialog progressDialog;
    TextView tv_title;
    /**
     * Holds the cleaned URL once a reply arrives, and stays empty until a non-empty response comes
     * in.
     */
    String Url ="";
    /**
     * Refers to this activity and is passed to ConnectToRetrofit so that the reply comes back to
     * RetrofitCallBackListenars.
     */
    RetrofitCallBackListenar retrofitCallBackListenar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_services_hospital);

        retrofitCallBackListenar=this;
        pref=new Preferences(this);


        //Get id here..

        mywebView = findViewById(R.id.webView);
        btn_home =  findViewById(R.id.btn_home);
        btn_back = findViewById(R.id.btn_back);



        //Enable JavaScript in webview
        WebSettings webSettings = mywebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // The title text comes from a shared constant rather than from the layout.
        tv_title.setText(Constants.H_OthTitle);

        // The WebView loads nothing here; it only gets a URL when the callback handles a non-empty
        // reply.
        getOtherservicesURl();
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(OtherServicesHospitalActivity.this,HospitalHomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OtherServicesHospitalActivity.this, NewHomeScreenActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                finish();

            }
        });

        // Any download the page starts opens its URL through an ACTION_VIEW intent, so the system
        // chooses the handler. The user agent, content disposition, MIME type and length are not
        // used.
        mywebView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });




    }

    private void startWebView(String url)
    {


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent=new Intent(OtherServicesHospitalActivity.this,HospitalHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
        finish();
    }


    private void  getOtherservicesURl()
    {

        // Without a network connection no request is sent and only a toast is shown, so the page
        // stays blank.
        if(Constants_Storage.checkNetworkConnection(OtherServicesHospitalActivity.this)) {

            // Sends the fixed code "CH01" together with the value saved in Preferences under
            // "Mobile".
            Call<String> call=  client.getotherServices("CH01",pref.get("Mobile"));

            // The tag string passed here must equal the case label in RetrofitCallBackListenars,
            // or the switch ignores the reply.
            new ConnectToRetrofit(retrofitCallBackListenar,OtherServicesHospitalActivity.this,call,"Hospital/HISOtherServiceUrl",true);

        }else  Constants_Storage.showToastLong(this,"Please check your internet connection.");

    }

    @Override
    public void RetrofitCallBackListenars(String response, String APINAME) throws JSONException {

        switch (APINAME) {
            case "Hospital/HISOtherServiceUrl":
                // An empty reply is skipped, which leaves the page blank and shows no dialog.
                if(!response.equals(""))
                {
                    // Strip surrounding quotes from the returned URL
                    Url=("\"'"+response+"'\"").replaceAll("^[\"']+|[\"']+$", "");

                    mywebView.loadUrl(Url);

                    // The dialog is created only when the field is null, so a reply that arrives
                    // while an earlier dialog is still showing does not stack a second one.
                    if(progressDialog==null)
                    {
                        progressDialog = new ProgressDialog(this);
                        progressDialog.setMessage("Loading...");

                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    }

                    mywebView.setWebViewClient(new WebViewClient()
                    {
                        public void onPageFinished(WebView view, String url)
                        {
                            try{

                                // After the first dismissal the field is null, so later page
                                // finishes throw inside this try and the exception is only
                                // printed.
                                if(progressDialog.isShowing())
                                {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                            } catch(Exception exception){
                                exception.printStackTrace();
                            }
                        }
                    });
                }

                break;


        }
    }
}
