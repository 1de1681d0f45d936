/*
 * Collects a patient's details for an online consultation booking, checks them in a fixed order on
 * submit, posts them to the server, and then opens the booking detail screen with the returned
 * appointment id. Listeners on the form write into the activity's string fields (gender, birth
 * dates, state, district), and the submit handler reads those fields along with the text boxes.
 * Every server request goes through ConnectToRetrofit with this activity as listener and an
 * endpoint tag, and RetrofitCallBackListenars routes each response by that tag. The state list is
 * requested during setup, and picking a state requests its districts. Each list response rebuilds
 * its spinner's adapter with a disabled placeholder at position 0.
 */
package com.pelriria.general.hospital.bookonline_consulation;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelriria.Common.Preferences;
import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.general.NewHomeScreenActivity;
import com.pelriria.general.hospital.find_a_doctor.OurSpecialistsActivity;
import com.pelriria.retrofit.API_Config;
import com.pelriria.retrofit.ApiService;
import com.pelriria.retrofit.ConnectToRetrofit;
import com.pelriria.retrofit.RetrofitCallBackListenar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * The activity is its own click listener for the back, specialists and submit buttons, and its own
 * response listener for all three endpoints.
 */
public class BookOnlineConsultationActivity extends AppCompatActivity implements  View.OnClickListener,RetrofitCallBackListenar {


    EditText  tvtaddress,tvtCity,tvtlocality;
    LinearLayout lytDoctorName;
    Button btn_bookapointmemt;
    Spinner spYear;
    ImageView btn_OurSpacilist;
    /**
     * Stays empty unless the screen was opened with extras, and is sent as the last booking
     * parameter, so a booking without a chosen doctor sends "".
     */
    String DoctorId="";

    ArrayList listage = new ArrayList();
    ArrayList listyear = new ArrayList();
    TextView txtDOB,tvtDoctorName;
    /**
     * DateOfBirth holds month-day-year and only marks and displays the pick, while strDOB holds
     * year-month-day without zero padding and is the value the booking sends.
     */
    String DateOfBirth="",strDOB="";
    int currentYear;
    EditText tvtName,spAge,tvtemail,tvtremark;
    Spinner spinner,spinner_district;
    RadioGroup radioGrp;
    RadioButton radioF,radioM,radioO;
    int currentDay;
    int currentMonth;
    ImageView btn_back,spagetype_image;

