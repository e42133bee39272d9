/*
 * Binds a list of dispatch entities to guide cards and creates one DispatchedViewHolder per card,
 * giving each the shared click listener. The adapter keeps its own copy of the list:
 * setDispatchesList replaces it, and search filtering edits it in place. Filtering first reloads
 * the full list from the RouteViewModel. setRouteViewModel and a first setDispatchesList must
 * therefore both happen before searchFilterGuides or populateList is called.
 */
package com.taldenor.ondemand.routeManagement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.routeManagement.viewmodels.RouteViewModel;
import com.taldenor.ondemand.routeManagement.views.EmptyStateCustomView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DispatchedAdapter extends RecyclerView.Adapter<DispatchedViewHolder> implements SearchGuides {

  private List<? extends DispatchEntity> mDispatchEntities;
  private EmptyStateCustomView mEmptyStateCustomView;
  private ItemClickListener<? extends DispatchEntity> clickListener;
  private RouteViewModel mRouteViewModel;

  public DispatchedAdapter(ItemClickListener<DispatchEntity> clickListener, EmptyStateCustomView emptyStateCustomView) {
    this.clickListener = clickListener;
    mEmptyStateCustomView = emptyStateCustomView;
  }

  public Collection<? extends DispatchEntity> getDispatches() {
    return mDispatchEntities;
  }

  public void setRouteViewModel(RouteViewModel routeViewModel) {
    this.mRouteViewModel = routeViewModel;
  }

  @NonNull
  @Override
  public DispatchedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    View view = layoutInflater.inflate(R.layout.cardview_shipment_guide, parent, false);
    return new DispatchedViewHolder(view, clickListener);
  }

  @Override
  public void onBindViewHolder(@NonNull DispatchedViewHolder holder, int position) {
    holder.updateUI(mDispatchEntities.get(position));
  }

  @Override
  public int getItemCount() {
    // Before the first setDispatchesList the list is null, and the adapter reports zero items.
    return mDispatchEntities != null ? mDispatchEntities.size() : 0;
  }

  public void setDispatchesList(List<DispatchEntity> dispatchListEntities) {
    // Copying into an ArrayList means removeAll during filtering changes only this adapter's list,
    // not the view model's result.
    this.mDispatchEntities = new ArrayList<>(dispatchListEntities);
    notifyDataSetChanged();
  }

  @Override
  public void searchFilterGuides(String searchText) {
    populateList();
    List<DispatchEntity> guidesToRemove = new ArrayList<>();
    for (DispatchEntity currentDispatch: (mDispatchEntities)) {
      String guideCode = currentDispatch.getDispatchGuide().getCode();
      // The match is a case-insensitive substring test: search text "ab1" keeps guide code "XAB12"
      // and drops "CD34".
      if (!guideCode.toLowerCase().contains(searchText.toLowerCase())) {
        guidesToRemove.add(currentDispatch);
      }
    }
    mDispatchEntities.removeAll(guidesToRemove);
    // Only an empty result switches the empty view to its search-failed state.
    if (mDispatchEntities.size() == 0) {
      mEmptyStateCustomView.setSearchFailEmptyState();
    }
    notifyDataSetChanged();
  }

  @Override
  public void populateList() {
    // Assumes setDispatchesList has already run, since the list is null before that; the reload
    // then replaces it with a fresh copy.
    mDispatchEntities.clear();
    setDispatchesList(mRouteViewModel.getDispatched());
  }
}
