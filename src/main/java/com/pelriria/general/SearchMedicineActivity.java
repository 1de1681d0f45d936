/*
 * Shows the products of one health-concern category, lets the user narrow them by name as they
 * type, and adds a tapped product to the cart. The category ID comes in as an intent extra and is
 * sent to the server. The reply fills arrayList, which holds the full result, while the adapter
 * may point at a filtered copy built by filter. Each server call goes through ConnectToRetrofit
 * with a service tag, and RetrofitCallBackListenars picks its branch by that tag. A successful
 * add-to-cart chains a cart-count request, whose answer updates the badge and is saved to
 * preferences for the next launch.
 */
package com.pelriria.general;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.pelriria.Common.Preferences;
import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.model.SearchMedicineModel;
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

public class SearchMedicineActivity extends AppCompatActivity implements View.OnClickListener, AsyncTaskApp.AsyncTaskListener, RetrofitCallBackListenar {

    /**
     * Full, unfiltered product list from the last GetProductByCategory reply; clearing the search
     * box restores the view to this list.
     */
    ArrayList<SearchMedicineModel> arrayList = new ArrayList<>();
    ListView lv_medicine;
    ImageView img_medicineBack, img_addToCart;
    EditText edt_searchMedicine;
    CardView cardview;
    // Made at once over arrayList, so filtering or clearing before the first answer finds an adapter.
    SearchMedicineAdapter adapter = new SearchMedicineAdapter(this, arrayList);
    /**
     * id is the category ID sent to GetProductByCategory and stays empty when the extra is absent;
     * TotalQty keeps the last cart count received.
     */
    String id = "", product_id = "", TotalQty = "";
    TextView toolbar_health, txt_cartItems, txt_norecord;
    LinearLayout cross;
    Preferences pref;
    Button btn_up;
    /**
     * Last subset built by filter; the adapter shows it until the text changes again or the list
     * is reset.
     */
    ArrayList<SearchMedicineModel> temp;
    TextView quantity;
    TextView txt_rupees;
    ApiService client;
    RetrofitCallBackListenar retrofitCallBackListenar;
    private AsyncTaskApp.AsyncTaskListener callBackListener;

    {
        // Runs at construction, before onCreate, so client is ready for every request method
        // below.
        client = API_Config.getApiClient_ByPost();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_medicine);
        retrofitCallBackListenar = SearchMedicineActivity.this;
        intializeUiID();
        uiClickListener();

        // Shows the cart count cached from an earlier GetCartQty reply; it is only refreshed after
        // an item is added here.
        txt_cartItems.setText(pref.get("total_cartitems"));

        Bundle bundleObject = getIntent().getExtras();
        if (bundleObject != null) {
            // Without this key id stays "", and the product request is still sent with that empty
            // ID.
            if (bundleObject.containsKey("HealthConcernCategoryID")) {
                id = bundleObject.getString("HealthConcernCategoryID");
            } else {
                Log.e("bundle----", "Bundle does not contains HealthConcernCategoryID");
            }
        }

