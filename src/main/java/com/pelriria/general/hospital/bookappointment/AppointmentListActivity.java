/*
 * Shows the signed-in user's outpatient appointments in two lists, upcoming and previous. onCreate
 * calls getIds, which wires the views and buttons, fills the patient spinner from the saved
 * "dectorList" JSON, and then calls getAppointmentdata. That request goes through
 * ConnectToRetrofit with this activity as listener, and its answer comes back in
 * RetrofitCallBackListenars. The callback sorts each record by its AppDate against today, reverses
 * each list, binds it to its RecyclerView, and hides any section left empty. The back, home and
 * system back actions open a home screen with FLAG_ACTIVITY_SINGLE_TOP and finish this activity.
 */
package com.pelriria.general.hospital.bookappointment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelriria.Common.Preferences;
import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.adapter.PreviousOPDAdapter;
import com.pelriria.adapter.UpcomingOPDAdapter;
import com.pelriria.general.HospitalHomeActivity;
import com.pelriria.general.NewHomeScreenActivity;
import com.pelriria.model.PatientType;
import com.pelriria.model.PreviousOPD;
import com.pelriria.model.UpcomingOPD;
import com.pelriria.retrofit.API_Config;
import com.pelriria.retrofit.ApiService;
import com.pelriria.retrofit.ConnectToRetrofit;
import com.pelriria.retrofit.RetrofitCallBackListenar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Acts as its own click handler for btn_book and as the listener that receives the appointment
 * response.
 */
