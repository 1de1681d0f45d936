/*
 * Binds UpcomingOPD bookings to RecyclerView rows built from single_row_upcomingopdbooking.
 * onCreateViewHolder inflates each row and MyViewHolder caches its text views; onBindViewHolder
 * writes the doctor name, a reformatted date with the time, and the patient name, falling back to
 * "N/A" when a value is empty or cannot be used. The constructor's list is read in place, and a
 * null list gives zero rows.
 */
package com.pelriria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelriria.R;
import com.pelriria.model.UpcomingOPD;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UpcomingOPDAdapter extends RecyclerView.Adapter<UpcomingOPDAdapter.MyViewHolder> {

    Context context;
    View itemView;

    private List<UpcomingOPD> mList;

    public UpcomingOPDAdapter(Context context, List<UpcomingOPD> mList) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated row is also kept in the itemView field, which each call overwrites with the
        // newest row.
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_row_upcomingopdbooking, parent, false);
        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder  {

        TextView tvtDoctorName, tvtDate, patientName, tvt_status;

        public MyViewHolder(View v) {
            super(v);
            tvtDoctorName = v.findViewById(R.id.tvtDoctorName);
            tvtDate = v.findViewById(R.id.tvtDate);
            patientName = v.findViewById(R.id.patientName);
            tvt_status = v.findViewById(R.id.tvt_status);

        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        UpcomingOPD upcomingOPD = mList.get(position);

        // getDoctorName must not return null, since isEmpty is called on it directly.
        if (!upcomingOPD.getDoctorName().isEmpty()){
            holder.tvtDoctorName.setText(upcomingOPD.getDoctorName());
        }else {
            holder.tvtDoctorName.setText("N/A");
        }
        // Converts dd-MMM-yyyy to "dd MMM, yyyy, " followed by the raw appointment time. On
        // ParseException the stack trace is logged and tvtDate shows "N/A".
        if (!upcomingOPD.getAppDate().isEmpty()) {

            String dateString = upcomingOPD.getAppDate();

            // The server's month names are English; the shown date uses the default locale.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            SimpleDateFormat newSdf = new SimpleDateFormat("dd MMM, yyyy");
            try {
                // Example: "05-Mar-2021" with time "10:30 AM" is shown as "05 Mar, 2021, 10:30 AM"
                // when the default locale is English.
                Date date = sdf.parse(dateString);
                holder.tvtDate.setText(newSdf.format(date)+", "+upcomingOPD.getAppTime());

            } catch (ParseException e) {
                e.printStackTrace();
                holder.tvtDate.setText("N/A");
            }

        }else {
            holder.tvtDate.setText("N/A");
        }

        // Both an empty patient name and the literal string "null" are shown as "N/A";
        // getPatientName must not return null.
        if (!upcomingOPD.getPatientName().isEmpty()) {
            if (!upcomingOPD.getPatientName().equals("null")){
                holder.patientName.setText(upcomingOPD.getPatientName());
            }else {
                holder.patientName.setText("N/A");
            }
        }else {
            holder.patientName.setText("N/A");
        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        if (mList == null) {
            return 0;
        } else
            return mList.size();
    }
}
