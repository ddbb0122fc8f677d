/*
 * Shows opinion types as a list of radio buttons. Before any click, a row whose id matches the
 * preset opinionTypeId is checked and tinted blue. After a click, only the clicked row is checked.
 * Each click is reported to the listener with the adapter position, the button's checked state and
 * the opinion type given at construction. The affected rows are then redrawn so binding applies
 * the new choice.
 */
package com.drataro.mis.rhd.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drataro.mis.rhd.R;
import com.drataro.mis.rhd.model.InspectionModel;
import com.drataro.mis.rhd.model.OpinionTypeCheckListModel;

import java.util.ArrayList;

public class OpinionTypeCheckListAapter extends RecyclerView.Adapter<OpinionTypeCheckListAapter.MyViewHolder> {

    private ArrayList<OpinionTypeCheckListModel> list;
    private OpinionTypeCheckListModel opinionTypeCheckListModel;
    private Context context;
    private Activity activity;
    private InspectionModel inspectionModel;
    private onRecyclerViewItemClickListener mItemClickListener;
    /**
     * selectedItem stays -1 until a row is clicked, editSelectedItemPositon stays -1 until a
     * preset row is bound, and lastSelected holds the choice made before the latest click.
     */
    private int selectedItem = -1, lastSelected = 0,editSelectedItemPositon = -1;
    private String opinionType = "",opinionTypeId="";
    private int inspectionId = 0;


    public void setOnItemClickListener(onRecyclerViewItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * opinionTypeId picks the row checked before any click, while opinionType is only handed back
     * to the listener with each click.
     */
    public OpinionTypeCheckListAapter(ArrayList<OpinionTypeCheckListModel> list, Activity activity, String opinionType, int inspectionId, String opinionTypeId) {
        this.list = list;
        this.opinionType = opinionType;
        this.opinionTypeId = opinionTypeId;
        this.inspectionId = inspectionId;
        this.activity = activity;
        this.context = activity.getApplicationContext();
        inspectionModel = new InspectionModel(this.context);
        opinionTypeCheckListModel = new OpinionTypeCheckListModel(this.context);

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.opinion_type_check_list_item, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        if (list.size() > 0) {
            // Cleared first because a recycled holder keeps the check of the row it showed before.
            holder.radioButtonItem.setChecked(false);
            holder.radioButtonItem.setText(list.get(position).getName());

            // A clicked row is checked here; every other row falls through to the preset-id test.
            if (position == selectedItem) {
                holder.radioButtonItem.setChecked(true);
            } else {
                // The match with the preset id ignores case and holds until a row is clicked. The
                // matched position is kept in editSelectedItemPositon.
                if(selectedItem == -1 && list.get(position).getId().equalsIgnoreCase(this.opinionTypeId)){
                    holder.radioButtonItem.setChecked(true);
                    this.editSelectedItemPositon = position;
                    // setButtonTintList exists only from API 21, hence the version check; on older
                    // devices the preset row is checked but not tinted.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                    {
                        holder.radioButtonItem.setButtonTintList(ColorStateList.valueOf(Color.BLUE));
                    }
                }else{
                    holder.radioButtonItem.setChecked(false);
                }

            }
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface onRecyclerViewItemClickListener {
        void onItemClickListener(int position, boolean isChecked, String opinionType);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RadioButton radioButtonItem;
        LinearLayout layoutCheckListItem;

        public MyViewHolder(final View view) {
            super(view);
            radioButtonItem = view.findViewById(R.id.radioButtonItem);
            layoutCheckListItem = view.findViewById(R.id.layoutCheckListItem);
            radioButtonItem.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // With no listener set, a click neither reports nor moves selectedItem, so binding
            // keeps following the preset id.
            if (mItemClickListener != null) {

                RadioButton chk = (RadioButton) v;
                if (chk.isChecked()) {
                    mItemClickListener.onItemClickListener(getAdapterPosition(), true,opinionType);
                } else {
                    mItemClickListener.onItemClickListener(getAdapterPosition(), false,opinionType);
                }
                // The previous and new rows, and the preset one, are redrawn so the old one loses
                // its check and the new one gains it.
                lastSelected = selectedItem;
                // Example: preset row 2, then a click on row 5 sets selectedItem to 5; the redraws
                // check row 5 and, since selectedItem is no longer -1, uncheck row 2.
                selectedItem = getAdapterPosition();
                notifyItemChanged(lastSelected);
                notifyItemChanged(selectedItem);
                notifyItemChanged(editSelectedItemPositon);
            }
        }
    }
}
