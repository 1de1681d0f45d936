/*
 * Shows past prescriptions as cards with the doctor's name, the last consultation date and a
 * download icon. The icon opens OldPrescriptionDetailActivity with the prescription's url as the
 * "url" extra. A card's margins depend on its position, and each bind sets fresh layout params, so
 * a recycled card loses the margins of its earlier position. Dates arrive in yyyy-MM-dd form and
 * are shown as dd MMM, yyyy.
 */
package com.pelriria.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelriria.R;
import com.pelriria.general.hospital.medicalrecord.OldPrescriptionDetailActivity;
import com.pelriria.model.OLDPrescription;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OldPrescriptionAdapter extends RecyclerView.Adapter<OldPrescriptionAdapter.MyViewHolder> {
    private List<OLDPrescription> mList;
    Context context;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvtDoctorName, tvtDate;
        LinearLayout cardview_history;
        ImageView imgDownload;

        public MyViewHolder(View view) {
            super(view);
            cardview_history = view.findViewById(R.id.cardview_history);
            tvtDoctorName = view.findViewById(R.id.tvtDoctorName);
            tvtDate = view.findViewById(R.id.tvtDate);
            imgDownload = view.findViewById(R.id.imgDownload);

        }
    }

    public OldPrescriptionAdapter(Context context, List<OLDPrescription> mList) {
        this.mList = mList;
        this.context = context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_row_old_prescription, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final OLDPrescription object = mList.get(position);
        LinearLayout.LayoutParams params;
        // Only position 0 gets a top margin of _15sdp, and only position 19 gets a bottom margin
        // of _7sdp; every other position, including any after 19, gets no margin.
        if (position == 0) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen._15sdp), 0, 0);
            holder.cardview_history.setLayoutParams(params);
        } else if (19 == position) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen._7sdp));
            holder.cardview_history.setLayoutParams(params);
        } else {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            holder.cardview_history.setLayoutParams(params);
        }
        // getDoctorName() and getDate() must not be null, since isEmpty is called on them; empty
        // values show "N/A". The five leading spaces pad the shown text.
        if (!object.getDoctorName().isEmpty()) {
            holder.tvtDoctorName.setText("     " + object.getDoctorName());
        } else {
            holder.tvtDoctorName.setText("N/A");
        }
        if (!object.getDate().isEmpty()) {
            String date = object.getDate();
            // Both formats use the default locale, so the month abbreviation follows the device
            // language.
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy");
            Date date1 = null;
            // On a ParseException the trace is printed and tvtDate keeps whatever text it already
            // had.
            try {
                date1 = sdf1.parse(date);
                holder.tvtDate.setText("     Last Consultation on "+sdf.format(date1));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {
            holder.tvtDate.setText("N/A");

        }
        // The listener is replaced on each bind and captures the final object, so it sends the url
        // of the item currently bound to this card.
        holder.imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,OldPrescriptionDetailActivity.class);
                intent.putExtra("url",object.getUrl());
                context.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are requested.
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

}
