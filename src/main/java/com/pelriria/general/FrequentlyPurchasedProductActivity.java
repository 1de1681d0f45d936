/*
 * Shows the frequently purchased products for the id stored under the ID preference, and lets each
 * product be added to the cart with a chosen count. onCreate first shows the saved cart count,
 * then, when online, sends two requests: the product list and a fresh cart count. Each reply
 * arrives in RetrofitCallBackListenars and is routed by its tag. The list reply fills the adapter,
 * the count reply updates the badge and the saved preference, and a successful add-to-cart
 * triggers another count request. The inner adapter reaches the activity to send add-to-cart
 * requests.
 */
package com.pelriria.general;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.pelriria.Common.Preferences;
import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.model.FreqPurchasedProductModel;
import com.pelriria.retrofit.API_Config;
import com.pelriria.retrofit.ApiService;
import com.pelriria.retrofit.ConnectToRetrofit;
import com.pelriria.retrofit.RetrofitCallBackListenar;
import com.pelriria.utilities.Utils;
import com.pelriria.wcfAPI.AsyncTaskApp;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class FrequentlyPurchasedProductActivity extends AppCompatActivity implements View.OnClickListener, AsyncTaskApp.AsyncTaskListener, RetrofitCallBackListenar {

    RelativeLayout freqPurchased_back,rl_addToCart;
    ListView lv_freqPurchased;
    TextView txt_counter,txt_norecord;
    FreqPurchasedProductAdapter freqPurchasedProductAdapter;
    ArrayList<FreqPurchasedProductModel> freqPurchasedProductModelArrayList;
    ApiService client = API_Config.getApiClient_ByPost();
    RetrofitCallBackListenar retrofitCallBackListenar;
    /**
     * Created in intializeUiID, so that call must come before any read of pref, such as the
     * counter text set in onCreate.
     */
    Preferences pref;
    String TotalQty="";
    private AsyncTaskApp.AsyncTaskListener callBackListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frequently_purchased_product);

        retrofitCallBackListenar = this;
        // This list object is made once and kept. Each product reply clears and refills the same
        // object, and each adapter is given a reference to it.
        freqPurchasedProductModelArrayList = new ArrayList<>();
        callBackListener = this;

        intializeUiID();
        uiClickListener();
        // Shows the last saved count straight away; the reply to callCartCounter replaces it
        // later. This line must stay after intializeUiID, which creates pref and finds
        // txt_counter.
        txt_counter.setText(pref.get("total_cartitems"));
        // The two requests are sent one after the other with no order between their replies; each
        // reply is handled by its own tag.
        if(Utils.isNetworkAvailable(FrequentlyPurchasedProductActivity.this)){
            callFreqProducts();
            callCartCounter();
        }
        else
            {
            AlertDialog.Builder builder = new AlertDialog.Builder(FrequentlyPurchasedProductActivity.this, R.style.MyDialogTheme);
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
        pref = new Preferences(FrequentlyPurchasedProductActivity.this);
        freqPurchased_back = findViewById(R.id.freqPurchased_back);
        lv_freqPurchased = findViewById(R.id.lv_freqPurchased);
        rl_addToCart = findViewById(R.id.rl_cart);
        txt_counter = findViewById(R.id.txt_counter);
        txt_norecord = findViewById(R.id.txt_norecord);
    }

    private void uiClickListener() {
        freqPurchased_back.setOnClickListener(this);
        rl_addToCart.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.rl_cart:
                startActivity(new Intent(FrequentlyPurchasedProductActivity.this, AddToCartActivity.class));
                break;
            case R.id.freqPurchased_back:
                onBackPressed();
                break;
        }

    }

    @Override
    public void AsyncTaskResult(String result, String functionName) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Binds one FreqPurchasedProductModel to each row and keeps each product's count in
     * quantities. It is an inner class, so it can call the activity's getResources and
     * callAddToCart directly.
     */
    public class FreqPurchasedProductAdapter extends BaseAdapter
    {
        Activity context;
        private ArrayList<FreqPurchasedProductModel> freqPurchasedProductModelArrayList;
        // Each product's chosen count by product id, so a recycled row shows its own product's count.
        private HashMap<String, String> quantities = new HashMap<>();

        public FreqPurchasedProductAdapter(Activity context, ArrayList<FreqPurchasedProductModel> freqPurchasedProductModelArrayList) {
            this.freqPurchasedProductModelArrayList = freqPurchasedProductModelArrayList;
            this.context = context;
        }

        @Override
        public int getCount() {
            // The row count is the size of the list passed in, which is the activity's own list
            // object.
            return freqPurchasedProductModelArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            final FreqPurchasedProductModel freqPurchasedProductModel = freqPurchasedProductModelArrayList.get(position);
            final ViewHolder viewHolder;
            // A row is inflated only when the ListView offers no view to reuse. A reused row
            // carries its ViewHolder in its tag, so every field below is set again for the new
            // position.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.layout_freqpurchased,null);
                viewHolder.txt_tabletName = convertView.findViewById(R.id.txt_tabletName);
                viewHolder.txt_tabletPrice = convertView.findViewById(R.id.txt_tabletPrice);
                viewHolder.img_tablet = convertView.findViewById(R.id.img_tablet);
                viewHolder.ll_greycart = convertView.findViewById(R.id.ll_greycart);
                viewHolder.ll_plus = convertView.findViewById(R.id.ll_plus);
                viewHolder.ll_minus = convertView.findViewById(R.id.ll_minus);
                viewHolder.txt_quantity = convertView.findViewById(R.id.txt_quantity);
                viewHolder.rl_cart = convertView.findViewById(R.id.rl_cart);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.txt_tabletName.setText(freqPurchasedProductModel.getTabletName());
            // The price is the Rs string followed by the raw UnitCost text, with no number
            // formatting.
            viewHolder.txt_tabletPrice.setText(getResources().getString(R.string.Rs)+freqPurchasedProductModel.getTabletPrice());
            // Looked up by product id; a product whose count was never changed shows 1.
            viewHolder.txt_quantity.setText(quantities.containsKey(freqPurchasedProductModel.getId()) ? quantities.get(freqPurchasedProductModel.getId()) : "1");
            // equals is called on the image URL, so it must not be null. An empty URL sets the
            // tablet drawable as the background; otherwise Glide loads the URL, sized to 80 by 80,
            // into the image view.
            if(freqPurchasedProductModel.getTabletImage().equals(""))
            {
                viewHolder.img_tablet.setBackground(getResources().getDrawable(R.drawable.tablet));
            }
            else
                {
                    Glide.with(context)
                            .load(freqPurchasedProductModel.getTabletImage())
                            .override(80, 80)
                            .into(viewHolder.img_tablet);
                }

            // Listeners are set again on every bind so they capture this position's model and
            // holder. The quantity sent is whatever the count text shows at tap time, for example
            // 3 after two plus taps from the default 1.
            viewHolder.rl_cart.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    if(Utils.isNetworkAvailable(context)){
                        callAddToCart(freqPurchasedProductModel.getId(), viewHolder.txt_quantity.getText().toString());
                    }
                    else
                        {
                        AlertDialog.Builder builder = new AlertDialog.Builder(FrequentlyPurchasedProductActivity.this, R.style.MyDialogTheme);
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
            });

            // Opens MedicineDetailActivity and passes this product's id as the id extra.
            viewHolder.img_tablet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, MedicineDetailActivity.class);
                    i.putExtra("id", freqPurchasedProductModel.getId());
                    context.startActivity(i);
                }
            });

            viewHolder.ll_minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The quantity is parsed back from the row's TextView and kept in quantities.
                    // Its text must stay a plain integer, or parseInt throws.
                    int quantity = Integer.parseInt(viewHolder.txt_quantity.getText().toString());
                    // The count never goes below 1. A minus tap at 1 leaves it at 1, and at 3 it
                    // makes 2. The result is stored either way.
                    if (quantity == 1)
                    {
                        viewHolder.txt_quantity.setText("1");
                    }
                    else
                        {
                        quantity = quantity - 1;
                        viewHolder.txt_quantity.setText(""+quantity);
                    }
                    quantities.put(freqPurchasedProductModel.getId(), viewHolder.txt_quantity.getText().toString());
                }
            });

            viewHolder.ll_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int quantity = Integer.parseInt(viewHolder.txt_quantity.getText().toString());
                    // There is no upper limit: each plus tap adds 1, so 1 becomes 2, then 3.
                    quantity = quantity + 1;
                    viewHolder.txt_quantity.setText(""+quantity);
                    quantities.put(freqPurchasedProductModel.getId(), viewHolder.txt_quantity.getText().toString());
                }
            });
            return convertView;
        }

        /**
         * Holds the child views found once per inflated row; the holder is cached in the row's
         * tag.
         */
        private class ViewHolder {
            RelativeLayout rl_cart;
            TextView txt_tabletName,txt_tabletPrice,txt_quantity;
            ImageView img_tablet;
            LinearLayout ll_greycart , ll_plus,ll_minus;
        }
    }
    /**
     * Asks for the product list for the ID preference. The tag must match the first branch in
     * RetrofitCallBackListenars.
     */
    private void callFreqProducts() {
        if (Constants_Storage.checkNetworkConnection(FrequentlyPurchasedProductActivity.this)) {
            Call<String> call = client.GetFrequentlyPurchase(pref.get("ID"));
            new ConnectToRetrofit(retrofitCallBackListenar, FrequentlyPurchasedProductActivity.this, call, "Pharmacy/GetFrequentlyPurchase", true);

        } else {
            Toast.makeText(FrequentlyPurchasedProductActivity.this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void RetrofitCallBackListenars(String response, String functionName) throws JSONException {
        // Replies are routed by tag, compared without regard to case. A null or empty reply is
        // dropped with no message.
        if (!TextUtils.isEmpty(response)) {
            if (functionName.equalsIgnoreCase("Pharmacy/GetFrequentlyPurchase")) {

                try {
                    // The list is cleared before Status is checked, so a non-true Status or a
                    // parse error leaves it empty.
                    freqPurchasedProductModelArrayList.clear();
                    JSONObject jsnobject = new JSONObject(response);
                    if (jsnobject.getString("Status").equals("true")) {

                        JSONArray jsonarray = jsnobject.getJSONArray("data");
                        // Each element needs productID, Title, UnitCost and imageUrl, or getString
                        // throws. The catch below then ends the loop and keeps the products
                        // already added. An empty data array with a true Status sets no adapter
                        // and leaves the no-record text as it was.
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject obj = jsonarray.getJSONObject(i);
                            FreqPurchasedProductModel freqPurchasedProductModel = new FreqPurchasedProductModel();
                            freqPurchasedProductModel.setId(obj.getString("productID"));
                            freqPurchasedProductModel.setTabletName(obj.getString("Title"));
                            freqPurchasedProductModel.setTabletPrice(obj.getString("UnitCost"));
                            freqPurchasedProductModel.setTabletImage(obj.getString("imageUrl"));
                            freqPurchasedProductModelArrayList.add(freqPurchasedProductModel);

                            freqPurchasedProductAdapter = new FreqPurchasedProductAdapter(FrequentlyPurchasedProductActivity.this, freqPurchasedProductModelArrayList);
                            lv_freqPurchased.setAdapter(freqPurchasedProductAdapter);
                        }
                    }
                    else {
                        // A non-true Status hides the list, shows the no-record text and toasts
                        // the server's Message. No other line in this class changes the visibility
                        // of these two views.
                        txt_norecord.setVisibility(View.VISIBLE);
                        lv_freqPurchased.setVisibility(View.GONE);
                        Toast.makeText(FrequentlyPurchasedProductActivity.this, jsnobject.getString("Message"), Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            } else if (functionName.equalsIgnoreCase("Pharmacy/GetCartQty")) {
                // The cart-count and add-to-cart branches are not inside a try, so malformed JSON
                // or a missing key here throws JSONException out of this method.
                JSONObject jsnobject = new JSONObject(response);
                if (jsnobject.getString("Status").equals("true")) {
                    // The count is shown and also saved under total_cartitems, which onCreate
                    // reads to show a count before the server answers.
                    txt_counter.setText(jsnobject.getString("TotalQty"));
                    pref.set("total_cartitems", jsnobject.getString("TotalQty"));
                    pref.commit();
                }
            } else if (functionName.equalsIgnoreCase("Pharmacy/SetCartItem")) {
                JSONObject jsnobject = new JSONObject(response);
                // The server's Message is shown whatever the Status. Only a true Status triggers
                // callCartCounter, so the badge changes after a second round trip.
                Toast.makeText(FrequentlyPurchasedProductActivity.this, jsnobject.getString("Message"), Toast.LENGTH_SHORT).show();
                if (jsnobject.getString("Status").equals("true")) {
                    callCartCounter();
                }
            }
        }
    }

    /**
     * Sends the ID preference, the product id and the count as text, for example "3". The reply is
     * routed by the SetCartItem tag.
     */
    private void callAddToCart(String id, String qty)
    {
        if (Constants_Storage.checkNetworkConnection(FrequentlyPurchasedProductActivity.this)) {
            Call<String> call = client.SetCartItem(pref.get("ID"), id, qty);
            new ConnectToRetrofit(retrofitCallBackListenar, FrequentlyPurchasedProductActivity.this, call, "Pharmacy/SetCartItem", true);
        } else {
            Toast.makeText(FrequentlyPurchasedProductActivity.this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Also called after each successful add, so the badge count always comes from the server and
     * is never counted locally.
     */
    private void callCartCounter() {
        if (Constants_Storage.checkNetworkConnection(FrequentlyPurchasedProductActivity.this)) {
            Call<String> call = client.GetCartQty(pref.get("ID"));
            new ConnectToRetrofit(retrofitCallBackListenar, FrequentlyPurchasedProductActivity.this, call, "Pharmacy/GetCartQty", true);
        } else {
            Toast.makeText(FrequentlyPurchasedProductActivity.this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }

    }
