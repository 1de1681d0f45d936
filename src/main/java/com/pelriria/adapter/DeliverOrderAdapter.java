/*
 * ListView adapter for delivered orders that reuses the order-summary row layout and the
 * pending-order model. getView inflates layout_ordersummary once per row view and stores its
 * children in a ViewHolder kept as the view's tag. On every call it hides the track and cancel
 * controls, fills the id, the amount and both dates, and rebinds the click handler. The whole row
 * and the summary-detail text both open DeliveryDetailActivity. getCount, getItem and getItemId
 * read straight from the list.
 */
package com.pelriria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.pelriria.R;
import com.pelriria.general.DeliveryDetailActivity;
import com.pelriria.model.PendingOrderModel;

import java.util.ArrayList;

/**
 * Rows for delivered orders. DelieverdFragment already puts "Order No. " in front of the order id
 * and the currency symbol in front of the amount, so both are shown as they are. Tapping a row
 * opens DeliveryDetailActivity for that order.
 */
public class DeliverOrderAdapter extends BaseAdapter {
    /**
     * An Activity rather than a plain Context, because getView takes its layout inflater and
     * starts the detail screen from it.
     */
    Activity context;
    /**
     * Every accessor indexes this list directly, so it must not be null, and the owner must call
     * notifyDataSetChanged after changing it.
     */
    private ArrayList<PendingOrderModel> deliverOrderModelArrayList;

    public DeliverOrderAdapter(Activity myContext, ArrayList<PendingOrderModel> deliverOrderModelArrayList) {
        this.deliverOrderModelArrayList = deliverOrderModelArrayList;
        context = myContext;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        LayoutInflater inflater = context.getLayoutInflater();
        final PendingOrderModel deliverOrderModel = deliverOrderModelArrayList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the root's XML layout attributes are not applied;
            // the ListView gives the row default params.
            convertView = inflater.inflate(R.layout.layout_ordersummary, null);
            holder.txt_pendingOrderID = (TextView) convertView.findViewById(R.id.txt_pendingOrderID);
            holder.txt_pendingTabletAmount = (TextView) convertView.findViewById(R.id.txt_pendingTabletAmount);
            holder.txt_pendingOrderDate = (TextView) convertView.findViewById(R.id.txt_pendingOrderDate);
            holder.txt_deliverOrderDate = (TextView) convertView.findViewById(R.id.txt_deliverOrderDate);
            holder.deliverOrder = (TextView) convertView.findViewById(R.id.deliverOrder);
            holder.deliverTentative = (TextView) convertView.findViewById(R.id.deliverTentative);
            holder.txt_orderCancel = (TextView) convertView.findViewById(R.id.txt_orderCancel);
            holder.btn_trackPendingOrder = (Button) convertView.findViewById(R.id.btn_track);
            holder.rl_orderDetail = (TextView) convertView.findViewById(R.id.txt_orderSummaryDetail);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries its holder, so the lookups are skipped. Every field
            // below is still reset, because the view last showed another order.
            holder = (ViewHolder) convertView.getTag();
        }

        // A delivered order can be neither tracked nor cancelled.
        holder.btn_trackPendingOrder.setVisibility(View.GONE);
        holder.txt_orderCancel.setVisibility(View.GONE);
        holder.txt_pendingOrderID.setText(deliverOrderModel.getPen_orderID());
        holder.txt_pendingTabletAmount.setText(deliverOrderModel.getAmmount());
        // The date labels are set in code on every bind, not taken from the layout, so each row
        // reads as ordered and delivered.
        holder.deliverOrder.setText("Ordered On: ");
        holder.txt_pendingOrderDate.setText(deliverOrderModel.getPen_orderDate());
        holder.deliverTentative.setText("Delivered On: ");
        holder.txt_deliverOrderDate.setText(deliverOrderModel.getPen_deliverDate());

        // Bound on every call, so a recycled row opens the order it now shows. The "Order No. "
        // prefix the fragment added is taken off again, since the detail screen sends the id to
        // the server as it is.
        View.OnClickListener openDetail = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, DeliveryDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("delivered", "delivered");
                // replace removes every occurrence of the prefix, e.g. Order No. 1045 is sent as
                // 1045; an id without the prefix passes through unchanged.
                bundle.putString("order_id", deliverOrderModel.getPen_orderID().replace("Order No. ", ""));
                i.putExtras(bundle);
                context.startActivity(i);
            }
        };
        holder.rl_orderDetail.setOnClickListener(openDetail);
        // The same listener goes on the detail text and on the row, so a tap on either opens the
        // same order.
        convertView.setOnClickListener(openDetail);
        return convertView;
    }

    @Override
    public int getCount() {
        return deliverOrderModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return deliverOrderModelArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids, so the position serves as the id.
        return position;
    }

    private class ViewHolder {
        TextView txt_pendingOrderID, txt_pendingTabletAmount, txt_pendingOrderDate, txt_deliverOrderDate,
                deliverOrder, deliverTentative, txt_orderCancel, rl_orderDetail;
        Button btn_trackPendingOrder;
    }
}
