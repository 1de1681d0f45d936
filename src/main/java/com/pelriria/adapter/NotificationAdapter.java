/*
 * Feeds a RecyclerView with notifications, each row showing the message text and an icon loaded
 * with Glide. Each view holder inflates its row once, and onBindViewHolder refills its two cached
 * views for whatever position the holder is reused at.
 */
package com.pelriria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelriria.R;
import com.pelriria.model.NotificationModel;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

    private List<NotificationModel> notificationModelList;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_notification;
        public ImageView img_notification;

        public MyViewHolder(View view) {
            super(view);
            txt_notification = view.findViewById(R.id.txt_notification);
            img_notification = view.findViewById(R.id.img_notification);
        }
    }

    public NotificationAdapter(Context context, List<NotificationModel> notificationModelList) {
        this.notificationModelList = notificationModelList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflating with the parent and false gives the row the parent's layout params without
        // attaching it, as RecyclerView requires.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_notification, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        NotificationModel notificationModel = notificationModelList.get(position);
        holder.txt_notification.setText(notificationModel.getNotificationMsg());
        // The icon is requested at 80 by 80 pixels, with the notification drawable shown until it
        // loads.
        Glide.with(context)
                .load(notificationModel.getNotificationIcon())
                .placeholder(R.drawable.notificationicon)
                .override(80,80)
                .into(holder.img_notification);
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since size is called on it.
        return notificationModelList.size();
    }
}
