/*
 * Lists medicines from a search in an AdapterView and lets the user choose a quantity for one in a
 * dialog. getView recycles rows through a tag-held ViewHolder, sets the medicine name, and gives
 * the cart icon a click listener that builds a new Dialog from dialog_searchmedicine. Inside the
 * dialog, minus and plus change a count kept only as the text of the quantity view; checkout packs
 * name, price, quantity and a "search" value into extras for CartSummaryActivity, and add-to-cart
 * shows a toast. updateList replaces the backing list and notifies the view.
 */
package com.pelriria.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelriria.R;
import com.pelriria.general.CartSummaryActivity;
import com.pelriria.model.SearchMedicineModel;

import java.util.ArrayList;

public class SearchMedicineAdapter extends BaseAdapter {

    Activity context;

    private ArrayList<SearchMedicineModel> searchMedicineModelArrayList;

    /**
     * Keeps the row's name text and cart icon so a recycled row skips findViewById.
     */
    private class ViewHolder {
        TextView tabletname;
        ImageView imgCart;
    }

    public SearchMedicineAdapter(Activity context, ArrayList<SearchMedicineModel> searchMedicineModelArrayList) {
        super();
        this.searchMedicineModelArrayList = searchMedicineModelArrayList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list must be non-null, as its size is read directly.
        return searchMedicineModelArrayList.size();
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
        // Final so the click listeners below can capture the medicine bound at this position.
        final SearchMedicineModel searchMedicineModel = searchMedicineModelArrayList.get(position);

        if (convertView == null) {

            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_searchmedicine, null);

            holder.tabletname = (TextView) convertView.findViewById(R.id.tabletname);

            holder.imgCart = (ImageView) convertView.findViewById(R.id.imgCart);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tabletname.setText(searchMedicineModel.getMedicineName());
        // setOnClickListener replaces any earlier listener, so a recycled row's cart icon opens
        // the dialog for the medicine it now shows.
        holder.imgCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh Dialog is built on every tap; its views come from the dialog's content,
                // not from the row.
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.dialog_searchmedicine);
                TextView med_tablet = dialog.findViewById(R.id.med_tablet);
                LinearLayout minus = dialog.findViewById(R.id.minus);
                LinearLayout plus = dialog.findViewById(R.id.plus);
                final TextView quantity = dialog.findViewById(R.id.quantity);
               TextView rupees = dialog.findViewById(R.id.rupees);
                // Both prices show the medicine's own price, prefixed with the R.string.Rs
                // symbol; the model holds no other price.
                rupees.setText(context.getResources().getString(R.string.Rs)+" "+searchMedicineModel.getPrice());
               TextView txt_rupees = dialog.findViewById(R.id.txt_rupees);
                txt_rupees.setText(context.getResources().getString(R.string.Rs)+" "+searchMedicineModel.getPrice());
               TextView txt_medicineName = dialog.findViewById(R.id.txt_medicineName);
                txt_medicineName.setText(searchMedicineModel.getMedicineName());
                minus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The count lives only in the quantity view's text, so that text must hold
                        // a decimal integer; otherwise parseInt throws NumberFormatException.
                        int qty = Integer.parseInt(quantity.getText().toString());
                        // The count never goes below 1: at 1 it is rewritten as "1", otherwise it
                        // drops by one, e.g. 3 becomes 2.
                        if(qty == 1){
                            quantity.setText("1");
                        }else {
                            quantity.setText(""+(qty-1));
                        }
                    }
                });
                plus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int qty = Integer.parseInt(quantity.getText().toString());
                        // No upper bound is applied; e.g. 3 becomes 4.
                        quantity.setText(""+(qty+1));
                    }
                });
                Button btn_checkOut = dialog.findViewById(R.id.btn_checkOut);
                btn_checkOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The extras carry the selected medicine and the chosen quantity.
                        Intent i = new Intent(context, CartSummaryActivity.class);
                        Bundle b = new Bundle();
                        b.putString("tablet_name", searchMedicineModel.getMedicineName());
                        b.putString("tablet_price", searchMedicineModel.getPrice());
                        // discountPrice receives the same value as tablet_price.
                        b.putString("discountPrice", searchMedicineModel.getPrice());
                        b.putString("quantity", quantity.getText().toString());
                        // Every extra is a String, including the quantity, which is sent as the
                        // text shown in the dialog.
                        b.putString("search", "search");
                        i.putExtras(b);
                        context.startActivity(i);
                        // The dialog is dismissed right after the launch, so it is gone when the
                        // user comes back to this list.
                        dialog.dismiss();
                    }
                });
                LinearLayout ll_addToCart = dialog.findViewById(R.id.ll_addToCart);
                ll_addToCart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(context, "Added to cart successfully", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
                ImageView close = dialog.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // The dialog is shown only after all of its listeners are attached.
                dialog.show();
            }
        });

        return convertView;
    }

    /**
     * The new list is stored by reference, and notifyDataSetChanged makes the view call getCount
     * and getView again.
     */
    public void updateList(ArrayList<SearchMedicineModel> searchMedicineModelArrayList) {
        this.searchMedicineModelArrayList = searchMedicineModelArrayList;
        notifyDataSetChanged();
    }


}
