/*
 * Shows a one-column list of health checkup packages fetched from the server, with a no-record
 * panel when none come back. onCreate inflates the layout, and getIds wires the views, click
 * handling and a "finish" broadcast receiver before starting the request in getcheckupdata. The
 * reply arrives in RetrofitCallBackListenars, which parses the JSON into CheckUp items and
 * attaches a CheckUpAdapter. The back, home and history buttons each start another screen and
 * finish this one, and a broadcast with the action "finish" also closes it.
 */
package com.pelriria.general.diagnostic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.pelriria.adapter.CheckUpAdapter;
import com.pelriria.general.NewHomeScreenActivity;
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
 * Acts as its own click listener and its own network callback, so the tag string chosen in
 * getcheckupdata must match a case label in RetrofitCallBackListenars or the reply is dropped by
 * the switch.
 */
public class BookHealthCheckupsListActivity extends AppCompatActivity implements View.OnClickListener, RetrofitCallBackListenar {


    ImageView btn_back, btn_checkuplist, btn_home;
    RecyclerView rcyCheckUpActivity;
    LinearLayout norecordfound;

    Preferences pref;
    /**
     * Filled only by the response handler, which appends rows in the order the server returns them
     * and then hands the whole list to the adapter.
     */
    List<CheckUp> checkuplist;
    CheckUpAdapter checkUpAdapter;
    GridLayoutManager linearLayoutManager;

    /**
     * Set to this in getIds and passed to ConnectToRetrofit, so the server reply comes back to
     * RetrofitCallBackListenars on this instance.
     */
    RetrofitCallBackListenar retrofitCallBackListenar;
    /**
     * Built by the field initializer when the activity object is constructed, before onCreate
     * runs.
     */
    ApiService client = API_Config.getApiClient_ByPost();

    /**
     * Closes the screen when a broadcast matching the "finish" filter from getIds arrives; it
     * stays registered until onDestroy.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkup);
        getIds();
    }

    private void getIds() {
        pref = new Preferences(this);
        checkuplist = new ArrayList<>();
        retrofitCallBackListenar = this;

        rcyCheckUpActivity = findViewById(R.id.rcyCheckUpActivity);
        btn_back = findViewById(R.id.btn_back);
        btn_checkuplist = findViewById(R.id.btn_checkuplist);
        norecordfound = findViewById(R.id.norecordfound);
        btn_home = findViewById(R.id.btn_home);

        // A span count of 1 makes the grid a single vertical column.
        linearLayoutManager = new GridLayoutManager(this, 1);
        rcyCheckUpActivity.setLayoutManager(linearLayoutManager);
        rcyCheckUpActivity.setItemAnimator(new DefaultItemAnimator());

        btn_back.setOnClickListener(this);
        btn_home.setOnClickListener(this);
        btn_checkuplist.setOnClickListener(this);


        // Fires the request only after the views are looked up, because the reply handler changes
        // their visibility and sets the adapter.
        getcheckupdata();

        // Must stay paired with the unregisterReceiver call in onDestroy.
        registerReceiver(broadcastReceiver, new IntentFilter("finish"));


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, opens the checkup record list. The single-top flag
        // reuses that screen if it is already on top, and finish removes this one.
        startActivity(new Intent(BookHealthCheckupsListActivity.this, BookHealthCheckupRecordList.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }


    @Override
    public void onClick(View view) {
        // Each branch starts its target screen and then finishes this one. Only the back path adds
        // the slide animation.
        switch (view.getId()) {
            case R.id.btn_back:
                startActivity(new Intent(BookHealthCheckupsListActivity.this, BookHealthCheckupRecordList.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                finish();
                break;
            case R.id.btn_home:
                startActivity(new Intent(BookHealthCheckupsListActivity.this, NewHomeScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
                break;
            case R.id.btn_checkuplist:
                startActivity(new Intent(BookHealthCheckupsListActivity.this, DiagnosticHistoryListActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
                break;
        }
    }

    private void getcheckupdata() {
        // With no connection, no request is sent and only the toast below is shown, so the list is
        // never filled.
        if (Constants_Storage.checkNetworkConnection(BookHealthCheckupsListActivity.this)) {
            // Sends the value stored under "Mobile" in Preferences together with the fixed code
            // "CH01".
            Call<String> call = client.DiagnostichealthCheckupListLIS(pref.get("Mobile"), "CH01");
            new ConnectToRetrofit(retrofitCallBackListenar, BookHealthCheckupsListActivity.this, call, "Hospital/healthCheckupListHIS", true);

        } else {
            Constants_Storage.showToastLong(BookHealthCheckupsListActivity.this, "Please check your internet connection.");
        }
    }

    @Override
    public void RetrofitCallBackListenars(String response, String name) throws JSONException {
        // A body that is not a JSON object throws JSONException, which leaves this method through
        // its throws clause.
        JSONObject jsonObject = new JSONObject(response);
        Log.w("myApp", String.valueOf(jsonObject));

        switch (name) {
            case "Hospital/healthCheckupListHIS":
                // optString gives an empty string when Status is missing, so such a reply takes
                // the Message toast branch.
                String status = jsonObject.optString("Status");
                if (status.equals("1")) {
                    // Unlike the optString reads, getJSONObject and getJSONArray throw
                    // JSONException if dataSet or its Table array is absent.
                    JSONObject dataSet = jsonObject.getJSONObject("dataSet");
                    JSONArray jsonArray = dataSet.getJSONArray("Table");
                    // An empty Table shows the no-record panel and hides the list, rather than
                    // attaching an empty adapter.
                    if (jsonArray.length() == 0) {
                        norecordfound.setVisibility(View.VISIBLE);
                        rcyCheckUpActivity.setVisibility(View.GONE);
                    } else {
                        norecordfound.setVisibility(View.GONE);
                        rcyCheckUpActivity.setVisibility(View.VISIBLE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each field is read with optString, so a missing key becomes an empty
                            // string instead of an error. For example, a row without discount
                            // yields a CheckUp whose discount is "".
                            String packageCode = jsonArray.getJSONObject(i).optString("PackageCode");
                            String packageName = jsonArray.getJSONObject(i).optString("packagename");
                            String totalCost = jsonArray.getJSONObject(i).optString("totalcost");
                            String discount = jsonArray.getJSONObject(i).optString("discount");
                            String netCost = jsonArray.getJSONObject(i).optString("netcost");
                            String aboutPackage = jsonArray.getJSONObject(i).optString("abtpackage");

                            checkuplist.add(new CheckUp(packageCode, packageName, totalCost, discount,netCost, aboutPackage));
                        }

                        // A new adapter is built over the whole list on each successful reply.
                        checkUpAdapter = new CheckUpAdapter(BookHealthCheckupsListActivity.this,checkuplist);
                        rcyCheckUpActivity.setAdapter(checkUpAdapter);
                    }
                } else {
                    // Any Status other than "1", for example "0", shows the server's Message text.
                    // If Message is absent, the toast is empty.
                    Toast.makeText(BookHealthCheckupsListActivity.this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }
}
