/*
 * Shows the signed-in patient's online consultations in three lists: upcoming, previous and paid.
 * Each time the activity resumes it asks the server for all three through one request keyed by the
 * stored mobile number. The reply comes back through the activity's own callback, which refills
 * three shared lists and gives each list a fresh adapter. The three inner adapters bind rows, show
 * "N/A" when a field is empty, and reformat dates. They open the booking detail screen after
 * saving the chosen appointment id, and the paid adapter can also open a prescription file.
 */
package com.pelriria.general.hospital.bookonline_consulation;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelriria.Common.Preferences;
import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.general.HospitalHomeActivity;
import com.pelriria.general.NewHomeScreenActivity;
import com.pelriria.model.PaidConsulation;
import com.pelriria.model.PatientType;
import com.pelriria.model.PreviousConsulation;
import com.pelriria.model.UpcomingConsultation;
import com.pelriria.retrofit.API_Config;
import com.pelriria.retrofit.ApiService;
import com.pelriria.retrofit.ConnectToRetrofit;
import com.pelriria.retrofit.RetrofitCallBackListenar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Acts as its own network callback, so the "appointmentData" reply lands in
 * RetrofitCallBackListenars below. The adapters are non-static inner classes, so their click
 * handlers can reach this activity's startActivity and its str_appointment_id field.
 */
public class OnlineConsultationListActivity extends AppCompatActivity implements View.OnClickListener, RetrofitCallBackListenar {
    /**
     * One RecyclerView for each section: previous comes from "Table", upcoming from "Table1" and
     * paid from "Table2".
     */
    RecyclerView rycPreviousConsultation,rycUpcomingConsultation,rycpaidConsultation;;
    /**
     * For each section, the lyt* layout is the whole block that is shown or hidden, and
     * norecordfound_* is its empty-state view. The code below sets every norecordfound_* view to
     * GONE.
     */
    LinearLayout norecordfound_previous,norecordfound_upcoming,lytPrevious,lytUpcoming,lytUnpaid,norecordfound_paid;;
    /**
     * Holds this activity and is passed to ConnectToRetrofit as the receiver of the reply.
     */
    RetrofitCallBackListenar retrofitCallBackListenar;
    /**
     * Built once when the field is initialised, before onCreate, and reused for every reload.
     */
    ApiService client = API_Config.getApiClient_ByPost();
    JSONObject jsonObject = new JSONObject();
    GridLayoutManager linearLayoutManager;
    ImageView btn_back,btn_home,sp_image;
    /**
     * These three lists are created once in getIds and then cleared and refilled in place. Each
     * adapter keeps a reference to one of them rather than a copy.
     */
    List<PreviousConsulation> PreviousConsulation;
    List<UpcomingConsultation> UpcomingConsultations;
    List<PaidConsulation> PaidConsultaion;

    Button btn_book;
    /**
     * Of these fields, only str_appointment_id is written in the code shown: the previous and paid
     * adapters set it just before they open the detail screen.
     */
    String amount = "", status = "", txnid = "", paymentId = "", key = "",str_appointment_id="";
    PreviousConsultationAdapter  previousConsultationAdapter;
    UpcomingConsultationAdapter upcomingConsultationAdapter;
    PaidConsultationAdapter paidConsultationAdapter;
    Preferences pref;
    PatientType patientType;

