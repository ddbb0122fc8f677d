/*
 * Lists contracts with a running serial number and a live count, and lets the user narrow the list
 * with a search string. The full list stays in list, while contractListFiltered holds the rows
 * shown. Both start as the same list, and the filter swaps in a new one on the UI thread before
 * redrawing. Tapping a contract's name asks for confirmation and, on Yes, opens the inspection
 * screen.
 */
package com.drataro.mis.rhd.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drataro.mis.rhd.R;
import com.drataro.mis.rhd.activity.InspectionActivity;
import com.drataro.mis.rhd.model.ccContractorList;
import com.drataro.mis.rhd.preference.MyPreferences;
import com.drataro.mis.rhd.services.NetworkCall;
import com.drataro.mis.rhd.utility.LocationManager;
import com.drataro.mis.rhd.utility.TextAwesome;

import java.util.ArrayList;
import java.util.List;

public class ProgressReportContractListAdapter extends RecyclerView.Adapter<ProgressReportContractListAdapter.MyViewHolder> {
    private ArrayList<ccContractorList> list;
    private ccContractorList contractorListModel;
    private Context context;
    private Activity activity;
    /**
     * Shows the number of rows currently shown; it is updated on each bind and after each filter
     * pass.
     */
    TextAwesome total_list_count;
    /**
     * The rows shown, which getItemCount and onBindViewHolder read; after the constructor it is
     * replaced only in publishResults.
     */
    private List<ccContractorList> contractListFiltered;
    private NetworkCall networkCall;
    private MyPreferences preferences;
    private LocationManager locationManager;
    Dialog alertDialog;
    private AlertDialog alert;

    /**
     * The count view is kept and written to later, so it must not be null.
     */
    public ProgressReportContractListAdapter(ArrayList<ccContractorList> list, Context context, TextAwesome total_list_count) {
        this.list = list;
        this.contractListFiltered = list;
        this.context = context;
        contractorListModel = new ccContractorList(this.context);
        this.total_list_count=total_list_count;
        this.locationManager = new LocationManager(this.context, this.activity);
        preferences = MyPreferences.getPreferences(context);
        alertDialog = new Dialog(context);
        networkCall = new NetworkCall(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.progress_report_contract_list_item, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        total_list_count.setText(String.valueOf(getItemCount()));
        // Serial numbers follow the position in the shown list, so they restart at 1 after
        // filtering: the third match shows 3 whatever its place in the full list.
        holder.data_serial_no.setText(String.valueOf(position+1));
        holder.txtContractName.setText(contractListFiltered.get(position).getName());

        holder.txtContractName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog takes its context from the clicked view's window rather than from the
                // stored context passed to the constructor.
                AlertDialog.Builder builder = new AlertDialog.Builder(v.getRootView().getContext());
                builder.setMessage("Are you sure want to Inspect this record?");
                builder.setTitle("Confirmation");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, InspectionActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from the stored context
                        // even when that context is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
                // No has an empty handler; the dialog still closes when the button is pressed.
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }
        });
    }


    @Override
    public int getItemCount() {
        return contractListFiltered.size();
    }

    /**
     * Each call builds a new Filter; performFiltering runs off the UI thread and publishResults
     * runs back on it.
     */
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The worker's own list; the field of that name is read by the UI thread.
                List<ccContractorList> contractListFiltered;
                String charString = charSequence.toString();
                // An empty query restores the full list object itself, not a copy.
                if (charString.isEmpty()) {
                    contractListFiltered = list;
                } else {
                    List<ccContractorList> filteredList = new ArrayList<>();
                    for (ccContractorList contract : list) {
                        // contains is case-sensitive and checks both getName and getName_bn, so
                        // "Road" matches "Road works" but not "road works".
                        if (contract.getName().contains(charSequence)||contract.getName_bn().contains(charSequence)) {
                            filteredList.add(contract);
                        }
                    }
                    contractListFiltered = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = contractListFiltered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast holds because both values that performFiltering can store are
                // ArrayLists.
                contractListFiltered = (ArrayList<ccContractorList>) filterResults.values;
                notifyDataSetChanged();
                // No row may be left to bind, so the count is set here too.
                total_list_count.setText(String.valueOf(getItemCount()));
            }
        };
    }
    /**
     * Of the views looked up here, onBindViewHolder fills in only the name and the serial number.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView txtContractName,txtProjectCreatedBy,txtProjectCreatedAt,txtProjectInstruction,txtProjectRemarks;
        public TextAwesome btnView,data_serial_no;
        public TextView txtContractInfo;
        public MyViewHolder(View view) {
            super(view);
            txtContractName = view.findViewById(R.id.txtContractName);
            txtProjectRemarks= view.findViewById(R.id.txtProjectRemarks);
            txtProjectInstruction= view.findViewById(R.id.txtProjectInstruction);
            txtProjectCreatedAt = view.findViewById(R.id.txtProjectCreatedAt);
            txtProjectCreatedBy = view.findViewById(R.id.txtProjectCreatedBy);
            txtContractInfo = view.findViewById(R.id.txtContractInfo);
            data_serial_no = view.findViewById(R.id.data_serial_no);
        }
    }
}
