/*
 * Binds discharge summary records to RecyclerView cards that show patient name, discharge date and
 * IPD number, each with a download icon. onCreateViewHolder inflates the card layout, and
 * MyViewHolder looks up its views once. onBindViewHolder then fills those views from mList at the
 * given position and attaches a click handler that hands the record's URL to another app as a PDF.
 * getItemCount reports zero while mList is null.
 */
package com.pelriria.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelriria.R;
import com.pelriria.model.DischargeSummeries;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DischargeSummariesAdapter extends RecyclerView.Adapter<DischargeSummariesAdapter.MyViewHolder> {

    /**
     * The list is kept as given and not copied, and it is read on every bind and every count.
     */
    private List<DischargeSummeries> mList;
    Context context;

    public DischargeSummariesAdapter(Context context, List<DischargeSummeries> mList) {
        this.mList = mList;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.single_row_discharge_summaries, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        DischargeSummeries summary = mList.get(position);
        // Every branch builds fresh layout params, so a recycled card never keeps the margin that
        // was set for another position.
        LinearLayout.LayoutParams lp;
        // Position 0 gets a top margin and position 19 gets a bottom margin. Every other position
        // gets zero margins.
        if (position == 0) {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen._15sdp), 0, 0);
            holder.cardview_history.setLayoutParams(lp);
        } else if (19 == position) {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen._7sdp));
            holder.cardview_history.setLayoutParams(lp);
        } else {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, 0);
            holder.cardview_history.setLayoutParams(lp);
        }

        // A non-empty field is shown with five leading spaces, and an empty one shows "N/A".
        // getPatientName must not return null, because isEmpty is called on its result directly.
        if (!summary.getPatientName().isEmpty())
            holder.tvtPName.setText("     " + summary.getPatientName());
        else holder.tvtPName.setText("N/A");

        // The date is reformatted from "dd-MMM-yyyy" (English month names, as the server sends
        // them) to "dd MMM, yyyy", with month names in the default locale. On a ParseException
        // the stack trace is printed and tvtDate shows "N/A".
        if (!summary.getDischargeDate().isEmpty()) {
            String dischargeDate = summary.getDischargeDate();
            SimpleDateFormat input = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            SimpleDateFormat output = new SimpleDateFormat("dd MMM, yyyy");
            try {
                Date date = input.parse(dischargeDate);                 // parse input
                holder.tvtDate.setText("     Discharge on " + output.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
                holder.tvtDate.setText("N/A");
            }
        } else holder.tvtDate.setText("N/A");

        // The IPD number is appended straight after "IPD No." with no space between them.
        if (!summary.getIPDNo().isEmpty())
            holder.tvtIPDNo.setText("     IPD No." + summary.getIPDNo());
        else holder.tvtIPDNo.setText("N/A");

        // The listener is replaced on every bind and captures this position's summary, so a
        // recycled holder opens the record it currently shows.
        holder.ImageDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL string is parsed as it is. The view intent declares the PDF MIME type,
                // so the system offers only apps registered for PDFs.
                Uri uri = Uri.parse(summary.getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/pdf");
                try {
                    // If no installed app handles the intent, ActivityNotFoundException is caught
                    // and the click has no effect. Any other exception is printed and logged with
                    // its message.
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Error :", e.getMessage());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    /**
     * Inner class whose view references are looked up once per inflated card and reused on every
     * later bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvtDate, tvtPName, tvtIPDNo;
        LinearLayout cardview_history;
        ImageView ImageDownload;

        public MyViewHolder(View itemView) {
            super(itemView);
            cardview_history = itemView.findViewById(R.id.cardview_history);
            tvtDate = itemView.findViewById(R.id.tvtDate);
            tvtPName = itemView.findViewById(R.id.tvtPName);
            tvtIPDNo = itemView.findViewById(R.id.tvtIPDNo);
            ImageDownload = itemView.findViewById(R.id.ImageDownload);
        }
    }
}
