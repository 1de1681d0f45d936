/*
 * Lists doctors in a RecyclerView with name, degree, designation, department and photo, and lets
 * the user search them. Tapping a row opens the doctor's profile. Two per-row buttons open the OPD
 * booking screen or the online consultation screen, each enabled only by a per-doctor flag. As in
 * the department list, a snapshot copy taken at construction feeds the filter. The filter's result
 * replaces the contents of the caller's list, which is the list that binding and counting read.
 */
package com.pelriria.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelriria.R;
import com.pelriria.general.hospital.bookappointment.BookAppointmentActivity;
import com.pelriria.general.hospital.bookonline_consulation.BookOnlineConsultationActivity;
import com.pelriria.general.hospital.find_a_doctor.OurSpecialistViewProfile;
import com.pelriria.model.OurSpecialists;

import java.util.ArrayList;
import java.util.List;

public class OurSpecialistsAdapter extends RecyclerView.Adapter<OurSpecialistsAdapter.MyViewHolder>implements Filterable {


/**
 * Rows currently shown. This is the caller's list itself, so each published filter result clears
 * and refills it.
 */
private List<OurSpecialists> mList;
    Context context;


public class MyViewHolder extends RecyclerView.ViewHolder {
    TextView tvt_Dname,tvt_deegre,tvt_Ddegination,tvt_dept_name,tvt_Viewprofile;
    ImageView _Imageprofile;
    TextView btn_bookcon,btn_bookbookopd;
    LinearLayout cardview_history;


    public MyViewHolder (View view){
        super(view);

        tvt_Dname= (TextView) view.findViewById(R.id.tvt_Dname);
        tvt_deegre= (TextView) view.findViewById(R.id.tvt_deegre);
        _Imageprofile = (ImageView) view.findViewById(R.id._Imageprofile);
        tvt_Ddegination = (TextView) view.findViewById(R.id.tvt_Ddegination);
        tvt_dept_name = (TextView) view.findViewById(R.id.tvt_dept_name);
        tvt_Viewprofile = (TextView) view.findViewById(R.id.tvt_Viewprofile);
        cardview_history = (LinearLayout) view.findViewById(R.id.cardview_history);
        btn_bookcon = (TextView) view.findViewById(R.id.btn_bookcon);
        btn_bookbookopd = (TextView) view.findViewById(R.id.btn_bookbookopd);
    }

}
    //Create a List
    private List<OurSpecialists> mListNew;


    /**
     * The snapshot holds the doctors present at construction and is the base for every search. The
     * list passed in must not be null, because it is copied here.
     */
    public OurSpecialistsAdapter(Context context, List<OurSpecialists> mList) {
        this.mList = mList;
        this.context = context;
        this.mListNew = new ArrayList<>(mList);
    }

