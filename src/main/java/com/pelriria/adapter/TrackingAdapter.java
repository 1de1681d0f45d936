/*
 * Shows order-tracking steps as RecyclerView rows built from activity_tracking_adapter, each with
 * a step name and date. onBindViewHolder writes both values and hides the view named view_order
 * when the position is the last one in the list. The constructor's list is read in place and must
 * be non-null, since getItemCount reads its size directly.
 */
package com.pelriria.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelriria.R;
import com.pelriria.model.TrackingModel;

import java.util.List;

public class TrackingAdapter extends RecyclerView.Adapter<TrackingAdapter.MyViewHolder> {

     Activity context;
    private List<TrackingModel> alist;

    public TrackingAdapter(Activity context, List<TrackingModel> alist) {
        this.alist = alist;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_tracking_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final TrackingModel trackingModel = alist.get(position);
        // Name and date are copied straight from the model at this position.
        holder.tv_ordered.setText(trackingModel.getName());
        holder.tv_ordereddate.setText(trackingModel.getDate());
        // Example: with 4 steps, the row at position 3 has view_order set to GONE.
        if (position == alist.size()-1){
            holder.view_order.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
            return alist.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder  {

        public TextView tv_ordered ,tv_ordereddate;
        View view_order;

        public MyViewHolder(View v) {
            super(v);
            tv_ordered = v.findViewById(R.id.tv_ordered);
            tv_ordereddate = v.findViewById(R.id.tv_ordereddate);
            view_order = v.findViewById(R.id.view_order);

        }
    }
}
