/*
 * Lets the user pick a consultation time slot for the doctor and date passed in the intent,
 * confirm it in a dialog and book it over the network. On start it requests the doctor's slots,
 * and the response callback fills a four-column grid through the inner adapter. Tapping an
 * available cell stores its time in getTime and highlights it. The select button needs a chosen
 * time and opens the confirmation dialog, whose yes button calls bookOPD. The same callback
 * handles both responses, telling them apart by the tag each request passes along; on a booking
 * success it saves the appointment under the "jsondata" preference and opens the success screen.
 */
package com.pelriria.general.hospital.bookappointment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.pelriria.general.NewHomeScreenActivity;
import com.pelriria.model.TimeSlot;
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

public class SelectTimeSlotActivity extends AppCompatActivity implements View.OnClickListener, RetrofitCallBackListenar {
    Button btnSelecttime;
    ImageView btn_back, btn_home;
    /**
     * Shared by reference with the adapter, so clearing and refilling it here changes what the
     * adapter reads.
     */
    ArrayList<TimeSlot> timeslotlist = new ArrayList();
    RecyclerView rycsetTimeslot;
    String json = "", alldata = "", status = "";
    /**
     * Holds the last response parsed in the callback; showPop also reads its "data" array.
     */
    JSONObject jsonObject = new JSONObject();
    /**
     * getTime holds the selected slot as shown in the grid but upper-cased, such as "02:30 PM".
     * formateTime holds its 24-hour form built by bookOPD, such as "14:30:00". Both start empty.
     */
    String name = "", gender = "", age = "", AgeType = "", hospital = "", departmentid = "", deptname = "", doctor = "", doctorIdForBack = "", date = "", doctorName = "", getTime = "", formateTime = "";
    TextView tvtTime;
    LinearLayout norecordfound;
    RetrofitCallBackListenar retrofitCallBackListenar;
    Preferences pref;
    ApiService client = API_Config.getApiClient_ByPost();
    int check = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_time_slot);
        getIdies();
    }

    /**
     * Reads the booking details from the intent extras; an absent extra leaves its field null
     * instead of the empty default.
     */
    private void getIdies() {
        pref = new Preferences(this);
        retrofitCallBackListenar = this;

        btnSelecttime = (Button) findViewById(R.id.btnSelecttime);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_home = (ImageView) findViewById(R.id.btn_home);
        rycsetTimeslot = (RecyclerView) findViewById(R.id.rycsetTimeslot);
        tvtTime = (TextView) findViewById(R.id.tvtTime);
        norecordfound = (LinearLayout) findViewById(R.id.norecordfound);
        btnSelecttime.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        btn_home.setOnClickListener(this);
        //get intent
        Intent intent = getIntent();
        doctorIdForBack = intent.getStringExtra("doctorIdForBack");
        name = intent.getStringExtra("Name");
        gender = intent.getStringExtra("gender");
        age = intent.getStringExtra("age");
        hospital = intent.getStringExtra("hospital");
        departmentid = intent.getStringExtra("departmentid");
        deptname = intent.getStringExtra("deptname");
        doctor = intent.getStringExtra("doctorId");
        date = intent.getStringExtra("str_date");
        doctorName = intent.getStringExtra("doctorName");

        Log.e("DATE", "----->" + date);

        // The parse result is discarded: a date not in year-month-day form only prints a stack
        // trace, and the raw string is still sent with both requests.
        SimpleDateFormat oldFormater = new SimpleDateFormat("yyyy-MM-dd");
        try {
            oldFormater.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Four columns per row; the adapter relies on this when it gives the first four positions
        // a top margin.
        rycsetTimeslot.setLayoutManager(new GridLayoutManager(SelectTimeSlotActivity.this, 4));
        rycsetTimeslot.setItemAnimator(new DefaultItemAnimator());
        getTimeslot();
    }

    /**
     * Without a connection only a toast is shown. The "bookingSlotOfDator" tag passed to
     * ConnectToRetrofit is the urlID the callback switches on.
     */
    private void getTimeslot() {
        if (Constants_Storage.checkNetworkConnection(SelectTimeSlotActivity.this)) {
            Call<String> callGetTimeSlot = client.getTimeSlot("CH01", pref.get("Mobile"), doctor, date);
            ConnectToRetrofit connectToRetrofit = new ConnectToRetrofit(retrofitCallBackListenar, SelectTimeSlotActivity.this, callGetTimeSlot, "bookingSlotOfDator", true);
        } else {
            Constants_Storage.showToastLong(SelectTimeSlotActivity.this, "Please check your internet connection.");
        }
    }

    /**
     * Turns the selected time back into 24-hour form before sending, so "02:30 PM" becomes
     * "14:30:00". If getTime does not parse, formateTime keeps its previous value, which is empty
     * on the first attempt.
     */
    private void bookOPD() {
        if (Constants_Storage.checkNetworkConnection(SelectTimeSlotActivity.this)) {
            //change format of time
            SimpleDateFormat f12Hours = new SimpleDateFormat("hh:mm a");
            SimpleDateFormat f24Hours = new SimpleDateFormat("HH:mm:ss");
            try {
                Date date1 = f12Hours.parse(getTime);
                formateTime = f24Hours.format(date1);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Mobile number and email come from the stored preferences; name, gender, age, doctor
            // and date come from the intent extras.
            Call<String> callbookOPD = client.bookOPDNew("CH01", pref.get("Mobile"), doctor, date, "", name, "", gender, age,
                    pref.get("Email"), "lucknow", formateTime, "test");// pass time
            ConnectToRetrofit connectToRetrofit = new ConnectToRetrofit(retrofitCallBackListenar, SelectTimeSlotActivity.this, callbookOPD, "OPDbooking", true);
        } else {
            Constants_Storage.showToastLong(SelectTimeSlotActivity.this, "Please check your internet connection.");
        }
    }

    /**
     * jsonObject and status are rebuilt only in the catch block, when result is not parsable JSON.
     * If result parses as it is, both keep the values from the previous response.
     */
    @Override
    public void RetrofitCallBackListenars(String result, String urlID) throws JSONException {
        try {
            new JSONObject(result);
        } catch (Throwable tx) {
            Constants_Storage.checkHoldsJson(String.valueOf(tx));
            // Cuts the JSON body out of the throwable's text: newlines are removed first, then
            // everything before the first "{" and after the last "}" is dropped. Text with no
            // brace gives substring a negative index, which throws.
            if (String.valueOf(tx).contains("\n")) {
                json = String.valueOf(tx).replace("\n", "");
                alldata = json.substring(json.indexOf("{"), json.lastIndexOf("}") + 1);
            } else {
                alldata = String.valueOf(tx).substring(String.valueOf(tx).indexOf("{"), String.valueOf(tx).lastIndexOf("}") + 1);
            }
            jsonObject = new JSONObject(alldata);
            status = jsonObject.getString("status");
        }

        switch (urlID) {
            case "bookingSlotOfDator":
                // Any status other than "Success" hides the grid and shows the empty-state layout.
                if (status.equals("Success")) {
                    norecordfound.setVisibility(View.GONE);
                    rycsetTimeslot.setVisibility(View.VISIBLE);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    timeslotlist.clear();
                    // An empty data array clears the list but sets no new adapter, so the grid
                    // stays visible with no fresh cells.
                    if (jsonArray.length() != 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String fromTime = jsonArray.getJSONObject(i).optString("FromTime");
                            String available = jsonArray.getJSONObject(i).optString("Available");
                            String doctorId = jsonArray.getJSONObject(i).optString("DoctorID");

                            // Each slot keeps the raw start time, the "Available" flag and the
                            // doctor ID from the response; the adapter formats the time later.
                            TimeSlot timeSlot = new TimeSlot();
                            timeSlot.setFromtime(fromTime);
                            timeSlot.setId(doctorId);
                            timeSlot.setAvailable(available);
                            timeslotlist.add(timeSlot);
                        }
                        SetTimeSlotAdapter adapter = new SetTimeSlotAdapter(SelectTimeSlotActivity.this, timeslotlist);
                        rycsetTimeslot.setAdapter(adapter);
                    }
                } else {
                    norecordfound.setVisibility(View.VISIBLE);
                    rycsetTimeslot.setVisibility(View.GONE);
                }
                break;
            case "OPDbooking":
                if (status.equals("Success")) {
                    Intent i = new Intent(SelectTimeSlotActivity.this, OPDSucessActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // Collects the details that OPDSucessActivity and OPDDetailActivity read back,
                    // with keys spelled exactly as they look them up, including "appintmentId".
                    JSONObject jsonObject1 = new JSONObject();
                    try {
                        jsonObject1.put("name", name);
                        jsonObject1.put("gender", gender);
                        jsonObject1.put("age", age);
                        jsonObject1.put("hospital", hospital);
                        jsonObject1.put("deptname", deptname);
                        jsonObject1.put("date", date);
                        jsonObject1.put("time", getTime);
                        jsonObject1.put("doctorName", doctorName);
                        JSONArray jsonArrayData = jsonObject.getJSONArray("data");
                        // Takes the ID from the first data element. If that lookup throws, the
                        // catch skips both saves, so the preference keeps whatever it held before,
                        // yet the success screen is still opened.
                        jsonObject1.put("appintmentId", jsonArrayData.getJSONObject(0).getString("AppointmentID"));
                        Constants_Storage.savePreferences(SelectTimeSlotActivity.this, "jsondata", "");
                        Constants_Storage.savePreferences(SelectTimeSlotActivity.this, "jsondata", jsonObject1.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Passed on so the success screen can decide where system back leads.
                    i.putExtra("doctorIdForBack", doctorIdForBack);
                    startActivity(i);
                } else {
                    // Shows the server's "message" field as it is; if the field is absent, the
                    // toast is empty.
                    Toast.makeText(SelectTimeSlotActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //adapter
    public class SetTimeSlotAdapter extends RecyclerView.Adapter<SetTimeSlotAdapter.MyViewHolder> {
        /**
         * Same list object as timeslotlist. The adapter draws one cell per slot, formats each
         * start time for display and tracks a single selected cell.
         */
        private List<TimeSlot> mList;
        Context context;
        ArrayList<Integer> arrayList = new ArrayList();
        /**
         * Adapter position of the selected cell; it is -1 until an available slot is tapped.
         */
        int pos = -1;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvt_frome, tvt_totime;
            LinearLayout linerlayt;

            public MyViewHolder(View view) {
                super(view);
                tvt_frome = (TextView) view.findViewById(R.id.tvt_frome);
                linerlayt = (LinearLayout) view.findViewById(R.id.linerlayt);

            }
        }

        public SetTimeSlotAdapter(Context context, List<TimeSlot> timeSlots) {
            this.mList = timeSlots;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_row_timeslot, parent, false);

            return new MyViewHolder(itemView);
        }

        /**
         * Sets the click handler, the selected or availability styling, the first-row margin and
         * the formatted time for one cell.
         */
        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final TimeSlot timeSlot = mList.get(position);

            holder.tvt_frome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only slots flagged "YES", in any letter case, can be chosen. The cell's
                    // displayed text, not the raw time, becomes getTime after trimming and
                    // upper-casing. notifyDataSetChanged rebinds every cell so the previously
                    // selected one loses its highlight.
                    if(timeSlot.getAvailable().equalsIgnoreCase("YES")){
                        getTime = holder.tvt_frome.getText().toString().trim().toUpperCase();
                        pos = position;
                        notifyDataSetChanged();
                    }else {
                        Toast.makeText(context, "Time is not available", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            // Styling checks for "NO" while the click checks for "YES", so a flag that is neither
            // is drawn like an available slot but still rejected on tap.
            if (pos == position) {
                holder.tvt_frome.setBackgroundResource(R.drawable.select_time);
                holder.tvt_frome.setTextColor(Color.WHITE);

            } else {
                if(timeSlot.getAvailable().equalsIgnoreCase("NO")) {
                    holder.tvt_frome.setTextColor(Color.parseColor("#B6B6B8"));
                    holder.tvt_frome.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }else {
                    holder.tvt_frome.setTextColor(Color.BLACK);
                    holder.tvt_frome.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            }
            // set Margine of textView
            if (position == 0 || position == 1 || position == 2 || position == 3) {
                // With four columns set in getIdies, positions 0 to 3 form the first row, which
                // gets a top margin of 60 pixels.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 60, 0, 0);
                holder.linerlayt.setLayoutParams(params);
            } else {
                // Every other cell is reset to zero margin, because a recycled view may still
                // carry the first-row margin.
                LinearLayout.LayoutParams paramsgo = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                paramsgo.setMargins(0, 0, 0, 0);
                holder.linerlayt.setLayoutParams(paramsgo);
            }

            //set data
            if (!timeSlot.getFromtime().isEmpty()) {
                //change format of Time
                String strCurrentTime = timeSlot.getFromtime();
                // The server time is 24-hour with seconds. For example, "14:30:00" is formatted to
                // 12-hour with a marker and then lower-cased, giving "02:30 pm".
                SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm:ss");
                SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a");
                Date date = null;
                try {
                    date = parseFormat.parse(strCurrentTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String formattedTime = displayFormat.format(date);
                holder.tvt_frome.setText(formattedTime.toLowerCase());
            } else {
                holder.tvt_frome.setText("N/A");
            }

        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            if (mList == null) {
                return 0;
            } else {
                return mList.size();
            }
        }
    }

    /**
     * Builds and shows the confirmation dialog from the chosen date and time, the doctor name and
     * the last response; only the yes button leads to booking.
     */
    private void showPop() {
        Dialog dialog = new Dialog(SelectTimeSlotActivity.this);
        dialog.setContentView(R.layout.confirmationdialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView btnNo = (TextView) dialog.findViewById(R.id.btnNo);
        TextView btnYes = (TextView) dialog.findViewById(R.id.btnyes);
        TextView tvtAppointment = (TextView) dialog.findViewById(R.id.tvtAppointment);
        TextView tvtDoctorName = (TextView) dialog.findViewById(R.id.tvtDoctorName);
        TextView tvtDateTime = (TextView) dialog.findViewById(R.id.tvtDateTime);
        //set value
        SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");
        // Uses the same display format as the success screen: day, short month name, " , " and
        // year, then ", " and the selected time.
        SimpleDateFormat updateFormater = new SimpleDateFormat("dd MMM , yyyy");
        Date dateObj = null;
        try {
            dateObj = curFormater.parse(date);
            String date1 = updateFormater.format(dateObj);
            tvtDateTime.setText(date1 + ", " + getTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        tvtDoctorName.setText(doctorName);
        try {
            // Reads the ID from the last parsed response; if the data array or its first element
            // lacks it, the field stays as laid out.
            JSONArray jsonArrayData = jsonObject.getJSONArray("data");
            tvtAppointment.setText(jsonArrayData.getJSONObject(0).getString("AppointmentID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                bookOPD();
            }
        });

        // Tapping outside closes the dialog like the no button, without booking.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * The select, back and home views all land here, having been registered in getIdies.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSelecttime:
                // getTime is empty until an available cell is tapped, so the dialog cannot open
                // before a selection.
                if (getTime.isEmpty()) {
                    Toast.makeText(SelectTimeSlotActivity.this, "Please select any time slot. ", Toast.LENGTH_SHORT).show();
                } else {
                    showPop();
                }
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_home:
                // The home button opens the home screen and closes this one.
                Intent intent = new Intent(SelectTimeSlotActivity.this, NewHomeScreenActivity.class);
                startActivity(intent);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                finish();
                break;
        }
    }

    /**
     * The default handling runs first. When the launching intent had extras, the booking screen
     * opens again, with the doctor ID as the "DoctorId" extra only if doctorIdForBack is
     * non-empty.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (getIntent().getExtras() != null) {
            if (doctorIdForBack != null && !doctorIdForBack.equals("")) {
                startActivity(new Intent(SelectTimeSlotActivity.this, BookAppointmentActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("DoctorId", doctorIdForBack));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
            } else {
                startActivity(new Intent(SelectTimeSlotActivity.this, BookAppointmentActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
            }
        }
    }
}
