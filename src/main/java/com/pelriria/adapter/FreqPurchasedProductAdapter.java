/*
 * ListView adapter for frequently purchased products. Each row shows the name and the price
 * prefixed by the R.string.Rs string, plus a quantity stepper, a cart button and a product image.
 * Plus and minus read the number from the quantity TextView, change it and write it back to
 * quantities, so a later getView restores it. Tapping the image opens MedicineDetailActivity with
 * the product id, and the cart button only shows a toast.
 */
package com.pelriria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelriria.R;
import com.pelriria.general.MedicineDetailActivity;
import com.pelriria.model.FreqPurchasedProductModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ListView adapter for products with a per-row quantity stepper. Each product's count is kept in
 * quantities by product id, so a recycled row shows the count of the product it now holds.
 */
public class FreqPurchasedProductAdapter extends BaseAdapter {

    private ArrayList<FreqPurchasedProductModel> freqPurchasedProductModelArrayList;
    Activity context;
    /**
     * Keys are product ids and values are the quantity as displayed text. A product that has not
     * been touched has no entry and shows "1". Entries are never removed.
     */
    private HashMap<String, String> quantities = new HashMap<>();

    public FreqPurchasedProductAdapter(Activity context, ArrayList<FreqPurchasedProductModel> freqPurchasedProductModelArrayList) {
        this.freqPurchasedProductModelArrayList = freqPurchasedProductModelArrayList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return freqPurchasedProductModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Returns the position itself as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Declared final so the click listeners below can capture this row's holder.
        final ViewHolder view;
        LayoutInflater inflater = context.getLayoutInflater();
        final FreqPurchasedProductModel dto = freqPurchasedProductModelArrayList.get(position);
        if (convertView == null) {
            view = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_freqpurchased, null);
            view.txt_tabletName = convertView.findViewById(R.id.txt_tabletName);
            view.txt_tabletPrice = convertView.findViewById(R.id.txt_tabletPrice);
            view.img_tablet = convertView.findViewById(R.id.img_tablet);
            view.ll_greycart = convertView.findViewById(R.id.ll_greycart);
            view.ll_plus = convertView.findViewById(R.id.ll_plus);
            view.ll_minus = convertView.findViewById(R.id.ll_minus);
            view.txt_quantity = convertView.findViewById(R.id.txt_quantity);
            convertView.setTag(view);
        } else {
            view = (ViewHolder) convertView.getTag();
        }
        view.txt_tabletName.setText(dto.getTabletName());
        view.txt_tabletPrice.setText(context.getResources().getString(R.string.Rs) + dto.getTabletPrice());
        // The count is looked up by product id rather than by position, so it stays with the
        // product wherever that product appears in the list.
        view.txt_quantity.setText(quantities.containsKey(dto.getId()) ? quantities.get(dto.getId()) : "1");

        // Listeners are replaced on every bind and each captures this row's dto, so a recycled row
        // acts on the product it now shows.
        view.ll_greycart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "Added to cart successfully ", Toast.LENGTH_SHORT).show();
            }
        });
        view.img_tablet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MedicineDetailActivity.class);
                intent.putExtra("id", dto.getId());
                context.startActivity(intent);
            }
        });
        view.ll_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The TextView holds the working value: its text goes through parseInt, so it must
                // be a plain integer. Minus stops at 1, so "3" becomes "2" and "1" stays "1". The
                // result is then saved under the product id.
                int quantity = Integer.parseInt(view.txt_quantity.getText().toString());
                if (quantity == 1) {
                    view.txt_quantity.setText("1");
                } else {
                    view.txt_quantity.setText("" + (quantity - 1));
                }
                quantities.put(dto.getId(), view.txt_quantity.getText().toString());
            }
        });
        view.ll_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus has no upper limit; for example "4" becomes "5" and is saved under the
                // product id.
                int quantity = Integer.parseInt(view.txt_quantity.getText().toString());
                view.txt_quantity.setText("" + (quantity + 1));
                quantities.put(dto.getId(), view.txt_quantity.getText().toString());
            }
        });

        return convertView;
    }

    private class ViewHolder {

        TextView txt_tabletName, txt_tabletPrice, txt_quantity;
        ImageView img_tablet;
        LinearLayout ll_plus, ll_minus, ll_greycart;
    }
}
