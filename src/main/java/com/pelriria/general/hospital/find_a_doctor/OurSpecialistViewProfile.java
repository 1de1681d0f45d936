/*
 * Shows a specialist's profile page. The toolbar title comes from the "name" extra, and the
 * WebView, with JavaScript on, loads the "ProfilePageUrl" extra. A non-cancellable progress dialog
 * covers the screen from just before the load until the WebViewClient's first onPageFinished. Home
 * opens NewHomeScreenActivity, and the back button, like the back key once WebView history is used
 * up, returns to OurSpecialistsActivity with the slide animation and finishes this screen.
 */
package com.pelriria.general.hospital.find_a_doctor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelriria.R;
import com.pelriria.general.NewHomeScreenActivity;

public class OurSpecialistViewProfile extends AppCompatActivity {
    TextView departmentName;

    ProgressDialog progressDialog;
    LinearLayout btn_back;
    ImageView btn_home;
    private WebView mywebView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our_specialist_view_profile);
        mywebView=findViewById(R.id.webView);
        btn_back=findViewById(R.id.btn_back);
        btn_home=findViewById(R.id.btn_home);
        departmentName=findViewById(R.id.departmentName);
        Intent intent=getIntent();
        // TextView treats a null text as empty, so a missing "name" extra leaves the title blank.
        departmentName.setText(intent.getStringExtra("name"));
        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(OurSpecialistViewProfile.this, NewHomeScreenActivity.class);
                startActivity(intent);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_in_right);
                finish();
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OurSpecialistViewProfile.this,OurSpecialistsActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_in_right);
                finish();
            }
        });

        // On a fresh instance the field is still null, so the dialog is created and shown before
        // the load starts; setCancelable(false) stops the back key from dismissing it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }


        mywebView.getSettings().setJavaScriptEnabled(true);
        String profileUrl=getIntent().getStringExtra("ProfilePageUrl");
        mywebView.loadUrl(profileUrl);
        // Setting a WebViewClient also keeps followed links loading inside this WebView instead of
        // handing them to a browser.
        mywebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // After the first dismissal the field is null, so later onPageFinished calls,
                    // for example after following a link, end in the catch block instead of
                    // reaching a dialog.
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

    private void startWebView(String url) {


    }
    @Override
    public void onBackPressed() {
        // Back first steps through pages visited inside the WebView; only with no history left
        // does it leave for the specialists list.
        if (mywebView.canGoBack()) {
            mywebView.goBack();
        } else {
            super.onBackPressed();
            startActivity(new Intent(OurSpecialistViewProfile.this,OurSpecialistsActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            overridePendingTransition(R.anim.slide_in_left,R.anim.slide_in_right);
            finish();
        }
    }
}
