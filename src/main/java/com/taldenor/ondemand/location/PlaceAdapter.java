/*
 * Binds a list of Place models to cards, each handled by a PlaceHolder that receives the
 * LocationNotFoundFragment so that tapping a card can start that fragment's availability job.
 */
package com.taldenor.ondemand.location;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.models.Place;

import java.util.List;

public class PlaceAdapter extends RecyclerView.Adapter<PlaceHolder> {

  private List<Place> mPlaceModels;
  private LocationNotFoundFragment mFragment;

  public PlaceAdapter(List<Place> placeModels, LocationNotFoundFragment fragment) {
    // Rejected up front so getItemCount and onBindViewHolder need no null checks; the list is kept
    // by reference, so later changes to it show only after a notify call.
    if (placeModels == null) {
      throw new IllegalArgumentException("Place data must not be null");
    }
    mFragment = fragment;
    mPlaceModels = placeModels;
  }

  @NonNull
  @Override
  public PlaceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_location_places, parent, false);
    return new PlaceHolder(view, mFragment);
  }

  @Override
  public void onBindViewHolder(PlaceHolder holder, int position) {
    holder.updateUI(mPlaceModels.get(position));
  }

  @Override
  public int getItemCount() {
    return mPlaceModels.size();
  }

}
