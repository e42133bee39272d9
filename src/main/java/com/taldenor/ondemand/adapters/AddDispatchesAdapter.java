/*
 * RecyclerView adapter that shows one card per dispatch, filling each card with that dispatch's
 * guide code through AddDispatchesViewHolder.
 */
package com.taldenor.ondemand.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.data.entity.DispatchEntity;

import java.util.List;

public class AddDispatchesAdapter extends RecyclerView.Adapter<AddDispatchesViewHolder> {

    /**
     * Stays null until setDispatchesList is called; getItemCount then reports 0 rows.
     */
    private List<? extends DispatchEntity> mDispatchList;

    public void setDispatchesList(List<? extends DispatchEntity> dispatchesList){
        mDispatchList = dispatchesList;
        // The whole list is replaced, so a full data-set refresh is signalled instead of per-item
        // changes.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AddDispatchesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
            R.layout.cardview_shipment_guide_add,
            parent,
            false
        );
        return new AddDispatchesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AddDispatchesViewHolder holder, int position) {
        // Each row simply hands its dispatch to the holder; all text filling happens in updateUI.
        DispatchEntity dispatchEntity = mDispatchList.get(position);
        holder.updateUI(dispatchEntity);
    }

    @Override
    public int getItemCount() {
        return mDispatchList != null ? mDispatchList.size() : 0;
    }
}
