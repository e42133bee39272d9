/*
 * Adapter for a list that shows either dispatch groups or, after a group is tapped, the dispatches
 * inside that group, switched by mViewGuideGroup. Groups are built from the route view model's
 * on-route dispatches, keyed by custom field or address name, saved back to the view model and
 * renumbered by slot. The first group is remembered for canManagementDispatch. Dragging swaps
 * groups unless the target group starts with a pickup. Search reloads from the view model and then
 * removes entries that do not match, switching the empty-state view as needed. setRouteViewModel
 * must be called before grouping, searching or counting inside a group.
 */
package com.taldenor.ondemand.routeManagement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.data.dao.RouteDao;
import com.taldenor.ondemand.data.entity.AddressEntity;
import com.taldenor.ondemand.data.entity.CustomFieldEntity;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.entity.DispatchGroupEntity;
import com.taldenor.ondemand.data.entity.GuideEntity;
import com.taldenor.ondemand.events.SetViewInsideDispatchGroupEvent;
import com.taldenor.ondemand.events.StopDragViewHolderEvent;
import com.taldenor.ondemand.helpers.DispatchAddressStrategy;
import com.taldenor.ondemand.interfaces.ItemTouchHelperAdapter;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.routeManagement.viewmodels.RouteViewModel;
import com.taldenor.ondemand.routeManagement.views.ChipContainerRecyclerView;
import com.taldenor.ondemand.routeManagement.views.EmptyStateCustomView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class GroupDispatchesAdapter extends RecyclerView.Adapter<GroupDispatchesHolder> implements ItemTouchHelperAdapter, SearchGuides {

    private static final String TAG = "GroupDispatchesAdapter";

    private List<DispatchGroupEntity> mDispatchGroups;
    private List<DispatchEntity> mDispatches;

    private ItemClickListener<DispatchGroupEntity> mStartDispatchActivityListener;

    private RouteViewModel mRouteViewModel;
    private ChipContainerRecyclerView chipContainerRecyclerView;

    /**
     * Index into mDispatchGroups of the last tapped group, used by populateDispatches to reload
     * that group's dispatches; NO_POSITION until a tap.
     */
    private int mViewGroupPosition = RecyclerView.NO_POSITION;
    /**
     * Mode flag: false lists mDispatchGroups, true lists mDispatches of one group. It drives
     * binding, view type, item count, search and reload.
     */
    private boolean mViewGuideGroup = false;
    private boolean onDrag = false;
    private boolean onDelete = false;
    private long mRouteId;

    /**
     * Handed to every holder: records the tapped position, switches to inside mode and loads that
     * group's dispatches.
     */
    private ItemClickListener<DispatchGroupEntity> mItemClickListener = (object, position) -> {
        mViewGuideGroup = true;
        mViewGroupPosition = position;
        setViewGuideGroup(object);
    };

    /**
     * Group at index 0 after the last regroup, accepted swap or filtered setGuideGroup;
     * canManagementDispatch compares against its key.
     */
    private DispatchGroupEntity mFirstDispatchGroup;
    private EmptyStateCustomView mEmptyStateCustomView;


    public GroupDispatchesAdapter(ItemClickListener<DispatchGroupEntity> listener, long routeId, EmptyStateCustomView mEmptyStateCustomView) {
        mRouteId = routeId;
        mStartDispatchActivityListener = listener;
        this.mEmptyStateCustomView = mEmptyStateCustomView;
        mDispatchGroups = new ArrayList<>();
    }

    @NonNull
    @Override
    public GroupDispatchesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Timber.tag(TAG).d("OnCreateViewHOlder");
        // The holder receives mViewGuideGroup as it stands when the holder is created.
        return new GroupDispatchesHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_shipment_guide, parent, false), mItemClickListener, mStartDispatchActivityListener, mViewGuideGroup);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupDispatchesHolder holder, int position) {
        // The same position indexes mDispatchGroups in group mode but mDispatches inside a group.
        if (!mViewGuideGroup) {

            holder.updateNormalUI(mDispatchGroups.get(position));
        } else {
            holder.updateViewGroupUI(mDispatches.get(position), mRouteId);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A distinct view type per mode keeps RecyclerView from reusing a holder built for one
        // mode in the other, since holders are pooled by type.
        return !mViewGuideGroup ? 1 : 0;
    }

    public boolean isViewGuideGroup() {
        return mViewGuideGroup;
    }

    @Override
    public int getItemCount() {
        // Inside mode reads mDispatches, which setRouteViewModel, setInitialUI or a group tap must
        // have filled.
        if (mDispatchGroups != null && !mViewGuideGroup)
            return mDispatchGroups.size();
        else if (mViewGuideGroup)
            return mDispatches.size();
        else
            return 0;
    }

    /**
     * In this method dispatches will not be able to be placed before pickups:
     * if the target group starts with a pickup, the drag is stopped.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        // Checks the group being dropped onto, not the dragged one. Its first dispatch decides, so
        // the group needs at least one.
        DispatchGroupEntity dispatchGroup = mDispatchGroups.get(toPosition);
        // Assumes every group holds at least one dispatch.
        DispatchEntity dispatchEntity = dispatchGroup.getDispatches().first();

        // A target whose first dispatch has a pickup address refuses the move, so pickup groups
        // cannot be displaced by moving a dispatch ahead of them.
        if (dispatchEntity.getDispatchGuide().getPickupAddress() == null) {
            onDrag = true;
            Collections.swap(mDispatchGroups, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            // A swap involving index 0 changes the first group. For example, swapping 0 and 1
            // makes the former second group first.
            mFirstDispatchGroup = mDispatchGroups.get(0);
        } else {
            EventBus.getDefault().post(new StopDragViewHolderEvent(true));
        }

        // Returns false whether or not the swap was made.
        return false;
    }

    @Override
    public void onItemDismiss(int position) {

    }



    private void clearDispatchGroups() {
        if (mDispatchGroups != null)
            mDispatchGroups.clear();
    }

    /**
     * Copies the group's dispatches so later search filtering with removeAll does not alter the
     * group's own collection. It then posts the mode-change event and refreshes everything.
     */
    private void setViewGuideGroup(DispatchGroupEntity dispatchGroup) {
        mDispatches = new ArrayList<>(dispatchGroup.getDispatches());
        EventBus.getDefault().post(new SetViewInsideDispatchGroupEvent());
        notifyDataSetChanged();
    }

    /**
     * Clears only the local list, then shows the grouped empty state.
     */
    public void deleteGroupDispatchOrder() {
        mDispatchGroups.clear();
        showEmptyStateView();
    }

    public void showEmptyStateView() {
        mEmptyStateCustomView.setGroupedEmptyState();
        mEmptyStateCustomView.setVisibility(View.VISIBLE);
    }

    public void showEmptyStateWithOutFilterView() {
        mEmptyStateCustomView.setGroupedEmptyStateWithOutFilter();
        mEmptyStateCustomView.setVisibility(View.VISIBLE);
    }

    /**
     * Matches the name case-insensitively and skips entries with an empty value; returns the first
     * match or null. The guide's custom-field collection must be non-null.
     */
    private CustomFieldEntity getCustomField(GuideEntity dispatchGuide, String customField) {
        for (CustomFieldEntity customFieldEntity : dispatchGuide.getCustomFields())
            if (customFieldEntity.getName().toLowerCase().contentEquals(customField.toLowerCase()) && !customFieldEntity.getValue().isEmpty())
                return customFieldEntity;
        return null;
    }

    /**
     * @param dispatchGuide contains a list of metadata fields
     * @param customField   user specified to group
     * @return if customField which user specified exist in the dispatchGuides
     */
    private boolean containsCustomField(GuideEntity dispatchGuide, String customField) {
        for (CustomFieldEntity customFieldEntity : dispatchGuide.getCustomFields())
            if (customFieldEntity.getName().toLowerCase().contentEquals(customField.toLowerCase()) && !customFieldEntity.getValue().isEmpty())
                return true;
        return false;
    }

    /**
     * @param customField That field is the selected by user on the choice of custom field
     */
    private void groupByCustomFields(String customField) {
        for (DispatchEntity dispatch : mRouteViewModel.getOnRouteDispatches()) {
            Timber.tag(TAG).d("Group by custom field Dispatch %s :", dispatch);
            if (dispatch.getDispatchGuide().getCustomFields() != null && dispatch.getDispatchGuide().getCustomFields().size() > 0) {
                if (containsCustomField(dispatch.getDispatchGuide(), customField)) {
                    CustomFieldEntity customFieldEntity = getCustomField(dispatch.getDispatchGuide(), customField);
                    createOrAddToDispatchGroup(dispatch, customFieldEntity.getName().concat(" ").concat(customFieldEntity.getValue()));
                } else {
                    createOrAddToDispatchGroup(dispatch, dispatch.getDispatchGuide().getCode());
                }
            } else {
                createOrAddToDispatchGroup(dispatch, dispatch.getDispatchGuide().getCode());
            }
        }

        mRouteViewModel.addGuidesGroupToCurrentRoute(mRouteViewModel.getRoute(), mDispatchGroups);
    }

    /**
     * Groups dispatches by address name, falling back to the guide code
     */
    private void groupByAddress() {
        for (DispatchEntity dispatch : mRouteViewModel.getOnRouteDispatches()) {
            AddressEntity addressEntity = getAddressWaypoint(dispatch);
            if (addressEntity != null && addressEntity.getName() != null)
                createOrAddToDispatchGroup(dispatch, addressEntity.getName());
            else
                createOrAddToDispatchGroup(dispatch, dispatch.getDispatchGuide().getCode());
        }

        mRouteViewModel.addGuidesGroupToCurrentRoute(mRouteViewModel.getRoute(), mDispatchGroups);
    }

    private AddressEntity getAddressWaypoint(DispatchEntity dispatch) {
        return DispatchAddressStrategy.getAddress(dispatch);
    }

    /**
     * If no group has been created, create a group; otherwise add the dispatch to a group by key.
     *
     * @param dispatch dispatch to be added OR new group associated with key
     * @param key      is code or custom field used to create a group
     */
    private void createOrAddToDispatchGroup(DispatchEntity dispatch, String key) {
        // The first dispatch always opens a group. Later ones merge into any matching group with
        // drag permission, or only into the last group without it. Keys A, B, A give [A(2), B(1)]
        // with permission and [A, B, A] without, which keeps route order.
        if (mDispatchGroups.isEmpty()) {
            setDispatchGroup(dispatch, key);
        } else {
            if (UserSession.getUserInstance().getPermission().isCanDrag())
                addDispatchGroupByKey(dispatch, key);
            else
                addDispatchGroupByKeyWithoutDragPermission(dispatch, key);
        }
    }

    /**
     * Method add dispatch to the corresponding group, if no group matches the key
     * a new dispatch group will be created.
     *
     * @return true always to saved into list.
     */
    private boolean addDispatchGroupByKey(DispatchEntity dispatch, String key) {
        for (DispatchGroupEntity dispatchGroup : mDispatchGroups) {
            // Keys compare case-insensitively, so "North" and "north" share a group; the first
            // match wins.
            if (dispatchGroup.getGroupKey().toLowerCase().contentEquals(key.toLowerCase())) {
                dispatchGroup.getDispatches().add(dispatch);
                return true;
            }
        }
        return setDispatchGroup(dispatch, key);
    }

    /**
     * Only the last group can receive the dispatch; otherwise a new group is created.
     */
    private boolean addDispatchGroupByKeyWithoutDragPermission(DispatchEntity dispatch, String key) {
        // The caller guarantees mDispatchGroups is non-empty, so the last index is valid.
        if (mDispatchGroups.get(mDispatchGroups.size() - 1).getGroupKey().toLowerCase().contentEquals(key.toLowerCase())) {
            mDispatchGroups.get(mDispatchGroups.size() - 1).getDispatches().add(dispatch);
            return true;
        }
        return setDispatchGroup(dispatch, key);
    }

    /**
     * Method will create a dispatch group with one dispatch
     *
     * @param dispatch represents a single dispatch
     * @param key      Represents an code or custom field, like group
     * @return true always to saved into list.
     */
    private boolean setDispatchGroup(DispatchEntity dispatch, String key) {
        List<DispatchEntity> dispatches = new ArrayList<>();
        dispatches.add(dispatch);

        // New groups start with synced 0 and the dispatch's route; no slot is set here.
        DispatchGroupEntity dispatchGroup = new DispatchGroupEntity();
        dispatchGroup.setGroupKey(key);
        dispatchGroup.setDispatches(dispatches);
        dispatchGroup.setRoute(dispatch.getRoute());
        dispatchGroup.setSynced(0);
        mDispatchGroups.add(dispatchGroup);
        return true;
    }

    /**
     * @param dispatches populate dispatches dispatches received contains the group list
     */
    private void setDispatches(List<DispatchEntity> dispatches) {
        // Copies, so filtering mDispatches leaves the caller's list intact.
        mDispatches = new ArrayList<>(dispatches);
    }

    /**
     * detect if there is any chip selected, and update group dispatch.
     *
     * @param dispatchGroupEntities represents the groups to show
     */
    public void setGuideGroup(List<DispatchGroupEntity> dispatchGroupEntities) {
        // The list is replaced only when a chip filter is selected. Without one, nothing is
        // loaded: existing groups bring the grouped empty state, and no groups bring the
        // without-filter empty state.
        if (chipContainerRecyclerView != null && chipContainerRecyclerView.getCurrentChipFilter() != null) {
            this.mDispatchGroups = new ArrayList<>(dispatchGroupEntities);
            mFirstDispatchGroup = mDispatchGroups.size() > 0 ? mDispatchGroups.get(0) : null;
            notifyDataSetChanged();
        } else {
            if (mDispatchGroups != null && !mDispatchGroups.isEmpty())
                showEmptyStateView();
            else
                showEmptyStateWithOutFilterView();
        }
    }

    public void setRouteViewModel(RouteViewModel routeViewModel) {
        mRouteViewModel = routeViewModel;
        // Groups are loaded before dispatches; both come from the view model just stored.
        setGuideGroup(mRouteViewModel.getDispatchGroups());
        setDispatches(mRouteViewModel.getOnRouteDispatches());
    }

    /**
     * Regroup order: clear local groups, delete the route's saved groups, rebuild and save, then
     * renumber slots from group 0's slot. It needs at least one on-route dispatch, because get(0)
     * is read.
     */
    public void setUIByCustomField(String customField) {
        clearDispatchGroups();
        mRouteViewModel.deleteAllGuideGroupFromRoute();
        groupByCustomFields(customField);
        // The base slot is read from the first group after it has been passed to
        // addGuidesGroupToCurrentRoute.
        int slot = mDispatchGroups.get(0).getSlot();
        RouteDao.recalculateSlotsInGroup(mDispatchGroups, slot);
        mFirstDispatchGroup = mDispatchGroups.get(0);
        notifyDataSetChanged();
    }

    public void setUIByAddress() {
        clearDispatchGroups();
        mRouteViewModel.deleteAllGuideGroupFromRoute();
        groupByAddress();
        int slot = mDispatchGroups.get(0).getSlot();
        RouteDao.recalculateSlotsInGroup(mDispatchGroups, slot);
        mFirstDispatchGroup = mDispatchGroups.get(0);
        notifyDataSetChanged();
    }

    /**
     * Returns to the group list and resets mDispatches to every on-route dispatch rather than one
     * group's.
     */
    public void setInitialUI() {
        mViewGuideGroup = false;
        setDispatches(mRouteViewModel.getOnRouteDispatches());
        notifyDataSetChanged();
    }

    /**
     * Ask if some dispatches have custom fields
     *
     * @return return if this routes dispatch have custom fields
     */
    public boolean haveCustomFields() {
        for (DispatchEntity dispatchEntity : mRouteViewModel.getOnRouteDispatches()) {
            if (dispatchEntity.getDispatchGuide().getCustomFields() != null
                    && dispatchEntity.getDispatchGuide().getCustomFields().size() > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean haveAddress() {
        for (DispatchEntity dispatch : mRouteViewModel.getOnRouteDispatches()) {
            AddressEntity addressEntity = getAddressWaypoint(dispatch);
            if (addressEntity != null && addressEntity.getName() != null) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void searchFilterGuides(String text) {
        // Reloads unfiltered data before filtering so each search starts from the full set. An
        // empty text keeps everything, since contains("") is always true.
        populateList();
        if (!mViewGuideGroup)
            filterGroups(text);
        else
            filterDispatches(text);

        notifyDataSetChanged();

    }

    @Override
    public void populateList() {

        if (!mViewGuideGroup)
            populateGroups();
        else
            populateDispatches();

        notifyDataSetChanged();

    }

    private void populateGroups() {
        // After clearing, setGuideGroup reloads only if a chip filter is selected. Otherwise the
        // list stays empty and, being empty, the without-filter empty state is shown.
        mDispatchGroups.clear();
        setGuideGroup(mRouteViewModel.getOnRouteGuideGroups());
    }

    /**
     * Reloads from the group at the stored tap position in the current mDispatchGroups.
     */
    private void populateDispatches() {
        mDispatches.clear();
        setDispatches(mDispatchGroups.get(mViewGroupPosition).getDispatches());
    }

    /**
     * Removes every group whose key doesn't contain the text the user sent.
     */
    private void filterGroups(String text) {
        // Non-matches are collected first and removed afterward, which avoids altering the list
        // while iterating it. For example, text "nor" keeps "Zone North".
        List<DispatchGroupEntity> guideGroupList = new ArrayList<>();

        for (DispatchGroupEntity dispatchGroup : mDispatchGroups) {
            if (!dispatchGroup.getGroupKey().toLowerCase().contains(text.toLowerCase()))
                guideGroupList.add(dispatchGroup);
        }

        mDispatchGroups.removeAll(guideGroupList);

        // Only the empty-state content changes here; its visibility is left as it is.
        if (mDispatchGroups.size() == 0)
            mEmptyStateCustomView.setSearchFailEmptyState();
    }

    /**
     * Removes every dispatch whose guide code doesn't contain the text the user sent.
     */
    private void filterDispatches(String text) {
        // Matches case-insensitively against the guide code only, not the group key.
        List<DispatchEntity> dispatchList = new ArrayList<>();

        for (DispatchEntity dispatch : mDispatches) {
            if (!dispatch.getDispatchGuide().getCode().toLowerCase().contains(text.toLowerCase())) {
                dispatchList.add(dispatch);
            }
        }

        mDispatches.removeAll(dispatchList);

        if (mDispatches.size() == 0)
            mEmptyStateCustomView.setSearchFailEmptyState();
    }

    /**
     * @return if first dispatch group has the same key as the given dispatch group entity
     */
    public boolean canManagementDispatch(DispatchGroupEntity dispatchGroupEntity) {
        // Compares keys case-insensitively; mFirstDispatchGroup must have been set by a regroup,
        // swap or filtered load.
        if (mFirstDispatchGroup.getGroupKey().toLowerCase().contentEquals(dispatchGroupEntity.getGroupKey().toLowerCase()))
            return true;
        else
            return false;
    }

    /**
     * return boolean for drag activity
     */
    public boolean getOnDrag() {
        return onDrag;
    }

    /**
     * Sets whether the user has made a drag action.
     */
    public void setOnDrag(boolean onDrag) {
        this.onDrag = onDrag;
    }

    /**
     * return boolean for delete activity
     */
    public boolean getOnDelete() {
        return onDelete;
    }

    /**
     * Sets whether dispatch groups were deleted.
     */
    public void setOnDelete(boolean onDelete) {
        this.onDelete = onDelete;
    }

    public List<DispatchGroupEntity> getmDispatchGroups() {
        return mDispatchGroups;
    }

    /**
     * Collects distinct field names in first-seen order. Names are compared exactly, so "Zone" and
     * "zone" both appear, unlike the case-insensitive match used for grouping.
     */
    public List<String> getCustomFields() {
        List<String> customField = new ArrayList<>();
        for (DispatchEntity dispatch : mRouteViewModel.getOnRouteDispatches()) {
            if (dispatch.getDispatchGuide().getCustomFields() != null) {
                for (CustomFieldEntity customFieldEntity : dispatch.getDispatchGuide().getCustomFields()) {
                    if (!customField.contains(customFieldEntity.getName())) {
                        customField.add(customFieldEntity.getName());
                        Timber.tag(TAG).d("Custom Field %s", customFieldEntity.getName());
                    }
                }
            }
        }
        return customField;
    }


    /**
     * Consulted by setGuideGroup to decide whether a chip filter is active.
     */
    public void setChipRecycler(ChipContainerRecyclerView chipContainerRecyclerView) {
        this.chipContainerRecyclerView = chipContainerRecyclerView;
    }

}
