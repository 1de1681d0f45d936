/*
 * Screen that lists the signed-in customer's saved addresses and lets the user add, edit, delete
 * or pick one for checkout. On create it chooses a mode from the launching extras, then
 * callAddressList requests the list. The reply arrives in RetrofitCallBackListenars, which refills
 * addressListArrayList and attaches an adapter. Each row's buttons can open AddressActivity with
 * the row's fields, confirm and send a delete that leads to a reload, or pass the address to
 * CartSummaryActivity. The "add_id" preference, set here before AddressActivity opens, tells that
 * form whether it is adding or editing.
 */
package com.pelriria.general;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelriria.Common.Preferences;
import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.model.AddressListModel;
import com.pelriria.retrofit.API_Config;
import com.pelriria.retrofit.ApiService;
import com.pelriria.retrofit.ConnectToRetrofit;
import com.pelriria.retrofit.RetrofitCallBackListenar;
import com.pelriria.wcfAPI.AsyncTaskApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class AddressListActivity extends AppCompatActivity implements View.OnClickListener, AsyncTaskApp.AsyncTaskListener, RetrofitCallBackListenar {

    RecyclerView rv_addressList;
    TextView txt_addAddress, txt_norecord;
    ImageView rl_backk;
    RetrofitCallBackListenar retrofitCallBackListenar;
    /**
     * Created with the instance; all list and delete requests go through it.
     */
    ApiService client = API_Config.getApiClient_ByPost();
    private AsyncTaskApp.AsyncTaskListener callBackListener;
    AddressListAdapter mAdapter;
    Preferences pref;
    /**
     * Every adapter built in this screen is given this same list object, so clearing and refilling
     * it in the reply handler changes what the adapter shows.
     */
    ArrayList<AddressListModel> addressListArrayList = new ArrayList<>();
    /**
     * Mode handed to each adapter built in the reply handler: "setting" hides each row's select
     * button and "address" shows it. If extras exist without "manageAddress", it stays empty, and
     * then neither branch in onBindViewHolder changes the button's visibility.
     */
    String buttonText = "";
    String id = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list_activty);
        retrofitCallBackListenar = this;
        intializeUiID();
        uiClickListener();


        //gets the intent to activity
        Bundle b = getIntent().getExtras();

        //checks if bundle contains right key and accordingly make changes to UI
        if (b != null) {
            // With the "manageAddress" key, an adapter in settings mode is attached now, so the
            // list has an adapter before the first reply arrives.
            if (b.containsKey("manageAddress")) {
                buttonText = "setting";
                mAdapter = new AddressListAdapter(AddressListActivity.this, addressListArrayList, "setting");
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                rv_addressList.setLayoutManager(mLayoutManager);
                rv_addressList.setItemAnimator(new DefaultItemAnimator());
                rv_addressList.setAdapter(mAdapter);
            }
        } else {
            // No extras means the list is used to choose an address for checkout; no adapter is
            // set yet, and one is created once rows arrive.
            buttonText = "address";
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            rv_addressList.setLayoutManager(mLayoutManager);
            rv_addressList.setItemAnimator(new DefaultItemAnimator());
        }

        //Api call
        callAddressList();
    }

    private void intializeUiID() {
        callBackListener = this;
        pref = new Preferences(AddressListActivity.this);
        rl_backk = findViewById(R.id.rl_backk);
        rv_addressList = findViewById(R.id.rv_addressList);
        txt_addAddress = findViewById(R.id.txt_addAddress);
        txt_norecord = findViewById(R.id.txt_norecord);
    }

    private void uiClickListener() {
        rl_backk.setOnClickListener(this);
        txt_addAddress.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_backk:
                onBackPressed();
                break;
            case R.id.txt_addAddress:
                // "0" makes AddressActivity send address id "0", i.e. add rather than update. The
                // value is set and committed before the form starts, and the form reads it when
                // saving.
                pref.set("add_id", "0");
                pref.commit();
                // Started for a result so onActivityResult runs when the form closes, whether the
                // user saved or backed out.
                startActivityForResult(new Intent(AddressListActivity.this, AddressActivity.class), 1);
                break;
            default:
                break;
        }
    }

    // The address form opened by txt_addAddress has closed: reload so that a new address shows.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callAddressList();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    //AsyncTaskApp listener, not used here
    @Override
    public void AsyncTaskResult(String response, String functionName) {

    }

    //Adapter of address list
    public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.MyViewHolder> {
        /**
         * Compared without regard to case in onBindViewHolder to show or hide the select button.
         */
        String buttonLabel = "";
        private List<AddressListModel> addressListList;
        Activity context;

        /**
         * Keeps the caller's list by reference, so notifyDataSetChanged reflects later changes
         * made to addressListArrayList.
         */
        public AddressListAdapter(final Activity context, List<AddressListModel> addressListList, String buttonLable) {
            this.addressListList = addressListList;
            this.context = context;
            this.buttonLabel = buttonLable;
        }


        @Override
        public AddressListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_addresslist, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final AddressListAdapter.MyViewHolder holder, final int position) {
            // Rows are rebound when views are recycled, so each listener below is set again and
            // captures this position's model.
            final AddressListModel addressListModel = addressListList.get(position);

            // Visibility is set explicitly in both known modes because a recycled view keeps
            // whatever state it had before.
            if (buttonLabel.equalsIgnoreCase("setting")) {
                holder.btn_selectAddress.setVisibility(View.GONE);
            } else if (buttonLabel.equalsIgnoreCase("address")) {
                holder.btn_selectAddress.setVisibility(View.VISIBLE);
            }
            holder.al_Name.setText(addressListModel.getName());
            // al_flat shows the Address field, which AddressActivity presents as locality.
            holder.al_flat.setText(addressListModel.getAddress());
            holder.al_city.setText(addressListModel.getCity());
            holder.al_pincode.setText(addressListModel.getPincode());
            holder.al_mobile.setText(addressListModel.getMobile());

            holder.btn_selectAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picking an address sends its fields to checkout. Address, city and pincode
                    // are read from the displayed text, the rest from the model, and this list is
                    // not finished.
                    Intent intent = new Intent(context, CartSummaryActivity.class);
                    Bundle b = new Bundle();
                    b.putString("id", addressListModel.getId());
                    b.putString("name", addressListModel.getName());
                    b.putString("mobile", addressListModel.getMobile());
                    b.putString("address", holder.al_flat.getText().toString());
                    b.putString("city", holder.al_city.getText().toString());
                    b.putString("pincode", holder.al_pincode.getText().toString());
                    b.putString("state", addressListModel.getState());
                    intent.putExtras(b);
                    context.startActivity(intent);
                }
            });

            // Deletion happens only after the user confirms with YES; NO just cancels the dialog.
            holder.btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                    dialog.setTitle("Delete Address");
                    dialog.setMessage("Are you sure you want to delete the address?");
                    dialog.setIcon(R.drawable.ic_clear_black_24dp);
                    dialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The server's reply to this delete triggers a fresh list request, so
                            // the row disappears only after that reload arrives.
                            callDelete(addressListModel.getId());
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
            });

            holder.iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "1" makes AddressActivity send the "ID" extra below as the address id, so
                    // this record is updated.
                    pref.set("add_id", "1");
                    pref.commit();
                    Intent intent = new Intent(context, AddressActivity.class);
                    // These extra keys must match the ones AddressActivity reads in onCreate.
                    intent.putExtra("ID", addressListModel.getId());
                    intent.putExtra("name", addressListModel.getName());
                    intent.putExtra("mobile", addressListModel.getMobile());
                    intent.putExtra("alterateMobile", addressListModel.getAlternate_mobile());
                    intent.putExtra("locality", addressListModel.getAddress());
                    intent.putExtra("landmark", addressListModel.getLandamrk());
                    intent.putExtra("pincode", addressListModel.getPincode());
                    intent.putExtra("city", addressListModel.getCity());
                    intent.putExtra("state", addressListModel.getState());
                    // Started without a result, so returning from the form does not call
                    // onActivityResult. On a successful save the form itself opens a new
                    // AddressListActivity with no extras, which runs in "address" mode.
                    context.startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {

            return addressListList.size();
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {

            public TextView al_Name, al_flat, al_city, al_pincode, al_mobile;
            ImageView btn_selectAddress, btn_delete, iv_edit;

            public MyViewHolder(View itemView) {
                super(itemView);
                al_Name = itemView.findViewById(R.id.al_Name);
                al_flat = itemView.findViewById(R.id.al_flat);
                al_city = itemView.findViewById(R.id.al_city);
                al_pincode = itemView.findViewById(R.id.al_pincode);
                al_mobile = itemView.findViewById(R.id.al_mobile);
                btn_selectAddress = itemView.findViewById(R.id.btn_selectAddress);
                btn_delete = itemView.findViewById(R.id.btn_delete);
                iv_edit = itemView.findViewById(R.id.iv_edit);
            }
        }
    }

    //Retrofit callback methods
    @Override
    public void RetrofitCallBackListenars(String response, String functionName) throws JSONException {

        // A null or empty reply to either request is reported as a slow connection.
        if (TextUtils.isEmpty(response)) {
            Toast.makeText(AddressListActivity.this, "Slow internet connection", Toast.LENGTH_SHORT).show();
        } else {

            if (!TextUtils.isEmpty(functionName)) {
                // Delete and list replies are told apart by the tag given to ConnectToRetrofit;
                // the delete tag is matched case-sensitively and the list tag case-insensitively.
                if (functionName.equals("Pharmacy/DeleteCustomerAddress")) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        String status = obj.getString("Status");
                        // On success the list is requested again before the server's message is
                        // shown, so the deleted row vanishes when that reply arrives.
                        if (status.equals("true")) {
                            callAddressList();
                            Toast.makeText(AddressListActivity.this, obj.getString("Message"), Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(AddressListActivity.this, obj.getString("Message"), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (functionName.equalsIgnoreCase("Pharmacy/GetCustomerAddress")) {
                    try {
                        // Cleared before parsing so a reload replaces the earlier rows instead of
                        // appending to them.
                        addressListArrayList.clear();
                        JSONObject obj = new JSONObject(response);
                        String status = obj.getString("Status");
                        if (status.equals("true")) {
                            // A reload after the empty-record text shows the list again.
                            txt_norecord.setVisibility(View.GONE);
                            rv_addressList.setVisibility(View.VISIBLE);
                            // Each element must contain all nine keys read below; getString throws
                            // JSONException on a missing one, which ends parsing at that element
                            // in the catch below.
                            JSONArray array = obj.getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObj = array.getJSONObject(i);
                                AddressListModel addressModelObj = new AddressListModel();
                                addressModelObj.setId(jsonObj.getString("ID"));
                                addressModelObj.setName(jsonObj.getString("Name"));
                                addressModelObj.setMobile(jsonObj.getString("Mobile"));
                                addressModelObj.setAlternate_mobile(jsonObj.getString("Alternate_Mobile"));
                                addressModelObj.setLandamrk(jsonObj.getString("Land_Mark"));
                                addressModelObj.setAddress(jsonObj.getString("Address"));
                                addressModelObj.setCity(jsonObj.getString("City"));
                                addressModelObj.setPincode(jsonObj.getString("Pin_Code"));
                                addressModelObj.setState(jsonObj.getString("State_Name"));
                                addressListArrayList.add(addressModelObj);
                                // A new adapter in the current mode is attached after each row is
                                // added, so after the loop the view holds an adapter over all
                                // parsed rows.
                                mAdapter = new AddressListAdapter(AddressListActivity.this, addressListArrayList, buttonText);
                                rv_addressList.setAdapter(mAdapter);
                            }
                        } else {
                            // Any status other than "true" hides the list, shows the empty-record
                            // text and toasts the server's Message.
                            txt_norecord.setVisibility(View.VISIBLE);
                            rv_addressList.setVisibility(View.GONE);
                            Toast.makeText(AddressListActivity.this, obj.getString("Message"), Toast.LENGTH_SHORT).show();
                        }
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Requests the addresses of the customer whose id is stored under the "ID" preference; the
     * reply is handled under the "Pharmacy/GetCustomerAddress" tag.
     */
    private void callAddressList() {
        if (Constants_Storage.checkNetworkConnection(AddressListActivity.this)) {
            Call<String> call = client.GetCustomerAddress(pref.get("ID"));
            new ConnectToRetrofit(retrofitCallBackListenar, AddressListActivity.this, call, "Pharmacy/GetCustomerAddress", true);
        } else {
            Toast.makeText(AddressListActivity.this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the address id together with the customer id from the "ID" preference. The parameter
     * id hides the field of the same name.
     */
    private void callDelete(String id) {
        if (Constants_Storage.checkNetworkConnection(AddressListActivity.this)) {
            Call<String> call = client.DeleteCustomerAddress(id, pref.get("ID"));
            new ConnectToRetrofit(retrofitCallBackListenar, AddressListActivity.this, call, "Pharmacy/DeleteCustomerAddress", true);
        } else {
            Toast.makeText(AddressListActivity.this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }

}
