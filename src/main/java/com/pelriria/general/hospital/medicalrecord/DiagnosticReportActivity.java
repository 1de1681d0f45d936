/*
 * Shows the diagnostic report screen. On creation it wires the back and home buttons and asks the
 * server for the patient's report, keyed by the mobile number kept in Preferences.
 * ConnectToRetrofit carries the call and hands the answer back through RetrofitCallBackListenars,
 * along with the tag given when the request was made, and that tag picks the branch to run. The
 * answer is read as JSON, or as the JSON cut out of a parse failure's message, and its Message
 * field is shown as a toast.
 */
package com.pelriria.general.hospital.medicalrecord;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelriria.Common.Preferences;
import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.adapter.DiagnosticReportAdapter;
import com.pelriria.general.NewHomeScreenActivity;
import com.pelriria.retrofit.API_Config;
import com.pelriria.retrofit.ApiService;
import com.pelriria.retrofit.ConnectToRetrofit;
import com.pelriria.retrofit.RetrofitCallBackListenar;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class DiagnosticReportActivity extends AppCompatActivity implements RetrofitCallBackListenar {
    ImageView btn_back;
    DiagnosticReportAdapter diagnosticReportAdapter;
    RecyclerView rcyDiagonsticReport;
    Preferences pref;
    /**
     * Set to this activity in getIds, so ConnectToRetrofit delivers the answer to
     * RetrofitCallBackListenars here.
     */
    RetrofitCallBackListenar retrofitCallBackListenar;
    ApiService client = API_Config.getApiClient_ByPost();
    /**
     * Hold the JSON text recovered from a parse failure and its status field; as fields they keep
     * their values from one callback to the next.
     */
    String alldata = "", status = "";
    ImageView btn_home;


    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must hold btn_back, btn_home and rcyDiagonsticReport, or findViewById returns
        // null and setting the listeners fails.
        setContentView(R.layout.activity_discharge_report);

        getIds();

    }


    private void getIds() {
        // Must be set before getReports runs, because the request passes this field as its
        // callback target.
        retrofitCallBackListenar = this;
        pref = new Preferences(this);
        btn_back = findViewById(R.id.btn_back);

        rcyDiagonsticReport = findViewById(R.id.rcyDiagonsticReport);
        getReports();

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the health profile; SINGLE_TOP reuses that screen if it is already on top,
                // and finish removes this one from the back stack.
                startActivity(new Intent(DiagnosticReportActivity.this, MyHealthProfileActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                finish();
            }
        });
        btn_home = findViewById(R.id.btn_home);
        btn_home.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        startActivity(new Intent(DiagnosticReportActivity.this, NewHomeScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                        finish();


                    }
                });

    }

    @Override
    public void onBackPressed() {
        // The default handling runs first, then the profile screen is opened the same way as with
        // the back button.
        super.onBackPressed();
        startActivity(new Intent(this, MyHealthProfileActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
        finish();
    }
    //The below codes are used to get diagnostic Reports
    private void getReports() {

        // With no network only a toast is shown and no request is made, so the callback never
        // runs.
        if (Constants_Storage.checkNetworkConnection(this)) {
            Call<String> call = client.getReport("CH01", pref.get("Mobile"));
            // This tag comes back as TAG and must equal the case label in
            // RetrofitCallBackListenars, or the answer is ignored.
            new ConnectToRetrofit(retrofitCallBackListenar, this, call, "Hospital/HISPatientReportUrl", true);
        } else
            Constants_Storage.showToastLong(this, "Please check your internet connection.");

    }

    @Override
    public void RetrofitCallBackListenars(String response, String TAG) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        Log.w("myApp", response);
        try {
            // An answer that is itself a JSON object is used as it is; any parse failure goes to
            // the recovery below.
            jsonObject = new JSONObject(response);
        } catch (Throwable tx) {
            alldata = String.valueOf(tx);
            Constants_Storage.checkHoldsJson(alldata);
            // String.valueOf gives the exception's class and message, e.g. org.json.JSONException:
            // Value {"status":"ok"} of type java.lang.String cannot be converted to JSONObject,
            // and this cut keeps the first "{" through the last "}", here {"status":"ok"}.
            alldata = alldata.substring(alldata.indexOf("{"), alldata.lastIndexOf("}") + 1);
            jsonObject = new JSONObject(alldata);
            // getString throws JSONException when the key is missing, and the method passes it on
            // to its caller.
            status = jsonObject.getString("status");
        }

        switch (TAG) {
            case "Hospital/HISPatientReportUrl":
                // Both branches show the Message field; optString gives "" when it is absent, so
                // the toast is then blank.
                if (status.equals("success")) {
                    Toast.makeText(this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
