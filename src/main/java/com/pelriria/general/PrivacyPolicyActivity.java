/*
 * Fetches privacy policy text and shows it. onCreate checks connectivity and then sends a
 * "PrivacyPolicy" call with no parameters through AsyncTaskApp. AsyncTaskResult puts the raw reply
 * string into a TextView, or shows the show_internet message on an empty reply. Without a
 * connection only a dialog appears and no request is made.
 */
package com.pelriria.general;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.pelriria.R;
import com.pelriria.utilities.Utils;
import com.pelriria.wcfAPI.AsyncTaskApp;
import com.pelriria.wcfAPI.values;

import java.util.ArrayList;
import java.util.HashMap;

public class PrivacyPolicyActivity extends AppCompatActivity implements AsyncTaskApp.AsyncTaskListener, View.OnClickListener {
    public static ArrayList<HashMap<String, String>> array_list_pPro = new ArrayList<>();
    ImageView img_aboutUsBack;
    TextView about_chandan, desc_chandan, heading_health, desc_health,txt_norecord;
    private AsyncTaskApp.AsyncTaskListener callBackListener;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        // intializeUiID has to run before PrivacyPolicy, because it sets callBackListener, which
        // that call passes to AsyncTaskApp.
        intializeUiID();
        uiClickListener();
        if (Utils.isNetworkAvailable(PrivacyPolicyActivity.this)) {
            PrivacyPolicy();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(PrivacyPolicyActivity.this, R.style.MyDialogTheme);
            builder.setMessage("Please check your Internet Connection!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    private void intializeUiID() {
        // Sets this activity as the listener, so the reply reaches AsyncTaskResult below.
        callBackListener = this;
        img_aboutUsBack = (ImageView) findViewById(R.id.img_aboutUsBack);
        desc_chandan = (TextView) findViewById(R.id.desc_chandan);
        heading_health = (TextView) findViewById(R.id.heading_health);
        desc_health = (TextView) findViewById(R.id.desc_health);
        txt_norecord= (TextView) findViewById(R.id.txt_norecord);

    }

    private void uiClickListener() {
        img_aboutUsBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_aboutUsBack:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    private void PrivacyPolicy() {
            ArrayList<values> arrvalues = new ArrayList<values>();
            // A second connectivity check; onCreate has already checked, so this Toast branch only
            // runs if the connection drops in between.
            if (Utils.isNetworkAvailable(this)) {
                // The parameter list is empty; the "PrivacyPolicy" name comes back as apicall in
                // AsyncTaskResult.
                new AsyncTaskApp(
                        true,
                        callBackListener, this,
                        "https://service.example/SunriseMobile/SunriseMobile.PharmacyMobile.svc",
                        "https://tempuri.org/IPharmacyMobile/PrivacyPolicy",
                        "PrivacyPolicy", "PrivacyPolicy", arrvalues).execute();
            } else
                Toast.makeText(this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
    }
    @Override
    public void AsyncTaskResult(String result, String apicall) {
        if (result != null && !result.equalsIgnoreCase("")) {
            Log.e("Api Response", result);
            if (apicall.equalsIgnoreCase("PrivacyPolicy")) {
                // The whole reply string is shown as it is, without being parsed as JSON.
                desc_chandan.setText(result);
            }
        } else {
            // A null or empty reply leaves the text views unchanged and shows the show_internet
            // string.
            Toast.makeText(this, getResources().getString(R.string.show_internet), Toast.LENGTH_LONG).show();
        }

    }

}
