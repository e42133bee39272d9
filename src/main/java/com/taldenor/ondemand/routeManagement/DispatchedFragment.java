/*
 * Shows the dispatched entries of the activity-scoped RouteViewModel in an OnRouteList with an
 * empty-state view. Setup happens in two steps: onCreateView builds the adapter, then
 * onActivityCreated fetches the view model, fills the adapter and attaches a Realm change
 * listener. That listener keeps the list and the posted dispatch count current, but it does not
 * reload the list while the host's search bar is open. Whenever the fragment is resumed or shown,
 * it registers its adapter with the host as the search-filter target. Tapping a card hands its id
 * to the host activity, and onDestroy detaches the Realm listener.
 */
package com.taldenor.ondemand.routeManagement;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.events.SetCurrentNumberDispatchedEvent;
import com.taldenor.ondemand.events.SetSearchTextHintEvent;
import com.taldenor.ondemand.interfaces.SearchBarTextStatus;
import com.taldenor.ondemand.routeManagement.viewmodels.RouteViewModel;
import com.taldenor.ondemand.routeManagement.views.EmptyStateCustomView;
import com.taldenor.ondemand.routeManagement.views.OnRouteList;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class DispatchedFragment extends Fragment {

  private static final String TAG = "DispatchedFragment";
  private static final String KEY_ROUTE_ID = "KEY_ROUTE_ID";
  public static final int FRAGMENT_POSITION = 2;
  /**
   * Passed as the group argument to startDispatchActivity when a single card is opened.
   */
  private static final long NULL_GUIDE_GROUP_ID = -1;

  private RouteViewModel mRouteViewModel;
  private RealmResults<DispatchEntity> mDispatchesDispatched;
  private DispatchedAdapter mDispatchedAdapter;
  private Menu mMenu;

  /**
   * Opens a one-element selection holding the tapped entity's id. The cast means the host must be
   * a RouteMainActivity.
   */
  private ItemClickListener<DispatchEntity> routeClickListener = (route, adapterPosition) -> {
    long[] selectionArray = new long[1];
    selectionArray[0] = route.getId();
    RouteMainActivity parentActivity = (RouteMainActivity) getActivity();
    parentActivity.startDispatchActivity(selectionArray, false, NULL_GUIDE_GROUP_ID);
  };

  /**
   * Runs on each change to the dispatched results. The count is posted as sticky, so subscribers
   * that register later still get the latest value. The list is not reloaded while searching,
   * because a reload would discard the filtered view. Invalidating the menu re-runs
   * onCreateOptionsMenu, so the search item follows the new count.
   */
  private RealmChangeListener<RealmResults<DispatchEntity>> mRealmChangeListener = dispatches -> {
    Timber.tag(TAG).d("Change listener called %s", dispatches.size());
    EventBus.getDefault().postSticky(new SetCurrentNumberDispatchedEvent(dispatches.size()));
    if (mDispatchedAdapter != null && !searchBarIsOpened()) {
      mDispatchedAdapter.setDispatchesList(mRouteViewModel.getDispatched());
      if (getActivity() != null) getActivity().invalidateOptionsMenu();
    }
  };

  /**
   * Returns false when the fragment is detached or when the host does not implement
   * SearchBarTextStatus.
   */
  private boolean searchBarIsOpened() {
    if (getActivity() != null && getActivity() instanceof SearchBarTextStatus)
      return ((SearchBarTextStatus)getActivity()).searchBarIsVisible();
    return false;
  }

  private SearchGuideChangesListener searchGuideChangesListener;

  public DispatchedFragment() {
    // Required empty public constructor
  }

  public static DispatchedFragment newInstance() {
    DispatchedFragment fragment = new DispatchedFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // This is optional: if the host does not implement the interface, the adapter is never
    // registered as a search target.
    if (context instanceof SearchGuideChangesListener)
      searchGuideChangesListener = (SearchGuideChangesListener) context;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this call, the menu callbacks below are not invoked.
    setHasOptionsMenu(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    LayoutInflater layoutInflater = LayoutInflater.from(getContext());
    View view = layoutInflater.inflate(R.layout.fragment_dispatched, container, false);
    OnRouteList recyclerView = view.findViewById(R.id.delivered_list);
    EmptyStateCustomView emptyStateCustomView = view.findViewById(R.id.dispatch_empty_view);
    // Starts with the completed empty state; the adapter switches it to the search-failed state
    // when a filter matches nothing.
    emptyStateCustomView.setCompletedEmptyState();
    recyclerView.setEmptyStateCustomView(emptyStateCustomView);
    mDispatchedAdapter = new DispatchedAdapter(routeClickListener, emptyStateCustomView);
    recyclerView.setAdapter(mDispatchedAdapter);

    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    // Requires arguments, which both factory methods set; a missing key yields 0. The id is only
    // logged here.
    long selectedRouteId = getArguments().getLong(KEY_ROUTE_ID, 0);
    Timber.tag(TAG).d("Selected Route Id %s", selectedRouteId);
    mRouteViewModel = ViewModelProviders.of(getActivity()).get(RouteViewModel.class);
    // Kept as a field so the change listener can be attached here and removed in onDestroy; the
    // adapter works on its own copy.
    mDispatchesDispatched = mRouteViewModel.getDispatched();
    mDispatchedAdapter.setDispatchesList(mRouteViewModel.getDispatched());
    // Must be set before any search, since filtering reloads from this view model.
    mDispatchedAdapter.setRouteViewModel(mRouteViewModel);
    getActivity().invalidateOptionsMenu();
    mDispatchesDispatched.addChangeListener(mRealmChangeListener);
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (!isHidden()) {
      Timber.tag(TAG).d("On Resume");
      Editable searchFilterText = ((RouteMainActivity) requireActivity()).getBarCodeSearchText();
      // Reloads only when the adapter list is empty and no search text is typed, so an active
      // filter survives a resume.
      if (mDispatchedAdapter != null)
        if (mDispatchedAdapter.getDispatches().isEmpty() && TextUtils.isEmpty(searchFilterText))
          mDispatchedAdapter.setDispatchesList(mRouteViewModel.getDispatched());

      // Makes this adapter the one the host's search bar filters.
      if (searchGuideChangesListener != null)
        searchGuideChangesListener.setSearchGuide(mDispatchedAdapter);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public void onDestroy() {
    // Detaches before destruction so the listener stops firing for this fragment.
    removeRealmChangeListener();
    super.onDestroy();
  }

  public void removeRealmChangeListener() {
    if (mDispatchesDispatched != null) {
      // Clears every listener on these results. Nulling the field makes a second call do nothing.
      mDispatchesDispatched.removeAllChangeListeners();
      mDispatchesDispatched = null;
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    mMenu = menu;
    Timber.tag(TAG).d("Item Count %d", mDispatchedAdapter.getItemCount());
    // Hides search when there is nothing to filter; this check re-runs after each
    // invalidateOptionsMenu.
    if (mDispatchedAdapter.getItemCount() == 0) {
      mMenu.findItem(R.id.action_search).setVisible(false);
    }
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_search) {
      EventBus.getDefault().post(new SetSearchTextHintEvent(0));
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * A null routeId throws a NullPointerException when putLong unboxes it.
   */
  public static DispatchedFragment forRoute(Long routeId) {
    Timber.tag(TAG).d("Starting on route fragment with routeId : %s", routeId);
    DispatchedFragment dispatchedFragment = new DispatchedFragment();
    Bundle args = new Bundle();
    args.putLong(KEY_ROUTE_ID, routeId);
    dispatchedFragment.setArguments(args);
    return dispatchedFragment;
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    Timber.tag(TAG).d("onHiddenChanged : %s", hidden);
    // Showing and hiding are routed to onResume and onPause, so a fragment that is shown again
    // re-registers its adapter as the search target.
    if (!hidden) {
      onResume();
    } else {
      onPause();
    }
  }
}
