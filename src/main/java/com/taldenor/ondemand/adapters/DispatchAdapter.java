package com.taldenor.ondemand.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.helpers.DispatchHelper;
import com.taldenor.ondemand.models.Dispatch;

import java.util.List;
import java.util.Set;

import timber.log.Timber;

/**
 * ArrayAdapter over dispatches with a search filter; getCount and getItem read the dispatches
 * field, not the superclass storage.
 */
public class DispatchAdapter extends ArrayAdapter<Dispatch> implements Filterable {

    private static final String TAG = "DispatchAdapter";

    /**
     * List of dispatches.
     */
    public List<Dispatch> dispatches;

    /**
     * Dispatches backup data.
     */
    public List<Dispatch> dispatchesOriginal;

    /**
     * Not read anywhere in this class.
     */
    public boolean enableDrag = true;

    /**
     * Public constructor.
     *
     * @param _context
     * @param _data
     */
    public DispatchAdapter(Context _context, List<Dispatch> _data) {
        // The superclass keeps the same list, so getPosition searches it by equals on Dispatch.
        super(_context, R.layout.dispatch_list_item, R.id.dispatch_title_label, _data);
        dispatches = _data;
        // Both fields start as the same list reference, so changes through one show through the
        // other.
        dispatchesOriginal = _data;
    }

    /**
     * Filter the dispatch list against the given pattern of search characters.
     *
     * @param _constraint
     * @return
     */
    private List<Dispatch> getFilteredResults(CharSequence _constraint) {
        // Throws ClassCastException if the constraint is not a String, and NullPointerException on
        // null.
        String constraint = ((String) _constraint).trim();

        // A blank or whitespace-only query restores the full list.
        if (constraint.isEmpty()) {
            return dispatchesOriginal;
        }

        // Matches against the full list kept in dispatchesOriginal.
        return DispatchHelper.match(dispatchesOriginal, constraint);
    }

    /**
     * Get the filter.
     *
     * @return
     */
    @Override
    public Filter getFilter() {
        // A new Filter is built on every call, so filters from earlier calls are not reused.
        Filter filter = new Filter() {
            @Override
            protected void publishResults(CharSequence _constraint, FilterResults _results) {
                // The filtered values become the visible rows before the redraw.
                dispatches = (List<Dispatch>) _results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Runs on the Filter's worker thread and reads the dispatches field without
                // locking.
                List<Dispatch> dispatches = getFilteredResults(constraint);
                FilterResults result = new FilterResults();
                result.values = dispatches;
                result.count = dispatches.size();
                return result;
            }
        };

        return filter;
    }

    /**
     * Return the count of dispatches.
     *
     * @return
     */
    @Override
    public int getCount() {
        // A null list shows an empty view rather than throwing.
        if (dispatches == null) {
            return 0;
        }

        return dispatches.size();
    }

    /**
     * Return the dispatch from the list at a specific index.
     *
     * @param _position
     * @return
     */
    @Override
    public Dispatch getItem(int _position) {
        // Out-of-range positions, including -1 from getPosition, return null.
        if (dispatches != null && _position < dispatches.size() && _position >= 0) {
            return dispatches.get(_position);
        }
        return null;
    }

    /**
     * Return the dispatch with the given guide number.
     *
     * @param _guideNumber
     * @return
     */
    public Dispatch getItem(String _guideNumber) {
        if (dispatches == null) {
            return null;
        }

        // A probe object carrying only the guide number; the lookup finds a match only if
        // Dispatch.equals compares guide numbers.
        Dispatch queryDispatch = new Dispatch();
        queryDispatch.guideNumber = _guideNumber;

        // Returns -1 when no dispatch is equal to the probe.
        int position = getPosition(queryDispatch);

        return getItem(position);
    }

