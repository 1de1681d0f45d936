/*
 * Builds the rows of a ListView of orders, showing different controls depending on each order's
 * status text. Each bind attaches default track and cancel listeners, then the status branch
 * hides, shows, relabels, or swaps them. The "Approved" branch turns track into "Pay", and the
 * "Successful" branch uses order wording for the cancel dialog. Confirming a cancel removes the
 * order from the adapter's own list and redraws. Tapping the summary opens the order detail screen
 * with the order's fields read from the list at tap time.
 */
package com.pelriria.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pelriria.R;
import com.pelriria.general.OrderDetailActivity;
import com.pelriria.general.PaymentActivity;
import com.pelriria.general.TrackOrderActivity;
import com.pelriria.model.PendingOrderModel;

import java.util.ArrayList;

public class PendingOrderAdapter extends BaseAdapter{
    /**
     * Must be an Activity, because it supplies the layout inflater, hosts the dialogs, and is
     * finished after opening tracking.
     */
    Activity context;
    /**
     * Backing list for the rows. Cancel confirmations remove entries from this list directly.
     */
    private ArrayList<PendingOrderModel> pendingOrderModelArrayList;
    public PendingOrderAdapter(Activity myContext,ArrayList<PendingOrderModel> pendingOrderModelArrayList) {
        this.pendingOrderModelArrayList = pendingOrderModelArrayList;
        context = myContext;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        LayoutInflater inflater = context.getLayoutInflater();
        // The listeners created below capture this item and the bound position, and both stay
        // fixed until the row is bound again.
        final PendingOrderModel pendingOrderModel = pendingOrderModelArrayList.get(position);
        // The holder is created only when a row view is first inflated and is reused through the
        // view's tag after that. The listeners below are set on every bind, so a recycled row acts
        // on the order it shows; the status branches then replace them as needed.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_ordersummary, null);
            holder.txt_pendingOrderID = (TextView)convertView.findViewById(R.id.txt_pendingOrderID);
            holder.txt_pendingOrderDate = (TextView)convertView.findViewById(R.id.txt_pendingOrderDate);
            holder.txt_deliverOrderDate = (TextView)convertView.findViewById(R.id.txt_deliverOrderDate);
            holder.btn_trackPendingOrder = (Button)convertView.findViewById(R.id.btn_track);
            holder.rl_orderDetail = (TextView)convertView.findViewById(R.id.txt_orderSummaryDetail);
            holder.deliverTentative = (TextView)convertView.findViewById(R.id.deliverTentative);
            holder.deliverOrder = (TextView)convertView.findViewById(R.id.deliverOrder);
            holder.txt_orderCancel = (TextView)convertView.findViewById(R.id.txt_orderCancel);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
            // Default track action: it opens tracking with an "orderSummary" marker and the order
            // id, then finishes this screen. "Successful" rows keep it, "Approved" rows replace it
            // with Pay, and "Pending" rows hide the button.
            holder.btn_trackPendingOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, TrackOrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderSummary", "orderSummary");
                    bundle.putString("order_id", pendingOrderModel.getPen_orderID());
                    i.putExtras(bundle);
                    context.startActivity(i);
                    context.finish();
                }
            });
            // Default cancel action, which uses request wording. Approved rows keep it.
            holder.txt_orderCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Cancel Request...");
                    builder.setMessage("Are you sure you want to cancel this request?");
                    builder.setIcon(R.drawable.ic_clear_black_24dp);
                    builder.setPositiveButton("YES",
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int which) {
                                    Integer tag = (Integer) v.getTag();
                                    // Removes the entry at the position captured when the row was
                                    // bound. notifyDataSetChanged then rebuilds the rows, so later
                                    // orders move up one place. Only this adapter's list changes
                                    // in the shown handler.
                                    pendingOrderModelArrayList.remove(position);
                                    notifyDataSetChanged();
                                    Toast.makeText(context, "Request cancelled successfully", Toast.LENGTH_SHORT).show();
                                    dialog.dismiss();
                                }
                            });
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            // NO closes the dialog and leaves the list unchanged.
                            dialog.cancel();
                        }
                    });
                    builder.show();
                }
            });
        // Status is matched case-insensitively against three values. A status matching none of
        // them leaves visibility, labels and listeners as this view last had them, or the layout
        // defaults for a newly inflated row.
        if(pendingOrderModel.getPen_status().equalsIgnoreCase("Pending")){
            // Pending orders show only the order number and the detail link. Track, cancel and
            // both dates are hidden.
            holder.btn_trackPendingOrder.setVisibility(View.GONE);
            holder.txt_orderCancel.setVisibility(View.GONE);
            holder.deliverTentative.setVisibility(View.GONE);
            holder.deliverOrder.setVisibility(View.GONE);
            holder.txt_pendingOrderDate.setVisibility(View.GONE);
            holder.txt_deliverOrderDate.setVisibility(View.GONE);
            holder.txt_pendingOrderID.setText("Order No. " + pendingOrderModel.getPen_orderID());
        }else if(pendingOrderModel.getPen_status().equalsIgnoreCase("Approved")){
            holder.btn_trackPendingOrder.setVisibility(View.VISIBLE);
            holder.txt_orderCancel.setVisibility(View.VISIBLE);
            holder.deliverTentative.setVisibility(View.GONE);
            holder.deliverOrder.setVisibility(View.GONE);
            holder.txt_pendingOrderDate.setVisibility(View.GONE);
            holder.txt_deliverOrderDate.setVisibility(View.GONE);
            holder.txt_orderCancel.setText("Cancel Request");
            holder.btn_trackPendingOrder.setText("Pay");
            // Replaces the track listener for approved orders. The payment screen is started with
            // no extras, and this screen is not finished.
            holder.btn_trackPendingOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, PaymentActivity.class));
                }
            });
        }else if (pendingOrderModel.getPen_status().equalsIgnoreCase("Successful")){
            // Successful orders show every control, with the order and delivery dates in bold
            // beside the "Tentative Delivery On: " label.
            holder.btn_trackPendingOrder.setVisibility(View.VISIBLE);
            holder.txt_orderCancel.setVisibility(View.VISIBLE);
            holder.deliverTentative.setVisibility(View.VISIBLE);
            holder.deliverOrder.setVisibility(View.VISIBLE);
            holder.txt_pendingOrderDate.setVisibility(View.VISIBLE);
            holder.txt_deliverOrderDate.setVisibility(View.VISIBLE);
            holder.txt_pendingOrderDate.setText(pendingOrderModel.getPen_orderDate());
            holder.txt_pendingOrderDate.setTypeface(null, Typeface.BOLD);
            holder.txt_deliverOrderDate.setText(pendingOrderModel.getPen_deliverDate());
            holder.txt_deliverOrderDate.setTypeface(null, Typeface.BOLD);
            holder.deliverTentative.setText("Tentative Delivery On: ");
            holder.txt_orderCancel.setText("Cancel Order");
            holder.btn_trackPendingOrder.setText("Track");
            // This listener replaces the cancel-request dialog attached above. The order
            // version differs only in its wording.
            holder.txt_orderCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Cancel Order...");
                    builder.setMessage("Are you sure you want to cancel this order?");
                    builder.setIcon(R.drawable.ic_clear_black_24dp);
                    builder.setPositiveButton("YES",
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int which) {
                                        Integer tag = (Integer) v.getTag();
                                        pendingOrderModelArrayList.remove(position);
                                        notifyDataSetChanged();
                                        Toast.makeText(context, "Order cancelled successfully", Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                    }
                            });
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                }
            });
        }
        // Runs for every status, so the "Pending" branch's identical text is set twice.
        holder.txt_pendingOrderID.setText("Order No. " + pendingOrderModel.getPen_orderID());
        holder.rl_orderDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                // Fields are read again from the list by position at tap time, not from the
                // captured item. "pending" carries the status, "order_name" carries the order id
                // again, and "order_tablet" carries the description.
                bundle.putString("order_id", pendingOrderModelArrayList.get(position).getPen_orderID());
                bundle.putString("pending", pendingOrderModelArrayList.get(position).getPen_status().toString());
                bundle.putString("order_name", pendingOrderModelArrayList.get(position).getPen_orderID().toString());
                bundle.putString("order_date", pendingOrderModelArrayList.get(position).getPen_orderDate().toString());
                bundle.putString("deliver_date", pendingOrderModelArrayList.get(position).getPen_deliverDate().toString());
                bundle.putString("order_tablet", pendingOrderModelArrayList.get(position).getPen_desc());
                i.putExtras(bundle);
                context.startActivity(i);
            }
        });
        return convertView;
    }

    @Override
    public int getCount() {
        // Shrinks by one after each confirmed cancel.
        return pendingOrderModelArrayList.size();
    }
    @Override
    public Object getItem(int position) {
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    /**
     * Holds the row's views, looked up once when the row is inflated and stored as the view's tag
     * for reuse.
     */
    private class ViewHolder {
        TextView txt_pendingOrderID, txt_pending, txt_pendingOrderDate, deliverTentative, deliverOrder,txt_orderCancel,
                txt_deliverOrderDate, rl_orderDetail;
        Button btn_trackPendingOrder, btn_repeatDeliveredOrder;
    }
}
