/*
 * Loads the list of health-concern categories from the server and shows them in a grid. Tapping a
 * cell opens SearchMedicineActivity with that category's ID under "HealthConcernCategoryID", the
 * key that screen reads. The request goes through ConnectToRetrofit with a service tag, and
 * RetrofitCallBackListenars parses the reply into shopHealthConcernModelArrayList, which backs
 * both the adapter and the click handler. A failed or empty-status reply swaps the grid for a
 * no-record message.
 */
package com.pelriria.general;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.adapter.ShopConcernAdapter;
import com.pelriria.model.ShopHealthConcernModel;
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

public class ShopHealthConcernListActivity extends AppCompatActivity implements View.OnClickListener, AsyncTaskApp.AsyncTaskListener, RetrofitCallBackListenar {


    GridView gridView_HealthConcern;
    ShopConcernAdapter shopConcernAdapter;
    RetrofitCallBackListenar retrofitCallBackListenar;
    Context context ;
    /**
     * Backs the grid's adapter, so a grid position indexes this list directly in the click
     * handler.
     */
    ArrayList<ShopHealthConcernModel> shopHealthConcernModelArrayList;
    ImageView img_healthConcernBack;
    TextView txt_norecord;
    ApiService client;

    {
        // Runs at construction, so the API client exists before onCreate sends the first request.
        client = API_Config.getApiClient_ByPost();
    }

    private AsyncTaskApp.AsyncTaskListener callBackListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_health_concern_list);
        retrofitCallBackListenar = ShopHealthConcernListActivity.this;
        intializeUiID();
        uiClickListener();

        // context is assigned in intializeUiID, so that call has to come before this check.
        if (Utils.isNetworkAvailable(context)) {
            callHealthCategoryList();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(ShopHealthConcernListActivity.this, R.style.MyDialogTheme);
            builder.setMessage("Please check your Internet Connection!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        }

        gridView_HealthConcern.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(ShopHealthConcernListActivity.this, SearchMedicineActivity.class);
                Bundle bundle = new  Bundle();
                // The category ID is sent as a string extra; the next screen uses it for its
                // product request.
                bundle.putString("HealthConcernCategoryID",shopHealthConcernModelArrayList.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void intializeUiID() {
        callBackListener = this;
        context = this;
        // Created here once; each reply clears and refills this same list instead of replacing it.
        shopHealthConcernModelArrayList = new ArrayList<>();
        img_healthConcernBack = (ImageView) findViewById(R.id.img_healthConcernBack);
        gridView_HealthConcern= (GridView)findViewById(R.id.gridView_HealthConcern);
        txt_norecord = (TextView)findViewById(R.id.txt_norecord);
    }

    private void uiClickListener() {
        img_healthConcernBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_healthConcernBack:
                onBackPressed();
                break;
        }
    }
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void callHealthCategoryList() {
        // A second connection check, independent of the one in onCreate, guards sending the
        // request.
        if (Constants_Storage.checkNetworkConnection(ShopHealthConcernListActivity.this)) {
            Call<String> call = client.GetHealthCategoryList();
            // The tag passed here is the one RetrofitCallBackListenars compares against to
            // recognise this reply.
            new ConnectToRetrofit(retrofitCallBackListenar, ShopHealthConcernListActivity.this, call, "Pharmacy/GetHealthCategoryList", true);
        } else {
            Toast.makeText(ShopHealthConcernListActivity.this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void AsyncTaskResult(String output, String service) {

    }

    @Override
    public void RetrofitCallBackListenars(String output, String service) throws JSONException {
        if ((output != null) && (!output.equalsIgnoreCase(""))) {
            if (service.equalsIgnoreCase("Pharmacy/GetHealthCategoryList")) {
                try {
                    // Cleared first so a repeated load does not append duplicates to the grid.
                    shopHealthConcernModelArrayList.clear();
                    JSONObject jsonObject = new JSONObject(output);
                    if (jsonObject.getString("Status").equals("true")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsobj = jsonArray.getJSONObject(i);
                            ShopHealthConcernModel pojo = new ShopHealthConcernModel();
                            pojo.setId(jsobj.getString("HealthConcernCategoryID"));
                            pojo.setProductName(jsobj.getString("HealthConcernCategoryName"));
                            pojo.setProductImage(jsobj.getString("HealthConcernCategoryIcon"));


                            shopHealthConcernModelArrayList.add(pojo);

                            // The adapter is rebuilt over the shared list each time, so after the
                            // loop the grid shows every parsed category; an empty data array
                            // leaves the grid without a new adapter.
                            shopConcernAdapter = new ShopConcernAdapter(ShopHealthConcernListActivity.this,shopHealthConcernModelArrayList);
                            gridView_HealthConcern.setAdapter(shopConcernAdapter);
                        }

                    } else {
                        // A Status other than "true" hides the grid, shows the no-record text and
                        // displays the server's message.
                        txt_norecord.setVisibility(View.VISIBLE);
                        gridView_HealthConcern.setVisibility(View.GONE);
                        Toast.makeText(ShopHealthConcernListActivity.this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON or a missing field shows the same no-record state as an
                    // unsuccessful Status.
                    txt_norecord.setVisibility(View.VISIBLE);
                    gridView_HealthConcern.setVisibility(View.GONE);
                }
            }
        } else {
            Toast.makeText(context, getResources().getString(R.string.show_internet), Toast.LENGTH_LONG).show();
        }
    }

}
