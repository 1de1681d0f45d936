/*
 * Registration form: a button tap runs signUp, which validates the fields in order and, once all
 * pass and the device is online, calls callRegister. That builds a Retrofit call and hands it to
 * ConnectToRetrofit together with this activity as listener. The reply comes back in
 * RetrofitCallBackListenars, tagged with the service name, which decides between staying on the
 * form and moving to login.
 */
package com.pelriria.general;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Registration screen. It checks the fields, sends them to "Pharmacy/RegisterMember" and, when the
 * server accepts them, opens the login screen.
 */
public class SignUpActivity extends AppCompatActivity implements View.OnClickListener, RetrofitCallBackListenar {

    EditText edt_name, edt_email, edt_mobile, edt_password, edt_state, edt_district;
    Button btn_signup;
    /**
     * The API client is built when the field is set, before onCreate, and serves every register
     * call from this screen.
     */
    ApiService client = API_Config.getApiClient_ByPost();
    RetrofitCallBackListenar retrofitCallBackListenar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // Holds this activity as the listener passed to ConnectToRetrofit, so replies arrive in
        // RetrofitCallBackListenars.
        retrofitCallBackListenar = this;
        getid();
    }

    /**
     * Must run after setContentView, because the views are looked up in the inflated layout.
     */
    public void getid() {
        edt_name = findViewById(R.id.edt_name);
        edt_email = findViewById(R.id.edt_email);
        edt_mobile = findViewById(R.id.edt_mobile);
        edt_password = findViewById(R.id.edt_password);
        edt_state = findViewById(R.id.edt_state);
        edt_district = findViewById(R.id.edt_district);
        btn_signup = findViewById(R.id.btn_signup);
        btn_signup.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_signup:
                signUp();
                break;
        }
    }

    /**
     * Checks run in field order; only the first failing field gets an error and focus, and
     * nothing is sent.
     */
    public void signUp() {
        // Every check uses the trimmed text, so a field holding only spaces counts as empty.
        if (edt_name.getText().toString().trim().length() == 0) {
            edt_name.setError("Please Enter Name");
            edt_name.requestFocus();

        } else if (edt_email.getText().toString().trim().length() == 0) {
            edt_email.setError("Please Enter Email");
            edt_email.requestFocus();

        } else if (!Patterns.EMAIL_ADDRESS.matcher(edt_email.getText().toString().trim()).matches()) {
            edt_email.setError("Please Enter Valid Email Address");
            edt_email.requestFocus();

        } else if (edt_mobile.getText().toString().trim().length() == 0) {
            edt_mobile.setError("Please Enter Mobile No.");
            edt_mobile.requestFocus();

        } else if (edt_mobile.getText().toString().trim().length() < 10) {
            edt_mobile.setError("Please Enter Valid Mobile No.");
            edt_mobile.requestFocus();

        } else if (edt_password.getText().toString().trim().length() == 0) {
            edt_password.setError("Please Enter Password");
            edt_password.requestFocus();

        } else if (edt_password.getText().toString().trim().length() < 6) {
            edt_password.setError("Password should be atleast 6 character long in length");
            edt_password.requestFocus();

        } else if (edt_state.getText().toString().trim().length() == 0) {
            edt_state.setError("Please Enter State");
            edt_state.requestFocus();

        } else if (edt_district.getText().toString().trim().length() == 0) {
            edt_district.setError("Please Enter District");
            edt_district.requestFocus();

        } else {
            // No request is sent while offline. The dialog has only an OK button and cannot be
            // dismissed by tapping outside it.
            if (Utils.isNetworkAvailable(SignUpActivity.this)) {
                callRegister();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(SignUpActivity.this, R.style.MyDialogTheme);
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
    }

    private void callRegister() {
        // A second connectivity check, through Constants_Storage. If it fails, a toast is shown
        // and nothing is sent.
        if (Constants_Storage.checkNetworkConnection(SignUpActivity.this)) {
            // The password is sent as typed, without trimming, while the other five fields are
            // trimmed.
            Call<String> call = client.RegisterMember(edt_name.getText().toString().trim(), edt_email.getText().toString().trim(),
                    edt_mobile.getText().toString().trim(), edt_password.getText().toString(),
                    edt_state.getText().toString().trim(), edt_district.getText().toString().trim());
            // The service name given here comes back as pNAME, which is how the callback
            // recognises this reply.
            new ConnectToRetrofit(retrofitCallBackListenar, SignUpActivity.this, call, "Pharmacy/RegisterMember", true);
        } else {
            Toast.makeText(SignUpActivity.this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void RetrofitCallBackListenars(String response, String pNAME) throws JSONException {
        // A null or empty reply is treated as a connection problem and shows the show_internet
        // message.
        if (response != null && !response.equalsIgnoreCase("")) {
            if (pNAME.equalsIgnoreCase("Pharmacy/RegisterMember")) {
                try {
                    JSONObject jsnobject = new JSONObject(response);
                    // Status is compared as text: only "true" moves on, and any other value shows
                    // the server Message and leaves the form as it is.
                    if (jsnobject.getString("Status").equals("true")) {
                        Toast.makeText(SignUpActivity.this, jsnobject.getString("Message"), Toast.LENGTH_LONG).show();
                        startActivity(new Intent(SignUpActivity.this, LoginActivity.class));
                        // Finishing the form means back from the login screen does not return to
                        // it.
                        finish();
                    } else {
                        Toast.makeText(SignUpActivity.this, jsnobject.getString("Message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A reply that is not JSON, or lacks Status or Message, is only logged, and
                    // the user sees nothing.
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(SignUpActivity.this, getResources().getString(R.string.show_internet), Toast.LENGTH_LONG).show();
        }
    }
}
