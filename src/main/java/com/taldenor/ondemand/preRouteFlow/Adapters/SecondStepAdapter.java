/*
 * Shows the trucks as a list with one radio button each and lets only one be selected. The
 * selection is kept both as a row position and as a truck identifier: binding turns a stored
 * identifier back into a position, and a click records both and rebinds every row. Each change is
 * passed to RouteFlowActivity through setRadioButtonChecked.
 */
package com.taldenor.ondemand.preRouteFlow.Adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.data.entity.TruckEntity;
import com.taldenor.ondemand.preRouteFlow.Activities.RouteFlowActivity;
import com.taldenor.ondemand.preRouteFlow.Holders.SecondStepHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SecondStepAdapter extends RecyclerView.Adapter<SecondStepHolder>
{
    private List<TruckEntity> mTrucks = new ArrayList<>();

    private int mItemCheckedColor;
    private int mItemNotCheckedColor;

    /**
     * A value of -1 means no row is selected.
     */
    private int mLastPosChecked = -1;
    /**
     * Kept by identifier so that a selection can be restored through setLastTruckChecked and
     * matched on binding after the list changes.
     */
    private String mLastTruckChecked;
    
    private RouteFlowActivity mActivity;

    public SecondStepAdapter(RouteFlowActivity activity)
    {
        mActivity = activity;
        // The list stays empty, with no rows, until setTrucks is called.
        mTrucks = Collections.emptyList();
    }

    private List<TruckEntity> getTrucks()
    {
        return mTrucks;
    }

    /**
     * Does not notify the RecyclerView, so the caller must refresh it after setting the trucks.
     */
    public void setTrucks(List<TruckEntity> trucks)
    {
        mTrucks = trucks;
    }

    @NonNull
    @Override
    public SecondStepHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vehicle_list, parent, false);

        // The colors are read when a row is created, which always comes before its first bind,
        // where setRadioButton uses them.
        mItemCheckedColor = parent.getContext().getResources().getColor(R.color.selected_item);
        mItemNotCheckedColor = parent.getContext().getResources().getColor(R.color.white);

        return new SecondStepHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SecondStepHolder holder, int position)
    {
        // When the stored identifier matches this row, its position becomes the selected one and
        // the activity is told that a truck is chosen.
        if(mLastTruckChecked != null)
        {
            if (mLastTruckChecked.contentEquals(mTrucks.get(position).getIdentifier()))
            {
                mLastPosChecked = position;
                mActivity.setRadioButtonChecked(true);
            }
        }

        holder.setTextView(mTrucks.get(position).getIdentifier());
        // Every bind sets the button's state from mLastPosChecked, so at most one row shows as
        // checked.
        holder.setRadioButton(mLastPosChecked == position, mItemCheckedColor, mItemNotCheckedColor);
        setRadioButtons(holder, position);

    }

    @Override
    public int getItemCount()
    {
        return mTrucks.size();
    }

    @SuppressLint("ResourceType")
    void setRadioButtons(SecondStepHolder holder, int position)
    {

        // A click selects this row and rebinds the whole list, so the row checked before is
        // cleared.
        View.OnClickListener listener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mLastPosChecked = position;
                mLastTruckChecked = mTrucks.get(position).getIdentifier();

                notifyDataSetChanged();
                mActivity.setRadioButtonChecked(holder.getRadioButton().isChecked());

            }
        };
        
        holder.getRadioButton().setOnClickListener(listener);
    }

    public void setLastTruckChecked(String truckChecked)
    {
        mLastTruckChecked = truckChecked;
    }

    public String getLastTruckChecked()
    {
        return mLastTruckChecked;
    }

    public int getButtonCheckedPosition()
    {
        return mLastPosChecked;
    }

    public void setLastPositionChecked(int position)
    {
        mLastPosChecked = position;
    }
}
