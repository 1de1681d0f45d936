/*
 * Shows one product's details for the id passed in the starting intent, lets the user add a
 * quantity of it to the cart, and leads on to the cart, more products or checkout. onCreate binds
 * views and clicks, then, when the network is up, sends the product-detail and cart-count requests
 * through ConnectToRetrofit. Every reply comes back to RetrofitCallBackListenars, which tells them
 * apart by the api name string passed with each call. A successful add-to-cart reply sends a new
 * cart-count request, so the header counter, the stored "total_cartitems" preference and TotalQty
 * are refreshed together. Checkout reads TotalQty, so it depends on a count reply having arrived.
 */
package com.pelriria.general;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.pelriria.Common.Preferences;
import com.pelriria.Common.RoundedImageView;
import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.retrofit.API_Config;
import com.pelriria.retrofit.ApiService;
import com.pelriria.retrofit.ConnectToRetrofit;
import com.pelriria.retrofit.RetrofitCallBackListenar;
import com.pelriria.utilities.Utils;
import com.pelriria.wcfAPI.AsyncTaskApp;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class MedicineDetailActivity extends AppCompatActivity implements View.OnClickListener, AsyncTaskApp.AsyncTaskListener, RetrofitCallBackListenar {
    /**
     * Views filled from the product-detail reply. txt_quantity is the only store of the chosen
     * quantity, and txt_counter shows the cart count.
     */
    TextView discount, packingType, manufacturer, tableDetail, disease, tablet, tabletMg, price, tabletName, txt_quantity, txt_counter, act_cost;
    LinearLayout ll_minus, ll_plus, ll_addtocart;
    ImageView medcineBack, img_addToCart;
    RoundedImageView img_tablet;
    Button add_more, checkout, btnAddToCart;


    Intent intent;
    Context context;
    /**
     * TotalQty stays empty until GetCartQty answers. info() treats "0", or no answer, as an empty
     * cart.
     */
    String id = "", TotalQty = "";
    Preferences pref;
    /**
     * Built when the activity is constructed. All three requests in this class go through this one
     * client.
     */
    ApiService client = API_Config.getApiClient_ByPost();
    private AsyncTaskApp.AsyncTaskListener callBackListener;

    RetrofitCallBackListenar retrofitCallBackListenar;
     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_detail);
         // This activity is handed to ConnectToRetrofit as the listener, so replies come back to
         // RetrofitCallBackListenars below.
         retrofitCallBackListenar = this;
        context = MedicineDetailActivity.this;
        callBackListener = this;
        intializeUiID();
        uiClickListener();

         intent = getIntent();
         // getStringExtra gives null when the extra is absent, replacing the empty default. The id
         // is sent with both GetProductDetail and SetCartItem.
         id = intent.getStringExtra("id");
         // Shows the count stored by an earlier GetCartQty reply until a new reply overwrites it.
         txt_counter.setText(pref.get("total_cartitems"));
         // Without network neither request is sent, so TotalQty stays empty and checkout reports
         // an empty cart.
         if (Utils.isNetworkAvailable(context)) {
             callProductDetail();
             callCartCounter();
         }
         else {
             // Its only button is OK, which just dismisses it. The screen stays open, showing the
             // layout defaults.
             AlertDialog.Builder builder = new AlertDialog.Builder(MedicineDetailActivity.this, R.style.MyDialogTheme);
             builder.setMessage("Please check your Internet Connection!")
                     .setCancelable(false)
                     .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                         public void onClick(DialogInterface dialog, int id) {
                             dialog.dismiss();
                         }
                     });
             //Creating dialog box
             AlertDialog alert = builder.create();
             alert.show();
         }
    }

    /**
     * Creates the preferences store and binds every view field. No listeners are set here.
     */
    private void intializeUiID() {
         pref = new Preferences(MedicineDetailActivity.this);

         tabletName = (TextView) findViewById(R.id.tabletName);
         price = (TextView) findViewById(R.id.price);
         disease = (TextView) findViewById(R.id.disease);
         tablet = (TextView) findViewById(R.id.tablet);
         manufacturer = (TextView) findViewById(R.id.manufacturer);
         tableDetail = (TextView) findViewById(R.id.tableDetail);

         img_tablet = (RoundedImageView) findViewById(R.id.img_tablet);

         txt_quantity = (TextView) findViewById(R.id.txt_quantity);

         medcineBack = (ImageView) findViewById(R.id.medcineBack);
         ll_minus = (LinearLayout) findViewById(R.id.ll_minus);
         ll_plus = (LinearLayout) findViewById(R.id.ll_plus);
         img_addToCart = (ImageView) findViewById(R.id.img_addToCart);

         add_more = (Button) findViewById(R.id.add_more);
         checkout = (Button) findViewById(R.id.checkout);
         ll_addtocart = (LinearLayout) findViewById(R.id.ll_addtocart);

         txt_counter = (TextView) findViewById(R.id.txt_counter);
         act_cost = (TextView) findViewById(R.id.act_cost);
         discount = (TextView) findViewById(R.id.discount);
         packingType = findViewById(R.id.packingType);
     }

    /**
     * Registers this activity as the click handler. onClick then routes each click by view id.
     */
    private void uiClickListener() {
         medcineBack.setOnClickListener(this);
         img_addToCart.setOnClickListener(this);

         add_more.setOnClickListener(this);
         checkout.setOnClickListener(this);
         ll_addtocart.setOnClickListener(this);

     }

    @Override
    public void onClick(View v) {
         switch (v.getId()) {
             case R.id.medcineBack:
                 onBackPressed();
                 break;
             case R.id.img_addToCart:
                 startActivity(new Intent(MedicineDetailActivity.this, AddToCartActivity.class));
                 break;
             case R.id.ll_plus:
                 // The quantity is parsed back from the displayed text each time, so that text
                 // must always hold a plain integer.
                 int quantity = Integer.parseInt(txt_quantity.getText().toString());
                 quantity = quantity + 1;
                 txt_quantity.setText("" + quantity);
                 break;
             case R.id.ll_minus:

                 int currentQuantity = Integer.parseInt(txt_quantity.getText().toString());
                 // The quantity never goes below 1. For example, 3 goes to 2, then to 1, then
                 // stays 1.
                 if (currentQuantity == 1) {
                     txt_quantity.setText("1");

                 } else {
                     txt_quantity.setText("" + (currentQuantity - 1));

                 }

                 break;
             case R.id.add_more:
                 intent = new Intent(MedicineDetailActivity.this, HealthProductsActivity.class);
                 startActivity(intent);
                 break;
             case R.id.checkout:
                 info();
                 break;
             case R.id.ll_addtocart:
                 // Network is checked twice: here with a blocking dialog, and again inside
                 // callAddToCart with a toast.
                 if (Utils.isNetworkAvailable(context)) {
                     callAddToCart();
                 }
                 else {
                     AlertDialog.Builder builder = new AlertDialog.Builder(MedicineDetailActivity.this, R.style.MyDialogTheme);
                     builder.setMessage("Please check your Internet Connection!")
                             .setCancelable(false)
                             .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                 public void onClick(DialogInterface dialog, int id) {
                                     dialog.dismiss();
                                 }
                             });
                     //Creating dialog box
                     AlertDialog alert = builder.create();
                     alert.show();
                 }

                 break;


         }
     }

    public void onBackPressed() {
         super.onBackPressed();
         finish();
     }



    /**
     * Confirmation dialog before checkout. Every button dismisses it. Only Yes, with a cart count
     * other than "0" or empty, opens the cart summary.
     */
    public void info() {
         // Reuses the dialog_upload layout: btn_trackorder becomes Yes, btn_readMore becomes No,
         // and both are forced visible.
         final Dialog dialog = new Dialog(MedicineDetailActivity.this);
         dialog.setContentView(R.layout.dialog_upload);
         TextView message1Content = (TextView) dialog.findViewById(R.id.txt_confirmMsg);
         message1Content.setPadding(5, 8, 5, 5);
         message1Content.setText("Are you sure you want to Checkout?");
         Button btnAllow = (Button) dialog.findViewById(R.id.btn_trackorder);
         Button btnDeny = (Button) dialog.findViewById(R.id.btn_readMore);
         btnAllow.setVisibility(View.VISIBLE);
         btnDeny.setVisibility(View.VISIBLE);
         btnAllow.setText("Yes");
         btnDeny.setText("No");
         btnAllow.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 dialog.dismiss();
                 // An empty TotalQty, with no counter reply, counts as an empty cart.
                 if(TotalQty.equals("0") || TotalQty.equals("")) {
                     Toast.makeText(MedicineDetailActivity.this, "Please add item into Cart first.", Toast.LENGTH_SHORT).show();
                 }
                 else {
                     // Overwrites the shared intent field that onCreate read the id from; id has
                     // already been copied out.
                     intent = new Intent(MedicineDetailActivity.this, CartSummaryActivity.class);
                     startActivity(intent);
                 }
             }
         });
         btnDeny.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 dialog.dismiss();
             }
         });
         LinearLayout img_uploadClose = (LinearLayout) dialog.findViewById(R.id.img_uploadClose);
         img_uploadClose.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 dialog.dismiss();

             }
         });
         dialog.show();
     }

    /**
     * The name "Pharmacy/GetProductDetail" is the key RetrofitCallBackListenars matches on, so the
     * two strings must stay identical.
     */
    private void callProductDetail() {
        if (Constants_Storage.checkNetworkConnection(this)) {
            Call<String> call = client.GetProductDetail(id);
            new ConnectToRetrofit(retrofitCallBackListenar, this, call, "Pharmacy/GetProductDetail", true);
        } else {
            Toast.makeText(this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }
    private void callCartCounter() {
           if (Constants_Storage.checkNetworkConnection(this)) {
               // Sends the value stored under "ID" in preferences. The reply is matched under
               // "Pharmacy/GetCartQty".
               Call<String> call = client.GetCartQty(pref.get("ID"));
               new ConnectToRetrofit(retrofitCallBackListenar, this, call, "Pharmacy/GetCartQty", true);
           } else {
               Toast.makeText(this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
           }
       }

    /**
     * Sends the stored "ID", this product's id and the displayed quantity. A successful reply
     * leads to a fresh cart-count request.
     */
    private void callAddToCart() {
        if (Constants_Storage.checkNetworkConnection(this)) {
            // Each tap sends the quantity shown in txt_quantity.
            Call<String> call = client.SetCartItem(pref.get("ID"),id,txt_quantity.getText().toString());
            new ConnectToRetrofit(retrofitCallBackListenar, this, call, "Pharmacy/SetCartItem", true);
        } else {
            Toast.makeText(this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }



    @Override
    public void AsyncTaskResult(String result, String responseType) {
        // A non-empty result is only logged. An empty or null result shows the show_internet
        // string as a toast.
        if (result != null && !result.equalsIgnoreCase("")) {

            try {
                Log.e("Api Response",result);

            } catch (Exception ec) {

            }
        } else {
            Toast.makeText(context, getResources().getString(R.string.show_internet), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void RetrofitCallBackListenars(String response, String apiName) throws JSONException {
          // An empty response shows "Slow Internet connection". An empty apiName, or one matching
          // none of the three names, is ignored.
          if (!TextUtils.isEmpty(response)) {
              if (!TextUtils.isEmpty(apiName)) {
                  if (apiName.equals("Pharmacy/GetCartQty")) {
                      try {
                          JSONObject jsonObject = new JSONObject(response);
                          String status = jsonObject.getString("Status");
                          // Status is compared as a string. JSONObject.getString turns a JSON
                          // boolean true into "true", so both a boolean and a string reply match.
                          // Any other status leaves TotalQty and the counter unchanged.
                          if (status.equals("true")) {
                              TotalQty = jsonObject.getString("TotalQty");
                              txt_counter.setText(TotalQty);
                              pref.set("total_cartitems",TotalQty);
                              pref.commit();
                          }
                      } catch (Exception e) {
                          e.printStackTrace();
                      }
                  }
                  else if (apiName.equals("Pharmacy/GetProductDetail")) {
                      try {
                          JSONObject jsonObject = new JSONObject(response);
                          String status = jsonObject.getString("Status");
                          if (status.equals("true")) {
                              JSONArray jsonArray = jsonObject.getJSONArray("data");
                              // Each entry writes to the same views, so when the array holds
                              // several entries the last one is what stays on screen.
                              for (int x = 0; x < jsonArray.length(); x++) {
                                  JSONObject obj = jsonArray.getJSONObject(x);
                                  // An icon that is empty or the literal text "null" falls back to
                                  // the bundled tablet drawable, set as the background. Any other
                                  // value is loaded into the image by Picasso as a URL.
                                  if (obj.getString("ProductIcon").equals("") || obj.getString("ProductIcon").equals("null")) {
                                      img_tablet.setBackground(getResources().getDrawable(R.drawable.tablet));
                                  } else {
                                      Picasso.with(this).load(obj.getString("ProductIcon")).into(img_tablet);
                                  }
                                  tabletName.setText(obj.getString("ProductTitle"));
                                  tableDetail.setText(obj.getString("ProductDescription"));
                                  // For example, a ProductPrice of "120" shows as "MRP: ", then
                                  // the Rs string resource, then "120/-".
                                  price.setText("MRP: " + getResources().getString(R.string.Rs) +obj.getString("ProductPrice")+"/-");
                                  // Html.fromHtml colours only the label. The value after it is
                                  // inserted as it arrives, so any markup in it is also
                                  // interpreted.
                                  packingType.setText(Html.fromHtml("<font color='#3DABF8'>Packing Type:</font> "+ obj.getString("ProductQtyPerStrip")), TextView.BufferType.SPANNABLE);
                                  manufacturer.setText(Html.fromHtml("<font color='#3DABF8'>Manufaturer:</font> "+obj.getString("Manufaturer")), TextView.BufferType.SPANNABLE);
                              }

                          } else {
                              // Shows the server's Message. If that key is absent, getString
                              // throws and the catch below only prints the trace.
                              Toast.makeText(this,jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                          }
                      } catch (Exception e) {
                          e.printStackTrace();
                      }
                  }
                  else if (apiName.equals("Pharmacy/SetCartItem")) {
                      try {
                          JSONObject jsonObject = new JSONObject(response);
                          String status = jsonObject.getString("Status");
                          if (status.equals("true")) {
                              Toast.makeText(this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                              // Re-reads the count so that TotalQty and the counter include the
                              // item just added. Any other status, or an unreadable reply, shows
                              // nothing.
                              callCartCounter();
                          }
                      } catch (Exception e) {
                      }
                  }
              }
          } else {
              Toast.makeText(context, "Slow Internet connection", Toast.LENGTH_SHORT).show();
          }


          }
}
