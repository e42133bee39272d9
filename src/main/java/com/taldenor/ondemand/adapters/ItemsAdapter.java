package com.taldenor.ondemand.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.data.entity.ItemEntity;
import com.taldenor.ondemand.helpers.StatusHelper;
import com.taldenor.ondemand.interfaces.ItemsAdapterCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Item list adapter.
 */
public class ItemsAdapter extends ArrayAdapter<ItemEntity> {
    /**
     * Log TAG.
     */
    public static final String TAG = "ItemsAdapter";

    /**
     * List of Items entity model.
     */
    private List<ItemEntity> filteredData = new ArrayList<ItemEntity>();

    /**
     * Items backup data. Use while performing filtering.
     */
    private List<ItemEntity> originalData;

    /**
     * Callback.
     */
    public ItemsAdapterCallback callback;

    /**
     * Public constructor.
     *
     * @param _context
     * @param _data
     */
    public ItemsAdapter(Context _context, List<ItemEntity> _data) {
        // filteredData and originalData start as the same list.
        super(_context, R.layout.item_list_item, R.id.item_title_label, _data);
        filteredData = _data;
        originalData = _data;
    }

    /**
     * Return the item view.
     */
    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        // Relies on the superclass recycling or inflating the row.
        View convertView = super.getView(index, view, viewGroup);

        // Display dispatched quantity on the outer right side label.
        TextView itemQuantityLabel = (TextView) convertView.findViewById(R.id.item_dispatched_quantity_label);
        // Throws below if the index is past the filtered list and getItem returns null.
        ItemEntity item = getItem(index);
        String dispatchedQuantity = String.format(
                Locale.getDefault(),
                "%d / %d",
                item.getDispatchedQuantity(),
                item.getQuantity()
        );
        itemQuantityLabel.setText(dispatchedQuantity);

        // Display item code (if present).
        TextView codeLabel = (TextView) convertView.findViewById(R.id.item_code_label);
        if (item.getItemCode() != null && !item.getItemCode().isEmpty()) {
            codeLabel.setVisibility(View.VISIBLE);
            codeLabel.setText(item.getItemCode());
        } else {
            codeLabel.setVisibility(View.GONE);
        }

        // Display the item with different text color if not all quantity is dispatched.
        if (dispatchingAllItems(item)) {
            itemQuantityLabel.setTextColor(StatusHelper.getBackgroundResourceForStatus(StatusHelper.DispatchStatus.DELIVERED));
        } else if (item.getDispatchedQuantity() <= 0) {
            itemQuantityLabel.setTextColor(StatusHelper.getBackgroundResourceForStatus(StatusHelper.DispatchStatus.FAILED));
        } else {
            itemQuantityLabel.setTextColor(StatusHelper.getBackgroundResourceForStatus(StatusHelper.DispatchStatus.PARTIAL));
        }

        return convertView;
    }

    /**
     * Returns true if dispatching all ordered quantity.
     *
     * @param item Dispatch Item entity.
     * @return
     */
    private boolean dispatchingAllItems(ItemEntity item) {
        // Over-delivery also counts as complete, e.g. 5 of 4.
        return (item.getDispatchedQuantity() >= item.getQuantity());
    }

    /**
     * Get the filter.
     *
     * @return
     */
    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Assume all data is the original data.
                List<ItemEntity> data = originalData;
                // Throws if the constraint is null.
                List<ItemEntity> charSequenceMatchItems = filterByString(data, constraint.toString());
                FilterResults result = new FilterResults();
                result.values = charSequenceMatchItems;
                result.count = charSequenceMatchItems.size();
                return result;
            }

            // Invoked in the UI thread to publish the filtering results in the user interface.
            @Override
            protected void publishResults(CharSequence _constraint, FilterResults filterResults) {
                filteredData = (List<ItemEntity>) filterResults.values;
                notifyDataSetChanged();

                if (callback != null) {
                    callback.onResultsPublished();
                }
            }
        };

        return filter;
    }

    /**
     * Return the count of items.
     *
     * @return
     */
    @Override
    public int getCount() {

        if (filteredData != null) {
            return filteredData.size();
        }

        return 0;
    }

    /**
     * Return the item from the list at a specific index.
     *
     * @param index
     * @return
     */
    @Override
    public ItemEntity getItem(int index) {
        // Negative indexes are not checked and throw from get.
        if (index >= filteredData.size()) {
            return null;
        }

        return filteredData.get(index);
    }

    /**
     * Return the list of items that match the search pattern (character array passed in).
     *
     * @param search
     * @return
     */
    private List<ItemEntity> filterByString(List<ItemEntity> items, String search) {
        List<ItemEntity> result = new ArrayList<ItemEntity>();

        // If items to be filtered are null or empty, return an empty array.
        if (items == null || items.isEmpty()) return result;

        // If searched string is null or empty, return all items.
        if (search == null || search.isEmpty()) return items;


        // Keep the items that match the search string.
        for (ItemEntity item : items) {
            if (item.matches(search)) {
                result.add(item);
            }
        }

        return result;
    }
}
