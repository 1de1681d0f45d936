/*
 * Cart screen driven entirely by server responses. onCreate attaches a CartAdapter over the shared
 * cartItemList and asks for the list. Each response reaches RetrofitCallBackListenars tagged with
 * its request name. A list response rebuilds the rows and the totals. A change response shows the
 * server message and, on success, asks for the list again. Checkout opens CartSummaryActivity only
 * when the list has rows. Every request sends the customer id read from the ID preference.
 */
package com.pelriria.general;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.pelriria.Common.Preferences;
import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.adapter.AddToCartAdapter;
import com.pelriria.model.CartOrderDetailModel;
import com.pelriria.retrofit.API_Config;
import com.pelriria.retrofit.ApiService;
import com.pelriria.retrofit.ConnectToRetrofit;
import com.pelriria.retrofit.RetrofitCallBackListenar;
import com.pelriria.utilities.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * The cart of the customer stored under the "ID" preference. Every change (plus, minus, delete)
 * is sent to the server and the whole list is then fetched again, so the rows and totals always
 * show what the server holds.
 */
public class AddToCartActivity extends AppCompatActivity implements View.OnClickListener, RetrofitCallBackListenar {

    ImageView img_cartBack;
    ListView lv_cartItems;
    TextView txt_norecord, txt_totalItems, txt_totalAmount;
    Button btn_checkout;
    /**
     * Read again for every request, so the customer id always comes from the stored profile.
     */
    Preferences pref;
    /**
     * Shared with the adapter and refilled in place on every GetCartItemsList response.
     */
    ArrayList<CartOrderDetailModel> cartItemList = new ArrayList<>();
    /**
     * Made once over cartItemList; the list is refilled in place, so notifyDataSetChanged is
     * enough to show new rows.
     */
    CartAdapter mAdapter;

