/*
 * RecyclerView adapter for item rows that keeps two lists: mItems holds the rows on screen, and
 * mBackupData holds the full set used for filtering and confirming. filterAdapter refills mItems
 * from a given list and then drops entries whose name and code both miss the search text.
 * confirmAllItems copies the dispatched counts from the shown rows back into the full set,
 * matching them by id. Each row shows a name or code and a dispatched-over-quantity count,
 * coloured by delivered, partial or failed status, and reports taps through OnClickItem.
 */
package com.taldenor.ondemand.itemsManagment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.data.entity.ItemEntity;
import com.taldenor.ondemand.helpers.StatusHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * Class  {@link com.taldenor.ondemand.itemsManagment.ItemsAdapter }
 * extends {@link RecyclerView.Adapter }.
 *
 * <p>Custom adapter to display items {@link ItemEntity} in {@link RecyclerView}.
 */

public class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.ItemsViewHolder> {

    /**
     * Rows currently shown; the constructor keeps the caller's list by reference, and
     * populateAdapter and filterAdapter clear, refill and prune it in place.
     */
    private List<ItemEntity> mItems;
    /**
     * Unfiltered set; several methods replace it by reference, so it may share a list with
     * callers.
     */
    private List<ItemEntity> mBackupData = new ArrayList<>();
    private ItemsManagementActivity.OnClickItem mOnClickItem;

    /**
     * Constructor ItemsAdapter
     * Init some attributes of class.
     *
     * @param items a list of ItemEntity.
     */
    public ItemsAdapter(List<ItemEntity> items, ItemsManagementActivity.OnClickItem onClickItem) {
        mItems = items;
        // Copied, unlike mItems, so later pruning of the shown rows leaves the full set intact.
        mBackupData.addAll(items);
        mOnClickItem = onClickItem;
        notifyDataSetChanged();
    }

