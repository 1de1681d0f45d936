/*
 * Shows one pharmacy order: its dates, address and amounts and, for a pending order, the list of
 * ordered medicines with a cancel or re-order action for each item. onCreate reads the launching
 * Intent's extras. A "delivered" extra only fills the two date fields. A "pending" extra calls
 * callOrderSummary, which fetches the items for the "order_id" extra. Each reply comes back
 * through RetrofitCallBackListenars, keyed by the endpoint tag given to ConnectToRetrofit; that
 * method rebuilds arrayList and the adapter. The nested adapter's cancel and re-order buttons call
 * the activity's request methods, and a successful reply fetches the order again so the list shows
 * the new item states.
 */
package com.pelriria.general;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelriria.Common.Preferences;
import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.model.MedicineOrderedModel;
import com.pelriria.retrofit.API_Config;
import com.pelriria.retrofit.ApiService;
import com.pelriria.retrofit.ConnectToRetrofit;
import com.pelriria.retrofit.RetrofitCallBackListenar;
import com.pelriria.wcfAPI.AsyncTaskApp;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Registered as its own click and Retrofit listener, so taps and server replies are all handled by
 * this instance.
 */
public class OrderDetailActivity extends AppCompatActivity implements View.OnClickListener, AsyncTaskApp.AsyncTaskListener, RetrofitCallBackListenar {
    LinearLayout orderDetail,orderDate,ll_paymentSummary;
    ImageView orderdetailback;
    TextView txt_orderDate, txt_deliverDate, detail_delivery,address;
    LinearLayout ll_showDetail;
    MedicineOrderedAdapter adapter;
    ListView lst_detail;
    Button btn_orderDetailTrack;
    TextView total_amt,txt_discount,txt_paymentmode,txt_orderNumber,txt_payableamt;
    //------------------ArrayList-----------------------//
    ArrayList<MedicineOrderedModel> arrayList = new ArrayList<>();
    /**
     * Holds the value of the "pending" extra; for delivered orders it stays empty, so onClick then
     * leaves the payment summary's visibility as the layout set it.
     */
    String status = "";
    Preferences pref;
    /**
     * Kept as a field because callOrderSummary reads "order_id" from it on every refetch; that
     * method is reached only after onCreate found the bundle non-null.
     */
    Bundle bundle;
    ApiService client = API_Config.getApiClient_ByPost();

