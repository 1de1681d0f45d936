/*
 * Hospital menu screen. On creation it wires seven cards plus back and home buttons, then sends
 * two requests through ConnectToRetrofit, each tagged with an endpoint path. The shared callback
 * RetrofitCallBackListenars switches on that tag. The contact-number reply fills the number field
 * that the ambulance dialog later dials, and the customer-list reply is stored as JSON text in
 * preferences. Most taps open a sub-screen and finish this one; back and home return to
 * NewHomeScreenActivity.
 */
package com.pelriria.general;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.pelriria.Common.Preferences;
import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.general.hospital.bookappointment.AppointmentListActivity;
import com.pelriria.general.hospital.bookonline_consulation.OnlineConsultationListActivity;
import com.pelriria.general.hospital.find_a_doctor.OurSpecialistsActivity;
import com.pelriria.general.hospital.medicalrecord.MyHealthProfileActivity;
import com.pelriria.general.hospital.otherservices.OtherServicesHospitalActivity;
import com.pelriria.general.hospital.our_department.OurDepartmentActivity;
import com.pelriria.retrofit.API_Config;
import com.pelriria.retrofit.ApiService;
import com.pelriria.retrofit.ConnectToRetrofit;
import com.pelriria.retrofit.RetrofitCallBackListenar;
import com.pelriria.utilities.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class HospitalHomeActivity extends AppCompatActivity implements View.OnClickListener, RetrofitCallBackListenar {
    /**
     * Set to this in getIds and handed to ConnectToRetrofit, so both request replies come back to
     * RetrofitCallBackListenars below.
     */
    RetrofitCallBackListenar retrofitCallBackListenar;
    ImageView btn_back, btn_home;
    Preferences pref;
    TextView tv_otherServiceTitle, tv_otherDesc;
    CardView cardHospital, cardOurSpecialists, cardDepartment, cardAmbulance, cardOPDprofile, cardHealthprofile, cardOtherServices;
    ApiService client = API_Config.getApiClient_ByPost();
    /**
     * number stays empty until a CallUsContactNo reply arrives with Status "1"; the dial button
     * reads it at tap time.
     */
    String number = "",Url ="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_home);
        // Must follow setContentView, because every findViewById in getIds searches the inflated
        // layout and would return null before it.
        getIds();
    }

    /**
     * Binds views, fills the other-services texts from Constants and attaches listeners, then
     * starts both network requests. Listeners are in place before any reply can arrive.
     */
    private void getIds() {
        pref =new Preferences(HospitalHomeActivity.this);
        retrofitCallBackListenar = this;
        cardHospital = (CardView) findViewById(R.id.cardHospital);
        cardOurSpecialists = (CardView) findViewById(R.id.cardOurSpecialists);
        cardDepartment = (CardView) findViewById(R.id.cardDepartment);
        cardAmbulance = (CardView) findViewById(R.id.cardAmbulance);
        cardOPDprofile = (CardView) findViewById(R.id.cardOPDprofile);
        cardHealthprofile = (CardView) findViewById(R.id.cardHealthprofile);
        cardOtherServices = (CardView) findViewById(R.id.cardOtherServices);
        btn_back = findViewById(R.id.btn_back);
        tv_otherServiceTitle = findViewById(R.id.tv_otherServiceTitle);
        tv_otherDesc = findViewById(R.id.tv_otherDesc);
        tv_otherServiceTitle.setText(Constants.H_OthTitle);
        tv_otherDesc.setText(Constants.H_OthDiscription);
        cardHospital.setOnClickListener(this);
        cardOurSpecialists.setOnClickListener(this);
        cardDepartment.setOnClickListener(this);
        cardAmbulance.setOnClickListener(this);
        cardOPDprofile.setOnClickListener(this);
        cardHealthprofile.setOnClickListener(this);
        cardOtherServices.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        btn_home = findViewById(R.id.btn_home);
        // The home button has its own listener rather than a case in onClick, but it does the same
        // as the btn_back case: it opens NewHomeScreenActivity with the slide animation and
        // finishes.
        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HospitalHomeActivity.this, NewHomeScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                finish();
            }
        });

        // Each request is tagged with its endpoint path, which is the value the callback switches
        // on. Both use the mobile number stored in preferences.
        callAbulance();
        getpatientName();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Every card except the ambulance one leaves this screen. It starts the target with
        // FLAG_ACTIVITY_SINGLE_TOP and calls finish(), so this screen is not kept on the back
        // stack.
        switch (v.getId()) {
            case R.id.cardHospital:
                intent = new Intent(HospitalHomeActivity.this, OnlineConsultationListActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                break;

            case R.id.cardOurSpecialists:
                intent = new Intent(HospitalHomeActivity.this, OurSpecialistsActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                startActivity(intent);
                finish();
                break;

            case R.id.cardDepartment:
                intent = new Intent(HospitalHomeActivity.this, OurDepartmentActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                startActivity(intent);
                finish();
                break;

            // Opening the ambulance dialog is the one action that keeps this screen alive.
            case R.id.cardAmbulance:
                showDialogbox();
                break;

            case R.id.cardOPDprofile:
                intent = new Intent(HospitalHomeActivity.this, AppointmentListActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                startActivity(intent);
                finish();
                break;

            case R.id.cardHealthprofile:
                intent = new Intent(HospitalHomeActivity.this, MyHealthProfileActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                startActivity(intent);
                finish();
                break;

            case R.id.cardOtherServices:
                intent = new Intent(HospitalHomeActivity.this, OtherServicesHospitalActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                startActivity(intent);
                finish();
                break;

            case R.id.btn_back:
                intent = new Intent(HospitalHomeActivity.this, NewHomeScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                finish();
                break;
        }
    }

    /**
     * Builds a fresh Dialog on each tap from the success_dialog layout. Close only dismisses it;
     * the call button dismisses it and opens the dialer.
     */
    private void showDialogbox() {
        Dialog dialog = new Dialog(HospitalHomeActivity.this);
        dialog.setContentView(R.layout.success_dialog);
        // A transparent window background means only the layout's own drawing shows, not the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView close = (ImageView) dialog.findViewById(R.id.close);
        TextView btnCall = (TextView) dialog.findViewById(R.id.btnCall);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                // number is read when the button is pressed, so a reply that arrives after the
                // dialog opened is still used.
                callIntent.setData(Uri.parse("tel:" + number));
                startActivity(callIntent);
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Asks for the ambulance contact number with the fixed code "CH01" and the saved mobile. When
     * offline it only shows a toast, and number stays empty.
     */
    private void callAbulance() {
        if (Constants_Storage.checkNetworkConnection(this)) {
            Call<String> call = client.callAbulance("CH01",pref.get("Mobile"));
            new ConnectToRetrofit(retrofitCallBackListenar, HospitalHomeActivity.this, call, "Hospital/CallUsContactNo", true);
        } else {
            Constants_Storage.showToastLong(this, "Please check your internet connection.");
        }
    }

    /**
     * Requests the customer list with the same code and mobile. Its reply is handled in the
     * HISCustomerList case of the callback.
     */
    private void getpatientName() {
        if (Constants_Storage.checkNetworkConnection(this)) {
            Call<String> call = client.patientName("CH01",pref.get("Mobile"));
            new ConnectToRetrofit(retrofitCallBackListenar, HospitalHomeActivity.this, call, "Hospital/HISCustomerList", true);
        } else {
            Constants_Storage.showToastLong(this, "Please check your internet connection.");
        }
    }


    @Override
    public void RetrofitCallBackListenars(String result, String methodName) throws JSONException {
        // A reply that is not a JSON object throws JSONException here, and the method's throws
        // clause passes it to the caller.
        JSONObject mainObject = new JSONObject(result);
        Log.w("myApp", String.valueOf(mainObject));
        switch (methodName) {
            case "Hospital/CallUsContactNo":
                // optString returns an empty string for a missing key, so a reply without Status
                // just fails this test instead of throwing.
                if (mainObject.optString("Status").equals("1")) {
                    number = mainObject.optString("AmbulanceContactNo");
                }
                break;

            case "Hospital/HISCustomerList":
                if (mainObject.optString("Status").equals("1")) {
                    if (mainObject.length() != 0) {
                        // The whole reply object is saved, not a sub-array, as text under the key
                        // "dectorList".
                        Constants_Storage.savePreferences(this, "dectorList", mainObject.toString());
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed(){
        // The default back handling finishes this activity. The code then still starts
        // NewHomeScreenActivity with the slide animation, so back leads home rather than to
        // whatever was below.
        super.onBackPressed();
        Intent intent = new Intent(HospitalHomeActivity.this, NewHomeScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
        finish();
    }
}
