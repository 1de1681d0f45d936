/*
 * RecyclerView adapter for a paged list of health products in which a null entry stands for a
 * loading row. getItemViewType maps non-null items to VIEW_ITEM and null ones to VIEW_PROG.
 * onCreateViewHolder inflates the product card or the progress layout to match, and
 * onBindViewHolder fills whichever holder it receives. updateList swaps in a new list and redraws
 * every row.
 */
package com.pelriria.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelriria.R;
import com.pelriria.general.MedicineDetailActivity;
import com.pelriria.model.HealthProductModel;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HealthProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These view type codes are returned by getItemViewType and checked in onCreateViewHolder. Any
     * value other than VIEW_ITEM produces a progress row.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    Context context;
    ArrayList<HealthProductModel> healthProductModelArrayList;

    public HealthProductsAdapter(Context context, ArrayList<HealthProductModel> healthProductModelArrayList) {
        this.context = context;
        this.healthProductModelArrayList = healthProductModelArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == VIEW_ITEM) {
            View mView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.layout_products, parent, false);
            viewHolder = new HealthProductsAdapter.MainViewHolder(mView);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            viewHolder = new ProgressViewHolder(v);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Read before the type check; for a progress row it is null and is not used.
        final HealthProductModel currentData = healthProductModelArrayList.get(position);
        if (holder instanceof MainViewHolder) {
            String pName = currentData.getProductName();
            StringBuffer res = new StringBuffer();

            // Title-cases every run of letters: the first letter becomes upper case and the rest
            // lower case, while other characters stay in place. For example "PARACETAMOL tablets
            // 500mg" becomes "Paracetamol Tablets 500Mg", because "mg" is a separate run after the
            // digits.
            String strPattern = "([a-z])([a-z]*)";
            Pattern p = Pattern.compile(strPattern, Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher (pName);
            while (m.find()) {
                m.appendReplacement(res, m.group(1).toUpperCase() + m.group(2).toLowerCase());
            }

            MainViewHolder item = (MainViewHolder) holder;
            // appendTail adds any text after the last match, such as trailing digits or
            // punctuation, before the result is shown.
            item.txt_productName.setText(m.appendTail(res).toString());
            // The price is prefixed with "MRP: " and the rupee sign.
            item.txt_productPrice.setText("MRP: \u20B9" + currentData.getProductPrice());
            Glide.with(context).load(currentData.getProductImage()).placeholder(R.drawable.tablet).override(100, 100).into(item.img_productImg);

            // Tapping anywhere on the card opens MedicineDetailActivity with the product id under
            // the "id" extra.
            item.wholeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MedicineDetailActivity.class);
                    intent.putExtra("id", currentData.getId());
                    context.startActivity(intent);
                }
            });

        } else {
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            // Indeterminate mode makes the bar animate without a progress value.
            progressViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        return healthProductModelArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return healthProductModelArrayList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    /**
     * Replaces the list reference instead of copying items, then calls notifyDataSetChanged to
     * rebind all rows, since no per-item change is reported.
     */
    public void updateList(ArrayList<HealthProductModel> healthProductModelArrayList)
    {
        this.healthProductModelArrayList = healthProductModelArrayList;
        notifyDataSetChanged();
    }

    public static class MainViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_productName, txt_productPrice;
        public ImageView img_productImg;
        LinearLayout wholeLayout;

        public MainViewHolder(View itemView) {
            super(itemView);

            txt_productName = (TextView)itemView.findViewById(R.id.txt_productName);
            img_productImg = (ImageView)itemView.findViewById(R.id.img_productImg);
            txt_productPrice = (TextView)itemView.findViewById(R.id.txt_productPrice);
            wholeLayout = (LinearLayout) itemView.findViewById(R.id.whlayout);

        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }
}