    String str_Name="";
    String str_city="";
    String str_locality="";
    String str_address="";
    String str_email="";
    String str_remark="";
    String str_gender="";
    String str_female="";
    String str_age="";
    String str_AgeType="";
    ApiService client = API_Config.getApiClient_ByPost();
    /**
     * Passed to every ConnectToRetrofit so that responses come back to RetrofitCallBackListenars.
     */
    RetrofitCallBackListenar retrofitCallBackListenar;
    Preferences pref;
    ArrayList<String> stateList = new ArrayList<>();
    ArrayList<String> districtList = new ArrayList<>();
    ArrayAdapter<String> StateAdapter, DistrictAdapter;
    /**
     * "0" and "" mean nothing has been chosen yet; submit rejects these as well as the placeholder
     * labels, and the state-list callback compares StateName against the loaded names to restore a
     * selection.
     */
    String StateName="0",districtName="";
    ImageView btn_home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book);

        getId();


    }

    /**
     * Binds views and wires every listener; it is called once from onCreate after setContentView,
     * because findViewById needs the inflated layout, and it ends by requesting the state list.
     */
    private void getId() {

        pref=new Preferences(this);
        retrofitCallBackListenar = this;
        btn_back = findViewById(R.id.btn_back);
        btn_bookapointmemt= findViewById(R.id.btn_bookapointmemt);
        spagetype_image = findViewById(R.id.spagetype_image);
        spAge = findViewById(R.id.spAge);
        spYear = findViewById(R.id.spYear);
        tvtDoctorName = findViewById(R.id.tvtDoctorName);
        lytDoctorName = findViewById(R.id.lytDoctorName);

        radioGrp = findViewById(R.id.radioGrp);
        radioM = findViewById(R.id.radioM);
        radioF = findViewById(R.id.radioF);
        radioO = findViewById(R.id.radioO);

        tvtName = findViewById(R.id.tvtName);
        tvtCity = findViewById(R.id.tvtCity);

        tvtlocality = findViewById(R.id.tvtlocality);
        tvtaddress = findViewById(R.id.tvtaddress);
        tvtemail = findViewById(R.id.tvtemail);

        tvtremark = findViewById(R.id.tvtremark);
        btn_OurSpacilist=findViewById(R.id.btn_OurSpacilist);


        btn_back.setOnClickListener(this);
        btn_bookapointmemt.setOnClickListener(this);
        btn_OurSpacilist.setOnClickListener(this);



        Intent intent=getIntent();

        // Extras mean the screen was opened for one doctor: the id and name come from the intent,
        // the doctor row and specialists button are shown, and the back arrow is hidden.
        if (getIntent().getExtras()!=null)
        {
            DoctorId=intent.getStringExtra("DoctorId");
            tvtDoctorName.setText(intent.getStringExtra("DoctorName"));
            btn_OurSpacilist.setVisibility(View.VISIBLE);
            lytDoctorName.setVisibility(View.VISIBLE);
            btn_back.setVisibility(View.GONE);



        }
        else
        {
            lytDoctorName.setVisibility(View.GONE);

        }
        // The entries keep their leading space as shown in the spinner; index 2, " Years", is
        // selected by default.
        listyear.add(" Days");
        listyear.add(" Months");
        listyear.add(" Years");
        ArrayAdapter ageTypeAdapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item,listyear);
        ageTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spYear.setAdapter(ageTypeAdapter);
        spYear.setSelection(2);

        spYear.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Hides the soft keyboard as the finger lifts; returning false leaves the touch
                // unconsumed, so the spinner still opens.
                if (event.getAction() == MotionEvent.ACTION_UP)

                {
                    Constants_Storage.hideSoftKeyboardNew(BookOnlineConsultationActivity.this);

                }
                return false;
            }
        });
        spagetype_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon beside the spinner opens the same dropdown.
                spYear.performClick();
            }
        });

        btn_home=findViewById(R.id.btn_home);
        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SINGLE_TOP reuses the home screen if it is already on top, and this screen
                // finishes so that back does not return here.
                startActivity(new Intent(BookOnlineConsultationActivity.this, NewHomeScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                finish();
            }
        });


        radioGrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // find which radio button is selected
                int selectedId = group.getCheckedRadioButtonId();
                // The label text of the checked button becomes str_gender and is sent unchanged;
                // it stays "" until a button is checked, which the submit check catches.
                RadioButton radio = findViewById(checkedId);
                str_gender = radio.getText().toString();

            }
        });

        txtDOB = findViewById(R.id.txtDOB);

        txtDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always starts at today's date, not at a date picked earlier.
                final Calendar c = Calendar.getInstance();
                currentYear = c .get(Calendar.YEAR);
                currentMonth = c .get(Calendar.MONTH);
                currentDay = c .get(Calendar.DAY_OF_MONTH);

                final DatePickerDialog datePicker = new DatePickerDialog(BookOnlineConsultationActivity.this, android.R.style.Theme_Holo_Dialog, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        // DatePicker months are zero-based, so one is added before the strings are
                        // built. Picking 7 March 2001 arrives as 2001, 2, 7 and yields DateOfBirth
                        // "3-7-2001", the label "07 Mar, 2001" and strDOB "2001-3-7".
                        monthOfYear = monthOfYear+1;
                        DateOfBirth = monthOfYear + "-" + dayOfMonth + "-" + year;
                        // If parsing fails the label keeps its old text, but strDOB below is still
                        // updated.
                        try {
                            SimpleDateFormat inputFormat  = new SimpleDateFormat("MM-dd-yyyy");
                            SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM, yyyy");
                            Date date = inputFormat.parse(DateOfBirth);


                            txtDOB.setText(outputFormat.format(date));

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        strDOB = year + "-" + monthOfYear + "-" + dayOfMonth;
                    }
                }, currentYear, currentMonth, currentDay);
                // Caps the picker at the current moment, so no future birth date can be chosen.
                datePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePicker.show();
            }
        });


        spinner_district = findViewById(R.id.spinner_district);
        spinner = findViewById(R.id.spinner_state);
        // The state request starts before the listener below is attached; the adapter set on the
        // next line is replaced when the state-list response arrives.
        GetStateList();
        spinner.setAdapter(StateAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                StateName = (String) parent.getItemAtPosition(position);
                // Position 0 is the "Select State" placeholder; selecting it still stores that
                // label in StateName and requests districts with an empty state name.
                if (position > 0) {
                    GetDistrictList(StateName);

                } else {
                    GetDistrictList("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // As with the state spinner, this adapter is replaced by the district-list callback
        // whenever districts arrive.
        spinner_district.setAdapter(DistrictAdapter);
        spinner_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder label is stored too when it is selected, and submit rejects
                // "Select District".
                districtName = (String) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });





    }



    /**
     * Requests all states with the saved device token, which is empty when none is saved; when
     * offline, only a toast appears and the state spinner stays as it is.
     */
    private void GetStateList() {
        String deviceToken = Constants_Storage.getSavedPreferences(this, "device_token", "");
        if(Constants_Storage.checkNetworkConnection(this))
        {
            Call<String> call =client.GetStateList(deviceToken);
            // The tag must match a case label in RetrofitCallBackListenars; otherwise the response
            // is parsed and logged but nothing else happens.
            ConnectToRetrofit connectToRetrofit = new ConnectToRetrofit(retrofitCallBackListenar, this, call, "Hospital/GetStateList", true);

        }
        else
        {
            Constants_Storage.showToastLong(this, "Please check your internet connection.");
        }
    }
    /**
     * Requests the districts for the given state name, or for "" when the placeholder is chosen;
     * the response rebuilds the district spinner.
     */
    private void GetDistrictList(String StatsName) {
        String deviceToken = Constants_Storage.getSavedPreferences(this, "device_token", "");
        if(Constants_Storage.checkNetworkConnection(this))
        {
            Call<String> call =client.GetDistrictList(deviceToken,StatsName);
            ConnectToRetrofit connectToRetrofit = new ConnectToRetrofit(retrofitCallBackListenar, this, call, "Hospital/GetDistrictList", true);

        }
        else
        {
            Constants_Storage.showToastLong(this, "Please check your internet connection.");
        }
    }


    @Override
    public void onClick(View v) {

        // Back and specialists each start their screen with SINGLE_TOP and finish this one, while
        // submit validates the form and books.
        switch (v.getId())
        {
            case R.id.btn_back:
                startActivity(new Intent(this, OnlineConsultationListActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                finish();

                break;

            case R.id.btn_OurSpacilist:

                startActivity(new Intent(this, OurSpecialistsActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                finish();

                break;

            case R.id.btn_bookapointmemt:

                // Only these five boxes are read and trimmed, so input made only of whitespace
                // counts as empty.
                str_Name = tvtName.getText().toString().trim();
                str_locality = tvtlocality.getText().toString().trim();
                str_address = tvtaddress.getText().toString().trim();
                str_email = tvtemail.getText().toString().trim();
                str_remark = tvtremark.getText().toString().trim();

                // The checks run in this order and stop at the first failure, which focuses its
                // field where there is one and shows a single toast: name, gender, birth date,
                // email present, email format, locality, address, state, district.
                if (str_Name.isEmpty()) {
                    tvtName.requestFocus();
                    Toast.makeText(this, "Please Enter Patient Name.", Toast.LENGTH_SHORT).show();
                }

                else if (str_gender.isEmpty()) {
                    Toast.makeText(this, "Please Select Gender.", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(DateOfBirth)) {
                    txtDOB.requestFocus();
                    Toast.makeText(this, "Please Select DOB.", Toast.LENGTH_SHORT).show();
                }
                else if(str_email.isEmpty())
                {
                    tvtemail.requestFocus();
                    Toast.makeText(this, "Please Enter Email.", Toast.LENGTH_SHORT).show();
                }
                else if(!Patterns.EMAIL_ADDRESS.matcher(str_email).matches())
                {
                    tvtemail.requestFocus();
                    Toast.makeText(this, "Please Enter Valid Email Address", Toast.LENGTH_SHORT).show();
                }

                else if (str_locality.isEmpty()) {
                    tvtlocality.requestFocus();
                    Toast.makeText(this, "Please Enter Locality.", Toast.LENGTH_SHORT).show();
                }
                else if (str_address.isEmpty()) {
                    tvtaddress.requestFocus();
                    Toast.makeText(this, "Please Enter Address.", Toast.LENGTH_SHORT).show();
                }
                else if (StateName.equals("Select State") || StateName.equals("0")) {

                    Toast.makeText(this, "Please Select State.", Toast.LENGTH_SHORT).show();

                }

                else if (districtName.equals("Select District") || districtName.isEmpty()) {

                    Toast.makeText(this, "Please Select District.", Toast.LENGTH_SHORT).show();

                }

                else {

                    bookconsulataion();
                }

                break;

        }


    }

    /**
     * Sends the booking only when a network connection is available; otherwise it shows a toast
     * and the form stays filled, so submit can be pressed again.
     */
    private void bookconsulataion() {

        if(Constants_Storage.checkNetworkConnection(this))
        {


            // The mobile number comes from Preferences, not from the form; the birth date goes as
            // strDOB, and DoctorId is "" when no doctor was passed in.
            Call<String> call =client.bookconsulataionNew("CH01","-","-"
                    ,pref.get("Mobile"),str_email,str_Name,str_gender,strDOB,StateName,districtName,str_locality,str_address,str_remark,DoctorId
            );

            ConnectToRetrofit connectToRetrofit = new ConnectToRetrofit(retrofitCallBackListenar, this, call, "Hospital/bookConsulation", true);

        }
        else
        {
            Constants_Storage.showToastLong(this, "Please check your internet connection.");
        }

    }

    /**
     * Every response passes through here. It is parsed as a JSON object first, so a body that is
     * not one throws JSONException out of this method before any branch runs.
     */
    @Override
    public void RetrofitCallBackListenars(String response, String ApiMethodName) throws JSONException {
        JSONObject jsonObject1 = new JSONObject(response);
        Log.w("myApp", String.valueOf(jsonObject1));
        switch (ApiMethodName) {

            case "Hospital/bookConsulation":

                // Only a Status of "1" counts as success; optString returns "" for a missing
                // Status, which falls to the else branch and shows Message, which is also "" if
                // absent.
                if (jsonObject1.optString("Status").equals("1")) {
                    // getString throws if AppintmentId is missing, before anything is saved or
                    // opened.
                    String appointmentId = jsonObject1.getString("AppintmentId");
                    // Clears the stored image list and leaves AppointmentId holding the new id for
                    // the next screens.
                    Constants_Storage.savePreferences(BookOnlineConsultationActivity.this, "imagelist","");
                    Constants_Storage.savePreferences(BookOnlineConsultationActivity.this, "AppointmentId","");
                    Constants_Storage.savePreferences(BookOnlineConsultationActivity.this, "AppointmentId",appointmentId);
                    Intent intent = new Intent(BookOnlineConsultationActivity.this, OnlineConsultationBookingDetailActivity.class);

                    // Both puts use the key "activity", so the second replaces the first and the
                    // detail screen receives "Previous_Consultation".
                    intent.putExtra("activity",DoctorId);
                    intent.putExtra("activity","Previous_Consultation");
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();

                    Toast.makeText(this, "Your Request has been successfully submitted", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(BookOnlineConsultationActivity.this, jsonObject1.optString("Message"),Toast.LENGTH_SHORT).show();

                }

                break;

            case "Hospital/GetStateList":

                // Names are appended to stateList, then the placeholder is inserted at index 0,
                // shifting every state up by one. An empty Table makes getJSONObject(0) throw
                // before any state is added.
                if (jsonObject1.optString("Status").equals("1")) {
                    JSONArray array = jsonObject1.getJSONObject("dataSet").getJSONArray("Table");
                    JSONObject jsonObject2 = array.getJSONObject(0);
                    for (int i = 0; i < array.length(); i++) {
                        String stateName = array.getJSONObject(i).optString("state_name");
                        stateList.add(stateName);
                    }
                    stateList.add(0, "Select State");
                    // Position 0 is drawn gray and reported as disabled, so the placeholder shows
                    // in the dropdown but cannot be tapped; all other rows are black.
                    StateAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, stateList) {
                        @Override
                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                            View view = super.getDropDownView(position, convertView, parent);
                            TextView tv = (TextView) view;
                            if (position == 0) {
                                // Set the hint text color gray
                                tv.setTextColor(Color.GRAY);
                            } else {
                                tv.setTextColor(Color.BLACK);
                            }
                            return view;
                        }

                        @Override
                        public boolean isEnabled(int position) {
                            return position != 0;
                        }
                    };

                    StateAdapter.setDropDownViewResource(R.layout.spinner_item);
                    spinner.setAdapter(StateAdapter);
                }

                // Runs whatever the Status was. Any loaded name that matches StateName, ignoring
                // case, is selected and its districts requested; with the starting value "0"
                // nothing matches, so nothing is selected here.
                if (StateName != null) {
                    int i = 0;
                    while (i <= stateList.size() - 1) {
                        if (StateName.equalsIgnoreCase(stateList.get(i))) {
                            spinner.setSelection(i);
                            GetDistrictList(stateList.get(i));
                        }
                        i++;
                    }
                }
                break;

            case "Hospital/GetDistrictList":


                // The list is cleared first so that the districts of a previously chosen state do
                // not remain when a new state's list arrives.
                if (jsonObject1.optString("Status").equals("1")) {
                    districtList.clear();
                    JSONObject jsonObject=jsonObject1.getJSONObject("dataSet");
                    JSONArray array = jsonObject.getJSONArray("Table");
                    if(array!=null)
                    {
                        for (int i = 0; i < array.length(); i++) {

                            JSONObject jsonObject2 = array.getJSONObject(i);
                            String district = jsonObject2.optString("DistrictName");
                            districtList.add(district);
                        }
                    }

                    // Uses the same placeholder scheme as the states: "Select District" sits at
                    // index 0, drawn gray and not selectable.
                    districtList.add(0, "Select District");
                    Log.e("District", "Listing Data--->" + districtList.size());
                    DistrictAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, districtList) {
                        @Override
                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                            View view = super.getDropDownView(position, convertView, parent);
                            TextView tv = (TextView) view;
                            if (position == 0) {
                                // Set the hint text color gray
                                tv.setTextColor(Color.GRAY);
                            } else {
                                tv.setTextColor(Color.BLACK);
                            }
                            return view;
                        }
                        @Override
                        public boolean isEnabled(int position) {
                            return position != 0;
                        }
                    };

                    DistrictAdapter.setDropDownViewResource(R.layout.spinner_item);
                    spinner_district.setAdapter(DistrictAdapter);

                }

                // Reselects the previously chosen district when the new list contains it, ignoring
                // case.
                if (districtName != null) {
                    int i = 0;
                    while (i <= districtList.size() - 1) {
                        if (districtName.equalsIgnoreCase(districtList.get(i))) {
                            spinner_district.setSelection(i);
                        }
                        i++;
                    }
                }

                break;

        }
    }

    /**
     * The default back handling runs first, then the screen that led here is started: specialists
     * when extras were passed, the consultation list otherwise, matching the back arrow and the
     * specialists button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (getIntent().getExtras()!=null)
        {
            startActivity(new Intent(this, OurSpecialistsActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
            finish();

        }
        else
        {
            startActivity(new Intent(this, OnlineConsultationListActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
            finish();
        }


    }
}
