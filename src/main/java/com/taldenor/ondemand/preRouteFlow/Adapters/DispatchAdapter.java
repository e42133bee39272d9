/*
 * Shows a route's dispatches in a RecyclerView either as single dispatch rows or as groups of
 * dispatches, and builds those groups. Three flags pick the mode: mInGroup makes the rows groups,
 * mViewInGroup marks that the rows are the dispatches of one opened group, and mGroupByAddress is
 * handed to group rows. setUIByAddress and setUIByCustomFields load dispatches from the
 * RouteFlowViewModel, group them through createOrAddToDispatchGroup, give the groups back to the
 * view model and number their slots, while populateAdapter, viewGroup and undoGroup switch between
 * modes. setRouteViewModel must be called before any method that reads the view model.
 */
package com.taldenor.ondemand.preRouteFlow.Adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.data.entity.AddressEntity;
import com.taldenor.ondemand.data.entity.CustomFieldEntity;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.entity.DispatchGroupEntity;
import com.taldenor.ondemand.data.entity.GuideEntity;
import com.taldenor.ondemand.events.RefreshDispatchSizeOnFilterEvent;
import com.taldenor.ondemand.helpers.DispatchAddressStrategy;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.preRouteFlow.Activities.RouteFlowViewModel;
import com.taldenor.ondemand.preRouteFlow.Holders.DispatchViewHolder;
import com.taldenor.ondemand.preRouteFlow.Interfaces.ItemTouchHelperAdapter;
import com.taldenor.ondemand.preRouteFlow.Interfaces.OptionClickListener;
import com.taldenor.ondemand.preRouteFlow.Interfaces.OptionGroupClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Implements ItemTouchHelperAdapter so that drag and swipe gestures reach onItemMove and
 * onItemDismiss.
 */
public class DispatchAdapter extends RecyclerView.Adapter<DispatchViewHolder> implements ItemTouchHelperAdapter
{

    private static final String TAG = "DispatchAdapter";

    /**
     * When true, every row is a DispatchGroupEntity from mDispatchGroups; when false, every row is
     * a DispatchEntity from mDispatches.
     */
    private Boolean mInGroup = false;
    /**
     * True while the rows are the dispatches of mCurrentDispatchGroup, opened through viewGroup.
     */
    private Boolean mViewInGroup = false;
    /**
     * Passed to each group row so it can show an address group differently from a custom field
     * group.
     */
    private Boolean mGroupByAddress = false;
    /**
     * Starts as the immutable empty list until a setter or populateAdapter replaces it.
     */
    private List<DispatchEntity> mDispatches = Collections.emptyList();

    private List<DispatchGroupEntity> mDispatchGroups = new ArrayList<>();
    /**
     * The group opened by viewGroup, which populateAdapter reads again while mViewInGroup is true.
     */
    private DispatchGroupEntity mCurrentDispatchGroup;

    private OptionClickListener<DispatchEntity> mItemClickListener;
    private OptionGroupClickListener<DispatchGroupEntity> mOptionGroupClickListener;
    private RouteFlowViewModel mRouteFlowViewModel;


    public DispatchAdapter(final OptionClickListener<DispatchEntity> itemClickListener, OptionGroupClickListener<DispatchGroupEntity> optionGroupClickListener)
    {
        mItemClickListener = itemClickListener;
        mOptionGroupClickListener = optionGroupClickListener;
    }

    /**
     * All rows share one type at a time: 1 for group rows, 0 for dispatch rows.
     */
    @Override
    public int getItemViewType(int position)
    {
        return mInGroup ? 1 : 0;
    }