    RetrofitCallBackListenar retrofitCallBackListenar;
    ApiService client = API_Config.getApiClient_ByPost();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_to_cart);
        retrofitCallBackListenar = this;
        intializeUiID();
        uiClickListener();

        mAdapter = new CartAdapter(AddToCartActivity.this, cartItemList);
        lv_cartItems.setAdapter(mAdapter);

        // Without a network only the alert is shown. Nothing retries the request, so the list
        // stays empty and no totals are drawn.
        if (Utils.isNetworkAvailable(this)) {
            callCartList();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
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
        pref = new Preferences(AddToCartActivity.this);
        img_cartBack = findViewById(R.id.img_cartBack);
        lv_cartItems = findViewById(R.id.lv_cartItems);
        txt_norecord = findViewById(R.id.txt_norecord);
        txt_totalItems = findViewById(R.id.txt_totalItems);
        txt_totalAmount = findViewById(R.id.txt_totalAmount);
        btn_checkout = findViewById(R.id.btn_checkout);
    }

    private void uiClickListener() {
        img_cartBack.setOnClickListener(this);
        btn_checkout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_cartBack:
                onBackPressed();
                break;
            case R.id.btn_checkout:
                // Uses the last list fetched, so checkout is refused until a GetCartItemsList
                // response has returned at least one row.
                if (cartItemList.size() == 0) {
                    Toast.makeText(AddToCartActivity.this, "Please add item into Cart first.", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(AddToCartActivity.this, CartSummaryActivity.class));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The tag handed to each click is the row position as a string.
     */
    public class CartAdapter extends AddToCartAdapter {

        public CartAdapter(Activity context, ArrayList<CartOrderDetailModel> cartItemList) {
            super(context, cartItemList);
        }

        @Override
        protected void deleteClick(View view, String tag) {
            // The row is looked up when the click happens, so it refers to the list as last
            // loaded; model is final so the YES listener can use it after confirmation.
            final CartOrderDetailModel model = cartItemList.get(Integer.parseInt(tag));
            AlertDialog.Builder dialog = new AlertDialog.Builder(AddToCartActivity.this, R.style.MyDialogTheme);
            dialog.setTitle("Remove Item");
            dialog.setMessage("Are you sure you want to remove " + model.getTabletName() + " from the cart?");
            dialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The product id is sent rather than the row position, so a reload between the
                    // click and the confirmation still removes the right product.
                    callDeleteCartItem(model.getId());
                }
            });
            dialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            dialog.show();
        }

        @Override
        protected void plusClick(View view, String tag) {
            CartOrderDetailModel model = cartItemList.get(Integer.parseInt(tag));
            // plusClick always sends 1 and minusClick sends -1. The quantity shown changes only
            // after the reload that follows a successful reply.
            callSetCartItem(model.getId(), "1");
        }

        @Override
        protected void minusClick(View view, String tag) {
            CartOrderDetailModel model = cartItemList.get(Integer.parseInt(tag));
            // Parsed as an int, e.g. a Qty of 3 lets the decrease go through and a Qty of 1 sends
            // nothing.
            int quantity = Integer.parseInt(model.getTabletQuantity());
            // The quantity never drops below 1; the delete button removes the item.
            if (quantity > 1) {
                callSetCartItem(model.getId(), "-1");
            }
        }
    }

    /**
     * Item count and amount are summed from the rows, the amount as price times quantity, the same
     * way each row shows it.
     */
    private void showTotals() {
        int totalItems = 0;
        float totalAmount = 0;
        for (int i = 0; i < cartItemList.size(); i++) {
            CartOrderDetailModel model = cartItemList.get(i);
            totalItems = totalItems + Integer.parseInt(model.getTabletQuantity());
            // e.g. rows of 2 x 50.0 and 1 x 25.5 give Total Items: 3 and an amount of 125.5. The
            // float is printed with String.valueOf, so a whole amount shows as 125.0.
            totalAmount = totalAmount + Float.valueOf(model.getTabletPrice()) * Float.valueOf(model.getTabletQuantity());
        }
        txt_totalItems.setText("Total Items: " + totalItems);
        txt_totalAmount.setText("Total: " + getResources().getString(R.string.Rs) + String.valueOf(totalAmount));
        // Runs after every list response. A Status other than true leaves the cleared list empty,
        // so that case also ends with the empty-cart message.
        if (cartItemList.size() == 0) {
            txt_norecord.setText("Your cart is empty.");
            txt_norecord.setVisibility(View.VISIBLE);
            lv_cartItems.setVisibility(View.GONE);
        } else {
            txt_norecord.setVisibility(View.GONE);
            lv_cartItems.setVisibility(View.VISIBLE);
        }
    }

    private void callCartList() {
        if (Constants_Storage.checkNetworkConnection(this)) {
            // If ID was never committed, Preferences returns an empty string and that is what gets
            // sent.
            Call<String> call = client.GetCartItemsList(pref.get("ID"));
            // RetrofitCallBackListenars tells responses apart by this request name, so the string
            // must match its comparison exactly.
            new ConnectToRetrofit(retrofitCallBackListenar, this, call, "Pharmacy/GetCartItemsList", true);
        } else {
            Toast.makeText(this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * qty is the new quantity of the item in the cart, not an amount to add.
     */
    private void callSetCartItem(String productId, String qty) {
        if (Constants_Storage.checkNetworkConnection(this)) {
            Call<String> call = client.SetCartItem(pref.get("ID"), productId, qty);
            new ConnectToRetrofit(retrofitCallBackListenar, this, call, "Pharmacy/SetCartItem", true);
        } else {
            Toast.makeText(this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }

    private void callDeleteCartItem(String productId) {
        if (Constants_Storage.checkNetworkConnection(this)) {
            Call<String> call = client.DeleteCartItem(pref.get("ID"), productId);
            new ConnectToRetrofit(retrofitCallBackListenar, this, call, "Pharmacy/DeleteCartItem", true);
        } else {
            Toast.makeText(this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void RetrofitCallBackListenars(String response, String apiName) throws JSONException {
        // A null or empty response is reported as a slow connection and leaves the rows and totals
        // as they were.
        if (!TextUtils.isEmpty(response)) {
            if (apiName.equals("Pharmacy/GetCartItemsList")) {
                try {
                    // Cleared before parsing, so a reload replaces the rows instead of adding to them.
                    cartItemList.clear();
                    JSONObject jsonObject = new JSONObject(response);
                    // Status is read as text and must equal true; any other value shows the
                    // server's Message and no rows.
                    if (jsonObject.getString("Status").equals("true")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            // All five fields are required. A row missing one throws a
                            // JSONException that is caught below, so earlier rows stay and later
                            // ones are dropped.
                            cartItemList.add(new CartOrderDetailModel(obj.getString("ProductID"), obj.getString("ProductName"),
                                    obj.getString("ProductPrice"), obj.getString("Qty"), obj.getString("ProductIcon")));
                        }
                    } else {
                        Toast.makeText(this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even after a parse failure, so the rows shown and the totals always match
                // cartItemList.
                mAdapter.notifyDataSetChanged();
                showTotals();
            } else if (apiName.equals("Pharmacy/SetCartItem") || apiName.equals("Pharmacy/DeleteCartItem")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Toast.makeText(this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                    // Only a successful change starts a reload; the message toast appears either
                    // way.
                    if (jsonObject.getString("Status").equals("true")) {
                        callCartList();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(this, "Slow Internet connection", Toast.LENGTH_SHORT).show();
        }
    }
}
