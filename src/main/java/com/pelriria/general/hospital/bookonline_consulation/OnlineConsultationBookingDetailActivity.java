/*
 * Shows one online consultation booking: it loads the booking from the server, fills the detail
 * screen, lists uploaded prescriptions and, where the server allows it, takes payment through PayU
 * Checkout Pro. onResume calls getDetails, which sends a Retrofit call through ConnectToRetrofit;
 * the reply comes back to RetrofitCallBackListenars, which branches on the API name string passed
 * with the call. The appointment id is shared with other screens through the saved preference
 * "AppointmentId", and the screen mode comes from the static acivity field. The pay button stays
 * disabled until a details reply enables it, so doctor_fee is always loaded before a payment can
 * start. A successful payment is reported back to the server, and that reply opens the success
 * screen.
 */
package com.pelriria.general.hospital.bookonline_consulation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelriria.Common.Preferences;
import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.general.BaseApplication;
import com.pelriria.general.NewHomeScreenActivity;
import com.pelriria.integrationsampleapp_payumoneypnp.AppEnvironment;
import com.pelriria.model.Prescription;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Registers itself as the Retrofit reply listener, the click listener for its own views and the
 * PayU checkout listener, so every asynchronous result comes back into this one object.
 */
public class OnlineConsultationBookingDetailActivity extends AppCompatActivity implements RetrofitCallBackListenar, View.OnClickListener, PayUCheckoutProListener{
    ImageView btn_back;
    TextView tvtName, tvtStatus, tvtDate, tvtNote, tvtUpload, tvtEmail, tvtaddress, tvtAge, tvtRemark, bookingId, tvtCity, tvttextUpload;
    TextView  tvtConsulateName,AppDownload, tvtUploadprescription, tvt_bookingStatus;
    TextView tvtcity, tvtlocality, appointment_reason;
    LinearLayout ll_note, ll_payNow,norecordfound;
    CardView cardMeetingLink
            ,cardMeetingLinkDownload;
    RecyclerView rcy_Upload;

    TextView tvt_meetingLink, tvtpaymentStatus;
    /**
     * Holds the "Table1" rows of the last details reply, one row per uploaded prescription file.
     */
    JSONArray jsonArraytable1 = new JSONArray();
    GridLayoutManager linearLayoutManager;

    /**
     * Every request on this screen goes through this one POST-configured client: the details load
     * and the payment report.
     */
    ApiService client = API_Config.getApiClient_ByPost();
    JSONObject jsonObject = new JSONObject();

    Button btn_payNow;
    ImageView btn_home;
    Preferences pref;
    RetrofitCallBackListenar retrofitCallBackListenar;
    String amount = "";
    String status = "";
    String txnid = "";
    String paymentId = "";
    String key = "";
    String str_appointment_id= "";
    String doctorid="";
    /**
     * Holds the Prescription rows the adapter draws; it is cleared and refilled only when a reply
     * has at least one "Table1" row.
     */
    ArrayList<Prescription> list = new ArrayList<>();
    ArrayList<String> liststring = new ArrayList<>();
    String splitcity = "";
    int fees=4999;
    String splitlocality = "";
    /**
     * Static, so the mode chosen by the last Intent that carried extras stays in place for later
     * instances that are opened without extras. Its value selects which controls show:
     * "Previous_Consultation", "Paid_Consultation" or "Upcoming_Consultation".
     */
    public static String acivity = "";
    /**
     * Taken from the first "Table" row; the upload link only opens the upload screen while this
     * equals "Pending" exactly.
     */
    String payStatus="";
    /**
     * The server sends "1" (any case) when a payment link applies; only then, and only in the
     * previous-consultation mode, is Pay Now shown and enabled.
     */
    String PaymentLinkEnabled = "";
    /**
     * Set only in the previous-consultation branch of the details reply. It is the amount charged
     * and also the amount passed to the success screen.
     */
    String doctor_fee = "";
    String  doctor_name= "";

