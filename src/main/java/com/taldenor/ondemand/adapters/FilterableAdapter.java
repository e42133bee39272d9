package com.taldenor.ondemand.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Generic ArrayAdapter whose filter matches on lower-cased toString() text.
 */
public class FilterableAdapter<T> extends ArrayAdapter<T> implements Filterable {
    protected static final String TAG = "FilterableAdapter";

    /**
     * Never replaced after construction; each filter pass starts from it.
     */
    private List<T> itemsOriginal;
    private List<T> items;
    private Filter filter;

    /**
     * Public constructor.
     */
    public FilterableAdapter(Context _context, int _layoutResourceId, List<T> _objects) {
        super(_context, _layoutResourceId, _objects);
        this.items = _objects;
        itemsOriginal = _objects;
    }

    /**
     * Filter the item list against the given pattern of search characters.
     *
     * @param constraint
     * @return
     */
    private List<T> getFilteredResults(CharSequence constraint) {
        // Without a query, keep all items.
        if (constraint == null) {
            // A null constraint keeps all items.
            return itemsOriginal;
        }

        // Normalize search query and the searched items.
        constraint = constraint.toString().trim().toLowerCase(Locale.getDefault());

        // Abort if the search query is an empty string.
        if (constraint.length() == 0) {
            return itemsOriginal;
        }

        // Retrieve matched items out of all items.
        return match(itemsOriginal, constraint);
    }

    /**
     * Get the filter.
     *
     * @return
     */
    @Override
    public android.widget.Filter getFilter() {
        // Created once and reused for every query.
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Filtering always starts from the original data.
                    List<T> items = getFilteredResults(constraint);
                    FilterResults result = new FilterResults();
                    result.values = items;
                    result.count = items.size();
                    return result;
                }

                @Override
                protected void publishResults(CharSequence _constraint, FilterResults _results) {
                    // Runs on the UI thread and replaces the list that getCount and getItem read.
                    items = (List<T>) _results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }

    /**
     * Filter items given its value.
     *
     * @param itemsToMatch Items to be matched.
     * @param value        Filter query. Filter will include an item if it has this text under it.
     * @return
     */
    private List<T> match(Collection<? extends T> itemsToMatch, CharSequence value) {
        List<T> newWorklist = new ArrayList<T>();

        // Keep the items that match the query.
        for (T item : itemsToMatch) {
            // A null result from match means no hit, so null items are always dropped.
            if (match(item, value) != null) {
                newWorklist.add(item);
            }
        }

        return newWorklist;
    }

    /**
     * Match the item to filter against the string we are looking for.
     *
     * @param arg
     * @param condition
     * @return
     */
    public T match(T arg, CharSequence condition) {
        if (arg == null) return null;
        if (condition == null) return arg;

        // Return the item if the query is empty.
        if (condition.length() == 0) {
            return arg;
        }

        String text = arg.toString();
        text = text.toLowerCase(Locale.getDefault());

        // Substring check, e.g. the query "ab" matches the text "Cab 7".
        if (text.contains(condition)) {
            return arg;
        } else {
            return null;
        }
    }

    /**
     * Return the count of items.
     *
     * @return
     */
    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }

        return items.size();
    }

    /**
     * Return the object from the list at a specific index.
     *
     * @param _position
     * @return
     */
    @Override
    public T getItem(int _position) {
        // Negative positions are not checked and throw from get.
        if (items != null && _position < items.size()) {
            return items.get(_position);
        }
        return null;
    }

    /**
     * Maps a filtered position back to its index in the full list; with duplicate items it gives
     * the first equal one.
     */
    public int getOriginalPosition(int item) {
        return itemsOriginal.indexOf(items.get(item));
    }
}
