/*
 * Abstract ListView adapter for cart rows. Each row shows the medicine name, the line total (unit
 * price × quantity) and the quantity. Subclasses implement the delete, plus and minus hooks, which
 * the three shared listeners call with the row position taken from the clicked view's tag. Tapping
 * the medicine image opens MedicineDetailActivity for that row's id.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelriria.R;
import com.pelriria.general.MedicineDetailActivity;
import com.pelriria.model.CartOrderDetailModel;

import java.util.ArrayList;

public abstract class AddToCartAdapter extends BaseAdapter {

    Activity context;
    /**
     * Static, so shared by all adapter instances. It is reassigned whenever a new row is inflated,
     * so it refers to the most recently inflated row's quantity view only.
     */
    public static TextView txt_quantity;
    ArrayList<CartOrderDetailModel> cartOrderDetailModelArrayList;
    public View.OnClickListener deleteClickListener;
    public View.OnClickListener plusClickListener;
    public View.OnClickListener minusClickListener;

    /**
     * The tag passed to each hook is the row position as text, for example "3", which the hook
     * must parse back into a list index.
     */
    protected abstract void deleteClick(View view, String tag);

    protected abstract void plusClick(View view, String tag);

    protected abstract void minusClick(View view, String tag);


    public AddToCartAdapter(Activity context , ArrayList<CartOrderDetailModel> cartOrderDetailModelArrayList) {
        this.context = context;
        this.cartOrderDetailModelArrayList = cartOrderDetailModelArrayList;

        // Each listener is created once and shared by every row. The row is told apart only by the
        // tag getView sets on the clicked view.
        deleteClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Concatenating with "" turns the Integer tag into text, and a null tag becomes
                // "null".
                deleteClick(view, view.getTag() + "");
            }
        };
        plusClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                plusClick(view, view.getTag() + "");
            }
        };
        minusClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                minusClick(view, view.getTag() + "");
            }
        };

    }

    @Override
    public int getCount() {
        return cartOrderDetailModelArrayList.size();
    }

    /**
     * No item object is exposed. Subclasses reach rows through the backing list.
     */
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
        LayoutInflater inflater = context.getLayoutInflater();
        // The list must hold at least position+1 entries, because the row is read before any view
        // work.
        CartOrderDetailModel model= cartOrderDetailModelArrayList.get(position);

        ViewHolder viewHolder;
        // The findViewById lookups run only for a fresh view. Recycled views reuse the holder
        // stored in their tag.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_addtocart, null);
            viewHolder.summary_tabletName = (TextView) convertView.findViewById(R.id.summary_tabletName);
            viewHolder.summary_tabletPrice =  (TextView) convertView.findViewById(R.id.summary_tabletPrice);
            viewHolder.ll_cartSummary = (LinearLayout) convertView.findViewById(R.id.ll_cartSummary);
            viewHolder.cart_medicine = (ImageView)convertView.findViewById(R.id.cart_medicine);
            viewHolder.cartItemDel =  (RelativeLayout) convertView.findViewById(R.id.cartItemDel);
            viewHolder.ll_plus = (LinearLayout) convertView.findViewById(R.id.ll_plus);
            viewHolder.ll_minus = (LinearLayout) convertView.findViewById(R.id.ll_minus);
            viewHolder.txt_quantity = (TextView) convertView.findViewById(R.id.txt_quantity);
            txt_quantity = viewHolder.txt_quantity;
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.summary_tabletName.setText(model.getTabletName());
        // Price and quantity are parsed as floats and multiplied: price "12.5" with quantity "2"
        // shows the Rs string followed by "25.0". Non-numeric text throws NumberFormatException.
        viewHolder.summary_tabletPrice.setText(context.getResources().getString(R.string.Rs)+String.valueOf(Float.valueOf(model.getTabletPrice())*Float.valueOf(model.getTabletQuantity())));
        // write the quantity into this row's own view, not the last inflated one
        viewHolder.txt_quantity.setText(model.getTabletQuantity());
        // Tags are reset on every bind because a recycled view still carries the position of the
        // row it showed before.
        viewHolder.cartItemDel.setTag(position);
        viewHolder.ll_plus.setTag(position);
        viewHolder.ll_minus.setTag(position);
        viewHolder.cartItemDel.setOnClickListener(deleteClickListener);
        viewHolder.ll_plus.setOnClickListener(plusClickListener);
        viewHolder.ll_minus.setOnClickListener(minusClickListener);
        // A new listener is made per bind so that it captures this row's model and opens the
        // matching id.
        viewHolder.cart_medicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,MedicineDetailActivity.class);
                intent.putExtra("id", model.getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    /**
     * Holds one row's view references and lives in that row view's tag.
     */
    private class ViewHolder {
        TextView summary_tabletName,summary_tabletPrice,txt_quantity;

        RelativeLayout cartItemDel;
        LinearLayout ll_plus,ll_minus,ll_cartSummary;
        ImageView cart_medicine;

    }

}
