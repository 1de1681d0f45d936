/*
 * Fetches the user's request-to-call list from the server and shows it in a RecyclerView, or a
 * no-record message instead. onCreate binds the views and sets a vertical LinearLayoutManager. If
 * the network is up it calls GetCall; otherwise it shows an alert. GetCall passes the stored "ID"
 * preference to a Retrofit call, handed to ConnectToRetrofit with this activity as listener and an
 * API name string. The response comes back in RetrofitCallBackListenars, which routes on that same
 * string, parses the JSON into models and rebuilds the adapter.
 */
package com.pelriria.general;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.pelriria.adapter.RequestCallBackAdapter;
import com.pelriria.model.RequestCallBackModel;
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

public class RequestCallBackActivity extends AppCompatActivity implements View.OnClickListener,
        AsyncTaskApp.AsyncTaskListener, RetrofitCallBackListenar {


    private AsyncTaskApp.AsyncTaskListener callBackListener;
    RetrofitCallBackListenar retrofitCallBackListenar;

    RecyclerView rv_reqCallBack;
    ImageView reqCall_back;
    TextView txt_norecord;

    Preferences pref;

    /**
     * Built during field initialization, before onCreate runs, so it does not depend on any view
     * or preference.
     */
    ApiService client = API_Config.getApiClient_ByPost();

    RequestCallBackAdapter mAdapter;

    ArrayList<RequestCallBackModel> requestCallBackArrayList = new ArrayList<RequestCallBackModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_call_back);

        // Has to be set before GetCall, because that method passes this field to ConnectToRetrofit
        // as the receiver of the response.
        retrofitCallBackListenar = this;

        intializeUiID();
        uiClickListener();

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rv_reqCallBack.setLayoutManager(mLayoutManager);
        rv_reqCallBack.setItemAnimator(new DefaultItemAnimator());

        // GetCall repeats the check with Constants_Storage, so its toast branch only shows when
        // the two checks disagree.
        if (Utils.isNetworkAvailable(this)) {
            GetCall();
        }
        else{
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
            // Because the alert is not cancelable, only OK closes it. After that the list stays
            // empty, since nothing retries the request.
            builder.setMessage("Please check your Internet Connection!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    private void intializeUiID() {

        callBackListener = this;

        // pref has to exist before GetCall reads "ID" from it.
        pref = new Preferences(RequestCallBackActivity.this);
        rv_reqCallBack =(RecyclerView)findViewById(R.id.rv_reqCallBack);
        reqCall_back =findViewById(R.id.reqCall_back);
        txt_norecord =findViewById(R.id.txt_norecord);

    }

    private void uiClickListener() {

        reqCall_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.reqCall_back:

                onBackPressed();

                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void GetCall() {

        if (Constants_Storage.checkNetworkConnection(RequestCallBackActivity.this)) {

            Call<String> call = client.GetReqToCallList(pref.get("ID"));
            // The name string passed here must match the one compared in
            // RetrofitCallBackListenars, or the response is ignored.
            new ConnectToRetrofit(retrofitCallBackListenar, RequestCallBackActivity.this, call, "Pharmacy/GetReqToCallList", true);

        } else {
            Toast.makeText(RequestCallBackActivity.this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void AsyncTaskResult(String result, String apiName) {

    }

    @Override
    public void RetrofitCallBackListenars(String result, String apiName) throws JSONException {

        // A null or empty result is treated as a connection failure and only triggers the
        // show_internet toast.
        if (result != null && !result.equalsIgnoreCase("")) {

            if (apiName.equalsIgnoreCase("Pharmacy/GetReqToCallList")) {

                try {
                    // Clearing first keeps a repeated response from doubling the rows.
                    requestCallBackArrayList.clear();

                    JSONObject object = new JSONObject(result);

                    //Fetching the value of the key Status
                    Boolean status = object.getString("Status").equals("true");

                    if (status) {
                        //Now we will get the array named data
                        JSONArray array = object.getJSONArray("data");

                        // The adapter is rebuilt and reattached on every iteration, and the last
                        // one holds the full list. An empty data array leaves the view without an
                        // adapter and the no-record text hidden.
                        for (int j = 0; j < array.length(); j++) {

                            JSONObject objectCall = array.getJSONObject(j);
                            RequestCallBackModel model = new RequestCallBackModel();

                            // A missing key throws a JSONException that stops the loop. Rows added
                            // before it stay visible, because each one was already attached.
                            model.setId(objectCall.getString("ID"));
                            model.setDate(objectCall.getString("receiveDate"));
                            model.setPrescStatus(objectCall.getString("reqStatus"));

                            requestCallBackArrayList.add(model);

                            mAdapter = new RequestCallBackAdapter(this, requestCallBackArrayList);
                            rv_reqCallBack.setAdapter(mAdapter);

                        }
                    } else {
                        // The two visibility changes go together, so exactly one of the message
                        // and the list is visible.
                        txt_norecord.setVisibility(View.VISIBLE);
                        rv_reqCallBack.setVisibility(View.GONE);
                        Toast.makeText(this, object.getString("Message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Parse errors are only logged, and the user gets no message.
                    e.printStackTrace();
                }
            }

        } else {
            Toast.makeText(RequestCallBackActivity.this, getResources().getString(R.string.show_internet), Toast.LENGTH_LONG).show();
        }
    }
}
