/*
 * WebView screen with its own back button. onCreate shows a non-cancelable progress dialog, turns
 * on JavaScript, loads the RedirectURL extra and installs a WebViewClient whose onPageFinished
 * closes the dialog. With a WebViewClient set, links open inside this WebView, so onBackPressed
 * can step back through their history.
 */
package com.pelriria.general;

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

/**
 * Shows the page a home banner points to, whose address arrives in the "RedirectURL" intent
 * extra. A loading dialog blocks the screen until the first page finishes.
 */
public class AdbannerActivity extends AppCompatActivity {
    private WebView mywebView;
    ImageView btn_back;
    /**
     * Non-null only while the loading dialog is up; onPageFinished sets it back to null after
     * dismissing it.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adbanner);

        mywebView = findViewById(R.id.webView);
        btn_back = findViewById(R.id.btn_back);

        // progressDialog is always null on entry to onCreate, so the dialog is shown on every
        // creation.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        WebSettings webSettings = mywebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        Intent intent = getIntent();
        String Url = intent.getStringExtra("RedirectURL");
        // Loading starts before the client is attached. Later navigations go through the custom
        // WebViewClient and stay inside this view.
        mywebView.loadUrl(Url);
        mywebView.setWebViewClient(new WebViewClient()
        {
            public void onPageFinished(WebView view, String url)
            {
                try {
                    // Also called for later pages. Once progressDialog has been cleared, the call
                    // here fails and the catch below absorbs it, so only the first page closes the
                    // dialog.
                    if (progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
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
                // The on-screen back button leaves at once and skips the WebView history that
                // onBackPressed walks.
                finish();
            }
        });
    }

    /**
     * Back first walks the WebView's history; only when there is no earlier page does it leave
     * for the home screen that opened the banner.
     */
    @Override
    public void onBackPressed() {
        if (mywebView.canGoBack()) {
            mywebView.goBack();
        } else {
            super.onBackPressed();
            finish();
        }
    }
}
