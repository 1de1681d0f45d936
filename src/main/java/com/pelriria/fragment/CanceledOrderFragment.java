/*
 * Lists the user's canceled orders and lets each one be re-ordered. onCreateView binds the views,
 * then callAPI posts GetOrderDetail with the "ID" stored in preferences. RetrofitCallBackListenars
 * handles both replies and tells them apart by the method-name string passed to ConnectToRetrofit.
 * A "Pharmacy/GetOrderDetail" reply rebuilds the list from the "CanceledOrders" array. A confirmed
 * re-order from a row's dialog calls callReOrder and, on success, calls callAPI again to reload
 * the list. Both requests are skipped with a toast when there is no network.
 */
package com.pelriria.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelriria.Common.Preferences;
import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.model.CanceledOrderModel;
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

public class CanceledOrderFragment extends Fragment implements AsyncTaskApp.AsyncTaskListener, RetrofitCallBackListenar {

    View view;
    Preferences pref;
    TextView txt_norecord;
    RetrofitCallBackListenar retrofitCallBackListenar;
    RecyclerView rv_canceledOrders;

    private AsyncTaskApp.AsyncTaskListener callBackListener;
    /**
     * The fragment owns this list and the adapter keeps the same reference, so clearing and
     * refilling the list changes what the adapter shows.
     */
    ArrayList<CanceledOrderModel> canceledOrderModelArrayList = new ArrayList<>();
    CancelOrderAdapter adapter;