    String doctorid="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment);
        getIds();
    }

    /**
     * Must run before any reply arrives, because the callback clears the lists and writes to the
     * views created here.
     */
    private void getIds() {
        pref=new Preferences(this);
        PreviousConsulation = new ArrayList<>();
        UpcomingConsultations = new ArrayList<>();
        PaidConsultaion = new ArrayList<>();
        retrofitCallBackListenar = this;
        rycPreviousConsultation = findViewById(R.id.rycPreviousConsultation);
        lytPrevious = findViewById(R.id.lytPrevious);
        lytUpcoming = findViewById(R.id.lytUpcoming);
        lytUnpaid = findViewById(R.id.lytUnpaid);

        sp_image = findViewById(R.id.sp_image);
        rycUpcomingConsultation = findViewById(R.id.rycUpcomingConsultation);
        btn_back = findViewById(R.id.btn_back);
        btn_book = findViewById(R.id.btn_book);
        norecordfound_previous = findViewById(R.id.norecordfound_previous);
        norecordfound_upcoming = findViewById(R.id.norecordfound_upcoming);
        rycpaidConsultation = findViewById(R.id.rycpaidConsultation);
        norecordfound_paid = findViewById(R.id.norecordfound_paid);

        // Each RecyclerView gets its own single-column GridLayoutManager, because one
        // LayoutManager can be attached to only one RecyclerView. After this method the field
        // points at the manager of the paid list.
        linearLayoutManager = new GridLayoutManager(this, 1);
        rycPreviousConsultation.setLayoutManager(linearLayoutManager);
        rycPreviousConsultation.setItemAnimator(new DefaultItemAnimator());

        linearLayoutManager = new GridLayoutManager(this, 1);
        rycUpcomingConsultation.setLayoutManager(linearLayoutManager);
        rycUpcomingConsultation.setItemAnimator(new DefaultItemAnimator());

        linearLayoutManager = new GridLayoutManager(this, 1);
        rycpaidConsultation.setLayoutManager(linearLayoutManager);
        rycpaidConsultation.setItemAnimator(new DefaultItemAnimator());
        btn_book.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        btn_home=findViewById(R.id.btn_home);
        // The home icon opens the new home screen with a slide animation and closes this list.
        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OnlineConsultationListActivity.this, NewHomeScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                finish();
            }
        });

        // Resets a static field on the detail activity to an empty string every time this screen
        // is created.
        OnlineConsultationBookingDetailActivity.acivity="";
    }
    @Override
    protected void onResume() {
        // The reload runs on every resume, so the lists show the current state after the user
        // returns from the detail or booking screens.
        super.onResume();
        getAppointmentdata();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {



            case R.id.btn_book:
                startActivity(new Intent(OnlineConsultationListActivity.this, BookOnlineConsultationActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
                break;
            case R.id.btn_back:
                startActivity(new Intent(OnlineConsultationListActivity.this, HospitalHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(OnlineConsultationListActivity.this, HospitalHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
        finish();
    }


    /**
     * Makes no request when there is no network and only shows a toast, so the lists keep whatever
     * they showed before.
     */
    private void getAppointmentdata() {
        if (Constants_Storage.checkNetworkConnection(this)) {
            Call<String> getCall;
            // Sends the "Mobile" value saved in Preferences together with the fixed second
            // argument shown here.
            getCall = client.appointmentData(pref.get("Mobile"),"CH01");
            // The tag "appointmentData" is the requestID that the callback switches on, and it
            // must match the case label below.
            new ConnectToRetrofit(retrofitCallBackListenar, this, getCall, "appointmentData", true);
        } else {
            Constants_Storage.showToastLong(this, "Please check your internet connection.");
        }
    }

    @Override
    public void RetrofitCallBackListenars(String response, String requestID) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        Log.w("myApp", String.valueOf(jsonObject));
        switch (requestID) {


            case "appointmentData":
                // All three lists are emptied before Status is checked. A response whose Status is
                // not "1" therefore leaves them empty, and no adapter is rebuilt in that case, so
                // the adapters of an earlier load, which wrap these lists, are detached here.
                PreviousConsulation.clear();
                PaidConsultaion.clear();
                UpcomingConsultations.clear();
                rycPreviousConsultation.setAdapter(null);
                rycpaidConsultation.setAdapter(null);
                rycUpcomingConsultation.setAdapter(null);
                // Only Status "1" is handled as data. On that path, getJSONObject and getJSONArray
                // throw JSONException if "dataSet" or any of "Table1", "Table" or "Table2" is
                // missing, which stops the later sections from being filled.
                if (jsonObject.optString("Status").equals("1")) {
                    JSONObject jsonObject1=jsonObject.getJSONObject("dataSet");
                    JSONArray jsonArray = jsonObject1.getJSONArray("Table1");
                    // An empty array hides the whole section, including its no-record view. When
                    // rows exist, the no-record view is also set to GONE.
                    if (jsonArray.length() == 0) {
                        lytUpcoming.setVisibility(View.GONE);
                        norecordfound_upcoming.setVisibility(View.GONE);
                        rycUpcomingConsultation.setVisibility(View.GONE);
                    } else {
                        lytUpcoming.setVisibility(View.VISIBLE);
                        norecordfound_upcoming.setVisibility(View.GONE);
                        rycUpcomingConsultation.setVisibility(View.VISIBLE);
                        // Every field is read with optString, so a missing key becomes "" and a
                        // JSON null becomes the text "null". The adapters test for both of these.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String AppointmentType = jsonArray.getJSONObject(i).optString("AppointmentType");
                            String AppointmentId = jsonArray.getJSONObject(i).optString("AppointmentId");
                            String booking_date = jsonArray.getJSONObject(i).optString("booking_date");
                            String DoctorName = jsonArray.getJSONObject(i).optString("DoctorName");
                            String patient_name = jsonArray.getJSONObject(i).optString("patient_name");
                            String app_date = jsonArray.getJSONObject(i).optString("app_date");
                            String Appstatus = jsonArray.getJSONObject(i).optString("Appstatus");
                            String Specialisation = jsonArray.getJSONObject(i).optString("Specialisation");


                            UpcomingConsultations.add(new UpcomingConsultation(patient_name,AppointmentType,AppointmentId,booking_date,DoctorName,app_date,
                                    Appstatus ,Specialisation));
                        }
                        // The upcoming adapter gets the application context. Its click handlers
                        // still launch screens through this activity's startActivity, so only the
                        // Intent is built from that context.
                        upcomingConsultationAdapter = new UpcomingConsultationAdapter (getApplicationContext(), UpcomingConsultations);
                        rycUpcomingConsultation.setAdapter(upcomingConsultationAdapter);
                    }

                    // "Table" feeds the previous list. Its rows also carry doctor_fee and
                    // PrescriptionPath, which the upcoming rows do not have.
                    JSONArray jsonArray2 = jsonObject1.getJSONArray("Table");
                    if (jsonArray2.length() == 0) {
                        lytPrevious.setVisibility(View.GONE);
                        norecordfound_previous.setVisibility(View.GONE);
                        rycPreviousConsultation.setVisibility(View.GONE);
                    } else {
                        lytPrevious.setVisibility(View.VISIBLE);
                        norecordfound_previous.setVisibility(View.GONE);
                        rycPreviousConsultation.setVisibility(View.VISIBLE);

                        for (int i = 0; i < jsonArray2.length(); i++) {
                            String AppointmentType = jsonArray2.getJSONObject(i).optString("AppointmentType");
                            String AppointmentId = jsonArray2.getJSONObject(i).optString("AppointmentId");
                            String patient_name = jsonArray2.getJSONObject(i).optString("patient_name");
                            String booking_date = jsonArray2.getJSONObject(i).optString("booking_date");
                            String DoctorName = jsonArray2.getJSONObject(i).optString("DoctorName");
                            String app_date = jsonArray2.getJSONObject(i).optString("app_date");
                            String Appstatus = jsonArray2.getJSONObject(i).optString("Appstatus");
                            String doctor_fee = jsonArray2.getJSONObject(i).optString("doctor_fee");
                            String Specialisation = jsonArray2.getJSONObject(i).optString("Specialisation");
                            String PrescriptionPath = jsonArray2.getJSONObject(i).optString("PrescriptionPath");


                            PreviousConsulation.add(new PreviousConsulation(patient_name,AppointmentType,AppointmentId,booking_date,DoctorName,app_date,
                                    Appstatus ,Specialisation,doctor_fee, PrescriptionPath));
                        }
                        // A new adapter is created on every load around the same list instance
                        // that was just refilled.
                        previousConsultationAdapter = new PreviousConsultationAdapter (getApplicationContext(), PreviousConsulation);
                        rycPreviousConsultation.setAdapter(previousConsultationAdapter);
                    }


                    // "Table2" feeds the paid list, shown inside the lytUnpaid block. Its rows
                    // have the same fields as the previous rows.
                    JSONArray jsonArray3 = jsonObject1.getJSONArray("Table2");
                    if (jsonArray3.length() == 0) {
                        norecordfound_paid.setVisibility(View.GONE);
                        rycpaidConsultation.setVisibility(View.GONE);
                        lytUnpaid.setVisibility(View.GONE);
                    } else {
                        lytUnpaid.setVisibility(View.VISIBLE);
                        norecordfound_paid.setVisibility(View.GONE);
                        rycpaidConsultation.setVisibility(View.VISIBLE);

                        for (int i = 0; i < jsonArray3.length(); i++) {
                            String AppointmentType = jsonArray3.getJSONObject(i).optString("AppointmentType");
                            String AppointmentId = jsonArray3.getJSONObject(i).optString("AppointmentId");
                            String patient_name = jsonArray3.getJSONObject(i).optString("patient_name");
                            String booking_date = jsonArray3.getJSONObject(i).optString("booking_date");
                            String DoctorName = jsonArray3.getJSONObject(i).optString("DoctorName");
                            String app_date = jsonArray3.getJSONObject(i).optString("app_date");
                            String Appstatus = jsonArray3.getJSONObject(i).optString("Appstatus");
                            String doctor_fee = jsonArray3.getJSONObject(i).optString("doctor_fee");
                            String Specialisation = jsonArray3.getJSONObject(i).optString("Specialisation");
                            String PrescriptionPath = jsonArray3.getJSONObject(i).optString("PrescriptionPath");


                            PaidConsultaion.add(new PaidConsulation (patient_name,AppointmentType,AppointmentId,booking_date,DoctorName,app_date,
                                    Appstatus ,Specialisation,doctor_fee, PrescriptionPath));
                        }
                        // This adapter gets the activity itself as its context. Its prescription
                        // handler calls context.startActivity directly, which an activity context
                        // can do without a new-task flag.
                        paidConsultationAdapter = new PaidConsultationAdapter(this, PaidConsultaion);
                        rycpaidConsultation.setAdapter(paidConsultationAdapter);
                    }
                } else {
                    // Shows the server's "Message" text. The lists stay cleared and their adapters
                    // stay detached.
                    Toast.makeText(this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                }

                break;

        }
    }

    /**
     * Binds previous consultations from the single_row_previousconsultation layout. A row tap or a
     * status tap opens the detail screen with the "Previous_Consultation" marker.
     */
    public class PreviousConsultationAdapter extends RecyclerView.Adapter<PreviousConsultationAdapter.MyViewHolder> {
        private List<PreviousConsulation> mList;
        Context context;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            /**
             * Of these views, only iv_videoThumbnail is not looked up in the constructor, so it
             * stays null.
             */
            ImageView iv_videoThumbnail;
            TextView tvt_dectorname, tvt_requestDate,tvt_status,tvt_date,patient_name, tvt_previousView;

            public MyViewHolder (View view) {
                super(view);
                tvt_dectorname = view.findViewById(R.id.tvt_dectorname);
                tvt_date = view.findViewById(R.id.tvt_date);
                tvt_status = view.findViewById(R.id.tvt_status);

                patient_name = view.findViewById(R.id.patient_name);
                tvt_requestDate = view.findViewById(R.id.tvt_requestDate);
                tvt_previousView = view.findViewById(R.id.tvt_previousView);
            }
        }


        public PreviousConsultationAdapter(Context context, List<PreviousConsulation> mList) {
            this.mList = mList;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the parent but attachToRoot false, so RecyclerView can add the row
            // itself with the parent's layout params.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.single_row_previousconsultation, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder( MyViewHolder holder, int position) {
            // Each field falls back to "N/A" when empty. The values are never null, because they
            // all come from optString.
            final PreviousConsulation object = mList.get(position);

            if (!object.getDoctorName().isEmpty()) {
                holder.tvt_dectorname.setText(object.getDoctorName());
            } else {
                holder.tvt_dectorname.setText("N/A");
            }

                // app_date must be in the form dd-MM-yyyy h:mm a with an AM/PM marker. It is shown
                // with the month abbreviated and a comma after it, as dd MMM, yyyy h:mm a. Both
                // patterns use the default locale. If parsing fails, the exception is only printed
                // and tvt_date is not set for this bind.
                if (!object.getApp_date().equalsIgnoreCase("null") && !object.getApp_date().isEmpty()) {
                    String createdtime = object.getApp_date();
                    SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy h:mm a");
                    SimpleDateFormat format2 = new SimpleDateFormat("dd MMM, yyyy h:mm a");
                    Date myDate = null;
                    try {
                        myDate = format1.parse(createdtime);
                        String finalDate = format2.format(myDate);
                        holder.tvt_date.setText(finalDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    holder.tvt_date.setText("N/A");
                }



                // Unlike app_date, the text "null" is not filtered out here. It reaches the
                // parser, throws ParseException, and is caught, so tvt_requestDate is not set.
                if (!object.getBooking_date().isEmpty()) {
                    String createdtime1 = object.getBooking_date();
                    SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy h:mm a");
                    SimpleDateFormat format2 = new SimpleDateFormat("dd MMM, yyyy h:mm a");
                    Date myDate1 = null;
                    try {
                        myDate1 = format1.parse(createdtime1);
                        String finalDate1 = format2.format(myDate1);
                        holder.tvt_requestDate.setText(finalDate1);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    holder.tvt_requestDate.setText("N/A");
                }




            // "Confirmed" shows a "Make payment" label on the pay background, and "Pending" shows
            // "Details". Any other status, compared without regard to case, changes nothing in
            // this block.
            if (object.getAppstatus().equalsIgnoreCase("Confirmed")) {
                holder.tvt_status.setText("Make payment");
                holder.tvt_status.setVisibility(View.VISIBLE);
                holder.tvt_previousView.setVisibility(View.GONE);
                holder.tvt_status.setBackgroundResource(R.drawable.pay_button);

            } else if (object.getAppstatus().equalsIgnoreCase("Pending")){
                holder.tvt_status.setText("Details");
                holder.tvt_previousView.setVisibility(View.GONE);
                holder.tvt_status.setVisibility(View.VISIBLE);
                holder.tvt_status.setBackgroundResource(R.drawable.select_time);
            }


            // The status tap and the row tap do the same thing. They store the id both in the
            // activity field and in the "AppointmentId" preference, then start the detail screen
            // with the "Previous_Consultation" marker.
            holder.tvt_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    str_appointment_id = object.getAppointmentId();
                    Constants_Storage.savePreferences(context, "AppointmentId", str_appointment_id);
                    Intent intent = new Intent(OnlineConsultationListActivity.this, OnlineConsultationBookingDetailActivity.class);
                    intent.putExtra("activity", "Previous_Consultation");
                    startActivity(intent);
                }
            });



            // The patient name is shown when Appstatus is non-empty and is otherwise replaced by
            // "N/A". The name's own value is not checked.
            if (!object.getAppstatus().isEmpty()) {
                holder.patient_name.setText(object.getPatient_name());
            } else {
                holder.patient_name.setText("N/A");
            }
            // Hides the prescription view for every previous row, whatever the status branch above
            // did with it.
            holder.tvt_previousView.setVisibility(View.GONE);


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    str_appointment_id = object.getAppointmentId();
                    Constants_Storage.savePreferences(context, "AppointmentId", str_appointment_id);
                    Intent intent = new Intent(OnlineConsultationListActivity.this, OnlineConsultationBookingDetailActivity.class);
                    intent.putExtra("activity", "Previous_Consultation");
                    startActivity(intent);
                }
            });
        }


        @Override
        public int getItemCount () {
            if (mList == null) {
                return 0;
            } else {
                return mList.size();
            }
        }


    }

    /**
     * Binds upcoming consultations from single_row_upcomingconsultation, which uses
     * tvt_patientName as its name view. Taps open the detail screen with the
     * "Upcoming_Consultation" marker.
     */
    public class UpcomingConsultationAdapter extends RecyclerView.Adapter<UpcomingConsultationAdapter.MyViewHolder>{
        private List<UpcomingConsultation> mList;
        Context context;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_videoThumbnail;
            TextView tvt_dectorname, tvt_requestDate,tvt_status,tvt_date,tvt_patientName, tvt_previousView;

            public MyViewHolder (View view) {
                super(view);
                tvt_dectorname = view.findViewById(R.id.tvt_dectorname);
              tvt_requestDate = view.findViewById(R.id.tvt_requestDate);
                 tvt_date = view.findViewById(R.id.tvt_date);
               tvt_status = view.findViewById(R.id.tvt_status);
               tvt_patientName = view.findViewById(R.id.tvt_patientName);
                tvt_previousView = view.findViewById(R.id.tvt_previousView);
            }
        }


        public UpcomingConsultationAdapter(Context context, List<UpcomingConsultation> mList) {
            this.mList = mList;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.single_row_upcomingconsultation, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Uses the same date handling as the previous adapter: app_date skips "" and "null",
            // booking_date skips only "".
            final UpcomingConsultation object = mList.get(position);

            if (!object.getDoctorName().isEmpty()) {
                holder.tvt_dectorname.setText(object.getDoctorName());
            } else {
                holder.tvt_dectorname.setText("N/A");
            }

            if (!object.getApp_date().equalsIgnoreCase("null") && !object.getApp_date().isEmpty()) {
                String createdtime = object.getApp_date();
                @SuppressLint("SimpleDateFormat") SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy h:mm a");
                @SuppressLint("SimpleDateFormat") SimpleDateFormat format2 = new SimpleDateFormat("dd MMM, yyyy h:mm a");
                Date myDate = null;
                try {
                    myDate = format1.parse(createdtime);
                    String finalDate = format2.format(myDate);
                    holder.tvt_date.setText(finalDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                holder.tvt_date.setText("N/A");
            }


            if (!object.getBooking_date().isEmpty()) {
                String createdtime1 = object.getBooking_date();
                @SuppressLint("SimpleDateFormat") SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy h:mm a");
                @SuppressLint("SimpleDateFormat") SimpleDateFormat format2 = new SimpleDateFormat("dd MMM, yyyy h:mm a");
                Date myDate1 = null;
                try {
                    myDate1 = format1.parse(createdtime1);
                    String finalDate1 = format2.format(myDate1);
                    holder.tvt_requestDate.setText(finalDate1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                holder.tvt_requestDate.setText("N/A");
            }





            // Any non-empty status, whatever its value, becomes a visible "Details" label. An
            // empty status shows "N/A" with the visibility and background left unchanged.
            if (!object.getAppstatus().isEmpty()) {
                 holder.tvt_status.setText("Details");
                holder.tvt_status.setVisibility(View.VISIBLE   );
                holder.tvt_status.setBackgroundResource(R.drawable.select_time);
            } else {
               holder.tvt_status.setText("N/A");
            }
           // Like the previous adapter, this decides on the patient name by whether Appstatus is
           // empty.
           if (!object.getAppstatus().isEmpty()) {
               holder.tvt_patientName.setText(object.getPatient_name());
            } else {
               holder.tvt_patientName.setText("N/A");
           }

            holder.tvt_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This local variable hides the activity field, so this adapter stores the id
                    // only in the "AppointmentId" preference and never in str_appointment_id.
                    String str_appointment_id = object.getAppointmentId();
                    Constants_Storage.savePreferences(context, "AppointmentId", str_appointment_id);
                    // The Intent is built from the application context passed to the adapter. The
                    // unqualified startActivity call is this activity's, so the screen is launched
                    // from the activity.
                    Intent intent = new Intent(UpcomingConsultationAdapter.this.context, OnlineConsultationBookingDetailActivity.class);
                    intent.putExtra("activity", "Upcoming_Consultation");
                    startActivity(intent);
                }
            });


            // The row tap repeats the status tap exactly: the same preference write and the same
            // "Upcoming_Consultation" marker.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String str_appointment_id = object.getAppointmentId();
                    Constants_Storage.savePreferences(context, "AppointmentId", str_appointment_id);
                    Intent intent = new Intent(UpcomingConsultationAdapter.this.context, OnlineConsultationBookingDetailActivity.class);
                    intent.putExtra("activity", "Upcoming_Consultation");
                    startActivity(intent);

                }
            });

        }


        @Override
        public int getItemCount () {
            if (mList == null) {
                return 0;
            } else {
                return mList.size();
            }

        }

    }


    /**
     * Binds paid consultations and reuses the previous row layout. Unlike the other two adapters,
     * it also shows and opens the doctor's prescription file.
     */
    public class PaidConsultationAdapter extends RecyclerView.Adapter<PaidConsultationAdapter.MyViewHolder> {
        private List<PaidConsulation> mList;
        Context context;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_videoThumbnail;
            TextView tvt_dectorname, tvt_requestDate,tvt_status,tvt_date,patient_name, tvt_previousView;

            public MyViewHolder (View view) {
                super(view);
                tvt_dectorname = view.findViewById(R.id.tvt_dectorname);
                tvt_date = view.findViewById(R.id.tvt_date);
                tvt_status = view.findViewById(R.id.tvt_status);
                patient_name = view.findViewById(R.id.patient_name);
                tvt_requestDate = view.findViewById(R.id.tvt_requestDate);
                tvt_previousView = view.findViewById(R.id.tvt_previousView);
            }
        }


        public PaidConsultationAdapter(Context context, List<PaidConsulation> mList) {
            this.mList = mList;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The paid list uses single_row_previousconsultation, so its holder finds the same
            // view ids as PreviousConsultationAdapter.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.single_row_previousconsultation, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final PaidConsulation object = mList.get(position);

            if (!object.getDoctorName().isEmpty()) {
                holder.tvt_dectorname.setText(object.getDoctorName());
            } else {
                holder.tvt_dectorname.setText("N/A");
            }

            // The date handling is the same as in the other two adapters: on a ParseException,
            // only the stack trace is printed.
            if (!object.getApp_date().equalsIgnoreCase("null") && !object.getApp_date().isEmpty()) {
                String createdtime = object.getApp_date();
                SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy h:mm a");
                SimpleDateFormat format2 = new SimpleDateFormat("dd MMM, yyyy h:mm a");
                Date myDate = null;
                try {
                    myDate = format1.parse(createdtime);
                    String finalDate = format2.format(myDate);
                    holder.tvt_date.setText(finalDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                holder.tvt_date.setText("N/A");
            }


            if (!object.getBooking_date().isEmpty()) {
                String createdtime1 = object.getBooking_date();
                SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy h:mm a");
                SimpleDateFormat format2 = new SimpleDateFormat("dd MMM, yyyy h:mm a");
                Date myDate1 = null;
                try {
                    myDate1 = format1.parse(createdtime1);
                    String finalDate1 = format2.format(myDate1);
                    holder.tvt_requestDate.setText(finalDate1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                holder.tvt_requestDate.setText("N/A");
            }





            // The patient name is chosen by whether Appstatus is empty, as in the other adapters.
            if (!object.getAppstatus().isEmpty()) {
                holder.patient_name.setText(object.getPatient_name());
            } else {
                holder.patient_name.setText("N/A");
            }



            // For "Confirmed", a missing path, either "" or the text "null", gives a grey
            // prescription view, and a real path gives a "Doctor Prescription" label. The block at
            // the prescription check below then sets the text, background and listener again,
            // using only isEmpty.
            if (object.getAppstatus().equalsIgnoreCase("Confirmed")) {
                holder.tvt_status.setText("Details");
                holder.tvt_status.setVisibility(View.VISIBLE);
                holder.tvt_status.setBackgroundResource(R.drawable.select_time);

                if (object.getPrescriptionPath().equalsIgnoreCase("") || object.getPrescriptionPath().isEmpty() || object.getPrescriptionPath().equalsIgnoreCase("null")) {
                    holder.tvt_status.setVisibility(View.VISIBLE);
                    holder.tvt_previousView.setVisibility(View.VISIBLE);
                    holder.tvt_previousView.setBackgroundResource(R.drawable.grey_paynow);
                } else {
                    holder.tvt_previousView.setVisibility(View.VISIBLE);
                    holder.tvt_previousView.setBackgroundResource(R.drawable.select_time);
                    holder.tvt_previousView.setText("Doctor Prescription");
                }
            } else {
                // Any other status gets the same "Details" label and background as a confirmed
                // row.
                holder.tvt_status.setVisibility(View.VISIBLE);
                holder.tvt_status.setText("Details");
                holder.tvt_status.setBackgroundResource(R.drawable.select_time);
            }


                // Stores the id in the field and in the "AppointmentId" preference, then opens the
                // detail screen with the "Paid_Consultation" marker.
                holder.tvt_status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        str_appointment_id = object.getAppointmentId();
                        Constants_Storage.savePreferences(context, "AppointmentId", str_appointment_id);
                        Intent intent = new Intent(OnlineConsultationListActivity.this, OnlineConsultationBookingDetailActivity.class);
                        intent.putExtra("activity", "Paid_Consultation");
                        startActivity(intent);
                    }
                });



            // A non-empty path, including the text "null", gets a tap handler. Such a "null" path
            // matches neither branch inside the handler, so tapping it does nothing.
            if (!object.getPrescriptionPath().isEmpty()) {
                holder.tvt_previousView.setVisibility(View.VISIBLE);
                holder.tvt_previousView.setText("Doctor Prescription");
                holder.tvt_previousView.setOnClickListener(new View.OnClickListener() {
                    public void onClick( View v) {
                        String path;
                        path = object.getPrescriptionPath();
                        // The checks look for the suffix anywhere in the text, and ".pdf" is
                        // tested first. A PDF is handed to any app that can view application/pdf.
                        // If no such app exists, the ActivityNotFoundException is caught silently
                        // and nothing is shown.
                        if (path.contains(".pdf")) {
                            Uri uri=Uri.parse(path);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(uri, "application/pdf");
                            try {
                                context.startActivity(intent);
                            } catch(ActivityNotFoundException e) {
                            } catch(Exception e) {
                                e.printStackTrace();
                                Log.e("Error :", e.getMessage());
                            }
                        } else if(object.getPrescriptionPath().contains(".png") || object.getPrescriptionPath().contains(".jpg") || object.getPrescriptionPath().contains(".jpeg")){
                            Intent intent = new Intent(context, ViewImageActivity.class);
                            intent.putExtra("imagePath", object.getPrescriptionPath());
                            context.startActivity(intent);
                        }

                    }
                });
            } else {
                holder.tvt_previousView.setVisibility(View.VISIBLE);
                holder.tvt_previousView.setText("Doctor Prescription");
                // Only the grey background is applied here, and a recycled row's listener is dropped.
                holder.tvt_previousView.setBackgroundResource(R.drawable.grey_paynow);
                holder.tvt_previousView.setOnClickListener(null);
            }


            // The row tap repeats the status tap: it stores the same id in the same places and
            // sends the "Paid_Consultation" marker.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    str_appointment_id = object.getAppointmentId();
                    Constants_Storage.savePreferences(context, "AppointmentId", str_appointment_id);
                    Intent intent = new Intent(OnlineConsultationListActivity.this, OnlineConsultationBookingDetailActivity.class);
                    intent.putExtra("activity", "Paid_Consultation");
                    startActivity(intent);
                }
            });
        }


        @Override
        public int getItemCount () {
            if (mList == null) {
                return 0;
            } else {
                return mList.size();
            }
        }

    }


}
