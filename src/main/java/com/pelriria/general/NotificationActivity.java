/*
 * Shows a server-provided notification page in a WebView. When the launch intent carries a
 * non-empty "expro" extra, it requests one notification URL; otherwise it requests a list URL for
 * the mobile number stored in Preferences. Each request goes through ConnectToRetrofit and comes
 * back in RetrofitCallBackListenars, tagged with the API name. That callback strips quotes from
 * the returned URL, loads it, hides the list and empty-state views, and shows a progress dialog
 * that the page-finished hook dismisses. A separate path in AsyncTaskResult builds a RecyclerView
 * list from a JSON "data" array, and both back actions return to NewHomeScreenActivity.
 */
package com.pelriria.general;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelriria.Common.Preferences;
import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.adapter.NotificationAdapter;
import com.pelriria.model.NotificationModel;
import com.pelriria.retrofit.API_Config;
import com.pelriria.retrofit.ApiService;
import com.pelriria.retrofit.ConnectToRetrofit;
import com.pelriria.retrofit.RetrofitCallBackListenar;
import com.pelriria.wcfAPI.AsyncTaskApp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class NotificationActivity extends AppCompatActivity implements View.OnClickListener, AsyncTaskApp.AsyncTaskListener, RetrofitCallBackListenar {

    LinearLayout notification_back;
    RecyclerView rv_notification;
    NotificationAdapter mAdapter;
    /**
     * Built once when the activity is created and shared by both request methods.
     */
    ApiService client = API_Config.getApiClient_ByPost();

    ProgressDialog progressDialog;


    /**
     * Reused across responses; AsyncTaskResult clears it before each parse.
     */
    ArrayList<NotificationModel> notificationArrayList = new ArrayList<>();


    private AsyncTaskApp.AsyncTaskListener callBackListener;
    private WebView mywebView;
    /**
     * Holds the last cleaned URL from whichever request answered most recently.
     */
    String Url = "";
    RetrofitCallBackListenar retrofitCallBackListenar;
    TextView txt_norecord;
    /**
     * Defaults to empty, so the length check in onCreate picks the list request when the extra is
     * absent.
     */
    String expro = "";
    Preferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        // Must run before either request, because the request methods read pref and
        // retrofitCallBackListenar, which are set here.
        intializeUiID();
        uiClickListener();
        callBackListener = NotificationActivity.this;

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("expro")) {
                expro = intent.getStringExtra("expro");
                Log.e("Body", "Notification Screeen" + expro + "---->" + expro);
            }
        }


        if (expro.length() > 0) {
            GetNotificationUrl();
        } else {
            GetNotificationUrlList();
        }


        // Sets up a vertical list with dividers for the JSON path in AsyncTaskResult; the WebView
        // paths hide this list instead.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rv_notification.setLayoutManager(mLayoutManager);
        rv_notification.setItemAnimator(new DefaultItemAnimator());
        rv_notification.addItemDecoration(new DividerItemDecoration(NotificationActivity.this, DividerItemDecoration.VERTICAL));
    }

    private void intializeUiID() {
        pref = new Preferences(NotificationActivity.this);
        retrofitCallBackListenar = NotificationActivity.this;
        mywebView = (WebView) findViewById(R.id.webView);

        rv_notification = (RecyclerView) findViewById(R.id.rv_notification);
        notification_back = (LinearLayout) findViewById(R.id.btn_back);
        txt_norecord = (TextView) findViewById(R.id.txt_norecord);

        // Lets pages loaded from the returned URLs run their scripts.
        mywebView.getSettings().setJavaScriptEnabled(true);
    }

    private void uiClickListener() {
        notification_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_back:
                // The home screen is started and this activity is finished, so it does not stay on
                // the back stack.
                startActivity(new Intent(NotificationActivity.this, NewHomeScreenActivity.class));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // SINGLE_TOP reuses a home screen already on top instead of stacking a second one.
        Intent i = new Intent(NotificationActivity.this, NewHomeScreenActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
        finish();

    }


    private void GetNotificationUrlList() {
        if (Constants_Storage.checkNetworkConnection(NotificationActivity.this)) {

            // The first argument is the fixed code "CH01", and the second is the number saved
            // under the Preferences key "Mobile". The tag string must match a case label in
            // RetrofitCallBackListenars, or the response is ignored.
            Call<String> dataCall = client.GetNotificationUrlList("CH01", pref.get("Mobile"));
            new ConnectToRetrofit(retrofitCallBackListenar, NotificationActivity.this, dataCall, "Hospital/GetNotificationUrlList", true);
        } else {
            // When offline, only a toast appears; no request is made, so the WebView and list keep
            // their layout defaults.
            Constants_Storage.showToastLong(NotificationActivity.this, "Please check your internet connection.");
        }

    }


    private void GetNotificationUrl() {
        if (Constants_Storage.checkNetworkConnection(NotificationActivity.this)) {

            // Sends the "expro" value from the intent; the tag selects the single-URL case in the
            // callback.
            Call<String> dataCall = client.GetNotificationUrl("CH01", expro);
            new ConnectToRetrofit(retrofitCallBackListenar, NotificationActivity.this, dataCall, "Hospital/GetNotificationUrl", true);
        } else {
            Constants_Storage.showToastLong(NotificationActivity.this, "Please check your internet connection.");
        }

    }

    @Override
    public void AsyncTaskResult(String response, String name) {

        // A null or empty response shows a generic message from a string resource, and nothing is
        // parsed.
        if (response == null || response.equalsIgnoreCase("")) {
            Toast toast = Toast.makeText(NotificationActivity.this, getResources().getString(R.string.show_internet), Toast.LENGTH_LONG);
            toast.show();
        } else {
            Log.e("Api Response", response);
            if (name.equalsIgnoreCase("GetNotification")) {
                try {


                    // Clearing first keeps a repeated response from appending duplicate rows.
                    notificationArrayList.clear();
                    JSONObject object = new JSONObject(response);
                    // "Status" must be exactly the string "true"; any other value goes to the
                    // empty-state branch.
                    if (object.getString("Status").equals("true")) {
                        JSONArray jsonArray = object.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            NotificationModel notificationModel = new NotificationModel();
                            notificationModel.setNotificationIcon(jsonObject.getString("noteIcon"));
                            notificationModel.setNotificationMsg(jsonObject.getString("Description"));
                            notificationArrayList.add(notificationModel);
                            // A fresh adapter is set for every item, so after the loop the last
                            // one set holds the whole list; for three items, three adapters are
                            // made and the final one shows all three.
                            mAdapter = new NotificationAdapter(NotificationActivity.this, notificationArrayList);
                            rv_notification.setAdapter(mAdapter);
                            mywebView.setVisibility(View.GONE);

                        }
                    } else {

                        // Shows the empty-state text in place of the list and the WebView, along
                        // with the server's "Message".
                        mywebView.setVisibility(View.GONE);
                        txt_norecord.setVisibility(View.VISIBLE);
                        rv_notification.setVisibility(View.GONE);
                        Toast.makeText(this, object.getString("Message"), Toast.LENGTH_SHORT).show();
                    }


                } catch (Exception e) {
                    // A missing key or malformed JSON lands here; the error is only printed and
                    // the views keep their current state.
                    e.printStackTrace();

                }
            }
        }
    }

    @Override
    public void RetrofitCallBackListenars(String response, String apiName) throws JSONException {
        Log.e("Reposne", "API GET URL" + response.toString());

        // Dispatches on the tag given to ConnectToRetrofit; a tag with no matching case does
        // nothing.
        switch (apiName) {
            case "Hospital/GetNotificationUrl":


                // An empty body skips everything, so no page loads and no dialog appears.
                if (!response.equals("")) {
                    // strip any surrounding quotes from the returned URL
                    String tempUrl = "\"'" + response + "'\"";
                    // Worked example: a body of "abc?id=5" in double quotes becomes "'"abc?id=5"'"
                    // after wrapping, and the regex removes every leading and trailing run of
                    // quote characters, leaving abc?id=5.
                    Url = tempUrl.replaceAll("^[\"']+|[\"']+$", "");

                    mywebView.loadUrl(Url);
                    rv_notification.setVisibility(View.GONE);
                    txt_norecord.setVisibility(View.GONE);
                    mywebView.setVisibility(View.VISIBLE);

                    // The null check keeps a single dialog; onPageFinished resets the field to
                    // null, so a later load can show a new one.
                    if(progressDialog == null) {
                        progressDialog = new ProgressDialog(NotificationActivity.this);
                        progressDialog.setMessage("Loading..."); // Setting Message
                        progressDialog.setCancelable(false);
                        progressDialog.show(); // Display Progress Dialog
                    }
                    // Setting a WebViewClient keeps link navigation inside this WebView, and its
                    // onPageFinished closes the loading dialog.
                    mywebView.setWebViewClient(new WebViewClient()
                    {
                        @Override
                        public void onPageFinished(WebView view, String u)
                        {
                            try {
                                if (progressDialog.isShowing())
                                {
                                    progressDialog.dismiss();
                                    // Resetting to null lets the null check before the load create
                                    // a fresh dialog on the next response.
                                    progressDialog = null;
                                }
                            }
                            catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    });
                }



                break;



            // Same flow as the single-URL case, except that the stored mobile number is appended
            // to the loaded URL.
            case "Hospital/GetNotificationUrlList":


                if (!response.equals("")) {
                    // strip any surrounding quotes from the returned URL
                    String tempUrl = "\"'" + response + "'\"";
                    Url = tempUrl.replaceAll("^[\"']+|[\"']+$", "");

                    // The cleaned URL is expected to already carry a query string; for example,
                    // abc?id=5 becomes abc?id=5&MobileNo= followed by the stored number.
                    mywebView.loadUrl(Url+ "&MobileNo="+pref.get("Mobile"));
                    rv_notification.setVisibility(View.GONE);
                    txt_norecord.setVisibility(View.GONE);
                    mywebView.setVisibility(View.VISIBLE);

                    if(progressDialog == null) {
                        progressDialog = new ProgressDialog(NotificationActivity.this);
                        progressDialog.setMessage("Loading..."); // Setting Message
                        progressDialog.setCancelable(false);
                        progressDialog.show(); // Display Progress Dialog
                    }
                    mywebView.setWebViewClient(new WebViewClient()
                    {
                        @Override
                        public void onPageFinished(WebView view, String u)
                        {
                            try {
                                if (progressDialog.isShowing())
                                {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                            }
                            catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    });
                }



                break;


            }
    }
}
