/*
 * Checks a one-time sign-in code that the launching Intent supplies, together with the user's name
 * and phone number, and shows a 60-second countdown. Four one-character boxes move focus forward
 * as each is filled. The static recivedSms method can also fill them from a message. Submit joins
 * the boxes and compares the result with the code from the Intent; on a match it creates a login
 * session from the stored "ID" preference and opens HomeScreenActivity. When the countdown ends a
 * resend link appears. It sends the code through AsyncTaskApp, and AsyncTaskResult restarts the
 * countdown when the reply's Status is "true".
 */
package com.pelriria.general;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.pelriria.Common.Preferences;
import com.pelriria.R;
import com.pelriria.utilities.SessionManager;
import com.pelriria.utilities.Utils;
import com.pelriria.wcfAPI.AsyncTaskApp;
import com.pelriria.wcfAPI.values;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class OtpVerifyActivity extends AppCompatActivity implements View.OnClickListener, AsyncTaskApp.AsyncTaskListener {
    /**
     * These fields are static so that recivedSms, which runs without an instance, can write into
     * them; they refer to the views of whichever instance last ran intializeUiID.
     */
    static EditText otp_one, otp_two, otp_three, otp_four;
    static String enteredOtp = "";
    /**
     * Holds the expected code from the "otp" extra; it stays a single space when the Intent
     * carries no extras.
     */
    String sentOtp = " ";
    RelativeLayout rl_back;
    Intent intent;
    Button btn_submit;
    SessionManager session;
    Preferences pref;
    TextView otp_userNumber, otp_userName, tv_resend, tv_timer;
    /**
     * Holds this activity so AsyncTaskApp can hand its reply back to AsyncTaskResult.
     */
    private AsyncTaskApp.AsyncTaskListener callBackListener;
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verify);
        // Must be set before any resend, because callSendOTP passes this field to AsyncTaskApp.
        callBackListener = this;
        session = new SessionManager(getApplicationContext());
        // Views must be looked up before the click listeners and the text watchers below are
        // attached; otherwise those calls would hit null fields.
        intializeUiID();
        uiClickListener();
        intent = getIntent();
        // Without extras there is no greeting, no expected code and no countdown, so the resend
        // link keeps its layout visibility.
        if (intent.getExtras() != null) {
            otp_userName.setText("Hello " + intent.getStringExtra("name"));
            otp_userNumber.setText("Please type the OTP code sent to" + "\n" + "+91 " + intent.getStringExtra("number"));
            sentOtp = intent.getStringExtra("otp");
            // Starts the first 60-second window; the resend link stays hidden until the timer's
            // onFinish.
            timer();
        }
        
        otp_one.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // One character in a box moves focus to the next, chaining one to two, two to
                // three and three to four.
                if (otp_one.getText().length() == 1) {
                    otp_two.requestFocus();
                }
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            }
            
        });
        otp_two.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
                
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (otp_two.getText().length() == 1) {
                    otp_three.requestFocus();
                }
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            }
            
        });
        otp_three.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (otp_three.getText().length() == 1) {
                    otp_four.requestFocus();
                }
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            }
            
        });
        otp_four.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the last box rebuilds enteredOtp, joining all four boxes, e.g.
                // "1","2","3","4" gives "1234"; onClick rebuilds it again at submit time.
                enteredOtp = otp_one.getText().toString() + otp_two.getText().toString() + otp_three.getText() + otp_four.getText();
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            }
            
        });
    }
    
    private void intializeUiID() {
        pref = new Preferences(OtpVerifyActivity.this);
        tv_timer = findViewById(R.id.tv_timer);
        rl_back = findViewById(R.id.rl_back);
        otp_one = findViewById(R.id.otp_one);
        otp_two = findViewById(R.id.otp_two);
        otp_three = findViewById(R.id.otp_three);
        otp_four = findViewById(R.id.otp_four);
        otp_userName = findViewById(R.id.otp_userName);
        otp_userNumber = findViewById(R.id.otp_userNumber);
        btn_submit = findViewById(R.id.btn_submit);
        tv_resend = findViewById(R.id.tv_resend);
    }
    
    private void uiClickListener() {
        rl_back.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        tv_resend.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.btn_submit:
                Intent intent = new Intent(OtpVerifyActivity.this, HomeScreenActivity.class);
                // Rebuilt at press time so that the value matches the boxes as they are now,
                // including characters filled by recivedSms.
                enteredOtp = otp_one.getText().toString() + otp_two.getText().toString() + otp_three.getText() + otp_four.getText();
                // Only the case of all four boxes being empty stops here; a partly filled entry
                // goes on to the comparison below and gets "Wrong OTP!".
                if (enteredOtp.equals("")) {
                    Toast.makeText(OtpVerifyActivity.this, "Please enter full OTP", Toast.LENGTH_SHORT).show();
                } else {
                    if (!sentOtp.equals(enteredOtp)) {
                        Toast.makeText(OtpVerifyActivity.this, "Wrong OTP!", Toast.LENGTH_SHORT).show();
                    } else {
                        
                        // create login session
                        session.createLoginSession(pref.get("ID"));
                        // The "login" extra is passed to HomeScreenActivity in a Bundle attached
                        // to the Intent created at the top of this case.
                        Bundle bundle = new Bundle();
                        bundle.putString("login", "login");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // finish() removes this screen, so Back from the home screen does not
                        // return here.
                        finish();
                    }
                }
                break;
            case R.id.tv_resend:
                // Connectivity is checked here, where a failure shows a blocking dialog, and again
                // inside callSendOTP, where a failure shows a Toast.
                if (Utils.isNetworkAvailable(OtpVerifyActivity.this)) {
                    // Sends the same code that arrived in the Intent, so the message carries the
                    // code already held in sentOtp.
                    callSendOTP(sentOtp);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(OtpVerifyActivity.this, R.style.MyDialogTheme);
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
                break;
        }
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }
    
    /**
     * Expects text of the form "prefix:code" and takes the piece after the first colon, e.g. "code
     * is:4821" puts 4, 8, 2 and 1 in the boxes; no colon, fewer than four characters, or a call
     * before onCreate throws and is only logged under "OTPEX".
     */
    public static void recivedSms(String message) {
        try {
            enteredOtp = message.split(":")[1];
            // Each setText fires that box's watcher, so focus moves along and the fourth box
            // recomputes enteredOtp.
            otp_one.setText(String.valueOf(enteredOtp.charAt(0)));
            otp_two.setText(String.valueOf(enteredOtp.charAt(1)));
            otp_three.setText(String.valueOf(enteredOtp.charAt(2)));
            otp_four.setText(String.valueOf(enteredOtp.charAt(3)));
        } catch (Exception e) {
            Log.e("OTPEX", e.toString());
        }
    }
    
    public void timer() {
        // Runs 60000 ms in total with a tick every 1000 ms.
        new CountDownTimer(60000, 1000) {
            
            public void onTick(long millisUntilFinished) {
                // Prints minutes and the leftover seconds, e.g. 59000 ms gives 0 minutes and 59 −
                // 0 = 59 seconds, shown as "0:59".
                tv_timer.setText(String.format("%d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                
            }
            
            // Swaps the countdown for the resend link; a successful resend in AsyncTaskResult
            // swaps them back.
            public void onFinish() {
                tv_timer.setVisibility(View.GONE);
                tv_resend.setVisibility(View.VISIBLE);
                
            }
        }.start();
    }
    
    /**
     * Depends on the intent field set in onCreate for the "number" extra. The "message" value is
     * the fixed text with the code appended. The "SendOTP" name passed here comes back as apicall
     * in AsyncTaskResult.
     */
    private void callSendOTP(String otp) {
        ArrayList<values> arrvalues = new ArrayList<values>();
        arrvalues.add(new values("mobile", intent.getStringExtra("number")));
        arrvalues.add(new values("message", "OTP for Sunrise App is:" + otp));
        if (Utils.isNetworkAvailable(this)) {
            new AsyncTaskApp(true, callBackListener, this,
                    "https://service.example/SunriseMobile/SunriseMobile.PharmacyMobile.svc",
                    "https://tempuri.org/IPharmacyMobile/SendOTP",
                    "SendOTP", "SendOTP", arrvalues).execute();
        } else
            Toast.makeText(this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
    }
    
    @Override
    public void AsyncTaskResult(String result, String apicall) {
        // A null or empty reply is treated as a connection problem and shows the show_internet
        // string.
        if (result != null && !result.equalsIgnoreCase("")) {
            Log.e("Api Response", result);
            if (apicall.equalsIgnoreCase("SendOTP")) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Status is compared as the string "true"; any other value shows the reply's
                    // Message field. A missing key throws JSONException, which is caught and
                    // printed, and nothing is shown.
                    if (object.getString("Status").equals("true")) {
                        tv_timer.setVisibility(View.VISIBLE);
                        tv_resend.setVisibility(View.GONE);
                        // Starts a new 60-second countdown after the views are switched back.
                        timer();
                    } else {
                        Toast.makeText(this, object.getString("Message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.show_internet), Toast.LENGTH_LONG).show();
        }
    }
    
}
