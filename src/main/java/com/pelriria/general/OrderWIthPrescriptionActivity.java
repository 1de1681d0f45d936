/*
 * Lists the user's prescription orders in a RecyclerView. onCreate sets up the views and a
 * vertical LinearLayoutManager. If the device is online, it requests the list for the user id
 * stored under "ID" in Preferences; otherwise it shows a dialog. The reply comes back through
 * RetrofitCallBackListenars, which refills orderwithPrescArrayList and attaches an
 * OrderwithPrescAdapter, or shows the no-record text when the server reports failure. The
 * toolbar's height is published in a static field whenever window focus changes.
 */
package com.pelriria.general;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelriria.Common.Preferences;
import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.adapter.OrderwithPrescAdapter;
import com.pelriria.model.OrderwithPrescModel;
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

public class OrderWIthPrescriptionActivity extends AppCompatActivity implements View.OnClickListener, AsyncTaskApp.AsyncTaskListener, RetrofitCallBackListenar {
    /**
     * Static and public, so one value is shared by every instance and readable from other classes;
     * it stays 0 until onWindowFocusChanged has run.
     */
    public static int toolbarHeight;
    RecyclerView rv_orderWithPresc;
    ImageView presc_back;
    View view;
    LinearLayout rl_toolbar;
    Context context;
    Preferences pref;
    TextView txt_norecord;

    //    ---------------ArrayList-------------//
    ArrayList<OrderwithPrescModel> orderwithPrescArrayList = new ArrayList<>();

    //    ================Retrofit==================//
    RetrofitCallBackListenar retrofitCallBackListenar;
    OrderwithPrescAdapter mAdapter;
    private AsyncTaskApp.AsyncTaskListener callBackListener;
    ApiService client = API_Config.getApiClient_ByPost();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_with_prescription);

        // Set before the request in onCreate, which passes it to ConnectToRetrofit.
        retrofitCallBackListenar=this;
        intializeUiID();
        uiClickListener();

        // A layout manager must be set before the RecyclerView can lay out any rows.
        LinearLayoutManager RecyclerLayoutManager = new LinearLayoutManager(getApplicationContext());
        rv_orderWithPresc.setLayoutManager(RecyclerLayoutManager);
        rv_orderWithPresc.setItemAnimator(new DefaultItemAnimator());


        // context is assigned in intializeUiID, so that call has to run first.
        if (Utils.isNetworkAvailable(context)) {

            callPresWithOrderList();

        } else {
            // When offline, a non-cancelable dialog is shown that only dismisses on OK, and no
            // request is sent.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
            alertDialogBuilder.setMessage("Please check your Internet Connection!").setCancelable(false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

            AlertDialog Alertdialog = alertDialogBuilder.create();
            Alertdialog.show();
        }

    }

    private void intializeUiID() {
        callBackListener = this;
        context = this;
        pref = new Preferences(this);
        rv_orderWithPresc = (RecyclerView) findViewById(R.id.rv_orderWithPresc);
        presc_back = (ImageView) findViewById(R.id.presc_back);
        rl_toolbar = (LinearLayout) findViewById(R.id.rl_toolbar);
        txt_norecord = (TextView) findViewById(R.id.txt_norecord);
        view = presc_back;
    }

    private void uiClickListener() {
        presc_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.presc_back) {
            onBackPressed();
        }
    }

    /**
     * getHeight() is 0 before the first layout pass; reading it when focus changes gives the
     * toolbar's measured height.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        toolbarHeight = rl_toolbar.getHeight();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void AsyncTaskResult(String flag, String result) {

    }

    //    ======================================order with prescription APi==================================================//
    private void callPresWithOrderList() {
        if (Constants_Storage.checkNetworkConnection(OrderWIthPrescriptionActivity.this)) {
            Call<String> call = client.GetPrescriptionOrderList(pref.get("ID"));
            new ConnectToRetrofit(retrofitCallBackListenar, OrderWIthPrescriptionActivity.this, call, "Pharmacy/GetPrescriptionOrderList", true);
        } else {
            Toast.makeText(this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void RetrofitCallBackListenars(String result, String CallFrom) throws JSONException {

        // A null or empty reply shows the show_internet message.
        if (result != null && !result.equalsIgnoreCase("")) {
            if (CallFrom.equalsIgnoreCase("Pharmacy/GetPrescriptionOrderList")) {
                try {
                    JSONArray jsondataArray = null;
                    // Cleared first so a second reply replaces the list instead of appending to
                    // it.
                    orderwithPrescArrayList.clear();
                    OrderwithPrescModel orderwithPrescModel;
                    JSONObject jsonObject = new JSONObject(result);
                    // Status must be the string "true"; otherwise the no-record text replaces the
                    // list and the server's Message is shown.
                    if (jsonObject.getString("Status").equals("true")) {
                        jsondataArray = jsonObject.getJSONArray("data");

                        for (int i = 0; i < jsondataArray.length(); i++) {

                            JSONObject jobj = jsondataArray.getJSONObject(i);

                            orderwithPrescModel = new OrderwithPrescModel();


                            // Reads ID, imageUrl and onDate; a missing key throws and ends
                            // parsing, keeping the rows added so far.
                            orderwithPrescModel.setId(jobj.getString("ID"));
                            orderwithPrescModel.setPrescImage(jobj.getString("imageUrl"));
                            orderwithPrescModel.setPrescDate(jobj.getString("onDate"));

                            orderwithPrescArrayList.add(orderwithPrescModel);

                            // A new adapter is attached after each row, so the last one covers the
                            // full list.
                            mAdapter = new OrderwithPrescAdapter(OrderWIthPrescriptionActivity.this, orderwithPrescArrayList);
                            rv_orderWithPresc.setAdapter(mAdapter);

                        }
                    } else {
                        txt_norecord.setVisibility(View.VISIBLE);
                        rv_orderWithPresc.setVisibility(View.GONE);
                        Toast.makeText(this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();

                    }
                } catch (
                        Exception e
                        ) {
                    // Parsing errors are only logged; the list keeps whatever was added before the
                    // failure.
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(context, getResources().getString(R.string.show_internet), Toast.LENGTH_LONG).show();
        }
    }
}
