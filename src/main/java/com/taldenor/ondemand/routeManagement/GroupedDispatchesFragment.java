/*
 * Shows the route's dispatch groups in a list that can be reordered by dragging, with a row of
 * single-choice filter chips (address and custom fields) that regroups the list and controls the
 * search action. The view is built first; then onActivityCreated connects the adapter to the guide
 * groups of the activity-scoped RouteViewModel and adds a Realm change listener that passes fresh
 * results to the adapter. Chip selection, menu clicks and EventBus events switch the adapter
 * between UI modes and post events for the activity. When a drag ends, group slots are
 * recalculated and the route's guide-group sync status is set to 0. EventBus registration follows
 * resume, pause and hide/show, so bus events are handled only while the fragment is shown.
 */
package com.taldenor.ondemand.routeManagement;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.data.dao.RouteDao;
import com.taldenor.ondemand.data.entity.DispatchGroupEntity;
import com.taldenor.ondemand.events.CloseSearchIconClickEvent;
import com.taldenor.ondemand.events.GroupDisptachOrderedByEvent;
import com.taldenor.ondemand.events.SetBackPressedInToolbarEvent;
import com.taldenor.ondemand.events.SetSearchTextHintEvent;
import com.taldenor.ondemand.events.SetViewInsideDispatchGroupEvent;
import com.taldenor.ondemand.events.ShowGuideGroupPopUpEvent;
import com.taldenor.ondemand.events.ShowTargetViewInView;
import com.taldenor.ondemand.events.StartDragGroupDispatchesEvent;
import com.taldenor.ondemand.events.StopDragViewHolderEvent;
import com.taldenor.ondemand.helpers.EventBusRegisterHelper;
import com.taldenor.ondemand.helpers.SimpleItemTouchHelperCallback;
import com.taldenor.ondemand.interfaces.Chipeable;
import com.taldenor.ondemand.interfaces.OnBackPressHandle;
import com.taldenor.ondemand.interfaces.OnStartDragListener;
import com.taldenor.ondemand.interfaces.SearchBarTextStatus;
import com.taldenor.ondemand.models.CustomField;
import com.taldenor.ondemand.routeManagement.viewmodels.RouteViewModel;
import com.taldenor.ondemand.routeManagement.views.ChipContainerRecyclerView;
import com.taldenor.ondemand.routeManagement.views.EmptyStateCustomView;
import com.taldenor.ondemand.routeManagement.views.GroupDispatchesList;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class GroupedDispatchesFragment extends Fragment implements OnStartDragListener, OnStopDragListener, OnBackPressHandle {
    /**
     * Argument key for the grouping order given to forRoute; it is read back in
     * onCreateOptionsMenu so the matching chip can be reselected.
     */
    public static final String CURRENT_GROUP_DISPATCH_ORDER = "current_group_dispatch_order";
    public static final int FRAGMENT_POSITION = 1;
    private static final String KEY_ROUTE_ID = "KEY_ROUTE_ID";
    private static final String TAG = "GroupedDispatchesFragment";
    private static final int CUSTOM_FIELD_ITEM_ID = 0;
    private GroupDispatchesAdapter mGroupDispatchesAdapter;
    private RouteViewModel mRouteViewModel;
    private RealmResults<DispatchGroupEntity> mGuideGroup;
    private Menu mMenu;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Skips updates while the adapter reports a drag, so the reordered list is not replaced
     * mid-drag, and while the activity's search bar is visible, so search results stay on screen.
     */
    private RealmChangeListener<RealmResults<DispatchGroupEntity>> mGuideGroupListener = results -> {
        Timber.tag(TAG).d("Called listener guide group listener");
        if (mGroupDispatchesAdapter != null && !mGroupDispatchesAdapter.getOnDrag() && !searchBarIsOpened()) {
            mGroupDispatchesAdapter.setGuideGroup(results);
        }
    };
    /**
     * Rows after position 0, and row 0 when the adapter says its group cannot be managed, only
     * show an alert. Otherwise the group's dispatch ids and the group id go to RouteMainActivity.
     * For example, tapping position 2 always shows the dialog.
     */
    private ItemClickListener<DispatchGroupEntity> mStartBulkDispatchActivity = (dispatchGroupEntity, position) -> {

        if (canShowSyncDispatchError(position, dispatchGroupEntity)) {
            setAlertDialog();
            return;
        }
        long[] dispatchIds = mRouteViewModel.dispatchesToLongArray(dispatchGroupEntity.getDispatches());
        ((RouteMainActivity) getActivity()).startDispatchActivity(dispatchIds, false, dispatchGroupEntity.getId());
    };
    private ChipContainerRecyclerView chipsRecyclerView;
    /**
     * Set in onAttach only when the host implements SearchGuideChangesListener; otherwise it stays
     * null, which onResume checks.
     */
    private SearchGuideChangesListener searchGuideChangesListener;

    /**
     * The argument bundle is empty, so onCreateView reads route id 0 and no grouping order is
     * preselected.
     */
    public static GroupedDispatchesFragment newInstance() {

        GroupedDispatchesFragment fragment = new GroupedDispatchesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The order may be null, in which case checkIfAlreadyHasGroupDispatchOrder selects no chip.
     */
    public static GroupedDispatchesFragment forRoute(long routeId, Chipeable currentGroupDispatchOrder) {

        GroupedDispatchesFragment fragment = new GroupedDispatchesFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_ROUTE_ID, routeId);
        args.putSerializable(CURRENT_GROUP_DISPATCH_ORDER, currentGroupDispatchOrder);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required so that onCreateOptionsMenu runs, which is where the chips, the search item and
        // the preselected order are set up.
        setHasOptionsMenu(true);
    }

   @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_grouped_dispatches, container, false);

        // Falls back to 0 when the fragment was made by newInstance.
        long routeId = getArguments().getLong(KEY_ROUTE_ID, 0);

        EmptyStateCustomView emptyView = view.findViewById(R.id.dispatch_empty_view);
        emptyView.setGroupedNotFoundEmptyState();

        chipsRecyclerView = view.findViewById(R.id.chip_group_id);

        // The adapter is created before the view model is available; it gets the view model and
        // its data in onActivityCreated.
        mGroupDispatchesAdapter = new GroupDispatchesAdapter(mStartBulkDispatchActivity, routeId, emptyView);

        GroupDispatchesList mGroupDispatchesList = view.findViewById(R.id.group_dispatches_list);
        mGroupDispatchesList.setEmptyStateCustomView(emptyView);
        mGroupDispatchesList.setAdapter(mGroupDispatchesAdapter);
        mGroupDispatchesAdapter.setChipRecycler(chipsRecyclerView);

        // The callback gets the adapter and this fragment as drag listener; drags are started
        // explicitly through startDraging on this itemTouchHelper.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mGroupDispatchesAdapter, this);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mGroupDispatchesList);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // Scoped to the activity, so other fragments of the same activity get the same instance.
        mRouteViewModel = ViewModelProviders.of(getActivity()).get(RouteViewModel.class);
        mGuideGroup = mRouteViewModel.getOnRouteGuideGroups();
        mGroupDispatchesAdapter.setRouteViewModel(mRouteViewModel);
        // Data is set directly here because the change listener added next fires only on later
        // changes.
        mGroupDispatchesAdapter.setGuideGroup(mGuideGroup);
        mGuideGroup.addChangeListener(mGuideGroupListener);
        initChipRecyclerLogic();
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * An empty list means the chip was deselected, so search is closed and grouping cleared.
     * Otherwise only the first chip is used, because selection is single-choice. The search icon
     * is refreshed in both cases because its visibility depends on the current chip.
     */
    private void groupBySelectedChipList(List<Chipeable> chipeables) {
        if (chipeables.isEmpty()) {
            EventBus.getDefault().post(new CloseSearchIconClickEvent());
            clearGroupDispatchOrder();
        } else {
            setUIBySelectedChipFilter(chipeables.get(0));
            EventBus.getDefault().post(new GroupDisptachOrderedByEvent(chipeables.get(0)));
        }
        refreshSearchIconVisibility();
    }

    private void setUIBySelectedChipFilter(Chipeable chipeable) {
        if (chipeable == null) return;

        // The address chip is recognized by comparing its text with the localized address string;
        // any other text is treated as a custom field name.
        if (chipeable.getChipText().equals(getString(R.string.address))) {
            setUIByAddress();
        } else {
            setUIByCustomFields(chipeable.getChipText());
        }
    }

    /**
     * Leaves the in-group view first, then posts a null order so listeners know grouping is off,
     * and only then clears the adapter's stored order.
     */
    private void clearGroupDispatchOrder() {

        backToGroup();
        EventBus.getDefault().post(new GroupDisptachOrderedByEvent(null));
        mGroupDispatchesAdapter.deleteGroupDispatchOrder();
    }

    private void initChipRecyclerLogic() {
        chipsRecyclerView.setMultipleChipSelection(false);
        chipsRecyclerView.setListener(new ChipContainerRecyclerView.ChangeChipDataListener() {
            @Override
            public void selectedChips(List<Chipeable> chipeables) {
                groupBySelectedChipList(chipeables);
            }
        });

    }

    /**
     * Registers on the EventBus only while visible; onHiddenChanged calls this again when the
     * fragment is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            Timber.tag(TAG).d("On Resume");
            EventBusRegisterHelper.registerOnEventBus(this);
            if (searchGuideChangesListener != null) {
                searchGuideChangesListener.setSearchGuide(mGroupDispatchesAdapter);
            }
            triggerGroupDispatchTargetView();
        }
    }

    @Subscribe
    public void startViewInsideDispatchGroup(SetViewInsideDispatchGroupEvent event) {
        refreshChipContainerFiltersVisibility();
    }

    @Override
    public void onPause() {
        EventBusRegisterHelper.unregisterOnEventBus(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Removes the listener added in onActivityCreated so Realm no longer calls into this
        // fragment; mGuideGroup is null afterwards.
        mGuideGroup.removeAllChangeListeners();
        mGuideGroup = null;
        super.onDestroy();
    }

    /**
     * Order matters here. mMenu is stored before refreshSearchIconVisibility reads it. Chips are
     * loaded before checkIfAlreadyHasGroupDispatchOrder selects one of them. The search visibility
     * is refreshed last, so it overrides the value set by setGroupGuidesButton.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        mMenu = menu;
        Timber.tag(TAG).d("OnCreateOptionsMenu");
        super.onCreateOptionsMenu(menu, inflater);
        setGroupGuidesButton(menu);
        refreshChipContainerFiltersVisibility();
        loadChipRecyclerFilters();
        checkIfAlreadyHasGroupDispatchOrder();
        triggerGroupDispatchTargetView();
        refreshSearchIconVisibility();
    }

    /**
     * Shows search only when a chip filter is selected and the adapter has at least one row;
     * relies on mMenu having been set in onCreateOptionsMenu.
     */
    private void refreshSearchIconVisibility() {
        MenuItem menuItem = mMenu.findItem(R.id.action_search);
        menuItem.setVisible(chipsRecyclerView.getCurrentChipFilter() != null && mGroupDispatchesAdapter.getItemCount() > 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Chooses the hint code: 1 for address grouping outside a group, 2 for custom-field
        // grouping outside a group, 0 while viewing inside a group.
        if (item.getItemId() == R.id.action_search) {
            if (chipsRecyclerView.getCurrentChipFilter().getChipText().equals(getString(R.string.address)) && !mGroupDispatchesAdapter.isViewGuideGroup()) {
                EventBus.getDefault().post(new SetSearchTextHintEvent(1));
            } else if (!chipsRecyclerView.getCurrentChipFilter().getChipText().equals(getString(R.string.address)) && !mGroupDispatchesAdapter.isViewGuideGroup()) {
                EventBus.getDefault().post(new SetSearchTextHintEvent(2));
            } else {
                EventBus.getDefault().post(new SetSearchTextHintEvent(0));
            }
        }
        // Returns true for every item, including ones this fragment does not handle.
        return true;
    }

    private void triggerGroupDispatchTargetView() {
        // The callback may get a null view, for example when there are no chips; then nothing is
        // posted.
        chipsRecyclerView.getFirstChipView(view -> {
            if (view != null) {
                EventBus.getDefault().post(new ShowTargetViewInView(view));
            }
        });
    }

    private void checkIfAlreadyHasGroupDispatchOrder() {
        Chipeable currentGroupDispatchOrder = (Chipeable) getArguments().getSerializable(CURRENT_GROUP_DISPATCH_ORDER);
        if (currentGroupDispatchOrder != null) {
            List<Chipeable> dispatchFilters = new ArrayList<>();
            dispatchFilters.add(currentGroupDispatchOrder);
            // If the stored order matches none of the current chips, for example a custom field
            // the route no longer has, the current filter is deselected instead.
            if (!chipsRecyclerView.performSelectChipeable(currentGroupDispatchOrder)) {
                chipsRecyclerView.deselectCurrentFilter();
            }
        }
    }

    private void refreshChipContainerFiltersVisibility() {
        // Chips are hidden when there is nothing to group by, or while inside a group. In that
        // case an empty list gets the empty state without filters; otherwise it gets the regular
        // empty state.
        if ((!mGroupDispatchesAdapter.haveCustomFields() && !mGroupDispatchesAdapter.haveAddress()) || mGroupDispatchesAdapter.isViewGuideGroup()) {

            chipsRecyclerView.setVisibility(View.GONE);
            if (mGroupDispatchesAdapter.getItemCount() == 0) {
                mGroupDispatchesAdapter.showEmptyStateWithOutFilterView();
            }
        } else {
            if (mGroupDispatchesAdapter.getItemCount() == 0) {
                mGroupDispatchesAdapter.showEmptyStateView();
            }
            chipsRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The address chip comes first, and only when the adapter has addresses; then one chip per
     * custom field in adapter order. For example, address plus fields "Zone" and "Type" gives
     * three chips.
     */
    private void loadChipRecyclerFilters() {

        List<Chipeable> filters = new ArrayList<>();

        if (mGroupDispatchesAdapter.haveAddress()) {
            filters.add(new CustomField(getString(R.string.address)));
        }

        for (String customField : mGroupDispatchesAdapter.getCustomFields()) {
            Timber.tag(TAG).d("Custom field %s", customField);
            filters.add(new CustomField(customField));
        }
        chipsRecyclerView.setChipValues(filters);
    }

    private void setUIByAddress() {

        mGroupDispatchesAdapter.setUIByAddress();
    }

    private void setUIByCustomFields(String customField) {
        mGroupDispatchesAdapter.setUIByCustomField(customField);
    }

    private void backToGroup() {
        // Acts only inside a group: it reuses behaviorGroupOptions with false to restore the
        // initial UI, then tells the toolbar to drop its back button.
        if (mGroupDispatchesAdapter.isViewGuideGroup()) {
            behaviorGroupOptions(new ShowGuideGroupPopUpEvent(false));
            EventBus.getDefault().post(new SetBackPressedInToolbarEvent(false));
        }
    }

    @Subscribe
    public void behaviorGroupOptions(ShowGuideGroupPopUpEvent event) {
        Timber.tag(TAG).d("BusEventGroupGuide inViewGroup : %s", event.getValue());
        // Only false changes anything, by restoring the adapter's initial UI; true is only logged.
        if (event.getValue() == false) {
            mGroupDispatchesAdapter.setInitialUI();
        }
    }

    private void setGroupGuidesButton(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.action_search);
        // Initial visibility; refreshSearchIconVisibility, called later in onCreateOptionsMenu,
        // applies the narrower rule.
        menuItem.setVisible(mGroupDispatchesAdapter.haveCustomFields() || mGroupDispatchesAdapter.haveAddress());
    }

    @Subscribe
    public void onEventTouchStop(StopDragViewHolderEvent event) {
        // Bus events end up on the same paths as the OnStopDragListener and OnStartDragListener
        // callbacks.
        onStopDrag(event.getValue());
    }

    @Subscribe
    public void onEventTouch(StartDragGroupDispatchesEvent event) {
        startDraging(event.getValue());
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        startDraging(viewHolder);
    }

    private void startDraging(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onStopDrag(boolean isItemSwiped) {
        Timber.tag(TAG).d("stopping  drag");
        // si fue arrastrado, se setea el flag a false

        if (isItemSwiped || mGroupDispatchesAdapter.getOnDrag()) {
            // se recalculan los slots despues del arrastre
            DispatchGroupEntity firstItem = mGroupDispatchesAdapter.getmDispatchGroups().get(0);
            // The first group's current slot is the base passed to recalculateSlotsInGroup along
            // with the adapter's list; for example, if the first group holds slot 3, 3 is passed.
            int minSlot = firstItem.getSlot();
            List<DispatchGroupEntity> dispatchGroupEntityList = mGroupDispatchesAdapter.getmDispatchGroups();
            RouteDao.recalculateSlotsInGroup(dispatchGroupEntityList, minSlot);

            // Clearing the flag lets the Realm listener deliver updates again.
            mGroupDispatchesAdapter.setOnDrag(false);
            RouteDao.markRouteSyncGuideGroupStatus(mRouteViewModel.getRouteWebId(), 0);

        }
    }

    private void setAlertDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setMessage(getResources().getString(R.string.cant_management_group));
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.accept), (dialog, id) -> {
            dialog.cancel();
        });
        alertDialogBuilder.setTitle(getResources().getString(R.string.attention));
        alertDialogBuilder.setIcon(getResources().getDrawable(R.drawable.ic_alert_info_black));
        alertDialogBuilder.show();
    }

    private boolean canShowSyncDispatchError(int position, DispatchGroupEntity dispatchGroupEntity) {
        // True means the click is blocked. Position 0 with a group the adapter can manage returns
        // false, so the dispatch activity starts.
        return position > 0 || (position == 0 && !mGroupDispatchesAdapter.canManagementDispatch(dispatchGroupEntity));
    }

    @Override
    public boolean onBackPressed() {
        // Consumes back only while visible and inside a group: it leaves the group and reshows the
        // chips when there is something to filter. Otherwise it returns false so the activity
        // handles back.
        if (mGroupDispatchesAdapter.isViewGuideGroup() && !this.isHidden()) {
            backToGroup();
            refreshChipContainerFiltersVisibility();

            return true;
        }
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Show and hide do not trigger onResume or onPause on a fragment, so they are called here
        // to keep EventBus registration in step; hiding first leaves the in-group view.
        super.onHiddenChanged(hidden);
        Timber.tag(TAG).d("onHiddenChanged : %s", hidden);
        if (!hidden) {
            onResume();
        } else {
            backToGroup();
            onPause();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SearchGuideChangesListener) {
            searchGuideChangesListener = (SearchGuideChangesListener) context;
        }
    }

    private boolean searchBarIsOpened() {
        // False when detached, because getActivity is null, or when the host does not implement
        // SearchBarTextStatus.
        if ((getActivity() != null) && getActivity() instanceof SearchBarTextStatus) {
            SearchBarTextStatus barTextStatus = (SearchBarTextStatus) getActivity();
            return barTextStatus.searchBarIsVisible();
        }
        return false;
    }
}
