/*
 * Binds CheckUp packages to a RecyclerView. onCreateViewHolder inflates single_row_checkup,
 * MyViewHolder looks up the four text views and the button once, and onBindViewHolder fills them
 * for one position and sets the button's handler. The handler passes the package's name, code, net
 * cost and description to BookHealthCheckupsActivity as intent extras, using the Context given to
 * the constructor.
 */
package com.pelriria.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelriria.R;
import com.pelriria.general.diagnostic.BookHealthCheckupsActivity;
import com.pelriria.model.CheckUp;

import java.util.List;

/**
 * Health-checkup packages, one row each with the name and costs. The row's book button opens the
 * booking form for that package.
 */
public class CheckUpAdapter extends RecyclerView.Adapter<CheckUpAdapter.MyViewHolder> {

    /**
     * Held by reference, so changes by the owner appear only after a notify call; null is allowed
     * and getItemCount reads it as empty.
     */
    private List<CheckUp> mList;
    Context context;

    public CheckUpAdapter(Context context, List<CheckUp> mList) {
        this.mList = mList;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_row_checkup, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final CheckUp checkUp = mList.get(position);
        holder.tvtPackageName.setText(checkUp.getPackagename());
        // Amounts are printed as the model holds them, after the rupee sign; e.g. a total cost of
        // 1500 shows as MRP: ₹ 1500.
        holder.tvtTotalCost.setText("MRP: " + "\u20B9" + " " + checkUp.getTotalcost());
        holder.tvtDiscount.setText("Discount: " + "\u20B9" + " " + checkUp.getDiscount());
        holder.tvtNetCost.setText("\u20B9" + " " + checkUp.getNetcost());

        // Set on every bind so a recycled holder books the package it now shows; checkUp is final
        // so the listener can capture it.
        holder.btnBookNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BookHealthCheckupsActivity calls replace on "Abtpackage", so it must not be
                // null; the list screen fills it with optString, which gives "" for a missing key.
                Intent intent = new Intent(context, BookHealthCheckupsActivity.class);
                intent.putExtra("packageName", checkUp.getPackagename());
                intent.putExtra("PackageCode", checkUp.getPackageCode());
                intent.putExtra("netCost", checkUp.getNetcost());
                intent.putExtra("Abtpackage", checkUp.getAbtpackage());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the adapter can be attached before any data arrives.
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvtPackageName, tvtTotalCost, tvtDiscount, tvtNetCost;
        Button btnBookNow;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvtPackageName = itemView.findViewById(R.id.tvtPackageName);
            tvtTotalCost = itemView.findViewById(R.id.tvtTotalCost);
            tvtDiscount = itemView.findViewById(R.id.tvtDiscount);
            tvtNetCost = itemView.findViewById(R.id.tvtNetCost);
            btnBookNow = itemView.findViewById(R.id.btnBookNow);
        }
    }
}
