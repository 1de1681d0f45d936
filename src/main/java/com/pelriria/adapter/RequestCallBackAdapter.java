/*
 * Shows callback requests in a RecyclerView by reusing the layout_orederwithpresc row.
 * onBindViewHolder overrides that row's label, icon and icon size for this use, writes the request
 * date in bold, and colours the status text by the request's status code. The constructor's list
 * is read in place, and getItemCount expects it to be non-null.
 */
package com.pelriria.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelriria.R;
import com.pelriria.model.RequestCallBackModel;

import java.util.List;

public class RequestCallBackAdapter extends RecyclerView.Adapter<RequestCallBackAdapter.MyViewHolder> {

    Context context;
    private List<RequestCallBackModel> requestCallBackList;

    public RequestCallBackAdapter(Context context, List<RequestCallBackModel> requestCallBackList) {
        this.requestCallBackList = requestCallBackList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_orederwithpresc, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final RequestCallBackModel requestCallBackModel = requestCallBackList.get(position);
        // The label is set on each bind, so every row carries the same fixed text in place of the
        // layout's own.
        holder.presc.setText("Request made on");
        holder.img_presc.setBackground(context.getDrawable(R.drawable.requestcallback));
        // These sizes are raw pixels, not dp, and are written into the existing LayoutParams on
        // each bind, so the icon's physical size depends on screen density.
        holder.img_presc.getLayoutParams().height = 40;
        holder.img_presc.getLayoutParams().width = 40;
        holder.txt_prescDate.setText(requestCallBackModel.getDate());
        holder.txt_prescDate.setTypeface(null, Typeface.BOLD);
        // getPrescStatus must not be null. Status "1" colours the status text green and "0" red,
        // compared ignoring case; for any other value no colour is set in this method.
        if(requestCallBackModel.getPrescStatus().equalsIgnoreCase("1")){
            holder.txt_prescStatus.setTextColor(context.getResources().getColor(R.color.green));
        }else if(requestCallBackModel.getPrescStatus().equalsIgnoreCase("0")){
            holder.txt_prescStatus.setTextColor(context.getResources().getColor(R.color.red));
        }
    }

    @Override
    public int getItemCount() {
        return requestCallBackList.size();
    }

    /**
     * Caches the row's views once per holder; onBindViewHolder only writes to them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_prescDate,txt_prescStatus,presc;

        public ImageView img_presc;

        public MyViewHolder(View v) {
            super(v);

            txt_prescDate = v.findViewById(R.id.txt_prescDate);
            txt_prescStatus = v.findViewById(R.id.txt_prescStatus);
            img_presc = v.findViewById(R.id.img_presc);
            presc = v.findViewById(R.id.presc);
        }
    }

}
