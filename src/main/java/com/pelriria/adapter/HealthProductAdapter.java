/*
 * ListView adapter that shows health products as a name, a price and a thumbnail. getView reuses
 * rows through a ViewHolder stored in the tag and binds the item at the given position. getItem
 * and getItemId return fixed values.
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
import com.pelriria.model.HealthProductModel;

import java.util.ArrayList;

public class HealthProductAdapter extends BaseAdapter {

    private ArrayList<HealthProductModel> healthProductModelArrayList;
    Activity context;

    public HealthProductAdapter(Activity context, ArrayList<HealthProductModel> healthProductModelArrayList) {
        this.healthProductModelArrayList = healthProductModelArrayList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return healthProductModelArrayList.size();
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
        final ViewHolder view;
        LayoutInflater inflater = context.getLayoutInflater();
        HealthProductModel dto = healthProductModelArrayList.get(position);
        // A row is inflated only when none is recycled, and later calls reuse the holder stored in
        // its tag.
        if (convertView == null) {
            view = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_products, null);
            view.txt_productName = convertView.findViewById(R.id.txt_productName);
            view.img_productImg = convertView.findViewById(R.id.img_productImg);
            view.txt_productPrice = convertView.findViewById(R.id.txt_productPrice);
            convertView.setTag(view);
        } else {
            view = (ViewHolder) convertView.getTag();
        }
        // The name is shown in lower case and the price as given. Glide loads the image with a
        // placeholder drawable and resizes it to 100 by 100 pixels. Any exception while binding,
        // such as a null name, is printed, and the row keeps whatever was set before the failure.
        try {
            view.txt_productName.setText((dto.getProductName().toLowerCase()));
            view.txt_productPrice.setText((dto.getProductPrice()));
            Glide.with(context).load(dto.getProductImage()).placeholder(R.drawable.tablet).override(100, 100).into(view.img_productImg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private class ViewHolder {
        TextView txt_productName, txt_productPrice;
        ImageView img_productImg;
    }
}
