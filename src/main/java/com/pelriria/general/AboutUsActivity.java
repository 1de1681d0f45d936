/*
 * Screen with a back arrow and one text view filled from the server. onCreate binds the views,
 * then sends the request only if Utils reports a network, and shows a blocking alert otherwise.
 * AboutUs checks the connection again through Constants_Storage and hands the call to
 * ConnectToRetrofit, with this activity as the listener and Pharmacy/GetAboutUs as the request
 * type. RetrofitCallBackListenars gets the raw response with that type and fills the text only for
 * it.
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

import org.json.JSONException;

import retrofit2.Call;

/**
 * Shows the about-us text from the "Pharmacy/GetAboutUs" request in txt_aboutUs.
 */
public class AboutUsActivity extends AppCompatActivity implements View.OnClickListener, RetrofitCallBackListenar {

    ImageView img_aboutUsBack;
    TextView txt_aboutUs;
    /**
     * Built when the field is initialised, before onCreate runs.
     */
    ApiService client = API_Config.getApiClient_ByPost();
    /**
     * Set to this activity in onCreate and handed to ConnectToRetrofit as the listener for the
     * response.
     */
    RetrofitCallBackListenar retrofitCallBackListenar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        retrofitCallBackListenar = this;
        intializeUiID();
        uiClickListener();
        if (Utils.isNetworkAvailable(AboutUsActivity.this)) {
            AboutUs();
        } else {
            showAlert();
        }
    }

    private void intializeUiID() {
        img_aboutUsBack = (ImageView) findViewById(R.id.img_aboutUsBack);
        txt_aboutUs = (TextView) findViewById(R.id.txt_aboutUs);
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

    private void showAlert() {
        // With setCancelable(false) only OK closes the alert. Nothing retries the request, so the
        // text stays empty.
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

    private void AboutUs() {
        // Checked again through Constants_Storage; when this check fails only a toast is shown and
        // no request is made.
        if (Constants_Storage.checkNetworkConnection(AboutUsActivity.this)) {
            Call<String> call = client.GetAboutUs();
            // This request type must match the one compared in RetrofitCallBackListenars, or the
            // text is never set.
            new ConnectToRetrofit(retrofitCallBackListenar, AboutUsActivity.this, call, "Pharmacy/GetAboutUs", true);
        } else {
            Toast.makeText(AboutUsActivity.this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void RetrofitCallBackListenars(String result, String RequestType) throws JSONException {
        // A null or empty response is treated as a connection problem and shows the show_internet
        // string instead.
        if (result != null && !result.equalsIgnoreCase("")) {
            // The service wraps the text in quotes; they are stripped only when the text both
            // starts and ends with one.
            String res = "";
            if (result.startsWith("\"") && result.endsWith("\"")) {
                // The pattern removes one quote at each end and leaves inner quotes, e.g. a quoted
                // Hello becomes Hello.
                res = result.replaceAll("^\"|\"$", "");
            }
            else
                res = result;
            if (RequestType.equalsIgnoreCase("Pharmacy/GetAboutUs")) {
                txt_aboutUs.setText(res);
            }
        } else {
            Toast.makeText(AboutUsActivity.this, getResources().getString(R.string.show_internet), Toast.LENGTH_LONG).show();
        }
    }
}