    @Override
    public OurSpecialistsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_row_our_specialists, parent, false);
        return new OurSpecialistsAdapter.MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final OurSpecialistsAdapter.MyViewHolder holder, int position) {
        // Each text field falls back to "N/A" when empty. Every branch sets the text, so a
        // recycled holder never keeps the previous doctor's values.
        final OurSpecialists object = mList.get(position);

          //Doctor Name
        if(!object.getDoctor_Name().isEmpty())
        {
            holder.tvt_Dname.setText(object.getDoctor_Name());
        }else{
            holder.tvt_Dname.setText("N/A");
        }
        //Degree
        if(!object.getDegree().isEmpty())
        {
            holder.tvt_deegre.setText(object.getDegree());
        }else{
            holder.tvt_deegre.setText("N/A");
        }
        //Designation
        if(!object.getDesignation().isEmpty() && !object.getDesignation().equals("null"))
        {
            holder.tvt_Ddegination.setText(object.getDesignation());
        }else{
            holder.tvt_Ddegination.setText("N/A");
        }
        //Department
        if(!object.getDept_name().isEmpty())
        {
            holder.tvt_dept_name.setText(object.getDept_name());
        }else{
            holder.tvt_dept_name.setText("N/A");
        }

        //Load Image
        if(!object.getImageUrl().isEmpty())
        {
            Glide.with(context)
                    .load(object.getImageUrl())
                    .apply(RequestOptions.noTransformation().placeholder(R.drawable.ic_account_circle_black_24dp))
                    .into(holder._Imageprofile);
        }
        else{

            holder._Imageprofile.setImageResource(R.drawable.ic_account_circle_black_24dp);
        }


        //Direct click on List
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            // Only a non-empty profile URL opens the profile screen, passing "ProfilePageUrl" and
            // "name", and then finishes the current screen, which needs context to be an Activity.
            // An empty URL only shows a toast.
            if(!object.getProfilePageUrl().isEmpty())
            {
                Intent intent=new Intent(context, OurSpecialistViewProfile.class);
                intent.putExtra("ProfilePageUrl",object.getProfilePageUrl());
                intent.putExtra("name",object.getDoctor_Name());
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
                ((Activity)context).finish();

            }else{
                Toast.makeText(context, "Sorry! Profile Url not available.", Toast.LENGTH_SHORT).show();
            }

            }
        });

        //book Opd
        if(object.getOpdFlag().equalsIgnoreCase("N"))
        {
            holder.btn_bookbookopd.setBackgroundResource(R.drawable.in_active_bg);
            holder.btn_bookbookopd.setOnClickListener(null);
        }
        else
        {
            holder.btn_bookbookopd.setBackgroundResource(R.drawable.call_ambulance);
            holder.btn_bookbookopd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The department name, doctor name and doctor id come from the item. "DeptId"
                    // is always the fixed string "WD28" here, whatever the doctor's department.
                    // The current screen is finished after the booking screen starts.
                    Intent intent = new Intent(context, BookAppointmentActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("departmentName",object.getDept_name());
                    intent.putExtra("DoctorName",object.getDoctor_Name());
                    intent.putExtra("DoctorId",object.getDoctorId());
                    intent.putExtra("DeptId","WD28");
                    context.startActivity(intent);
                    ((Activity)context).finish();
                }
            });
        }



        //Book consulation
        if(object.getOnlineConsult().equalsIgnoreCase("N"))
        {
            holder.btn_bookcon.setBackgroundResource(R.drawable.in_active_bg);
            holder.btn_bookcon.setOnClickListener(null);
        }
        else
        {
            holder.btn_bookcon.setBackgroundResource(R.drawable.call_ambulance);
            holder.btn_bookcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, BookOnlineConsultationActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("departmentName",object.getDept_name());
                    intent.putExtra("DoctorName",object.getDoctor_Name());
                    intent.putExtra("DoctorId",object.getDoctorId());
                    context.startActivity(intent);
                    ((Activity)context).finish();
                }
            });
        }


        // Margins are reset on every bind because holders are reused. The first row gets a 15sdp
        // top margin, the last row a 7sdp bottom margin, and all others none. A single-item list
        // takes only the first branch.
        if(position==0) // first item
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen._15sdp), 0, 0);
            holder.cardview_history.setLayoutParams(params);
        }
        else if(mList.size()-1==position) //last item
        {
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params1.setMargins(0,0, 0,context.getResources().getDimensionPixelSize(R.dimen._7sdp));
            holder.cardview_history.setLayoutParams(params1);
        }
        else
        {
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params1.setMargins(0, 0, 0, 0);
            holder.cardview_history.setLayoutParams(params1);
        }

    }

    //All List Count
    @Override
    public int getItemCount() {
        // Counts the displayed, possibly filtered, list rather than the snapshot.
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }


    //Filter(1)
    @Override
    public Filter getFilter() {
        return exampleFilter;
    }

   //Filter (2)
    private Filter exampleFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null or empty constraint restores every snapshot item. Otherwise an item matches
            // when its name, degree or department contains the lower-cased, trimmed text. For
            // example, "mbbs" matches a degree "MBBS, MD" even if the name does not contain it.
            List<OurSpecialists> filteredList = new ArrayList<>();

            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(mListNew);
            } else {
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (OurSpecialists item : mListNew) {
                    if (item.getDoctor_Name().toLowerCase().contains(filterPattern) || item.getDegree().toLowerCase().contains(filterPattern) || item.getDept_name().toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Refilling in place keeps the list object shared with the caller.
            // notifyDataSetChanged then rebinds every visible row.
            mList.clear();
            mList.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };
}
