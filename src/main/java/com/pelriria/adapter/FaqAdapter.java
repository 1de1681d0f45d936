/*
 * ListView adapter for expandable FAQ rows. getView inflates or reuses a row, fills in the
 * question and answer, and attaches a click handler that toggles the answer open or closed. The
 * list size drives getCount, while getItem and getItemId return fixed values and carry no data.
 */
package com.pelriria.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelriria.R;
import com.pelriria.model.FaqModel;

import java.util.ArrayList;

public class FaqAdapter extends BaseAdapter {

    private ArrayList<FaqModel> questionModelArrayList;
    Activity context;

    public FaqAdapter(Activity context, ArrayList<FaqModel> questionModelArrayList) {
        this.questionModelArrayList = questionModelArrayList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return questionModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Declared final so the click listener created below can capture it.
        final ViewHolder holder;
        LayoutInflater inflater = context.getLayoutInflater();
        FaqModel faqModel = questionModelArrayList.get(position);
        // A new row is inflated only when the ListView has none to recycle. Its views are stored
        // in a ViewHolder set as the row's tag, so reused rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_quesans, null);
            holder.faq_ques = convertView.findViewById(R.id.faq_ques);
            holder.faq_ans = convertView.findViewById(R.id.faq_ans);
            holder.rightarrow = convertView.findViewById(R.id.rightarrow);
            holder.faq_row = convertView.findViewById(R.id.faq_row);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.faq_ques.setText(faqModel.getQues());
        holder.faq_ans.setText(faqModel.getAns());

        // The listener is replaced on every bind. Expanded or collapsed state is not kept in the
        // model; it lives in the answer view's visibility, and the question color and arrow
        // drawable follow it.
        holder.faq_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Showing the answer turns the question blue and the arrow down, and hiding it
                // restores black text and the right arrow. Only VISIBLE and GONE are handled, so
                // an INVISIBLE answer is left unchanged.
                if (holder.faq_ans.getVisibility() == View.VISIBLE) {
                    holder.faq_ans.setVisibility(View.GONE);
                    holder.faq_ques.setTextColor(context.getResources().getColor(R.color.black));
                    holder.rightarrow.setBackground(context.getResources().getDrawable(R.drawable.rightarrow));
                } else if (holder.faq_ans.getVisibility() == View.GONE) {
                    holder.faq_ans.setVisibility(View.VISIBLE);
                    holder.faq_ques.setTextColor(context.getResources().getColor(R.color.blue_color));
                    holder.rightarrow.setBackground(context.getResources().getDrawable(R.drawable.downarrow));
                }

            }
        });


        return convertView;
    }

    private class ViewHolder {

        TextView faq_ques, faq_ans;
        ImageView rightarrow;
        LinearLayout faq_row;
    }
}
