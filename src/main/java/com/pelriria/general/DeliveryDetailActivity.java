/*
 * Lists the items of one order. When the starting intent carries a "delivered" extra, onCreate
 * requests the items for its "order_id" extra and keeps the "delivered" value in status.
 * RetrofitCallBackListenars turns each entry of the reply's data array into a
 * MedicineOrderedModel, shows them through the inner MedicineOrderedAdapter, and stretches the
 * ListView to the height of all its rows. A click on the detail toggle shows or hides the order
 * detail panel, and status decides whether the payment summary shows. Without the extra, no
 * request is made and the list stays empty.
 */
package com.pelriria.general;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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

public class DeliveryDetailActivity extends AppCompatActivity implements View.OnClickListener, AsyncTaskApp.AsyncTaskListener, RetrofitCallBackListenar {
    private AsyncTaskApp.AsyncTaskListener callBackListener;
    LinearLayout orderDetail, ll_paymentSummary;
    ImageView medcineBack;
    ListView lst_detail;
    /**
     * Rows accumulate here across the parsing loop. Nothing in this class clears the list, so each
     * reply appends to the rows already held.
     */
    ArrayList<MedicineOrderedModel> arrayList = new ArrayList<>();
    MedicineOrderedAdapter adapter;
    Bundle bundle;
    /**
     * Stays empty until onCreate copies the "delivered" extra. While it is empty, none of the
     * three status branches in onClick match, and the payment summary keeps whatever visibility it
     * had.
     */
    String status = "";
    ApiService client = API_Config.getApiClient_ByPost();
    RetrofitCallBackListenar retrofitCallBackListenar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_detail);
        retrofitCallBackListenar = this;
        getid();
        bundle = getIntent().getExtras();
        // Both the request and status depend on this extra. bundle is kept as a field because
        // callOrderSummary reads "order_id" from it.
        if (bundle != null && bundle.containsKey("delivered")) {
            callOrderSummary();
            status = bundle.getString("delivered");
        }
    }

    /**
     * Binds the views that the rest of the class writes to. It runs before the request is started,
     * since the reply sets an adapter on lst_detail.
     */
    public void getid() {
        medcineBack = findViewById(R.id.medcineBack);
        callBackListener = this;
        orderDetail = findViewById(R.id.orderDetail);
        ll_paymentSummary = findViewById(R.id.ll_paymentSummary);
        lst_detail = findViewById(R.id.lst_detail);
    }

    @Override
    public void onClick(View view) {
        // ll_showDetail switches the order detail panel between VISIBLE and GONE. The payment
        // summary is re-evaluated only when the panel opens: it is hidden for "delivered" or
        // "Approved" and shown for "Successful", compared case-insensitively. A panel that is
        // INVISIBLE matches neither branch and does not change.
        switch (view.getId()) {
            case R.id.ll_showDetail:
                if (orderDetail.getVisibility() == View.VISIBLE) {
                    orderDetail.setVisibility(View.GONE);
                } else if (orderDetail.getVisibility() == View.GONE) {
                    orderDetail.setVisibility(View.VISIBLE);
                    if (status.equalsIgnoreCase("delivered")) {
                        ll_paymentSummary.setVisibility(View.GONE);
                    } else if (status.equalsIgnoreCase("Approved")) {
                        ll_paymentSummary.setVisibility(View.GONE);
                    } else if (status.equalsIgnoreCase("Successful")) {
                        ll_paymentSummary.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.medcineBack:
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

    /**
     * Posts the "order_id" extra to GetOrderItems. The tag "Pharmacy/GetOrderItems" must equal the
     * case label in RetrofitCallBackListenars. With no connection, this only shows a toast.
     */
    private void callOrderSummary() {
        if (Constants_Storage.checkNetworkConnection(this)) {
            Call<String> call = client.GetOrderItems(bundle.getString("order_id"));
            new ConnectToRetrofit(retrofitCallBackListenar, this, call, "Pharmacy/GetOrderItems", true);
        } else {
            Toast.makeText(this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sets a ListView's height to the sum of its rows' measured heights plus the dividers between
     * them. Example: three rows of 120, 90 and 120 px with a 2 px divider give 330 + 2 × 2 = 334
     * px. The method returns without change when the list has no adapter.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter == null) {
            return;
        }

        // The list's current width is used for the layout params, and rows are measured at exactly
        // that width, so wrapped text counts all its lines.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;

        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passing the previous row back as convertView lets the adapter rebind one view to
            // measure every row, instead of inflating a new view for each.
            view = listAdapter.getView(i, view, listView);

            if (i == 0) {
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            view.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, so n rows add n - 1 divider heights.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    @Override
    public void RetrofitCallBackListenars(String response, String _Services) throws JSONException {
        // A null or empty reply is treated as a connection problem: it shows the show_internet
        // string and nothing is parsed.
        if (response != null && !response.equalsIgnoreCase("")) {
            switch (_Services) {
                case "Pharmacy/GetOrderItems":
                    try {
                        // Status must be the string "true". Each field is read with getString,
                        // which throws if any of the nine keys is missing. The catch then stops
                        // the loop, and the rows added before that item stay in the list.
                        JSONObject jObject = new JSONObject(response);
                        if (jObject.getString("Status").equals("true")) {
                            JSONArray jsonArray = jObject.getJSONArray("data");

                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject jObj1 = jsonArray.getJSONObject(j);
                                MedicineOrderedModel model = new MedicineOrderedModel();

                                model.setCancel_status(jObj1.getString("itemCancelStatus"));
                                model.setOrder_id(jObj1.getString("order_Id"));
                                model.setOrderitem_id(jObj1.getString("orderItem_ID"));
                                model.setName(jObj1.getString("productName"));
                                model.setDiscount(jObj1.getString("discount"));
                                model.setQuantity(jObj1.getString("qty"));
                                model.setMedImage(jObj1.getString("productUrl"));
                                model.setCost(jObj1.getString("unitCost"));
                                model.setAmount(jObj1.getString("amount"));
                                arrayList.add(model);

                                // The adapter is rebuilt and the list re-measured after every
                                // item, so after the loop the list shows all parsed rows at full
                                // height. When the data array is empty, no adapter is set at all.
                                adapter = new MedicineOrderedAdapter(this, arrayList);
                                lst_detail.setAdapter(adapter);
                                DeliveryDetailActivity.setListViewHeightBasedOnChildren(lst_detail);
                            }
                        } else {
                            // Any Status other than "true" shows the server's Message text and
                            // adds no rows.
                            Toast.makeText(this, jObject.getString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    break;

            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.show_internet), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Binds MedicineOrderedModel rows to layout_medordered views. Each inflated row is tagged with
     * a ViewHolder, so a recycled row skips the findViewById lookups.
     */
    public class MedicineOrderedAdapter extends BaseAdapter {
        String status = "0";
        Activity context;
        private ArrayList<MedicineOrderedModel> arrayList;

        public MedicineOrderedAdapter(Activity context, ArrayList<MedicineOrderedModel> arrayfiles) {
            this.arrayList = arrayfiles;
            this.context = context;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater;
            final ViewHolder holder;
            final MedicineOrderedModel model;

            inflater = context.getLayoutInflater();
            model = arrayList.get(position);
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.layout_medordered, null);
                holder.reorder_item = convertView.findViewById(R.id.reorder_item);
                holder.cancel_item = convertView.findViewById(R.id.cancel_item);
                holder.medQuantity = convertView.findViewById(R.id.medQuantity);
                holder.medicine = convertView.findViewById(R.id.medicine);
                holder.medicineName = convertView.findViewById(R.id.medicineName);
                holder.unitcost = convertView.findViewById(R.id.unitcost);
                holder.discount = convertView.findViewById(R.id.discount);
                holder.amt = convertView.findViewById(R.id.amt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.cancel_item.setVisibility(View.GONE);
            holder.medicineName.setText(model.getName());
            holder.medQuantity.setText("Qty: " + model.getQuantity());
            holder.unitcost.setText("Unit cost: " + getResources().getString(R.string.Rs) + model.getCost());
            holder.discount.setText("Discount: " + getResources().getString(R.string.Rs) + model.getDiscount());
            holder.amt.setText("SubTotal: " + getResources().getString(R.string.Rs)+  model.getAmount());
            // getString turns a JSON null into the literal text "null". Both that text and an
            // empty URL fall back to the tablet drawable, which is set as the background.
            if (!model.getMedImage().equals("null") && !model.getMedImage().equals("")) {
                Picasso.with(context).load(model.getMedImage()).into(holder.medicine);
            } else {
                holder.medicine.setBackground(getResources().getDrawable(R.drawable.tablet));
            }
            return convertView;
        }

        private class ViewHolder {
            TextView reorder_item, cancel_item, medicineName, medQuantity, unitcost, discount, amt;
            ImageView medicine;
        }
    }
}
