/*
 * RecyclerView adapter that lists saved addresses. The label given at construction decides whether
 * each row's select button shows. Selecting a row opens CartSummaryActivity with the flat, city
 * and pincode texts as displayed in that row.
 */
package com.pelriria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelriria.R;
import com.pelriria.general.CartSummaryActivity;
import com.pelriria.model.AddressListModel;

import java.util.List;

public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.MyViewHolder> {

    private List<AddressListModel> addressListList;
    Activity context;
    /**
     * Compared case-insensitively in every bind, so it must not be null. "setting" hides the
     * select button and "address" shows it.
     */
    String buttonLabel="";

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView al_Name, al_flat,al_city,al_pincode,al_mobile;
        ImageView btn_selectAddress;
        public Button btn_delete;

        public MyViewHolder(View view) {
            super(view);
            al_Name =  view.findViewById(R.id.al_Name);
            al_flat =  view.findViewById(R.id.al_flat);
            al_city =  view.findViewById(R.id.al_city);
            al_pincode =  view.findViewById(R.id.al_pincode);
            al_mobile =  view.findViewById(R.id.al_mobile);
            btn_selectAddress = view.findViewById(R.id.btn_selectAddress);
            btn_delete = view.findViewById(R.id.btn_delete);

        }
    }


    public AddressListAdapter(Activity context , List<AddressListModel> addressListList , String buttonLabel) {
        this.addressListList = addressListList;
        this.context = context;
        this.buttonLabel=buttonLabel;

    }

    /**
     * Inflating against parent without attaching gives the row its layout params, and RecyclerView
     * attaches it later.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_addresslist, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        AddressListModel addressListModel = addressListList.get(position);
        // Any other label leaves the button's visibility as it was in the layout or the recycled
        // holder.
        if(buttonLabel.equalsIgnoreCase("setting")){
            holder.btn_selectAddress.setVisibility(View.GONE);
        }else if(buttonLabel.equalsIgnoreCase("address")){
            holder.btn_selectAddress.setVisibility(View.VISIBLE);
        }
        holder.al_Name.setText(addressListModel.getName());
        holder.al_flat.setText(addressListModel.getAddress());
        // City and state are joined with a space, for example "City State", so the "city" extra
        // below carries both.
        holder.al_city.setText(addressListModel.getCity()+" "+addressListModel.getState());
        holder.al_pincode.setText(addressListModel.getPincode());
        holder.al_mobile.setText(addressListModel.getMobile());


        // The listener is replaced on each bind and reads the holder's views when clicked, so it
        // sends whatever row the holder shows at that moment.
        holder.btn_selectAddress.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context,CartSummaryActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("flat",holder.al_flat.getText().toString());
                        bundle.putString("city",holder.al_city.getText().toString());
                        bundle.putString("pincode",holder.al_pincode.getText().toString());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
        );



    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size. Changes to the list need a notify call to
        // be shown.
        return addressListList.size();
    }
}
