/*
 * Feeds referral entries into an AdapterView, one layout_referearn row per position. getView
 * inflates a row only when no recycled view is offered, caches its three text views in a
 * ViewHolder stored as the view's tag, and then writes date, number and name from the entry at
 * that position. updateList swaps in a new list and calls notifyDataSetChanged so the attached
 * view asks for its rows again.
 */
package com.pelriria.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelriria.R;
import com.pelriria.model.ReferEarnModel;

import java.util.ArrayList;

public class ReferEarnAdapter extends BaseAdapter {

    Activity context;

    private ArrayList<ReferEarnModel> referEarnModelArrayList;

    /**
     * Keeps a row's looked-up views so a recycled row skips the findViewById calls.
     */
    private class ViewHolder {
        TextView referName;
        TextView referNum;
        TextView referDate;

    }

    public ReferEarnAdapter(Activity context, ArrayList<ReferEarnModel> referEarnModels) {
        super();
        this.referEarnModelArrayList = referEarnModels;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list must be non-null here, as its size is read directly.
        return referEarnModelArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        ViewHolder holder = null;
        final ReferEarnModel referEarnModel = referEarnModelArrayList.get(position);

        if (convertView == null) {

            holder = new ViewHolder();
            // With a null root the layout params declared on the row's top element in XML are not
            // applied against the parent.
            convertView = inflater.inflate(R.layout.layout_referearn, null);

            holder.referDate = (TextView) convertView.findViewById(R.id.referDate);
            holder.referNum = (TextView) convertView.findViewById(R.id.referNum);
            holder.referName = (TextView) convertView.findViewById(R.id.referName);


            // The holder travels with the view as its tag; the else branch reads it back when the
            // view is recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Text is written on every call, so a recycled row shows the entry for its new position.
        holder.referDate.setText(referEarnModel.getReferDate());
        holder.referNum.setText(referEarnModel.getReferNum());
        holder.referName.setText(referEarnModel.getReferName());


        return convertView;
    }

    /**
     * The given list replaces the field by reference and is not copied.
     */
    public void updateList(ArrayList<ReferEarnModel> referEarnModelArrayList) {
        this.referEarnModelArrayList = referEarnModelArrayList;
        notifyDataSetChanged();
    }


}
