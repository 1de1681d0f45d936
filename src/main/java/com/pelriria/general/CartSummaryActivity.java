/*
 * Shows the order summary for the user whose ID is stored in Preferences, and places the order.
 * onCreate requests GetCartSummary. The reply fills the price and card fields from its data array
 * and the shipping address from data1, unless the launching intent carries an address, which then
 * takes over. The address id ends up in the id field, which PlaceOrder later sends, and the
 * displayed address text is saved as shipping_address. Both requests go through ConnectToRetrofit
 * and return to RetrofitCallBackListenars, which picks its branch by the endpoint name given when
 * the call was made.
 */
package com.pelriria.general;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.pelriria.retrofit.API_Config;
import com.pelriria.retrofit.ApiService;
import com.pelriria.retrofit.ConnectToRetrofit;
import com.pelriria.retrofit.RetrofitCallBackListenar;
import com.pelriria.utilities.Utils;
import com.pelriria.wcfAPI.AsyncTaskApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class CartSummaryActivity extends AppCompatActivity implements View.OnClickListener,
        AsyncTaskApp.AsyncTaskListener, RetrofitCallBackListenar {

    Button btn_submitRequest;
    ImageView img_cartSummaryBAck, img_addADress,view_EditOrderAddress;
    ListView lv_listOrderDetail;
    Preferences pref;
    List<String> cartItem_List;
    private AsyncTaskApp.AsyncTaskListener callBackListener;
    LinearLayout view_AddAddress;
    TextView displayAddress, txt_subtotal, txt_discount, txt_cgst, txt_igst, txt_sgst,
            txt_shippingcharge, txt_paybleamt, txt_cardno,txt_cardtype,txt_discountpercent;
    /**
     * id is the address id sent with PlaceOrder. It starts empty and is set from data1 or the
     * intent extras. fulladdress holds the text built from the last saved address row.
     */
    String address = "",id = "",fulladdress = "";
    Bundle bundle;


    RetrofitCallBackListenar retrofitCallBackListenar;
    /**
     * The client is created when the field is initialized, before onCreate runs, and is shared by
     * both requests.
     */
    ApiService client = API_Config.getApiClient_ByPost();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_summary);

        // Both listener fields must be set before callCartSummary, because the request is handed
        // retrofitCallBackListenar.
        retrofitCallBackListenar = this;
        this.callBackListener = this;
        intializeUiID();
        uiClickListener();
        // Without a network only a dialog is shown and no summary is requested, so the address
        // stays unfilled and submit is refused.
        if (Utils.isNetworkAvailable(this)) {
            callCartSummary();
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

        // This uses whatever visibility view_AddAddress has at this point. The reply handler sets
        // both views again once an address is known.
        if (view_AddAddress.getVisibility() == View.GONE) {
            view_EditOrderAddress.setVisibility(View.VISIBLE);
        } else {
            if (view_AddAddress.getVisibility() == View.VISIBLE) {
                view_EditOrderAddress.setVisibility(View.GONE);
            }
        }

        // A blank MembershipID is saved as "N/A", so later reads of that key get a non-empty
        // value.
        if(pref.get("MembershipID").equals("")){
            pref.set("MembershipID","N/A");
            pref.commit();
        }
    }

    private void intializeUiID() {
        cartItem_List = new ArrayList<>();
        pref = new Preferences(this);
        btn_submitRequest = findViewById(R.id.btn_submitRequest);
        img_cartSummaryBAck = findViewById(R.id.img_cartSummaryBAck);
        img_addADress = findViewById(R.id.img_addADress);
        lv_listOrderDetail = findViewById(R.id.lv_listOrderDetail);
        view_AddAddress = findViewById(R.id.view_AddAddress);
        displayAddress = findViewById(R.id.displayAddress);
        view_EditOrderAddress  = findViewById(R.id.view_EditOrderAddress);
        txt_subtotal  = findViewById(R.id.customTextView4);
        txt_discount  = findViewById(R.id.txt_discount);
        txt_igst  = findViewById(R.id.txt_igst);
        txt_cgst  = findViewById(R.id.txt_cgst);
        txt_sgst  = findViewById(R.id.txt_sgst);
        txt_shippingcharge  = findViewById(R.id.customTextView444);
        txt_paybleamt  = findViewById(R.id.customTextView4444);
        txt_cardno  = findViewById(R.id.txt_cardno);
        txt_cardtype = findViewById(R.id.txt_cardtype);
        txt_discountpercent = findViewById(R.id.txt_discountpercent);
    }

    private void uiClickListener() {
        btn_submitRequest.setOnClickListener(this);
        img_cartSummaryBAck.setOnClickListener(this);
        img_addADress.setOnClickListener(this);
        view_EditOrderAddress.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submitRequest:
                // The on-screen address is the only check. The reply handler sets id in the same
                // step that fills displayAddress, so a shown address means PlaceOrder has an id to
                // send.
                if(displayAddress.getText().toString().equals("")) {
                    Toast.makeText(CartSummaryActivity.this, "Please add address first.", Toast.LENGTH_SHORT).show();
                }else{
                    if (Utils.isNetworkAvailable(this)) {
                        callPlaceOrder();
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
                break;
            case R.id.img_cartSummaryBAck:
                onBackPressed();
                break;

            // The add icon and the edit view both open AddressListActivity.
            case R.id.img_addADress:
                startActivity(new Intent(this,AddressListActivity.class));
                break;

            case R.id.view_EditOrderAddress:
                startActivity(new Intent(this,AddressListActivity.class));
                break;

        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The endpoint string given to ConnectToRetrofit comes back as functionName and selects the
     * matching branch in RetrofitCallBackListenars.
     */
    private void callCartSummary() {
        if (Constants_Storage.checkNetworkConnection(this)) {
            Call<String> call = client.GetCartSummary(pref.get("ID"));
            new ConnectToRetrofit(retrofitCallBackListenar, this, call, "Pharmacy/GetCartSummary", true);
        } else {
            Toast.makeText(CartSummaryActivity.this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }

    private void callPlaceOrder() {
        if (Constants_Storage.checkNetworkConnection(this)) {
            // Sends the user ID from Preferences and the address id picked while handling the
            // summary reply.
            Call<String> call = client.PlaceOrder(pref.get("ID"),id);
            new ConnectToRetrofit(retrofitCallBackListenar, this, call, "Pharmacy/PlaceOrder", true);
        } else {
            Toast.makeText(CartSummaryActivity.this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * No AsyncTaskApp request is started on this screen, so this only logs a result or reports an
     * empty one.
     */
    @Override
    public void AsyncTaskResult(String result, String functionName) {
        if(result != null && !result.equalsIgnoreCase("")){
            Log.e("Api Response",result);
        }else{
            Toast.makeText(this,getResources().getString(R.string.show_internet),Toast.LENGTH_LONG).show();
        }
    }
    
    @Override
    public void RetrofitCallBackListenars(String result, String functionName) throws JSONException {
        // A null or empty result is ignored here without any message.
        if (result != null && !result.equalsIgnoreCase("")) {
            if (functionName.equalsIgnoreCase("Pharmacy/GetCartSummary")) {
                try {
                    JSONObject jsonobj = new JSONObject(result);
                    if (jsonobj.getString("Status").equals("true")) {
                        JSONArray jsonArray = jsonobj.getJSONArray("data");
                        JSONArray jsonArray1 = jsonobj.getJSONArray("data1");
                        // Each element writes the same text views, so with several rows the last
                        // row's amounts and card details are shown.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jObj = jsonArray.getJSONObject(i);
                            // The literal text "null" and an empty string are both shown as zero.
                            // For example, a Discount of "" displays the Rs prefix followed by 0.
                            if(jObj.getString("Discount").equals("null") || jObj.getString("Discount").equals("")){
                                txt_discount.setText(getResources().getString(R.string.Rs)+"0");
                            }else {
                                txt_discount.setText(getResources().getString(R.string.Rs)+jObj.getString("Discount"));
                            }
                            txt_subtotal.setText(getResources().getString(R.string.Rs)+jObj.getString("Total_Amount"));
                            txt_paybleamt.setText(getResources().getString(R.string.Rs)+jObj.getString("Net_Amount"));
                            txt_cardtype.setText(jObj.getString("Card_Type"));
                            txt_cardno.setText(jObj.getString("Card_No"));
                            txt_discountpercent.setText(jObj.getString("Discount_Percent"));

                        }
                        // With an empty data1, no address is filled in and id keeps its earlier
                        // value, so submit is refused until an address appears.
                        if (jsonArray1.length() != 0) {
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                JSONObject jObj = jsonArray1.getJSONObject(i);
                                // id is first taken from the saved row and is replaced below if
                                // the intent carries an address. With several rows, the last one
                                // wins.
                                id = jObj.getString("ID");
                                 fulladdress = jObj.getString("Name") + "," + jObj.getString("Mobile") + "\n" +
                                        jObj.getString("Address") + "," + jObj.getString("City") + "," + jObj.getString("State_Name") + "-" +
                                        jObj.getString("Pin_Code") + ".";


                                // An address passed in the intent takes precedence over the saved one
                                bundle = getIntent().getExtras();
                                // Because this check sits inside the data1 loop, an address passed
                                // in the intent is only applied when at least one saved address
                                // exists. If the extras exist but lack these keys,
                                // Bundle.getString returns null and that is what id and the text
                                // receive.
                                if (bundle != null) {
                                    address = bundle.getString("address");
                                    id = bundle.getString("id");
                                    displayAddress.setVisibility(View.VISIBLE);
                                    view_EditOrderAddress.setVisibility(View.VISIBLE);
                                    view_AddAddress.setVisibility(View.GONE);
                                    displayAddress.setText(bundle.getString("name")+","+bundle.getString("mobile")+"\n"+
                                            bundle.getString("address")+","+bundle.getString("city")+","+bundle.getString("state")+"-"+
                                            bundle.getString("pincode")+".");
                                    // setPadding takes pixels and setTextSize takes scaled pixels.
                                    // Both are reapplied each time an address is shown.
                                    displayAddress.setPadding(0, 15, 0, 15);
                                    displayAddress.setTextSize(15);
                                    // The exact displayed text, including the line break, is saved
                                    // so other screens reading shipping_address see the same
                                    // address.
                                    pref.set("shipping_address", displayAddress.getText().toString());
                                    pref.commit();
                                }else{
                                    displayAddress.setVisibility(View.VISIBLE);
                                    view_EditOrderAddress.setVisibility(View.VISIBLE);
                                    view_AddAddress.setVisibility(View.GONE);
                                    displayAddress.setText(fulladdress);
                                    displayAddress.setPadding(0, 15, 0, 15);
                                    displayAddress.setTextSize(15);
                                    // Same saving as the intent branch, here holding the saved
                                    // address built into fulladdress.
                                    pref.set("shipping_address", displayAddress.getText().toString());
                                    pref.commit();
                                }

                            }

                        }
                    } else {
                        Toast.makeText(this, jsonobj.getString("Message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (functionName.equalsIgnoreCase("Pharmacy/PlaceOrder")) {
                try {
                    JSONObject jsonobj = new JSONObject(result);
                    // On success the stored cart count is set to an empty string and the returned
                    // order_Id is saved before SubmitRequestActivity opens. A missing order_Id key
                    // throws before any of that happens.
                    if (jsonobj.getString("Status").equals("true")) {
                        pref.set("total_cartitems","");
                        pref.set("order_id",jsonobj.getString("order_Id"));
                        pref.commit();
                        Intent i = new Intent(CartSummaryActivity.this, SubmitRequestActivity.class);
                        startActivity(i);
                        Toast.makeText(this, jsonobj.getString("Message"), Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(this, jsonobj.getString("Message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
