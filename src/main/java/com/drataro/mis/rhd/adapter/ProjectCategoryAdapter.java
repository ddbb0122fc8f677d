/*
 * Shows project categories as a list of labelled rows and marks the last clicked row with a
 * different background colour. A click on a row's label reports the view and adapter position to
 * the listener. The adapter then records that row as selected and redraws the old and new selected
 * rows, so binding recolours them.
 */
package com.drataro.mis.rhd.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drataro.mis.rhd.R;
import com.drataro.mis.rhd.model.ProjectCategoryModel;

import java.util.ArrayList;

public class ProjectCategoryAdapter extends RecyclerView.Adapter<ProjectCategoryAdapter.MyViewHolder> {

    private ArrayList<ProjectCategoryModel> list;
    private ProjectCategoryModel projectCategoryModel;
    private Context context;
    private Activity activity;
    private onRecyclerViewItemClickListener mItemClickListener;
    /**
     * selectedItem is -1 until the first click, so no row is highlighted at first; lastSelected
     * keeps the row that was selected before the latest click.
     */
    private int selectedItem = -1, lastSelected = 0;


    public void setOnItemClickListener(onRecyclerViewItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public ProjectCategoryAdapter(ArrayList<ProjectCategoryModel> list, Activity activity) {
        this.list = list;
        this.activity = activity;
        this.context = activity.getApplicationContext();
        projectCategoryModel = new ProjectCategoryModel(this.context);

    }

    @NonNull
    @Override
    public ProjectCategoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.project_category_list_item, parent, false);

        return new ProjectCategoryAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ProjectCategoryAdapter.MyViewHolder holder, int position) {
        if (list.size() > 0) {
            holder.txtProjectCategory.setText(list.get(position).getName());

            // Every bind sets a colour, so a recycled holder cannot keep the highlight of another
            // row.
            int selected_item_color = R.color.colorDodgerBlue;
            if (position == this.selectedItem) {
                selected_item_color = R.color.light_primary;
            }
            holder.layoutProjecetCategory.setBackgroundColor(ContextCompat.getColor(this.context, selected_item_color));
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface onRecyclerViewItemClickListener {
        void onItemClickListener(View v, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txtProjectCategory;
        LinearLayout layoutProjecetCategory;

        public MyViewHolder(final View view) {
            super(view);

            txtProjectCategory = view.findViewById(R.id.txtProjectCategory);
            layoutProjecetCategory = view.findViewById(R.id.layoutProjecetCategory);
            // Only the label takes clicks, so a tap elsewhere in the row does nothing.
            txtProjectCategory.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {

            // Without a listener, the selection is not tracked at all and no row is highlighted.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClickListener(v, getAdapterPosition());
                lastSelected = selectedItem;
                selectedItem = getAdapterPosition();
                // Example: with row 1 highlighted, clicking row 3 sets lastSelected to 1 and
                // selectedItem to 3; redrawing both turns row 1 back to colorDodgerBlue and row 3
                // to light_primary.
                notifyItemChanged(lastSelected);
                notifyItemChanged(selectedItem);
            }
        }
    }
}
