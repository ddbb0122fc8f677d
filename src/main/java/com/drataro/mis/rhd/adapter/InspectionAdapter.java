/*
 * Shows locally stored inspection records in a RecyclerView, with a searchable subset, and gives
 * each row delete, edit, upload and view actions. The adapter holds the full list and a shown
 * list. Binding, getItemCount and every click handler index into the shown list, and the Filter
 * replaces it. A delete or a successful upload removes the record's local data through
 * InspectionModel, drops the entry from both lists, refreshes the list and rewrites an outside
 * count label. Edit reopens the record in InspectionActivity. Upload checks the network and
 * attachments, then submits through NetworkCall behind a non-cancelable progress dialog. View
 * fills a popup Dialog from the record and, when coordinates exist, resolves an address and marks
 * it on a MapView whose lifecycle follows the dialog.
 */
package com.drataro.mis.rhd.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.drataro.mis.rhd.Interface.ResponseCallback;
import com.drataro.mis.rhd.R;
import com.drataro.mis.rhd.activity.InspectionActivity;
import com.drataro.mis.rhd.model.InspectionModel;
import com.drataro.mis.rhd.preference.MyPreferences;
import com.drataro.mis.rhd.services.NetworkCall;
import com.drataro.mis.rhd.utility.AppConfig;
import com.drataro.mis.rhd.utility.CustomToast;
import com.drataro.mis.rhd.utility.LocationManager;
import com.drataro.mis.rhd.utility.TextAwesome;

import java.util.ArrayList;
import java.util.List;