    @Override
    public ItemsViewHolder onCreateViewHolder(ViewGroup parent, int position) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_item, parent, false);

        return new ItemsViewHolder(view, mOnClickItem);
    }

    @Override
    public void onBindViewHolder(ItemsViewHolder holder, int position) {
        holder.updateUI(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Keeps only items whose name or code contains the text, ignoring case, and a null name drops
     * the item even if its code matches. For example, the text ab keeps name Tab with code X1 and
     * drops name Cup with code C9, while null text acts as empty and keeps every named item.
     */
    public void filterAdapter(String text, List<ItemEntity> items) {

        if (text == null) {
            text = "";
        }

        // Refilling first means each call filters from the given full list and not from the
        // previous result.
        populateAdapter(items);

        mBackupData = items;

        List<ItemEntity> newItemList = new ArrayList<>();

        for (ItemEntity item : mBackupData) {

            if (item.getName() == null || (!item.getName().toLowerCase().contains(text.toLowerCase())
                    && (item.getItemCode() == null || !item.getItemCode().toLowerCase().contains(text.toLowerCase())))) {
                newItemList.add(item);
            }
        }

        mItems.removeAll(newItemList);
        notifyDataSetChanged();
    }

    /**
     * Replaces both lists by reference, without copying either one.
     */
    public void updateList(List<ItemEntity> items, List<ItemEntity> backupData) {
        mItems = items;
        mBackupData = backupData;
        notifyDataSetChanged();
    }

    /**
     * Does not notify the view, because the shown rows are unchanged.
     */
    public void updateBackupData(List<ItemEntity> items) {
        this.mBackupData = items;
    }

    public void populateAdapter(List<ItemEntity> items) {
        mItems.clear();
        mBackupData = items;
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * For each item in the full set whose id matches a shown row, copies that row's dispatched
     * count back, so edits made while filtered are kept. Items hidden by the filter keep their own
     * counts, and the returned list is the adapter's own backup list.
     */
    public List<ItemEntity> confirmAllItems() {
        for (ItemEntity itemEntityInitial : mBackupData) {
            for (ItemEntity itemEntity : mItems) {
                if (itemEntityInitial.getId() == itemEntity.getId()) {
                    itemEntityInitial.setDispatchedQuantity(itemEntity.getDispatchedQuantity());
                }
            }
        }
        return mBackupData;
    }

    public List<ItemEntity> getAllItems() {
        return mBackupData;
    }

    public List<ItemEntity> getFilterItems() {

        return mItems;
    }

    /**
     * mItems takes the given list by reference, while mBackupData is refilled in place, so any
     * list sharing mBackupData sees the change.
     */
    public void updateDataFromDB(List<ItemEntity> items) {
        mItems = items;
        mBackupData.clear();
        mBackupData.addAll(mItems);
        notifyDataSetChanged();
    }


    /**
     * Class  {@link com.taldenor.ondemand.itemsManagment.ItemsAdapter.ItemsViewHolder }
     * extends {@link RecyclerView.ViewHolder }.
     *
     * <p>UI component for each item from {@link RecyclerView }.
     * Contains:
     * Item {@link ItemsManagementActivity.OnClickItem}.
     */
    public static class ItemsViewHolder extends RecyclerView.ViewHolder {
        private static final String TAG = ItemsViewHolder.class.getCanonicalName();
        private TextView mItemTitleCode;
        private TextView mItemCode;

        private TextView mItemDispatchedQuantity;
        private ItemsManagementActivity.OnClickItem mOnClickItemInt;

        /**
         * Constructor ItemsViewHolder .
         *
         * @param onClickItemInt interface {@link ItemsManagementActivity.OnClickItem }.
         */
        public ItemsViewHolder(View itemView, ItemsManagementActivity.OnClickItem onClickItemInt) {
            super(itemView);
            mItemTitleCode = itemView.findViewById(R.id.item_title_label);
            mItemCode = itemView.findViewById(R.id.item_code_label);
            mItemDispatchedQuantity = itemView.findViewById(R.id.item_dispatched_quantity_label);
            this.mOnClickItemInt = onClickItemInt;
        }

        /**
         * Method updateUI
         * Display items details.
         *
         * @param item a Item.
         */
        public void updateUI(ItemEntity item) {
            // The click listener captures this item, so a recycled holder reports the item it was
            // most recently bound to.
            setTexts(item);
            dispatchingAllItems(item);
            itemView.setOnClickListener(v -> mOnClickItemInt.onClickItem(item));
        }

        private void setTexts(ItemEntity item) {
            // Shown as dispatched over quantity, for example 2 / 5.
            mItemDispatchedQuantity.setText(String.format(Locale.getDefault(), "%d / %d", item.getDispatchedQuantity(), item.getQuantity()));
            Timber.tag(TAG).d("Item Code %s", item.getItemCode());

            // The code label is shown only when there is a name; rows without one show the code
            // as the title.
            if (!TextUtils.isEmpty(item.getName())) {
                mItemCode.setVisibility(View.VISIBLE);
                mItemTitleCode.setText(item.getName());
                mItemCode.setText(item.getItemCode());

            } else {
                mItemCode.setVisibility(View.GONE);
                mItemTitleCode.setText(item.getItemCode());
            }
        }

        /**
         * Colour follows the count: at or above the quantity counts as delivered, zero or below
         * counts as failed, and anything between counts as partial. With a quantity of 5, a count
         * of 0 is failed, 3 is partial and 5 is delivered, and a quantity of 0 is always delivered
         * because the first check wins.
         */
        private void dispatchingAllItems(ItemEntity item) {

            if (item.getDispatchedQuantity() >= item.getQuantity()) {
                mItemDispatchedQuantity.setTextColor(StatusHelper.getBackgroundResourceForStatus(StatusHelper.DispatchStatus.DELIVERED));

            } else if (item.getDispatchedQuantity() <= 0) {
                mItemDispatchedQuantity.setTextColor(StatusHelper.getBackgroundResourceForStatus(StatusHelper.DispatchStatus.FAILED));

            } else {
                mItemDispatchedQuantity.setTextColor(StatusHelper.getBackgroundResourceForStatus(StatusHelper.DispatchStatus.PARTIAL));
            }
        }
    }
}
