/*
 * Shows department names in a RecyclerView, filters them by a search string, and opens a detail
 * screen for the tapped department. The constructor keeps the caller's list as the displayed list
 * and also copies it into a snapshot that every search starts from. The filter picks matches from
 * the snapshot on a worker thread, then clears and refills the displayed list and refreshes the
 * view. Binding and counting read only the displayed list, so the list the caller passed in
 * changes each time a filter result is published.
 */
package com.pelriria.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelriria.R;
import com.pelriria.general.hospital.our_department.OurDepartmentDetailActivity;
import com.pelriria.model.OurDepartment;

import java.util.ArrayList;
import java.util.List;

public class OurDepartmentAdapter extends RecyclerView.Adapter<OurDepartmentAdapter.MyViewHolder> {

    /**
     * Rows currently shown. This is the caller's own list object, not a copy, so the filter's
     * clear and refill change it in place.
     */
    private List<OurDepartment> mList;
    Context context;
    String URl;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvt_deptName;
        ImageView iv_videoThumbnail;
        LinearLayout cardview_history;
        public MyViewHolder(View view) {
            super(view);

            tvt_deptName= (TextView) view.findViewById(R.id.tvt_deptName);
            cardview_history=(LinearLayout)view.findViewById(R.id.cardview_history);

        }
    }

    //Open List
    private List<OurDepartment> mListNew;
    /**
     * The copy made here is the full set that every later search starts from. Items added to the
     * caller's list afterwards are not in it. The list passed in must not be null, because the
     * copy is built from it.
     */
    public OurDepartmentAdapter(Context context, List<OurDepartment> mList) {
        this.mList = mList;
        this.context = context;
        this.mListNew = new ArrayList<>(mList);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_row_ourdepartment, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final OurDepartment object = mList.get(position);


        // Holders are recycled, so every branch sets fresh layout params. Without the else branch,
        // a middle row could keep the first row's top margin. The first row gets a 15sdp top
        // margin and the last row a 7sdp bottom margin. With a single item, position 0 takes only
        // the first branch, so it gets the top margin and no bottom margin.
        if(position==0) // first item
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen._15sdp), 0, 0);
            holder.cardview_history.setLayoutParams(params);
        }
        else if(mList.size()-1==position) //last item
        {
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params1.setMargins(0,0, 0,context.getResources().getDimensionPixelSize(R.dimen._7sdp));
            holder.cardview_history.setLayoutParams(params1);
        }
        else
        {
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params1.setMargins(0, 0, 0, 0);
            holder.cardview_history.setLayoutParams(params1);
        }



        // An empty name is shown as "N/A", but the click handler still passes the empty name on.
        if(!object.getDept_name().isEmpty())
        {
            holder.tvt_deptName.setText(object.getDept_name());
        }else
        {
            holder.tvt_deptName.setText("N/A");
        }
      // Normal Click
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The department's page URL and name travel as "DeptPageUrl" and "deptName". The
                // current screen then finishes, so context must be an Activity for the cast below.
                Intent intent=new Intent(context,OurDepartmentDetailActivity.class);
                intent.putExtra("DeptPageUrl",object.getDeptPageUrl());
                intent.putExtra("deptName",object.getDept_name());
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
                ((Activity)context).finish();
            }
        });

    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }
//Filter
    public Filter getFilter() {
        return exampleFilter;
    }

    private Filter exampleFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<OurDepartment> filteredList = new ArrayList<>();

            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(mListNew);
            } else {
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (OurDepartment item : mListNew) {
                    if (item.getDept_name().toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Clearing and refilling keeps the same list object, so onBindViewHolder and
            // getItemCount see the filtered rows once notifyDataSetChanged redraws them.
            mList.clear();
            mList.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };
}
