/*
 * Shows a paged product list in a RecyclerView, loads further pages as the user scrolls, and
 * filters the loaded products by name while text is typed. Each page is requested with the current
 * PageIndex. The reply appends its products to healthProductModelArrayList, builds a new adapter
 * over the whole list and scrolls back near the earlier position. The search box and its clear
 * button switch the adapter between a filtered copy and the full list. An up button appears once
 * the first row is scrolled away.
 */
package com.pelriria.general;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.adapter.EndlessRecyclerOnScrollListener;
import com.pelriria.adapter.HealthProductsAdapter;
import com.pelriria.model.HealthProductModel;
import com.pelriria.retrofit.API_Config;
import com.pelriria.retrofit.ApiService;
import com.pelriria.retrofit.ConnectToRetrofit;
import com.pelriria.retrofit.RetrofitCallBackListenar;
import com.pelriria.utilities.Utils;
import com.pelriria.wcfAPI.AsyncTaskApp;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class HealthProductsActivity extends AppCompatActivity implements View.OnClickListener, AsyncTaskApp.AsyncTaskListener, RetrofitCallBackListenar {

    Context context;
    private AsyncTaskApp.AsyncTaskListener callBackListener;
    RelativeLayout img_healthproductsBack;
    CardView cv_search;
    LinearLayout ll_search;
    EditText edt_searchMedicine;
    ImageView cross;
    HealthProductsAdapter mAdapter;
    RecyclerView mRecyclerView;
    Button btn_up;
    ApiService client = API_Config.getApiClient_ByPost();
    RetrofitCallBackListenar retrofitCallBackListenar;
    ArrayList<HealthProductModel> temp;
    ArrayList<HealthProductModel> healthProductModelArrayList;
    TextView txt_norecord;
    private static int firstVisibleInListview;
    LinearLayoutManager mLayoutManager;
    /**
     * Page number sent with each request. It starts at 1 and goes up by one just before each
     * further page is requested.
     */
    int PageIndex = 1;
    /**
     * Set to the position of the last loaded row before a further page is requested; the reply
     * handler uses it to scroll back near that row.
     */
    int ScrollPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_products);
        retrofitCallBackListenar = this;

        cross = findViewById(R.id.cross);
        cv_search = findViewById(R.id.cv_search);
        ll_search = findViewById(R.id.ll_search);
        btn_up = findViewById(R.id.btn_up);
        mRecyclerView = findViewById(R.id.productList);
        edt_searchMedicine = findViewById(R.id.edt_searchMedicine);
        img_healthproductsBack = findViewById(R.id.img_healthproductsBack);
        mLayoutManager = new LinearLayoutManager(HealthProductsActivity.this);

        callBackListener = this;
        context = HealthProductsActivity.this;
        healthProductModelArrayList = new ArrayList<>();
        img_healthproductsBack.setOnClickListener(this);

            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {

                // With 20 rows loaded, ScrollPosition becomes 19 and PageIndex goes from 1 to 2,
                // so page 2 is requested.
                ScrollPosition = healthProductModelArrayList.size() - 1;
                healthProductModelArrayList.add(null);
                mAdapter.notifyItemInserted(healthProductModelArrayList.size() - 1);
                PageIndex = PageIndex + 1;
                healthProductModelArrayList.remove(healthProductModelArrayList.size() - 1);
                mAdapter.notifyItemRemoved(healthProductModelArrayList.size());
                callHealthProduct();
                Log.e("Oh!Yeah", "Loading Start!");
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The up button is hidden only while the first row is the first visible one; once
                // a scroll moves it off screen, the button shows.
                if(mLayoutManager.findFirstVisibleItemPosition() == 0){
                    btn_up.setVisibility(View.GONE);
                }
                else
                    {
                    btn_up.setVisibility(View.VISIBLE);
                }

            }
        });

        // Only the first page is requested here; later pages come from onLoadMore.
        if (Utils.isNetworkAvailable(context)) {
            callHealthProduct();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(HealthProductsActivity.this, R.style.MyDialogTheme);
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

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // setText fires the text watcher, and filtering with an empty string matches every
                // loaded product. After that, the adapter is pointed at the full list.
                edt_searchMedicine.setText("");
                // The adapter is made when the first page arrives.
                if (mAdapter != null) {
                    mAdapter.updateList(healthProductModelArrayList);
                    mRecyclerView.setAdapter(mAdapter);
                }

                InputMethodManager inputtmethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View view = HealthProductsActivity.this.getCurrentFocus();
                if (view == null) {
                    view = new View(HealthProductsActivity.this);
                }
                // The keyboard is hidden using the window token of the clear button itself.
                inputtmethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        edt_searchMedicine.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter is made when the first page arrives.
                if (mAdapter != null) {
                    // The text is lower-cased with the default locale, the same way filter
                    // lower-cases product names, so matching ignores case.
                    filter(s.toString().toLowerCase(Locale.getDefault()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        btn_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button is hidden at once instead of waiting for onScrolled to see the first
                // row.
                mRecyclerView.smoothScrollToPosition(0);
                btn_up.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds a new list of loaded products whose lower-cased name contains the text anywhere, so
     * "vit" matches Vitamin C and an empty string matches all. Only pages already loaded are
     * searched. A null name throws, the exception is caught and printed, and the matches found so
     * far are shown.
     */
    private void filter(String text) {
        try{
            temp = new ArrayList<>();
            for (HealthProductModel nameGet : healthProductModelArrayList) {
                if (nameGet.getProductName().toLowerCase(Locale.getDefault()).contains(text)) {
                    temp.add(nameGet);
                }
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        mAdapter.updateList(temp);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void AsyncTaskResult(String result, String functionName) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_healthproductsBack:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        HealthProductsActivity.this.finish();
    }

    private void callHealthProduct() {
        if (Constants_Storage.checkNetworkConnection(HealthProductsActivity.this)) {
            // PageIndex is sent as text, for example "2" for the second page.
            Call<String> call = client.GetAllProductList(String.valueOf(PageIndex));
            new ConnectToRetrofit(retrofitCallBackListenar, HealthProductsActivity.this, call, "Pharmacy/GetAllProductList", true);

        } else {
            Toast.makeText(HealthProductsActivity.this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void RetrofitCallBackListenars(String response, String functionName) throws JSONException {
        // An empty reply or an empty tag is ignored. The tag is compared case-sensitively here.
        if (!TextUtils.isEmpty(response) ) {
            if (!TextUtils.isEmpty(functionName)) {
                if(functionName.equals("Pharmacy/GetAllProductList")) {
                    try {
                        JSONObject jsnobject = new JSONObject(response);
                        if (jsnobject.getString("Status").equals("true")) {
                            JSONArray jsonarray = jsnobject.getJSONArray("data");
                            for (int i = 0; i < jsonarray.length(); i++) {
                                HealthProductModel healthProductModel = new HealthProductModel();

                                JSONObject obj = jsonarray.getJSONObject(i);
                                healthProductModel.setId(obj.getString("ProductID"));
                                healthProductModel.setProductName(obj.getString("ProductName"));
                                healthProductModel.setProductImage(obj.getString("ProductIcon"));
                                healthProductModel.setProductPrice(obj.getString("Amount"));
                                // Products are appended and the list is never cleared, so it holds
                                // every page loaded so far, and the search and clear button work
                                // across all of them.
                                healthProductModelArrayList.add(healthProductModel);
                            }
                            // A new adapter is built over the full list for each page, then the
                            // view scrolls to ScrollPosition minus 5: after a load with
                            // ScrollPosition 19 it goes to row 14. A reply with a non-true Status
                            // changes nothing.
                            mAdapter = new HealthProductsAdapter(HealthProductsActivity.this, healthProductModelArrayList);
                            mRecyclerView.setAdapter(mAdapter);
                            mRecyclerView.scrollToPosition(ScrollPosition - 5);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }
}
