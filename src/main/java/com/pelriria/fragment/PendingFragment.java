/*
 * Loads the pending orders for the ID stored in Preferences and shows them as a list, with per-row
 * actions to track an order, open its details or cancel it. onCreateView wires the views and calls
 * callAPI, which sends the request through ConnectToRetrofit. The reply comes back to
 * RetrofitCallBackListenars, which routes it by the API name string that was passed with the
 * request. Parsed rows go into pendingOrderModelArrayList, which the inner adapter reads directly.
 * A confirmed cancel calls callCancelorderAPI through the same callback path, and on success the
 * fragment opens OrderSummaryActivity.
 */
package com.pelriria.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.pelriria.Common.Preferences;
import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.general.OrderDetailActivity;
import com.pelriria.general.OrderSummaryActivity;
import com.pelriria.general.TrackOrderActivity;
import com.pelriria.model.PendingOrderModel;
import com.pelriria.retrofit.API_Config;
import com.pelriria.retrofit.ApiService;
import com.pelriria.retrofit.ConnectToRetrofit;
import com.pelriria.retrofit.RetrofitCallBackListenar;
import com.pelriria.wcfAPI.AsyncTaskApp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * The AsyncTaskListener method is left empty; server replies for both requests arrive through
 * RetrofitCallBackListenar.
 */
public class PendingFragment extends Fragment implements AsyncTaskApp.AsyncTaskListener, RetrofitCallBackListenar {

    View view;
    ListView lv_pendingOrders;
    PendingOrderAdapter pendingOrderAdapter;
    TextView txt_norecord;
    /**
     * This list is shared by the response parser and the adapter, which keeps this same reference,
     * so clearing or adding here changes what getView reads.
     */
    ArrayList<PendingOrderModel> pendingOrderModelArrayList = new ArrayList<>();
    Preferences pref;
    /**
     * It holds this fragment itself, set in onCreateView, and is the listener that
     * ConnectToRetrofit calls back.
     */
    RetrofitCallBackListenar retrofitCallBackListenar;
    private AsyncTaskApp.AsyncTaskListener callBackListener;

