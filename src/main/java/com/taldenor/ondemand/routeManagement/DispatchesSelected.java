/*
 * Keeps a selected flag for each integer dispatch position in an observable map. While bulk mode
 * is on, every change to that map posts an OnDispatchesSelectedEvent carrying this object on the
 * default EventBus. setDispatches seeds positions 0 to n-1 and addDispatch adds them one at a
 * time, each starting unselected. The toggle methods then change ranges or single entries, and the
 * getters count or list the keys whose flag is true. setOnBulkMode must be switched on before
 * changes for them to be broadcast.
 */
package com.taldenor.ondemand.routeManagement;

import androidx.databinding.ObservableArrayMap;
import androidx.databinding.ObservableMap;

import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.events.OnDispatchesSelectedEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class DispatchesSelected {

    private ObservableArrayMap<Integer, Boolean> mDispatchesSelected;
    /**
     * Gates event posting in the map callback; changes made while it is false are kept but not
     * announced.
     */
    private boolean mIsOnBulkMode;

    DispatchesSelected() {
        mDispatchesSelected = new ObservableArrayMap<>();

        // ObservableArrayMap notifies on each put, remove or non-empty clear, so a loop over many
        // keys posts one event per entry touched while in bulk mode.
        mDispatchesSelected.addOnMapChangedCallback(new ObservableMap.OnMapChangedCallback<ObservableMap<Integer, Boolean>, Integer, Boolean>() {
            @Override
            public void onMapChanged(ObservableMap<Integer, Boolean> integerBooleanObservableMap, Integer position) {
                Timber.tag("DispatchesSelected").d("HashMap changed");
                if (mIsOnBulkMode) {
                    EventBus.getDefault().post(new OnDispatchesSelectedEvent(DispatchesSelected.this));
                }
            }
        });
    }

    public void addDispatch(int newItem) {
        mDispatchesSelected.put(newItem, false);
    }

    public void removeDispatch(int position) {
        mDispatchesSelected.remove(position);
    }

    /**
     * Only the list's size matters: entries become keys 0 to size-1. Clearing first drops
     * positions left over from a longer earlier list.
     */
    public void setDispatches(List<DispatchEntity> dispatches) {
        mDispatchesSelected.clear();
        int count = 0;
        for (DispatchEntity ignored : dispatches) {
            mDispatchesSelected.put(count, false);
            count++;
        }
    }

    /**
     * Selects a prefix or clears a suffix. The position must already be a key, because its Boolean
     * is unboxed. Example with keys 0..4 all false: toggle(2) makes 0, 1 and 2 true; a later
     * toggle(1) makes 1 through 4 false, leaving only 0 selected.
     */
    public void toggleDispatchToSelectionList(int position) {
        //current dispatch in false or not drag = true
        if (!mDispatchesSelected.get(position)) {
            //means that current dispatch is about to turn into true
            for (Integer key : mDispatchesSelected.keySet()) {
                if (key <= position) {
                    mDispatchesSelected.put(key, true);
                }
            }
        } else {
            //means that current dispatch is about to turn into false
            for (Integer key : mDispatchesSelected.keySet()) {
                if (key >= position) {
                    mDispatchesSelected.put(key, false);
                }
            }
        }
    }

    /**
     * Flips only the entry at position, unlike the range toggle; position must already be a key.
     */
    public void dragPermissionSelectionList(int position) {
        //current dispatch is current dispatch = true in order to drag/move
        boolean isSelected = !mDispatchesSelected.get(position);
        mDispatchesSelected.put(position, isSelected);
    }

    public void cleanDispatchesSelected() {
        //Uncheck all dispatches to prevent prior checks
        for (Integer key : mDispatchesSelected.keySet()) {
            mDispatchesSelected.put(key, false);
        }
    }

    public void selectAllDispatches() {
        for (Integer key : mDispatchesSelected.keySet()) {
            mDispatchesSelected.put(key, true);
        }
    }

    /**
     * Es usado para saber si un Dispatch está seleccionado para entrar en el modo bulk
     */
    public int getDispatchesSelectedSize() {
        int count = 0;
        for (Integer key : mDispatchesSelected.keySet()) {
            if (mDispatchesSelected.get(key)) {
                count++;
            }
        }

        return count;
    }

    public List<Integer> getDispatchesSelected() {
        List<Integer> selectedList = new ArrayList<>();

        //Collect dispatch selected
        for (Integer key : mDispatchesSelected.keySet()) {
            if (mDispatchesSelected.get(key)) {
                selectedList.add(key);
            }
        }

        return selectedList;
    }

    /**
     * Unlike the other readers, a position with no entry yields false instead of an unboxing
     * failure.
     */
    public boolean getIsSelected(int position) {
        Boolean isSelected = mDispatchesSelected.get(position);
        return isSelected == null ? false : isSelected.booleanValue();
    }

    public void setOnBulkMode(boolean isOnBulkMode) {
        mIsOnBulkMode = isOnBulkMode;
    }
}
