/*
 * Binds a list of PreviousOPD bookings to RecyclerView rows, one single_row_previous_booking
 * layout per entry. onCreateViewHolder inflates a row and MyViewHolder looks up its text views
 * once; onBindViewHolder then writes the doctor name, a reformatted appointment date followed by
 * the time, and the patient name, using "N/A" where a value is empty. The list given to the
 * constructor is read in place, and getItemCount reports zero rows while it is null.
 */
package com.pelriria.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelriria.R;
import com.pelriria.model.PreviousOPD;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PreviousOPDAdapter extends RecyclerView.Adapter<PreviousOPDAdapter.MyViewHolder> {

    Context context;
    View itemView;

    private List<PreviousOPD> mList;

    public PreviousOPDAdapter(Context context, List<PreviousOPD> mList) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row's layout params resolve against the
        // RecyclerView while leaving it to RecyclerView to attach the row.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_row_previous_booking, parent, false);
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

        PreviousOPD previousOPD = mList.get(position);

        // getDoctorName must not return null, since isEmpty is called on it directly; an empty
        // name shows as "N/A".
        if (!previousOPD.getDoctorName().isEmpty()){
            holder.tvtDoctorName.setText(previousOPD.getDoctorName());
        }else {
            holder.tvtDoctorName.setText("N/A");
        }
        if (!previousOPD.getAppDate().isEmpty()) {

            String dateString = previousOPD.getAppDate();

            // Neither format names a Locale, so month abbreviations are parsed and printed in the
            // device's default locale. Example: "05-Mar-2021" becomes "05 Mar, 2021, " followed by
            // getAppTime().
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
            SimpleDateFormat newSdf = new SimpleDateFormat("dd MMM, yyyy");

            try {
                if (!TextUtils.isEmpty(dateString)){
                    Date date = sdf.parse(dateString);
                    holder.tvtDate.setText(newSdf.format(date)+", "+previousOPD.getAppTime());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }else {
            holder.tvtDate.setText("N/A");
        }

        // Both an empty patient name and the literal string "null" are shown as "N/A".
        if (!previousOPD.getPatientName().isEmpty()) {
            if (!previousOPD.getPatientName().equals("null")){
                holder.patientName.setText(previousOPD.getPatientName());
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
