/*
 * Lists prescriptions as rows, each with a date and a Glide thumbnail, or a tablet drawable when
 * the image string is empty. Tapping a thumbnail opens a focusable PopupWindow with a zoomable
 * PhotoView that shows the thumbnail's own drawable. Tapping the select button passes the image
 * string to UploadPrescriptionActivity and finishes the current activity. getResizedBitmap is a
 * separate scaling helper that uses no adapter state.
 */
package com.pelriria.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelriria.R;
import com.pelriria.general.MyPrescriptionActivity;
import com.pelriria.general.UploadPrescriptionActivity;
import com.pelriria.model.MyPrescriptionModel;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

public class MyPrescriptionAdapter extends BaseAdapter {

    private ArrayList<MyPrescriptionModel> myPrescriptionArrayList;
    /**
     * An Activity, because the click handlers use its window manager, start activities with a
     * transition and call finish.
     */
    Activity context;

    public MyPrescriptionAdapter(Activity context, ArrayList<MyPrescriptionModel> myPrescriptionArrayList) {
        super();
        this.myPrescriptionArrayList = myPrescriptionArrayList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return myPrescriptionArrayList.size();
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
        // Final so the zoom handler can read the thumbnail's drawable when it is clicked.
        final ViewHolder holder;
        LayoutInflater inflater = context.getLayoutInflater();
        final MyPrescriptionModel myPrescriptionModel = myPrescriptionArrayList.get(position);

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_myprescription, null);
            holder.prescriptionImg = convertView.findViewById(R.id.prescriptionImg);
            holder.btn_SelectPres = convertView.findViewById(R.id.btn_SelectPres);
            holder.txt_date = convertView.findViewById(R.id.txt_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txt_date.setText(myPrescriptionModel.getPresDate());

        // getPresImage() must not be null, because equals is called on it. An empty string shows
        // the tablet drawable as a background instead of loading an image, and drops any image a
        // recycled row still loads or shows.
        if (myPrescriptionModel.getPresImage().equals("")) {
            holder.prescriptionImg.setBackground(context.getResources().getDrawable(R.drawable.tablet));
            Glide.with(context).clear(holder.prescriptionImg);
            holder.prescriptionImg.setImageDrawable(null);
        } else {
            // The image is requested at 100 by 100 pixels, with the tablet drawable shown as a
            // placeholder while it loads.
            Glide.with(context)
                    .load(myPrescriptionModel.getPresImage())
                    .placeholder(R.drawable.tablet)
                    .override(100, 100)
                    .into(holder.prescriptionImg);
        }

        holder.prescriptionImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while building or showing the popup is swallowed, so a failed tap
                // shows nothing.
                try {
                    Display display = context.getWindowManager().getDefaultDisplay();
                    int h = display.getHeight();
                    int w = display.getWidth();

                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                    LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    @SuppressLint("InflateParams") View customView = layoutInflater.inflate(R.layout.dailog_zoomimage, null);

                    PhotoView displayImage = customView.findViewById(R.id.displayImage);
                    ImageView iv_close = customView.findViewById(R.id.iv_close);


                    Log.e("drawable----", String.valueOf(holder.prescriptionImg.getDrawable()));
                    // Reuses the drawable already in the thumbnail, so the zoom shows the 100 by
                    // 100 load or the placeholder rather than fetching the image again. For an
                    // empty image string the drawable is null, because the branch above cleared
                    // it.
                    displayImage.setImageDrawable(holder.prescriptionImg.getDrawable());

                    // Full display width, and display height less the toolbar and a 40-pixel gap;
                    // for example, h 1920 and toolbarHeight 168 give 1712. Passing true makes the
                    // popup focusable.
                    final PopupWindow popupWindow = new PopupWindow(customView, w, h - MyPrescriptionActivity.toolbarHeight - 40, true);
                    // Touches outside the popup don't dismiss it; iv_close does.
                    popupWindow.setOutsideTouchable(false);

                    // Anchored to the bottom of v's window with zero offsets, so the strip left
                    // visible above the popup is toolbarHeight plus 40 pixels.
                    popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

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

        holder.btn_SelectPres.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mIntent = new Intent(context, UploadPrescriptionActivity.class);
                Bundle bundle = new Bundle();
                // The extra holds the raw image string, which may be empty.
                bundle.putString("myPresc", myPrescriptionModel.getPresImage());
                mIntent.putExtras(bundle);
                context.startActivity(mIntent);
                context.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                // Finishing removes this list from the back stack after the upload screen starts.
                context.finish();
            }
        });

        return convertView;
    }

    /**
     * Scales each axis on its own to the requested size; height comes before width in the
     * parameters. For example, 200 wide by 400 high with newHeight 100 and newWidth 50 gives
     * scales of 0.25 and 0.25. Passing false turns off bilinear filtering.
     */
    public Bitmap getResizedBitmap(Bitmap image, int newHeight, int newWidth) {
        int width = image.getWidth();
        int height = image.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(image, 0, 0, width, height, matrix, false);
    }

    private class ViewHolder {
        ImageView prescriptionImg;
        Button btn_SelectPres;
        TextView txt_date;
    }
}