public class InspectionAdapter extends RecyclerView.Adapter<InspectionAdapter.MyViewHolder> {
    /**
     * Full record set that searches scan; the caller passes it in, and the adapter removes entries
     * from it on delete and on a successful upload.
     */
    private ArrayList<InspectionModel> list;
    /**
     * Rows currently shown, indexed by adapter position. It starts as the very same object as
     * list, so until a non-empty search runs, a removal through either field removes from both.
     */
    private List<InspectionModel> inspectionListFiltered;
    private Context context;
    /**
     * Label outside the list showing the shown-row count. It is rewritten on each bind, after a
     * delete, after a successful upload and after each filter pass.
     */
    TextAwesome total_list_count;
    /**
     * Used for local data reads and deletes rather than as a row. One instance is built from the
     * context and shared by all handlers.
     */
    private InspectionModel inspectionModel;
    /**
     * Looks up each row view once, when the holder is created, so rebinding only sets text,
     * visibility and listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtProjectName,txtProjectRemarks,txtProjectInstruction,txtProjectCreatedAt,txtProjectCreatedBy, txtTotalCountImage,txtTotalCountVideo,txtContractInfo;
        public TextAwesome totalCountImage,totalCountVideo,data_serial_no,btnDelete,btnView,btnEdit,btnUpload;

        public MyViewHolder(View view) {
            super(view);
            txtProjectName          = view.findViewById(R.id.txtProjectName);
            txtProjectRemarks       = view.findViewById(R.id.txtProjectRemarks);
            txtProjectInstruction   = view.findViewById(R.id.txtProjectInstruction);
            txtProjectCreatedAt     = view.findViewById(R.id.txtProjectCreatedAt);
            txtProjectCreatedBy     = view.findViewById(R.id.txtProjectCreatedBy);
            txtTotalCountImage     = view.findViewById(R.id.txtTotalCountImage);
            txtTotalCountVideo     = view.findViewById(R.id.txtTotalCountVideo);
            txtContractInfo         = view.findViewById(R.id.txtContractInfo);
            totalCountImage         = view.findViewById(R.id.totalCountImage);
            totalCountVideo         = view.findViewById(R.id.totalCountVideo);
            data_serial_no         = view.findViewById(R.id.data_serial_no);
            btnDelete               = view.findViewById(R.id.btnDelete);
            btnView                 = view.findViewById(R.id.btnView);
            btnEdit                 = view.findViewById(R.id.btnEdit);
            btnUpload               = view.findViewById(R.id.btnUpload);
        }
    }
    private Activity activity;
    private AlertDialog alert;
    private MyPreferences preferences;
    private LocationManager locationManager;

    /**
     * Replaced by a new Dialog on every call to viewInspectionInfromation, so the one built in the
     * constructor is held only until the first details popup.
     */
    Dialog alertDialog;
    /**
     * The context is used for toasts, dialogs, the activity start and the map; preferences supply
     * the user name shown in the details popup.
     */
    public InspectionAdapter(ArrayList<InspectionModel> list, Context context, TextAwesome total_list_count) {
        this.list = list;
        this.inspectionListFiltered = list;
        this.context = context;
        this.inspectionModel = new InspectionModel(context);
        this.total_list_count = total_list_count;
        this.locationManager = new LocationManager(context,activity);
        this.preferences = MyPreferences.getPreferences(context);
        this.alertDialog = new Dialog(context);
        this.networkCall = new NetworkCall(context);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inspection_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Rewritten on every bind, so it follows getItemCount, the size of the shown list: for
        // example 4 after a search leaves four matches out of ten.
        total_list_count.setText(String.valueOf(getItemCount()));
        // Serial numbers are one-based and follow the shown order: position 0 shows 1, and after a
        // search they count only matching rows.
        holder.data_serial_no.setText(String.valueOf(position + 1));
        holder.txtProjectName.setText(inspectionListFiltered.get(position).getProject_name());
        holder.txtProjectRemarks.setText(inspectionListFiltered.get(position).getRemarks());
        holder.txtProjectInstruction.setText(inspectionListFiltered.get(position).getInstruction());
        holder.txtProjectCreatedAt.setText(AppConfig.translate_date_EnToBn(inspectionListFiltered.get(position).getCreated_at()));
        holder.txtProjectCreatedBy.setText(inspectionListFiltered.get(position).getBudget_head_name());
        // Contract text is the number followed by the name in brackets; for example, number 12 and
        // name X give "12 [ X ]".
        holder.txtContractInfo.setText(inspectionListFiltered.get(position).getContractor_no() +" [ " + inspectionListFiltered.get(position).getContractor_name()+" ]");
        holder.totalCountImage.setText(inspectionListFiltered.get(position).getNum_of_image_count());
        holder.totalCountVideo.setText(inspectionListFiltered.get(position).getNum_of_video_count());
        // Visibility is set on each bind because holders are recycled; every row shows all four
        // actions.
        holder.btnUpload.setVisibility(View.VISIBLE);
        holder.btnDelete.setVisibility(View.VISIBLE);
        holder.btnEdit.setVisibility(View.VISIBLE);
        holder.btnView.setVisibility(View.VISIBLE);


        // Delete asks for confirmation. Only Yes removes the record, and No just closes the
        // dialog.
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getRootView().getContext());
                builder.setMessage("Are you sure want to delete this record?");
                builder.setTitle("Confirmation");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The id is read through the shown list at the bound position, so the
                        // record deleted is the one at that position when Yes is tapped.
                        inspectionModel.deleteLocalDataById(String.valueOf(inspectionListFiltered.get(position).getId()));
                        CustomToast.showToastSuccess(context, "Record Deleted Successfully.");
                        // The local database row is deleted before the adapter entry is removed,
                        // from the shown list and from the full one behind a search. The full
                        // rebind that follows renumbers serial numbers; the total is set here, as
                        // no row may be left to bind.
                        list.remove(inspectionListFiltered.remove(position));
                        notifyDataSetChanged();
                        total_list_count.setText(String.valueOf(getItemCount()));
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                builder.show();
            }
        });
        // Tapping the project name does the same as the edit button below: confirm, then reopen
        // the record in InspectionActivity.
        holder.txtProjectName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getRootView().getContext());
                builder.setMessage("Are you sure want to Update this record?");
                builder.setTitle("Confirmation");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(context, InspectionActivity.class);
                        // NEW_TASK allows starting an activity from a context that is not an
                        // activity. CLEAR_TASK empties the task first, so Back from the editor
                        // does not return to this list.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // The editor receives the mode Edit, the record id and its budget head id
                        // and name; these extra keys must match what InspectionActivity reads.
                        intent.putExtra("mode", "Edit");
                        intent.putExtra("inspectionId", inspectionListFiltered.get(position).getId());
                        intent.putExtra("budgetHeadId", inspectionListFiltered.get(position).getBudget_head_id());
                        intent.putExtra("budgetHeadName", inspectionListFiltered.get(position).getBudget_head_name());
                        context.startActivity(intent);
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                builder.show();

            }
        });
        // Same confirmation and editor launch as the project-name tap above.
        holder.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getRootView().getContext());
                builder.setMessage("Are you sure want to Update this record?");
                builder.setTitle("Confirmation");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(context, InspectionActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("mode", "Edit");
                        intent.putExtra("inspectionId", inspectionListFiltered.get(position).getId());
                        intent.putExtra("budgetHeadId", inspectionListFiltered.get(position).getBudget_head_id());
                        intent.putExtra("budgetHeadName", inspectionListFiltered.get(position).getBudget_head_name());
                        context.startActivity(intent);
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                builder.show();
            }
        });

        // Upload runs only after confirmation; No closes the dialog without reading anything.
        holder.btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getRootView().getContext());
                builder.setMessage("Are you sure want to Upload this record to Server?");
                builder.setTitle("Confirmation");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Both local reads are keyed by the record id and happen before the
                        // network check, so they run even when offline.
                        int attachmentCount = inspectionModel.checkAttachmentForSubmitMasterData(inspectionListFiltered.get(position).getId());
                        InspectionModel inspectionData = inspectionModel.getInspectionDataForSubmitById(String.valueOf(inspectionListFiltered.get(position).getId()));
                        // When offline, only an error toast is shown and the record stays in
                        // place.
                        if(!AppConfig.isNetworkOnline(context.getApplicationContext())){
                            CustomToast.showToastError(context.getApplicationContext(), context.getString(R.string.msgInternetConnection));
                        }else{

                            // Submitting needs both a positive count and a non-empty path. With
                            // count 0 and path "a.jpg" the last warning shows; with an empty path
                            // the middle warning shows whatever the count.
                            if (attachmentCount > 0 && !inspectionData.getAttachment_file_path().equalsIgnoreCase("")) {
                                final ProgressDialog prgDialog = new ProgressDialog(context);
                                prgDialog.show();
                                prgDialog.setMessage("Submitting data...");
                                // With cancel disabled, the dialog stays up until onSuccess or
                                // onFail dismisses it.
                                prgDialog.setCancelable(false);
                                // Only the record id is sent; the callback decides what happens to
                                // the local copy.
                                networkCall.submitInspectionData(inspectionListFiltered.get(position).getId(), new ResponseCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        prgDialog.dismiss();
                                        // Only a result equal to "success", ignoring case, counts.
                                        // Any other text keeps the local record and its row, so it
                                        // can be uploaded again.
                                        if(result.equalsIgnoreCase("success")){
                                            // The delete button calls deleteLocalDataById, but a
                                            // successful upload calls
                                            // deleteLocalInspectionAllDataById, then drops the row
                                            // from both lists the same way.
                                            inspectionModel.deleteLocalInspectionAllDataById(String.valueOf(inspectionListFiltered.get(position).getId()));
                                            CustomToast.showToastSuccess(context, "Inspection Data has been submitted successfully.");
                                            list.remove(inspectionListFiltered.remove(position));
                                            notifyDataSetChanged();
                                            total_list_count.setText(String.valueOf(getItemCount()));
                                        }else{
                                            CustomToast.showToastError(context, "Sorry, No data submitted due to server error.");
                                        }
                                    }

                                    @Override
                                    public void onFail(Throwable th) {
                                        prgDialog.dismiss();
                                        // The failure's own message becomes the toast text, and
                                        // the record stays in the list.
                                        CustomToast.showToastError(context, th.getMessage());
                                    }
                                });

                            } else if (inspectionData.getAttachment_file_path().equalsIgnoreCase("")) {
                                CustomToast.showToastWarning(context, "Sorry You did not attach any attachments during the observation inspection");
                            } else {
                                CustomToast.showToastWarning(context, "There is no attachment in this record. Please provide image or video.");
                            }
                        }
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                builder.show();
            }
        });

        // Opens a read-only details popup for this row's record.
        holder.btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewInspectionInfromation(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts only shown rows, so positions in binding and in the handlers index
        // inspectionListFiltered, not list.
        return inspectionListFiltered.size();
    }

    /**
     * Each call returns a new Filter. Its results replace inspectionListFiltered, which every bind
     * and click handler reads; only publishResults, on the UI thread, writes it.
     */
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The worker's own list; the field of that name is read by the UI thread.
                List<InspectionModel> inspectionListFiltered;
                // An empty query restores the full list object itself rather than a copy, so the
                // shown list is aliased to list again.
                String charString = charSequence.toString();
                if (charString.isEmpty()) {
                    inspectionListFiltered = list;
                } else {
                    List<InspectionModel> filteredList = new ArrayList<>();
                    // String.contains matches substrings and is case-sensitive: the query "Road"
                    // matches "Main Road repair" but not "road repair". A row is kept if either of
                    // its two names contains the query.
                    for (InspectionModel row : list) {
                        // match on project name or budget head name
                        if (row.getProject_name().contains(charSequence) || row.getBudget_head_name().contains(charSequence)) {
                            filteredList.add(row);
                        }
                    }

                    inspectionListFiltered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = inspectionListFiltered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread, so the swap happens between binds, not during one; the
                // refresh and count update follow it.
                inspectionListFiltered = (ArrayList<InspectionModel>) filterResults.values;
                notifyDataSetChanged();
                total_list_count.setText(String.valueOf(getItemCount()));
            }
        };
    }
    /**
     * Declared here but set in the constructor; only the upload handler uses it.
     */
    private NetworkCall networkCall;
    public void viewInspectionInfromation(int position) {
        // Each call builds a new dialog and inflates inspection_view with no parent, since the
        // dialog's content view has none.
        alertDialog = new Dialog(this.context);
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.inspection_view, null);
        alertDialog.setContentView(layout);

        // These lookups go through the dialog and work only because setContentView ran first.
        final TextAwesome btnClosePopupWindow = alertDialog.findViewById(R.id.btnClosePopUpWindow);
        TextView txtBudgetHeadName = alertDialog.findViewById(R.id.txtBudgetHeadName);
        TextView txtProjectName = alertDialog.findViewById(R.id.txtProjectName);
        TextView txtContractName = alertDialog.findViewById(R.id.txtContractName);
        TextView txtInspectionRemarks = alertDialog.findViewById(R.id.txtInspectionRemarks);
        TextView txtInspectionInstruction = alertDialog.findViewById(R.id.txtInspectionInstruction);
        TextView txtCreatedBy = alertDialog.findViewById(R.id.txtCreatedBy);
        TextView txtCreatedAt = alertDialog.findViewById(R.id.txtCreatedAt);
        TextView txtInspectionLocation = alertDialog.findViewById(R.id.txtInspectionLocation);
        MapView mapView = alertDialog.findViewById(R.id.map_view);
        // MapsInitializer runs before map classes such as CameraUpdateFactory are used. The
        // MapView's lifecycle is forwarded by hand: onCreate and onResume here, and onPause and
        // onDestroy when the dialog is dismissed.
        MapsInitializer.initialize(this.context);
        mapView.onCreate(alertDialog.onSaveInstanceState());
        mapView.onResume();

        txtBudgetHeadName.setText(inspectionListFiltered.get(position).getBudget_head_name());
        txtProjectName.setText(inspectionListFiltered.get(position).getProject_name());
        txtContractName.setText(inspectionListFiltered.get(position).getContractor_no() + " [ " + inspectionListFiltered.get(position).getContractor_name() + " ]");
        txtInspectionRemarks.setText(inspectionListFiltered.get(position).getRemarks());
        txtInspectionInstruction.setText(inspectionListFiltered.get(position).getInstruction());
        txtCreatedAt.setText(AppConfig.translate_date_EnToBn(inspectionListFiltered.get(position).getCreated_at()));
        // Created-by shows the signed-in user's name from preferences, not a field of the record.
        txtCreatedBy.setText(preferences.getUserName());

        // The address and map are filled only when both coordinates are non-empty; otherwise they
        // keep the layout's defaults. Non-empty values must be numeric text, as Double.parseDouble
        // throws on anything else.
        if(!inspectionListFiltered.get(position).getLatitude().equalsIgnoreCase("") && !inspectionListFiltered.get(position).getLongitude().equalsIgnoreCase("")){
            Double lat = Double.parseDouble(inspectionListFiltered.get(position).getLatitude());
            Double longi = Double.parseDouble(inspectionListFiltered.get(position).getLongitude());
            // Updating the location address
            final String address =locationManager.getCompleteAddressString(lat,longi);
            // The same address text is reused below as the marker title.
            txtInspectionLocation.setText(address);
            // The callback runs later, once the map is ready. It captures lat, longi and address,
            // so these must stay effectively final.
            mapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    LatLng latLng = new LatLng(lat, longi);
                    googleMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .title(address));
                    // The camera first jumps to the point, then animates to zoom 15 on it, with
                    // the zoom buttons enabled.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                    googleMap.getUiSettings().setZoomControlsEnabled(true);
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                }
            });
        }
        // Closing goes through dismiss, which fires the listener that releases the map.
        btnClosePopupWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        // The popup's map is released with the popup.
        alertDialog.setOnDismissListener(dialog -> { mapView.onPause(); mapView.onDestroy(); });
        // Shown last, after the content, text, map and listeners are all set.
        alertDialog.show();
    }
}
