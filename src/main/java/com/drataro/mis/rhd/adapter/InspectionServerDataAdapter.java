/*
 * Shows server-side inspection records in a RecyclerView, binding each row's project, contract,
 * remarks, instruction, budget head, creation time and media counts from a filtered view of the
 * full list. Filtering runs through getFilter: the worker builds a list from the full list, and
 * publishResults swaps it in, refreshes the rows and updates the shared total-count label, which
 * onBindViewHolder also writes. A row's view button starts InspectionServerDataViewActivity with
 * the record's fields as extras and its first inspection report as JSON. The map button opens a
 * popup dialog with the record's details, a geocoded address and a map marker.
 */
package com.drataro.mis.rhd.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.drataro.mis.rhd.R;
import com.drataro.mis.rhd.activity.InspectionServerDataViewActivity;
import com.drataro.mis.rhd.model.InspectionServerDataModel;
import com.drataro.mis.rhd.preference.MyPreferences;
import com.drataro.mis.rhd.services.NetworkCall;
import com.drataro.mis.rhd.utility.AppConfig;
import com.drataro.mis.rhd.utility.LocationManager;
import com.drataro.mis.rhd.utility.TextAwesome;

import java.util.ArrayList;
import java.util.List;

public class InspectionServerDataAdapter extends RecyclerView.Adapter<InspectionServerDataAdapter.MyViewHolder> {

    /**
     * Full, unfiltered data set; performFiltering always searches this list, never the filtered
     * one.
     */
    private ArrayList<InspectionServerDataModel> list;
    /**
     * Rows actually displayed; getItemCount, binding, both row buttons and the map popup index
     * into this list, so every position is a position in the filtered view.
     */
    private List<InspectionServerDataModel> inspectionServerListFiltered;
    private Context context;
    private AlertDialog alert;
    private Activity activity;
    private LocationManager locationManager;
    private InspectionServerDataModel inspectionServerDataModel;
    /**
     * Label outside the list showing how many rows are displayed; it is written on every bind and
     * after each filter pass.
     */
    TextAwesome total_list_count;
    /**
     * viewInspectionInfromation replaces this on each call; the popup's close button dismisses
     * whatever dialog the field holds when it is clicked.
     */
    Dialog alertDialog;
    private MyPreferences preferences;
    private NetworkCall networkCall;

