/*
 * Shows one department's web page. onCreate shows a loading dialog that cannot be cancelled and
 * reads the "DeptPageUrl" and "deptName" extras. It puts the name in the header and loads the URL
 * in a WebView with JavaScript turned on, whose client dismisses the dialog when the page
 * finishes. Back steps through WebView history before returning to OurDepartmentActivity, and home
 * goes to NewHomeScreenActivity; both exits finish this activity.
 */
package com.pelriria.general.hospital.our_department;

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

public class OurDepartmentDetailActivity extends AppCompatActivity {
    private WebView mywebView;
    ImageView btn_back;
    TextView departmentName;
    ImageView btn_home;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our_department_detail);


        //get id..
        mywebView = findViewById(R.id.webView);
        btn_home =  findViewById(R.id.btn_home);
        btn_back = findViewById(R.id.btn_back);
        departmentName = findViewById(R.id.departmentName);

        // The field is null in a fresh onCreate, so the non-cancelable dialog is shown on every
        // launch until the first page finishes.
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
        String Url=intent.getStringExtra("DeptPageUrl");
        // The header text comes straight from the "deptName" extra, separately from the URL extra.
        departmentName.setText(intent.getStringExtra("deptName"));

        mywebView.loadUrl(Url);
        mywebView.setWebViewClient(new WebViewClient()
        {
            public void onPageFinished(WebView view, String url)
            {
                try{

                    // The dialog is set to null once dismissed, so later page finishes throw
                    // inside this try and the exception is only printed.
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
                // Starts the department list single-top and finishes this screen, so the detail
                // page does not stay on the back stack.
                startActivity(new Intent(OurDepartmentDetailActivity.this, OurDepartmentActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                finish();


            }
        });

        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OurDepartmentDetailActivity.this, NewHomeScreenActivity.class);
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
     * Back first steps through pages visited inside the WebView. With no history left, the default
     * back handling runs and the list screen is started with the slide animation.
     */
    @Override
    public void onBackPressed() {
        // Check if the WebView can go back
        if (mywebView.canGoBack()) {
            mywebView.goBack(); // Navigate back within the WebView
        } else {
            // Go back to the department list
            super.onBackPressed();
            startActivity(new Intent(OurDepartmentDetailActivity.this, OurDepartmentActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
            finish();
        }
    }

}
