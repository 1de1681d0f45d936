/*
 * Shows the terms-and-conditions text on a screen with a back button. On creation it looks up the
 * views and wires the back button. It then either posts the terms request through
 * ConnectToRetrofit, with itself as the reply listener, or shows a blocking connection dialog. The
 * reply arrives in RetrofitCallBackListenars, which unwraps surrounding quotes and writes the text
 * into desc_chandan. A null or empty reply shows a toast instead.
 */
package com.pelriria.general;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.retrofit.API_Config;
import com.pelriria.retrofit.ApiService;
import com.pelriria.retrofit.ConnectToRetrofit;
import com.pelriria.retrofit.RetrofitCallBackListenar;
import com.pelriria.utilities.Utils;
import com.pelriria.wcfAPI.AsyncTaskApp;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

import retrofit2.Call;

public class TermsConditionActivity extends AppCompatActivity implements AsyncTaskApp.AsyncTaskListener, View.OnClickListener, RetrofitCallBackListenar {

    ImageView img_aboutUsBack;
    TextView desc_chandan, heading_health, desc_health, txt_norecord;
    /**
     * Built when the activity instance is created; TermsandCondition uses it to make the terms
     * call.
     */
    ApiService client = API_Config.getApiClient_ByPost();
    public static ArrayList<HashMap<String, String>> array_list_pPro = new ArrayList<>();
    private AsyncTaskApp.AsyncTaskListener callBackListener;
    RetrofitCallBackListenar retrofitCallBackListenar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_condition);
        // Kept in a field so TermsandCondition can hand this activity to ConnectToRetrofit as the
        // receiver of the reply.
        retrofitCallBackListenar = this;
        // The views are looked up before the request is started, because the reply handler writes
        // into desc_chandan.
        intializeUiID();
        uiClickListener();
        // When this check fails no request is sent at all; only the dialog appears, and
        // desc_chandan keeps whatever the layout gives it.
        if (Utils.isNetworkAvailable(TermsConditionActivity.this)) {
            TermsandCondition();
        } else {
            showAlert();
        }


    }

    private void intializeUiID() {
        callBackListener = this;
        img_aboutUsBack = (ImageView) findViewById(R.id.img_aboutUsBack);
        desc_chandan = (TextView) findViewById(R.id.desc_chandan);
        heading_health = (TextView) findViewById(R.id.heading_health);
        desc_health = (TextView) findViewById(R.id.desc_health);
        txt_norecord = (TextView) findViewById(R.id.txt_norecord);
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

    @Override
    public void AsyncTaskResult(String result, String RequestType) {
    }

    private void showAlert() {
        // Not cancelable, so the dialog closes only through OK, and the screen then stays open
        // with no terms loaded and no retry.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setMessage("Please check your Internet Connection!")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                    }
                });

        final AlertDialog alert = builder.create();
        alert.show();
    }

    private void TermsandCondition() {
        if (Constants_Storage.checkNetworkConnection(TermsConditionActivity.this)) {
            Call<String> call = client.TermsAndCondition();
            // The request-type string passed here must match the one checked in
            // RetrofitCallBackListenars, or the reply text is never shown.
            new ConnectToRetrofit(retrofitCallBackListenar, TermsConditionActivity.this, call, "Pharmacy/TermsAndCondition", true);
        } else {
            Toast.makeText(TermsConditionActivity.this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void RetrofitCallBackListenars(String result, String RequestType) throws JSONException {
        if (result != null && !result.equalsIgnoreCase("")) {
            // Strip the surrounding quotes the service wraps the text in
            String res = "";
            // Only a reply quoted on both ends is changed, and the regex drops just one leading
            // and one trailing quote. For example, "\"Use with care\"" becomes Use with care,
            // while a reply quoted on only one side is shown as it came.
            if (result.startsWith("\"") && result.endsWith("\"")) {
                res = result.replaceAll("^\"|\"$", "");
            }
            else
                res = result;
            if (RequestType.equalsIgnoreCase("Pharmacy/TermsAndCondition")) {
                desc_chandan.setText(res);
            }


        } else {
            // Reached for a null or empty reply, whatever the request type.
            Toast.makeText(TermsConditionActivity.this, getResources().getString(R.string.show_internet), Toast.LENGTH_LONG).show();
        }
    }
}
