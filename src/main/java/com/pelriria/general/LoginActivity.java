/*
 * Login screen. On creation it wires the login button and three links, and when online it creates
 * a notification channel and fetches the Firebase instance token, saved under "device_token".
 * Login checks the fields, then posts mobile, password, the saved token and "Android" through
 * ConnectToRetrofit tagged "Pharmacy/SignInWithDeviceId". The callback copies the returned profile
 * into Preferences and opens NewHomeScreenActivity. The token is fetched asynchronously, so a
 * sign-in sent before it is saved carries the empty default.
 */
package com.pelriria.general;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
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
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.retrofit.API_Config;
import com.pelriria.retrofit.ApiService;
import com.pelriria.retrofit.ConnectToRetrofit;
import com.pelriria.retrofit.RetrofitCallBackListenar;
import com.pelriria.utilities.SessionManager;
import com.pelriria.utilities.Utils;
import com.pelriria.wcfAPI.AsyncTaskApp;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, AsyncTaskApp.AsyncTaskListener, RetrofitCallBackListenar {
    RetrofitCallBackListenar retrofitCallBackListenar;
    Context context;
     Button btn_login;
    TextView txt_signup, txt_signupCard, txt_frogetPassword;
    EditText edt_number, edt_password;
    SessionManager session;
    /**
     * Profile values are filled in the callback loop and then written to preferences. If the data
     * array has several entries, the last one's values are the ones saved.
     */
    String ID, Name, Email, Mobile, MembershipID, MembershipType, ProfileImage, DOB, Gender, State, District;
    private AsyncTaskApp.AsyncTaskListener callBackListener;
    Preferences pref;
    public static final int RUNTIME_PERMISSION_CODE = 7;
    private List<String> listPermissionsNeeded;
    ApiService client = API_Config.getApiClient_ByPost();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        // Runs after setContentView so the findViewById calls find the inflated views.
        initializeIDs();
    }

    private void initializeIDs() {
        retrofitCallBackListenar = this;
        session = new SessionManager(getApplicationContext());
        callBackListener = this;
        pref = new Preferences(LoginActivity.this);
        txt_signup = findViewById(R.id.txt_signup);
        btn_login = findViewById(R.id.btn_login);
        txt_signupCard = findViewById(R.id.txt_signupCard);
        edt_number = findViewById(R.id.edt_number);
        edt_password = findViewById(R.id.edt_password);
        txt_frogetPassword = findViewById(R.id.txt_frogetPassword);

        txt_signup.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        txt_signupCard.setOnClickListener(this);
        txt_frogetPassword.setOnClickListener(this);

        // The token is requested only when the network is up at creation; offline, nothing retries
        // it while this screen lives.
        if (Utils.isNetConnected(this)) {
            FireBaseIntegration();
        } else {
            Toast.makeText(context, "Internet Connection Error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.txt_signup:
                startActivity(new Intent(LoginActivity.this, SignUpActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
            case R.id.txt_signupCard:
                startActivity(new Intent(LoginActivity.this, CardSignUpActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
            case R.id.txt_frogetPassword:
                startActivity(new Intent(LoginActivity.this, ForgetPassword.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
        }
    }

    /**
     * The checks run in order and stop at the first failure, putting the error and focus on that
     * field. They use trimmed text, so a password of "  abc12 " trims to five characters and is
     * rejected. callSignIn, however, sends the untrimmed text.
     */
    public void login() {
        if (edt_number.getText().toString().trim().length() == 0) {
            edt_number.setError("Please Enter Mobile No");
            edt_number.requestFocus();

        } else if (edt_password.getText().toString().trim().length() == 0) {
            edt_password.setError("Please Enter Password");
            edt_password.requestFocus();

        } else if (edt_password.getText().toString().trim().length() < 6) {
            edt_password.setError("Password should be atleast 6 character long in length");
            edt_password.requestFocus();

        } else {
            // Network state is tested twice: here with Utils, which shows a dialog when offline,
            // and again in callSignIn with Constants_Storage, which shows a toast.
            if (Utils.isNetworkAvailable(context)) {
                callSignIn();

            } else {
                // The dialog cannot be cancelled by touching outside or pressing back; OK is the
                // only way to close it.
                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this, R.style.MyDialogTheme);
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity also finishes the activities below this one in the task that share its
        // affinity, so back leaves the app instead of returning to an earlier screen.
        finishAffinity();
    }

    private void callSignIn() {
        // Falls back to "" when the token listener has not yet saved a value.
        String deviceToken = Constants_Storage.getSavedPreferences(LoginActivity.this, "device_token", "");
        if (Constants_Storage.checkNetworkConnection(this)) {
            Call<String> call = client.SignInWithDeviceId(edt_number.getText().toString(), edt_password.getText().toString(), deviceToken, "Android");
            new ConnectToRetrofit(retrofitCallBackListenar, LoginActivity.this, call, "Pharmacy/SignInWithDeviceId", true);

        } else {
            Toast.makeText(this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }

    public void FireBaseIntegration() {
        // Notification channels exist only from Android 8.0 (API 26). Creating a channel whose id
        // already exists does not make a duplicate, so repeated launches are harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create channel to show notifications.
            String channelId = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.default_notification_channel_name);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_HIGH));
        }

        // Log any data passed along in the intent extras.
        if (getIntent().getExtras() != null) {
            // Each extra on the launching intent is logged with its key and value.
            for (String key : getIntent().getExtras().keySet()) {
                Object value = getIntent().getExtras().get(key);
                Log.e("data", "Key: " + key + " Value: " + value);
            }
        }

        // The listener runs later, when the token task completes. On success the token overwrites
        // "device_token"; on failure it is only logged, and any earlier saved token is kept.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.e("data", "getInstanceId failed", task.getException());
                            return;
                        }
                        // Get new Instance ID token
                        String token = task.getResult().getToken();
                        Log.e("data", "firebase token received");
                        Constants_Storage.savePreferences(getApplicationContext(), "device_token", token);
                    }


                });

    }

    @Override
    public void RetrofitCallBackListenars(String result, String methodName) throws JSONException {
        // Only the sign-in tag is handled; other tags fall through and are ignored.
        switch (methodName) {
            case "Pharmacy/SignInWithDeviceId":
                try {
                    // A null or empty reply is skipped silently: no message, no navigation.
                    if (result != null && !result.equalsIgnoreCase("")) {
                        try {

                            JSONObject jsonObject = new JSONObject(result);
                            // getString turns a JSON boolean true into the text "true" too, so
                            // either form of Status passes.
                            if (jsonObject.getString("Status").equals("true")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Each array entry opens a login session with its ID. With an
                                // empty array the loop does nothing, and the fields keep their
                                // earlier values (null on a first login) but are still written
                                // below.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject c = jsonArray.getJSONObject(i);
                                    ID = c.getString("ID");
                                    Name = c.getString("Name");
                                    Email = c.getString("Email");
                                    Mobile = c.getString("Mobile");
                                    MembershipID = c.getString("MembershipID");
                                    MembershipType = c.getString("MembershipType");
                                    ProfileImage = c.getString("ProfileImage");
                                    DOB = c.getString("DOB");
                                    Gender = c.getString("Gender");
                                    State = c.getString("State");
                                    // getString throws if any of these keys is missing. The inner
                                    // catch then skips all the preference writes and navigation
                                    // that follow.
                                    District = c.getString("District");

                                    session.createLoginSession(ID);
                                }
                                Intent i = new Intent(LoginActivity.this, NewHomeScreenActivity.class);
                                pref.set("ID", ID);
                                pref.set("Name", Name);
                                pref.set("Email", Email);
                                pref.set("Mobile", Mobile);
                                pref.set("MembershipID", MembershipID);
                                pref.set("MembershipType", MembershipType);
                                pref.set("ProfileImage", ProfileImage);
                                pref.set("DOB", DOB);
                                pref.set("Gender", Gender);
                                pref.set("State", State);
                                pref.set("District", District);
                                // All eleven values are set first and committed in one call,
                                // before the home screen starts.
                                pref.commit();
                                startActivity(i);
                            } else {
                                // The server's Message text is shown. If Message is absent,
                                // getString throws, the catch logs it and no toast appears.
                                Toast.makeText(LoginActivity.this, "" + jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void AsyncTaskResult(String result, String methodName) {

    }



}
