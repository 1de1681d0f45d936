/*
 * Shows health-concern products as AdapterView rows built from layout_products, each with an image
 * and a name. getView reuses views through a ViewHolder kept in the view's tag, sets the image to
 * 95 by 95 pixels, hides the price text, and has Glide load the product image into the image view
 * with a placeholder. Exceptions thrown while filling a row are caught and printed, and the row is
 * still returned.
 */
package com.pelriria.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelriria.R;
import com.pelriria.model.ShopHealthConcernModel;

import java.util.ArrayList;

public class ShopConcernAdapter extends BaseAdapter {
    Activity context;
    private ArrayList<ShopHealthConcernModel> shopHealthConcernModelArrayList;

    /**
     * Caches the row's image and text views so a recycled row skips findViewById.
     */
    private class ViewHolder {
        ImageView img_productImg;
        TextView txt_productName, txt_productPrice;
    }

    public ShopConcernAdapter(Activity context, ArrayList<ShopHealthConcernModel> shopHealthConcernModelArrayList) {
        super();
        this.shopHealthConcernModelArrayList = shopHealthConcernModelArrayList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list must be non-null, as its size is read directly.
        return shopHealthConcernModelArrayList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = context.getLayoutInflater();
        ViewHolder holder = null;
        final ShopHealthConcernModel shopHealthConcernModel = shopHealthConcernModelArrayList.get(position);

        if (convertView == null) {

            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_products, null);

            holder.txt_productName = (TextView) convertView.findViewById(R.id.txt_productName);
            holder.txt_productPrice = (TextView) convertView.findViewById(R.id.txt_productPrice);
            holder.img_productImg = (ImageView) convertView.findViewById(R.id.img_productImg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The size is written in raw pixels into the existing LayoutParams on each bind, so
        // recycled rows get the same size.
        holder.img_productImg.getLayoutParams().height = 95;
        holder.img_productImg.getLayoutParams().width = 95;
        try {
            // The price view is set GONE on each bind, so it takes no space in any row of this
            // list.
            holder.txt_productPrice.setVisibility(View.GONE);
            holder.txt_productName.setText(shopHealthConcernModel.getProductName());
            // Glide.with(context) ties the load to the activity's lifecycle; R.drawable.tablet
            // shows until the image arrives, and override(80, 80) has the image decoded at 80 by
            // 80 pixels.
            Glide.with(context)
                    .load(shopHealthConcernModel.getProductImage())
                    .placeholder(R.drawable.tablet)
                    .override(80, 80)
                    .into(holder.img_productImg);
        } catch (Exception e) {
            // Any exception from the steps above is only printed, leaving the row with whatever it
            // held before.
            e.printStackTrace();
        }

        return convertView;
    }
}
