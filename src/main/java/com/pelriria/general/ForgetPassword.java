/*
 * Lets a user request a password reset by mobile number. A submit tap checks the length of the
 * entered number, then checks connectivity, and only then sends the number through the shared
 * Retrofit client. The reply arrives in RetrofitCallBackListenars, which reads the JSON Status and
 * Message fields, shows the message and, on success, opens LoginActivity. onCreate sets up the
 * views and both listener fields, so they exist before any tap.
 */
package com.pelriria.general;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ForgetPassword extends AppCompatActivity implements View.OnClickListener, AsyncTaskApp.AsyncTaskListener, RetrofitCallBackListenar {

    EditText edt_mobile;
    Button btn_submit;
    RelativeLayout rl_back;
    AsyncTaskApp.AsyncTaskListener callBackListener;
    /**
     * Built by the field initializer when the activity is constructed, before onCreate runs; every
     * request in this class goes through this client.
     */
    ApiService client = API_Config.getApiClient_ByPost();
    RetrofitCallBackListenar retrofitCallBackListenar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // Kept so callForgetPassword can pass this activity to ConnectToRetrofit as the receiver
        // of the reply.
        retrofitCallBackListenar = this;
        getid();
        
    }

    public void getid() {
        callBackListener = this;
        rl_back = findViewById(R.id.rl_back);
        edt_mobile = findViewById(R.id.edt_mobile);
        btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        rl_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Only the length is checked. An empty field and anything shorter than 10
                // characters get an error on the field, so 9 characters fail and 10 or more pass,
                // with no upper limit.
                if (edt_mobile.getText().length() == 0) {
                    edt_mobile.setError("Please Enter Mobile No.");
                    edt_mobile.requestFocus();
                } else if (edt_mobile.getText().length() < 10) {
                    edt_mobile.setError("Please Enter Valid Mobile No.");
                    edt_mobile.requestFocus();
                } else {
                    // Connectivity is tested here with Utils and again inside callForgetPassword
                    // with Constants_Storage. When offline, this branch shows a dialog that cannot
                    // be cancelled and must be closed with OK.
                    if (Utils.isNetworkAvailable(ForgetPassword.this)) {
                        callForgetPassword();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ForgetPassword.this, R.style.MyDialogTheme);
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
                break;
            case R.id.rl_back:
                onBackPressed();
                break;
        }
    }

    private void callForgetPassword() {
        if (Constants_Storage.checkNetworkConnection(ForgetPassword.this)) {
            Call<String> call = client.ForgotPassword(edt_mobile.getText().toString());
            // RetrofitCallBackListenars compares apiName against this tag string, so the two must
            // stay the same apart from letter case.
            new ConnectToRetrofit(retrofitCallBackListenar, ForgetPassword.this, call, "Pharmacy/ForgotPassword", true);

        } else {
            Toast.makeText(ForgetPassword.this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void RetrofitCallBackListenars(String response, String apiName) throws JSONException {
        // A null or empty reply is not parsed; it is reported with the show_internet string
        // resource.
        if (response != null && !response.equalsIgnoreCase("")) {
            if (apiName.equalsIgnoreCase("Pharmacy/ForgotPassword")) {

                try {
                    JSONObject jsnobject = new JSONObject(response);
                    // Status must be exactly the string true. Any other value shows the server's
                    // Message as a short toast. A reply that is not JSON, or lacks Status or
                    // Message, throws into the catch below, which only prints the trace, so the
                    // user sees nothing.
                    if (jsnobject.getString("Status").equals("true")) {
                        Toast.makeText(ForgetPassword.this, jsnobject.getString("Message"), Toast.LENGTH_LONG).show();
                        // finish is not called here, so this screen stays on the back stack under
                        // LoginActivity.
                        startActivity(new Intent(ForgetPassword.this, LoginActivity.class));
                    } else
                        Toast.makeText(ForgetPassword.this, jsnobject.getString("Message"), Toast.LENGTH_SHORT).show();
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
        else
            {
            Toast.makeText(ForgetPassword.this, this.getResources().getString(R.string.show_internet), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void AsyncTaskResult(String result, String apiName) {

    }
}
