/*
 * Shows the list of frequently asked questions. onCreate binds the views and, when Utils reports a
 * network, requests GetFAQ; otherwise it shows a dialog and makes no request. The reply reaches
 * RetrofitCallBackListenars, which fills arrayListFAQ with FaqModel entries and binds them to
 * listFaq through FaqAdapter. If the server does not report success, it swaps the list for the
 * no-record text and shows the server's message.
 */
package com.pelriria.general;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.adapter.FaqAdapter;
import com.pelriria.model.FaqModel;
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

public class FaqActivity extends AppCompatActivity implements View.OnClickListener, AsyncTaskApp.AsyncTaskListener
        , RetrofitCallBackListenar {
    private AsyncTaskApp.AsyncTaskListener callBackListener;
    ListView listFaq;
    TextView txt_norecord,tv_getAns;
    ImageView faq_back;
    Context context;
    ArrayList<FaqModel> arrayListFAQ=new ArrayList<>();
    FaqAdapter faqAdapter;
    ApiService client = API_Config.getApiClient_ByPost();
    RetrofitCallBackListenar retrofitCallBackListenar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        retrofitCallBackListenar=this;
        callBackListener=this;
        context=this;
        intializeUiID();
        uiClickListener();
        listFaq.setVerticalScrollBarEnabled(false);
        // Connectivity is checked here with Utils and again in callFaq with Constants_Storage. A
        // failed first check shows a dialog; a failed second check shows a toast.
        if (Utils.isNetworkAvailable(context)) {
            callFaq();
        } else {
            AlertDialog.Builder builder = new AlertDialog.
                    Builder(FaqActivity.this, R.style.MyDialogTheme);
            // Because setCancelable(false), only the OK button closes the dialog. The screen then
            // stays open with an empty list.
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
        listFaq=(ListView) findViewById(R.id.listFaq);
        faq_back=(ImageView) findViewById(R.id.faq_back);
        txt_norecord=(TextView)findViewById(R.id.txt_norecord);
        tv_getAns=(TextView) findViewById(R.id.tv_getAns);
    }
    private void uiClickListener() {
        faq_back.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.faq_back:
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
    public void AsyncTaskResult(String result, String tag) {

    }
    private void callFaq() {
        if (Constants_Storage.checkNetworkConnection(context)) {
            Call<String> call=client.GetFAQ();
            // The context field holds this activity, so the cast succeeds. The tag
            // "Pharmacy/GetFAQ" must equal the case label in RetrofitCallBackListenars.
            new ConnectToRetrofit(retrofitCallBackListenar,(AppCompatActivity) context,call, "Pharmacy/GetFAQ", true);
        } else {
            Toast.makeText(context, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void RetrofitCallBackListenars(String response, String _Services) throws JSONException {
        // A null or empty reply shows the show_internet string and leaves the current list
        // untouched.
        if (response != null && !response.equalsIgnoreCase("")) {
            switch (_Services) {
                case "Pharmacy/GetFAQ":
                    try {
                        // Clearing first means a repeated reply replaces the rows instead of
                        // appending to them. The list is cleared before parsing, so a reply that
                        // fails to parse leaves arrayListFAQ empty.
                        arrayListFAQ.clear();
                        JSONObject jObject = new JSONObject(response);
                        // Status must be the string "true". getString on ID, Question or Answer
                        // throws if that key is missing, and the catch then stops the loop with
                        // the rows read so far.
                        if (jObject.getString("Status").equals("true")) {
                            JSONArray jsonArray = jObject.getJSONArray("data");

                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject faqObject = jsonArray.getJSONObject(j);
                                FaqModel model = new FaqModel();

                                model.setId(faqObject.getString("ID"));
                                model.setQues(faqObject.getString("Question"));
                                model.setAns(faqObject.getString("Answer"));
                                arrayListFAQ.add(model);

                                // A new adapter is set after every item, so after the loop listFaq
                                // reflects all of arrayListFAQ. When the data array is empty, no
                                // adapter is set.
                                faqAdapter = new FaqAdapter(this, arrayListFAQ);
                                listFaq.setAdapter(faqAdapter);
                            }
                        } else {
                            // Any Status other than "true" hides both the list and tv_getAns and
                            // shows txt_norecord. Nothing in this class reverses these changes.
                            txt_norecord.setVisibility(View.VISIBLE);
                            listFaq.setVisibility(View.GONE);
                            tv_getAns.setVisibility(View.GONE);
                            Toast.makeText(this, jObject.getString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    break;

            }
        } else {
            Toast.makeText(context, getResources().getString(R.string.show_internet), Toast.LENGTH_LONG).show();
        }
    }
}