    /**
     * Only inflates the layout and binds the views; the data load waits for onResume, so it also
     * runs every time the user comes back from the upload or viewer screens.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_booking);
        getIds();
    }

    /**
     * Finds every view and attaches the listeners. The back and home buttons start their target
     * with FLAG_ACTIVITY_SINGLE_TOP and then finish this screen. The recycler gets a one-column
     * grid. Pay Now starts disabled, so it can't be used before a details reply has set
     * doctor_fee. The screen mode is read from the "activity" extra only when the Intent carries
     * extras.
     */
    private void getIds() {
        pref = new Preferences(OnlineConsultationBookingDetailActivity.this);
        retrofitCallBackListenar = this;
        btn_back = findViewById(R.id.btn_back);
        tvtName = findViewById(R.id.tvtName);
        tvtStatus = findViewById(R.id.tvtStatus);
        tvt_bookingStatus = findViewById(R.id.tvt_bookingStatus);
        tvtAge = findViewById(R.id.tvtAge);
        tvtNote = findViewById(R.id.tvtNote);
        tvtCity = findViewById(R.id.tvtCity);
        ll_note = findViewById(R.id.ll_note);
        ll_payNow = findViewById(R.id.ll_payNow);

        cardMeetingLinkDownload =  findViewById(R.id.cardMeetingLinkDownload);
        cardMeetingLink =  findViewById(R.id.cardMeetingLink);
        tvtaddress = findViewById(R.id.tvtaddress);
        tvtEmail = findViewById(R.id.tvtEmail);
        tvtRemark = findViewById(R.id.tvtRemark);
        bookingId = findViewById(R.id.bookingId);
        tvtUpload = findViewById(R.id.tvtUpload);
        AppDownload = findViewById(R.id.AppDownload);
        tvtConsulateName = findViewById(R.id.tvtConsulateName);
        tvtDate = findViewById(R.id.tvtDate);
        tvttextUpload = findViewById(R.id.tvttextUpload);
        btn_payNow = findViewById(R.id.btn_payNow);
        tvtpaymentStatus = findViewById(R.id.tvtpaymentStatus);

        tvt_meetingLink = findViewById(R.id.tvt_meetingLink);
        rcy_Upload = findViewById(R.id.rcy_Upload);
        norecordfound = findViewById(R.id.norecordfound);
        tvtcity=findViewById(R.id.tvtcity);
        tvtlocality=findViewById(R.id.tvtlocality);
        tvtUploadprescription = findViewById(R.id.tvtUploadprescription);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(OnlineConsultationBookingDetailActivity.this, OnlineConsultationListActivity.class);
                startActivity(i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                finish();
            }
        });

        btn_home = (ImageView) findViewById(R.id.btn_home);
        btn_home.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(OnlineConsultationBookingDetailActivity.this, NewHomeScreenActivity.class);
                startActivity(i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                finish();
            }
        });



         linearLayoutManager = new GridLayoutManager(this, 1);
        rcy_Upload.setLayoutManager(linearLayoutManager);
        rcy_Upload.setItemAnimator(new DefaultItemAnimator());

        btn_payNow.setOnClickListener(this);
        tvtUpload.setOnClickListener(this);
        AppDownload.setOnClickListener(this);
        tvt_meetingLink.setOnClickListener(this);
        // The details reply turns this on again only when PaymentLinkEnabled is "1" in the
        // previous-consultation mode.
        btn_payNow.setEnabled(false);


        Intent intent = getIntent();
        if (getIntent().getExtras() != null) {
            acivity = intent.getStringExtra("activity");
        }
    }

    /**
     * Runs the default back handling, then opens the consultation list with
     * FLAG_ACTIVITY_SINGLE_TOP and closes this screen, the same way the toolbar back button does.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(OnlineConsultationBookingDetailActivity.this, OnlineConsultationListActivity.class);
        startActivity(i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getDetails();
    }

    /**
     * Reads the appointment id saved under "AppointmentId" (empty if nothing was saved) and asks
     * the server for that booking. The reply is tagged "AppointmentDetail" so the callback can
     * route it. When there is no network, no request is sent and the screen keeps whatever it
     * already shows.
     */
    private void getDetails() {
        if (Constants_Storage.checkNetworkConnection(OnlineConsultationBookingDetailActivity.this)) {
            String Chemist_Code="CH01";
            String Appointment_Id = Constants_Storage.getSavedPreferences(OnlineConsultationBookingDetailActivity.this, "AppointmentId", "");
            Call call_Method = client.getDetails(Chemist_Code, Appointment_Id);
            new ConnectToRetrofit(retrofitCallBackListenar, OnlineConsultationBookingDetailActivity.this, call_Method, "AppointmentDetail", true);
        } else {
            Constants_Storage.showToastLong(OnlineConsultationBookingDetailActivity.this, "Please check your internet connection.");
        }
    }

    /**
     * Parses every server reply and branches on the tag given when the call was made. For
     * "AppointmentDetail" with Status "1", the first "Table" row fills the screen and "Table1"
     * fills the prescription list. Any other Status shows the server's Message. getString throws a
     * JSONException when a key is absent, and that exception leaves this method, so every key it
     * reads must be present in the first row. A "Hospital/PaymentMarkInSystem" reply opens the
     * success screen with the fee.
     */
    @Override
    public void RetrofitCallBackListenars(String methodResponse, String apiName) throws JSONException {
        JSONObject jobj = new JSONObject(methodResponse);
        Log.w("myApp", String.valueOf(jobj));
        switch (apiName) {
            case "AppointmentDetail":
                if (jobj.optString("Status").equals("1")) {
                    JSONObject jsonObject = jobj.getJSONObject("dataSet");

                    JSONArray jsonArray = jsonObject.getJSONArray("Table");
                    // Clears the cached prescription JSON first, so a reply with no rows doesn't
                    // leave an older list in the preference.
                    Constants_Storage.savePreferences(this, "imagelist", "");
                          if (jsonArray.length() > 0) {
                           // From here on jobj is the first booking row, not the whole reply.
                           // Every field read below comes from that row.
                           jobj = jsonArray.getJSONObject(0);
                           payStatus =  jobj.getString("payStatus");
                           PaymentLinkEnabled=jobj.getString("PaymentLinkEnabled");
                   // The three modes decide the action controls. Previous shows the upload link
                   // and switches Pay Now on or off by PaymentLinkEnabled. Paid and upcoming hide
                   // upload and payment. Any other value leaves the controls as they are.
                   if (acivity.equals("Previous_Consultation")) {
                        tvtUpload.setVisibility(View.VISIBLE);
                        tvttextUpload.setVisibility(View.VISIBLE);
                        doctor_fee=jobj.getString("doctor_fee");

                       if (PaymentLinkEnabled.equalsIgnoreCase("1")) {
                           btn_payNow.setVisibility(View.VISIBLE);
                           ll_payNow.setVisibility(View.VISIBLE);
                           btn_payNow.setEnabled(true);
                           btn_payNow.setBackgroundResource(R.drawable.pay_button);
                       } else {
                           btn_payNow.setVisibility(View.GONE);
                           ll_payNow.setVisibility(View.GONE);
                           btn_payNow.setEnabled(false);
                           btn_payNow.setBackgroundResource(R.drawable.grey_paynow);
                       }

                    } else if (acivity.equalsIgnoreCase("Paid_Consultation")) {
                       btn_payNow.setVisibility(View.GONE);
                       tvtUpload.setVisibility(View.GONE);
                       tvttextUpload.setVisibility(View.GONE);
                       ll_payNow.setVisibility(View.GONE);
                   } else if (acivity.equalsIgnoreCase("Upcoming_Consultation")) {
                       btn_payNow.setVisibility(View.GONE);
                       tvtUpload.setVisibility(View.GONE);
                       tvttextUpload.setVisibility(View.GONE);
                       ll_payNow.setVisibility(View.GONE);
                   }

                            if (!jobj.getString("patient_name").isEmpty()) {
                                tvtName.setText(jobj.getString("patient_name"));
                            } else {
                                tvtName.setText("N/A");
                            }
                            if (!jobj.getString("Appstatus").isEmpty()) {
                                String appStatus = jobj.getString("Appstatus");
                                tvtStatus.setText(appStatus);
                                if (appStatus.equalsIgnoreCase("Pending")) {
                                    tvt_bookingStatus.setText("Doctor Consultation Details");
                                } else {
                                    tvt_bookingStatus.setText("Doctor Consultation Details");
                                }
                            } else {
                                tvtStatus.setText("N/A");
                            }
                            if (!jobj.getString("noteText").isEmpty()) {
                                tvtNote.setText(jobj.getString("noteText"));
                                ll_note.setVisibility(View.VISIBLE);
                            } else {
                                tvtNote.setText("N/A");
                                ll_note.setVisibility(View.GONE);
                            }
                            // Checks for the literal text "null" as well as for empty text. When
                            // there is no link, both meeting cards are hidden, so the "N/A"
                            // placeholder is never clicked.
                            if (!jobj.getString("meeting_link").isEmpty() && !jobj.getString("meeting_link").equals("null")) {
                                tvt_meetingLink.setText (jobj.getString("meeting_link"));
                                cardMeetingLinkDownload.setVisibility(View.VISIBLE);
                                cardMeetingLink.setVisibility(View.VISIBLE);
                            } else {
                                cardMeetingLinkDownload.setVisibility(View.GONE);
                                cardMeetingLink.setVisibility(View.GONE);
                                tvt_meetingLink.setText("N/A");
                            }
                            if (!jobj.getString("age").isEmpty()) {
                                // Age and gender are joined with a slash, for example "34" and "M"
                                // become "34/M". Only age is checked for emptiness.
                                tvtAge.setText(jobj.getString("age") + "/"+ jobj.getString("gender"));
                            } else {
                                tvtAge.setText("N/A");
                            }
                            if (!jobj.getString("pt_address").isEmpty()) {
                                tvtaddress.setText(jobj.getString("pt_address"));
                            } else {
                                tvtaddress.setText("N/A");
                            }

                            if (!jobj.getString("email_id").isEmpty()) {
                                tvtEmail.setText(jobj.getString("email_id"));
                            } else {
                                tvtEmail.setText("N/A");
                            }
                            // The reason is treated as missing when it is empty, the literal
                            // "null" or a single space; otherwise it is shown with surrounding
                            // spaces trimmed.
                            if (!jobj.getString("appointment_reason").isEmpty() && !jobj.getString("appointment_reason").equals("null") && !jobj.getString("appointment_reason").equals(" ")) {
                                tvtRemark.setText(jobj.getString("appointment_reason").trim());
                            } else {
                                tvtRemark.setText("N/A");
                            }
                            if (!jobj.getString("AppointmentId").isEmpty()) {
                                // Keeps the server's appointment id so the upload link can save it
                                // back to preferences before it opens the upload screen.
                                str_appointment_id=jobj.getString("AppointmentId");
                                bookingId.setText(jobj.getString("AppointmentId"));
                            } else {
                                bookingId.setText("N/A");
                            }
                            if (!jobj.getString("doctor_name").isEmpty()&& !jobj.getString("doctor_name").equals("null")) {
                                tvtConsulateName.setText(jobj.getString("doctor_name"));
                            } else {
                                tvtConsulateName.setText("N/A");
                            }
                            if (!jobj.getString("payStatus").isEmpty()) {
                                tvtpaymentStatus.setText(jobj.getString("payStatus"));
                            } else {
                                tvtpaymentStatus.setText("N/A");
                            }

                            // Parses the "dd-MM-yyyy h:mm a" server text and shows it as the
                            // weekday abbreviation, a comma, then "dd MMM, yyyy h:mm a". If
                            // parsing fails, the exception is only printed and the date view keeps
                            // its previous text.
                            if (!jobj.getString("app_date").isEmpty() && !jobj.getString("app_date").equals("null")) {
                                    String inputPattern = "dd-MM-yyyy h:mm a";
                                    String outputPattern = "dd MMM, yyyy h:mm a";
                                    SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
                                    SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

                                    String stddate = jobj.getString("app_date");
                                    Date date = null;
                                    String str = null;

                                    try {
                                        date = inputFormat.parse(stddate);

                                        str = (String) DateFormat.format("EEE", date);

                                        tvtDate.setText(str+", "+ outputFormat.format(date));

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                            } else {
                                tvtDate.setText("N/A");
                            }

                            // Splits the address on commas. For "A, B, C" the city becomes "A" and
                            // the locality " B", with its leading space kept. Both values are
                            // fields and are overwritten only when an address is present, so an
                            // empty address keeps the values from an earlier load.
                            String fullAddress = jobj.getString("pt_address");
                            if(!fullAddress.isEmpty()) {
                                String[] address = fullAddress.split(",");
                                // The first token is the city name, the second the locality
                                if (address.length > 0) {
                                    splitcity = address[0];
                                }
                                if (address.length > 1) {
                                    splitlocality = address[1].split(",")[0];
                                }
                            }

                            if (!splitcity.isEmpty()) {
                                tvtcity.setText(splitcity);
                            } else {
                                tvtcity.setText("N/A");
                            }

                            if (!splitlocality.isEmpty()) {
                                tvtlocality.setText(splitlocality);
                            } else {
                                tvtlocality.setText("N/A");
                            }


                    // Table1 is read from the same dataSet object even when Table had no rows. An
                    // empty Table1 shows the no-record view in place of the list.
                    jsonArraytable1 = jsonObject.getJSONArray("Table1");
                    if (jsonArraytable1.length()==0) {
                        norecordfound.setVisibility(View.VISIBLE);
                        rcy_Upload.setVisibility(View.GONE);
                    } else {

                        list.clear();

                        norecordfound.setVisibility(View.GONE);
                        rcy_Upload.setVisibility(View.VISIBLE);


                        for (int i = 0; i < jsonArraytable1.length(); i++) {
                            JSONObject jsnobject = jsonArraytable1.getJSONObject(i);
                            // optString gives an empty path when "virtual_path" is missing; the
                            // adapter then labels that row "N/A".
                            String ImagePath = jsnobject.optString("virtual_path");
                            Log.e("Printing Path", "Image-->" + ImagePath);
                            liststring.add(ImagePath);
                            list.add(new Prescription(ImagePath));
                        }

                        Constants_Storage.savePreferences(OnlineConsultationBookingDetailActivity.this, "imagelist", "");
                        // Caches the raw Table1 JSON under "imagelist", so the prescriptions are
                        // available through preferences after this screen closes.
                        Constants_Storage.savePreferences(OnlineConsultationBookingDetailActivity.this, "imagelist", jsonArraytable1.toString());

                        // The adapter is built with the application context, but its click handler
                        // starts the viewer from the outer activity.
                        PrescriptionAdapter adapter = new PrescriptionAdapter(getApplicationContext(), list);
                        rcy_Upload.setAdapter(adapter);
                    }


                    // Six is the upload limit: at six or more files the upload link and its
                    // caption are hidden, and the adapter names rows only up to "Prescription 6".
                    if (list.size()>=6){
                        tvtUpload.setVisibility(View.GONE);
                        tvttextUpload.setVisibility(View.GONE);
                    }
                }

                } else {
                    Toast.makeText(OnlineConsultationBookingDetailActivity.this, jobj.optString("Message"), Toast.LENGTH_SHORT).show();
                }
                break;

            case "Hospital/PaymentMarkInSystem":
                // A server-confirmed payment opens the success screen with the fee that was
                // charged; on failure the server's message is shown and the user stays here.
                if (jobj.optString("Status").equals("1")) {
                    Intent intent = new Intent(OnlineConsultationBookingDetailActivity.this, PaymentSuccessActivity.class);
                    intent.putExtra("amount", doctor_fee);
                    startActivity(intent);
                } else {
                    Toast.makeText(OnlineConsultationBookingDetailActivity.this, jobj.optString("Message"), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Routes clicks by view id. Pay Now opens PayU checkout. The upload link saves the appointment
     * id and opens the upload screen only while payStatus is exactly "Pending". The meeting link
     * opens the meeting app if it is installed, otherwise the link itself. The download text opens
     * the app's store listing.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_payNow:
                launchPaymentFlow();
                break;
            case R.id.tvtUpload:
                if (payStatus.equals("Pending")) {
                    Constants_Storage.savePreferences(OnlineConsultationBookingDetailActivity.this, "AppointmentId", str_appointment_id);
                    Intent i = new Intent(OnlineConsultationBookingDetailActivity.this, UploadAppointmentPrescriptionActivity.class);
                    startActivity(i);
                }
                break;
            case R.id.tvt_meetingLink:
                try {
                    // If the meeting app is installed, its launcher screen is opened, not the
                    // link. Only when it is missing is the link text handed to ACTION_VIEW. If
                    // nothing can handle that URI, ActivityNotFoundException sends the user to the
                    // store listing.
                    Intent intent1 = getPackageManager().getLaunchIntentForPackage("us.zoom.videomeetings");
                    if (intent1 != null) {
                        startActivity(intent1);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tvt_meetingLink.getText().toString()));
                        startActivity(intent);
                    }
                } catch (ActivityNotFoundException e) {
                    Intent playStore = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=us.zoom.videomeetings"));
                    startActivity(playStore);
                }
                break;

            case R.id.AppDownload:

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=us.zoom.videomeetings")));


                break;
        }
    }

    /**
     * Builds the payment parameters and hands them to PayUCheckoutPro with this activity as the
     * listener; results come back through onPaymentSuccess, onPaymentFailure, onError and
     * generateHash. Any exception while building or opening is only printed, so the tap then does
     * nothing visible.
     */
    private void launchPaymentFlow() {
        try {
            PayUCheckoutPro.open(
                    this,
                    preparePayUBizParams(),
                    this
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Preparing all the necessary data to create PayUBizParams object
    private PayUPaymentParams preparePayUBizParams() {
        // Merchant key, callback URLs and environment flag all come from the application's
        // AppEnvironment. The salt used later by generateHash comes from the same source.
        AppEnvironment selectedEnvironment = ((BaseApplication) getApplication()).getAppEnvironment();

        HashMap<String, Object> additionalParams = new HashMap<>();
        additionalParams.put("udf1", "udf1");
        additionalParams.put("udf2", "udf2");
        additionalParams.put("udf3", "udf3");
        additionalParams.put("udf4", "udf4");
        additionalParams.put("udf5", "udf5");
        // The transaction id is the current time in milliseconds, so two payments started in the
        // same millisecond would get the same id.
        String txnId = System.currentTimeMillis() + "";

        // The fee string becomes a double and is sent as its String.valueOf form, for example
        // "500" becomes "500.0". An unparsable or empty fee becomes 0, and the amount "0.0" is
        // sent.
        double value=0;
        try{
         value=Double.parseDouble(doctor_fee);
        }catch (Exception e){
            e.printStackTrace();
            value = 0;
        }
        // Contact details come from the stored user preferences. The stored name is used both as
        // the product info and as the first name.
        String phone = pref.get("Mobile");
        String appName = pref.get("Name");
        String firstName = pref.get("Name");
        String email = pref.get("Email");
        PayUPaymentParams.Builder builder = new PayUPaymentParams.Builder();
        builder.setAmount(String.valueOf(value))
                .setIsProduction(selectedEnvironment.debug())
                .setProductInfo(appName)
                .setKey(selectedEnvironment.merchant_Key())
                .setPhone(phone)
                .setTransactionId(txnId)
                .setFirstName(firstName)
                .setEmail(email)
                .setSurl(selectedEnvironment.surl())
                .setFurl(selectedEnvironment.furl())
                .setUserCredential(selectedEnvironment.merchant_Key()+": 1298")
                .setAdditionalParams(additionalParams);
        PayUPaymentParams payUPaymentParams = builder.build();
        return payUPaymentParams;
    }

    /**
     * Reports a completed PayU transaction to the server: key, payment id, transaction id, status
     * and amount from the parsed PayU response, together with the saved appointment id. The reply
     * comes back under the "Hospital/PaymentMarkInSystem" tag. With no network, only a toast is
     * shown and the payment is not reported.
     */
    private void PaymentMarkInSystem(ResponsePayU responsePayU) {
        if (Constants_Storage.checkNetworkConnection(OnlineConsultationBookingDetailActivity.this)) {
            String Chemist_Code="CH01";
            String AppointmentId = Constants_Storage.getSavedPreferences(OnlineConsultationBookingDetailActivity.this, "AppointmentId", "");
            Call call_Method = client.PaymentMarkInSystem(Chemist_Code,AppointmentId,responsePayU.getKey(),responsePayU.getId(),responsePayU.getTxnid(),responsePayU.getStatus(),responsePayU.getAmount());
            new ConnectToRetrofit(retrofitCallBackListenar, OnlineConsultationBookingDetailActivity.this, call_Method, "Hospital/PaymentMarkInSystem", true);
        } else {
            Constants_Storage.showToastLong(OnlineConsultationBookingDetailActivity.this, "Please check your internet connection.");
        }
    }

    @Override
    public void onPaymentSuccess(Object response) {
        // PayU hands back a map; its "payuResponse" string is the JSON parsed into ResponsePayU.
        // Log.e needs non-null messages, so both map entries must be present.
        HashMap<String, Object> map = (HashMap<String, Object>) response;
        String payuResponse = (String) map.get("payuResponse");
        String merchantResponse = (String) map.get("merchantResponse");
        Log.e("Suc-",payuResponse);
        Log.e("Suc-",merchantResponse);

        Gson gson = new GsonBuilder().create();
        ResponsePayU modelSuccess = gson.fromJson(payuResponse,ResponsePayU.class);
        Log.e("modelSuccess",modelSuccess.toString());
        PaymentMarkInSystem(modelSuccess);
    }

    //Handle the Response on Payment failure
    @Override
    public void onPaymentFailure(Object response) {
        // Parses the same "payuResponse" JSON as the success path, but only shows the error
        // message from it; nothing is sent to the server and the screen stays open.
        HashMap<String, Object> map = (HashMap<String, Object>) response;
        String payuResponse = (String) map.get("payuResponse");
        String merchantResponse = (String) map.get("merchantResponse");
        Log.e("Fail-",payuResponse);
        Log.e("Fail-",merchantResponse);
        Gson gson = new GsonBuilder().create();
        ResponsePayU modelFail = gson.fromJson(payuResponse,ResponsePayU.class);
        Toast.makeText(getApplicationContext(), modelFail.getErrorMessage(), Toast.LENGTH_LONG).show();
    }

    //Handle the Response on Payment Cancelation
    @Override
    public void onPaymentCancel(boolean isTxnInitiated) {
    }

    //Handle the error occurred due to any reason
    @Override
    public void onError(ErrorResponse errorResponse) {
        // Only the error code is logged; the user sees nothing, and the pay button stays available
        // for another try.
        Log.e("Error, payu",errorResponse.getErrorCode().toString());
    }

    //Generate the Hash
    @Override
    public void generateHash(HashMap<String, String> valueMap, PayUHashGenerationListener hashGenerationListener) {
        // PayU asks for a hash by name and gives the string to hash. The reply is the SHA-512 hex
        // of that string with the environment salt appended, stored under the same name. If either
        // value is empty, the listener is never called.
        String hashName = valueMap.get("hashName");
        String hashData = valueMap.get("hashString");
        if (!TextUtils.isEmpty(hashName) && !TextUtils.isEmpty(hashData)) {
            // Hash is computed locally from the hash string and the merchant salt
            String hash = calculateHash(hashData + ((BaseApplication) getApplication()).getAppEnvironment().salt());
            HashMap<String, String> dataMap = new HashMap<>();
            dataMap.put(hashName, hash);
            hashGenerationListener.onHashGenerated(dataMap);
        }
    }

    //Set the webview ( on which Payment Flow is being performed ) properties
    @Override
    public void setWebViewProperties(WebView webView, Object o) {

    }

    /**
     * Hashes the string's bytes in the platform default charset with SHA-512 and returns 128
     * lowercase hex characters. Any exception is printed, and an empty string is returned.
     */
    private String calculateHash(String hashString) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-512");
            messageDigest.update(hashString.getBytes());
            byte[] mdbytes = messageDigest.digest();

            //Convert byte array into hex format
            return getHexString(mdbytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Writes each byte as two hex digits: the high nibble, then the low nibble. The loop body runs
     * twice per byte because twoHalves goes from 0 to 1. For example, 0x3A gives "3" then "a". The
     * 0x0F mask removes the sign extension, so -1 gives "ff".
     */
    private String getHexString(byte[] messageDigest) {
        StringBuilder hash = new StringBuilder();
        for (byte hashByte : messageDigest) {
            int halfByte = (hashByte >>> 4) & 0x0F;
            int twoHalves = 0;
            do {
                hash.append(Integer.toString(halfByte, 16));
                halfByte = hashByte & 0x0F;
            } while (twoHalves++ < 1);
        }
        return hash.toString();
    }

    private void PaymentMarkInSystem() {

        if (Constants_Storage.checkNetworkConnection(OnlineConsultationBookingDetailActivity.this)) {
            String Chemist_Code="CH01";
            String AppointmentId = Constants_Storage.getSavedPreferences(OnlineConsultationBookingDetailActivity.this, "AppointmentId", "");
            Call call_Method = client.PaymentMarkInSystem(Chemist_Code,AppointmentId,key,paymentId,txnid,status,amount);
            new ConnectToRetrofit(retrofitCallBackListenar, OnlineConsultationBookingDetailActivity.this, call_Method, "Hospital/PaymentMarkInSystem", true);
        } else {
            Constants_Storage.showToastLong(OnlineConsultationBookingDetailActivity.this, "Please check your internet connection.");
        }
    }

    /**
     * Inner (non-static) adapter, so row clicks can start the viewer from the enclosing activity.
     * It keeps the list passed in rather than copying it, so later changes to the activity's list
     * show up here.
     */
    public class PrescriptionAdapter extends RecyclerView.Adapter<PrescriptionAdapter.MyViewHolder> {
        private ArrayList<Prescription> mList;
        Context context;
        String URl;

        public PrescriptionAdapter( Context context,ArrayList<Prescription> prescriptions) {
            this.mList = prescriptions;
            this.context = context;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.single_row_prescription, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Rows with a path are named by position, from "Prescription 1" to "Prescription 6". A
            // row past the sixth keeps whatever label its view already had. A row with an empty
            // path shows "N/A".
            final Prescription object = mList.get(position);

            if (!object.getVirtual_path().isEmpty()) {
                if (mList.size()!=0) {
                    if (position == 0) {
                        holder.tvtImageName.setText("Prescription 1");
                    } else if (position == 1) {
                        holder.tvtImageName.setText("Prescription 2");
                    } else if (position == 2) {
                        holder.tvtImageName.setText("Prescription 3");
                    } else if (position == 3) {
                        holder.tvtImageName.setText("Prescription 4");
                    } else if (position == 4) {
                        holder.tvtImageName.setText("Prescription 5");
                    } else if (position == 5) {
                        holder.tvtImageName.setText("Prescription 6");
                    }
                }
            } else {
                holder.tvtImageName.setText("N/A");
            }

            // The viewer receives the row's virtual_path under "imagePath" and opens with
            // FLAG_ACTIVITY_SINGLE_TOP.
            holder.tvtView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(OnlineConsultationBookingDetailActivity.this, ViewPrescriptionActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    i.putExtra("imagePath",object.getVirtual_path());
                    startActivity(i);
                }
            });


        }

        /**
         * A null list counts as empty, so the recycler shows no rows instead of failing.
         */
        @Override
        public int getItemCount() {
            if (mList==null){
                return  0;
            }else {
                return mList.size();
            }
        }
        /**
         * Holds the label and "view" text of one row from single_row_prescription, so binding
         * doesn't search the view tree again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvtImageName, tvtView;
            public MyViewHolder(View view) {
                super(view);
                tvtImageName =  view.findViewById(R.id.tvtImageName);
                tvtView = view.findViewById(R.id.tvtView);

            }
        }
    }
}
