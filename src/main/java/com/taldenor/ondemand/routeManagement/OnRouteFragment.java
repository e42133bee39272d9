package com.taldenor.ondemand.routeManagement;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.activities.DetailGuideActivity;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.dao.RouteDao;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.services.RouteService;
import com.taldenor.ondemand.events.OnClickEmptyStateOnRouteEvent;
import com.taldenor.ondemand.events.OnDispatchesSelectedEvent;
import com.taldenor.ondemand.events.SetCurrentNumberOnRouteDispatchEvent;
import com.taldenor.ondemand.events.SetIsBulkModeEvent;
import com.taldenor.ondemand.events.SetSearchTextHintEvent;
import com.taldenor.ondemand.events.StartDragViewHolderEvent;
import com.taldenor.ondemand.helpers.EventBusRegisterHelper;
import com.taldenor.ondemand.helpers.PreferencesManager;
import com.taldenor.ondemand.helpers.SimpleItemTouchHelperCallback;
import com.taldenor.ondemand.helpers.SnackbarHelper;
import com.taldenor.ondemand.interfaces.SearchBarTextStatus;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.preRouteFlow.Interfaces.OptionClickListener;
import com.taldenor.ondemand.routeManagement.viewmodels.RouteViewModel;
import com.taldenor.ondemand.routeManagement.views.EmptyStateCustomView;
import com.taldenor.ondemand.routeManagement.views.OnRouteList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

/**
 * The pending tab: the route's unmanaged dispatches in slot order. Only the first one can be
 * managed; the rest can be dragged into a new order, swiped off the route (undone when the server
 * refuses) or, in bulk mode, selected from the top down to be managed together.
 */
public class OnRouteFragment extends Fragment implements OnStopDragListener {

    private static final String TAG = "OnRouteFragment";
    public static final int FRAGMENT_POSITION = 0;
    private static final long NULL_GUIDE_GROUP_ID = -1;

    @Inject RouteService mRouteService;

    private RouteViewModel mRouteViewModel;
    private RealmResults<DispatchEntity> mOnRouteDispatches;
    private OnRouteAdapter mAdapter;
    private ItemTouchHelper mItemTouchHelper;
    private Button mBulkButton;
    private SearchGuideChangesListener mSearchGuideChangesListener;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Realm's updates are kept out of the list while a row is dragged or a search is showing.
     */
    private final RealmChangeListener<RealmResults<DispatchEntity>> mDispatchesListener = results -> {
        EventBus.getDefault().postSticky(new SetCurrentNumberOnRouteDispatchEvent(results.size()));
        if (mAdapter != null && !mAdapter.getOnDrag() && !searchBarIsOpened()) {
            mAdapter.setDispatchesList(results);
        }
    };

    private final DispatchClickListener<DispatchEntity> mDispatchClickListener = (dispatch, position) -> {
        if (mAdapter.getOnBulkMode()) {
            mAdapter.toggleDispatchToSelectionList(position);
            return;
        }
        // Only the next dispatch may be managed when the driver's setting says so.
        ((RouteMainActivity) requireActivity()).startDispatchActivity(new long[]{dispatch.getId()},
                new PreferencesManager(requireContext(), UserSession.getUserInstance().getLoggedUser())
                        .getDeliverFirstDispatchOnly() && !mAdapter.canManagementDispatch(dispatch), NULL_GUIDE_GROUP_ID);
    };

