/*
 * Lets a user sign in with a card number and then receive a one-time code. A click checks the
 * field and calls the SignInByCard service. On a true Status, the reply's profile is stored in
 * Preferences, a four-digit code is generated, and the SendOTP service is asked to text that code
 * to the stored mobile number. Both calls report back to AsyncTaskResult, which tells them apart
 * by the flag string. generatedOTP carries the code from the first reply to the second, and on
 * success it is handed to OtpVerifyActivity with the stored name and mobile.
 */
package com.pelriria.general;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.pelriria.Common.Preferences;
import com.pelriria.R;
import com.pelriria.utilities.Utils;
import com.pelriria.wcfAPI.AsyncTaskApp;
import com.pelriria.wcfAPI.values;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardSignUpActivity extends AppCompatActivity implements View.OnClickListener,AsyncTaskApp.AsyncTaskListener {
    /**
     * Points at this activity. It is set in onCreate and passed to every AsyncTaskApp, so both
     * service replies arrive in AsyncTaskResult.
     */
    AsyncTaskApp.AsyncTaskListener callBackListener;
    Button btn_cardSignup;
    EditText edt_cardNumber;
    TextView txt_signin;
    Preferences pref;
    /**
     * Holds the code made for the latest successful sign-in, between the SignInByCard reply and
     * the SendOTP reply. It stays empty until a sign-in succeeds.
     */
    String generatedOTP = "";
    Random random;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_sign_up);
        callBackListener = this;

        // Views must be found before listeners are attached, or uiClickListener would call
        // setOnClickListener on null references.
        intializeUiID();
        uiClickListener();
    }

    private void intializeUiID(){
        pref = new Preferences(this);
        btn_cardSignup = findViewById(R.id.btn_cardSignup);
        txt_signin = findViewById(R.id.txt_signin);
        edt_cardNumber = findViewById(R.id.edt_cardNumber);
    }

    private void uiClickListener(){
        btn_cardSignup.setOnClickListener(this);
        txt_signin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_cardSignup:
                // Only an empty field is rejected; no length or digit rule is applied before the
                // service call.
                if (edt_cardNumber.getText().length() == 0) {
                    edt_cardNumber.setError("Please Enter Card No. ");
                    edt_cardNumber.requestFocus();
                }else{
                    // Connectivity is checked here to show a blocking dialog, and callCard checks
                    // again, falling back to a toast.
                    if (Utils.isNetworkAvailable(this)) {
                        callCard();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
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
            case R.id.txt_signin:
                startActivity(new Intent(this,SignUpActivity.class));
                break;
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, LoginActivity is started, so backing out of this screen
        // opens the login screen.
        startActivity(new Intent(this,LoginActivity.class));
    }

    private void callCard() {
        ArrayList<values> param = new ArrayList<>();
        param.add(new values("cardNo", edt_cardNumber.getText().toString()));
        if (Utils.isNetworkAvailable(this)) {
            new AsyncTaskApp(true, callBackListener, this,
                    "https://pharmacy-api.example/PharmacyMobile/PharmacyMobile.svc",
                    "https://tempuri.org/IPharmacyMobile/SignInByCard",
                    "SignInByCard", "SignInByCard", param
            ).execute();
        } else {
            Toast.makeText(CardSignUpActivity.this, "Please check your Internet Connection!",
                    Toast.LENGTH_LONG).show();
        }
    }

    private void callSendOTP(String otp) {
        ArrayList<values> param = new ArrayList<>();
        // Mobile is read from Preferences, so this must run after the SignInByCard reply has been
        // stored; otherwise whatever value was stored earlier is sent.
        param.add(new values("mobile", pref.get("Mobile")));
        param.add(new values("message", "OTP for Sample App is:" + otp));
        if (Utils.isNetworkAvailable(this)) {
            new AsyncTaskApp(false, callBackListener, this,
                    "https://pharmacy-api.example/PharmacyMobile/PharmacyMobile.svc",
                    "https://tempuri.org/IPharmacyMobile/SendOTP",
                    "SendOTP", "SendOTP", param
            ).execute();
        } else {
            Toast.makeText(CardSignUpActivity.this, "Please check your Internet Connection!",
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void AsyncTaskResult(String result, String flag) {
        // A null or empty result from either call is reported with the show_internet string.
        if(result != null && !result.equalsIgnoreCase("")){
            Log.e("Api Response",result);
            if(flag.equalsIgnoreCase("SignInByCard")){
                try {
                    JSONObject jsonobj = new JSONObject(result);
                    if (jsonobj.getString("Status").equals("true")) {
                        random = new SecureRandom();
                        // nextInt(10000) yields 0 to 9999, and %04d left-pads with zeros, so 42
                        // becomes "0042" and 7315 stays "7315".
                        generatedOTP = String.format("%04d", random.nextInt(10000));
                        JSONArray jsonArray = jsonobj.getJSONArray("data");
                        // Every element overwrites the same preference keys, so only the last
                        // element's profile survives. SendOTP is sent once, after the last
                        // element. An empty data array stores nothing and sends no code.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jObj = jsonArray.getJSONObject(i);
                            pref.set("Name",jObj.getString("Name"));
                            pref.set("Email",jObj.getString("Email"));
                            pref.set("Mobile",jObj.getString("Mobile"));
                            pref.set("MembershipID",jObj.getString("MembershipID"));
                            pref.set("DOB",jObj.getString("DOB"));
                            pref.set("ID",jObj.getString("ID"));
                            pref.commit();
                            if (i == jsonArray.length() - 1)
                                callSendOTP(generatedOTP);
                        }
                    } else {
                        Toast.makeText(this, jsonobj.getString("Message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Something went wrong please try again.", Toast.LENGTH_SHORT).show();
                }
            }else{
                // Any flag other than SignInByCard is handled as the SendOTP reply.
                try {
                    JSONObject jsonobj = new JSONObject(result);
                    if (jsonobj.getString("Status").equals("true")) {
                        Intent i = new Intent(CardSignUpActivity.this, OtpVerifyActivity.class);
                        i.putExtra("name", pref.get("Name"));
                        i.putExtra("number", pref.get("Mobile"));
                        // The extras come from the same sign-in: name and mobile from Preferences
                        // and the code held in generatedOTP.
                        i.putExtra("otp", generatedOTP);
                        startActivity(i);
                    } else {
                        Toast.makeText(this, jsonobj.getString("Message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else{
            Toast.makeText(this,getResources().getString(R.string.show_internet),Toast.LENGTH_LONG).show();
        }
    }
}
