/*
 * Shows one row per attachment of an inspection fetched from the server, numbered from 1 and
 * labelled with the original file name. Each row's button hands the file URI to the system with
 * ACTION_VIEW so another app can open it.
 */
package com.drataro.mis.rhd.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drataro.mis.rhd.R;
import com.drataro.mis.rhd.model.InspectionServerDetailsDataModel;
import com.drataro.mis.rhd.utility.TextAwesome;

import java.util.ArrayList;

/**
 * Lists the attachments of an uploaded inspection; "Open" hands the file's URL to a viewer app.
 */
public class AttachmentAdapterForServerList extends RecyclerView.Adapter<AttachmentAdapterForServerList.MyViewHolder> {

    private ArrayList<InspectionServerDetailsDataModel> list;
    /**
     * The activity that starts the viewer intent.
     */
    private Activity activity;

    public AttachmentAdapterForServerList(ArrayList<InspectionServerDetailsDataModel> list, Context context, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtAttachmentName;
        public TextAwesome data_serial_no, btnView;

        public MyViewHolder(View view) {
            super(view);
            txtAttachmentName = view.findViewById(R.id.txtAttachmentName);
            data_serial_no = view.findViewById(R.id.data_serial_no);
            btnView = view.findViewById(R.id.btnView);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.attachment_server_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Serial numbers count from 1, so position 0 shows "1".
        holder.data_serial_no.setText(String.valueOf(position + 1));
        holder.txtAttachmentName.setText(list.get(position).getOriginalFileName());
        holder.btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored URI string is parsed as is, and the system chooses which app handles
                // the view intent.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(position).getFileUri())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
