/*
 * Loads the address from the "url" extra into a JavaScript-enabled WebView, with a loading dialog
 * that the first onPageFinished dismisses. Back first walks the WebView history and then returns
 * to the health profile through goBackToProfile, which the back image also uses; the home image
 * goes to the new home screen instead.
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

import androidx.appcompat.app.AppCompatActivity;

import com.pelriria.R;
import com.pelriria.general.NewHomeScreenActivity;

/**
 * Shows the diagnostic report page whose address arrives in the "url" intent extra. A
 * non-cancelable loading dialog blocks the screen until the first page finishes loading.
 */
public class DiagnosticReportDetail extends AppCompatActivity {
    private WebView mywebView;
    ImageView btn_back;
    ImageView btn_home;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnostic_report_detail);

        mywebView = findViewById(R.id.webView);
        btn_home = findViewById(R.id.btn_home);
        btn_back = findViewById(R.id.btn_back);

        if (progressDialog == null) {
            // The dialog is built and shown before the load starts, and it cannot be cancelled, so
            // the user waits for the page.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        WebSettings webSettings = mywebView.getSettings();
        // JavaScript is switched on so that scripts in the report page run.
        webSettings.setJavaScriptEnabled(true);

        Intent intent = getIntent();
        String Url = intent.getStringExtra("url");
        mywebView.loadUrl(Url);
        // With a WebViewClient set, link taps open inside this WebView, which builds the history
        // that onBackPressed walks.
        mywebView.setWebViewClient(new WebViewClient()
        {
            public void onPageFinished(WebView view, String url)
            {
                try {
                    if (progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                        // Clearing the field after the first dismissal means the dialog is shown
                        // only once per screen.
                        progressDialog = null;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBackToProfile();
            }
        });

        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The home image leaves for the home screen with the same slide animation as going
                // back, and closes the report.
                Intent intent = new Intent(DiagnosticReportDetail.this, NewHomeScreenActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                finish();
            }
        });
    }

    /**
     * MyHealthProfileActivity finishes itself when it opens this screen, so it is started again
     * here.
     */
    private void goBackToProfile() {
        startActivity(new Intent(DiagnosticReportDetail.this, MyHealthProfileActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
        finish();
    }

    /**
     * Back first walks the WebView's own history. Only when there is no earlier page does it leave
     * for the health profile screen.
     */
    @Override
    public void onBackPressed() {
        if (mywebView.canGoBack()) {
            mywebView.goBack();
        } else {
            super.onBackPressed();
            // When the history is empty, super closes the screen and the profile screen is started
            // again.
            goBackToProfile();
        }
    }
}
