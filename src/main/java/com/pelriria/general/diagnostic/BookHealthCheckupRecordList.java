/*
 * Shows the user's diagnostic health-checkup bookings in two lists, reloaded from the server each
 * time the screen resumes. onResume calls DiagnosticBookingList, which sends a request keyed by
 * the stored mobile number. The response comes back through RetrofitCallBackListenars under the
 * same method tag. That callback clears both backing lists, fills the pending list from the
 * "Table" array and the other list from "Table1", sets each section's visibility and attaches a
 * new adapter. Rows in both adapters open booking details, and a report link opens either a PDF
 * viewer or the in-app image viewer.
 */
package com.pelriria.general.diagnostic;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelriria.Common.Preferences;
import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.general.NewHomeScreenActivity;
import com.pelriria.general.hospital.bookonline_consulation.ViewImageActivity;
import com.pelriria.model.HealthCheckupRecordModel;
import com.pelriria.model.OwnHealthRecordModel;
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
 * Acts as its own click listener and its own network callback, so button taps and server responses
 * are both handled by this instance.
 */
public class BookHealthCheckupRecordList extends AppCompatActivity implements View.OnClickListener, RetrofitCallBackListenar {

    /**
     * Holds the activity itself and is used as the launch context for the booking screen.
     */
    Activity activity;
    RetrofitCallBackListenar retrofitCallBackListenar;
    /**
     * Created once when the activity is constructed and reused for every reload.
     */
    ApiService client = API_Config.getApiClient_ByPost();

    ImageView btn_back,btn_home;
    Preferences pref;
    LinearLayout ll_PreviousBooking,ll_Pending;
    Button btn_book;

