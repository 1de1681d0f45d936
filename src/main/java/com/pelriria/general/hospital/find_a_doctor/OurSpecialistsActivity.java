/*
 * Lists the hospital's specialists. On start it asks the server for them through
 * ConnectToRetrofit, which hands the raw JSON back to RetrofitCallBackListenars under the tag
 * "ourSpecialists". That callback parses each row into an OurSpecialists model, builds a fresh
 * adapter and switches between the list and the empty-state view. The search button swaps the
 * toolbar for a text field whose every change feeds the adapter's filter, and the close icon
 * clears the search and refetches the whole list. Back and home leave for HospitalHomeActivity and
 * NewHomeScreenActivity.
 */
package com.pelriria.general.hospital.find_a_doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelriria.Common.Preferences;
import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.adapter.OurSpecialistsAdapter;
import com.pelriria.general.HospitalHomeActivity;
import com.pelriria.general.NewHomeScreenActivity;
import com.pelriria.model.OurSpecialists;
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

public class OurSpecialistsActivity extends AppCompatActivity implements View.OnClickListener,
        RetrofitCallBackListenar {

    /**
     * Holds this activity as the callback ConnectToRetrofit reports to; getIds assigns it before
     * any request is made.
     */
    RetrofitCallBackListenar retrofitCallBackListenar;
    RecyclerView rcy_ourspecialists;
    LinearLayout btn_back, norecordfound, relatvie_search;
    /**
     * Backing list handed to the adapter; cleared and refilled on each non-empty response.
     */
    List<OurSpecialists> OurSpecialistslist;
    GridLayoutManager linearLayoutManager;
    OurSpecialistsAdapter ourSpecialistsAdapter;
    /**
     * Created once per activity instance during field initialisation, before onCreate runs.
     */
    ApiService client = API_Config.getApiClient_ByPost();
    /**
     * Doctor names in the same order as OurSpecialistslist, rebuilt alongside it.
     */
    ArrayList<String> listName = new ArrayList<>();
    Preferences pref;
    ImageView btn_search, btn_home, imageCros;
    TextView toolbarTvt;
    EditText searchView;
    RelativeLayout lytToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our_specialists);

        // View lookup, listener wiring and the first network request all happen in getIds, after
        // the layout is set.
        getIds();
    }

    private void getIds() {
        pref = new Preferences(OurSpecialistsActivity.this);
        retrofitCallBackListenar = this;
        OurSpecialistslist = new ArrayList<>();

        rcy_ourspecialists = findViewById(R.id.rcy_ourspecialists);
        btn_back = findViewById(R.id.btn_back);
        norecordfound = findViewById(R.id.norecordfound);
        searchView = findViewById(R.id.searchView);
        btn_search = findViewById(R.id.btn_search);
        toolbarTvt = findViewById(R.id.toolbarTvt);
        relatvie_search = findViewById(R.id.relatvie_search);
        lytToolbar = findViewById(R.id.lytToolbar);
        imageCros = findViewById(R.id.imageCros);

        btn_back.setOnClickListener(this);

        // A span count of 1 gives a single-column grid, laid out like a vertical list.
        linearLayoutManager = new GridLayoutManager(this, 1);
        rcy_ourspecialists.setLayoutManager(linearLayoutManager);
        rcy_ourspecialists.setItemAnimator(new DefaultItemAnimator());

        btn_search.setOnClickListener(this);
        imageCros.setOnClickListener(this);

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter exists only once the list has been loaded
                if (ourSpecialistsAdapter == null) {
                    return;
                }
                // Each change passes the whole current text, not just the edited part, to the
                // adapter's filter.
                ourSpecialistsAdapter.getFilter().filter(s);
                ourSpecialistsAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btn_home = findViewById(R.id.btn_home);
        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OurSpecialistsActivity.this, NewHomeScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                finish();
            }
        });

        // The list is requested only after every view and listener is in place, so the callback
        // finds norecordfound and the RecyclerView already assigned.
        getOurourSpecialists();
    }

    private void getOurourSpecialists() {
        // Without a connection no request is made and only a long toast appears; the list and
        // empty views keep their current state.
        if (Constants_Storage.checkNetworkConnection(this)) {
            // Sends the value stored in Preferences under "Mobile" together with the fixed code
            // "CH01".
            Call<String> call = client.ourSpecialists(pref.get("Mobile"), "CH01");
            // The "ourSpecialists" tag must match the case label in RetrofitCallBackListenars, or
            // the response is parsed but otherwise ignored.
            new ConnectToRetrofit(retrofitCallBackListenar, this, call, "ourSpecialists", true);
        } else {
            Constants_Storage.showToastLong(this, "Please check your internet connection.");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_back:
                startActivity(new Intent(OurSpecialistsActivity.this, HospitalHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                finish();

                break;
            case R.id.imageCros:
                hideKeyboardFrom();
                // Clearing the text fires the TextWatcher, which filters with an empty string
                // before the reload replaces the adapter.
                searchView.setText("");
                relatvie_search.setVisibility(View.GONE);
                lytToolbar.setVisibility(View.VISIBLE);
                // A full reload follows, so closing the search shows a freshly fetched list when
                // online.
                getOurourSpecialists();
                break;
            case R.id.btn_search:
                searchView.requestFocus();
                keyboardOpen();
                relatvie_search.setVisibility(View.VISIBLE);
                lytToolbar.setVisibility(View.GONE);
                break;
        }

    }


    public void hideKeyboardFrom() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
    }

    private void keyboardOpen() {

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput flips the keyboard's state, so this opens it only if it was closed.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }

    }

    @Override
    public void RetrofitCallBackListenars(String response, String call) throws JSONException {
        // A malformed body throws JSONException out of this method, as do missing "dataSet" or
        // "Table" keys below; optString calls fall back to an empty string instead.
        final JSONObject jsonObject = new JSONObject(response);
        Log.w("myApp", String.valueOf(jsonObject));
        switch (call) {
            case "ourSpecialists":
                String status = jsonObject.optString("Status");
                // Only a Status of exactly "1" counts as success; any other value, or a missing
                // one that optString turns into "", shows the server's Message as a toast.
                if (status.equals("1")) {
                    final JSONObject jsonObject1 = jsonObject.getJSONObject("dataSet");
                    final JSONArray specialists = jsonObject1.getJSONArray("Table");
                    // An empty Table hides the RecyclerView and shows the no-record view without
                    // clearing OurSpecialistslist or replacing the adapter.
                    if (specialists.length() == 0) {
                        norecordfound.setVisibility(View.VISIBLE);
                        rcy_ourspecialists.setVisibility(View.GONE);
                    } else {
                        norecordfound.setVisibility(View.GONE);
                        rcy_ourspecialists.setVisibility(View.VISIBLE);
                        // A reload replaces the earlier results instead of appending to them
                        OurSpecialistslist.clear();
                        listName.clear();
                        for (int i = 0; i < specialists.length(); i++) {

                            // Each field uses optString, so a row lacking a key yields "" rather
                            // than stopping the loop; for example, a row with only Doctor_Name
                            // gives empty strings for the other eight values.
                            String DoctorId = specialists.getJSONObject(i).optString("DoctorId");
                            String Doctor_Name = specialists.getJSONObject(i).optString("Doctor_Name");
                            String Degree = specialists.getJSONObject(i).optString("Degree");
                            String Designation = specialists.getJSONObject(i).optString("Designation");
                            String dept_name = specialists.getJSONObject(i).optString("dept_name");
                            String ImageUrl = specialists.getJSONObject(i).optString("ImageUrl");
                            String ProfilePageUrl = specialists.getJSONObject(i).optString("ProfilePageUrl");
                            String opdFlag = specialists.getJSONObject(i).optString("opdFlag");
                            String onlineConsult = specialists.getJSONObject(i).optString("OnlineConsult");

                            listName.add(Doctor_Name);

                            // The constructor takes onlineConsult first, ahead of DoctorId, unlike
                            // the order the fields are read in.
                            OurSpecialistslist.add(new OurSpecialists(onlineConsult,DoctorId, Doctor_Name, Degree, Designation, dept_name, ImageUrl, ProfilePageUrl, opdFlag));
                        }
                        // A new adapter is built on every successful non-empty load, so any filter
                        // applied to the previous adapter is dropped along with it.
                        ourSpecialistsAdapter = new OurSpecialistsAdapter(this, OurSpecialistslist);
                        rcy_ourspecialists.setAdapter(ourSpecialistsAdapter);
                    }
                } else {
                    Toast.makeText(this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first, then HospitalHomeActivity is started with SINGLE_TOP
        // and the slide animation, matching the toolbar back button.
        super.onBackPressed();
        startActivity(new Intent(OurSpecialistsActivity.this, HospitalHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
        finish();
    }
}
