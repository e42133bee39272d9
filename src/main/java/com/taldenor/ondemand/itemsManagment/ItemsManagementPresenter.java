/*
 * Carries out the item screen's actions on a DispatchRepository and tells the view to redraw.
 * Single and batch edits replace the repository entry with the same id, persist it through ItemDao
 * and mark the repository's items as managed. Bulk delivery either hands the list to the view for
 * display or zeroes dispatched quantities in place before redrawing.
 */
package com.taldenor.ondemand.itemsManagment;

import android.util.Log;

import com.taldenor.ondemand.data.dao.ItemDao;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.entity.ItemEntity;
import com.taldenor.ondemand.models.DispatchRepository;

import java.util.ArrayList;
import java.util.List;

public class ItemsManagementPresenter implements ItemsManagementContract.UserActionsListener {

    public static final String TAG = "ItemsManagementPresenter";

    private final ItemsManagementContract.View mItemsView;
    private DispatchRepository mDispatchRepository;

    public ItemsManagementPresenter(ItemsManagementContract.View view, DispatchRepository repository) {
        mItemsView = view;
        mDispatchRepository = repository;
    }

    @Override
    public List<ItemEntity> getItems() {
        return mDispatchRepository.getItems();
    }


    @Override
    public ArrayList<ItemEntity> getParcelableItems() {
        ArrayList<ItemEntity> items = new ArrayList<>();
        // Copies the repository list into a new ArrayList so it can be stored in a Bundle.
        items.addAll(mDispatchRepository.getItems());
        return items;
    }

    @Override
    public void saveItems(List<ItemEntity> items) {
        List<ItemEntity> persistentItems = mDispatchRepository.getItems();
        for (ItemEntity item : items) {
            for (ItemEntity internalItem : persistentItems) {
                // Only the first repository item with the same id is replaced, because of the
                // break; incoming items with no matching id are neither stored nor saved.
                if (internalItem.getId() == item.getId()) {
                    int index = persistentItems.indexOf(internalItem);
                    mDispatchRepository.updateItemsWereManaged();
                    persistentItems.set(index, item);
                    ItemDao.saveItem(item);
                    break;
                }
            }
        }
    }

    @Override
    public List<ItemEntity> getItemsForEdition() {
        // Editable items come from getItemsUnmanaged, a different call from getItems, which save
        // and update work on.
        return mDispatchRepository.getItemsUnmanaged();
    }

    @Override
    public void updateItem(ItemEntity item) {
        List<ItemEntity> items = mDispatchRepository.getItems();
        for (ItemEntity internalItem : items) {
            if (internalItem.getId() == item.getId()) {
                items.set(items.indexOf(internalItem), item);
                break;
            }
        }
        // The item is saved and marked managed even when no repository entry had its id.
        ItemDao.saveItem(item);
        mDispatchRepository.updateItemsWereManaged();
        mItemsView.updateListView();
    }

    @Override
    public void deliverAll(List<ItemEntity> items) {
        if(items != null){
            Log.d(TAG, "deliverAll: deliver all products");
            // Only asks the view to show the list; nothing is saved here, so the quantities are
            // persisted on commit.
            mItemsView.updateListView(items);
        }
    }

    @Override
    public void deliverNone(List<ItemEntity> items) {
        if(items != null) {
            Log.d(TAG, "deliverNone: deliver none products");
            for(ItemEntity item : items){
                // Quantities are zeroed on the given objects in place and are not saved here.
                item.setDispatchedQuantity(0);
            }
            mItemsView.updateListView();
        }
    }

    @Override
    public void setItems(ArrayList<ItemEntity> items) {
        mDispatchRepository.setItems(items);
    }

    @Override
    public void lockOrUnlockItem(ItemEntity item, boolean lock) {
        ItemDao.lockOrUnlockItem(item, lock);
    }

    @Override
    public DispatchEntity getFirstDispatch() {
        return mDispatchRepository.getDispatch();
    }

    @Override
    public void updateLocalDispatches() {
        mDispatchRepository.updateLocalDispatches();
    }
}