    /**
     * The adapter has already taken the row away; a dispatch the server knows is deleted there
     * first and put back if that fails.
     */
    private final DispatchClickListener<DispatchEntity> mRemoveListener = (dispatch, position) -> {
        mAdapter.setOnDelete(false);
        if (mRouteViewModel.getRouteWebId() == 0 || dispatch.getWebId() == 0) {
            mRouteViewModel.deleteDispatchFromRoute(dispatch);
            return;
        }
        mDisposables.add(mRouteService.deleteRxDispatch(UserSession.getUserInstance().getLoggedUser().getUniqueHash(),
                mRouteViewModel.getRouteWebId(), dispatch.deleteDispatchJson())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> mRouteViewModel.deleteDispatchFromRoute(dispatch), error -> {
                    Timber.tag(TAG).e(error, "Dispatch not deleted");
                    mAdapter.rollbackDeleteDispatch(dispatch, position);
                    mAdapter.notifyDataSetChanged();
                    SnackbarHelper.showErrorSnackbar(getContext(), getView(), R.string.route_dispatch_not_deleted);
                }));
    };

    private final OptionClickListener<DispatchEntity> mOptionClickListener = (dispatch, button, position) -> {
        PopupMenu popupMenu = new PopupMenu(getContext(), button);
        popupMenu.getMenuInflater().inflate(R.menu.group_guide_options, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(item -> {
            DetailGuideActivity.launchDetailGuideActivityOnRoute(dispatch.getDispatchGuide(),
                    mRouteViewModel.getRouteId(), getContext(), dispatch.isPickup());
            return false;
        });
        popupMenu.show();
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof SearchGuideChangesListener) {
            mSearchGuideChangesListener = (SearchGuideChangesListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TaldenorApplication.getAppComponent().inject(this);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_on_route, container, false);
        EmptyStateCustomView emptyView = view.findViewById(R.id.dispatch_empty_view);
        emptyView.setOnRouteEmptyState();
        emptyView.getEmptyButton().setOnClickListener(v ->
                EventBus.getDefault().post(new OnClickEmptyStateOnRouteEvent()));

        mAdapter = new OnRouteAdapter(mDispatchClickListener, mRemoveListener, mOptionClickListener, emptyView);
        // The adapter follows bulk mode itself (SetIsBulkModeEvent); it leaves the bus when detached.
        EventBusRegisterHelper.registerOnEventBus(mAdapter);
        OnRouteList list = view.findViewById(R.id.on_route_list);
        list.setEmptyStateCustomView(emptyView);
        list.setAdapter(mAdapter);

        boolean canDelete = UserSession.getUserInstance().getPermission() != null
                && UserSession.getUserInstance().getPermission().isCanDelete();
        mItemTouchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(mAdapter, this) {
            // Swiping a row off the route is for drivers allowed to delete dispatches.
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                        canDelete ? ItemTouchHelper.START | ItemTouchHelper.END : 0);
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return canDelete;
            }
        });
        mItemTouchHelper.attachToRecyclerView(list);

        mBulkButton = view.findViewById(R.id.bulk_manage_button);
        mBulkButton.setOnClickListener(v -> {
            long[] selected = mAdapter.getSelectedDispatches();
            if (selected == null) return;
            EventBus.getDefault().post(new SetIsBulkModeEvent(false));
            ((RouteMainActivity) requireActivity()).startDispatchActivity(selected, false, NULL_GUIDE_GROUP_ID);
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRouteViewModel = ViewModelProviders.of(requireActivity()).get(RouteViewModel.class);
        mAdapter.setRouteViewModel(mRouteViewModel);
        mOnRouteDispatches = mRouteViewModel.getOnRouteDispatches();
        mAdapter.setDispatchesList(mOnRouteDispatches);
        mOnRouteDispatches.addChangeListener(mDispatchesListener);
    }

    /**
     * Hidden tabs stay resumed, so the bus and the search target follow visibility.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            EventBusRegisterHelper.registerOnEventBus(this);
            if (mSearchGuideChangesListener != null) mSearchGuideChangesListener.setSearchGuide(mAdapter);
        }
    }

    @Override
    public void onPause() {
        EventBusRegisterHelper.unregisterOnEventBus(this);
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) onPause();
        else onResume();
    }

    @Override
    public void onDestroy() {
        mDisposables.clear();
        if (mOnRouteDispatches != null) mOnRouteDispatches.removeAllChangeListeners();
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        menu.findItem(R.id.action_search).setVisible(mAdapter.getItemCount() > 0);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            EventBus.getDefault().post(new SetSearchTextHintEvent(SetSearchTextHintEvent.GUIDE_CODE_SEARCH));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void onStartDrag(StartDragViewHolderEvent event) {
        mItemTouchHelper.startDrag(event.getValue());
    }

    @Subscribe
    public void onBulkMode(SetIsBulkModeEvent event) {
        mAdapter.cleanDispatchesSelected(event.getValue());
        mBulkButton.setVisibility(event.getValue() ? View.VISIBLE : View.GONE);
        mBulkButton.setText(getString(R.string.route_manage_selected, 0));
    }

    @Subscribe
    public void onDispatchesSelected(OnDispatchesSelectedEvent event) {
        mBulkButton.setText(getString(R.string.route_manage_selected, event.getValue().getDispatchesSelectedSize()));
    }

    /**
     * A released row renumbers the pending dispatches from the lowest slot they held, and the
     * route is synced with its new order.
     */
    @Override
    public void onStopDrag(boolean isItemSwiped) {
        if (!mAdapter.getOnDrag()) return;
        int firstSlot = Integer.MAX_VALUE;
        for (DispatchEntity dispatch : mAdapter.getDispatches()) {
            firstSlot = Math.min(firstSlot, dispatch.getSlot());
        }
        RouteDao.recalculateSlots(mAdapter.getDispatches(), firstSlot);
        mAdapter.setOnDrag(false);
        RouteDao.markRouteSyncStatus(mRouteViewModel.getRouteWebId(), 0);
        ((RouteMainActivity) requireActivity()).notifyFirstDispatchChange();
    }

    private boolean searchBarIsOpened() {
        return getActivity() instanceof SearchBarTextStatus
                && ((SearchBarTextStatus) getActivity()).searchBarIsVisible();
    }
}