    /**
     * The client is built when the fragment instance is created, and both requests share it.
     */
    ApiService client = API_Config.getApiClient_ByPost();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frame_canceledorder, container, false);
        // The fragment registers itself as the Retrofit callback before any request, so callAPI
        // and callReOrder can pass it to ConnectToRetrofit.
        retrofitCallBackListenar = this;
        // getid must run before the layout manager is set, because it assigns rv_canceledOrders
        // and pref, which the next lines and callAPI use.
        getid();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rv_canceledOrders.setLayoutManager(mLayoutManager);
        rv_canceledOrders.setItemAnimator(new DefaultItemAnimator());

        callAPI();
        return view;
    }

    /**
     * Needs view to be inflated and getActivity to be non-null, since it looks up both views and
     * builds Preferences from the host activity.
     */
    public void getid() {
        pref = new Preferences(getActivity());
        callBackListener = this;
        txt_norecord = (TextView) view.findViewById(R.id.txt_norecord);
        rv_canceledOrders = (RecyclerView) view.findViewById(R.id.rv_canceledOrders);
    }

    public void callAPI() {
        if (Constants_Storage.checkNetworkConnection(getActivity())) {
            // The user id is read from preferences under "ID". The tag "Pharmacy/GetOrderDetail"
            // must match the string checked in the callback, or the reply is dropped.
            Call<String> listCall = client.GetOrderDetail(pref.get("ID"));
            // The host activity must be an AppCompatActivity; otherwise this cast throws
            // ClassCastException.
            new ConnectToRetrofit(retrofitCallBackListenar, (AppCompatActivity) getActivity(), listCall, "Pharmacy/GetOrderDetail", true);
        } else {
            Toast.makeText(getActivity(), "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }

    private void callReOrder(String id) {
        if (Constants_Storage.checkNetworkConnection(getActivity())) {
            // Sends both the user id and the canceled order's id. The reply is routed by the tag
            // "Pharmacy/ReOrderCancelOrder".
            Call<String> listCall = client.ReOrderCancelOrder(pref.get("ID"), id);
            new ConnectToRetrofit(retrofitCallBackListenar, (AppCompatActivity) getActivity(), listCall, "Pharmacy/ReOrderCancelOrder", true);
        } else {
            Toast.makeText(getActivity(), "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void RetrofitCallBackListenars(String output, String apimethodName) throws JSONException {
        // A null or empty reply is ignored and the list stays as it was. Tags are compared without
        // regard to case.
        if (output != null && !output.equalsIgnoreCase("")) {
            if (apimethodName.equalsIgnoreCase("Pharmacy/GetOrderDetail")) {
                try {
                    // The list is cleared first so that a reload, for example after a re-order,
                    // does not duplicate rows.
                    canceledOrderModelArrayList.clear();
                    JSONObject jsonObject = new JSONObject(output);
                    // "Status" is read as text, so both the JSON boolean true and the string
                    // "true" pass. Any other value shows the server's "Message" and leaves the
                    // list cleared.
                    if (jsonObject.getString("Status").equals("true")) {
                        JSONArray canceledOrdersArray = jsonObject.getJSONArray("CanceledOrders");
                        if (canceledOrdersArray.length() == 0) {
                            txt_norecord.setVisibility(View.VISIBLE);
                            rv_canceledOrders.setVisibility(View.GONE);
                        } else {
                            for (int i = 0; i < canceledOrdersArray.length(); i++) {
                                JSONObject obj = canceledOrdersArray.getJSONObject(i);
                                CanceledOrderModel myorder = new CanceledOrderModel();
                                myorder.setOrder_Id(obj.getString("order_Id"));
                                myorder.setOrderDate(obj.getString("orderDate"));
                                myorder.setCanceledDate(obj.getString("canceledDate"));
                                // The amount is prefixed with the R.string.Rs text, so an amount
                                // of "250" becomes that text followed by 250.
                                myorder.setAmount(getResources().getString(R.string.Rs) + obj.getString("amount"));
                                canceledOrderModelArrayList.add(myorder);
                                // A new adapter over the same list is set on every pass, so after
                                // the last pass the view shows every parsed order.
                                adapter = new CancelOrderAdapter(getActivity(), canceledOrderModelArrayList);
                                rv_canceledOrders.setAdapter(adapter);
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (apimethodName.equalsIgnoreCase("Pharmacy/ReOrderCancelOrder")) {
                try {
                    JSONObject obj = new JSONObject(output);
                    if (obj.getString("Status").equals("true")) {
                        Toast.makeText(getActivity(), obj.getString("Message"), Toast.LENGTH_SHORT).show();
                        // On success the list is fetched again from the server, so the re-ordered
                        // entry's new state is shown.
                        callAPI();
                    } else {
                        Toast.makeText(getActivity(), obj.getString("Message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * This fragment handles no AsyncTaskApp results; all its requests go through Retrofit.
     */
    @Override
    public void AsyncTaskResult(String Result, String api_name) {

    }

    /**
     * An inner, non-static class, so its click handler can call the fragment's callReOrder
     * directly.
     */
    public class CancelOrderAdapter extends RecyclerView.Adapter<CancelOrderAdapter.MyViewHolder> {

        ArrayList<CanceledOrderModel> canceledList;
        Activity context;

        public CancelOrderAdapter(Activity context, ArrayList<CanceledOrderModel> canceledList) {
            this.canceledList = canceledList;
            this.context = context;
        }

        @Override
        public CancelOrderAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_ordersummary, parent, false);
            return new CancelOrderAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CancelOrderAdapter.MyViewHolder holder, final int position) {
            // Each row reuses the order-summary layout: the action bar is hidden, the re-order bar
            // is shown, and the delivery-date field holds the canceled date.
            final CanceledOrderModel canceled = canceledList.get(position);
            holder.ll_action.setVisibility(View.GONE);
            holder.ll_reorder.setVisibility(View.VISIBLE);
            holder.canceled_date.setText("Canceled Date:");
            holder.order_id.setText("Order No. " + canceled.getOrder_Id());
            holder.order_date.setText(canceled.getOrderDate());
            holder.delivery_date.setText(canceled.getCanceledDate());
            holder.amount.setText(canceled.getAmount());

            // The listener is set again on every bind and captures this row's order. A recycled
            // holder therefore re-orders the order it currently shows.
            holder.txt_reorder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for confirmation first. YES dismisses the dialog and posts
                    // ReOrderCancelOrder for this order's id, while NO cancels it without any
                    // request.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CancelOrderAdapter.this.context);
                    alertDialogBuilder.setTitle("Re-Order");
                    alertDialogBuilder.setMessage("Are you sure you want to Re-Order?");
                    alertDialogBuilder.setIcon(R.drawable.ic_clear_black_24dp);
                    alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            callReOrder(canceled.getOrder_Id());
                        }
                    });
                    alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    alertDialogBuilder.show();
                }
            });
        }


        @Override
        public int getItemCount() {
            return canceledList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView order_id, order_date, delivery_date, amount, canceled_date, txt_reorder;
            public LinearLayout ll_action, ll_reorder;

            /**
             * The ids come from layout_ordersummary, which is inflated above, so the field names
             * follow each view's role in this row rather than the ids.
             */
            public MyViewHolder(View view) {
                super(view);
                order_id = (TextView) view.findViewById(R.id.txt_pendingOrderID);
                order_date = (TextView) view.findViewById(R.id.txt_pendingOrderDate);
                delivery_date = (TextView) view.findViewById(R.id.txt_deliverOrderDate);
                amount = (TextView) view.findViewById(R.id.txt_pendingTabletAmount);
                canceled_date = (TextView) view.findViewById(R.id.deliverTentative);
                ll_action = (LinearLayout) view.findViewById(R.id.ll_action);
                ll_reorder = (LinearLayout) view.findViewById(R.id.ll_reorder);
                txt_reorder = (TextView) view.findViewById(R.id.txt_reorder);
            }
        }
    }
}
