/*
 * Collects a patient's details for booking the health checkup package described by the launching
 * intent, checks them, and posts the booking to the server. Setup reads the package name, code,
 * price and description from intent extras and requests the state list. Choosing a state requests
 * that state's districts. Each network call goes through ConnectToRetrofit with this activity as
 * the listener, and the tag string passed with each call is what RetrofitCallBackListenars
 * switches on to route the reply. Listeners store gender, date of birth, state and district in
 * fields that the booking button reads later; a successful booking broadcasts "finish", opens the
 * booking details screen and closes this one.
 */
package com.pelriria.general.diagnostic;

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
 * Handles its own button clicks and every Retrofit reply, so one onClick and one callback switch
 * serve the whole screen.
 */
public class BookHealthCheckupsActivity extends AppCompatActivity implements View.OnClickListener, RetrofitCallBackListenar {
    ImageView btn_back, btn_checkuplist;
    TextView tvt_Packagename, tvt_netPrice, tvtViewmore, tvtViewless, txtDOB, tvt_Abtpackage, tvt_abtViewmore;
    Button btn_bookCheckup;
    RadioGroup radioGrp;
    RadioButton radioM, radioF, radioO;
    EditText edtName, etContact, etHouseNo, etArea, etComments, edtEmail, edtCity, edtlocality, edtaddress, edtremark;
    LinearLayout lytViewmore, lytViewless;
    Spinner spYear, spinner, spinner_district;
    /**
     * Built once when the activity is constructed, and shared by the state, district and booking
     * requests.
     */
    ApiService client = API_Config.getApiClient_ByPost();
    Preferences pref;

