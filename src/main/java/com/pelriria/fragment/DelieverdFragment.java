/*
 * Lists the user's delivered orders in a ListView. onCreateView binds the views and calls callAPI,
 * which posts GetOrderDetail with the stored "ID" when the network is up. The reply reaches
 * RetrofitCallBackListenars, which acts only on the "Pharmacy/GetOrderDetail" tag. It fills
 * PendingOrderModel rows from the "DeliveredOrders" array and hands them to DeliverOrderAdapter.
 */
package com.pelriria.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.pelriria.Common.Preferences;
import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.adapter.DeliverOrderAdapter;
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

public class DelieverdFragment extends Fragment implements AsyncTaskApp.AsyncTaskListener, RetrofitCallBackListenar {

    View view;
    Preferences pref;
    private AsyncTaskApp.AsyncTaskListener callBackListener;
    /**
     * Created in onCreateView before callAPI runs, so it exists before any reply is handled.
     */
    ArrayList<PendingOrderModel> pendingOrderModelArrayList;
    DeliverOrderAdapter deliverOrderAdapter;
    ListView lv_deliveredOrders;
    RetrofitCallBackListenar retrofitCallBackListenar;
    ApiService client = API_Config.getApiClient_ByPost();
    TextView no_record;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frame_deliver, container, false);
        retrofitCallBackListenar = this;
        callBackListener = this;
        lv_deliveredOrders = (ListView) view.findViewById(R.id.lv_deliveredOrders);
        pendingOrderModelArrayList = new ArrayList<>();
        pref = new Preferences(getActivity());
        no_record = (TextView) view.findViewById(R.id.no_record);
        callAPI();
        return view;
    }

    public void callAPI() {
        if (Constants_Storage.checkNetworkConnection(getActivity())) {
            Call<String> listCall = client.GetOrderDetail(pref.get("ID"));
            new ConnectToRetrofit(retrofitCallBackListenar, (AppCompatActivity) getActivity(), listCall, "Pharmacy/GetOrderDetail", true);
        } else {
            Toast.makeText(getActivity(), "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void RetrofitCallBackListenars(String output, String apimethodName) throws JSONException {
        // TextUtils.isEmpty covers both null and an empty string, so an empty reply, or a reply
        // under another tag, changes nothing.
        if (!TextUtils.isEmpty(output) && apimethodName.equalsIgnoreCase("Pharmacy/GetOrderDetail")) {
            try {
                // The list is cleared before parsing so that a repeated load does not duplicate
                // rows.
                pendingOrderModelArrayList.clear();
                JSONObject jsonObject = new JSONObject(output);
                if (jsonObject.getString("Status").equals("true")) {
                    JSONArray getorderArray = jsonObject.getJSONArray("DeliveredOrders");
                    if (getorderArray.length() == 0) {
                        no_record.setVisibility(View.VISIBLE);
                        lv_deliveredOrders.setVisibility(View.GONE);
                    } else {
                        for (int i = 0; i < getorderArray.length(); i++) {
                            JSONObject obj = getorderArray.getJSONObject(i);
                            PendingOrderModel myorder = new PendingOrderModel();
                            // The "Order No. " prefix is added here, so the adapter receives text
                            // that is ready to display. The canceled-orders list adds the same
                            // prefix in its own adapter instead.
                            myorder.setPen_orderID("Order No. " + obj.getString("order_Id"));
                            myorder.setPen_orderDate(obj.getString("orderDate"));
                            myorder.setPen_deliverDate(obj.getString("deliveredDate"));
                            // The amount is prefixed with the R.string.Rs text, so an amount of
                            // "250" becomes that text followed by 250.
                            myorder.setAmmount(getResources().getString(R.string.Rs) + obj.getString("amount"));
                            pendingOrderModelArrayList.add(myorder);
                            // A new adapter over the same list is set on every pass, so after the
                            // last pass the view shows every parsed order.
                            deliverOrderAdapter = new DeliverOrderAdapter(getActivity(), pendingOrderModelArrayList);
                            lv_deliveredOrders.setAdapter(deliverOrderAdapter);
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // A parse failure shows the no-record text and hides the list, even when some rows
                // were already added.
                e.printStackTrace();
                no_record.setVisibility(View.VISIBLE);
                lv_deliveredOrders.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This fragment handles no AsyncTaskApp results; its only request goes through Retrofit.
     */
    @Override
    public void AsyncTaskResult(String Result, String api_name) {

    }
}
