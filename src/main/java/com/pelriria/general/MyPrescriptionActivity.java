/*
 * Lists the current user's prescriptions. onCreate binds the views, takes the header title from
 * the "activity" extra, and, when the network is up, requests GetPrescriptionList for the value
 * stored under "ID". The reply returns to RetrofitCallBackListenars, which parses each entry into
 * a MyPrescriptionModel and shows the list in a ListView, or shows the no-record text on failure.
 * Both the header back control and the system back open UploadAppointmentPrescriptionActivity with
 * a slide animation and close this screen. Each window focus change stores the header height in a
 * static field.
 */
package com.pelriria.general;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.pelriria.Common.Preferences;
import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.adapter.MyPrescriptionAdapter;
import com.pelriria.general.hospital.bookonline_consulation.UploadAppointmentPrescriptionActivity;
import com.pelriria.model.MyPrescriptionModel;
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

public class MyPrescriptionActivity extends AppCompatActivity implements View.OnClickListener, AsyncTaskApp.AsyncTaskListener, RetrofitCallBackListenar {
    TextView txt_norecord, TvtName;
    ListView gridView_myPrescriptions;
    Preferences pref;
    RetrofitCallBackListenar retrofitCallBackListenar;
    ApiService client = API_Config.getApiClient_ByPost();
    private AsyncTaskApp.AsyncTaskListener callBackListener;
    RelativeLayout img_myprescriptionBack, rl_pres;
    /**
     * Static, so it outlives this activity and is readable without an instance. It stays 0 until
     * the first focus change sets it.
     */
    public static int toolbarHeight;
    /**
     * One list reused across replies. It is cleared at the start of each parse.
     */
    ArrayList<MyPrescriptionModel> myPrescriptionModelArrayList = new ArrayList<>();

    MyPrescriptionAdapter myPrescriptionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_prescription);
        retrofitCallBackListenar = this;
        intializeUiID();
        uiClickListener();
        if (Utils.isNetworkAvailable(this)) {
            callPriscriptionList();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(MyPrescriptionActivity.this, R.style.MyDialogTheme);
            builder.setMessage("Please check your Internet Connection!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

            //Creating dialog box
            AlertDialog alert = builder.create();
            alert.show();
        }

    }

    private void intializeUiID() {
        pref = new Preferences(MyPrescriptionActivity.this);
        callBackListener = this;
        rl_pres = (RelativeLayout) findViewById(R.id.rl_pres);
        img_myprescriptionBack = (RelativeLayout) findViewById(R.id.img_myprescriptionBack);
        gridView_myPrescriptions = (ListView) findViewById(R.id.gridView_myPrescriptions);

        txt_norecord = (TextView) findViewById(R.id.txt_norecord);
        TvtName = (TextView) findViewById(R.id.TvtName);

        Intent intent = getIntent();
        // Any extras at all take this branch. If the "activity" extra is absent, the title is set
        // to null, and TextView then shows no text.
        if (getIntent().getExtras() != null) {
            String activityName = intent.getStringExtra("activity");
            TvtName.setText(activityName);
        } else {
            TvtName.setText("My Prescriptions");
        }
    }

    private void uiClickListener() {
        img_myprescriptionBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_myprescriptionBack:
                // Does the same as onBackPressed: opens the upload screen with the slide
                // animations, then finishes this one.
                startActivity(new Intent(MyPrescriptionActivity.this, UploadAppointmentPrescriptionActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                finish();
                break;
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Read on focus rather than in onCreate, because a view's height is still 0 before its
        // first layout pass.
        toolbarHeight = rl_pres.getHeight();

    }

    /**
     * super.onBackPressed closes this screen first; the upload screen is then started with the
     * same flag and animation as the header back control.
     */
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(MyPrescriptionActivity.this, UploadAppointmentPrescriptionActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
        finish();
    }

    private void callPriscriptionList() {
        if (Constants_Storage.checkNetworkConnection(this)) {
            Call<String> call = client.GetPrescriptionList(pref.get("ID"));
            new ConnectToRetrofit(retrofitCallBackListenar, this, call, "Pharmacy/GetPrescriptionList", true);
        } else {
            Toast.makeText(this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Required by AsyncTaskApp.AsyncTaskListener, but left empty; all replies in this class arrive
     * through the Retrofit callback.
     */
    @Override
    public void AsyncTaskResult(String result, String responseType) {

    }

    @Override
    public void RetrofitCallBackListenars(String response, String apiName) throws JSONException {
        // A null or empty reply shows the show_internet string as a toast. Api names are matched
        // ignoring case, and other names are ignored.
        if (response != null && !response.equalsIgnoreCase("")) {
            if (apiName.equalsIgnoreCase("Pharmacy/GetPrescriptionList")) {
                try {
                    // Clearing first keeps a repeated reply from adding duplicate rows.
                    myPrescriptionModelArrayList.clear();
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("Status");
                    if (status.equals("true")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int x = 0; x < jsonArray.length(); x++) {
                            JSONObject obj = jsonArray.getJSONObject(x);
                            MyPrescriptionModel myPrescriptionModel = new MyPrescriptionModel();
                            // Each of "ID", "imageUrl" and "onDate" must be present. A missing key
                            // throws, and the catch hides the list even if earlier rows were
                            // already shown.
                            myPrescriptionModel.setID(obj.getString("ID"));
                            myPrescriptionModel.setPresImage(obj.getString("imageUrl"));
                            myPrescriptionModel.setPresDate(obj.getString("onDate"));
                            myPrescriptionModelArrayList.add(myPrescriptionModel);
                            // A new adapter is built and set after every row over the same list.
                            // For example, three entries give three adapters, and the last one
                            // shows all three rows.
                            myPrescriptionAdapter = new MyPrescriptionAdapter(this, myPrescriptionModelArrayList);
                            gridView_myPrescriptions.setAdapter(myPrescriptionAdapter);
                        }
                    } else {
                        // Only a status other than "true", or a reply that cannot be read (see
                        // the catch below), shows the no-record text. A "true" status with an
                        // empty data array sets no adapter and leaves both views as laid out.
                        txt_norecord.setVisibility(View.VISIBLE);
                        gridView_myPrescriptions.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    txt_norecord.setVisibility(View.VISIBLE);
                    gridView_myPrescriptions.setVisibility(View.GONE);
                }
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.show_internet), Toast.LENGTH_LONG).show();
        }
    }
}
