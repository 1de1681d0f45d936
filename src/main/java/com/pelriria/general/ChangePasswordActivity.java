/*
 * Changes the signed-in user's password. The submit button checks that all three fields are filled
 * and that the new and confirm values match. It then calls UpdatePassword with the ID stored in
 * Preferences and the old and new passwords. The reply arrives in RetrofitCallBackListenars, keyed
 * by the endpoint name. A true Status shows the server message and clears every field; any other
 * status shows the message and keeps the input.
 */
package com.pelriria.general;

import android.content.DialogInterface;
import android.os.Bundle;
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

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener,
        AsyncTaskApp.AsyncTaskListener, RetrofitCallBackListenar {
    RelativeLayout rl_back;
    EditText edt_oldpass, edt_newpass, edt_confirmnewpass;
    Button btn_submit;
    Preferences pref;
    /**
     * Set in getid to satisfy the AsyncTaskApp interface; no AsyncTaskApp request is made from
     * this screen.
     */
    AsyncTaskApp.AsyncTaskListener callBackListener;

    RetrofitCallBackListenar retrofitCallBackListenar;
    ApiService client = API_Config.getApiClient_ByPost();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Must be set before any submit click, because callChangePassword hands it to
        // ConnectToRetrofit.
        retrofitCallBackListenar = this;
        getid();
    }

    /**
     * Finds the views and attaches this activity as their click listener. onCreate calls it once,
     * after setContentView, so findViewById can see the layout.
     */
    public void getid() {
        pref = new Preferences(ChangePasswordActivity.this);
        callBackListener = this;
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        edt_oldpass = (EditText) findViewById(R.id.edt_oldpass);
        edt_newpass = (EditText) findViewById(R.id.edt_newpass);
        edt_confirmnewpass = (EditText) findViewById(R.id.edt_confirmnewpass);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        rl_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.btn_submit:
                // The checks run in order and stop at the first failure, so only one field shows
                // an error at a time. For example, an empty old password hides a mismatch further
                // down.
                if (edt_oldpass.getText().length() == 0) {
                    edt_oldpass.setError("Please enter old password.");
                    edt_oldpass.requestFocus();
                } else if (edt_newpass.getText().length() == 0) {
                    edt_newpass.setError("Please enter new password.");
                    edt_newpass.requestFocus();
                } else if (edt_confirmnewpass.getText().length() == 0) {
                    edt_confirmnewpass.setError("Please confirm new password.");
                    edt_confirmnewpass.requestFocus();
                } else if (!edt_confirmnewpass.getText().toString().equals(edt_newpass.getText().toString())) {
                    edt_confirmnewpass.setError("Password does not match.");
                    edt_confirmnewpass.requestFocus();
                }else{
                    // Connectivity is checked here for the dialog and again in callChangePassword,
                    // which falls back to a toast.
                    if (Utils.isNetworkAvailable(this)) {
                        callChangePassword();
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
        }
    }

    private void callChangePassword(){
        if (Constants_Storage.checkNetworkConnection(this)) {
            // The old and new passwords are read from the fields at call time and sent as plain
            // strings with the stored user ID.
            Call<String> call = client.UpdatePassword(pref.get("ID"),edt_oldpass.getText().toString(),
                    edt_newpass.getText().toString()) ;
            // This endpoint string must match the one tested in RetrofitCallBackListenars, or the
            // reply falls through with no effect.
            new ConnectToRetrofit(retrofitCallBackListenar, this, call, "Pharmacy/UpdatePassword", true);
        } else {
            Toast.makeText(ChangePasswordActivity.this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Left empty because every request here goes through Retrofit.
     */
    @Override
    public void AsyncTaskResult(String result, String flag) {
    }
    @Override
    public void RetrofitCallBackListenars(String result, String flag) throws JSONException {
        if (result != null && !result.equalsIgnoreCase("")) {
            if (flag.equalsIgnoreCase("Pharmacy/UpdatePassword")) {
                try {
                    JSONObject jsonobj = new JSONObject(result);
                    if (jsonobj.getString("Status").equals("true")) {
                        Toast.makeText(ChangePasswordActivity.this, "" + jsonobj.getString("Message"), Toast.LENGTH_LONG).show();
                        // The fields are cleared only on success, so after a failure the user can
                        // correct the input without retyping it.
                        edt_oldpass.setText("", TextView.BufferType.EDITABLE);
                        edt_newpass.setText("", TextView.BufferType.EDITABLE);
                        edt_confirmnewpass.setText("", TextView.BufferType.EDITABLE);

                    } else {
                        Toast.makeText(this, "" + jsonobj.getString("Message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Malformed replies are only logged, and the user gets no message.
                    e.printStackTrace();
                }
            }

        } else {
            // A null or empty result is reported with the show_internet string.
            Toast.makeText(this, getResources().getString(R.string.show_internet), Toast.LENGTH_LONG).show();
        }

    }
}