    /**
     * Points at this activity once onCreate runs, and is handed to every ConnectToRetrofit call.
     */
    RetrofitCallBackListenar retrofitCallBackListenar;
    private AsyncTaskApp.AsyncTaskListener callBackListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        // Must be set before any request is sent, since callOrderSummary passes it to
        // ConnectToRetrofit.
        retrofitCallBackListenar=this;
        // Views are looked up before the extras are handled because both branches below write into
        // the date TextViews.
        intializeUiID();
        uiClickListener();
        bundle = getIntent().getExtras();
        if (bundle != null) {
            // Delivered orders send no request: both dates come straight from the extras and the
            // item list stays empty.
            if (bundle.containsKey("delivered")) {
                detail_delivery.setText("Delivered Date: ");
                txt_orderDate.setText(bundle.getString("order_date"));
                txt_deliverDate.setText(bundle.getString("deliver_date"));
            } else if (bundle.containsKey("pending")) {
                // Fetches the items and order header; status keeps the extra's text, which onClick
                // compares with "Pending", "Approved" and "Successful".
                callOrderSummary();
                status = bundle.getString("pending");

            }
        }


    }

    /**
     * Caches each view used later; findViewById returns null for an id that is not in
     * activity_order_detail, so every id here must exist in that layout.
     */
    private void intializeUiID() {
        pref=new Preferences(this);
        callBackListener= this;

        orderDetail = (LinearLayout) findViewById(R.id.orderDetail);
        orderdetailback=(ImageView) findViewById(R.id.orderdetailback);
        orderDate = (LinearLayout) findViewById(R.id.orderDate);
        ll_paymentSummary = (LinearLayout) findViewById(R.id.ll_paymentSummary);
        txt_orderDate = (TextView) findViewById(R.id.txt_orderDate);
        txt_deliverDate = (TextView) findViewById(R.id.txt_deliverDate);
        detail_delivery = (TextView) findViewById(R.id.detail_delivery);
        ll_showDetail = (LinearLayout) findViewById(R.id.ll_showDetail);
        lst_detail = (ListView) findViewById(R.id.lst_detail);
        txt_orderNumber=(TextView)findViewById(R.id.txt_orderNumber);
        total_amt=(TextView)findViewById(R.id.total_amt);
        txt_discount=(TextView)findViewById(R.id.txt_discount);
        txt_payableamt=(TextView)findViewById(R.id.txt_payableamt);
        txt_paymentmode=(TextView)findViewById(R.id.txt_paymentmode);
        address=(TextView)findViewById(R.id.address);

    }

    private void uiClickListener() {
        ll_showDetail.setOnClickListener(this);
        orderdetailback.setOnClickListener(this);

    }


    /**
     * Handles the two views registered in uiClickListener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_showDetail:

                // Toggles the detail panel between VISIBLE and GONE; a panel that is INVISIBLE
                // matches neither branch and is left as it is.
                if (orderDetail.getVisibility() == View.VISIBLE) {
                    orderDetail.setVisibility(View.GONE);
                } else if (orderDetail.getVisibility() == View.GONE) {
                    orderDetail.setVisibility(View.VISIBLE);

                    // The payment summary is shown only for "Successful" and hidden for "Pending"
                    // and "Approved", ignoring case; any other status leaves its visibility
                    // unchanged.
                    if (status.equalsIgnoreCase("Pending")) {
                        ll_paymentSummary.setVisibility(View.GONE);
                    } else if (status.equalsIgnoreCase("Approved")) {
                        ll_paymentSummary.setVisibility(View.GONE);
                    } else if (status.equalsIgnoreCase("Successful"))
                        ll_paymentSummary.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.orderdetailback:

                // Starts the order summary screen, then closes this one through onBackPressed so
                // it leaves the back stack.
                startActivity(new Intent(OrderDetailActivity.this,OrderSummaryActivity.class));
                onBackPressed();
                break;

        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Sets a ListView's height to the sum of its rows' measured heights plus the dividers between
     * them. For example, three rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364 px.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there are no rows to measure, so the height is left unchanged.
        if (listAdapter == null)
            return;

        // Uses the list's current width, and rows are measured at exactly that width so wrapped
        // text counts all its lines; before the first layout pass getWidth() is 0.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row is passed back as convertView, so an adapter that recycles views
            // measures all rows with a single view instance.
            view = listAdapter.getView(i, view, listView);
            // A freshly inflated row has no layout params, so the first one gets a wrap-content
            // height; a recycled view keeps them for later rows.
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, so there are count - 1 of them.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        // The new height takes effect on the next layout pass.
        listView.requestLayout();
    }


    /**
     * Receives each reply with the endpoint tag it was sent with and handles it by that tag; a
     * null or empty reply shows the show_internet message instead.
     */
    @Override
    public void RetrofitCallBackListenars(String result, String CallFrom) throws JSONException {
        if (result != null && !result.equalsIgnoreCase("")) {
            if (CallFrom.equalsIgnoreCase("Pharmacy/GetOrderItems")) {
                // Cleared before parsing, so a refetch after a cancel or re-order replaces the
                // rows instead of appending to them.
                arrayList.clear();
                JSONArray jsondataArray = null;
                MedicineOrderedModel medicineOrderedModel;
                try {

                    JSONObject jsonObject = new JSONObject(result);
                    // Status is compared with the string "true", case-sensitive; any other value
                    // shows the server's Message.
                    if (jsonObject.getString("Status").equals("true")) {
                        JSONArray jsondataArray2 = null;
                        // "data" holds one object per ordered item; "data2" holds the order header
                        // used for the address, number, date and amounts.
                        jsondataArray = jsonObject.getJSONArray("data");
                        jsondataArray2 = jsonObject.getJSONArray("data2");
                        for (int i = 0; i < jsondataArray.length(); i++) {

                            JSONObject jobj = jsondataArray.getJSONObject(i);
                            medicineOrderedModel = new MedicineOrderedModel();
                            // itemCancelStatus is later compared with "True" in getView to choose
                            // between the cancel and re-order actions.
                            medicineOrderedModel.setCancel_status(jobj.getString("itemCancelStatus"));
                            medicineOrderedModel.setOrder_id(jobj.getString("order_Id"));
                            medicineOrderedModel.setOrderitem_id(jobj.getString("orderItem_ID"));
                            medicineOrderedModel.setName(jobj.getString("productName"));
                            medicineOrderedModel.setDiscount(jobj.getString("discount"));
                            medicineOrderedModel.setQuantity(jobj.getString("qty"));
                            medicineOrderedModel.setMedImage(jobj.getString("productUrl"));
                            medicineOrderedModel.setCost(jobj.getString("unitCost"));
                            medicineOrderedModel.setAmount(jobj.getString("amount"));
                            medicineOrderedModel.setProductId(jobj.getString("productID"));

                            arrayList.add(medicineOrderedModel);

                                // The adapter is rebuilt and the list resized after each added
                                // item, so the ListView ends with an adapter over the full list
                                // and a height that covers every row.
                                adapter = new MedicineOrderedAdapter(this, arrayList);
                                lst_detail.setAdapter(adapter);

                                setListViewHeightBasedOnChildren(lst_detail);
                            }

                            // Each data2 entry writes the same fields, so with several entries the
                            // last one is what stays on screen.
                            for (int i = 0; i < jsondataArray2.length(); i++){
                                JSONObject jobj = jsondataArray2.getJSONObject(i);
                                // The address is built as name and mobile, then on a new line the
                                // shipping address, a dash and the pin code.
                                address.setText(jobj.getString("name")+","+jobj.getString("mobile")+",\n"+jobj.getString("shipingAddress")+"-"+jobj.getString("pinCode")+".");
                            txt_orderNumber.setText(jobj.getString("orderNo"));
                            txt_orderDate.setText(jobj.getString("orderDate"));
                            // Each amount is prefixed with the R.string.Rs currency text.
                            total_amt.setText(getResources().getString(R.string.Rs) + jobj.getString("totalAmount"));
                            txt_discount.setText(getResources().getString(R.string.Rs) + jobj.getString("discount"));
                            txt_payableamt.setText(getResources().getString(R.string.Rs) + jobj.getString("payableAmount"));

                        }
                    } else {
                        Toast.makeText(this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (CallFrom.equalsIgnoreCase("Pharmacy/ReOrderCanceledOrderItem")) {
                try {

                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("Status").equals("true")) {
                        Toast.makeText(this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                        callOrderSummary();
                    } else {
                        Toast.makeText(this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
            } else if (CallFrom.equals("Pharmacy/CancelOrderItem")) {

                try {

                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("Status").equals("true")) {
                        Toast.makeText(this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                        callOrderSummary();
                    } else {
                        Toast.makeText(this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.show_internet), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Left empty; every request in this activity goes through Retrofit, so replies arrive in
     * RetrofitCallBackListenars.
     */
    @Override
    public void AsyncTaskResult(String flag, String result) {

    }


    //    ======================================orderdetail summary API==================================================//
    private void callOrderSummary() {
        // Sends only when connected; the tag "Pharmacy/GetOrderItems" must match the one
        // RetrofitCallBackListenars checks, or the reply matches no branch and nothing is shown.
        if (Constants_Storage.checkNetworkConnection(OrderDetailActivity.this)) {
            Call<String> call = client.GetOrderItems(bundle.getString("order_id"));
            new ConnectToRetrofit(retrofitCallBackListenar, OrderDetailActivity.this, call, "Pharmacy/GetOrderItems", true);
        } else {
            Toast.makeText(this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }

    //    ======================================Cancel an Item API==================================================//
    private void callCancelItem(String order_id, String orderitem_id) {
        // Sends the user id stored under "ID" in Preferences along with the order and item ids;
        // this tag is matched with equals, so its case must stay as written.
        if (Constants_Storage.checkNetworkConnection(OrderDetailActivity.this)) {
            Call<String> call = client.CancelOrderItem(pref.get("ID"), order_id, orderitem_id);
            new ConnectToRetrofit(retrofitCallBackListenar, OrderDetailActivity.this, call, "Pharmacy/CancelOrderItem", true);
        } else {
            Toast.makeText(this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }

    //    ======================================ReOrder an Item API==================================================//
    private void callReOrdder(String order_id, String orderItem_ID) {
        // Works the same way as callCancelItem but targets a cancelled item; its tag is matched
        // ignoring case.
        if (Constants_Storage.checkNetworkConnection(OrderDetailActivity.this)) {
            Call<String> call = client.ReOrderCanceledOrderItem(pref.get("ID"), order_id, orderItem_ID);
            new ConnectToRetrofit(retrofitCallBackListenar, OrderDetailActivity.this, call, "Pharmacy/ReOrderCanceledOrderItem", true);
        } else {
            Toast.makeText(this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Inner, non-static adapter, so its rows can read the activity's resources and call
     * callCancelItem and callReOrdder directly; it shows one MedicineOrderedModel per row from the
     * list given to its constructor.
     */
    public class MedicineOrderedAdapter extends BaseAdapter {
        private ArrayList<MedicineOrderedModel> arrayList;
        Activity context;
        String status = "0";

        public MedicineOrderedAdapter(Activity c, ArrayList<MedicineOrderedModel> arrayList) {
            this.arrayList = arrayList;
            this.context = c;

        }


        @Override
        public int getCount() {
            return arrayList.size();

        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return fixed values; rows read their data directly from
            // arrayList by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        /**
         * Builds or reuses a row view and fills it from the model at position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            final MedicineOrderedModel medicineOrderedModel;

            LayoutInflater inflater = context.getLayoutInflater();
            medicineOrderedModel = arrayList.get(position);
            // A new row is inflated and its child views are cached in a ViewHolder set as its tag;
            // a recycled row reuses those cached views, so no lookups run on each bind.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.layout_medordered, null);

                holder.reorder_item = (TextView) convertView.findViewById(R.id.reorder_item);
                holder.cancel_item = (TextView) convertView.findViewById(R.id.cancel_item);
                holder.medQuantity = (TextView) convertView.findViewById(R.id.medQuantity);
                holder.medicine = (ImageView) convertView.findViewById(R.id.medicine);
                holder.medicineName = (TextView) convertView.findViewById(R.id.medicineName);
                holder.unitcost = (TextView) convertView.findViewById(R.id.unitcost);
                holder.discount = (TextView) convertView.findViewById(R.id.discount);
                holder.amt = (TextView) convertView.findViewById(R.id.amt);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.medicineName.setText(medicineOrderedModel.getName());
            holder.medQuantity.setText("Qty: " + medicineOrderedModel.getQuantity());
            holder.unitcost.setText("Unit cost: " + getResources().getString(R.string.Rs) + medicineOrderedModel.getCost());
            holder.discount.setText("Discount: " + getResources().getString(R.string.Rs) + medicineOrderedModel.getDiscount());
            holder.amt.setText("SubTotal: " + getResources().getString(R.string.Rs) + medicineOrderedModel.getAmount());

            // An empty string or the text "null" falls back to the tablet drawable; any other
            // value is loaded by Picasso as an image URL.
            if (medicineOrderedModel.getMedImage().equals("null") || medicineOrderedModel.getMedImage().equals("")) {
                holder.medicine.setBackground(getResources().getDrawable(R.drawable.tablet));
            } else {
                Picasso.with(context).load(medicineOrderedModel.getMedImage()).into(holder.medicine);
            }

            // Only the exact text "True" marks an item as cancelled: its name turns red with
            // strike-through, and re-order is shown instead of cancel. Both branches set each of
            // these properties because a recycled row still carries the previous item's styling.
            if (medicineOrderedModel.getCancel_status().equals("True")) {

                holder.medicineName.setTextColor(getResources().getColor(R.color.red));
                holder.medicineName.setPaintFlags(holder.medicineName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.cancel_item.setVisibility(View.GONE);
                holder.reorder_item.setVisibility(View.VISIBLE);
            } else {

                holder.medicineName.setTextColor(getResources().getColor(R.color.black));
                holder.medicineName.setPaintFlags(holder.medicineName.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                holder.cancel_item.setVisibility(View.VISIBLE);
                holder.reorder_item.setVisibility(View.GONE);

            }

            // Listeners are set again on every bind so they act on this position's model and not
            // on one the recycled row showed before.
            holder.medicine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the product page, passing the product id as the "id" extra.
                    context.startActivity(new Intent(context, MedicineDetailActivity.class).putExtra("id", medicineOrderedModel.getProductId()));
                }
            });

            holder.cancel_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    alertDialogBuilder.setTitle("Cancel Request...");
                    alertDialogBuilder.setMessage("Are you sure you want to cancel this Item?");
                    alertDialogBuilder.setIcon(R.drawable.ic_clear_black_24dp);
                    alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // After confirmation, sends the cancel request; a successful reply
                            // fetches the whole order again.
                            callCancelItem(medicineOrderedModel.getOrder_id(), medicineOrderedModel.getOrderitem_id());

                        }
                    });
                    alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialogBuilder.show();
                }
            });

            holder.reorder_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    alertDialogBuilder.setTitle("Re-Order Request...");
                    alertDialogBuilder.setMessage("Are you sure you want to re-order this Item?");
                    alertDialogBuilder.setIcon(R.drawable.ic_clear_black_24dp);
                    alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Sends the re-order request for this item once the user confirms.
                            callReOrdder(medicineOrderedModel.getOrder_id(), medicineOrderedModel.getOrderitem_id());
                        }
                    });
                    alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialogBuilder.show();
                }
            });
            return convertView;

        }

        /**
         * Holds the row's child views, stored in the row's tag.
         */
        private class ViewHolder {

            ImageView medicine;
            TextView medicineName, medQuantity, unitcost, discount, amt, reorder_item, cancel_item;
        }
    }
}