public class AppointmentListActivity extends AppCompatActivity implements View.OnClickListener, RetrofitCallBackListenar {
    RecyclerView rycOPDbooking, rycOPDPreviousbooking;
    GridLayoutManager linearLayoutManager;
    Button btn_book;
    ImageView btn_home, btn_back;
    UpcomingOPDAdapter upcomingOPDAdapter;
    PreviousOPDAdapter previousOPDAdapter;
    /**
     * Both lists are created once in getIds and are only ever added to. Each callback appends to
     * whatever an earlier callback left in them.
     */
    List<UpcomingOPD> upcomingOPDList;
    List<PreviousOPD> previousOPDS;
    LinearLayout lytprevious, lytUpcomeing, norecordfound_previous, norecordfound_upcoming;
    /**
     * Reset for each record in the callback; date stays null when AppDate is empty or cannot be
     * parsed.
     */
    Date current, date;
    /**
     * selectedPatientId is set only by the spinner listener. status is read from the response and
     * tested in the callback's switch.
     */
    String selectedPatientId = "", status = "", alldata = "";
    /**
     * Shared by the spinner setup and the response callback, each of which replaces it.
     */
    JSONObject jsonObject = new JSONObject();
    Preferences pref;
    RetrofitCallBackListenar retrofitCallBackListenar;
    /**
     * Built when the activity is constructed, before onCreate runs.
     */
    ApiService client = API_Config.getApiClient_ByPost();
    Spinner spinner;
    ImageView sp_image;
    PatientType patientType;
    ArrayList<PatientType> arrayList = new ArrayList<>();
    ArrayAdapter<PatientType> dataAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_o_p_d_booking);
        getIds();
    }

    /**
     * Must run after setContentView, because every findViewById here needs the inflated layout. It
     * ends by starting the network request, so the views the callback touches are already in
     * place.
     */
    private void getIds() {
        upcomingOPDList = new ArrayList<>();
        previousOPDS = new ArrayList<>();
        pref = new Preferences(AppointmentListActivity.this);
        retrofitCallBackListenar = this;
        rycOPDbooking = findViewById(R.id.rycOPDbooking);
        lytprevious = findViewById(R.id.lytprevious);
        lytUpcomeing = findViewById(R.id.lytUpcomeing);
        rycOPDPreviousbooking = findViewById(R.id.rycOPDPreviousbooking);
        btn_back = findViewById(R.id.btn_back);
        btn_book = findViewById(R.id.btn_book);
        spinner = findViewById(R.id.spinner);
        sp_image = findViewById(R.id.sp_image);
        norecordfound_previous = findViewById(R.id.norecordfound_previous);
        norecordfound_upcoming = findViewById(R.id.norecordfound_upcoming);
        linearLayoutManager = new GridLayoutManager(AppointmentListActivity.this, 1);
        rycOPDbooking.setLayoutManager(linearLayoutManager);
        rycOPDbooking.setItemAnimator(new DefaultItemAnimator());
        // A LayoutManager can be attached to only one RecyclerView at a time, so the second list
        // gets a new instance. A span count of 1 gives a single column.
        linearLayoutManager = new GridLayoutManager(AppointmentListActivity.this, 1);
        rycOPDPreviousbooking.setLayoutManager(linearLayoutManager);
        rycOPDPreviousbooking.setItemAnimator(new DefaultItemAnimator());
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SINGLE_TOP reuses the home activity if it is already on top of the task. finish
                // removes this screen so back does not return to it.
                startActivity(new Intent(AppointmentListActivity.this, HospitalHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                finish();
            }
        });
        btn_book.setOnClickListener(this);
        btn_home = findViewById(R.id.btn_home);
        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AppointmentListActivity.this, NewHomeScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                finish();
            }
        });

        try {
            // If the stored text is not a JSON object, the JSONException is caught below. The
            // spinner then has no adapter and selectedPatientId keeps its initial value.
            jsonObject = new JSONObject(Constants_Storage.getSavedPreferences(AppointmentListActivity.this, "dectorList", ""));
            if (jsonObject.length() >= 0) {
                arrayList.clear();
                // A missing "dataSet" object or "Table" array also throws JSONException, which
                // skips building the spinner entirely.
                JSONArray jsonArray = jsonObject.getJSONObject("dataSet").getJSONArray("Table");
                patientType = new PatientType();
                patientType.setName("-Select-");
                patientType.setId("0");
                // A placeholder at index 0 with id "0" keeps each spinner position equal to its
                // arrayList index. Choosing it sets selectedPatientId to "0".
                arrayList.add(patientType);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optString gives an empty string for a missing key, so a row without a name
                    // or id still becomes an entry.
                    String patientName = jsonArray.getJSONObject(i).optString("PName");
                    String patientId = jsonArray.getJSONObject(i).optString("Patient_ID");

                    PatientType patient = new PatientType();
                    // capitalizeFully lowercases each word and then capitalises its first letter,
                    // so "ABC DEF" becomes "Abc Def".
                    patient.setName(WordUtils.capitalizeFully(patientName));
                    patient.setId(patientId);
                    arrayList.add(patient);
                }

                // The adapter is backed by arrayList itself, so a spinner position is a direct
                // index into arrayList.
                ArrayAdapter<PatientType> adapter = new ArrayAdapter<PatientType>(AppointmentListActivity.this, R.layout.color_spiner_layout, arrayList);
                adapter.setDropDownViewResource(R.layout.color_spiner_layout);
                spinner.setAdapter(adapter);
                // Starts on the "-Select-" entry.
                spinner.setSelection(0);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                arrayList.get(position).getName();
                // Relies on the adapter and arrayList sharing indexes. Position 2, for example,
                // reads the second patient from the Table array.
                selectedPatientId = arrayList.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets a tap on the arrow image open the spinner's dropdown as well.
                spinner.performClick();
            }
        });
        getAppointmentdata();

    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.btn_book) {
            // Unlike the back and home buttons, this sets no custom transition animation.
            startActivity(new Intent(AppointmentListActivity.this, BookAppointmentActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
        }
    }

    private void getAppointmentdata() {
        // When offline, no request is made, so the callback never runs and the lists keep their
        // layout defaults.
        if (Constants_Storage.checkNetworkConnection(AppointmentListActivity.this)) {
            // Sends the mobile number stored in Preferences under "Mobile" together with the fixed
            // argument "CH01".
            Call<String> call = client.previousAndupcoming_Opds(pref.get("Mobile"), "CH01");
            // The service name passed here comes back as ServiceType, and it must match the case
            // label in the callback's switch.
            new ConnectToRetrofit(retrofitCallBackListenar, AppointmentListActivity.this, call, "Hospital/previousAndupcoming_Opds", true);
        } else {
            Constants_Storage.showToastLong(AppointmentListActivity.this, "Please check your internet connection.");
        }
    }

    @Override
    public void RetrofitCallBackListenars(String result, String ServiceType) throws JSONException {
        try {
            new JSONObject(result);
        } catch (Throwable tx) {
            // The response JSON is taken from the exception's message text
            alldata = String.valueOf(tx);
            // Keeps the text from the first "{" to the last "}" inclusive, so any prefix added by
            // the exception message is dropped. A message with no "{" before a "}", such as that
            // of an empty answer, holds no JSON and fails as any unreadable answer does.
            Constants_Storage.checkHoldsJson(alldata);
            alldata = alldata.substring(
                    alldata.indexOf("{"),
                    alldata.lastIndexOf("}") + 1);
            jsonObject = new JSONObject(alldata);
            Log.d("DevLog>>>", "All Data: " + alldata);
            // getString throws JSONException if "status" is missing, and the method passes that
            // exception on to its caller.
            status = jsonObject.getString("status");
        }
        // Only this one service name is handled; any other ServiceType leaves the screen
        // unchanged.
        switch (ServiceType) {
            case "Hospital/previousAndupcoming_Opds":
                if (status.equals("Success")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // AppDate is parsed with the pattern day, three-letter month, four-digit
                        // year. Locale.ENGLISH lets the month abbreviations parse whatever the
                        // device language is.
                        String apptdate = jsonArray.getJSONObject(i).optString("AppDate");
                        // The current time is read again for each record, so every record is
                        // compared with the moment it is processed.
                        current = Calendar.getInstance().getTime();
                        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                        date = null;
                        try {
                            if (!TextUtils.isEmpty(apptdate)) {
                                date = df.parse(apptdate);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // A parsed AppDate has no time, so it is midnight of that day. Any time
                        // later that same day, current.before(date) is false. The second test
                        // compares the formatted day strings so that today's appointments still
                        // count as upcoming, whatever their time. A record whose AppDate is empty or
                        // unreadable counts as previous.
                        if (date != null && (current.before(date) || df.format(current).equals(df.format(date)))) {
                            // Both branches read the same keys. Each constructor takes IsVisited
                            // last, even though it is read fourth here.
                            String TransType = jsonArray.getJSONObject(i).optString("TransType");
                            String UHID = jsonArray.getJSONObject(i).optString("UHID");
                            String PatientName = jsonArray.getJSONObject(i).optString("PatientName");
                            String IsVisited = jsonArray.getJSONObject(i).optString("IsVisited");
                            String DoctorID = jsonArray.getJSONObject(i).optString("Doctor_ID");
                            String DoctorName = jsonArray.getJSONObject(i).optString("DoctorName");
                            String AppID = jsonArray.getJSONObject(i).optString("AppID");
                            String AppDate = jsonArray.getJSONObject(i).optString("AppDate");
                            String Apptime = jsonArray.getJSONObject(i).optString("AppTime");
                            String receiptno = jsonArray.getJSONObject(i).optString("ReceiptNo");
                            String ConsultAmt = jsonArray.getJSONObject(i).optString("Amount");
                            String ItemName = jsonArray.getJSONObject(i).optString("ItemName");
                            // If AppDate is the day after today, current.before(date) is already
                            // true and the record lands here without the string comparison.
                            upcomingOPDList.add(new UpcomingOPD(TransType, UHID, PatientName,
                                    DoctorID, DoctorName, AppID, AppDate, Apptime, receiptno, ConsultAmt, ItemName, IsVisited));
                        } else {
                            String TransType = jsonArray.getJSONObject(i).optString("TransType");
                            String UHID = jsonArray.getJSONObject(i).optString("UHID");
                            String PatientName = jsonArray.getJSONObject(i).optString("PatientName");
                            String IsVisited = jsonArray.getJSONObject(i).optString("IsVisited");
                            String DoctorID = jsonArray.getJSONObject(i).optString("Doctor_ID");
                            String DoctorName = jsonArray.getJSONObject(i).optString("DoctorName");
                            String AppID = jsonArray.getJSONObject(i).optString("AppID");
                            String AppDate = jsonArray.getJSONObject(i).optString("AppDate");
                            String Apptime = jsonArray.getJSONObject(i).optString("AppTime");
                            String receiptno = jsonArray.getJSONObject(i).optString("ReceiptNo");
                            String ConsultAmt = jsonArray.getJSONObject(i).optString("Amount");
                            String ItemName = jsonArray.getJSONObject(i).optString("ItemName");
                            previousOPDS.add(new PreviousOPD(TransType, UHID, PatientName,
                                    DoctorID, DoctorName, AppID, AppDate, Apptime, receiptno, ConsultAmt, ItemName, IsVisited));
                        }
                    }
                    // An empty list hides its whole section, including the no-record view. Those
                    // placeholders appear only when status is not "Success".
                    if (upcomingOPDList.size() == 0) {
                        norecordfound_upcoming.setVisibility(View.GONE);
                        rycOPDbooking.setVisibility(View.GONE);
                        lytUpcomeing.setVisibility(View.GONE);
                    } else {
                        lytUpcomeing.setVisibility(View.VISIBLE);
                        norecordfound_upcoming.setVisibility(View.GONE);
                        rycOPDbooking.setVisibility(View.VISIBLE);
                        // Reverses the order in which the server sent the records, so A, B, C is
                        // shown as C, B, A.
                        Collections.reverse(upcomingOPDList);
                        // A new adapter is made on every successful callback rather than notifying
                        // an existing one.
                        upcomingOPDAdapter = new UpcomingOPDAdapter(AppointmentListActivity.this, upcomingOPDList);
                        rycOPDbooking.setAdapter(upcomingOPDAdapter);
                    }

                    if (previousOPDS.size() == 0) {
                        norecordfound_previous.setVisibility(View.GONE);
                        rycOPDPreviousbooking.setVisibility(View.GONE);
                        lytprevious.setVisibility(View.GONE);

                    } else {
                        norecordfound_previous.setVisibility(View.GONE);
                        rycOPDPreviousbooking.setVisibility(View.VISIBLE);
                        lytprevious.setVisibility(View.VISIBLE);
                        Collections.reverse(previousOPDS);
                        // Same reversal and binding as the upcoming list, applied to the previous
                        // records.
                        previousOPDAdapter = new PreviousOPDAdapter(AppointmentListActivity.this, previousOPDS);
                        rycOPDPreviousbooking.setAdapter(previousOPDAdapter);
                    }

                } else {
                    // Any non-"Success" status shows both no-record placeholders and hides both
                    // lists and their section layouts.
                    norecordfound_upcoming.setVisibility(View.VISIBLE);
                    rycOPDbooking.setVisibility(View.GONE);
                    lytUpcomeing.setVisibility(View.GONE);
                    lytprevious.setVisibility(View.GONE);
                    norecordfound_previous.setVisibility(View.VISIBLE);
                    rycOPDPreviousbooking.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity. The lines after it still open the
        // hospital home screen, just as btn_back does.
        super.onBackPressed();
        startActivity(new Intent(AppointmentListActivity.this, HospitalHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
        finish();
    }
}
