/*
 * Shows a booked appointment's details, reading every value from the JSON text stored under the
 * "jsondata" preference. The time-slot screen writes that preference after a successful booking.
 * onCreate inflates the layout and hands off to getIds, which binds the views, parses the stored
 * JSON once and fills each field, using "N/A" when a key is missing or empty. The appointment date
 * is reformatted twice: once for the summary row and once with a weekday for the confirmation row.
 * The on-screen button and system back both lead to the appointment list and close this screen.
 */
package com.pelriria.general.hospital.bookappointment;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class OPDDetailActivity extends AppCompatActivity {
    TextView tvtPatientName, tvtGender, tvtAge, tvtHospital, tvtDepartment, tvtDate, tvtTime, bookingId, tvtConsulateName, tvttimeCon,tvtDateCon,tvtDateandTime;
    Button btnBacktohome;
    JSONObject jsonObject = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_o_p_d_detail);
        getIds();
    }

    /**
     * Binds every view before the try block, because each branch inside it writes to those views.
     */
    private void getIds() {
        tvtPatientName = (TextView) findViewById(R.id.tvtPatientName);
        tvtGender = (TextView) findViewById(R.id.tvtGender);
        tvtAge = (TextView) findViewById(R.id.tvtAge);
        tvtHospital = (TextView) findViewById(R.id.tvtHospital);
        tvtDepartment = (TextView) findViewById(R.id.tvtDepartment);
        tvtDate = (TextView) findViewById(R.id.tvtDate);
        tvtTime = (TextView) findViewById(R.id.tvtTime);
        bookingId = (TextView) findViewById(R.id.bookingId);
        tvtConsulateName = (TextView) findViewById(R.id.tvtConsulateName);
        tvttimeCon = (TextView) findViewById(R.id.tvttimeCon);
        tvtDateCon = (TextView) findViewById(R.id.tvtDateCon);
        btnBacktohome = (Button) findViewById(R.id.btnBacktohome);

        try {
            // Text that is not a JSON object makes the constructor throw. That skips every setText
            // below and also leaves the back button without a listener.
            jsonObject = new JSONObject(Constants_Storage.getSavedPreferences(OPDDetailActivity.this, "jsondata", ""));
            if (jsonObject.length() >= 0) {
                // optString gives an empty string for a missing key, so one isEmpty check covers
                // both absent and blank values; the same pattern repeats for each field below.
                if (!jsonObject.optString("name").isEmpty()){
                    tvtPatientName.setText(jsonObject.optString("name"));
                }else {
                    tvtPatientName.setText("N/A");
                }
                if (!jsonObject.optString("gender").isEmpty()){
                    tvtGender.setText(jsonObject.optString("gender"));
                }else {
                    tvtGender.setText("N/A");
                }
                if (!jsonObject.optString("age").isEmpty()){
                    tvtAge.setText(jsonObject.optString("age"));
                }else {
                    tvtAge.setText("N/A");
                }
                if (!jsonObject.optString("hospital").isEmpty()){
                    tvtHospital.setText(jsonObject.optString("hospital"));
                }else {
                    tvtHospital.setText("N/A");
                }
                if (!jsonObject.optString("hospital").isEmpty()){
                    tvtHospital.setText(jsonObject.optString("hospital"));
                }else {
                    tvtHospital.setText("N/A");
                }

                if (!jsonObject.optString("deptname").isEmpty()){
                    tvtDepartment.setText(jsonObject.optString("deptname"));
                }else {
                    tvtDepartment.setText("N/A");
                }
                // The stored date is expected as month-day-year with dashes. If it does not parse
                // under that pattern, both date views keep their layout text, because the catch
                // blocks only print the stack trace.
                if (!jsonObject.optString("date").isEmpty()) {
                    SimpleDateFormat curFormater_Para1 = new SimpleDateFormat("MM-dd-yyyy");
                    // Reorders the same date to day-month-year, still joined by dashes, for the
                    // summary row.
                    SimpleDateFormat updateFormater_Para1 = new SimpleDateFormat("dd-MM-yyyy");
                    Date dateObj_Para1 = null;
                    try {
                        dateObj_Para1 = curFormater_Para1.parse(jsonObject.optString("date"));
                        String output_Date_Para1 = updateFormater_Para1.format(dateObj_Para1);
                        tvtDate.setText(output_Date_Para1);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    SimpleDateFormat curFormater_ConDate = new SimpleDateFormat("MM-dd-yyyy");
                    // The confirmation row uses the day, the short month name and the four-digit
                    // year, separated by spaces.
                    SimpleDateFormat updateFormater_ConDate = new SimpleDateFormat("dd MMM yyyy");
                    try {
                        Date dateObj = curFormater_ConDate.parse(jsonObject.optString("date"));
                        // The text reads as the short weekday, then ", " and the date.
                        String day = (String) DateFormat.format("EEE", dateObj);
                        String date =  updateFormater_ConDate.format(dateObj);
                        tvtDateCon.setText(day+", "+date);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }else {
                    tvtDate.setText("N/A");
                    tvtDateCon.setText("N/A");
                }
                // The same raw time string goes into both the summary row and the confirmation
                // row.
                if (!jsonObject.optString("time").isEmpty()){
                    tvtTime.setText(jsonObject.optString("time"));
                    tvttimeCon.setText(jsonObject.optString("time"));
                }else {
                    tvtTime.setText("N/A");
                    tvttimeCon.setText("N/A");
                }

                if (!jsonObject.optString("doctorName").isEmpty()){
                    tvtConsulateName.setText(jsonObject.optString("doctorName"));
                }else {
                    tvtConsulateName.setText("N/A");
                }
                // The key is spelled "appintmentId" to match what the time-slot screen stores;
                // renaming it on one side only would show "N/A" here.
                if (!jsonObject.optString("appintmentId").isEmpty()){
                    bookingId.setText(jsonObject.optString("appintmentId"));
                }else {
                    bookingId.setText("N/A");
                }


                // Registered only when the preference parsed. SINGLE_TOP reuses the list screen if
                // it is already on top of the task, and finish removes this screen.
                btnBacktohome.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(OPDDetailActivity.this, AppointmentListActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                        finish();
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the default back handling first, then opens the appointment list with the same flag and
     * transition as the button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(OPDDetailActivity.this, AppointmentListActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
        finish();
    }
}
