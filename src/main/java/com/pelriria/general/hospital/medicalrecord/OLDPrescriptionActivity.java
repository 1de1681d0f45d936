/*
 * Lists past prescriptions for the patient chosen on the profile screen. getIds wires the buttons,
 * sends the prescriptions request for the saved mobile number, and gives the RecyclerView a
 * vertical layout. RetrofitCallBackListenars recovers the JSON from the answer and keeps the rows
 * whose UHID equals the saved "uhid" preference. It then shows those rows through
 * OldPrescriptionAdapter, or shows the no-record panel instead. Rows go into the list field, which
 * lives as long as the activity.
 */
package com.pelriria.general.hospital.medicalrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelriria.Common.Preferences;
import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.adapter.OldPrescriptionAdapter;
import com.pelriria.general.NewHomeScreenActivity;
import com.pelriria.model.OLDPrescription;
import com.pelriria.retrofit.API_Config;
import com.pelriria.retrofit.ApiService;
import com.pelriria.retrofit.ConnectToRetrofit;
import com.pelriria.retrofit.RetrofitCallBackListenar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class OLDPrescriptionActivity extends AppCompatActivity implements RetrofitCallBackListenar {
    ImageView btn_back;
    RecyclerView rcyOldPrescription;
    LinearLayout norecordfound;
    /**
     * Filled by the callback and not cleared there; each adapter is built over this same list
     * object.
     */
    ArrayList<OLDPrescription> list = new ArrayList<OLDPrescription>();
    OldPrescriptionAdapter oldPrescriptionAdapter;
    Preferences pref;
    ImageView btn_home;
    ApiService client = API_Config.getApiClient_ByPost();
    RetrofitCallBackListenar retrofitCallBackListenar;
    /**
     * Assigned only in the recovery path of the callback and read afterwards in the switch.
     */
    String status = "";
    JSONObject jsonObject = new JSONObject();
    String UHID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_o_l_d_prescription);
        getIds();
    }

    private void getIds() {
        retrofitCallBackListenar = this;
        pref = new Preferences(this);
        btn_back = findViewById(R.id.btn_back);
        rcyOldPrescription = findViewById(R.id.rcyOldPrescription);
        norecordfound = findViewById(R.id.norecordfound);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(OLDPrescriptionActivity.this, MyHealthProfileActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                finish();
            }
        });
        // The request is sent before the layout manager below is set; the adapter is only attached
        // in the callback.
        getOldPrescription();

        rcyOldPrescription.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rcyOldPrescription.setItemAnimator(new DefaultItemAnimator());

        btn_home = findViewById(R.id.btn_home);
        btn_home.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        startActivity(new Intent(OLDPrescriptionActivity.this, NewHomeScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                        finish();


                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, MyHealthProfileActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
        finish();
    }

    //The below codes are used to get old prescriptions
    private void getOldPrescription() {

        if (Constants_Storage.checkNetworkConnection(this)) {
            // The two request arguments are the fixed "CH01" and the mobile number saved in
            // Preferences.
            Call<String> call = client.getOldPrescription("CH01", pref.get("Mobile"));

            // This tag comes back as TAG and must match the case label in the callback.
            new ConnectToRetrofit(retrofitCallBackListenar, this, call, "Hospital/oldPrescription", true);
        } else
            Constants_Storage.showToastLong(this, "Please check your internet connection.");

    }

    @Override
    public void RetrofitCallBackListenars(String response, String TAG) throws JSONException {

        try {
            // The parsed result is not kept: jsonObject and status are only assigned in the catch
            // below.
            new JSONObject(response);
        } catch (Throwable tx) {
            String alldata = String.valueOf(tx);
            Constants_Storage.checkHoldsJson(alldata);
            // The exception text is cut from its first "{" to its last "}", e.g.
            // org.json.JSONException: Value {"status":"Failed"} of type java.lang.String cannot be
            // converted to JSONObject gives {"status":"Failed"}.
            alldata = alldata.substring(alldata.indexOf("{"), alldata.lastIndexOf("}") + 1);
            jsonObject = new JSONObject(alldata);
            // getString throws JSONException when "status" is missing, and the method passes it
            // on.
            status = jsonObject.getString("status");
        }


        switch (TAG) {
            case "Hospital/oldPrescription":
                // The match is exact and case-sensitive; any other value hides the list and shows
                // the no-record panel.
                if (status.equals("Success")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // An empty data array changes neither view, leaving both as the layout set
                    // them.
                    if (jsonArray.length() != 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {

                            String uhid = jsonArray.getJSONObject(i).optString("UHID");

                            // With no saved "uhid", the default "" matches only rows whose UHID is
                            // empty or absent, since optString returns "" for a missing key.
                            if (Constants_Storage.getSavedPreferences(this, "uhid", "").equals(uhid)) {

                                String NameP = jsonArray.getJSONObject(i).optString("Pname");
                                String Mobile = jsonArray.getJSONObject(i).optString("Mobile");
                                String DoctorName = jsonArray.getJSONObject(i).optString("DoctorName");
                                String Date = jsonArray.getJSONObject(i).optString("Date");
                                String Time = jsonArray.getJSONObject(i).optString("Time");
                                String LedgerTnxNo = jsonArray.getJSONObject(i).optString("LedgerTnxNo");
                                String App_ID = jsonArray.getJSONObject(i).optString("App_ID");
                                String Url = jsonArray.getJSONObject(i).optString("Url");

                                // Absent fields arrive as "" from optString; the saved uhid equals
                                // the row's own value here.
                                list.add(new OLDPrescription(Constants_Storage.getSavedPreferences(this, "uhid", ""), NameP, Mobile, DoctorName, Date, Time, LedgerTnxNo, App_ID, Url));
                            }
                            // This runs once per row, after that row is handled, so each time the
                            // adapter is rebuilt over the list as it has grown so far. E.g. a
                            // matching row followed by one that does not match shows a one-item
                            // list both times; if no row ever matches, every pass shows the
                            // no-record panel.
                            if (list.size() == 0) {
                                norecordfound.setVisibility(View.VISIBLE);
                                rcyOldPrescription.setVisibility(View.GONE);
                            } else {
                                norecordfound.setVisibility(View.GONE);
                                rcyOldPrescription.setVisibility(View.VISIBLE);
                                oldPrescriptionAdapter = new OldPrescriptionAdapter(this, list);
                                rcyOldPrescription.setAdapter(oldPrescriptionAdapter);
                            }
                        }
                    }
                } else {
                    // No adapter is attached on this path.
                    rcyOldPrescription.setVisibility(View.GONE);
                    norecordfound.setVisibility(View.VISIBLE);
                }
                break;
        }

    }
}
