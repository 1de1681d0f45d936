/*
 * Collects a patient's name, gender, birth date, department, doctor and booking date, validates
 * them, and passes them as intent extras to SelectTimeSlotActivity. After the views are wired, the
 * screen requests the department list. Choosing a department then requests either that
 * department's doctors or, for the placeholder entry, all specialists. Each reply reaches
 * RetrofitCallBackListenars under the tag given to ConnectToRetrofit. When opened with extras, the
 * caller fixes the doctor and department, which are shown as text instead of spinners.
 */
package com.pelriria.general.hospital.bookappointment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.pelriria.model.DoctorType;
import com.pelriria.model.SubType;
import com.pelriria.retrofit.API_Config;
import com.pelriria.retrofit.ApiService;
import com.pelriria.retrofit.ConnectToRetrofit;
import com.pelriria.retrofit.RetrofitCallBackListenar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Serves as the click listener for the booking-date field and the Continue button, and as the
 * network callback for all three list requests.
 */
public class BookAppointmentActivity extends AppCompatActivity implements View.OnClickListener, RetrofitCallBackListenar {
    ImageView btn_back, spDepartment_image, spdoctor_image, spagetype_image,btn_backSpacelits;
    EditText tvtName, spAge;
    Spinner spDepartment,spdoctor, spYear;
    TextView tvtselectdate,tvtdocName,tvtdeptName;
    RadioButton radioM, radioF, radioO;
    RadioGroup radioGrp;
    Preferences pref;
    RetrofitCallBackListenar retrofitCallBackListenar;
    ArrayList list = new ArrayList();
    /**
     * Backs the doctor spinner's adapter, so a spinner position indexes straight into this list;
     * entry 0 is the "--select doctor--" placeholder whenever a handler has rebuilt it.
     */
    ArrayList<DoctorType> listDoctor = new ArrayList<>();
    private int myear;
    private int mmonth;
    TextView txtDOB;
    /**
     * Holds the chosen birth date as month-day-year without zero padding, e.g. 3-5-1990; it stays
     * empty until a date is set, which is what the Continue check tests.
     */
    String DateOfBirth = "";
    /**
     * Same birth date as year-month-day, e.g. 1990-3-5; this is the value sent onward under the
     * "age" key.
     */
    String strDOB = "";
    /**
     * Booking date as year-month-day, sent onward under "str_date"; it is cleared together with
     * str_date when a Sunday is picked.
     */
    String strBookingDate = "";
    int currentYear, currentMonth, currentDay;
    DatePickerDialog picker;
    /**
     * Backs the department spinner; entry 0 is the "--all department--" placeholder, added on
     * every successful department reply.
     */
    ArrayList<SubType> departmentlist = new ArrayList<>();
    String str_gender = "";
    /**
     * Department and doctor ids start null and are filled either from the launching intent or from
     * spinner selections.
     */
    String departmentid = null;
    String deptname = "";
    String doctorId = null;
    /**
     * Copy of the doctor id from the launching intent, passed on unchanged to the next screen; it
     * stays empty when the screen is launched without extras.
     */
    String doctorIdForBack = "";
    String str_Name = "", str_age = "", str_AgeType = "", str_hospital = "",
            str_department = "", str_doctor = "", str_date = "";
    ImageView btn_home;
    Date date;
    int days;
    ArrayList listage = new ArrayList();
    ArrayList listyear = new ArrayList();
    Button btnContinue;
    /**
     * Retrofit service shared by the department, doctor and specialist requests.
     */
    ApiService client = API_Config.getApiClient_ByPost();
    String[] countryNames = {};
    int[] flags = {};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before getIds, since every findViewById there reads from it.
        setContentView(R.layout.activity_book_o_p_d);
        getIds();
    }

    private void getIds() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);

        retrofitCallBackListenar = this;
        pref = new Preferences(BookAppointmentActivity.this);
        radioGrp = findViewById(R.id.radioGrp);
        radioM = findViewById(R.id.radioM);
        radioF = findViewById(R.id.radioF);
        radioO = findViewById(R.id.radioO);
        spagetype_image = findViewById(R.id.spagetype_image);
        spDepartment_image = findViewById(R.id.spDepartment_image);
        tvtdocName = findViewById(R.id.tvtdocName);
        tvtdeptName = findViewById(R.id.tvtdeptName);
        spdoctor_image = findViewById(R.id.spdoctor_image);
        spAge = findViewById(R.id.spAge);
        spYear = findViewById(R.id.spYear);
        btn_back = findViewById(R.id.btn_back);
        tvtName = findViewById(R.id.tvtName);
        spDepartment = findViewById(R.id.spDepartment);
        spdoctor = findViewById(R.id.spdoctor);
        tvtselectdate = findViewById(R.id.tvtselectdate);
        btnContinue = findViewById(R.id.btnContinue);
        btn_backSpacelits = findViewById(R.id.btn_backSpacelits);
        Intent intent = getIntent();
        // Any extras mean the screen was opened for one doctor. The ids and names come from the
        // intent, the spinners are hidden, the read-only labels show the names, and the alternate
        // back button replaces the default one.
        if(getIntent().getExtras() != null){
            btn_backSpacelits.setVisibility(View.VISIBLE);
            btn_back.setVisibility(View.GONE);
            doctorId = intent.getStringExtra("DoctorId");
            doctorIdForBack = intent.getStringExtra("DoctorId");
            deptname = intent.getStringExtra("departmentName");
            departmentid = intent.getStringExtra("DeptId");
            str_doctor = intent.getStringExtra("DoctorName");
            tvtdocName.setVisibility(View.VISIBLE);
            tvtdeptName.setVisibility(View.VISIBLE);
            spdoctor.setVisibility(View.GONE);
            spDepartment.setVisibility(View.GONE);
            tvtdeptName.setText(deptname);
            tvtdocName.setText(str_doctor);
        }
        btnContinue.setOnClickListener(this);
        // Returns to the specialists list; this button is only made visible in the
        // doctor-preselected mode.
        btn_backSpacelits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent backSpe = new Intent(BookAppointmentActivity.this, OurSpecialistsActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(backSpe);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                finish();
            }
        });

        // Default back button, returning to the appointment list.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent home = new Intent(BookAppointmentActivity.this, AppointmentListActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(home);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                finish();
            }
        });

        // Hides the soft keyboard, for example one left open by the name field, once the tap
        // lifts. Returning false lets the spinner still handle the touch and open its dropdown.
        spDepartment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Constants_Storage.hideSoftKeyboardNew(BookAppointmentActivity.this);
                }
                return false;
            }
        });
        // The arrow image opens the department dropdown by forwarding a click to the spinner.
        spDepartment_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spDepartment.performClick();
            }
        });

        // Same keyboard handling as the department spinner, for the doctor spinner.
        spdoctor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Constants_Storage.hideSoftKeyboardNew(BookAppointmentActivity.this);
                }
                return false;
            }
        });
        spdoctor_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spdoctor.performClick();
            }
        });

        listyear.add(" Days");
        listyear.add(" Months");
        listyear.add(" Years");
        // The age-type arrow opens spYear's dropdown the same way.
        spagetype_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spYear.performClick();
            }
        });

        // Taps on the booking-date field go to onClick, which opens date_dialogbox.
        tvtselectdate.setOnClickListener(this);


        btn_home = findViewById(R.id.btn_home);
        // Jumps to the home screen and finishes this one, discarding any entered data.
        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent home = new Intent(BookAppointmentActivity.this, NewHomeScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(home);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                finish();
            }
        });

        // Stores the label text of the newly checked button. str_gender stays empty until a choice
        // is made, and Continue rejects that.
        radioGrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = radioGrp.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) findViewById(checkedId);
                str_gender = radioButton.getText().toString();
            }
        });

        // Runs for the selection applied after the department adapter is set, as well as on user
        // choice. The placeholder resets the doctor list to its own placeholder and the
        // all-specialists reply is appended after it. A real department requests only its doctors,
        // and their reply rebuilds the list.
        spDepartment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                deptname = departmentlist.get(position).getName();
                departmentid = departmentlist.get(position).getId();
                if(deptname.equals("--all department--")){
                    listDoctor.clear();
                    DoctorType doctorTypes = new DoctorType();
                    doctorTypes.setName("--select doctor--");
                    listDoctor.add(doctorTypes);
                    ArrayAdapter arrayAdapter = new ArrayAdapter(BookAppointmentActivity.this, R.layout.custom_spineer_layout, listDoctor);
                    arrayAdapter.setDropDownViewResource(R.layout.custom_spineer_layout);
                    spdoctor.setAdapter(arrayAdapter);
                    getOurourSpecialists();
                }else {
                    getDoctorData();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Position i indexes listDoctor, the list the current adapter was built from. The
        // placeholder entry never had setId called on it.
        spdoctor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                str_doctor = listDoctor.get(i).getName();
                doctorId = listDoctor.get(i).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        txtDOB = findViewById(R.id.txtDOB);
        // Opens a birth-date picker seeded with today's date, stored in the current* fields.
        txtDOB.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                currentYear = c.get(Calendar.YEAR);
                currentMonth = c.get(Calendar.MONTH);
                currentDay = c.get(Calendar.DAY_OF_MONTH);

                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(BookAppointmentActivity.this,
                        android.R.style.Theme_Holo_Dialog,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Worked example: picking 5 March 1990 gives monthOfYear 2, so
                                // DateOfBirth is "3-5-1990". Parsing that with MM-dd-yyyy then
                                // displays "05 Mar, 1990".
                                DateOfBirth = (monthOfYear + 1) + "-" + dayOfMonth + "-" + year;
                                try {
                                    SimpleDateFormat dateFormate = new SimpleDateFormat("MM-dd-yyyy");
                                    SimpleDateFormat form2 = new SimpleDateFormat("dd MMM, yyyy");
                                    final Date DOB = dateFormate.parse(DateOfBirth);
                                    txtDOB.setText(form2.format(DOB));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // strDOB is filled even if parsing failed above, because it is
                                // built straight from the picker's numbers.
                                strDOB = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                            }
                        }, currentYear, currentMonth, currentDay);

                // Future dates are blocked, since this is a birth date.
                dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
                dpd.show();

            }
        });
        // Starts the chain: the department reply fills the spinner, and the spinner's selection
        // then triggers the doctor request.
        getOurDepartment();

    }

    /**
     * Requests all specialists. The "ourSpecialists" reply appends to listDoctor without clearing
     * it, so the caller resets the list first.
     */
    private void getOurourSpecialists() {
        if (Constants_Storage.checkNetworkConnection(BookAppointmentActivity.this)) {
            Call<String> call = client.ourSpecialists(pref.get("Mobile"), "CH01");
            new ConnectToRetrofit(retrofitCallBackListenar, BookAppointmentActivity.this, call, "ourSpecialists", true);
        } else {
            Constants_Storage.showToastLong(BookAppointmentActivity.this, "Please check your internet connection.");
        }
    }

    /**
     * Sends the current departmentid, so it must be set before this call, as the department
     * listener does.
     */
    private void getDoctorData() {
        if (Constants_Storage.checkNetworkConnection(BookAppointmentActivity.this)) {
            Call<String> call = client.ourDoctor(pref.get("Mobile"), "CH01", departmentid);
            new ConnectToRetrofit(retrofitCallBackListenar, BookAppointmentActivity.this, call, "doctorListByDepartmentId", true);
        } else {
            Constants_Storage.showToastLong(BookAppointmentActivity.this, "Please check your internet connection.");
        }
    }

    /**
     * Without a network connection, only a toast is shown and the department spinner gets no
     * adapter.
     */
    private void getOurDepartment() {
        if (Constants_Storage.checkNetworkConnection(BookAppointmentActivity.this)) {
            Call<String> call = client.ourDepartment(pref.get("Mobile"), "CH01");
            new ConnectToRetrofit(retrofitCallBackListenar, BookAppointmentActivity.this, call, "ourDepartment", true);
        } else {
            Constants_Storage.showToastLong(BookAppointmentActivity.this, "Please check your internet connection.");
        }
    }

    /**
     * Parses the reply and dispatches on the tag given to ConnectToRetrofit. Each case needs
     * Status "1" and a dataSet.Table array; if dataSet or Table is missing, getJSONObject or
     * getJSONArray throws JSONException out of this method. Any other Status shows the server's
     * Message.
     */
    @Override
    public void RetrofitCallBackListenars(String getData, String getfrom) throws JSONException {
        JSONObject getDatas = new JSONObject(getData);
        JSONObject data;

        Log.w("myApp", String.valueOf(getDatas));
        switch (getfrom) {
            case "ourSpecialists":
                if (getDatas.optString("Status").equals("1")) {
                    data = getDatas.getJSONObject("dataSet");
                    JSONArray jsonArray = data.getJSONArray("Table");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        DoctorType doctorType = new DoctorType();
                        // Names and ids are trimmed here, unlike in the department-filtered doctor
                        // list.
                        String doctor = jsonArray.getJSONObject(i).optString("Doctor_Name").trim();
                        String docId = jsonArray.getJSONObject(i).optString("DoctorId").trim();
                        doctorType.setName(doctor);
                        doctorType.setId(docId);
                        listDoctor.add(doctorType);
                    }
                    // A new adapter over the same listDoctor shows the placeholder followed by
                    // every specialist.
                    ArrayAdapter arrayAdapter = new ArrayAdapter(BookAppointmentActivity.this, R.layout.custom_spineer_layout, listDoctor);
                    arrayAdapter.setDropDownViewResource(R.layout.custom_spineer_layout);
                    spdoctor.setAdapter(arrayAdapter);

                } else {
                    Toast.makeText(BookAppointmentActivity.this, getDatas.optString("Message"), Toast.LENGTH_SHORT).show();
                }
                break;
            case "doctorListByDepartmentId":
                if (getDatas.optString("Status").equals("1")) {
                    data = getDatas.getJSONObject("dataSet");
                    JSONArray jsonArray = data.getJSONArray("Table");
                    // Rebuilding from scratch with the placeholder first keeps spinner position 0
                    // as the "no doctor" choice.
                    listDoctor.clear();
                    DoctorType doctorTypes = new DoctorType();
                    doctorTypes.setName("--select doctor--");
                    listDoctor.add(doctorTypes);
                    // An empty table still gets a fresh adapter, so the spinner shows only the
                    // placeholder instead of the previous department's doctors.
                    if (jsonArray.length() != 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String doctorId = jsonArray.getJSONObject(i).optString("DoctorId");
                            String doctorName = jsonArray.getJSONObject(i).optString("Doctor_Name");
                            DoctorType doctorType = new DoctorType();
                            doctorType.setName(doctorName);
                            doctorType.setId(doctorId);
                            listDoctor.add(doctorType);
                        }
                        ArrayAdapter arrayAdapter = new ArrayAdapter(BookAppointmentActivity.this, R.layout.custom_spineer_layout, listDoctor);
                        arrayAdapter.setDropDownViewResource(R.layout.custom_spineer_layout);
                        spdoctor.setAdapter(arrayAdapter);
                        // Moves the spinner back to the placeholder, so a doctor from an earlier
                        // department is not left selected.
                        spdoctor.setSelection(0);
                    } else {

                        ArrayAdapter arrayAdapter = new ArrayAdapter(BookAppointmentActivity.this, R.layout.custom_spineer_layout, listDoctor);
                        arrayAdapter.setDropDownViewResource(R.layout.custom_spineer_layout);
                        spdoctor.setAdapter(arrayAdapter);
                    }
                } else {
                    Toast.makeText(BookAppointmentActivity.this, getDatas.optString("Message"), Toast.LENGTH_SHORT).show();
                }
                break;
            case "ourDepartment":
                if (getDatas.optString("Status").equals("1")) {
                    data = getDatas.getJSONObject("dataSet");
                    JSONArray jsonArray = data.getJSONArray("Table");
                    // Rebuilt each time with the placeholder at index 0, so department positions
                    // match the adapter.
                    departmentlist.clear();
                    SubType subTypes = new SubType();
                    subTypes.setName("--all department--");
                    departmentlist.add(subTypes);
                    // With an empty table the list is refilled but no adapter is set, so the
                    // spinner keeps whatever it showed before.
                    if (jsonArray.length() != 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String departmentId = jsonArray.getJSONObject(i).optString("DeptId");
                            String departmentName = jsonArray.getJSONObject(i).optString("dept_name").trim();
                            SubType subType1 = new SubType();
                            subType1.setName(departmentName);
                            subType1.setId(departmentId);
                            departmentlist.add(subType1);
                        }
                        ArrayAdapter arrayAdapter = new ArrayAdapter(BookAppointmentActivity.this, R.layout.custom_spineer_layout, departmentlist);
                        arrayAdapter.setDropDownViewResource(R.layout.custom_spineer_layout);
                        spDepartment.setAdapter(arrayAdapter);
                        // Selecting the placeholder reaches the department listener, which then
                        // loads all specialists.
                        spDepartment.setSelection(0);
                    }
                } else {
                    Toast.makeText(BookAppointmentActivity.this, getDatas.optString("Message"), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @SuppressLint({"NonConstantResourceId", "SetTextI18n"})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvtselectdate:
                date_dialogbox();
                break;
            case R.id.btnContinue:
                // Checks run in order and stop at the first failure with a toast, so one message
                // shows per tap. str_hospital is set to a fixed name just before its check.
                str_Name = tvtName.getText().toString().trim();
                str_hospital = "Riverside Clinic";
                if (str_Name.isEmpty()) {
                    tvtName.requestFocus();
                    Toast.makeText(BookAppointmentActivity.this, "Please Enter Patient Name.", Toast.LENGTH_SHORT).show();
                } else if (str_gender.isEmpty()) {
                    Toast.makeText(BookAppointmentActivity.this, "Please Select Gender.", Toast.LENGTH_SHORT).show();

                } else if (TextUtils.isEmpty(DateOfBirth)) {
                    txtDOB.requestFocus();
                    Toast.makeText(BookAppointmentActivity.this, "Please Select DOB.", Toast.LENGTH_SHORT).show();

                } else if (str_hospital.isEmpty()) {
                    Toast.makeText(BookAppointmentActivity.this, "Please Enter Hospital Name.", Toast.LENGTH_SHORT).show();

                } else if (deptname.equals("--all department--")) {
                    Toast.makeText(BookAppointmentActivity.this, "Please Select  Department Name.", Toast.LENGTH_SHORT).show();

                } else if (doctorId == null || str_doctor.equals("-Select Doctor-")) {
                    Toast.makeText(BookAppointmentActivity.this, "Please Select Doctor.", Toast.LENGTH_SHORT).show();

                } else if (str_date.isEmpty()) {
                    Toast.makeText(BookAppointmentActivity.this, "Please Select Booking Date.", Toast.LENGTH_SHORT).show();
                } else {

                    // The date sent is strBookingDate, e.g. "2024-3-7", while str_date
                    // ("3-7-2024") serves only the empty check and the log. This screen stays open
                    // underneath the next one.
                    Intent AppointmentDetails = new Intent(BookAppointmentActivity.this, SelectTimeSlotActivity.class);
                    AppointmentDetails.putExtra("Name", str_Name);
                    AppointmentDetails.putExtra("gender", str_gender);
                    AppointmentDetails.putExtra("age", strDOB);
                    AppointmentDetails.putExtra("hospital", str_hospital);
                    AppointmentDetails.putExtra("departmentid", departmentid);
                    AppointmentDetails.putExtra("deptname", deptname);
                    AppointmentDetails.putExtra("doctorId", doctorId);
                    AppointmentDetails.putExtra("doctorIdForBack", doctorIdForBack);
                    AppointmentDetails.putExtra("doctorName", str_doctor);
                    AppointmentDetails.putExtra("str_date", strBookingDate);
                    Log.e("DATE", "----->" + str_date);
                    AppointmentDetails.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(AppointmentDetails);
                }

                break;
        }
    }

    /**
     * Opens a booking-date picker that starts on today and allows dates from now up to about four
     * weeks ahead, then rejects Sundays after they are chosen.
     */
    private void date_dialogbox() {
        int day = 0;
        int month = 0;
        int year = 0;
        final Calendar cldr = Calendar.getInstance();
        day = cldr.get(Calendar.DATE);
        month = cldr.get(Calendar.MONTH);
        year = cldr.get(Calendar.YEAR);
        picker = new DatePickerDialog(BookAppointmentActivity.this, new DatePickerDialog.OnDateSetListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                try {
                    // Worked example: picking 7 March 2024 gives selectedMonth 2, so str_date is
                    // "3-7-2024" and strBookingDate is "2024-3-7".
                    str_date = (selectedMonth + 1) + "-" + selectedDay + "-" + selectedYear;
                    strBookingDate = selectedYear + "-" + (selectedMonth + 1) + "-" + selectedDay;
                    Log.e("DATE", "----->1: " + str_date);
                    // The day name is formatted with an English locale so the "Sunday" comparison
                    // does not depend on the device language.
                    String dayName = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new SimpleDateFormat("MM-dd-yyyy").parse(str_date));
                    SimpleDateFormat dateFormate = new SimpleDateFormat("MM-dd-yyyy");
                    SimpleDateFormat StringDate = new SimpleDateFormat("dd MMM, yyyy");
                    date = dateFormate.parse(str_date);  //Now date variable has the date

                    if (dayName.equalsIgnoreCase("Sunday")) {
                        // Sundays cannot be booked, so the rejected date is not kept
                        str_date = "";
                        strBookingDate = "";
                        tvtselectdate.setText("");
                        Toast.makeText(BookAppointmentActivity.this, "This Day is not available for appointment please select other day.", Toast.LENGTH_LONG).show();
                    } else {
                        // Shows the accepted date as, e.g., "07 Mar, 2024"; a parse failure leaves
                        // the field unchanged while the two strings keep the new date.
                        tvtselectdate.setText(StringDate.format(date));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, year, month, day);

        // The latest bookable date depends on the length of the current month
        GregorianCalendar gcCurrent = new GregorianCalendar(cldr.get(Calendar.YEAR), cldr.get(Calendar.MONTH), cldr.get(Calendar.DAY_OF_MONTH));
        // cldr is only advanced after its fields have seeded the dialog, so the picker still opens
        // on today. For example, on 10 January (a 31-day month) the limit is 29 days later, 8
        // February. A 30-day month allows 28 days ahead and a 28-day February allows 29. A 29-day
        // month matches no branch, so only the minimum below applies.
        int totalDays = gcCurrent.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (totalDays == 31) {
            cldr.add(Calendar.DATE, 29);
            long maxDate = cldr.getTimeInMillis();
            picker.getDatePicker().setMaxDate(maxDate);
        } else if (totalDays == 30) {
            cldr.add(Calendar.DATE, 28);
            long maxDate = cldr.getTimeInMillis();
            picker.getDatePicker().setMaxDate(maxDate);
        } else if (totalDays == 28) {
            cldr.add(Calendar.DATE, 29);
            long maxDate = cldr.getTimeInMillis();
            picker.getDatePicker().setMaxDate(maxDate);
        }
        // Past dates are blocked, including earlier times today.
        picker.getDatePicker().setMinDate(System.currentTimeMillis());
        picker.show();


    }

    @Override
    public void onBackPressed() {
        // After the default back handling, this mirrors the two back buttons: extras lead to the
        // specialists list, otherwise to the appointment list, each opened single-top with this
        // screen finished.
        super.onBackPressed();
        if(getIntent().getExtras() != null) {
            Intent back = new Intent(BookAppointmentActivity.this, OurSpecialistsActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(back);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
            finish();
        }else {
            Intent back = new Intent(BookAppointmentActivity.this, AppointmentListActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(back);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
            finish();
        }
    }

}
