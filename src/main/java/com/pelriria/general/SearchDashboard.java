/*
 * Runs a medicine search screen. The user types a name and starts a search with the keyboard's
 * search or done key, or by tapping the search row, which sends the text to
 * "Pharmacy/SearchProduct" through ConnectToRetrofit. Every network reply comes back into
 * RetrofitCallBackListenars, which branches on the API name. Search results are parsed into
 * arrayList and shown through the inner adapter. A successful add to cart triggers a cart-quantity
 * fetch, and that quantity updates the toolbar badge and the "total_cartitems" preference. Each
 * row's cart icon starts the add-to-cart call with that row's product id, and clearing the text
 * field empties the list shown.
 */
package com.pelriria.general;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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

public class SearchDashboard extends AppCompatActivity implements View.OnClickListener, AsyncTaskApp.AsyncTaskListener, RetrofitCallBackListenar {


    Button btn_up;
    ListView lv_medicine;
    ImageView img_medicineBack;
    ImageView img_addToCart;
    EditText edt_searchMedicine;
    TextView toolbar_health, txt_cartItems, txt_norecord;
    /**
     * Holds the rows of the latest search reply; item clicks look up product ids in it by
     * position.
     */
    ArrayList<SearchMedicineModel> arrayList = new ArrayList<>();
    SearchMedicineAdapter adapter;
    LinearLayout ll_search;
    TextView txt_rupees;
    /**
     * The list handed to the adapter when the field is cleared or filter runs; it stays null until
     * one of those assigns it.
     */
    ArrayList<SearchMedicineModel> temp;
    Preferences pref;
    /**
     * TotalQty keeps the last cart quantity received as text, exactly as the server sent it.
     */
    String product_id="",TotalQty="";
    ApiService client = API_Config.getApiClient_ByPost();
    /**
     * Set to this activity in onCreate, so every ConnectToRetrofit started here reports back to
     * RetrofitCallBackListenars.
     */
    RetrofitCallBackListenar retrofitCallBackListenar;
    private AsyncTaskApp.AsyncTaskListener callBackListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serach_dashboard);
        // Must be set before any call method runs, since each passes this field as the reply
        // listener.
        retrofitCallBackListenar = SearchDashboard.this;
        // Views and pref must exist before listeners are attached and before the next line reads
        // pref; both rely on setContentView having run first.
        intializeUiID();
        uiClickListener();
        // Shows the cart count saved by the last GetCartQty reply, so the badge has a value before
        // any network call.
        txt_cartItems.setText(pref.get("total_cartitems"));
        lv_medicine.setVerticalScrollBarEnabled(false);
        // This adapter is not attached yet; the text watcher and filter give it a list through
        // updateList before setting it on the list view.
        adapter = new SearchMedicineAdapter(SearchDashboard.this, temp);
        edt_searchMedicine.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the search and done keys start a search; returning true consumes the
                // action, while other actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE) {
                     // An empty field only gets a toast and sends no request; text made only of
                     // spaces is not empty and is sent.
                     if (edt_searchMedicine.getText().toString().equals("")) {
                        Toast.makeText(SearchDashboard.this, "Please enter Medicine name.", Toast.LENGTH_SHORT).show();
                    } else {
                        // This check decides whether to show the blocking dialog;
                        // callSearchProduct then checks again through Constants_Storage before
                        // sending.
                        if (Utils.isNetworkAvailable(SearchDashboard.this)) {
                            callSearchProduct();
                        } else {
                            // The dialog is not cancelable, so only its OK button closes it.
                            AlertDialog.Builder builder = new AlertDialog.Builder(SearchDashboard.this, R.style.MyDialogTheme);
                            builder.setMessage("Please check your Internet Connection!")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });

                            final AlertDialog alert = builder.create();
                            alert.show();
                        }

                    }
                    return true;
                }
                return false;
            }
        });

        lv_medicine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchDashboard.this, MedicineDetailActivity.class);
                // Position indexes arrayList, the list filled by the last search reply.
                intent.putExtra("id", arrayList.get(position).getId());
                startActivity(intent);
            }
        });

        lv_medicine.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The up button shows once the first row has scrolled off: firstVisibleItem 3
                // shows it, 0 hides it.
                if (firstVisibleItem == 0) {
                    btn_up.setVisibility(View.GONE);
                } else {
                    btn_up.setVisibility(View.VISIBLE);
                }
            }
        });
        edt_searchMedicine.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only an emptied field resets the view: a fresh empty temp replaces the adapter's
                // list and the adapter is reattached, so old rows vanish. arrayList keeps the
                // previous results until the next search reply clears it.
                if (edt_searchMedicine.length() == 0) {
                    temp = new ArrayList<>();
                    adapter.updateList(temp);
                    lv_medicine.setAdapter(adapter);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }


    /**
     * Finds the views and builds Preferences; findViewById searches the layout set by
     * setContentView, so this must run after it.
     */
    private void intializeUiID() {
        callBackListener = SearchDashboard.this;
        pref = new Preferences(SearchDashboard.this);
        lv_medicine = (ListView) findViewById(R.id.lv_medicine);
        img_medicineBack = (ImageView) findViewById(R.id.img_medicineBack);
        img_addToCart = (ImageView) findViewById(R.id.img_addToCart);
        edt_searchMedicine = (EditText) findViewById(R.id.edt_searchMedicine);
        toolbar_health = (TextView) findViewById(R.id.toolbar_health);
        txt_cartItems = (TextView) findViewById(R.id.txt_cartItems);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        txt_norecord = (TextView) findViewById(R.id.txt_norecord);
        btn_up = (Button) findViewById(R.id.btn_up);
    }

    /**
     * All four views share this activity's onClick, which tells them apart by view id.
     */
    private void uiClickListener() {
        img_medicineBack.setOnClickListener(this);
        img_addToCart.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        btn_up.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_medicineBack:
                // Starts the home screen without finishing, so this screen stays on the back
                // stack.
                startActivity(new Intent(SearchDashboard.this, HomeScreenActivity.class));
                break;
            case R.id.img_addToCart:
                startActivity(new Intent(SearchDashboard.this, AddToCartActivity.class));
                break;
            case R.id.ll_search:
                // Same checks as the keyboard search action: empty text gets a toast, no network
                // gets the dialog.
                if (edt_searchMedicine.getText().toString().equals("")) {
                    Toast.makeText(this, "Please enter Medicine name.", Toast.LENGTH_SHORT).show();
                } else {
                    if (Utils.isNetworkAvailable(this)) {
                        callSearchProduct();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
                        builder.setMessage("Please check your Internet Connection!")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });

                        final AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
                break;
            case R.id.btn_up:
                // Scrolls back to the first row and hides the button at once, without waiting for
                // the scroll listener.
                lv_medicine.smoothScrollToPosition(0);
                btn_up.setVisibility(View.GONE);
                break;
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Builds a fresh temp with the rows of arrayList whose lower-cased name contains text. Text
     * itself is not lower-cased, so a caller must pass it in lower case: "cal" matches "Calpol"
     * because the name becomes "calpol", but "Cal" does not.
     */
    private void filter(String text) {
        //new array list that will hold the filtered data
        try {
            temp = new ArrayList();
            for (SearchMedicineModel d : arrayList) {
                //if the existing elements contains the search input
                if (d.getMedicineName().toLowerCase(Locale.getDefault()).contains(text)) {
                    //adding the element to filtered list
                    temp.add(d);
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null name, is printed, and the rows collected so far are
            // still shown below.
            e.printStackTrace();
        }
        adapter.updateList(temp);
        lv_medicine.setAdapter(adapter);

    }

    @Override
    public void RetrofitCallBackListenars(String response, String apiName) throws JSONException {
        // A null or empty response gives the "Slow Internet connection" toast, whichever API it
        // came from.
        if (!TextUtils.isEmpty(response)) {

            // apiName is the tag passed to ConnectToRetrofit and picks the branch; the first two
            // tags are compared case-sensitively and the search tag ignoring case.
            if (!TextUtils.isEmpty(apiName) && apiName.equals("Pharmacy/GetCartQty")) {

                try {
                    JSONObject object = new JSONObject(response);
                    // Status is compared as the string "true"; any other value, or a parse error
                    // swallowed below, leaves the badge unchanged.
                    if (object.getString("Status").equals("true")) {
                        TotalQty=object.getString("TotalQty");
                        txt_cartItems.setText(TotalQty);
                        // Saved so onCreate can show the count the next time this screen opens.
                        pref.set("total_cartitems", TotalQty);
                        pref.commit();
                    }
                } catch (Exception e) {
                }
            } else if (!TextUtils.isEmpty(apiName) && apiName.equals("Pharmacy/SetCartItem")) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("Status").equals("true")) {
                        Toast.makeText(SearchDashboard.this, object.getString("Message"), Toast.LENGTH_SHORT).show();
                        // After a successful add, the count is fetched again, and its reply lands
                        // in the GetCartQty branch above.
                        callCartCounter();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (!TextUtils.isEmpty(apiName) && apiName.equalsIgnoreCase("Pharmacy/SearchProduct")) {
                try {
                    // The list is cleared before parsing, so rows from the previous search never
                    // mix with the new ones. A failed parse leaves it empty. The adapter shown may
                    // wrap this list, so it is told at once.
                    arrayList.clear();
                    adapter.notifyDataSetChanged();
                    JSONObject object = new JSONObject(response);
                    // On success the no-record text is hidden and the list shown; any other status
                    // shows the server's Message and swaps the two views.
                    if (object.getString("Status").equals("true")) {
                        hideKeyboard(SearchDashboard.this);
                        txt_norecord.setVisibility(View.GONE);
                        lv_medicine.setVisibility(View.VISIBLE);
                        JSONArray array = object.getJSONArray("data");

                        // Each element must carry ProductID, ProductTitle and ProductPrice; a
                        // missing key throws, and the catch below keeps the rows parsed before it.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object2 = array.getJSONObject(i);
                            SearchMedicineModel modal = new SearchMedicineModel();
                            modal.setId(object2.getString("ProductID"));
                            modal.setMedicineName(object2.getString("ProductTitle"));
                            modal.setPrice(object2.getString("ProductPrice"));
                            arrayList.add(modal);
                            // Each adapter built here wraps the same arrayList, so the last one
                            // holds every parsed row. With an empty data array, no adapter is set
                            // and the list keeps its previous one, emptied above.
                            adapter = new SearchMedicineAdapter(this, arrayList);
                            lv_medicine.setAdapter(adapter);

                        }
                    } else {
                        hideKeyboard(SearchDashboard.this);
                        Toast.makeText(SearchDashboard.this, object.getString("Message"), Toast.LENGTH_SHORT).show();
                        txt_norecord.setVisibility(View.VISIBLE);
                        lv_medicine.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Parse failures are only printed; the user sees no message, and the list
                    // keeps whatever rows were parsed.
                    e.printStackTrace();
                }
            }

        } else {
            Toast.makeText(SearchDashboard.this, "Slow Internet connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Left empty; every request on this screen replies through the Retrofit callback above.
     */
    @Override
    public void AsyncTaskResult(String jsonString, String apikey) {

    }


    /**
     * Shows each model as a row with name, price and a cart icon. It reads the very list object
     * passed to the constructor or updateList, so changes made to that list appear after
     * notifyDataSetChanged.
     */
    public class SearchMedicineAdapter extends BaseAdapter {
        private ArrayList<SearchMedicineModel> searchMedicineModelArrayList;
        Activity context;


        public SearchMedicineAdapter(Activity context, ArrayList<SearchMedicineModel> searchMedicineModelArrayList) {

            this.searchMedicineModelArrayList = searchMedicineModelArrayList;
            this.context = context;
        }

        @Override
        public int getCount() {
            return searchMedicineModelArrayList.size();
        }

        /**
         * Every position returns null here and 0 from getItemId; getView reads rows straight from
         * the list, and item clicks use arrayList.
         */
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

            View vi = convertView;
            ViewHolder viewHolder;
            LayoutInflater inflater = context.getLayoutInflater();
            final SearchMedicineModel searchMedicineModel = searchMedicineModelArrayList.get(position);
            // A recycled convertView already carries its ViewHolder tag, so inflation and view
            // lookups happen only for newly created rows.
            if (vi == null) {
                viewHolder = new ViewHolder();
                vi = inflater.inflate(R.layout.layout_searchmedicine, null);
                viewHolder.tabletname = (TextView) vi.findViewById(R.id.tabletname);
                viewHolder.imgCart = (ImageView) vi.findViewById(R.id.imgCart);
                viewHolder.txt_productPrice = (TextView) vi.findViewById(R.id.txt_productPrice);

                vi.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.tabletname.setText(searchMedicineModel.getMedicineName());
            // Builds "MRP : ", then the Rs string resource, then the price text; a price of
            // "45.00" ends the line with 45.00.
            viewHolder.txt_productPrice.setText("MRP : " + context.getResources().getString(R.string.Rs) + searchMedicineModel.getPrice());
            // The listener is replaced on every bind, so a recycled row's icon adds the product it
            // now shows, not the one bound before.
            viewHolder.imgCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.isNetworkAvailable(context)) {
                        // The id is captured from this row's model when the row is bound; the
                        // quantity sent is fixed in callAddToCart.
                        callAddToCart(searchMedicineModel.getId());
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SearchDashboard.this, R.style.MyDialogTheme);
                        builder.setMessage("Please check your Internet Connection!")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });

                        final AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            });
            return vi;


        }

        /**
         * Swaps the list reference and refreshes; callers here also call setAdapter again
         * afterwards.
         */
        public void updateList(ArrayList<SearchMedicineModel> list) {
            searchMedicineModelArrayList = list;
            notifyDataSetChanged();
        }

        /**
         * Holds a row's three views so a recycled row skips findViewById.
         */
        private class ViewHolder {
            TextView tabletname;
            ImageView imgCart;
            TextView txt_productPrice;

        }


    }

    /**
     * Sends the field's text exactly as typed, without trimming, and tags the call so its reply
     * reaches the SearchProduct branch.
     */
    private void callSearchProduct() {
        if (Constants_Storage.checkNetworkConnection(SearchDashboard.this)) {

            Call<String> call = client.SearchProduct(edt_searchMedicine.getText().toString());
            new ConnectToRetrofit(retrofitCallBackListenar, SearchDashboard.this, call, "Pharmacy/SearchProduct", true);

        } else {
            Toast.makeText(SearchDashboard.this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }

    }

    private void callAddToCart(String productId) {
        if (Constants_Storage.checkNetworkConnection(SearchDashboard.this)) {

            // Sends the user id stored under "ID", the product id and a quantity of "1".
            Call<String> call = client.SetCartItem(pref.get("ID"), productId, "1");
            new ConnectToRetrofit(retrofitCallBackListenar, SearchDashboard.this, call, "Pharmacy/SetCartItem", true);

        } else {
            Toast.makeText(SearchDashboard.this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }

    }

    private void callCartCounter() {
        if (Constants_Storage.checkNetworkConnection(SearchDashboard.this)) {

            // Asks for the cart quantity of the user stored under "ID"; the reply updates the
            // badge and the saved count.
            Call<String> call = client.GetCartQty(pref.get("ID"));
            new ConnectToRetrofit(retrofitCallBackListenar, SearchDashboard.this, call, "Pharmacy/GetCartQty", true);

        } else {
            Toast.makeText(SearchDashboard.this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Static, so it works for any activity; the search reply calls it so the keyboard closes over
     * the results or the no-record message.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


}
