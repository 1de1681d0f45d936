/*
 * Acts as the hub for a patient's records. A spinner of patients is built from the saved
 * "dectorList" JSON, and three cards open old prescriptions, discharge summaries and the
 * diagnostic report detail. Choosing a patient stores its id under the "uhid" preference, which
 * the prescription and summary screens use to filter their rows. On creation the screen also
 * requests the report address; the callback keeps it in Url, and the report card passes Url on as
 * the "url" extra. Every navigation finishes this activity, so it is built again, and its request
 * sent again, each time it is reopened.
 */
package com.pelriria.general.hospital.medicalrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.pelriria.Common.Preferences;
import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.general.HospitalHomeActivity;
import com.pelriria.general.NewHomeScreenActivity;
import com.pelriria.model.PatientType;
import com.pelriria.retrofit.API_Config;
import com.pelriria.retrofit.ApiService;
import com.pelriria.retrofit.ConnectToRetrofit;
import com.pelriria.retrofit.RetrofitCallBackListenar;

import java.util.ArrayList;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class MyHealthProfileActivity extends AppCompatActivity implements View.OnClickListener, RetrofitCallBackListenar {
    CardView cardOldPrescription, cardDischargeSummaries, cardDischargeReport;
    ImageView btn_back;
    ImageView sp_image;
    Spinner spinner;
    Preferences pref;
    /**
     * Spinner entries, index-aligned with the positions that onItemSelected receives.
     */
    ArrayList<PatientType> arrayList = new ArrayList<>();
    String UHID = "";
    JSONObject jsonObjectPatientList = new JSONObject();
    ApiService client = API_Config.getApiClient_ByPost();
    RetrofitCallBackListenar retrofitCallBackListenar;
    String alldata = "", status = "";
    ImageView btn_home;
    /**
     * Empty until the report callback sets it.
     */
    String Url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_health_profile);
        getIds();
    }

    private void getIds() {
        retrofitCallBackListenar = this;
        pref = new Preferences(MyHealthProfileActivity.this);
        cardOldPrescription = findViewById(R.id.cardOldPrescription);
        cardDischargeSummaries = findViewById(R.id.cardDischargeSummaries);
        cardDischargeReport = findViewById(R.id.cardDischargeReport);
        spinner = findViewById(R.id.spinner);
        btn_back = findViewById(R.id.btn_back);
        sp_image = findViewById(R.id.sp_image);

        cardOldPrescription.setOnClickListener(this);
        cardDischargeSummaries.setOnClickListener(this);
        cardDischargeReport.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        btn_home = findViewById(R.id.btn_home);
        btn_home.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        startActivity(new Intent(MyHealthProfileActivity.this, NewHomeScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                        finish();


                    }
                });

        //The below code are used to get the Patient List
        try {
            // The saved text must be a JSON object whose dataSet.Table is an array. With nothing
            // saved, the default "" fails to parse, the catch below handles the JSONException, and
            // the spinner gets no adapter.
            jsonObjectPatientList = new JSONObject(Constants_Storage.getSavedPreferences(this, "dectorList", ""));
            if (jsonObjectPatientList.length() >= 0) {
                // Cleared first so the list holds only this load's patients.
                arrayList.clear();
                JSONArray jsonArray = jsonObjectPatientList.getJSONObject("dataSet").getJSONArray("Table");
                for (int i = 0; i < jsonArray.length(); i++) {
                    String name = jsonArray.getJSONObject(i).optString("PName");
                    String id = jsonArray.getJSONObject(i).optString("Patient_ID");

                    PatientType patient = new PatientType();
                    // capitalizeFully lower-cases all but the first letter of each word, e.g. "ABC
                    // DEF" becomes "Abc Def".
                    patient.setName(WordUtils.capitalizeFully(name));
                    patient.setId(id);
                    arrayList.add(patient);
                }
                // The same layout serves the closed spinner and its drop-down; ArrayAdapter shows
                // each PatientType through its toString.
                ArrayAdapter<PatientType> dataAdapter = new ArrayAdapter<PatientType>(this,
                        R.layout.color_spiner_layout, arrayList);
                dataAdapter.setDropDownViewResource(R.layout.color_spiner_layout);
                spinner.setAdapter(dataAdapter);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The Spinner also calls this for its first selection once it has an adapter, so the first
        // patient's id is saved without a tap.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String name = arrayList.get(position).getName();
                UHID = arrayList.get(position).getId();
                // Read later by the prescription and summary screens when their answers arrive.
                Constants_Storage.savePreferences(MyHealthProfileActivity.this, "uhid", UHID);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the arrow image opens the drop-down as if the spinner itself were
                // tapped.
                spinner.performClick();
            }
        });

        // Sent after the spinner is set up; the answer fills Url for the report card.
        getReports();

    }

    @Override
    public void onClick(View view) {
        // Each case starts its target and then finishes this screen; only the back case sets a
        // slide animation.
        switch (view.getId()) {
            case R.id.cardOldPrescription:
                startActivity(new Intent(MyHealthProfileActivity.this, OLDPrescriptionActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
                break;
            case R.id.cardDischargeSummaries:
                startActivity(new Intent(MyHealthProfileActivity.this, DischargeSummariesActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
                break;
            case R.id.cardDischargeReport:
                // Url is read at tap time, so it is still "" if the report answer has not arrived.
                startActivity(new Intent(MyHealthProfileActivity.this, DiagnosticReportDetail.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("url", Url));
                finish();
                break;
            case R.id.btn_back:
                startActivity(new Intent(MyHealthProfileActivity.this, HospitalHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(MyHealthProfileActivity.this, HospitalHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
        finish();
    }

    //The below codes are used to get diagnostic Reports
    private void getReports() {

        if (Constants_Storage.checkNetworkConnection(this)) {
            Call<String> call = client.getReport("CH01", pref.get("Mobile"));
            new ConnectToRetrofit(retrofitCallBackListenar, this, call, "Hospital/HISPatientReportUrl", true);
        } else
            Constants_Storage.showToastLong(this, "Please check your internet connection.");

    }

    @Override
    public void RetrofitCallBackListenars(String response, String TAG) throws JSONException {

        switch (TAG) {
            case "Hospital/HISPatientReportUrl":
                // An empty answer leaves Url as it was.
                if (!response.equals("")) {
                    // The answer is wrapped in ' and then ", and the regex strips every leading
                    // and trailing quote of either kind, so quotes sent by the server go too. E.g.
                    // "abc" becomes "'abc'" wrapped in double quotes, and then abc again.
                    String url = '"' + "'" + response + "'" + '"';
                    Url = url.replaceAll("^[\"']+|[\"']+$", "");

                }


                break;
        }

    }
}