    RecyclerView rv_previousBooking,rv_pendingPayment;
    PaymentPendingAdapter paymentPendingAdapter;
    /**
     * Backing list for the pending section, filled from "Table" and handed to
     * PaymentPendingAdapter, so clearing it also empties what that adapter reads.
     */
    ArrayList<HealthCheckupRecordModel> healthCheckupRecordModelArrayList = new ArrayList<>();
    /**
     * Backing list for the second section, filled from "Table1" and read by YourBookingAdapter.
     */
    ArrayList<OwnHealthRecordModel> yourRecordList = new ArrayList<>();
    YourBookingAdapter yourBookingAdapter;
    LinearLayout norecordfound_pending,norecordfound_upcoming;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_health_checkup_record_list);
        activity = this;
        // Stored separately so DiagnosticBookingList can pass this activity to ConnectToRetrofit
        // as the receiver of the response.
        retrofitCallBackListenar = this;
        pref = new Preferences(this);

        // Views must be bound here before onResume starts the first load, because the response
        // handler writes to them.
        findViewById();

    }

    /**
     * Overloads the framework's findViewById(int), and the calls inside resolve to the framework
     * method by their int argument. Layout managers are set once here, while adapters are only
     * attached when a response arrives.
     */
    void findViewById(){
        norecordfound_pending = findViewById(R.id.norecordfound_pending);
        ll_PreviousBooking = findViewById(R.id.ll_PreviousBooking);
        ll_Pending = findViewById(R.id.ll_Pending);
        norecordfound_upcoming = findViewById(R.id.norecordfound_upcoming);
        btn_home = findViewById(R.id.btn_home);
        btn_home.setOnClickListener(this);
        btn_book = findViewById(R.id.btn_book);
        btn_book.setOnClickListener(this);
        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        rv_previousBooking = findViewById(R.id.rv_previousBooking);
        rv_previousBooking.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rv_pendingPayment = findViewById(R.id.rv_pendingPayment);
        rv_pendingPayment.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means that returning from the details or booking screens shows
        // fresh data. Rows are not duplicated because the callback clears both lists before
        // refilling them.
        DiagnosticBookingList();
    }

    @Override
    public void onClick(View v) {

        // Buttons are matched by identity against the fields bound in findViewById, so a click
        // from any other view does nothing.
        if(v == btn_book){
            Intent intent = new Intent(activity,BookHealthCheckupsListActivity.class);
            startActivity(intent);
        }
        else if(v == btn_back){
            // SINGLE_TOP reuses the diagnostic home screen if it is already on top, and finish
            // drops this list from the back stack.
            startActivity(new Intent(BookHealthCheckupRecordList.this, DiagnosticHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
            finish();
        }else if (v==btn_home){
            startActivity(new Intent(BookHealthCheckupRecordList.this, NewHomeScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then navigation goes to the diagnostic home screen
        // in the same way as btn_back.
        super.onBackPressed();
        startActivity(new Intent(BookHealthCheckupRecordList.this, DiagnosticHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
        finish();
    }
    private void DiagnosticBookingList() {
        // Without a connection no request is made, and the lists keep whatever they last showed.
        if (Constants_Storage.checkNetworkConnection(this)) {
            // "CH01" is sent as given, together with the value stored under the "Mobile"
            // preference key.
            Call<String> call = client.DiagnosticBookingList("CH01",pref.get("Mobile"));
            // The "DiagnosticBookingList" string is the tag that RetrofitCallBackListenars
            // switches on when the response arrives.
            new ConnectToRetrofit(retrofitCallBackListenar, this, call, "DiagnosticBookingList", true);
        } else {
            Constants_Storage.showToastLong(this, "Please check your internet connection.");
        }
    }

    @Override
    public void RetrofitCallBackListenars(String dataResponse, String methodName) throws JSONException {
        JSONObject jsonObject = new JSONObject(dataResponse);
        switch (methodName) {
            case "DiagnosticBookingList":
                // Both lists are cleared first so that a repeated load after onResume replaces
                // rows instead of adding to them.
                healthCheckupRecordModelArrayList.clear();
                yourRecordList.clear();
                // optString yields an empty string when "Status" is absent, which falls to the
                // else branch and shows the server's "Message".
                String code = jsonObject.optString("Status");
                if (code.equals("1")) {
                    JSONObject dataSet = jsonObject.getJSONObject("dataSet");


                    JSONArray jsonArray1 = dataSet.getJSONArray("Table");
                    // An empty "Table" hides the whole pending section, including its heading and
                    // placeholder.
                    if(jsonArray1.length() == 0){
                        ll_Pending.setVisibility(View.GONE);
                        norecordfound_pending.setVisibility(View.GONE);
                        rv_pendingPayment.setVisibility(View.GONE);
                    }else {
                        ll_Pending.setVisibility(View.VISIBLE);
                        norecordfound_pending.setVisibility(View.GONE);
                        rv_pendingPayment.setVisibility(View.VISIBLE);
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            // Every field is read with optString, so a missing key becomes an
                            // empty string, which the adapter then shows as "N/A" for name, date
                            // and package.
                            HealthCheckupRecordModel healthCheckupRecordModel = new HealthCheckupRecordModel();

                            healthCheckupRecordModel.setBooking_date(jsonArray1.getJSONObject(i).optString("booking_date"));
                            healthCheckupRecordModel.setBookingId(jsonArray1.getJSONObject(i).optString("BookingId"));
                            healthCheckupRecordModel.setBookingStatus(jsonArray1.getJSONObject(i).optString("BookingStatus"));
                            healthCheckupRecordModel.setBookingType(jsonArray1.getJSONObject(i).optString("BookingType"));
                            healthCheckupRecordModel.setIsConfirmed(jsonArray1.getJSONObject(i).optString("IsConfirmed"));
                            healthCheckupRecordModel.setPackageCost(jsonArray1.getJSONObject(i).optString("PackageCost"));
                            healthCheckupRecordModel.setPackageName(jsonArray1.getJSONObject(i).optString("PackageName"));
                            healthCheckupRecordModel.setPatient_name(jsonArray1.getJSONObject(i).optString("patient_name"));
                            healthCheckupRecordModel.setReport_path(jsonArray1.getJSONObject(i).optString("report_path"));
                            healthCheckupRecordModelArrayList.add(healthCheckupRecordModel);
                        }

                        // A new adapter is created on each load and bound to the same list
                        // instance that was just refilled.
                        paymentPendingAdapter = new PaymentPendingAdapter(BookHealthCheckupRecordList.this,healthCheckupRecordModelArrayList);
                        rv_pendingPayment.setAdapter(paymentPendingAdapter);
                        paymentPendingAdapter.notifyDataSetChanged();

                    }

                    JSONArray jsonArray2 = dataSet.getJSONArray("Table1");
                    // An empty "Table1" hides the second section entirely, in the same way as the
                    // pending one.
                    if(jsonArray2.length() == 0){
                        ll_PreviousBooking.setVisibility(View.GONE);
                        norecordfound_upcoming.setVisibility(View.GONE);
                        rv_previousBooking.setVisibility(View.GONE);
                    }else {
                        ll_PreviousBooking.setVisibility(View.VISIBLE);
                        norecordfound_upcoming.setVisibility(View.GONE);
                        rv_previousBooking.setVisibility(View.VISIBLE);
                        for (int i = 0; i < jsonArray2.length(); i++) {
                            OwnHealthRecordModel healthCheckupRecordModel = new OwnHealthRecordModel();

                            healthCheckupRecordModel.setBooking_date(jsonArray2.getJSONObject(i).optString("booking_date"));
                            healthCheckupRecordModel.setBookingId(jsonArray2.getJSONObject(i).optString("BookingId"));
                            healthCheckupRecordModel.setBookingStatus(jsonArray2.getJSONObject(i).optString("BookingStatus"));
                            healthCheckupRecordModel.setBookingType(jsonArray2.getJSONObject(i).optString("BookingType"));
                            healthCheckupRecordModel.setIsConfirmed(jsonArray2.getJSONObject(i).optString("IsConfirmed"));
                            healthCheckupRecordModel.setPackageCost(jsonArray2.getJSONObject(i).optString("PackageCost"));
                            healthCheckupRecordModel.setPackageName(jsonArray2.getJSONObject(i).optString("PackageName"));
                            healthCheckupRecordModel.setPatient_name(jsonArray2.getJSONObject(i).optString("patient_name"));
                            healthCheckupRecordModel.setReport_path(jsonArray2.getJSONObject(i).optString("report_path"));
                            yourRecordList.add(healthCheckupRecordModel);
                        }

                        // The adapter is given this activity, which its report-click handler uses
                        // to start viewers.
                        yourBookingAdapter = new YourBookingAdapter(BookHealthCheckupRecordList.this, yourRecordList);
                        rv_previousBooking.setAdapter(yourBookingAdapter);
                    }

                } else {
                    // Used for any Status other than "1", with the server's Message text shown as
                    // is.
                    Toast.makeText(this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Binds the pending rows from "Table". As an inner class it can call the activity's
     * startActivity directly, so each row and its status label open HealthBookingDetailsActivity
     * with the booking id and "unpaid" set to "true".
     */
    public class PaymentPendingAdapter extends RecyclerView.Adapter<PaymentPendingAdapter.MyViewHolder> {

        private List<HealthCheckupRecordModel> mList;
        Context context;
        public PaymentPendingAdapter(Context context,List<HealthCheckupRecordModel> list) {
            mList = list;
            this.context = context;
        }

        @NonNull
        @Override
        public PaymentPendingAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.health_listrow, parent, false);
            return new PaymentPendingAdapter.MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull final PaymentPendingAdapter.MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // The model is captured as final so that each click listener keeps this row's booking.
            final HealthCheckupRecordModel object = mList.get(position);

            if (!object.getPatient_name().isEmpty()) {
                holder.patient_name.setText(object.getPatient_name());
            } else {
                holder.patient_name.setText("N/A");
            }

            if (!object.getBooking_date().isEmpty()) {

                String dateStr = object.getBooking_date();
                // Parses the stored "dd-MM-yyyy h:mm a" text and writes it back with the month as
                // a short name followed by a comma. For example, month 11 becomes "Nov" in an
                // English locale. Both formatters use the default locale, which also governs the
                // AM/PM marker.
                @SuppressLint("SimpleDateFormat") SimpleDateFormat curFormater = new SimpleDateFormat("dd-MM-yyyy h:mm a");
                @SuppressLint("SimpleDateFormat") SimpleDateFormat postFormater = new SimpleDateFormat("dd MMM, yyyy h:mm a");

                Date dateObj = null;
                try {
                    dateObj = curFormater.parse(dateStr);
                    String newDateStr = postFormater.format(dateObj);
                    holder.tvt_requestDate.setText(newDateStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                holder.tvt_requestDate.setText("N/A");
            }

            // Only a BookingType of "UnPaid", in any letter case, gets the payment label and pay
            // styling, and every other value shows "Details".
            if (object.getBookingType().equalsIgnoreCase("UnPaid") ) {
                holder.tvt_status.setText("Make payment");
                holder.tvt_status.setVisibility(View.VISIBLE);
                holder.tvt_status.setBackgroundResource(R.drawable.pay_button);
            } else {
                holder.tvt_status.setText("Details");
                holder.tvt_status.setVisibility(View.VISIBLE);
                holder.tvt_status.setBackgroundResource(R.drawable.select_time);

            }


            if (!object.getPackageName().isEmpty() ) {
                holder.tvt_package.setText(object.getPackageName());
            } else {
                holder.tvt_package.setText("N/A");
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(BookHealthCheckupRecordList.this,HealthBookingDetailsActivity.class).putExtra("BookingID",object.getBookingId()).
                            putExtra("unpaid","true"));
                }
            });

            holder.tvt_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(BookHealthCheckupRecordList.this,HealthBookingDetailsActivity.class).putExtra("BookingID",object.getBookingId()).
                            putExtra("unpaid","true"));
                }
            });

            // The report link appears only when report_path is non-empty. Because rows are
            // recycled, it is hidden explicitly in the other case.
            if(!object.getReport_path().isEmpty()){
                holder.tvt_previousView.setVisibility(View.VISIBLE);
                holder.tvt_previousView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The check uses contains, not endsWith, so ".pdf" anywhere in the path
                        // selects the PDF branch first. A path that matches none of the extensions
                        // does nothing on click.
                        if(object.getReport_path().contains(".pdf")){
                            Uri webpage = Uri.parse(object.getReport_path());
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // The MIME type is set explicitly so that Android offers apps that
                            // handle PDFs for the parsed URI.
                            intent.setDataAndType(webpage, "application/pdf");
                            try {
                                // When no installed app can view PDFs, the
                                // ActivityNotFoundException is caught and the click does nothing.
                                context.startActivity(intent);

                            } catch (ActivityNotFoundException ex) {

                            }

                            catch (Exception e) {
                                e.printStackTrace();
                                Log.e("Error :", e.getMessage());

                            }


                        }else if(object.getReport_path().contains(".png") || object.getReport_path().contains(".jpg") ||object.getReport_path().contains(".jpeg") ){
                            // Images go to ViewImageActivity, which receives the path under the
                            // "imagePath" extra.
                            context.startActivity(new Intent(context,ViewImageActivity.class).putExtra("imagePath",object.getReport_path()));
                        }
                    }
                });




            }else{
                holder.tvt_previousView.setVisibility(View.GONE);
            }


        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null list instead of throwing.
            if (mList == null) {
                return 0;
            }
            return mList.size();
        }

        /**
         * Looks up the views of one health_listrow once per inflated row, so binding does not
         * search the layout again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tvt_dectorname, tvt_package, tvt_status,patient_name,tvt_requestDate;
            LinearLayout tvt_previousView ;
            ImageView iv_videoThumbnail;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                tvt_dectorname = itemView.findViewById(R.id.tvt_dectorname);
                tvt_package = itemView.findViewById(R.id.tvt_package);
                tvt_status = itemView.findViewById(R.id.tvt_status);
                patient_name = itemView.findViewById(R.id.patient_name);
                tvt_requestDate = itemView.findViewById(R.id.tvt_requestDate);
                tvt_previousView = itemView.findViewById(R.id.tvt_previousView);

            }
        }
    }


    /**
     * Binds the second section from "Table1". It mirrors PaymentPendingAdapter, but its row and
     * status clicks open HealthBookingDetailsActivity with "unpaid" set to "false".
     */
    public class YourBookingAdapter extends RecyclerView.Adapter<YourBookingAdapter.MyViewHolder> {

        private List<OwnHealthRecordModel> mList;
        Context context;
        public YourBookingAdapter(Context context,List<OwnHealthRecordModel> list) {
            mList = list;
            this.context = context;
        }

        @NonNull
        @Override
        public YourBookingAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.health_listrow, parent, false);
            return new YourBookingAdapter.MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull final YourBookingAdapter.MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            final OwnHealthRecordModel object = mList.get(position);

            if (!object.getPatient_name().isEmpty()) {
                holder.patient_name.setText(object.getPatient_name());
            } else {
                holder.patient_name.setText("N/A");
            }

            if (!object.getBooking_date().isEmpty()) {

                String dateStr = object.getBooking_date();
                @SuppressLint("SimpleDateFormat") SimpleDateFormat curFormater = new SimpleDateFormat("dd-MM-yyyy h:mm a");
                @SuppressLint("SimpleDateFormat") SimpleDateFormat postFormater = new SimpleDateFormat("dd MMM, yyyy h:mm a");

                Date dateObj = null;
                try {
                    dateObj = curFormater.parse(dateStr);
                    String newDateStr = postFormater.format(dateObj);
                    holder.tvt_requestDate.setText(newDateStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                holder.tvt_requestDate.setText("N/A");
            }

            // A "Confirmed" status in any letter case and every other status both end with the
            // same "Details" label and styling.
            if (object.getBookingStatus().equalsIgnoreCase("Confirmed")) {
                holder.tvt_status.setText("Details");
                holder.tvt_status.setVisibility(View.VISIBLE);
                holder.tvt_status.setBackgroundResource(R.drawable.select_time);



                if (object.getReport_path().equalsIgnoreCase("") && object.getReport_path().isEmpty() && object.getReport_path().equalsIgnoreCase("null")) {
                    holder.tvt_status.setVisibility(View.VISIBLE);
                    holder.tvt_previousView.setVisibility(View.GONE);
                } else {
                    holder.tvt_previousView.setVisibility(View.VISIBLE);
                }

            } else {
                holder.tvt_status.setVisibility(View.VISIBLE);
                holder.tvt_status.setText("Details");
                holder.tvt_status.setBackgroundResource(R.drawable.select_time);

            }
            if (!object.getPackageName().isEmpty() ) {
                holder.tvt_package.setText(object.getPackageName());
            } else {
                holder.tvt_package.setText("N/A");
            }
            // Both the whole row and the status label open the same details screen for this
            // booking.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(BookHealthCheckupRecordList.this,HealthBookingDetailsActivity.class).putExtra("BookingID",object.getBookingId()).
                            putExtra("unpaid","false"));
                }
            });

            holder.tvt_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(BookHealthCheckupRecordList.this,HealthBookingDetailsActivity.class).putExtra("BookingID",object.getBookingId()).
                            putExtra("unpaid","false"));
                }
            });

            // The report link's final visibility is set here from report_path alone, after the
            // status branch above has run.
            if(!object.getReport_path().isEmpty()){
                holder.tvt_previousView.setVisibility(View.VISIBLE);
                holder.tvt_previousView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // Uses the same extension dispatch as PaymentPendingAdapter: PDF first,
                        // then png, jpg or jpeg.
                        if(object.getReport_path().contains(".pdf")){
                            Uri webpage = Uri.parse(object.getReport_path());
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(webpage, "application/pdf");
                            try {
                                context.startActivity(intent);

                            } catch (ActivityNotFoundException ex) {

                            }

                            catch (Exception e) {
                                e.printStackTrace();
                                Log.e("Error :", e.getMessage());

                            }


                        }else if(object.getReport_path().contains(".png") || object.getReport_path().contains(".jpg") ||object.getReport_path().contains(".jpeg") ){
                            context.startActivity(new Intent(context,ViewImageActivity.class).putExtra("imagePath",object.getReport_path()));
                        }


                    }
                });


            }else{
                holder.tvt_previousView.setVisibility(View.GONE);
            }



        }

        @Override
        public int getItemCount() {
            if (mList == null) {
                return 0;
            }
            return mList.size();
        }

        /**
         * Holds the same view lookups as the pending adapter's holder, since both adapters inflate
         * health_listrow.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tvt_dectorname, tvt_package, tvt_status,patient_name,tvt_requestDate;
            LinearLayout tvt_previousView ;
            ImageView iv_videoThumbnail;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                tvt_dectorname = itemView.findViewById(R.id.tvt_dectorname);
                tvt_package = itemView.findViewById(R.id.tvt_package);
                tvt_status = itemView.findViewById(R.id.tvt_status);
                patient_name = itemView.findViewById(R.id.patient_name);
                tvt_requestDate = itemView.findViewById(R.id.tvt_requestDate);
                tvt_previousView = itemView.findViewById(R.id.tvt_previousView);

            }
        }
    }
}
