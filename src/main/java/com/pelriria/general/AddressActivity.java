/*
 * Form screen that creates a new delivery address or updates an existing one for the signed-in
 * customer. onCreate finds the views, wires the back and save clicks, and fills the fields from
 * the launching intent's extras. Pressing save checks the required fields in order and, when
 * online, callAddAddress posts every field to the server. The reply comes back in
 * RetrofitCallBackListenars under the same tag string. Whether the post is an add or an edit
 * depends on the "add_id" preference, which AddressListActivity sets to "1" before editing and to
 * "0" before adding.
 */
package com.pelriria.general;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

public class AddressActivity extends AppCompatActivity implements View.OnClickListener, AsyncTaskApp.AsyncTaskListener, RetrofitCallBackListenar {

    ImageView img_aboutUsBack;
    EditText addName, addMobile, addCity, addlocality, addPincode, addstate, addlandmark, addOtherNum;
    private AsyncTaskApp.AsyncTaskListener callBackListener;
    Button btn_saveAddress;
    Preferences pref;
    RetrofitCallBackListenar retrofitCallBackListenar;
    /**
     * Built once per activity instance when the field initializers run, before onCreate, and every
     * save request goes through it.
     */
    ApiService client = API_Config.getApiClient_ByPost();
    Intent intent;
    /**
     * Server id of the address being edited, read from the "ID" extra; it is sent only when
     * "add_id" is "1". getStringExtra returns null for a missing key, so it becomes null when no
     * "ID" extra is present.
     */
    String ID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        // Kept so callAddAddress can hand this activity to ConnectToRetrofit as the target for the
        // reply.
        retrofitCallBackListenar = this;
        // Views must be found before listeners are attached and before the extras below are
        // written into them.
        intializeUiID();
        uiClickListener();

        intent = getIntent();
        if (!intent.equals("")) {
            // For a new address these extras are absent, so each getStringExtra yields null and
            // setText leaves the field empty. For an edit they carry the values
            // AddressListActivity put there.
            ID = intent.getStringExtra("ID");
            addName.setText(intent.getStringExtra("name"));
            addMobile.setText(intent.getStringExtra("mobile"));
            addOtherNum.setText(intent.getStringExtra("alterateMobile"));
            addlocality.setText(intent.getStringExtra("locality"));
            addlandmark.setText(intent.getStringExtra("landmark"));
            addPincode.setText(intent.getStringExtra("pincode"));
            addCity.setText(intent.getStringExtra("city"));
            addstate.setText(intent.getStringExtra("state"));
        }

    }

    private void intializeUiID() {
        pref = new Preferences(AddressActivity.this);
        callBackListener = this;
        img_aboutUsBack = findViewById(R.id.img_aboutUsBack);
        btn_saveAddress = findViewById(R.id.btn_saveAddress);
        addName = findViewById(R.id.addName);
        addMobile = findViewById(R.id.addMobile);
        addCity = findViewById(R.id.addCity);
        addlocality = findViewById(R.id.addlocality);
        addPincode = findViewById(R.id.addPincode);
        addstate = findViewById(R.id.addstate);
        addlandmark = findViewById(R.id.addlandmark);
        addOtherNum = findViewById(R.id.addOtherNum);

    }

    private void uiClickListener() {
        img_aboutUsBack.setOnClickListener(this);
        btn_saveAddress.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_saveAddress:
                // Required fields are checked in this order, and only the first empty one gets an
                // error and focus. For example, with name filled but mobile and city blank, only
                // mobile is flagged. Alternate number and landmark are optional, and a field
                // holding only spaces passes because only the length is tested.
                if (addName.getText().length() == 0) {
                    addName.setError("Enter Name");
                    addName.requestFocus();
                } else if (addMobile.getText().length() == 0) {
                    addMobile.setError("Enter Mobile No.");
                    addMobile.requestFocus();
                } else if (addlocality.getText().length() == 0) {
                    addlocality.setError("Enter Locality");
                    addlocality.requestFocus();
                } else if (addPincode.getText().length() == 0) {
                    addPincode.setError("Enter Pincode");
                    addPincode.requestFocus();
                } else if (addCity.getText().length() == 0) {
                    addCity.setError("Enter City");
                    addCity.requestFocus();
                } else if (addstate.getText().length() == 0) {
                    addstate.setError("Enter State");
                    addstate.requestFocus();
                } else {
                    // When offline at this point, a dialog that can be closed only with OK is
                    // shown; callAddAddress checks the network again and uses a toast instead.
                    if (Utils.isNetworkAvailable(AddressActivity.this)) {
                        callAddAddress();
                    } else {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(AddressActivity.this, R.style.MyDialogTheme);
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
                }
                break;
            case R.id.img_aboutUsBack:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // No result code is set, so a caller that used startActivityForResult gets the default
        // RESULT_CANCELED; AddressListActivity reloads whatever the code is.
        finish();
    }

    @Override
    public void AsyncTaskResult(String response, String functionName) {

    }

    /**
     * Chooses the address id to send: the edited record's ID when "add_id" is "1", otherwise "0"
     * for a new address. For example, after tapping edit on an address with ID 42, 42 is sent;
     * after tapping add, "0" is sent.
     */
    private void callAddAddress() {
        String addressID = "";
        if (pref.get("add_id").equals("1")) {
            addressID = ID;
        } else {
            addressID = "0";
        }
        if (Constants_Storage.checkNetworkConnection(AddressActivity.this)) {
            // The customer id comes from the "ID" preference and is separate from this form's
            // address ID. The field texts are read now, at send time.
            Call<String> call = client.SetUpdateCustomerAddress(addressID, pref.get("ID"), addName.getText().toString(), addMobile.getText().toString(), addOtherNum.getText().toString(), addstate.getText().toString(), addCity.getText().toString(), addPincode.getText().toString(), addlocality.getText().toString(), addlandmark.getText().toString());
            // RetrofitCallBackListenars compares against this tag string to recognise the reply.
            new ConnectToRetrofit(retrofitCallBackListenar, AddressActivity.this, call, "Pharmacy/SetUpdateCustomerAddress", true);
        } else {
            Toast.makeText(AddressActivity.this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }

    }

    //retrofit callback method
    @Override
    public void RetrofitCallBackListenars(String response, String functionName) throws JSONException {
        // A null or empty reply is treated as a connection problem and shown with the
        // show_internet text.
        if (response != null && !response.equalsIgnoreCase("")) {
            if (functionName.equalsIgnoreCase("Pharmacy/SetUpdateCustomerAddress")) {
                try {
                    JSONObject obj = new JSONObject(response);
                    String status = obj.getString("Status");
                    // Status must be exactly the string "true"; any other value shows the server's
                    // Message. A missing key or malformed JSON lands in the catch below and is
                    // only printed, so the user sees nothing.
                    if (status.equals("true")) {
                        // The list is opened on success and this form is finished, so it does not
                        // stay on the back stack.
                        startActivity(new Intent(AddressActivity.this, AddressListActivity.class));
                        finish();

                    } else {
                        Toast.makeText(AddressActivity.this, obj.getString("Message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(AddressActivity.this, getResources().getString(R.string.show_internet), Toast.LENGTH_LONG).show();
        }
    }
}
