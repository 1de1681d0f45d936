/*
 * Shows a one-column list of the user's diagnostic health checkups returned by the server, with a
 * no-record panel for an empty result. getIds looks up the views and then calls getcheckupdata,
 * which sends the request tagged "Diagnostic/healthCheckupListLIS". RetrofitCallBackListenars
 * matches that tag, turns each row of dataSet.Table into a CheckUp and attaches a
 * CheckUpListAdapter. The back button and the back key both return to
 * BookHealthCheckupsListActivity and finish this screen.
 */
package com.pelriria.general.diagnostic;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelriria.Common.Preferences;
import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.adapter.CheckUpListAdapter;
import com.pelriria.model.CheckUp;
import com.pelriria.retrofit.API_Config;
import com.pelriria.retrofit.ApiService;
import com.pelriria.retrofit.ConnectToRetrofit;
import com.pelriria.retrofit.RetrofitCallBackListenar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Registers itself as the callback, so the tag passed in getcheckupdata must equal the case label
 * in RetrofitCallBackListenars or the switch ignores the reply.
 */
public class DiagnosticHistoryListActivity extends AppCompatActivity implements View.OnClickListener, RetrofitCallBackListenar {


    RecyclerView rcyCheckUplistActivity;
    LinearLayout norecordfound;
    ImageView btn_back;
    Preferences pref;
    /**
     * Appended to by the response handler, one CheckUp per Table row.
     */
    List<CheckUp> checkuplist;
    GridLayoutManager linearLayoutManager;
    RetrofitCallBackListenar retrofitCallBackListenar;
    CheckUpListAdapter checkUpListAdapter;

    ApiService client = API_Config.getApiClient_ByPost();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkups_list);
        getIds();
    }

    private void getIds() {
        pref = new Preferences(this);
        btn_back = findViewById(R.id.btn_back);
        rcyCheckUplistActivity = findViewById(R.id.rcyCheckUplistActivity);
        norecordfound = findViewById(R.id.norecordfound);
        btn_back.setOnClickListener(this);

        checkuplist = new ArrayList<>();
        retrofitCallBackListenar = this;
        linearLayoutManager = new GridLayoutManager(this, 1);
        rcyCheckUplistActivity.setLayoutManager(linearLayoutManager);
        rcyCheckUplistActivity.setItemAnimator(new DefaultItemAnimator());

        // Runs last, after the list, layout manager and views exist, because the reply handler
        // writes to all of them.
        getcheckupdata();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Single-top reuses the target if it is already on top of the stack, and finish
                // drops this screen so the two screens do not pile up.
                startActivity(new Intent(this, BookHealthCheckupsListActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                finish();
                break;
        }
    }



    private void getcheckupdata() {
        if (Constants_Storage.checkNetworkConnection(DiagnosticHistoryListActivity.this)) {
            // Uses the Mobile value from Preferences and the fixed code "CH01". With no network,
            // only the toast below is shown.
            Call<String> call = client.healthCheckupList(pref.get("Mobile"), "CH01");
            new ConnectToRetrofit(retrofitCallBackListenar, DiagnosticHistoryListActivity.this, call, "Diagnostic/healthCheckupListLIS", true);

        } else {
            Constants_Storage.showToastLong(this, "Please check your internet connection.");
        }
    }

    @Override
    public void RetrofitCallBackListenars(String response, String name) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        Log.w("myApp", String.valueOf(jsonObject));

        switch (name) {
            case "Diagnostic/healthCheckupListLIS":
                String status = jsonObject.optString("Status");
                // Status is read with optString, so a missing field compares as an empty string
                // and falls through to the Message toast.
                if (status.equals("1")) {
                    JSONObject dataSet = jsonObject.getJSONObject("dataSet");
                    // If dataSet or Table is absent, JSONException is thrown out of this method.
                    JSONArray jsonArray = dataSet.getJSONArray("Table");
                    if (jsonArray.length() == 0) {
                        norecordfound.setVisibility(View.VISIBLE);
                        rcyCheckUplistActivity.setVisibility(View.GONE);
                    } else {
                        norecordfound.setVisibility(View.GONE);
                        rcyCheckUplistActivity.setVisibility(View.VISIBLE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject row = jsonArray.getJSONObject(i);
                            // Missing fields in a row become empty strings. The argument order
                            // matches the CheckUp constructor call in the package list screen.
                            checkuplist.add(new CheckUp(row.optString("PackageCode"), row.optString("packagename"), row.optString("totalcost"), row.optString("discount"), row.optString("netcost"), row.optString("abtpackage")));
                        }
                        // The adapter receives the application context rather than the activity.
                        checkUpListAdapter = new CheckUpListAdapter(getApplicationContext(), checkuplist);
                        rcyCheckUplistActivity.setAdapter(checkUpListAdapter);
                    }
                } else {
                    Toast.makeText(DiagnosticHistoryListActivity.this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, opens the package list with a slide transition and
        // finishes this screen.
        super.onBackPressed();
        startActivity(new Intent(DiagnosticHistoryListActivity.this, BookHealthCheckupsListActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
        finish();
    }
}