    /**
     * It is built once per fragment instance at field initialization and is used for both the
     * order list request and the cancel request.
     */
    ApiService client = API_Config.getApiClient_ByPost();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frame_pending, container, false);
        // This must be set before callAPI below, because callAPI passes this field to
        // ConnectToRetrofit as the listener.
        retrofitCallBackListenar = this;

        callBackListener = this;
        lv_pendingOrders = (ListView) view.findViewById(R.id.lv_pendingOrders);
        txt_norecord = (TextView) view.findViewById(R.id.txt_norecord);
        // Preferences is created here, once the host activity is available; callAPI and
        // callCancelorderAPI both read "ID" from it.
        pref = new Preferences(getActivity());
        // The order list is fetched once per view creation; nothing else in this class requests it
        // again.
        callAPI();

        return view;
    }

    /**
     * It requests the pending orders for the stored ID when a connection is present; otherwise
     * only a toast is shown and the list stays as it was.
     */
    public void callAPI() {

        if (Constants_Storage.checkNetworkConnection(getActivity())) {
            Call<String> responseCall = client.GetOrderDetail(pref.get("ID"));
            // The tag "Pharmacy/GetOrderDetail" is handed back as apiname in the callback and
            // selects the parsing branch, so it must match the string checked there. The host
            // activity must be an AppCompatActivity for the cast.
            new ConnectToRetrofit(retrofitCallBackListenar, (AppCompatActivity) getActivity(), responseCall, "Pharmacy/GetOrderDetail", true);
        } else {
            Toast.makeText(getActivity(), "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * It sends a cancel for one order number and is called from the adapter's confirmation dialog
     * with the tapped row's order ID. The reply is handled in the "Pharmacy/CancelOrder" branch of
     * the callback.
     */
    public void callCancelorderAPI(String order_no) {
        if (Constants_Storage.checkNetworkConnection(getActivity())) {
            Call<String> responseCall = client.CancelOrder(pref.get("ID"), order_no);
            new ConnectToRetrofit(retrofitCallBackListenar, (AppCompatActivity) getActivity(), responseCall, "Pharmacy/CancelOrder", true);
        } else {

            Toast.makeText(getActivity(), "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        // Only the superclass work runs here; the order list is fetched from onCreateView, not on
        // each resume.
        super.onResume();
    }


    @Override
    public void RetrofitCallBackListenars(String responce, String apiname) throws JSONException {
        if (responce != null && !responce.equalsIgnoreCase("")) {
            if (apiname.equalsIgnoreCase("Pharmacy/GetOrderDetail")) {

                try {
                    // The list is cleared before parsing so that a second load does not append
                    // duplicates of orders that are already listed.
                    pendingOrderModelArrayList.clear();
                    JSONObject jsonObject = new JSONObject(responce);
                    // Anything other than the exact string "true" goes to the else branch, which
                    // shows the server's Message.
                    if (jsonObject.getString("Status").equals("true")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("PendingOrders");
                        // An empty PendingOrders array hides the list and shows the no-record text
                        // instead.
                        if (jsonArray.length() == 0) {
                            txt_norecord.setVisibility(View.VISIBLE);
                            lv_pendingOrders.setVisibility(View.GONE);
                        } else {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                PendingOrderModel pendingOrderModel = new PendingOrderModel();
                                // Each key must be present. A missing key throws JSONException,
                                // which ends the loop and leaves the orders parsed so far in the
                                // list, because the adapter was already set on earlier passes.
                                pendingOrderModel.setPen_orderID(jsonObject1.getString("order_Id"));
                                pendingOrderModel.setPen_orderDate(jsonObject1.getString("orderDate"));
                                pendingOrderModel.setPen_deliverDate(jsonObject1.getString("tentativeDeliveryOnDate"));
                                pendingOrderModel.setPen_desc(jsonObject1.getString("discription"));
                                pendingOrderModel.setPen_address(jsonObject1.getString("shipingAddress"));
                                pendingOrderModel.setPen_status(jsonObject1.getString("payStatus"));

                                pendingOrderModel.setAmmount(jsonObject1.getString("amount"));

                                pendingOrderModelArrayList.add(pendingOrderModel);
                                // A new adapter is set on each pass, but every one wraps the same
                                // list, so after the last pass the ListView shows all parsed
                                // orders. For three orders, three adapters are made and the third
                                // is kept.
                                pendingOrderAdapter = new PendingOrderAdapter(getActivity(), pendingOrderModelArrayList);
                                lv_pendingOrders.setAdapter(pendingOrderAdapter);
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (apiname.equals("Pharmacy/CancelOrder")) {
                try {
                    JSONObject jsonObject = new JSONObject(responce);
                    // On success the user is sent to OrderSummaryActivity; this fragment's list is
                    // not reloaded here.
                    if (jsonObject.getString("Status").equals("true")) {
                        Toast.makeText(getActivity(), jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(getActivity(), OrderSummaryActivity.class));
                    } else {
                        Toast.makeText(getActivity(), jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void AsyncTaskResult(String args, String apiName) {
    }

    /**
     * The adapter reads rows straight from the list it was given. getItem and getItemId return
     * fixed values, so rows are reached by position instead.
     */
    public class PendingOrderAdapter extends BaseAdapter {
        private ArrayList<PendingOrderModel> pendingOrderModelArrayList;
        Activity context;

        public PendingOrderAdapter(Activity context, ArrayList<PendingOrderModel> pendingOrderModelArrayList) {
            super();
            this.pendingOrderModelArrayList = pendingOrderModelArrayList;
            this.context = context;
        }


        @Override
        public int getCount() {
            return pendingOrderModelArrayList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            final ViewHolder holder;
            // The row's model is captured as final so the track and cancel listeners below use the
            // order that was bound to this row.
            final PendingOrderModel pendingOrderModel = pendingOrderModelArrayList.get(position);

            // Only a new row inflates the layout and looks up its views; a recycled row reuses the
            // holder stored in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.layout_ordersummary, null);

                holder.txt_pendingOrderID = (TextView) convertView.findViewById(R.id.txt_pendingOrderID);
                holder.txt_pendingTabletAmount = (TextView) convertView.findViewById(R.id.txt_pendingTabletAmount);
                holder.txt_pendingOrderDate = (TextView) convertView.findViewById(R.id.txt_pendingOrderDate);
                holder.txt_deliverOrderDate = (TextView) convertView.findViewById(R.id.txt_deliverOrderDate);
                holder.btn_trackPendingOrder = (Button) convertView.findViewById(R.id.btn_track);
                holder.rl_orderDetail = (TextView) convertView.findViewById(R.id.txt_orderSummaryDetail);
                holder.deliverTentative = (TextView) convertView.findViewById(R.id.deliverTentative);
                holder.deliverOrder = (TextView) convertView.findViewById(R.id.deliverOrder);
                holder.txt_orderCancel = (TextView) convertView.findViewById(R.id.txt_orderCancel);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // bind the row for every position, including recycled views
            holder.txt_pendingTabletAmount.setText(getResources().getString(R.string.Rs) + pendingOrderModel.getAmmount());
            holder.txt_pendingOrderID.setText("Order No. " + pendingOrderModel.getPen_orderID());
            holder.txt_pendingOrderDate.setText(pendingOrderModel.getPen_orderDate());
            holder.txt_deliverOrderDate.setText(pendingOrderModel.getPen_deliverDate());

            // Listeners are replaced on every bind, so a recycled row does not keep the previous
            // order's click target.
            holder.btn_trackPendingOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, TrackOrderActivity.class);
                    Bundle bundle = new Bundle();
                    // A fixed "orderSummary" value is sent under the key of the same name,
                    // alongside the order's ID and date.
                    bundle.putString("orderSummary", "orderSummary");
                    bundle.putString("order_id", pendingOrderModel.getPen_orderID());
                    bundle.putString("order_date", pendingOrderModel.getPen_orderDate());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            // Cancelling asks for confirmation first, and only YES reaches the server.
            holder.txt_orderCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Alert dialog
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Cancel Order");
                    builder.setMessage("Are you sure you want to cancel the order?");
                    builder.setIcon(R.drawable.ic_clear_black_24dp);
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // It dismisses the dialog, then calls the enclosing fragment's
                            // callCancelorderAPI, which still checks the network before sending.
                            dialog.dismiss();
                            //cancel order api
                            callCancelorderAPI(pendingOrderModel.getPen_orderID());
                        }

                    });
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // NO closes the dialog without sending any request.
                            dialog.cancel();
                        }
                    });
                    builder.show();
                }
            });


            holder.rl_orderDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // Unlike the listeners above, this one reads the list by position when tapped,
                    // so it uses whatever order is at that position at click time. The pay status
                    // is sent under the key "pending".
                    bundle.putString("order_id", pendingOrderModelArrayList.get(position).getPen_orderID());
                    bundle.putString("pending", pendingOrderModelArrayList.get(position).getPen_status());
                    bundle.putString("order_date", pendingOrderModelArrayList.get(position).getPen_orderDate());
                    bundle.putString("deliver_date", pendingOrderModelArrayList.get(position).getPen_deliverDate());
                    bundle.putString("order_tablet", pendingOrderModelArrayList.get(position).getPen_desc());
                    bundle.putString("address", pendingOrderModelArrayList.get(position).getPen_address());
                    bundle.putString("amount", pendingOrderModelArrayList.get(position).getAmmount());
                    intent.putExtras(bundle);
                    context.startActivity(intent);


                }
            });
            return convertView;
        }

        /**
         * The holder caches a row's views so findViewById runs once per inflated row; it is stored
         * as the row's tag.
         */
        private class ViewHolder {
            TextView txt_pendingOrderID, txt_pendingTabletAmount, txt_pendingOrderDate,
                    txt_deliverOrderDate, deliverTentative, deliverOrder,txt_orderCancel;
            Button btn_trackPendingOrder, btn_repeatDeliveredOrder;
            TextView rl_orderDetail, txt_pending;
        }
    }
}
