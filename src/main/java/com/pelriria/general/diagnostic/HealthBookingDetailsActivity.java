/*
 * Shows one diagnostic booking fetched from the server by the booking ID in the launching intent
 * and, when the intent marks it unpaid, lets the user pay the booking's net amount through PayU
 * Checkout Pro. onCreate binds the views and then requests the booking, whose reply reaches
 * RetrofitCallBackListenars, which fills the screen and stores PackageCost and NetAmount. Tapping
 * pay builds payment parameters from NetAmount, stored preferences and the application's
 * diagnostic environment. PayU then calls back into generateHash for each hash it needs and into
 * the payment result methods. On success the payment is posted to the server, and that reply opens
 * the success screen with the debited amount.
 */
package com.pelriria.general.diagnostic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelriria.Common.Preferences;
import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.general.BaseApplication;
import com.pelriria.general.NewHomeScreenActivity;
import com.pelriria.integrationsampleapp_payumoneypnp.DiagnosticAppEnvironment;
import com.pelriria.model.ResponsePayU;
import com.pelriria.retrofit.API_Config;
import com.pelriria.retrofit.ApiService;
import com.pelriria.retrofit.ConnectToRetrofit;
import com.pelriria.retrofit.RetrofitCallBackListenar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.payu.base.models.ErrorResponse;
import com.payu.base.models.PayUPaymentParams;
import com.payu.checkoutpro.PayUCheckoutPro;
import com.payu.ui.model.listeners.PayUCheckoutProListener;
import com.payu.ui.model.listeners.PayUHashGenerationListener;

