/*
 * Shows checklist items as a list of checkboxes and remembers which ones the user ticks. A row's
 * tick comes from userTicks once the user has clicked it. Before that, a row can be ticked from
 * the ids stored for the inspection, joined by "&", when an inspection id is set and the type is
 * one of two known checklist names. Each click records the new tick under the row's adapter
 * position, then reports it to the listener if one is set.
 */
package com.drataro.mis.rhd.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drataro.mis.rhd.R;
import com.drataro.mis.rhd.model.InspectionModel;
import com.drataro.mis.rhd.model.ObservationCheckListModel;

import java.util.ArrayList;

public class ObservationCheckListAdapter extends RecyclerView.Adapter<ObservationCheckListAdapter.MyViewHolder> {

    private ArrayList<ObservationCheckListModel> list;
    private ObservationCheckListModel observationCheckListModel;
    private Context context;
    private Activity activity;
    private InspectionModel inspectionModel;
    private onRecyclerViewItemClickListener mItemClickListener;
    /**
     * Compared case-insensitively with "ObstacleCheckList" and "ObservationCheckList"; any other
     * value shows only the user's ticks.
     */
    private String observationType="";
    /**
     * Zero means no saved inspection, so no stored ticks are looked up.
     */
    private int inspectionId=0;
    /** The ticks the user set, by position; a row the user has not touched shows its stored tick. */
    private final SparseBooleanArray userTicks = new SparseBooleanArray();


    public void setOnItemClickListener(onRecyclerViewItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * The activity must be non-null, since its application context is read at once and used to
     * build the models.
     */
    public ObservationCheckListAdapter(ArrayList<ObservationCheckListModel> list,Activity activity,String observationType,int inspectionId) {
        this.list = list;
        this.observationType = observationType;
        this.inspectionId = inspectionId;
        this.activity = activity;
        this.context = activity.getApplicationContext();
        inspectionModel = new InspectionModel(this.context);
        observationCheckListModel = new ObservationCheckListModel(this.context);

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.observation_check_list_item, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        if(list.size()>0) {
            holder.checkBoxItem.setText(list.get(position).getName());
            // A recycled holder still shows the tick of the item it held before.
            holder.checkBoxItem.setChecked(userTicks.get(position));

            // The two branches differ only in the stored kind they ask for: "obstacle" here,
            // "observation" below.
            if(observationType.equalsIgnoreCase("ObstacleCheckList")){
                // indexOfKey is negative only when the user has never clicked this row, so a
                // stored id never overrides a user's untick.
                if(this.inspectionId!=0 && userTicks.indexOfKey(position) < 0){
                   // The stored ids are fetched and split on every such bind; for example a stored
                   // "4&9" yields "4" and "9", so a row whose id is "9" is ticked.
                   String[] checkListCheckboxIdArray = inspectionModel.getCheckListDataByInspectionId(String.valueOf(this.inspectionId),"obstacle").split("&");
                    for (String storedId : checkListCheckboxIdArray){
                        // The comparison ignores case, and a repeated match just sets the same
                        // tick again.
                        if(list.get(position).getId().equalsIgnoreCase(storedId)){
                            holder.checkBoxItem.setChecked(true);
                        }
                    }
                }
            }
            else if(observationType.equalsIgnoreCase("ObservationCheckList")){
                if(this.inspectionId!=0 && userTicks.indexOfKey(position) < 0){
                    String[] checkListCheckboxIdArray = inspectionModel.getCheckListDataByInspectionId(String.valueOf(this.inspectionId),"observation").split("&");
                    for (String storedId : checkListCheckboxIdArray){
                        if(list.get(position).getId().equalsIgnoreCase(storedId)){
                            holder.checkBoxItem.setChecked(true);
                        }
                    }
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }
    public interface onRecyclerViewItemClickListener {
        void onItemClickListener(View v, int position,boolean isChecked);
    }
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CheckBox checkBoxItem;
        LinearLayout layoutCheckListItem;

        public MyViewHolder(final View view) {
            super(view);
            checkBoxItem =  view.findViewById(R.id.checkBoxItem);
            layoutCheckListItem = view.findViewById(R.id.layoutCheckListItem);
            checkBoxItem.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // Recorded before the listener check, so the tick survives scrolling and rebinding
            // even when no listener is set.
            userTicks.put(getAdapterPosition(), ((CheckBox) v).isChecked());

            // The listener gets the clicked view, the adapter position and the new tick, which
            // both branches pass straight through.
            if (mItemClickListener != null) {

                CheckBox chk = (CheckBox) v;
                if(chk.isChecked()){
                    mItemClickListener.onItemClickListener(v, getAdapterPosition(),true);
                }
                else{
                    mItemClickListener.onItemClickListener(v, getAdapterPosition(),false);
                }




            }
        }
    }
}
