/*
 * Shows the tracking steps of one order as a vertical list. The order id and date come from the
 * launching intent and are shown at the top. The id is then sent through ConnectToRetrofit with
 * the activity as the reply listener, or a blocking connection dialog is shown instead.
 * RetrofitCallBackListenars parses the JSON reply: when Status is "true", each element of the data
 * array becomes a TrackingModel holding its title and Date. The collected list is then shown in
 * rv_tracking. The alist field is shared between replies and is cleared on each one, so steps do
 * not pile up.
 */
package com.pelriria.general;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelriria.Common.Preferences;
import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.adapter.TrackingAdapter;
import com.pelriria.model.TrackingModel;
import com.pelriria.retrofit.API_Config;
import com.pelriria.retrofit.ApiService;
import com.pelriria.retrofit.ConnectToRetrofit;
import com.pelriria.retrofit.RetrofitCallBackListenar;
import com.pelriria.utilities.Utils;
import com.pelriria.wcfAPI.AsyncTaskApp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class TrackOrderActivity extends AppCompatActivity implements View.OnClickListener,
        AsyncTaskApp.AsyncTaskListener, RetrofitCallBackListenar{

    /**
     * backActvity takes the value of the orderSummary or the orderdetails extra, and order_id is
     * the value sent to the server; all three start as empty strings.
     */
    String backActvity = "", order_id = "", order_date = "";
    LinearLayout ll_ordered, ll_notordered, ll_packed, ll_shipped, ll_delivered, ll_canceled;

    RecyclerView rv_tracking;

    TrackingAdapter adapter;
    /**
     * Holds the parsed steps; each adapter built in the reply handler wraps this same list.
     */
    ArrayList<TrackingModel> alist = new ArrayList<>();

    ImageView trackOrderBack;
    View view_order, view_packed, view_shipped, view_delivered;

    TextView order_no, order_dateee, tv_ordered, tv_ordereddate, tv_packed,
            tv_packeddate, tv_shipped, tv_shippeddate, tv_delivered, tv_delivereddate,
            tv_canceled, tv_canceleddate;

    CardView cardview;
    Preferences pref;
    ApiService client = API_Config.getApiClient_ByPost();
    RetrofitCallBackListenar retrofitCallBackListenar;
    private AsyncTaskApp.AsyncTaskListener callBackListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_order);
        retrofitCallBackListenar = this;
        intializeUiID();
        uiClickListener();
        Bundle bundle = getIntent().getExtras();

        // Without extras order_id stays "", and the tracking request is still sent with that empty
        // id.
        if (bundle != null) {

            order_id = bundle.getString("order_id");
            order_no.setText(order_id);
            order_date = bundle.getString("order_date");
            order_dateee.setText(order_date);

            // When both extras are present, orderSummary is the one that is kept.
            if (bundle.containsKey("orderSummary")) {
                backActvity = bundle.getString("orderSummary");
            } else if (bundle.containsKey("orderdetails")) {
                backActvity = bundle.getString("orderdetails");
            }
        }

        if (Utils.isNetworkAvailable(TrackOrderActivity.this)) {
            callTraclOrder();
        } else {
            showAlert();
        }

        // Gives rv_tracking a vertical linear layout; the adapter itself is attached only when a
        // reply containing steps is parsed.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rv_tracking.setLayoutManager(mLayoutManager);
        rv_tracking.setItemAnimator(new DefaultItemAnimator());
    }

    private void intializeUiID() {
        callBackListener = this;
        pref = new Preferences(this);
        trackOrderBack = (ImageView) findViewById(R.id.trackOrderBack);
        order_no = (TextView) findViewById(R.id.txt_pendingOrderID);
        order_dateee = (TextView) findViewById(R.id.txt_pendingTrackDate);

        ll_ordered = (LinearLayout) findViewById(R.id.ll_ordered);
        ll_notordered = (LinearLayout) findViewById(R.id.ll_notordered);
        tv_ordered = (TextView) findViewById(R.id.tv_ordered);
        tv_ordereddate = (TextView) findViewById(R.id.tv_ordereddate);

        tv_packed = (TextView) findViewById(R.id.tv_packed);
        tv_packeddate = (TextView) findViewById(R.id.tv_packeddate);
        tv_shipped = (TextView) findViewById(R.id.tv_shipped);
        tv_shippeddate = (TextView) findViewById(R.id.tv_shippeddate);
        tv_delivered = (TextView) findViewById(R.id.tv_delivered);
        tv_delivereddate = (TextView) findViewById(R.id.tv_delivereddate);
        tv_canceled = (TextView) findViewById(R.id.tv_canceled);
        tv_canceleddate = (TextView) findViewById(R.id.tv_canceleddate);

        ll_packed = (LinearLayout) findViewById(R.id.ll_packed);
        ll_shipped = (LinearLayout) findViewById(R.id.ll_shipped);
        ll_delivered = (LinearLayout) findViewById(R.id.ll_delivered);
        ll_canceled = (LinearLayout) findViewById(R.id.ll_canceled);

        view_order = findViewById(R.id.view_order);
        view_packed = findViewById(R.id.view_packed);
        view_shipped = findViewById(R.id.view_shipped);
        view_delivered = findViewById(R.id.view_delivered);

        cardview = (CardView) findViewById(R.id.cardview);
        rv_tracking = (RecyclerView) findViewById(R.id.rl_tracking);
    }


    private void uiClickListener() {
        trackOrderBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.trackOrderBack:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void AsyncTaskResult(String result, String RequestType) {
    }

    private void showAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setMessage("Please check your Internet Connection!")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                    }
                });

        final AlertDialog alert = builder.create();
        alert.show();
    }

    private void callTraclOrder() {
        if (Constants_Storage.checkNetworkConnection(TrackOrderActivity.this)) {
            // The order id read from the intent is the only parameter of the tracking call.
            Call<String> call = client.TrakOrder(order_id);
            // The request-type string here must match the one tested in RetrofitCallBackListenars,
            // or the steps are never parsed.
            new ConnectToRetrofit(retrofitCallBackListenar, TrackOrderActivity.this, call,
                    "Pharmacy/TrakOrder",true);
        } else {
            Toast.makeText(TrackOrderActivity.this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void RetrofitCallBackListenars(String result, String RequestType) throws JSONException {
        // A null or empty reply is dropped silently, with no toast, so the list keeps whatever it
        // showed before.
        if (result != null && !result.equalsIgnoreCase("")) {
            Log.d("Alex>>>ggg", "Result: " + result);
            if(RequestType.equalsIgnoreCase("Pharmacy/TrakOrder")) {

                try {
                    // Cleared first so that a later reply replaces the earlier steps instead of
                    // appending to them.
                    alist.clear();
                    JSONObject object = new JSONObject(result);
                    // Status is read as text and compared with "true". Any other value, or an
                    // empty data array, adds no steps.
                    if(object.getString("Status").equals("true")) {

                        JSONArray jsonArray = object.getJSONArray("data");
                        if(jsonArray.length() != 0) {

                            // Steps keep the server's order. For example, a data array of two
                            // elements titled Ordered and Packed yields two models in that order.
                            // Each element needs both title and Date; a missing key throws, which
                            // ends the loop, and steps parsed before it stay in alist.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject trackingStep = jsonArray.getJSONObject(i);

                                TrackingModel trackingModel = new TrackingModel();
                                trackingModel.setName(trackingStep.getString("title"));
                                trackingModel.setDate(trackingStep.getString("Date"));

                                alist.add(trackingModel);
                                adapter = new TrackingAdapter(TrackOrderActivity.this, alist);
                                rv_tracking.setAdapter(adapter);

                            }
                        }
                    }
                } catch (Exception e) {
                    // Also catches a reply that is not JSON or lacks Status or data. The trace is
                    // printed and no error is shown on screen.
                    e.printStackTrace();
                }
            }
        }
    }
}
