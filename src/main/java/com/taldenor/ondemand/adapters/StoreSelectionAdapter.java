package com.taldenor.ondemand.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.data.entity.PlaceEntity;

import java.util.ArrayList;

/**
 * Shows stores as a single-choice list; the checked row is tracked by position, and after filtering
 * it is moved to the row of the picked store in the current list.
 */
public class StoreSelectionAdapter extends RecyclerView.Adapter<StoreSelectionAdapter.StoreSelectionViewHolder> {

    public interface StoreSelectionInterface {
        void selectedPosition(int position);
    }

    private ArrayList<PlaceEntity> mStoreList;
    private String mSelectedStore = "";
    /**
     * -1 means no row is selected; any negative value leaves every row unchecked.
     */
    private int mStoreSelectedPosition = -1;
    private StoreSelectionInterface mStoreSelectionInterface;
    /**
     * Stays 0 until a row is tapped, so 0 also stands for "nothing picked yet".
     */
    private int mSelectedStoreId = 0;

    public StoreSelectionAdapter(ArrayList<PlaceEntity> vehicleIdentifierList, StoreSelectionInterface storeSelectionInterface) {
        this.mStoreList = vehicleIdentifierList;
        this.mStoreSelectionInterface = storeSelectionInterface;
    }

    @Override
    public StoreSelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_dialog_singlechoice, parent, false);
        return new StoreSelectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StoreSelectionViewHolder holder, int position) {
        // Every bound row is explicitly set checked or unchecked because recycled views keep the
        // state of the row they showed before.
        if (mStoreSelectedPosition >= 0) {
            if (mStoreSelectedPosition == position)
                holder.checkedTextView.setChecked(true);
            else
                holder.checkedTextView.setChecked(false);
        } else {
            holder.checkedTextView.setChecked(false);
        }
        holder.checkedTextView.setText(mStoreList.get(position).getName());
        // The listener captures the bind-time position, so it goes stale if rows move without a
        // rebind.
        holder.checkedTextView.setOnClickListener(view -> {

            mSelectedStore = mStoreList.get(position).getName();
            mSelectedStoreId = mStoreList.get(position).getId();
            // Only this view is checked; the previously checked row stays visibly checked until
            // the caller rebinds, for example through updateSelection.
            holder.checkedTextView.setChecked(true);
            mStoreSelectedPosition = position;
            mStoreSelectionInterface.selectedPosition(position);

        });
    }


    @Override
    public int getItemCount() {
        return this.mStoreList.size();
    }

    public String getSelectedStore() {
        return mSelectedStore;
    }

    public int getSelectedStoreId() {
        return mSelectedStoreId;
    }

    /**
     * Rebinds every row so that only the given position is shown checked; pass -1 to clear.
     */
    public void updateSelection(int selectedPosition) {
        mStoreSelectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Filters all the stores which matches with the query string.
     *
     * @param queryString - String for which all the filtered stores are required.
     * @param completeStoreList - All the fetched stores.
     */
    public void filterStores(String queryString, ArrayList<PlaceEntity> completeStoreList) {

        // If the store list is not null and not empty
        if(completeStoreList != null && completeStoreList.size() > 0) {

            // A list for holding all the filtered stores
            ArrayList<PlaceEntity> filteredStores = new ArrayList<>();

            // Search all the stores for filtered result
            for(int i = 0; i < completeStoreList.size(); i++) {

                // If string, matches to name of PlaceEntity object add to filtered stores
                if(completeStoreList.get(i).getName().toLowerCase().contains(queryString.toLowerCase())) {

                    // Matching is a case-insensitive substring test, so an empty query keeps every
                    // store. A null or empty complete list leaves the current list unchanged.
                    filteredStores.add(completeStoreList.get(i));
                }
            }

            // update all the filtered stores
            updateList(filteredStores);
        }
    }

    /**
     * Update the store list.
     *
     * @param storeList Filtered store list.
     */
    public void updateList(ArrayList<PlaceEntity> storeList) {
        // The list is used by reference. Once a store has been picked, the selected position is
        // moved to that store's row in the new list, or cleared if it is not shown.
        mStoreList = storeList;
        if (mSelectedStoreId != 0) {
            mStoreSelectedPosition = -1;
            for (int i = 0; i < mStoreList.size(); i++) {
                if (mStoreList.get(i).getId() == mSelectedStoreId) {
                    mStoreSelectedPosition = i;
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    public class StoreSelectionViewHolder extends RecyclerView.ViewHolder {
        private CheckedTextView checkedTextView;

        public StoreSelectionViewHolder(View itemView) {
            super(itemView);
            checkedTextView = itemView.findViewById(R.id.truck_identifier);
        }
    }
}
