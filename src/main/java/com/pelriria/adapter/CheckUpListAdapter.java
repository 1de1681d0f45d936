/*
 * Display-only RecyclerView adapter for the checkup history. Each row, inflated from
 * single_row_checkup_history, shows the package name and the net cost after the rupee sign.
 * Binding only sets text and adds no listeners, so a recycled row needs nothing cleared.
 */
package com.pelriria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelriria.R;
import com.pelriria.model.CheckUp;

import java.util.List;

/**
 * Checkup history, one row per package with its name and the amount. Rows only show data; the
 * context may be the application context.
 */
public class CheckUpListAdapter extends RecyclerView.Adapter<CheckUpListAdapter.MyViewHolder> {

    /**
     * Held by reference; the owner must call a notify method after changing it, and a null list
     * counts as empty.
     */
    private List<CheckUp> mList;
    Context context;

    public CheckUpListAdapter(Context context, List<CheckUp> mList) {
        this.mList = mList;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_row_checkup_history, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        CheckUp checkUp = mList.get(position);
        holder.tvtPackageName.setText(checkUp.getPackagename());
        // Shows only the net cost. The booking list in CheckUpAdapter also shows the MRP and the
        // discount.
        holder.tvtNetCost.setText("\u20B9" + " " + checkUp.getNetcost());
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvtPackageName, tvtNetCost;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvtPackageName = itemView.findViewById(R.id.tvtPackageName);
            tvtNetCost = itemView.findViewById(R.id.tvtNetCost);
        }
    }
}