        lv_medicine.setVerticalScrollBarEnabled(false);
        lv_medicine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intentObject = new Intent(SearchMedicineActivity.this, MedicineDetailActivity.class);
                // Reads from the adapter's current list, not arrayList, so while a filter is
                // active the position maps to the filtered row that was tapped.
                intentObject.putExtra("id", adapter.searchMedicineModelArrayList.get(position).getId());
                startActivity(intentObject);
            }
        });

        edt_searchMedicine.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke; an empty string matches every name, so deleting all
                // text shows the full list again.
                filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        lv_medicine.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int
                    visibleItemCount, int totalItemCount) {
                // The scroll-to-top button is visible only while the first row is scrolled out of
                // view.
                if (firstVisibleItem == 0) {
                    btn_up.setVisibility(View.GONE);
                } else {
                    btn_up.setVisibility(View.VISIBLE);
                }

            }

        });


        // Only the initial product request is gated here; callSearch checks the connection again
        // through a separate helper before sending.
        if (Utils.isNetworkAvailable(SearchMedicineActivity.this)) {
            callSearch();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(SearchMedicineActivity.this, R.style.MyDialogTheme);
            builder.setMessage("Please check your Internet Connection!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        }
    }

    private void intializeUiID() {
        callBackListener = this;
        pref = new Preferences(SearchMedicineActivity.this);
        lv_medicine = (ListView) findViewById(R.id.lv_medicine);
        img_medicineBack = (ImageView) findViewById(R.id.img_medicineBack);
        img_addToCart = (ImageView) findViewById(R.id.img_addToCart);
        edt_searchMedicine = (EditText) findViewById(R.id.edt_searchMedicine);
        toolbar_health = (TextView) findViewById(R.id.toolbar_health);
        txt_cartItems = (TextView) findViewById(R.id.txt_cartItems);
        cross = (LinearLayout) findViewById(R.id.cross);
        txt_norecord = (TextView) findViewById(R.id.txt_norecord);
        cardview = (CardView) findViewById(R.id.cardview);
        btn_up = (Button) findViewById(R.id.btn_up);
    }

    private void uiClickListener() {
        img_medicineBack.setOnClickListener(this);
        img_addToCart.setOnClickListener(this);
        cross.setOnClickListener(this);
        btn_up.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_medicineBack:
                onBackPressed();

                break;
            case R.id.img_addToCart:
                Intent intent = new Intent(SearchMedicineActivity.this, AddToCartActivity.class);
                startActivity(intent);
                break;

            // Setting empty text fires the text watcher, which filters with "" first; the adapter
            // is then pointed straight at arrayList and the keyboard is hidden.
            case R.id.cross:
                edt_searchMedicine.setText("");
                adapter.updateList(arrayList);
                lv_medicine.setAdapter(adapter);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                View view1 = getCurrentFocus();
                if (view1 == null) {
                    view1 = new View(this);
                }
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;

            case R.id.btn_up:
                lv_medicine.smoothScrollToPosition(0);
                btn_up.setVisibility(View.GONE);
                break;
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Case-insensitive substring match in the default locale, e.g. typing "PARA" keeps
     * "Paracetamol 500" and drops "Ibuprofen". The adapter receives temp even if an exception
     * stops the loop partway, so it may show only the matches found before that point.
     */
    private void filter(String text) {
        try {
            temp = new ArrayList<>();
            for (SearchMedicineModel d : arrayList) {
                if (d.getMedicineName().toLowerCase(Locale.getDefault()).contains(text.toLowerCase(Locale.getDefault()))) {
                    temp.add(d);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.updateList(temp);
        // Re-attaching the adapter redraws the list from its first row.
        lv_medicine.setAdapter(adapter);
    }

    @Override
    public void RetrofitCallBackListenars(String response, String service) throws JSONException {

        if (!TextUtils.isEmpty(response)) {
            if (!TextUtils.isEmpty(service)) {

                if (service.equals("Pharmacy/GetCartQty")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("Status").equals("true")) {

                            // Stored under "total_cartitems", the same key onCreate reads to fill
                            // the badge on the next launch.
                            TotalQty = jsonObject.getString("TotalQty");
                            txt_cartItems.setText(TotalQty);

                            pref.set("total_cartitems", TotalQty);
                            pref.commit();
                        }
                    } catch (Exception e) {
                    }
                } else if (service.equals("Pharmacy/SetCartItem")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("Status").equals("true")) {
                            // A successful add starts a second request so the badge reflects the
                            // server's new count.
                            Toast.makeText(SearchMedicineActivity.this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                            //for updating cart count
                            callCartCounter();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (service.equalsIgnoreCase("Pharmacy/GetProductByCategory")) {
                    try {
                        // Cleared before parsing, so a failed or unsuccessful reply leaves the
                        // list empty rather than stale.
                        arrayList.clear();

                        JSONObject jsonObject = new JSONObject(response);

                        if (jsonObject.getString("Status").equals("true")) {
                            cardview.setVisibility(View.VISIBLE);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object1 = jsonArray.getJSONObject(i);
                                SearchMedicineModel pojo = new SearchMedicineModel();
                                pojo.setId(object1.getString("ProductID"));
                                pojo.setMedicineName(object1.getString("ProductTitle"));
                                pojo.setPrice(object1.getString("ProductPrice"));

                                arrayList.add(pojo);

                                // A new adapter over arrayList replaces the field each pass, so
                                // after the loop both the ListView and later filter calls use an
                                // adapter holding the complete list. With an empty data array no
                                // adapter is attached here.
                                adapter = new SearchMedicineAdapter(SearchMedicineActivity.this, arrayList);
                                lv_medicine.setAdapter(adapter);
                            }
                        } else {
                            // A non-true Status hides the list and card and shows the no-record
                            // text together with the server's message.
                            cardview.setVisibility(View.GONE);
                            txt_norecord.setVisibility(View.VISIBLE);
                            lv_medicine.setVisibility(View.GONE);
                            Toast.makeText(SearchMedicineActivity.this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            Toast.makeText(this, "Slow Internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds each product row to its name, price and cart icon. It holds a reference to whichever
     * list it was last given, so changes made to arrayList show up while that list is the one in
     * use.
     */
    public class SearchMedicineAdapter extends BaseAdapter {
        Activity context;
        private ArrayList<SearchMedicineModel> searchMedicineModelArrayList;

        public SearchMedicineAdapter(Activity activity, ArrayList<SearchMedicineModel> searchMedicineModelArrayList) {
            super();
            this.searchMedicineModelArrayList = searchMedicineModelArrayList;
            this.context = activity;
        }

        @Override
        public int getCount() {
            return searchMedicineModelArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The ViewHolder stored in the row's tag saves repeating the findViewById lookups when
            // a row view is recycled.
            ViewHolder holder;
            View view;
            SearchMedicineModel searchMedicineModel;

            LayoutInflater inflater = context.getLayoutInflater();
            searchMedicineModel = searchMedicineModelArrayList.get(position);
            if (convertView == null) {
                holder = new ViewHolder();

                view = inflater.inflate(R.layout.layout_searchmedicine, null);

                holder.tabletname = (TextView) view.findViewById(R.id.tabletname);
                holder.imgCart = (ImageView) view.findViewById(R.id.imgCart);

                holder.txt_productPrice = (TextView) view.findViewById(R.id.txt_productPrice);


                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            holder.tabletname.setText(searchMedicineModel.getMedicineName());
            // Price is shown as "MRP :" followed by the currency string resource and the raw price
            // text from the server.
            holder.txt_productPrice.setText("MRP :" + context.getResources().getString(R.string.Rs) + searchMedicineModel.getPrice());

            // A new listener is set on every bind, so a recycled row always adds the product it
            // currently displays.
            holder.imgCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.isNetworkAvailable(context)) {
                        // Adds one unit of this row's product; the reply is handled in the
                        // "Pharmacy/SetCartItem" branch.
                        callAddToCart(searchMedicineModel.getId());
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SearchMedicineActivity.this, R.style.MyDialogTheme);
                        builder.setMessage("Please check your Internet Connection!")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.create().show();
                    }

                }
            });

            return view;
        }

        public void updateList(ArrayList<SearchMedicineModel> list) {
            // Replaces the reference rather than copying, so passing arrayList makes the adapter
            // follow later changes to that list.
            searchMedicineModelArrayList = list;
            notifyDataSetChanged();
        }

        private class ViewHolder {
            TextView tabletname, txt_productPrice;
            public ImageView imgCart;

        }
    }

    private void callSearch() {
        if (Constants_Storage.checkNetworkConnection(SearchMedicineActivity.this)) {
            // Sends the category ID read in onCreate; the reply arrives in
            // RetrofitCallBackListenars under the tag given on the next line.
            Call<String> call = client.GetProductByCategory(id);
            new ConnectToRetrofit(retrofitCallBackListenar, SearchMedicineActivity.this, call, "Pharmacy/GetProductByCategory", true);
        } else {
            Toast.makeText(SearchMedicineActivity.this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }

    }

    private void callAddToCart(String product_id) {
        if (Constants_Storage.checkNetworkConnection(SearchMedicineActivity.this)) {
            // The user ID comes from preferences under "ID", and the quantity is always "1".
            Call<String> call = client.SetCartItem(pref.get("ID"), product_id, "1");
            new ConnectToRetrofit(retrofitCallBackListenar, SearchMedicineActivity.this, call, "Pharmacy/SetCartItem", true);
        } else {
            Toast.makeText(SearchMedicineActivity.this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }

    }

    private void callCartCounter() {
        if (Constants_Storage.checkNetworkConnection(SearchMedicineActivity.this)) {
            // Asks for the current cart total for the stored user; the answer updates the badge
            // and the cached count.
            Call<String> call = client.GetCartQty(pref.get("ID"));
            new ConnectToRetrofit(retrofitCallBackListenar, SearchMedicineActivity.this, call, "Pharmacy/GetCartQty", true);
        } else {
            Toast.makeText(SearchMedicineActivity.this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void AsyncTaskResult(String output, String service) {
        if ((output != null) && (!output.equalsIgnoreCase(""))) {
            try {
                JSONObject jsonObject = new JSONObject(output);
                if (jsonObject.getString("Status").equals("true")) {
                    Toast.makeText(SearchMedicineActivity.this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                    //for updating cart count
                    callCartCounter();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(SearchMedicineActivity.this, getResources().getString(R.string.show_internet), Toast.LENGTH_LONG).show();
        }
    }
}