    /**
     * Builds and returns the base row view.
     */
    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        // The row is built by the superclass and handed back to the caller.
        return super.getView(index, view, viewGroup);
    }

    /**
     * Customize the view at the left side of the dispatch item row.
     *
     * @param row      View element of the dispatch item row.
     * @param dispatch Model of the dispatch item.
     */
    protected void setTitle(View row, Dispatch dispatch) {

        if (dispatch == null) {
            return;
        }

        // Get view objects.
        TextView titleLabel = row.findViewById(R.id.dispatch_title_label);
        // The label's current text is read and written back unchanged at the end.
        String title = titleLabel.getText().toString();

        ImageView syncStatus = row.findViewById(R.id.sync_status);
        ImageView isPickup = row.findViewById(R.id.isPickup);
        ImageView isTrunk = row.findViewById(R.id.isTrunk);
        ImageView isTimed = row.findViewById(R.id.isTimed);
        ImageView isLocked = row.findViewById(R.id.isLocked);

        // Display sync status in the respective small label.
        if (dispatch.synced()) {
            syncStatus.setImageResource(R.drawable.ic_sync_done);
        } else {
            syncStatus.setImageResource(R.drawable.ic_sync_not);
        }

        if (dispatch.isPickup) {
            isPickup.setVisibility(View.VISIBLE);
        } else {
            isPickup.setVisibility(View.GONE);
        }

        if (dispatch.isTrunk) {
            isTrunk.setVisibility(View.VISIBLE);
        } else {
            isTrunk.setVisibility(View.GONE);
        }

        // The timed icon follows isLate(), not a separate timed flag.
        if (dispatch.isLate()) {
            isTimed.setVisibility(View.VISIBLE);

        } else {
            isTimed.setVisibility(View.GONE);
        }

        if (dispatch.locked) {
            isLocked.setVisibility(View.VISIBLE);
        } else {
            isLocked.setVisibility(View.GONE);
        }

        // Reassigns the text that was already there, so the visible title does not change.
        titleLabel.setText(title);
    }

    /**
     * Draws one tinted circle per color in the row's tag container.
     */
    private void addCustomFields(View row, Dispatch dispatch) {
        // With no colors the container is left as is, so a recycled row may still show circles
        // from an earlier dispatch.
        if (dispatch.getColors().size() <= 0) {
            return;
        }

        // Get view objects.
        LinearLayout customTagMethod = row.findViewById(R.id.custom_tag_view);
        // Clears circles added for a previous binding before adding the new set.
        customTagMethod.removeAllViews();
        Set<Integer> colors = dispatch.getColors();
        Timber.tag(TAG).d("Size: %s", colors.size());
        for (int singleColor : colors) {
            ImageView circleView = new ImageView(getContext());
            Timber.tag(TAG).d("Colors: %s", singleColor);
            circleView.setImageResource(R.drawable.circle_shape);
            // Sizes are raw pixels, not density-independent units.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(30, 30);
            circleView.setLayoutParams(params);
            // The drawable may be shared with other circles from the same resource, so the tint
            // can affect them too.
            circleView.getDrawable().setColorFilter(singleColor, PorterDuff.Mode.MULTIPLY);
            circleView.setPadding(5, 10, 10, 5);
            customTagMethod.addView(circleView);
        }
        customTagMethod.setVisibility(View.VISIBLE);

    }

    /**
     * Customize the contact name label in the dispatch item row.
     *
     * @param row      View element of the dispatch item row.
     * @param dispatch Model of the dispatch item.
     */
    private void setContactName(View row, Dispatch dispatch) {
        if (dispatch == null) {
            return;
        }

        // Get view objects.
        TextView contactNameLabel = row.findViewById(R.id.dispatch_contact_name_label);

        // Null and empty names both clear the label; the bold typeface is not reset on the empty
        // path.
        if (dispatch.contactName != null && !dispatch.contactName.isEmpty()) {
            contactNameLabel.setText(dispatch.contactName);
            contactNameLabel.setTypeface(null, Typeface.BOLD);
        } else {
            contactNameLabel.setText("");
        }
    }

    /**
     * Customize the contact address label in the dispatch item row.
     *
     * @param row      View element of the dispatch item row.
     * @param dispatch Model of the dispatch item.
     */
    private void setContactAddress(View row, Dispatch dispatch) {
        if (dispatch == null) {
            return;
        }

        // Get view objects.
        TextView contactAddressLabel = row.findViewById(R.id.dispatch_contact_address_label);

        // Null and empty addresses both clear the label; the italic typeface is not reset on the
        // empty path.
        if (dispatch.contactAddress != null && !dispatch.contactAddress.isEmpty()) {
            contactAddressLabel.setText(dispatch.contactAddress);
            contactAddressLabel.setTypeface(null, Typeface.ITALIC);
        } else {
            contactAddressLabel.setText("");
        }
    }

    /**
     * Customize the indicator icon in the row view.
     *
     * @param row      View element of the dispatch item row.
     * @param dispatch Model of the dispatch item.
     */
    private void setIndicator(View row, Dispatch dispatch) {
        // Missing row, dispatch or indicator view leaves the row untouched.
        if (row == null || dispatch == null) return;

        View indicator = row.findViewById(R.id.dispatchIndicator);

        if (indicator == null) return;

        // Codes outside 0..3 keep whatever background the view already had.
        switch (dispatch.statusCode) {
            case 0:
                indicator.setBackgroundResource(R.drawable.indicator_background_0);
                break;
            case 1:
                indicator.setBackgroundResource(R.drawable.indicator_background_1);
                break;
            case 2:
                indicator.setBackgroundResource(R.drawable.indicator_background_2);
                break;
            case 3:
                indicator.setBackgroundResource(R.drawable.indicator_background_3);
                break;
        }
    }
}
