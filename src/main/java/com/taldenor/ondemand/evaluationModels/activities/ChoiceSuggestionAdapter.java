/*
 * Backs an autocomplete dropdown of Choice items, filtering them by name. orig keeps the full list
 * and choices holds the subset currently shown. ChoiceFilter builds a new subset from orig on each
 * query, and publishResults swaps it into choices before notifying the view. getCount and getItem
 * read choices, so the dropdown reflects the latest filter.
 */
package com.taldenor.ondemand.evaluationModels.activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.taldenor.ondemand.evaluationModels.Choice;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChoiceSuggestionAdapter extends ArrayAdapter<Choice> implements Filterable {

    Context _context;
    /**
     * Both fields start as the same list reference. Only choices is reassigned by filtering, so
     * orig stays the full set for later queries.
     */
    List<Choice> choices = null, orig;
    private ChoiceFilter filter;

    public ChoiceSuggestionAdapter(Context context, List<Choice> choices) {
        super(context, android.R.layout.select_dialog_item, choices);
        this._context = context;
        this.choices = choices;
        this.orig = choices;

        this.filter = new ChoiceFilter();
    }

    /**
     * Returns 0 when choices is null, which happens after a null constraint is published.
     */
    @Override
    public int getCount() {
        // How many items are in the data set represented by this Adapter.
        return this.choices != null ? this.choices.size() : 0;
    }

    @Override
    public Choice getItem(int index) {
        // Get the data item associated with the specified position
        // in the data set.
        return this.choices.get(index);
    }

    @Override
    public Filter getFilter() {
        return this.filter;
    }

    /**
     * The main view also uses the dropdown row layout; ArrayAdapter builds that row from getItem,
     * so it shows the filtered entry.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getDropDownView(position, convertView, parent);
    }

    private class ChoiceFilter extends Filter {

        public ChoiceFilter() {
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();
            ArrayList<Choice> filtered = new ArrayList<>();

            if (null == orig)
                orig = choices;

            // With a null constraint, results.values stays null, so publishResults sets choices to
            // null and the dropdown shows nothing.
            if (null != constraint){

                if (orig != null && orig.size() > 0) {
                    for (Choice choice : orig) {
                        if (choice.getName().toLowerCase(Locale.getDefault()).contains(constraint.toString().toLowerCase(Locale.getDefault())))
                            (filtered).add(choice);
                    }
                }
                results.values = filtered;

            }

            return results;

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            choices = (ArrayList<Choice>) results.values;
            notifyDataSetChanged();

        }
    }
}
