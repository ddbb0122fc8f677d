/*
 * Shows follow-up comment records in a RecyclerView. Each row gets a serial number counted from 1,
 * the comment text, who wrote it, the office, and a date converted by
 * AppConfig.translate_date_EnToBn. The office line adds the office location only when one is
 * present. Rows are read straight from the list handed to the constructor, so changes to that list
 * show up once the adapter is notified.
 */
package com.drataro.mis.rhd.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drataro.mis.rhd.R;
import com.drataro.mis.rhd.model.InspectionFollowupModel;
import com.drataro.mis.rhd.utility.AppConfig;
import com.drataro.mis.rhd.utility.TextAwesome;

import java.util.ArrayList;

public class FollowupCommentsAdapter extends RecyclerView.Adapter<FollowupCommentsAdapter.MyViewHolder> {


    /**
     * Backing list for the rows; onBindViewHolder and getItemCount both read it, so every bound
     * position must be below its size.
     */
    private ArrayList<InspectionFollowupModel> list;

    private Context context;

    private Activity activity;


    private InspectionFollowupModel inspectionFollowupModel;
    Dialog alertDialog;
    ProgressDialog progressDialog;

    public FollowupCommentsAdapter(ArrayList<InspectionFollowupModel> list, Context context,Activity activity) {


        this.list = list;
        this.context = context;
        this.activity = activity;
        alertDialog = new Dialog(context);
        progressDialog = new ProgressDialog(context);
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding only sets their text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView txtFollowUpComment, txtFollowupBy,txtFollowupOffice,txtFollowupDate;

        public TextAwesome data_serial_no,btnView;


        public MyViewHolder(View view) {
            super(view);
            txtFollowUpComment = view.findViewById(R.id.txtFollowUpComment);
            txtFollowupBy = view.findViewById(R.id.txtFollowupBy);
            txtFollowupOffice = view.findViewById(R.id.txtFollowupOffice);
            txtFollowupDate = view.findViewById(R.id.txtFollowupDate);
            data_serial_no = view.findViewById(R.id.data_serial_no);
            btnView = view.findViewById(R.id.btnView);

        }
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inspection_follwoup_comment_list_item, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Positions start at 0, so the first row shows "1" and the fifth shows "5".
        holder.data_serial_no.setText(String.valueOf(position + 1));
        holder.txtFollowUpComment.setText(list.get(position).getFollowup());
        holder.txtFollowupBy.setText(list.get(position).getFollowupBy());

        // With office "X" and location "Y" the text becomes "X, Y". A null location leaves just
        // "X".
        if(list.get(position).getFollowupOfficeLocation() != null){
            holder.txtFollowupOffice.setText(list.get(position).getFollowupOffice()+", "+list.get(position).getFollowupOfficeLocation());
        }else{
            holder.txtFollowupOffice.setText(list.get(position).getFollowupOffice());
        }

        holder.txtFollowupDate.setText(AppConfig.translate_date_EnToBn(list.get(position).getFollowupDateStr()));
        // INVISIBLE hides the button but keeps its space in the row layout, unlike GONE.
        holder.btnView.setVisibility(View.INVISIBLE);

    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows.
        return list.size();
    }
}