    /**
     * str_gender starts empty, so validation rejects the form until a radio button is checked.
     * str_remark, str_age, str_AgeType, str_city and str_locality are read only by bookCheckup,
     * which sends an age instead of a date of birth.
     */
    String str_AgeType, strPackageType, strPackageCode, str_remark = "TESTING", str_email, str_Name, str_gender = "", str_city, str_locality, str_address, str_age = "";
    EditText spAge;
    ImageView spagetype_image;
    ArrayList listage = new ArrayList();
    /**
     * Holds the age unit labels shown by spYear; the index order matters because setSelection(2)
     * picks the third entry.
     */
    ArrayList listyear = new ArrayList();
    /**
     * Set to this in getIds and passed to every ConnectToRetrofit call, so it must be assigned
     * before GetStateList runs.
     */
    RetrofitCallBackListenar retrofitCallBackListenar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_up_detail);
        // Binds views, wires listeners, fills the package details from the intent and starts the
        // state list request.
        getIds();
    }

    /**
     * Both adapters stay null until their list responses arrive; each response builds a new
     * adapter and attaches it to its spinner.
     */
    ArrayAdapter<String> StateAdapter, DistrictAdapter;
    ArrayList<String> stateList = new ArrayList<>();
    ArrayList<String> districtList = new ArrayList<>();
    /**
     * Compared against the "Select District" placeholder during validation; it is replaced by
     * whatever item the district spinner reports.
     */
    String districtName = "";
    /**
     * Compared against the "Select State" placeholder during validation, and matched against the
     * loaded state list to restore a selection.
     */
    String StateName = "0";



    private void getIds() {
        pref = new Preferences(BookHealthCheckupsActivity.this);
        // Assigned before any request is made, so replies reach RetrofitCallBackListenars.
        retrofitCallBackListenar = this;
        btn_back = findViewById(R.id.btn_back);
        lytViewless = findViewById(R.id.lytViewless);
        spAge = findViewById(R.id.spAge);
        spYear = findViewById(R.id.spYear);
        txtDOB = findViewById(R.id.txtDOB);

        txtDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the picker on today's date; the three values are kept in fields only to
                // seed the dialog.
                final Calendar c = Calendar.getInstance();
                currentYear = c.get(Calendar.YEAR);
                currentMonth = c.get(Calendar.MONTH);
                currentDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(BookHealthCheckupsActivity.this, android.R.style.Theme_Holo_Dialog,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // DatePicker months are zero-based, hence the +1. Example: picking
                                // 5 March 2001 gives monthOfYear 2, so DateOfBirth is "3-5-2001",
                                // the label shows "05 Mar, 2001" and strDOB becomes "2001-3-5".
                                DateOfBirth = (monthOfYear + 1) + "-" + dayOfMonth + "-" + year;
                                SimpleDateFormat input = new SimpleDateFormat("MM-dd-yyyy");
                                SimpleDateFormat output = new SimpleDateFormat("dd MMM, yyyy");
                                try {
                                    Date birthDate = input.parse(DateOfBirth);
                                    txtDOB.setText(output.format(birthDate));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // strDOB is set even if parsing fails. It is the value sent to the
                                // server, while the non-empty DateOfBirth is what validation
                                // checks.
                                strDOB = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                            }
                        }, currentYear, currentMonth, currentDay);
                // Caps the picker at the current time, so a future birth date cannot be chosen.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        tvt_Packagename = findViewById(R.id.tvt_Packagename);
        tvt_netPrice = findViewById(R.id.tvt_netPrice);
        tvtViewmore = findViewById(R.id.tvtViewmore);
        tvtViewless = findViewById(R.id.tvtViewless);
        btn_bookCheckup = findViewById(R.id.btn_bookCheckup);
        radioGrp = findViewById(R.id.radioGrp);
        radioM = findViewById(R.id.radioM);
        radioF = findViewById(R.id.radioF);
        radioO = findViewById(R.id.radioO);
        edtName = findViewById(R.id.edtName);
        etContact = findViewById(R.id.etContact);
        // The contact field is prefilled from the saved login mobile, but the user can still edit
        // it and the edited value is sent.
        String loginMobile = pref.get("Mobile");
        if (!TextUtils.isEmpty(loginMobile)) {
            etContact.setText(loginMobile);
        }
        etHouseNo = findViewById(R.id.etHouseNo);
        etArea = findViewById(R.id.etArea);
        etComments = findViewById(R.id.etComments);

        edtEmail = findViewById(R.id.edtEmail);
        edtCity = findViewById(R.id.edtCity);
        edtlocality = findViewById(R.id.edtlocality);
        edtaddress = findViewById(R.id.edtaddress);
        edtremark = findViewById(R.id.edtremark);
        tvt_Abtpackage = findViewById(R.id.tvt_Abtpackage);
        tvt_abtViewmore = findViewById(R.id.tvt_abtViewmore);
        lytViewmore = findViewById(R.id.lytViewmore);
        btn_checkuplist = findViewById(R.id.btn_checkuplist);

        spagetype_image = findViewById(R.id.spagetype_image);
        btn_back.setOnClickListener(this);
        btn_bookCheckup.setOnClickListener(this);
        btn_checkuplist.setOnClickListener(this);

        // These are the age unit labels, including their leading spaces.
        listyear.add(" Days");
        listyear.add(" Months");
        listyear.add(" Years");


        ArrayAdapter ageUnitAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, listyear);
        ageUnitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spYear.setAdapter(ageUnitAdapter);
        // Index 2 makes " Years" the default unit.
        spYear.setSelection(2);

        spYear.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Hides the keyboard when the touch ends. Returning false leaves the event
                // unconsumed, so the spinner still opens its dropdown.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Constants_Storage.hideSoftKeyboardNew(BookHealthCheckupsActivity.this);
                }
                return false;
            }
        });


        spagetype_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrow image forwards taps to the spinner so it opens the same dropdown.
                spYear.performClick();
            }
        });


        Intent intent = getIntent();
        tvt_netPrice.setText("\u20B9" + " " + intent.getStringExtra("netCost"));
        tvt_Packagename.setText(intent.getStringExtra("packageName"));
        strPackageType = intent.getStringExtra("packageName");
        strPackageCode = intent.getStringExtra("PackageCode");
        // Only literal "<p>" and "</p>" tags are stripped, and any other markup is kept as text.
        // The same text fills both the short and the expanded view.
        tvt_Abtpackage.setText(intent.getStringExtra("Abtpackage").replace("<p>", "").replace("</p>", ""));
        tvt_abtViewmore.setText(intent.getStringExtra("Abtpackage").replace("<p>", "").replace("</p>", ""));

        radioGrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the RadioButton selected
                group.getCheckedRadioButtonId();
                // find the radiobutton by returned id
                RadioButton radioButton = findViewById(checkedId);
                // The button's visible label becomes the gender value sent in the booking.
                str_gender = radioButton.getText().toString();
            }
        });
        // The more/less toggles are wired only when the description contains a period. Otherwise
        // they keep their layout-defined visibility and have no click handling.
        if (tvt_Abtpackage.getText().toString().trim().contains(".")) {
            tvtViewmore.setVisibility(View.VISIBLE);
            tvtViewmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Expanding swaps lytViewless for lytViewmore and swaps the links; the less
                    // handler below reverses all four changes.
                    tvtViewmore.setVisibility(View.GONE);
                    tvtViewless.setVisibility(View.VISIBLE);
                    lytViewmore.setVisibility(View.VISIBLE);
                    lytViewless.setVisibility(View.GONE);
                }
            });

            tvtViewless.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvtViewmore.setVisibility(View.VISIBLE);
                    tvtViewless.setVisibility(View.GONE);
                    lytViewmore.setVisibility(View.GONE);
                    lytViewless.setVisibility(View.VISIBLE);
                }
            });
        }
        spinner_district = findViewById(R.id.spinner_district);
        spinner = (Spinner) findViewById(R.id.spinner_state);
        // The request is asynchronous, so StateAdapter is still null on the next line. The spinner
        // gets its real adapter when the state response arrives.
        GetStateList();
        spinner.setAdapter(StateAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                StateName = (String) parent.getItemAtPosition(position);
                // Position 0 is the "Select State" placeholder. Selecting it requests districts
                // with an empty state name, and any other position requests the chosen state's
                // districts.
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
        // DistrictAdapter is null here as well, until the first district response replaces it.
        spinner_district.setAdapter(DistrictAdapter);
        spinner_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Records the item text. Position 0 records "Select District", which validation
                // later rejects.
                districtName = (String) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    int currentYear, currentMonth, currentDay;
    String DateOfBirth = "", strDOB = "";
    @Override
    public void onClick(View view) {

        // Only these three ids reach this handler, since they are the only views given this as
        // their click listener.
        switch (view.getId()) {
            case R.id.btn_bookCheckup:
                str_Name = edtName.getText().toString().trim();
                str_email = edtEmail.getText().toString().trim();
                str_address = edtaddress.getText().toString().trim();

                // The checks run in a fixed order and stop at the first failure, so only one error
                // shows per tap. Example: with an empty name and no gender, only the name error
                // appears.
                if (TextUtils.isEmpty(str_Name)) {
                    edtName.setError("Please Enter Name");
                    edtName.requestFocus();
                } else if (TextUtils.isEmpty(str_gender)) {
                    Toast.makeText(this, "Please Select Gender.", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(DateOfBirth)) {
                    txtDOB.requestFocus();
                    Toast.makeText(this, "Please Select DOB.", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etContact.getText().toString())) {
                    etContact.setError("Please Enter Mobile No");
                    etContact.requestFocus();
                } else if (TextUtils.isEmpty(str_email)) {
                    edtEmail.setError("Please Enter Email");
                    edtEmail.requestFocus();
                } else if (!Patterns.EMAIL_ADDRESS.matcher(str_email).matches()) {
                    edtEmail.setError("Enter Correct Email Address");
                    edtEmail.requestFocus();
                }  else if (TextUtils.isEmpty(etHouseNo.getText().toString())) {
                etHouseNo.setError("Please Enter House/ Building");
                etHouseNo.requestFocus();
            } else if (TextUtils.isEmpty(etArea.getText().toString())) {
                etArea.setError("Please Enter Area");
                etArea.requestFocus();
            } else if (StateName.equals("Select State")) {
                Toast.makeText(this, "Please Select State.", Toast.LENGTH_SHORT).show();
            } else if (districtName.equals("Select District")) {
                Toast.makeText(this, "Please Select District.", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(str_address)) {
                edtaddress.setError("Please Enter Address");
                edtaddress.requestFocus();
            } else {
                    // Runs only after every check above has passed.
                    bookCheckupNew();
                }

                break;
            case R.id.btn_checkuplist:
                Intent historyIntent = new Intent(this, DiagnosticHistoryListActivity.class);
                // SINGLE_TOP reuses the history screen if it is already on top, instead of
                // stacking a second copy.
                historyIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(historyIntent);
                break;
            case R.id.btn_back:

                Intent intent = new Intent(this, BookHealthCheckupsListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // As on back: this screen is finished, then the list screen is brought up with
                // SINGLE_TOP.
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes this screen; the list screen is then started with
        // SINGLE_TOP, the same way the back button handles it.
        super.onBackPressed();
        Intent intent = new Intent(this, BookHealthCheckupsListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
        startActivity(intent);
    }


    /**
     * Sends age, age unit, city, locality and remark fields under the tag
     * "Diagnostic/healthCheckupListLIS". The callback switch has no case for that tag, so the
     * reply is only parsed and logged.
     */
    private void bookCheckup() {
        if (Constants_Storage.checkNetworkConnection(BookHealthCheckupsActivity.this)) {
            Call<String> call = client.bookCheckup("CH01", pref.get("Mobile"), "-", "-", strPackageType, strPackageCode, pref.get("Mobile"), str_email, str_Name, str_gender, str_age, str_AgeType, str_city, str_locality, str_address, str_remark);
            new ConnectToRetrofit(retrofitCallBackListenar, this, call, "Diagnostic/healthCheckupListLIS", true);
        } else {
            Constants_Storage.showToastLong(BookHealthCheckupsActivity.this, "Please check your internet connection.");
        }
    }
    /**
     * The saved login mobile and the contact field are sent as separate values. State and district
     * go as display names taken from the spinners. The reply comes back tagged
     * "Diagnostic/bookHealthCheckupsLISNew".
     */
    private void bookCheckupNew() {
        if (Constants_Storage.checkNetworkConnection(BookHealthCheckupsActivity.this)) {
            Call<String> call = client.bookCheckupNew("CH01", pref.get("Mobile"), strPackageCode, str_Name, str_gender, strDOB, etContact.getText().toString().trim(), str_email, str_address, etHouseNo.getText().toString().trim(), etArea.getText().toString().trim(), districtName, StateName, etComments.getText().toString());
            new ConnectToRetrofit(retrofitCallBackListenar, this, call, "Diagnostic/bookHealthCheckupsLISNew", true);
        } else {
            Constants_Storage.showToastLong(BookHealthCheckupsActivity.this, "Please check your internet connection.");
        }
    }

    @Override
    public void RetrofitCallBackListenars(String response, String apicall) throws JSONException {
        // A reply that is not a JSON object throws JSONException out of this callback before any
        // case runs.
        JSONObject jsonObject = new JSONObject(response);
        Log.w("myApp>>>>", String.valueOf(jsonObject));

        switch (apicall) {
            case "Diagnostic/bookHealthCheckupsLISNew":
                // Only a "Status" of "1" counts as success; any other value just shows the
                // server's "Message".
                if (jsonObject.optString("Status").equals("1")) {
                    Intent finishIntent = new Intent();
                    finishIntent.setAction("finish");
                    // Broadcasts the action "finish" so that any receiver registered for it can
                    // react before the details screen opens.
                    sendBroadcast(finishIntent);

                    // getString throws if the "AppintmentId" key is missing; the key is read as
                    // spelled in the reply.
                    String bookid = jsonObject.getString("AppintmentId");
                    startActivity(new Intent(BookHealthCheckupsActivity.this, HealthBookingDetailsActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("BookingID", bookid).
                            putExtra("unpaid", "true"));

                    // This screen closes once the details screen is started, so back from there
                    // does not return to the filled form.
                    finish();
                    Toast.makeText(BookHealthCheckupsActivity.this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BookHealthCheckupsActivity.this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                }
                break;
            case "Hospital/GetDistrictList":
                if (jsonObject.optString("Status").equals("1")) {
                    // The list is cleared first, so it holds only the newly chosen state's
                    // districts; the placeholder is then put back at index 0.
                    districtList.clear();
                    JSONObject jsondataSet = jsonObject.getJSONObject("dataSet");
                    JSONArray jArray = jsondataSet.getJSONArray("Table");
                    if (jArray != null) {
                        for (int j = 0; j < jArray.length(); j++) {
                            JSONObject json = jArray.getJSONObject(j);
                            String district = json.optString("DistrictName");
                            districtList.add(district);
                        }
                    }
                    districtList.add(0, "Select District");
                    Log.e("District", "Listing Data--->" + districtList.size());
                    DistrictAdapter = new ArrayAdapter<String>(
                            this, R.layout.spinner_item, districtList) {
                        @Override
                        public boolean isEnabled(int position) {
                            // Disabling position 0 keeps the placeholder from being picked in the
                            // dropdown; getDropDownView greys it to match.
                            if (position == 0) {
                                return false;
                            } else {
                                return true;
                            }
                        }
                        @Override
                        public View getDropDownView(int position, View convertView,
                                                    ViewGroup parent) {
                            View mView = super.getDropDownView(position, convertView, parent);
                            TextView mTextView = (TextView) mView;
                            if (position == 0) {
                                mTextView.setTextColor(Color.GRAY);
                            } else {
                                mTextView.setTextColor(Color.BLACK);
                            }
                            return mView;
                        }
                    };
                    DistrictAdapter.setDropDownViewResource(R.layout.spinner_item);
                    spinner_district.setAdapter(DistrictAdapter);
                }
                // Runs even when Status is not "1", and then matches against the previous list. It
                // reselects the stored district if the new list still contains it, ignoring case,
                // so a district whose name matches one from the previous state stays selected.
                if (districtName != null) {
                    for (int i = 0; i <= districtList.size() - 1; i++) {
                        if (districtName.equalsIgnoreCase(districtList.get(i))) {
                            spinner_district.setSelection(i);
                        }
                    }
                }
                break;
            case "Hospital/GetStateList":
                // Unlike the district case, stateList is appended to without clearing, before the
                // placeholder is inserted at index 0.
                if (jsonObject.optString("Status").equals("1")) {
                    JSONObject jsondataSet = jsonObject.getJSONObject("dataSet");
                    JSONArray jArray = jsondataSet.getJSONArray("Table");
                    JSONObject json = jArray.getJSONObject(0);
                    for (int i = 0; i < jArray.length(); i++) {
                        json = jArray.getJSONObject(i);
                        String state = json.optString("state_name");
                        stateList.add(state);
                    }
                    stateList.add(0, "Select State");
                    StateAdapter = new ArrayAdapter<String>(
                            this, R.layout.spinner_item, stateList) {
                        @Override
                        public boolean isEnabled(int position) {
                            if (position == 0) {
                                return false;
                            } else {
                                return true;
                            }
                        }
                        @Override
                        public View getDropDownView(int position, View convertView,
                                                    ViewGroup parent) {
                            View mView = super.getDropDownView(position, convertView, parent);
                            TextView mTextView = (TextView) mView;
                            if (position == 0) {
                                mTextView.setTextColor(Color.GRAY);
                            } else {
                                mTextView.setTextColor(Color.BLACK);
                            }
                            return mView;
                        }
                    };
                    StateAdapter.setDropDownViewResource(R.layout.spinner_item);
                    spinner.setAdapter(StateAdapter);
                }
                // When the stored StateName matches an entry, the spinner is set to it and that
                // state's districts are requested again.
                if (StateName != null) {
                    for (int i = 0; i <= stateList.size() - 1; i++) {
                        if (StateName.equalsIgnoreCase(stateList.get(i))) {
                            spinner.setSelection(i);
                            GetDistrictList(stateList.get(i));
                        }
                    }
                }
                break;
        }
    }
    private void GetStateList() {
        // The device token comes from saved preferences and is empty when none is stored; the same
        // lookup precedes the district request.
        String deviceToken = Constants_Storage.getSavedPreferences(BookHealthCheckupsActivity.this, "device_token", "");
        if (Constants_Storage.checkNetworkConnection(BookHealthCheckupsActivity.this)) {
            Call<String> call = client.GetStateList(deviceToken);
            new ConnectToRetrofit(retrofitCallBackListenar, this, call, "Hospital/GetStateList", true);
        }

        else {
            Constants_Storage.showToastLong(BookHealthCheckupsActivity.this, "Please check your internet connection.");
        }
    }
    /**
     * stateName is the selected state's name. It is "" when the placeholder is selected.
     */
    private void GetDistrictList(String stateName) {
        // Each call starts a new request and replaces the district adapter when it returns, so
        // repeated state changes each rebuild the list.
        String deviceToken = Constants_Storage.getSavedPreferences(BookHealthCheckupsActivity.this, "device_token", "");
        if (Constants_Storage.checkNetworkConnection(BookHealthCheckupsActivity.this)) {
            Call<String> call = client.GetDistrictList(deviceToken, stateName);
            new ConnectToRetrofit(retrofitCallBackListenar, this, call, "Hospital/GetDistrictList", true);
        }

        else {
            Constants_Storage.showToastLong(BookHealthCheckupsActivity.this, "Please check your internet connection.");
        }
    }
}
