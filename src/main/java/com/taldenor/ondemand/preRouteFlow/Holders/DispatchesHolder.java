/*
 * Holds the views of one route list row, each found once by id in the constructor. Setters write
 * text into these views, and getters return the route, name and address views themselves.
 */
package com.taldenor.ondemand.preRouteFlow.Holders;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;

public class DispatchesHolder extends RecyclerView.ViewHolder {
    private TextView mRoute;
    private TextView mName;
    private TextView mNumbers;
    private TextView mAddress;
    private ImageButton mOptions;
    private CardView mCardView;

    public void setNumber(String number) {
        mNumbers.setText(number);
    }

    public TextView getRoute() {
        return mRoute;
    }

    public void setRoute(String route) {
        mRoute.setText(route);
    }

    public TextView getName() {
        return mName;
    }

    public void setName(String name) {
        mName.setText(name);
    }

    public TextView getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress.setText(address);
    }

    //Default view holder constructor
    public DispatchesHolder(View itemView) {
        // Each lookup depends on the id existing in the inflated layout; if an id is missing, its
        // field stays null and the matching setter throws NullPointerException.
        super(itemView);
        mRoute = itemView.findViewById(R.id.guide_code_list);
        mName = itemView.findViewById(R.id.truck_driver_name_list);
        mAddress = itemView.findViewById(R.id.addresses_list);
        mOptions = itemView.findViewById(R.id.guide_options);
        mCardView=itemView.findViewById(R.id.route_item);
    }

}
