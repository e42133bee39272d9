/*
 * Shows a place's name on a card and, when tapped, asks LocationNotFoundFragment to run its
 * availability job as available for that place's webId, then calls markAsAvaiable on it.
 */
package com.taldenor.ondemand.location;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.models.Place;

public class PlaceHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private static final String TAG = PlaceHolder.class.getSimpleName();
    private TextView mPlaceTitle;
    private TextView mPlaceAddress;
    private String mName;
    private Place mPlace;
    private LocationNotFoundFragment mFragment;

    public PlaceHolder(View itemView, LocationNotFoundFragment fragment) {
        super(itemView);
        mPlaceTitle = itemView.findViewById(R.id.placeName);
        mPlaceAddress = itemView.findViewById(R.id.placeAddress);

        mFragment = fragment;
        itemView.setOnClickListener(this);
    }

    /**
     * Rebinding replaces mPlace, so a click always uses the place bound most recently; the address
     * view is not filled here.
     */
    public void updateUI(Place place) {
        mPlace = place;
        mPlaceTitle.setText(mPlace.name);
    }

    @Override
    public void onClick(View view) {
        // The job is started before markAsAvaiable is called on the same fragment.
        mFragment.availabilityJob(true, mPlace.webId);
        mFragment.markAsAvaiable();
    }
}
