/*
 * Backs the on-route dispatch list. It keeps its own copy of the dispatches, a selection set
 * indexed by list position, and the current head dispatch, and binds each row through
 * OnRouteViewHolder with that row's selected flag and the bulk-mode flag. Drag and swipe callbacks
 * reorder or remove rows, search and populateList rebuild the list from the RouteViewModel, and
 * bulk-mode changes arrive as SetIsBulkModeEvent on the event bus. setRouteViewModel must be
 * called before populateList, searchFilterGuides or moveDispatchToTheFirstPlace, since they read
 * it. Removals, insertions, rollbacks and searches reset the selection set to the new list.
 */
package com.taldenor.ondemand.routeManagement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.events.SetIsBulkModeEvent;
import com.taldenor.ondemand.helpers.EventBusRegisterHelper;
import com.taldenor.ondemand.interfaces.ItemTouchHelperAdapter;
import com.taldenor.ondemand.preRouteFlow.Interfaces.OptionClickListener;
import com.taldenor.ondemand.routeManagement.viewmodels.RouteViewModel;
import com.taldenor.ondemand.routeManagement.views.EmptyStateCustomView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class OnRouteAdapter extends RecyclerView.Adapter<OnRouteViewHolder>
    implements ItemTouchHelperAdapter, SearchGuides {

  private static final String TAG = OnRouteAdapter.class.getSimpleName();

  /**
   * Null until the first setDispatchesList, which replaces it with a new ArrayList the adapter
   * owns and mutates in place.
   */
  private List<DispatchEntity> mDispatchEntities;

  private DispatchesSelected mDispatchesSelectionList = new DispatchesSelected();

  private DispatchClickListener<? extends DispatchEntity> mDispatchListener;

  private DispatchClickListener mRemoveListener;

  private OptionClickListener mOptionListener;

  private EmptyStateCustomView mEmptyStateCustomView;

  private RouteViewModel mRouteViewModel;

  /**
   * Drives the select-all toggle: selectAllDispatches flips it, and setBehaviorBulkShipment
   * recomputes it from the selection count.
   */
  private boolean mIsAllDispatchesSelected;

  private boolean mOnBulkMode;

  /**
   * Set by onItemMove and onItemDismiss; only callers reset these flags, through setOnDrag and
   * setOnDelete.
   */
  private boolean onDrag;

  private boolean onDelete;

  /**
   * The dispatch in first place. canManagementDispatch compares against it, and moves, removals,
   * rollbacks and reloads keep it current.
   */
  private DispatchEntity mFirstDispatch;

  public OnRouteAdapter(DispatchClickListener<DispatchEntity> dispatchListener,
      DispatchClickListener<DispatchEntity> removeListener,
      OptionClickListener<DispatchEntity> optionClickListener,
      EmptyStateCustomView emptyStateCustomView) {

    mDispatchListener = dispatchListener;
    mRemoveListener = removeListener;
    mOptionListener = optionClickListener;
    mEmptyStateCustomView = emptyStateCustomView;
    mIsAllDispatchesSelected = false;
  }

  public List<DispatchEntity> getDispatches() {
    return mDispatchEntities;
  }


  public void setIsAllDispatchesSelected(boolean isAllDispatchesSelected) {
    mIsAllDispatchesSelected = isAllDispatchesSelected;
  }

  public void setDispatchesList(List<? extends DispatchEntity> dispatchEntities) {
    // Read before the list is replaced, so it holds the old count (0 on the first call, or after a
    // clear).
    int previousSize = getItemCount();
    mDispatchEntities = new ArrayList<>(dispatchEntities);
    mFirstDispatch = dispatchEntities.size() > 0 ? dispatchEntities.get(0) : null;

    // The selection is reset only when the count changed or nothing was selected. For example, a
    // refresh from 5 to 5 dispatches with two selected keeps those two selected positions.
    if (mDispatchEntities.size() != previousSize || getSelectedDispatchesSize() == 0
    ) {
      mDispatchesSelectionList.setDispatches(mDispatchEntities);
    }

    notifyDataSetChanged();
  }

  public void setRouteViewModel(RouteViewModel routeViewModel) {
    mRouteViewModel = routeViewModel;
  }

  @NonNull
  @Override
  public OnRouteViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    // attachToRoot is false because RecyclerView attaches the row view itself.
    View view = LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.cardview_shipment_guide, viewGroup, false);
    return new OnRouteViewHolder(view, mDispatchListener, mOptionListener);
  }

  @Override
  public void onBindViewHolder(@NonNull OnRouteViewHolder viewHolder, int index) {
    viewHolder.updateUI(mDispatchEntities.get(index),
        mDispatchesSelectionList.getIsSelected(index), mOnBulkMode);
  }

  @Override
  public int getItemCount() {
    // Returns 0 before any list has been set, instead of failing on the null field.
    return mDispatchEntities != null ? mDispatchEntities.size() : 0;
  }

  /**
   * @param source source position for that item is being moved
   * @param target target position to which the item is being moved
   * @return always true
   * <p>swaps the items at both positions when both positions are valid</p>
   */
  @Override
  public boolean onItemMove(int source, int target) {
    // Out-of-range positions leave the list untouched, but the method still returns true.
    boolean positionsValid =
        source >= 0 && target >= 0 && source < mDispatchEntities.size() && target < mDispatchEntities.size();
    if (!mDispatchEntities.isEmpty() && positionsValid) {
      onDrag = true;
      // Swapping adjacent positions is enough, because the touch helper reports a long drag as a
      // chain of single-step moves; the selection set is not touched here.
      Collections.swap(mDispatchEntities, source, target);
      notifyItemMoved(source, target);
      mFirstDispatch = mDispatchEntities.get(0);
    }
    return true;
  }

  /**
   * @param index position in the list about to be deleted
   * <p>removes the element at that position and notifies the remove listener</p>
   */
  @Override
  public void onItemDismiss(int index) {
    onDelete = true;
    // The entity is read before removal, because removing shifts later items down. The remove
    // listener then gets the entity and its old index, which rollbackDeleteDispatch can use to
    // reinsert it in place.
    DispatchEntity dispatchEntity = mDispatchEntities.get(index);
    removeDispatch(index);
    mRemoveListener.onClick(dispatchEntity, index);
  }

  public void moveDispatchToTheFirstPlace(DispatchEntity dispatchEntity) {
    // A size mismatch (for example after a search narrowed the list) reloads the full list first,
    // so the dispatch can be found. indexOf must find the dispatch, because remove(-1) would
    // throw.
    if (mRouteViewModel.getOnRouteDispatches().size() != mDispatchEntities.size()) {
      mDispatchEntities.clear();
      setDispatchesList(mRouteViewModel.getOnRouteDispatches());
    }
    int previousIdx = mDispatchEntities.indexOf(dispatchEntity);
    mDispatchEntities.add(0, mDispatchEntities.remove(previousIdx));
    mFirstDispatch = mDispatchEntities.get(0);
    notifyDataSetChanged();
  }

  @Override
  public void searchFilterGuides(String text) {
    // Starts from the full list each time, so typing more characters filters all dispatches again
    // rather than the previous result.
    populateList();
    List<DispatchEntity> newList = new ArrayList<>();

    for (DispatchEntity guide : mDispatchEntities) {
      // A case-insensitive substring match on the guide code. Text "ab" keeps code "XAB12" and
      // drops "X12", and empty text keeps everything.
      if (!guide.getDispatchGuide().getCode().toLowerCase().contains(text.toLowerCase())) {
        newList.add(guide);
      }
    }
    mDispatchEntities.removeAll(newList);
    mDispatchesSelectionList.setDispatches(mDispatchEntities);

    // When no guide matches, the empty-state view switches to its search-failed state.
    if (mDispatchEntities.size() == 0) {
      mEmptyStateCustomView.setSearchFailEmptyState();
    }

    notifyDataSetChanged();
  }

  @Override
  public void populateList() {
    // Clearing first makes setDispatchesList see a previous size of 0, so the selection is reset
    // whenever the view model list is not empty.
    mDispatchEntities.clear();
    setDispatchesList(mRouteViewModel.getOnRouteDispatches());
    notifyDataSetChanged();
  }

  public boolean canManagementDispatch(DispatchEntity dispatchEntity) {
    // True when the dispatch has the same guide code as the head dispatch.
    return mFirstDispatch.getDispatchGuide().getCode().contentEquals(
        dispatchEntity.getDispatchGuide().getCode());
  }

  /**
   * Maps selected positions to dispatch ids in the order the selection set yields them. It returns
   * null rather than an empty array when nothing is selected.
   */
  public long[] getSelectedDispatches() {
    int size = mDispatchesSelectionList.getDispatchesSelectedSize();
    long[] selectedDispatches = new long[size];
    int index = 0;

    for (int i : mDispatchesSelectionList.getDispatchesSelected()) {
      selectedDispatches[index] = mDispatchEntities.get(i).getId();
      index++;
    }

    return size == 0 ? null : selectedDispatches;
  }

  public int getSelectedDispatchesSize() {
    return mDispatchesSelectionList.getDispatchesSelectedSize();
  }

  public void cleanDispatchesSelected(boolean onBulkMode) {
    mOnBulkMode = onBulkMode;
    mIsAllDispatchesSelected = false;
    mDispatchesSelectionList.cleanDispatchesSelected();
    notifyDataSetChanged();
  }

  /**
   * Toggles: a second call clears what the first call selected.
   */
  public void selectAllDispatches() {
    if (mIsAllDispatchesSelected) {
      mIsAllDispatchesSelected = false;
      mDispatchesSelectionList.cleanDispatchesSelected();
    } else {
      mIsAllDispatchesSelected = true;
      mDispatchesSelectionList.selectAllDispatches();
    }

    notifyDataSetChanged();
  }

  public void toggleDispatchToSelectionList(int position) {
    mDispatchesSelectionList.toggleDispatchToSelectionList(position);
    notifyDataSetChanged();
  }

  public void dragPermissionSelectionList(int position) {
    mDispatchesSelectionList.dragPermissionSelectionList(position);
    notifyDataSetChanged();
  }

  public void setBehaviorBulkShipment() {
    // For example, 3 selected of 3 rows sets the flag, and 2 of 3 clears it.
    if (mDispatchesSelectionList.getDispatchesSelectedSize() == getItemCount()) {
      mIsAllDispatchesSelected = true;
    } else {
      mIsAllDispatchesSelected = false;
    }
  }

  public void rollbackDeleteDispatch(DispatchEntity dispatchEntity, int index) {
    // Reinserts at the index reported by onItemDismiss and restores the head dispatch when that
    // index is 0.
    mDispatchEntities.add(index, dispatchEntity);
    mFirstDispatch = mDispatchEntities.get(0);
    mDispatchesSelectionList.setDispatches(mDispatchEntities);
  }

  public void setOnDrag(boolean onDrag) {
    this.onDrag = onDrag;
  }

  public boolean getOnDrag() {
    return onDrag;
  }

  public void setOnDelete(boolean onDelete) {
    this.onDelete = onDelete;
  }

  public boolean getOnDelete() {
    return onDelete;
  }

  public boolean getOnBulkMode() {
      return mOnBulkMode;
  }

  public void removeDispatch(int position) {
    // Out-of-range positions are only logged, so a stale position from a swipe is ignored.
    if (position >= 0 && position < mDispatchEntities.size()) {
      mDispatchEntities.remove(position);
      // The head anchor follows a removal at position 0, as it follows a move.
      mFirstDispatch = mDispatchEntities.isEmpty() ? null : mDispatchEntities.get(0);
      mDispatchesSelectionList.setDispatches(mDispatchEntities);
      notifyItemRemoved(position);
    } else {
      Timber.tag(TAG).d("Position to remove: " + position +" but mDispatchEntities size is: " + mDispatchEntities.size());
    }
  }

  public void addDispatch(int position, DispatchEntity dispatchEntity) {
    // The selection set is resynced here, as in removeDispatch.
    mDispatchEntities.add(position, dispatchEntity);
    mDispatchesSelectionList.setDispatches(mDispatchEntities);
    notifyDataSetChanged();
  }

  @Subscribe()
  public void onBulkMode(SetIsBulkModeEvent event) {
    // The flag is stored here for binding and also passed to the selection set.
    mOnBulkMode = event.getValue();
    mDispatchesSelectionList.setOnBulkMode(event.getValue());
    notifyDataSetChanged();
    Timber.tag(TAG).d("OnBulkMode %s", mOnBulkMode);
  }

  @Override
  public void onDetachedFromRecyclerView(@NonNull RecyclerView onDetachedFromRecyclerView) {
    // Stops bus events from reaching an adapter that no longer has a RecyclerView, and clears the
    // empty-state view's children.
    EventBusRegisterHelper.unregisterOnEventBus(this);
    mEmptyStateCustomView.removeAllViews();
    super.onDetachedFromRecyclerView(onDetachedFromRecyclerView);
  }

  public int getDispatchPosition(DispatchEntity dispatchEntity) {
    // Returns -1 when the dispatch is not in the current, possibly filtered, list.
    return mDispatchEntities.indexOf(dispatchEntity);
  }

}
