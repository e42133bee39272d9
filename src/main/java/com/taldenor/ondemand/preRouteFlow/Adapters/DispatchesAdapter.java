/*
 * Adapter for a dispatch list that holds four parallel string lists filled at construction.
 * getItemCount returns 0, so the RecyclerView binds no rows from it, and the strings are read only
 * through getRoutes.
 */
package com.taldenor.ondemand.preRouteFlow.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.preRouteFlow.Holders.DispatchesHolder;

import java.util.ArrayList;
import java.util.List;

public class DispatchesAdapter extends RecyclerView.Adapter<DispatchesHolder> {

    private View mView;

    private List<String> mNumbers;
    private List<String> mRoutes;
    private List<String> mNames;
    private List<String> mAddresses;
    private List<CardView> mItems;
    private Context mContext;

    public DispatchesAdapter(Context context) {

        mNumbers = new ArrayList<>();
        mRoutes = new ArrayList<>();
        mNames = new ArrayList<>();
        mAddresses = new ArrayList<>();

        mItems = new ArrayList<>();

        // Index i yields "i", "Dispatch i", "Name i" and "Addressi", for example "0", "Dispatch
        // 0", "Name 0" and "Address0", so all four lists have five entries.
        for (int i = 0; i < 5; i++)
        {
            mNumbers.add(i + "");
            mRoutes.add("Dispatch " + i);
            mNames.add("Name " + i);
            mAddresses.add("Address" + i);
        }

        mContext = context;
        notifyDataSetChanged();
    }

    public List<String> getRoutes()
    {
        return mRoutes;
    }

    @NonNull
    @Override
    public DispatchesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.route_flow_dispatches_list_activity, parent, false);

        return new DispatchesHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DispatchesHolder holder, int position)
    {

    }

    @Override
    public int getItemCount()
    {
        return 0;
    }
}
