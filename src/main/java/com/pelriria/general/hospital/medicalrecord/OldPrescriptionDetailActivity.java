/*
 * Shows one old prescription as a web page. onCreate reads the "url" extra from the launching
 * intent and loads it in a WebView with JavaScript turned on. A loading dialog that cannot be
 * cancelled stays up until the first page finishes. Back steps through the WebView's own history
 * before returning to OLDPrescriptionActivity, and the home button jumps to NewHomeScreenActivity
 * and closes this screen.
 */
package com.pelriria.general.hospital.medicalrecord;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelriria.R;
import com.pelriria.general.NewHomeScreenActivity;

public class OldPrescriptionDetailActivity extends AppCompatActivity {
    private WebView mywebView;
    ImageView btn_back;
    TextView departmentName;
    ImageView btn_home;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_prescription_detail);


        //get id..
        mywebView = findViewById(R.id.webView);
        btn_home =  findViewById(R.id.btn_home);
        btn_back = findViewById(R.id.btn_back);

        // In a fresh onCreate the field still holds its default null, so the dialog is created and
        // shown on every launch. Making it non-cancelable stops the user dismissing it before the
        // page has loaded.
        if(progressDialog==null)
        {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");

            progressDialog.setCancelable(false);
            progressDialog.show();
        }


        WebSettings webSettings = mywebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        Intent intent=getIntent();
        String Url=intent.getStringExtra("url");
        mywebView.loadUrl(Url);
        mywebView.setWebViewClient(new WebViewClient()
        {
            public void onPageFinished(WebView view, String url)
            {
                try{

                    // The dialog is set to null after it is dismissed, so a later page finish,
                    // such as after following a link, calls isShowing on null. That exception
                    // lands in the catch below and is only printed.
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

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(OldPrescriptionDetailActivity.this,OLDPrescriptionActivity.class);
                // FLAG_ACTIVITY_SINGLE_TOP reuses the list screen if it is already on top instead
                // of stacking a copy. This handler does not call finish, so the detail screen
                // stays on the back stack, unlike with the home button.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OldPrescriptionDetailActivity.this, NewHomeScreenActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                finish();

            }
        });
    }


    private void startWebView(String url)
    {

    }


    /**
     * With several pages visited, back walks WebView history first. Once there is none left, the
     * default back handling runs, then the list screen is started with the slide animation and
     * this activity is finished.
     */
    @Override
    public void onBackPressed() {
        // Check if the WebView can go back
        if (mywebView.canGoBack()) {
            mywebView.goBack(); // Navigate back within the WebView
        } else {
            // Go back to the prescription list
            super.onBackPressed();
            Intent intent=new Intent(this,OLDPrescriptionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);

            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
            finish();
        }
    }

}