    public InspectionServerDataAdapter(ArrayList<InspectionServerDataModel> list, Context context, TextAwesome total_list_count) {
        this.list = list;
        // Both references start as the same list object, so before any filter runs the displayed
        // rows are exactly the full list.
        this.inspectionServerListFiltered = list;
        this.context = context;
        this.total_list_count = total_list_count;
        this.locationManager = new LocationManager(context,activity);
        this.preferences = MyPreferences.getPreferences(context);
        this.networkCall = new NetworkCall(context);
        alertDialog = new Dialog(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inspection_server_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Refreshing the count on every bind keeps it equal to the filtered size whenever rows are
        // shown.
        total_list_count.setText(String.valueOf(getItemCount()));
        // Serial numbers are 1-based positions in the filtered list, so position 0 shows 1 and
        // numbering restarts after each filter.
        holder.data_serial_no.setText( String.valueOf(position+1));
        holder.txtProjectName.setText(inspectionServerListFiltered.get(position).getProjectName());
        holder.txtContractInfo.setText(inspectionServerListFiltered.get(position).getContractNoName());
        holder.txtProjectRemarks.setText(inspectionServerListFiltered.get(position).getRemarks());
        holder.txtProjectInstruction.setText(inspectionServerListFiltered.get(position).getInstruction());
        holder.txtProjectCategory.setText(inspectionServerListFiltered.get(position).getBudgetHead());
        // The two Bengali day-period words in the stored time are replaced with AM and PM before
        // the string goes to AppConfig.translate_date_EnToBn; a string with neither word passes
        // through unchanged.
        String time = AppConfig.translate_date_EnToBn(inspectionServerListFiltered.get(position).getCreatedAtStr().replaceAll("পুর্বাহ্ন","AM").replaceAll("অপরাহ্ন","PM"));
        holder.txtProjectCreatedAt.setText(time);
        holder.totalCountImage.setText(String.valueOf(inspectionServerListFiltered.get(position).getNoOfImage()));
        holder.totalCountVideo.setText(String.valueOf(inspectionServerListFiltered.get(position).getNoOfVideo()));

        holder.btnMapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the map popup for the row at the position this holder was bound with.
                viewInspectionInfromation(position);
            }
        });

        holder.btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, InspectionServerDataViewActivity.class);
                // NEW_TASK lets the activity start from a plain Context, which Android requires
                // outside an Activity; with CLEAR_TASK, any existing task for that activity is
                // cleared first.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The id is sent as a string, while latitude and longitude are passed exactly as
                // the model returns them.
                i.putExtra("ExtraInspectionId", String.valueOf(inspectionServerListFiltered.get(position).getId()));
                i.putExtra("ExtraBudgetHeadName",inspectionServerListFiltered.get(position).getBudgetHead());
                i.putExtra("ExtraProjectName",inspectionServerListFiltered.get(position).getProjectName());
                i.putExtra("ExtraContractNoName",inspectionServerListFiltered.get(position).getContractNoName());
                i.putExtra("ExtraInstruction",inspectionServerListFiltered.get(position).getInstruction());
                i.putExtra("ExtraRemarks",inspectionServerListFiltered.get(position).getRemarks());
                i.putExtra("ExtraCreatedBy",inspectionServerListFiltered.get(position).getCreatedByName());
                i.putExtra("ExtraCreatedAt",inspectionServerListFiltered.get(position).getCreatedAtStr());
                i.putExtra("ExtraLatitude",inspectionServerListFiltered.get(position).getLatitude());
                i.putExtra("ExtraLongitude",inspectionServerListFiltered.get(position).getLongitude());

                Gson gson = new Gson();
                // Only the first inspection report is serialized with Gson; an empty report list
                // sends a null extra, which the receiving activity has to handle.
                String rowData = inspectionServerListFiltered.get(position).getInspectionReportList().size() > 0 ? gson.toJson(inspectionServerListFiltered.get(position).getInspectionReportList().get(0)) : null;
                i.putExtra("inspectionReportDetails", rowData);

                context.startActivity(i);
            }
        });


    }

    @Override
    public int getItemCount() {
        return inspectionServerListFiltered.size();
    }

    /**
     * Each call returns a new Filter; Android runs performFiltering on a worker thread and
     * publishResults on the UI thread.
     */
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The worker's own list; the field of that name is read by the UI thread.
                List<InspectionServerDataModel> inspectionServerListFiltered;
                String charString = charSequence.toString();

                if (charString.isEmpty()) {

                    // An empty query restores the full list object itself rather than a copy.
                    inspectionServerListFiltered = list;
                } else {
                    // A new list is built for each non-empty query, so the full list is never
                    // modified by filtering.
                    List<InspectionServerDataModel> filteredList = new ArrayList<>();
                    for (InspectionServerDataModel row : list) {

                        // String.contains is case-sensitive and matches anywhere, so query "Road"
                        // keeps a project named "Rural Road" but not "road works". A row matching
                        // on more than one of the three fields is still added only once.
                        if (row.getProjectName().contains(charSequence) || row.getBudgetHead().contains(charSequence) || row.getCreatedAtStr().contains(charSequence)) {
                            filteredList.add(row);
                        }
                    }

                    inspectionServerListFiltered = filteredList;

                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = inspectionServerListFiltered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Both values performFiltering can produce are ArrayLists, either the
                // constructor's list or a new one, so this cast holds.
                inspectionServerListFiltered = (ArrayList<InspectionServerDataModel>) filterResults.values;
                notifyDataSetChanged();
                // No row may be left to bind, so the count is set here too.
                total_list_count.setText(String.valueOf(getItemCount()));
            }
        };
    }

    /**
     * Looks up a row's views once per inflated layout, so binding only has to set text and
     * listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtProjectName,txtContractInfo,txtProjectRemarks,txtProjectInstruction,txtProjectCategory,txtProjectCreatedAt,txtTotalCountImage,txtTotalCountVideo;
        public TextAwesome totalCountVideo,totalCountImage,data_serial_no,btnView,btnMapView;

        public MyViewHolder(View view) {
            super(view);
            txtProjectName = view.findViewById(R.id.txtProjectName);
            txtContractInfo = view.findViewById(R.id.txtContractInfo);
            txtProjectRemarks = view.findViewById(R.id.txtProjectRemarks);
            txtProjectInstruction = view.findViewById(R.id.txtProjectInstruction);
            txtProjectCategory = view.findViewById(R.id.txtProjectCategory);
            txtProjectCreatedAt = view.findViewById(R.id.txtProjectCreatedAt);
            txtTotalCountImage = view.findViewById(R.id.txtTotalCountImage);
            txtTotalCountVideo = view.findViewById(R.id.txtTotalCountVideo);
            totalCountImage = view.findViewById(R.id.totalCountImage);
            totalCountVideo = view.findViewById(R.id.totalCountVideo);
            data_serial_no = view.findViewById(R.id.data_serial_no);
            btnView = view.findViewById(R.id.btnView);
            btnMapView = view.findViewById(R.id.btnMapView);
        }
    }

    /**
     * Builds a new map popup on each call, fills it from the filtered row at position, and shows
     * it.
     */
    public void viewInspectionInfromation(final int position) {
        alertDialog = new Dialog(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.inspection_server_data_view, null);
        alertDialog.setContentView(dialogView);

        TextAwesome cancel = alertDialog.findViewById(R.id.btnClosePopUpWindow);
        TextView txtBudgetHeadName = alertDialog.findViewById(R.id.txtBudgetHeadName);
        TextView txtProjectName = alertDialog.findViewById(R.id.txtProjectName);
        TextView txtInspectionRemarks = alertDialog.findViewById(R.id.txtInspectionRemarks);
        TextView txtInspectionInstruction = alertDialog.findViewById(R.id.txtInspectionInstruction);
        TextView txtCreatedBy = alertDialog.findViewById(R.id.txtCreatedBy);
        TextView txtCreatedAt = alertDialog.findViewById(R.id.txtCreatedAt);
        TextView txtInspectionLocation = alertDialog.findViewById(R.id.txtInspectionLocation);
        LinearLayout layoutInspectionData = alertDialog.findViewById(R.id.layoutInspectionData);
        // The layoutInspectionData section is hidden in this popup.
        layoutInspectionData.setVisibility(View.GONE);

        // Maps are initialized before the MapView is used. MapView needs its lifecycle forwarded
        // by hand, so onCreate and onResume follow here, and onPause and onDestroy run on dismiss.
        MapsInitializer.initialize(context);
        MapView mapView = alertDialog.findViewById(R.id.map_view);
        // The bundle from the dialog's onSaveInstanceState is passed in as the map's saved state.
        mapView.onCreate(alertDialog.onSaveInstanceState());
        mapView.onResume();

        txtBudgetHeadName.setText(inspectionServerListFiltered.get(position).getBudgetHead());
        txtProjectName.setText(inspectionServerListFiltered.get(position).getProjectName());
        txtInspectionRemarks.setText(inspectionServerListFiltered.get(position).getRemarks());
        txtInspectionInstruction.setText(inspectionServerListFiltered.get(position).getInstruction());
        txtCreatedAt.setText(AppConfig.translate_date_EnToBn(inspectionServerListFiltered.get(position).getCreatedAtStr()));
        txtCreatedBy.setText(inspectionServerListFiltered.get(position).getCreatedByName());


        // The address and marker are set only when both coordinate strings are non-empty;
        // otherwise the location text and map stay blank. Any other non-numeric text makes
        // Double.parseDouble throw NumberFormatException.
        if(!inspectionServerListFiltered.get(position).getLatitude().equalsIgnoreCase("")&& !inspectionServerListFiltered.get(position).getLongitude().equalsIgnoreCase("")){
            final Double lat = Double.parseDouble(inspectionServerListFiltered.get(position).getLatitude());
            final Double longi = Double.parseDouble(inspectionServerListFiltered.get(position).getLongitude());
            // The address is looked up on the calling thread before the map loads, and it also
            // serves as the marker title.
            final String address = locationManager.getCompleteAddressString(lat,longi);
            txtInspectionLocation.setText(address);
            // The callback runs once the map has loaded; it places the marker, centers the camera
            // on it and animates to zoom level 15.
            mapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    LatLng mapLatLng = new LatLng(lat, longi);
                    googleMap.addMarker(new MarkerOptions().position(mapLatLng).title(address));
                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(mapLatLng));
                    googleMap.getUiSettings().setZoomControlsEnabled(true);
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mapLatLng, 15));
                }
            });
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        // The popup's map is released with the popup.
        alertDialog.setOnDismissListener(dialog -> { mapView.onPause(); mapView.onDestroy(); });
        alertDialog.show();
    }


}
