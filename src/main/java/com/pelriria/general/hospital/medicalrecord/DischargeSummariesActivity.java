/*
 * Lists the discharge summaries of the patient picked on the profile screen. getIds wires the
 * views, sends the summaries request for the saved mobile number and gives the RecyclerView a
 * vertical layout. The answer reaches RetrofitCallBackListenars, which recovers the JSON and keeps
 * only rows whose UHID equals the "uhid" preference saved by MyHealthProfileActivity. It then
 * shows them through DischargeSummariesAdapter or shows the no-record panel instead. The row list
 * and the parsed object are fields, so they keep their contents for as long as the activity lives.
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
import com.pelriria.adapter.DischargeSummariesAdapter;
import com.pelriria.general.NewHomeScreenActivity;
import com.pelriria.model.DischargeSummeries;
import com.pelriria.retrofit.API_Config;
import com.pelriria.retrofit.ApiService;
import com.pelriria.retrofit.ConnectToRetrofit;
import com.pelriria.retrofit.RetrofitCallBackListenar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class DischargeSummariesActivity extends AppCompatActivity implements RetrofitCallBackListenar {
    ImageView btn_back;
    RecyclerView rcydischargeSummaries;
    DischargeSummariesAdapter dischargeSummariesAdapter;
    Preferences pref;
    ImageView btn_home;
    LinearLayout norecordfound;
    ApiService client = API_Config.getApiClient_ByPost();
    RetrofitCallBackListenar retrofitCallBackListenar;

    /**
     * status is assigned only in the recovery path of the callback and read afterwards in the
     * switch.
     */
    String status = "", UHID = "";
    /**
     * Replaced by the recovered JSON in the callback; the switch reads "data" from whatever it
     * holds then.
     */
    JSONObject jsonObject = new JSONObject();
    /**
     * Filled by the callback and not cleared there; the adapter is built over this same list
     * object.
     */
    ArrayList<DischargeSummeries> list = new ArrayList<>();

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_discharge_summaries);

        getIds();

    }


    private void getIds() {
        retrofitCallBackListenar = this;
        pref = new Preferences(this);

        btn_back = findViewById(R.id.btn_back);
        rcydischargeSummaries = findViewById(R.id.rcydischargeSummaries);
        norecordfound = findViewById(R.id.norecordfound);


        // The request is sent before the layout manager below is set; the adapter itself is only
        // attached in the callback.
        getDischargeSummaries();


        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(DischargeSummariesActivity.this, MyHealthProfileActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                finish();
            }
        });
        btn_home = findViewById(R.id.btn_home);
        btn_home.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        startActivity(new Intent(DischargeSummariesActivity.this, NewHomeScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                        finish();


                    }
                });


        // A vertical, non-reversed list; a RecyclerView with no layout manager shows no rows.
        rcydischargeSummaries.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rcydischargeSummaries.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, MyHealthProfileActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
        finish();
    }

    //The below codes are used to get discharge summaries
    private void getDischargeSummaries() {

        if (Constants_Storage.checkNetworkConnection(this)) {
            // The two request arguments are the fixed "CH01" and the mobile number saved in
            // Preferences.
            Call<String> call = client.getSummeries("CH01", pref.get("Mobile"));

            // This tag comes back as TAG and must match the case label in the callback.
            new ConnectToRetrofit(retrofitCallBackListenar, this, call, "Hospital/dischargeSummeries", true);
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
            // The exception text is cut from its first "{" to its last "}" and parsed again. For
            // example, "Value {"status":"Success","data":[]} of type java.lang.String cannot be
            // converted to JSONObject" gives {"status":"Success","data":[]}. A text with no "{"
            // before a "}" holds no JSON and fails as any unreadable answer does.
            Constants_Storage.checkHoldsJson(alldata);
            alldata = alldata.substring(alldata.indexOf("{"), alldata.lastIndexOf("}") + 1);
            jsonObject = new JSONObject(alldata);
            // getString throws JSONException when "status" is missing, and the method passes it
            // on.
            status = jsonObject.getString("status");
        }


        switch (TAG) {
            case "Hospital/dischargeSummeries":
                // The match is exact, so "Success" needs a capital S; any other value takes the
                // no-record branch.
                if (status.equals("Success")) {
                    // getJSONArray throws JSONException if "data" is missing or is not an array.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        String uhid = jsonArray.getJSONObject(i).optString("UHID");

                        // Rows are matched on the "uhid" preference written by the profile
                        // screen's spinner. With nothing saved, the default "" matches only rows
                        // whose UHID is empty or absent, since optString returns "" for a missing
                        // key.
                        if (Constants_Storage.getSavedPreferences(this, "uhid", "").equals(uhid)) {
                            String PatientName = jsonArray.getJSONObject(i).optString("PatientName");
                            String IPDNo = jsonArray.getJSONObject(i).optString("IPDNo");
                            String AdmitDate = jsonArray.getJSONObject(i).optString("AdmitDate");
                            String DishargeSummaryPrepared = jsonArray.getJSONObject(i).optString("DishargeSummaryPrepared");
                            String DischargeDate = jsonArray.getJSONObject(i).optString("DischargeDate");
                            String Url = jsonArray.getJSONObject(i).optString("Url");

                            // The saved uhid is stored rather than the row's own value; the check
                            // above makes them equal. Absent fields arrive as "".
                            list.add(new DischargeSummeries(Constants_Storage.getSavedPreferences(this, "uhid", ""), PatientName, IPDNo, AdmitDate, DishargeSummaryPrepared, DischargeDate, Url));
                        }
                    }
                    // E.g. three rows, none carrying the saved UHID, leave the list empty, so the
                    // no-record panel takes the RecyclerView's place.
                    if (list.size() == 0) {
                        norecordfound.setVisibility(View.VISIBLE);
                        rcydischargeSummaries.setVisibility(View.GONE);


                    } else {
                        norecordfound.setVisibility(View.GONE);
                        rcydischargeSummaries.setVisibility(View.VISIBLE);


                        dischargeSummariesAdapter = new DischargeSummariesAdapter(this, list);
                        rcydischargeSummaries.setAdapter(dischargeSummariesAdapter);
                    }

                } else {
                    // Even for a non-Success status an adapter is attached over the list as it
                    // stands, while the list view stays hidden.
                    rcydischargeSummaries.setVisibility(View.GONE);
                    norecordfound.setVisibility(View.VISIBLE);
                    dischargeSummariesAdapter = new DischargeSummariesAdapter(this, list);
                    rcydischargeSummaries.setAdapter(dischargeSummariesAdapter);
                }
                break;
        }
    }

}
