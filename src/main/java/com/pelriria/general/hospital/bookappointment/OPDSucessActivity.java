/*
 * Confirms a finished booking by showing the appointment ID, the doctor name and a combined
 * date-and-time line. All three come from the "jsondata" preference, which the time-slot screen
 * saves just before starting this screen. onCreate binds the views, keeps the back-navigation
 * extra and parses the preference, turning each missing value into "N/A". The on-screen button
 * always returns to the appointment list, while system back picks its target from the stored
 * extra.
 */
package com.pelriria.general.hospital.bookappointment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.general.hospital.find_a_doctor.OurSpecialistsActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class OPDSucessActivity extends AppCompatActivity {
    Button btnBacktohome;
    TextView tvtAppointment, tvtDoctorName, tvtDateTime;
    String doctor = "", doctorIdForBack = "";
    JSONObject jsonObject = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_o_p_d_sucess);
        btnBacktohome = (Button) findViewById(R.id.btnBacktohome);
        tvtDateTime = (TextView) findViewById(R.id.tvtDateTime);
        tvtAppointment = (TextView) findViewById(R.id.tvtAppointment);
        tvtDoctorName = (TextView) findViewById(R.id.tvtDoctorName);

        // This extra is non-empty when the flow started from a specific doctor, and it decides
        // where the system back leads. It is null when the extras do not carry it.
        doctorIdForBack = getIntent().getStringExtra("doctorIdForBack");


        // Unlike system back, this path uses no custom transition and ignores doctorIdForBack.
        btnBacktohome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(OPDSucessActivity.this, AppointmentListActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });
        try {
            // Text that is not a JSON object throws here and leaves all three views with their
            // layout text.
            jsonObject = new JSONObject(Constants_Storage.getSavedPreferences(OPDSucessActivity.this, "jsondata", ""));
            if (jsonObject.length() >= 0) {

                // Both values must be present; if either is empty, the whole line shows "N/A"
                // instead of a partial value.
                if (!jsonObject.optString("date").isEmpty() && !jsonObject.optString("time").isEmpty()) {
                    // The date is read here as year-month-day, the form the time-slot screen
                    // receives and stores. It is shown as day, short month name, " , " and year,
                    // then ", " and the raw time string.
                    SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat updateFormater = new SimpleDateFormat("dd MMM , yyyy");
                    Date dateObj = null;
                    try {
                        dateObj = curFormater.parse(jsonObject.optString("date"));
                        String date = updateFormater.format(dateObj);
                        tvtDateTime.setText(date + ", " + jsonObject.optString("time"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    tvtDateTime.setText("N/A");
                }

                if (!jsonObject.optString("doctorName").isEmpty()) {
                    tvtDoctorName.setText(jsonObject.optString("doctorName"));
                } else {
                    tvtDoctorName.setText("N/A");
                }

                if (!jsonObject.optString("appintmentId").isEmpty()) {
                    tvtAppointment.setText(jsonObject.optString("appintmentId"));
                } else {
                    tvtAppointment.setText("N/A");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The default back handling runs first; the redirect below happens only when the launching
     * intent carried extras.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (getIntent().getExtras() != null) {
            // A non-empty doctor ID leads to the specialists screen; a null or empty one leads to
            // the appointment list.
            if (doctorIdForBack != null && !doctorIdForBack.equals("")) {
                startActivity(new Intent(OPDSucessActivity.this, OurSpecialistsActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                finish();
            } else {
                startActivity(new Intent(OPDSucessActivity.this, AppointmentListActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                finish();
            }
        }
    }
}