    /**
     * Type 0 inflates the dispatch layout; every other type inflates the group layout.
     */
    @NonNull
    @Override
    public DispatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = null;
        switch (viewType)
        {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.guide_list, parent, false);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_guide_list, parent, false);
                break;
        }

        return new DispatchViewHolder(view, mItemClickListener, mOptionGroupClickListener);
    }

    /**
     * The mode is read again at bind time, so changing the flags needs a full notifyDataSetChanged
     * to keep rows and data in step.
     */
    @Override
    public void onBindViewHolder(@NonNull DispatchViewHolder holder, int position)
    {
        if (mInGroup)
        {
            holder.updateGroupUI(mDispatchGroups.get(position), mGroupByAddress);
        } else
        {
            holder.updateUI(mDispatches.get(position), mViewInGroup);
        }

    }

    @Override
    public int getItemCount()
    {
        int count = 0;
        if (mInGroup)
        {
            if (mDispatchGroups != null)
            {
                count = mDispatchGroups.size();
            }

        } else
        {
            if (mDispatches != null)
            {
                count = mDispatches.size();
            }
        }

        return count;
    }

    /**
     * Called for each step of a drag; swapping only the two positions moves the item one slot at a
     * time, and the list stays in the shown order.
     */
    @Override
    public Boolean onItemMove(int fromPosition, int toPosition)
    {
        if (mInGroup)
        {
            notifyItemMoved(fromPosition, toPosition);
            Collections.swap(mDispatchGroups, fromPosition, toPosition);
        } else
        {
            notifyItemMoved(fromPosition, toPosition);
            Collections.swap(mDispatches, fromPosition, toPosition);
        }
        return true;
    }

    @Override
    public void onItemDismiss(int position)
    {
        // Removes from the list that backs the rows, the groups in group mode. When mDispatches
        // is still Collections.emptyList(), it is immutable, so remove throws.
        if (mInGroup)
        {
            mDispatchGroups.remove(position);
        } else
        {
            mDispatches.remove(position);
        }
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * Matches the field name without regard to case and skips fields with an empty value, so it
     * returns the first named field that holds a value, or null.
     */
    private CustomFieldEntity getCustomField(GuideEntity guide, String key)
    {
        for (CustomFieldEntity cf : guide.getCustomFields())
        {
            if (cf.getName().toLowerCase().contentEquals(key.toLowerCase()))
            {
                if (!cf.getValue().isEmpty())
                    return cf;
            }
        }
        return null;
    }

    /**
     * Each dispatch goes to the group of its custom field, or of its guide code when the guide has
     * no such field with a value.
     */
    private void groupByCustomFields(String key)
    {
        for (DispatchEntity dispatch : mDispatches)
        {
            Timber.tag(TAG).d("Group by custom field Dispatch %s :", dispatch);

            if (dispatch.getDispatchGuide().getCustomFields() != null
                    && dispatch.getDispatchGuide().getCustomFields().size() > 0)
            {
                if (getCustomField(dispatch.getDispatchGuide(), key) != null)
                {
                    CustomFieldEntity cf = getCustomField(dispatch.getDispatchGuide(), key);
                    // A field named "Zone" with value "North" gives the group key "Zone North".
                    createOrAddToDispatchGroup(dispatch, cf.getName().concat(" ").concat(cf.getValue()));

                } else
                {
                    createOrAddToDispatchGroup(dispatch, dispatch.getDispatchGuide().getCode());
                }
            } else
            {
                createOrAddToDispatchGroup(dispatch, dispatch.getDispatchGuide().getCode());
            }
        }
        // The groups must reach the view model first, because recalculateSlotsInGroup numbers the
        // view model's list and not mDispatchGroups.
        mRouteFlowViewModel.setDispatchGroup(mDispatchGroups);
        recalculateSlotsInGroup();
    }

    /**
     * Each dispatch goes to the group named after its address from DispatchAddressStrategy, or
     * after its guide code when there is no named address.
     */
    private void groupByAddress()
    {
        for (DispatchEntity dispatch : mDispatches)
        {
            AddressEntity wp = getAddressWaypoint(dispatch);

            if (wp != null && wp.getName() != null)
            {
                createOrAddToDispatchGroup(dispatch, wp.getName());
            } else
            {
                createOrAddToDispatchGroup(dispatch, dispatch.getDispatchGuide().getCode());
            }
        }

        mRouteFlowViewModel.setDispatchGroup(mDispatchGroups);
        recalculateSlotsInGroup();
    }

    private AddressEntity getAddressWaypoint(DispatchEntity dispatch)
    {
        return DispatchAddressStrategy.getAddress(dispatch);
    }

    /**
     * The first dispatch always opens a group. After that, the user's drag permission decides
     * whether a key may join any earlier group or only the last one.
     */
    private void createOrAddToDispatchGroup(DispatchEntity dispatch, String groupKey)
    {
        if (mDispatchGroups.isEmpty())
        {
            setDispatchGroup(dispatch, groupKey);
        } else
        {
            if (UserSession.getUserInstance().getPermission().isCanDragPreRoute())
            {
                addDispatchGroupByKey(dispatch, groupKey);
            } else
            {
                addDispatchGroupByKeyWithoutDragPermission(dispatch, groupKey);
            }
        }
    }

    /**
     * Adds the dispatch to the first group whose key matches without regard to case, and opens a
     * new group when none matches.
     */
    private boolean addDispatchGroupByKey(DispatchEntity dispatch, String groupKey)
    {
        for (DispatchGroupEntity group : mDispatchGroups)
        {
            // Groups with an empty key never take more dispatches.
            if (TextUtils.isEmpty(group.getGroupKey()))
            {
                continue;
            }
            if (group.getGroupKey().toLowerCase().contentEquals(groupKey.toLowerCase()))
            {
                group.getDispatches().add(dispatch);
                return true;
            }
        }

        return setDispatchGroup(dispatch, groupKey);
    }

    /**
     * Compares only with the last group, so only back-to-back dispatches merge: keys A, B, A give
     * groups A, B, A here, but A with two dispatches and B with one in addDispatchGroupByKey.
     */
    private boolean addDispatchGroupByKeyWithoutDragPermission(DispatchEntity dispatch, String groupKey)
    {
        int position = mDispatchGroups.size() - 1;
        if (mDispatchGroups.get(position).getGroupKey().toLowerCase().contentEquals(groupKey.toLowerCase()))
        {
            mDispatchGroups.get(position).getDispatches().add(dispatch);
            return true;
        }
        return setDispatchGroup(dispatch, groupKey);
    }

    /**
     * Opens a group holding only this dispatch, with the dispatch's route and a synced value of 0,
     * and appends it at the end. It always returns true.
     */
    private boolean setDispatchGroup(DispatchEntity dispatch, String groupKey)
    {
        List<DispatchEntity> dispatches = new ArrayList<>();
        dispatches.add(dispatch);
        DispatchGroupEntity newGroup = new DispatchGroupEntity();
        newGroup.setGroupKey(groupKey);
        newGroup.setDispatches(dispatches);
        newGroup.setRoute(dispatch.getRoute());
        newGroup.setSynced(0);

        mDispatchGroups.add(newGroup);
        return true;
    }

    //region Filter functions

    public void filterSearchRoute(String query)
    {
        // Dispatches are filtered whenever mInGroup is false, whatever mViewInGroup holds; in
        // group mode the groups are filtered by key.
        if ((!mInGroup && mViewInGroup) || (!mInGroup))
        {
            filterDispatch(query);
        } else if (mInGroup)
        {
            filterDispatchGroup(query);
        }

        // The count is read after filtering, so the event carries the number of rows left.
        EventBus.getDefault().post(new RefreshDispatchSizeOnFilterEvent(getItemCount()));
        notifyDataSetChanged();
    }


    /**
     * Keeps dispatches whose guide code holds the query as a substring without regard to case; an
     * empty query keeps them all.
     */
    private void filterDispatch(String query)
    {
        if (mDispatches == null)
        {
            return;
        }
        List<DispatchEntity> filteredDispatches = new ArrayList<>();
        for (DispatchEntity dispatch : mDispatches)
        {
            if (dispatch.getDispatchGuide().getCode().toLowerCase().contains(query.toLowerCase()))
            {
                filteredDispatches.add(dispatch);
            }
        }
        // The filtered list replaces the current rows, so the next query searches only what is
        // left until populateAdapter reloads the source.
        mDispatches = filteredDispatches;
    }

    /**
     * Keeps groups whose key holds the query without regard to case, and replaces the group list
     * in the same way.
     */
    private void filterDispatchGroup(String query)
    {

        List<DispatchGroupEntity> filteredGroup = new ArrayList<>();
        for (DispatchGroupEntity group : mDispatchGroups)
        {

            if (group.getGroupKey().toLowerCase().contains(query.toLowerCase()))
            {
                filteredGroup.add(group);
            }
        }
        mDispatchGroups = filteredGroup;
    }

    //endregion


    // region Adapter getter and setters

    public void populateAdapter()
    {
        // Reloads the rows for the current mode: an opened group's own dispatches, the view
        // model's groups, or the view model's dispatches. When both flags are true, no list is
        // reloaded.
        if (!mInGroup && mViewInGroup)
        {
            mDispatches = mCurrentDispatchGroup.getDispatches();
        } else if (mInGroup && !mViewInGroup)
        {
            mDispatchGroups = mRouteFlowViewModel.getDispatchGroups().getValue();
        } else if (!mInGroup)
        {
            mDispatches = mRouteFlowViewModel.getDispatches().getValue();
        }
        notifyDataSetChanged();
    }

    /**
     * The groups are removed from the route in the view model, and then the local list is emptied.
     */
    public void clearDispatchGroups()
    {
        mRouteFlowViewModel.removeDispatchGroupsFromRoute();
        if (mDispatchGroups != null)
        {
            mDispatchGroups.clear();
        }
        notifyDataSetChanged();
    }


    /**
     * Switches to group mode by address. When restoring, no grouping is run and the current group
     * list is shown as it is.
     */
    public void setUIByAddress(boolean isRestored)
    {
        mGroupByAddress = true;
        mViewInGroup = false;
        mInGroup = true;
        mDispatches = mRouteFlowViewModel.getDispatches().getValue();

        if (!isRestored)
        {
            groupByAddress();
            recalculateSlotsInGroup();
        }

        notifyDataSetChanged();
    }

    /**
     * Same as setUIByAddress, but the groups are keyed by the named custom field.
     */
    public void setUIByCustomFields(boolean isRestored, String customFieldName)
    {
        mViewInGroup = false;
        mGroupByAddress = false;
        mInGroup = true;
        mDispatches = mRouteFlowViewModel.getDispatches().getValue();
        if (!isRestored)
        {
            groupByCustomFields(customFieldName);
            recalculateSlotsInGroup();
        }
        notifyDataSetChanged();
    }

    public Boolean getInGroup()
    {
        return mInGroup;
    }

    public Boolean getViewInGroup()
    {
        return mViewInGroup;
    }

    public Boolean getGroupByAddress()
    {
        return mGroupByAddress;
    }

    public void setInGroup(Boolean inGroup)
    {
        mInGroup = inGroup;
    }

    public void setViewInGroup(Boolean inGroup)
    {
        mViewInGroup = inGroup;
    }

    /**
     * Only acts in group mode: it leaves group mode, drops the groups and shows the dispatches
     * again through populateAdapter.
     */
    public void undoGroup()
    {
        if (mInGroup)
        {
            mInGroup = false;
            mRouteFlowViewModel.removeDispatchGroupsFromRoute();
            clearDispatchGroups();
            populateAdapter();
        }
    }

    /**
     * Shows one group's dispatches and keeps the group so that populateAdapter can reload it.
     */
    public void viewGroup(DispatchGroupEntity group)
    {
        mViewInGroup = true;
        mInGroup = false;
        mDispatches = group.getDispatches();
        mCurrentDispatchGroup = group;
        notifyDataSetChanged();
    }

    public List<DispatchGroupEntity> getDispatchGroup()
    {
        return mDispatchGroups;
    }

    public List<DispatchEntity> getDispatches()
    {
        return mDispatches;
    }

    public void setRouteViewModel(RouteFlowViewModel viewModel)
    {
        mRouteFlowViewModel = viewModel;
    }

    /**
     * The position indexes mDispatches as currently shown, which may be filtered or one group's
     * dispatches.
     */
    public void removeDispatch(int pos)
    {
        mDispatches.remove(pos);
        notifyDataSetChanged();
    }


    public void addDispatch(int itemPosition, DispatchEntity dispatch)
    {
        mDispatches.add(itemPosition, dispatch);
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows without changing the mode flags.
     */
    public void setDispatches(List<DispatchEntity> dispatches)
    {
        mDispatches = dispatches;
        notifyDataSetChanged();
    }

    /**
     * Replaces the groups without changing the mode flags.
     */
    public void setGuideGroup(List<DispatchGroupEntity> dispatchGroups)
    {
        mDispatchGroups = dispatchGroups;
        notifyDataSetChanged();
    }

    /**
     * True if any dispatch's guide has at least one custom field, whether or not it has a value.
     */
    public boolean haveCustomFields()
    {
        for (DispatchEntity dispatch : mDispatches)
        {
            if (dispatch.getDispatchGuide().getCustomFields() != null)
            {
                if (dispatch.getDispatchGuide().getCustomFields().size() > 0)
                    return true;
            }
        }
        return false;
    }

    /**
     * True if any dispatch has an address with a name, which groupByAddress needs to group by
     * something other than guide codes.
     */
    public boolean haveAddress()
    {
        if (mDispatches != null)
        {
            for (DispatchEntity dispatch : mDispatches)
            {
                AddressEntity wp = getAddressWaypoint(dispatch);
                if (wp != null)
                {
                    if (wp.getName() != null)
                    {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull DispatchViewHolder holder)
    {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Groups get slots 1, 2, 3 in list order, while dispatch slots run on across groups: groups of
     * 2 and 3 dispatches get group slots 1 and 2 and dispatch slots 1, 2 and then 3, 4, 5.
     */
    public void recalculateSlotsInGroup()
    {
        List<DispatchGroupEntity> groupEntities = mRouteFlowViewModel.getDispatchGroups().getValue();
        int itemPosition = 1;
        int groupItemCount = 1;
        for (DispatchGroupEntity group : groupEntities)
        {
            group.setSlot(itemPosition);

            for (DispatchEntity dispatch : group.getDispatches())
            {
                dispatch.setSlot(groupItemCount);
                groupItemCount++;
            }
            itemPosition++;
        }


    }

    /**
     * Numbers the view model's dispatches 1, 2, 3 in list order, for the ungrouped view.
     */
    public void recalculateDispatchesSlot()
    {
        List<DispatchEntity> dispatchEntities = mRouteFlowViewModel.getDispatches().getValue();
        int itemCount = 1;
        for (DispatchEntity dispatch : dispatchEntities)
        {
            dispatch.setSlot(itemCount);
            itemCount++;
        }
    }

    //endregion


    public void clearAdapter()
    {
        // Returns to the ungrouped dispatch mode and empties both row lists.
        mInGroup = false;
        mViewInGroup = false;
        mGroupByAddress = false;
        mDispatches.clear();
        mDispatchGroups.clear();
        notifyDataSetChanged();
    }
}