import java.security.MessageDigest;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class HealthBookingDetailsActivity extends AppCompatActivity implements RetrofitCallBackListenar, PayUCheckoutProListener {
    /**
     * Set to this activity in onCreate and handed to every ConnectToRetrofit, so each server reply
     * comes back to RetrofitCallBackListenars tagged with its method name.
     */
    RetrofitCallBackListenar retrofitCallBackListenar;
    LinearLayout ll_note, ll_payNow;
    Preferences pref;
    ApiService client = API_Config.getApiClient_ByPost();
    JSONObject jsonObject = new JSONObject();
    ImageView btn_back, btn_home;
    String BookingID;
    TextView bookingId, tvtName, tvtAge, tvtStatus, tvtRemark, tvtNote, tvt_packageName, txtPackageCost;
    Button btn_payNow;
    LinearLayout LinRemark;
    /**
     * Set from the booking reply and only logged and shown; NetAmount, not this, is the value sent
     * to PayU.
     */
    String PackageCost = "";
    String NetAmount = "";
    /**
     * Filled from the PayU success response just before the payment update request, and read when
     * that request's reply opens the success screen.
     */
    String amountDebited = "";
    String status = "";
    /**
     * Copied from the "unpaid" extra; only the value "true", in any letter case, shows the pay
     * section.
     */
    String PaymentPending;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_booking_details);
        // Both extras are read before findViewById runs, because findViewById uses PaymentPending
        // to decide whether the pay button is shown.
        BookingID = getIntent().getStringExtra("BookingID");
        PaymentPending = getIntent().getStringExtra("unpaid");
        retrofitCallBackListenar = this;
        pref = new Preferences(this);
        findViewById();
        // The request goes out after the views are bound, because its reply writes straight into
        // these text views.
        DiagnosticBookingDetail();
    }


    public void findViewById() {
        ll_note = findViewById(R.id.ll_note);
        tvtNote = findViewById(R.id.tvtNote);
        tvt_packageName = findViewById(R.id.tvt_packageName);
        txtPackageCost = findViewById(R.id.txtPackageCost);
        btn_payNow = findViewById(R.id.btn_payNow);
        ll_payNow = findViewById(R.id.ll_payNow);


        btn_payNow.setOnClickListener(view -> {
            launchPaymentFlow();
        });


        // Any value other than "true" hides the whole pay section, so no payment can be started
        // from this screen.
        if (PaymentPending.equalsIgnoreCase("true")) {
            ll_payNow.setVisibility(View.VISIBLE);
            btn_payNow.setVisibility(View.VISIBLE);
        } else {
            ll_payNow.setVisibility(View.GONE);
            btn_payNow.setVisibility(View.GONE);
        }


        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(view -> {
            finish();
        });
        btn_home = findViewById(R.id.btn_home);
        btn_home.setOnClickListener(v -> {
            // SINGLE_TOP reuses the home activity if it is already on top, and finish drops this
            // screen from the back stack.
            startActivity(new Intent(HealthBookingDetailsActivity.this, NewHomeScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
            finish();
        });
        bookingId = findViewById(R.id.bookingId);
        tvtName = findViewById(R.id.tvtName);
        tvtAge = findViewById(R.id.tvtAge);
        tvtRemark = findViewById(R.id.tvtRemark);
        tvtStatus = findViewById(R.id.tvtStatus);
        LinRemark = findViewById(R.id.LinRemark);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }




    private void DiagnosticBookingDetail() {
        if (Constants_Storage.checkNetworkConnection(this)) {
            // The tag string passed to ConnectToRetrofit comes back as MethodName, so it must
            // match the case label in RetrofitCallBackListenars.
            Call<String> call = client.DiagnosticBookingDetail("CH01", pref.get("Mobile"), BookingID);
            new ConnectToRetrofit(retrofitCallBackListenar, this, call, "DiagnosticBookingDetail", true);
        } else {
            Constants_Storage.showToastLong(this, "Please check your internet connection.");
        }
    }


    @Override
    public void RetrofitCallBackListenars(String result, String MethodName) throws JSONException {
        JSONObject obj = new JSONObject(result);
        switch (MethodName) {
            case "DiagnosticBookingDetail":
                if (obj.optString("Status").equals("1")) {
                    // Only the first row of the Table array is used; a missing dataSet, Table or
                    // row throws JSONException.
                    JSONObject table = obj.getJSONObject("dataSet").getJSONArray("Table").getJSONObject(0);
                    // Each field falls back to "N/A" when its value is an empty string, while a
                    // missing key throws from getString.
                    if (!table.getString("BookingId").isEmpty()) {
                        bookingId.setText(table.getString("BookingId"));
                    } else {
                        bookingId.setText("N/A");
                    }
                    if (!table.getString("patient_name").isEmpty()) {
                        tvtName.setText(table.getString("patient_name"));
                    } else {
                        tvtName.setText("N/A");
                    }
                    if (!table.getString("age").isEmpty()) {
                        tvtAge.setText(table.getString("age"));
                    } else {
                        tvtAge.setText("N/A");
                    }
                    if (!table.getString("BookingStatus").isEmpty()) {
                        tvtStatus.setText(table.getString("BookingStatus"));
                    } else {
                        tvtStatus.setText("N/A");
                    }
                    if (!table.getString("PackageCost").isEmpty()) {
                        PackageCost = table.getString("PackageCost");
                        txtPackageCost.setText(table.getString("PackageCost"));
                    } else {
                        PackageCost = "";
                        txtPackageCost.setText("N/A");
                    }
                    // An empty NetAmount is stored as "", which later fails to parse in
                    // preparePayUBizParams and leaves the charged amount at 0.
                    if (!table.getString("NetAmount").isEmpty()) {
                        NetAmount = table.getString("NetAmount");
                    } else {
                        NetAmount = "";
                    }
                    Log.d("Trace>>>>:", "PackageCost: " + PackageCost);
                    if (!table.getString("PackageName").isEmpty()) {
                        tvt_packageName.setText(table.getString("PackageName"));
                    } else {
                        tvt_packageName.setText("N/A");
                    }
                    // The note row is shown only when the note has text; otherwise it is hidden
                    // even though "N/A" is still written into it.
                    if (!table.getString("noteText").isEmpty()) {
                        tvtNote.setText(table.getString("noteText"));
                        ll_note.setVisibility(View.VISIBLE);
                    } else {
                        tvtNote.setText("N/A");
                        ll_note.setVisibility(View.GONE);
                    }
                }
                break;

            case "Online_PaymentUpdate": {
                // Only a Status of "1" opens the success screen; this activity is not finished, so
                // it stays on the back stack beneath it.
                if (obj.optString("Status").equals("1")) {
                    Intent in = new Intent(this, PaymentSucessActivity.class);
                    in.putExtra("amount", amountDebited);
                    startActivity(in);
                }
                break;
            }
        }
    }

    /****************************** START PAYMENT FLOW SECTION *****************************************/
    @Override
    public void setWebViewProperties(WebView webView, Object o) {
        //No custom WebView properties are set
    }

    //Start Payment Flow
    private void launchPaymentFlow() {

        // Any exception from building the parameters or opening checkout is only printed, and the
        // user sees no message.
        try {
            PayUPaymentParams payUPaymentParams = preparePayUBizParams();

            // Passing this as the listener routes hash requests and payment results back to
            // generateHash and the onPayment methods below.
            PayUCheckoutPro.open(this, payUPaymentParams, this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
//Payment Params
    private PayUPaymentParams preparePayUBizParams() {
        DiagnosticAppEnvironment appEnvironment = ((BaseApplication) getApplication()).getDiagnosticAppEnvironment();
        HashMap<String, Object> additionalParams = new HashMap<>();
        // Each of the five user-defined fields carries its own key name as its value.
        additionalParams.put("udf1", "udf1");
        additionalParams.put("udf2", "udf2");
        additionalParams.put("udf3", "udf3");
        additionalParams.put("udf4", "udf4");
        additionalParams.put("udf5", "udf5");
        double amount = 0;
        // The transaction ID is "TXNID" followed by the current time in milliseconds, so two
        // launches in the same millisecond would get the same ID.
        String txnId = "TXNID" + System.currentTimeMillis();
        try {
            // For example, a NetAmount of "499" becomes 499.0 and is sent as "499.0", while "" or
            // any non-numeric text keeps amount at 0 and sends "0.0".
            amount = Double.parseDouble(NetAmount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String phone = pref.get("Mobile");
        // The product info and the first name both take the stored Name preference.
        String productName = pref.get("Name");
        String firstName = pref.get("Name");
        String email = pref.get("Email");
        String sUrl = appEnvironment.surl();
        String fUrl = appEnvironment.furl();
        boolean isDebug = appEnvironment.debug();
        String key = appEnvironment.merchant_Key();
        String merchantId = appEnvironment.merchant_ID();

        PayUPaymentParams.Builder builder = new PayUPaymentParams.Builder();
        // The user credential is the merchant key and the merchant ID joined by a colon.
        builder.setAmount(String.valueOf(amount))
                .setIsProduction(isDebug)
                .setProductInfo(productName)
                .setKey(key)
                .setPhone(phone)
                .setTransactionId(txnId)
                .setFirstName(firstName)
                .setEmail(email)
                .setSurl(sUrl)
                .setFurl(fUrl)
                .setUserCredential(key + ":" + merchantId)
                .setAdditionalParams(additionalParams);

        return builder.build();
    }
    //mark in system and on success page
    private void PaymentMarkInSystem(ResponsePayU model) {
        if (Constants_Storage.checkNetworkConnection(this)) {
            // The amount comes from PayU's response rather than NetAmount, so the success screen
            // shows what the gateway reports. It is stored before the request because the reply
            // handler reads it.
            amountDebited = ("" + model.getAmount());
            Log.d("Trace>>>>:", "amountDebited: " + amountDebited);

            Constants_Storage.getSavedPreferences(this, "AppointmentId", "");

            // Sends the booking ID with the gateway payment ID, status and amount, and the reply
            // comes back under the "Online_PaymentUpdate" tag.
            Call<String> call = client.Online_PaymentUpdate(BookingID, model.getId(), model.getStatus(), model.getAmount());
            new ConnectToRetrofit(retrofitCallBackListenar, this, call, "Online_PaymentUpdate", true);
        } else {
            Constants_Storage.showToastLong(this, "Please check your internet connection.");
        }
    }
    @Override
    public void onPaymentSuccess(Object response) {
        // The result is a map whose "payuResponse" entry holds a JSON string, which Gson parses
        // into ResponsePayU.
        HashMap<String, Object> resultMap = (HashMap<String, Object>) response;
        String payuResponse = (String) resultMap.get("payuResponse");
        String merchantResponse = (String) resultMap.get("merchantResponse");
        Log.e("Suc-", payuResponse);
        Log.e("Suc-", merchantResponse);
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        ResponsePayU modelSuccess = gson.fromJson(payuResponse, ResponsePayU.class);
        Log.e("modelSuccess", "" + modelSuccess.toString());
        // The server is told about a payment only on this success path; failure and cancel send
        // nothing.
        PaymentMarkInSystem(modelSuccess);
    }

    @Override
    public void onPaymentFailure(Object response) {
        HashMap<String, Object> resultMap = (HashMap<String, Object>) response;
        String payuResponse = (String) resultMap.get("payuResponse");
        String merchantResponse = (String) resultMap.get("merchantResponse");
        Log.e("Fail-", payuResponse);
        Log.e("Fail-", merchantResponse);
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        ResponsePayU modelFail = gson.fromJson(payuResponse, ResponsePayU.class);
        // A failure only shows the gateway's error message in a toast, and the pay button stays
        // available for another try.
        Toast.makeText(getApplicationContext(), modelFail.getErrorMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPaymentCancel(boolean isTxnInitiated) {
    }

    @Override
    public void onError(ErrorResponse errorResponse) {
        Log.e("Error, payu", errorResponse.toString());
    }
//Hash generation
    private String calculateHash(String hashString) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-512");
            messageDigest.update(hashString.getBytes());
            return getHexString(messageDigest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private String getHexString(byte[] digest) {
        StringBuilder sb = new StringBuilder();
        for (int b : digest) {
            // Adding 0x100 forces exactly three hex digits and substring(1) drops the leading one,
            // so byte 0x0a becomes "10a" and then "0a", and every byte gives two digits.
            String t = Integer.toString((b & 0xff) + 0x100, 16).substring(1);
            sb.append(t);
        }
        return sb.toString();
    }

    @Override
    public void generateHash(HashMap<String, String> valueMap, PayUHashGenerationListener hashGenerationListener) {
        String hashName = valueMap.get("hashName");
        String hashString = valueMap.get("hashString");

        if (!TextUtils.isEmpty(hashName) && !TextUtils.isEmpty(hashString)) {
            String hash = calculateHash(hashString + ((BaseApplication) getApplication()).getDiagnosticAppEnvironment().salt());
            HashMap<String, String> dataMap = new HashMap<>();
            dataMap.put(hashName, hash);
            hashGenerationListener.onHashGenerated(dataMap);
        }
    }

    /**
     * Posts the same payment update from separate values, but leaves amountDebited as it was, so
     * the success screen shows whatever value that field already holds.
     */
    private void PaymentMarkInSystem(String paymentId, String status, String amount) {
        if (Constants_Storage.checkNetworkConnection(this)) {

            Constants_Storage.getSavedPreferences(this, "AppointmentId", "");

            Call<String> call = client.Online_PaymentUpdate(BookingID, paymentId, status, amount);
            new ConnectToRetrofit(retrofitCallBackListenar, this, call, "Online_PaymentUpdate", true);
        } else {
            Constants_Storage.showToastLong(this, "Please check your internet connection.");
        }
    }

    /****************************** END PAYMENT FLOW SECTION *****************************************/
}
