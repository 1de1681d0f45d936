/*
 * Binds a list of ordered medicines into rows; each row shows the name, a "Qty: " line, an image
 * loaded with Picasso, a cancel control and a hidden re-order control. Tapping the image opens
 * MedicineDetailActivity. Tapping cancel asks for confirmation, and YES turns the name red and
 * struck through and swaps cancel for re-order. Re-order has its own confirmation, which undoes
 * those changes. The cancelled look lives only in the row's views and is never written to the
 * model or the list, so getView resets it each time a row is bound.
 */
package com.pelriria.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelriria.R;
import com.pelriria.general.MedicineDetailActivity;
import com.pelriria.model.MedicineOrderedModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MedicineOrderedAdapter extends BaseAdapter {

    /**
     * The caller's list itself is kept, so later changes to that list are seen by getCount and
     * getView.
     */
    private ArrayList<MedicineOrderedModel> arrayList;
    /**
     * An Activity rather than a plain Context, because getView uses its getLayoutInflater and
     * builds AlertDialogs on it.
     */
    Activity context;
    String status = "0";


    public MedicineOrderedAdapter(Activity context, ArrayList<MedicineOrderedModel> arrayList) {

        super();
        this.arrayList = arrayList;
        this.context = context;
    }


    @Override
    public int getCount() {
        return arrayList.size();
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
        ViewHolder holder = null;
        LayoutInflater inflater = context.getLayoutInflater();
        // Throws IndexOutOfBoundsException for a position outside the list; positions come from
        // the range 0 to getCount minus one.
        final MedicineOrderedModel mod_opt = arrayList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            // New rows are inflated without a parent, so layout params on the layout's root are
            // not applied. The holder caches the child views in the row's tag, so recycled rows
            // skip findViewById.
            convertView = inflater.inflate(R.layout.layout_medordered, null);
            holder.reorder_item = convertView.findViewById(R.id.reorder_item);
            holder.cancel_item = convertView.findViewById(R.id.cancel_item);
            holder.medQuantity = convertView.findViewById(R.id.medQuantity);
            holder.medicine = convertView.findViewById(R.id.medicine);
            holder.medicineName = convertView.findViewById(R.id.medicineName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.medicineName.setText(mod_opt.getName());
        holder.medQuantity.setText("Qty: " + mod_opt.getQuantity());
        // A recycled row may still show the cancelled look of the row it showed before, so every
        // bind starts from the normal look.
        holder.medicineName.setTextColor(context.getResources().getColor(R.color.black));
        holder.medicineName.setPaintFlags(holder.medicineName.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        holder.cancel_item.setVisibility(View.VISIBLE);
        holder.reorder_item.setVisibility(View.GONE);

        // holder is assigned in both branches, so it is not effectively final; this final copy
        // lets the anonymous listeners below reach the row's views.
        final ViewHolder cellHolder = holder;

        // Any exception thrown while starting the image load is printed, and the row is still
        // returned.
        try {
            Picasso.with(context).load(mod_opt.getMedImage()).into(holder.medicine);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.medicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   // The intent carries no extras.
                   context.startActivity(new Intent(context, MedicineDetailActivity.class));
            }
        });
        // Set again on every bind, replacing the handler left from the row's previous use.
        holder.cancel_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Cancel Request...");
                builder.setMessage("Are you sure you want to cancel this Item?");
                builder.setIcon(R.drawable.ic_clear_black_24dp);
                builder.setPositiveButton("YES",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the views change here; nothing is sent or saved, and the
                                // next bind of this row restores the normal look.
                                cellHolder.medicineName.setTextColor(context.getResources().getColor(R.color.red));
                                cellHolder.medicineName.setPaintFlags(cellHolder.medicineName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                Toast.makeText(context, "Order Cancelled", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                                cellHolder.cancel_item.setVisibility(View.GONE);
                                cellHolder.reorder_item.setVisibility(View.VISIBLE);
                            }
                        });
                builder.setNegativeButton("NO",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                // The re-order handler is installed only when the cancel dialog opens, even if NO
                // is then chosen. A freshly inflated row's re-order control therefore gets its
                // handler only after cancel has been tapped there, and it works on the same
                // cellHolder.
                cellHolder.reorder_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This builder shadows the outer one and makes a second, separate dialog.
                        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Cancel Request...");
                        builder.setMessage("Are you sure you want to re-order this Item?");
                        builder.setIcon(R.drawable.ic_clear_black_24dp);
                        builder.setPositiveButton("YES",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Reverses the changes made by the cancel YES: black text,
                                        // the strike-through bit cleared with AND NOT, cancel
                                        // shown again and re-order hidden.
                                        cellHolder.medicineName.setTextColor(context.getResources().getColor(R.color.black));
                                        cellHolder.medicineName.setPaintFlags(cellHolder.medicineName.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                                        Toast.makeText(context, "Re-ordered successfully", Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                        cellHolder.cancel_item.setVisibility(View.VISIBLE);
                                        cellHolder.reorder_item.setVisibility(View.GONE);

                                    }
                                });
                        builder.setNegativeButton("NO",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                        builder.show();
                    }
                });

                // show() builds and displays the cancel dialog; the re-order handler above is
                // already set by then.
                builder.show();
            }
        });
        return convertView;
    }

    /**
     * One per inflated row, stored as that row's tag.
     */
    private class ViewHolder {

        TextView reorder_item, cancel_item, medQuantity;
        ImageView medicine;
        TextView medicineName;


    }
}
