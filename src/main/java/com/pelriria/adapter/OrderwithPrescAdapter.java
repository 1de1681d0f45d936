/*
 * Lists prescriptions attached to orders; each row shows a bold date and an image loaded with
 * Picasso. Tapping the image opens a focusable PopupWindow with a zoomable PhotoView that holds
 * the image's current drawable. The popup is sized to the display less
 * OrderWIthPrescriptionActivity.toolbarHeight and 40 pixels, pinned to the bottom, and closed by
 * its iv_close button.
 */
package com.pelriria.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelriria.R;
import com.pelriria.general.OrderWIthPrescriptionActivity;
import com.pelriria.model.OrderwithPrescModel;
import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OrderwithPrescAdapter extends RecyclerView.Adapter<OrderwithPrescAdapter.MyViewHolder> {

    private List<OrderwithPrescModel> OrderwithPrescModelList;
    /**
     * An Activity, because the click handler uses its getWindowManager.
     */
    Activity context;
    /**
     * Reassigned by each onCreateViewHolder, so it refers only to the row view inflated most
     * recently.
     */
    View itemView;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_prescDate, txt_prescStatus;
        ImageView img_presc;

        public MyViewHolder(View view) {
            super(view);
            txt_prescDate = view.findViewById(R.id.txt_prescDate);
            txt_prescStatus = view.findViewById(R.id.txt_prescStatus);
            img_presc = view.findViewById(R.id.img_presc);
        }
    }

    public OrderwithPrescAdapter(Activity context, List<OrderwithPrescModel> OrderwithPrescModelList) {

        this.OrderwithPrescModelList = OrderwithPrescModelList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_orederwithpresc, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final OrderwithPrescModel orderwithPrescModel = OrderwithPrescModelList.get(position);
        // Set again on every bind, on the date view of whichever holder is reused.
        holder.txt_prescDate.setTypeface(null, Typeface.BOLD);
        // Any exception from setting the date or starting the image load is printed, and binding
        // continues with the click handler.
        try {

            holder.txt_prescDate.setText(orderwithPrescModel.getPrescDate());
            Picasso.with(context).load(orderwithPrescModel.getPrescImage()).into(holder.img_presc);

        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.img_presc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any failure while building or showing the popup is swallowed, so the tap has no
                // visible effect.
                try {

                    Display display = context.getWindowManager().getDefaultDisplay();
                    int h = display.getHeight();
                    int w = display.getWidth();

                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                    // screen height and width in pixels
                    int screenHeight = displayMetrics.heightPixels;
                    int screenWidth = displayMetrics.widthPixels;

                    LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    @SuppressLint("InflateParams") View customView = layoutInflater.inflate(R.layout.dailog_zoomimage, null);

                    PhotoView displayImage = customView.findViewById(R.id.displayImage);
                    // Uses the drawable the thumbnail holds at tap time, so it can be null if the
                    // load has not finished.
                    displayImage.setImageDrawable(holder.img_presc.getDrawable());

                    // Full display width, and display height less the toolbar and 40 pixels; for
                    // example, 1920 minus 168 minus 40 is 1712. Passing true makes the popup
                    // focusable.
                    final PopupWindow popupWindow = new PopupWindow(customView, w, h - OrderWIthPrescriptionActivity.toolbarHeight - 40, true);
                    // Touches outside the popup don't dismiss it.
                    popupWindow.setOutsideTouchable(false);

                    // Anchored at the bottom of v's window with zero offsets, leaving the toolbar
                    // and a 40-pixel strip uncovered.
                    popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

                    ImageView iv_close = customView.findViewById(R.id.iv_close);
                    iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    });
                } catch (Exception e) {

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list would throw a NullPointerException here.
        return OrderwithPrescModelList.size();
    }
}
