/*
 * Lists store or hospital locations in a RecyclerView and opens directions to one when its row is
 * tapped. onBindViewHolder fills name, mobile and locality, then gives the locator layout a
 * listener that starts an ACTION_VIEW intent for a maps URL with the entry's latitude and
 * longitude as its destination. updateList replaces the list and redraws every row, and
 * getItemCount treats a null list as empty.
 */
package com.pelriria.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelriria.R;
import com.pelriria.model.StoreLocatorModel;

import java.util.ArrayList;
import java.util.List;

public class StoreLocatorHospitalAdapter extends RecyclerView.Adapter<StoreLocatorHospitalAdapter.MyViewHolder> {

    private List<StoreLocatorModel> storeLocatorModelList;
    Context context;

    public StoreLocatorHospitalAdapter(Context context, List<StoreLocatorModel> storeLocatorModelList) {
        this.storeLocatorModelList = storeLocatorModelList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_storelocator, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Final so the click listener below captures the entry bound at this position.
        final StoreLocatorModel storeLocatorModel = storeLocatorModelList.get(position);

        holder.al_Name.setText(storeLocatorModel.getName());
        holder.al_mobile.setText(storeLocatorModel.getMobile());
        // The locality is written into the view named al_flat.
        holder.al_flat.setText(storeLocatorModel.getLocality());
        holder.locator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The coordinates are joined as they come from the model. Example: latitude 12.9
                // and longitude 77.5 give daddr=12.9,77.5, the destination the handling app is
                // asked for.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?daddr=" +storeLocatorModel.getLattitude()+","+storeLocatorModel.getLongitude()));

                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        if (storeLocatorModelList != null) {
            return storeLocatorModelList.size();
        } else {
            return 0;
        }
    }
    /**
     * Accepts an ArrayList though the field holds any List; the reference is stored, not copied,
     * and notifyDataSetChanged rebinds all rows.
     */
    public void updateList(ArrayList<StoreLocatorModel> storeLocatorModelList) {
        this.storeLocatorModelList = storeLocatorModelList;
        notifyDataSetChanged();
    }


    /**
     * Looks up the row's views once per holder; onBindViewHolder writes to some of them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView al_Name, al_flat,al_city,al_pincode,al_mobile,txt_distance;
        RelativeLayout locator;


        public MyViewHolder(View v) {
            super(v);
            al_Name = v.findViewById(R.id.al_Name);
            al_flat = v.findViewById(R.id.al_flat);
            locator = v.findViewById(R.id.locator);
            al_mobile = v.findViewById(R.id.al_mobile);
            txt_distance = v.findViewById(R.id.txt_distance);

        }
    }

}
