/*
 * Defines the two sides of the item screen: a view that redraws its list, and a user-actions
 * listener that reads, saves and bulk-updates items and reads or updates dispatches.
 */
package com.taldenor.ondemand.itemsManagment;

import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.entity.ItemEntity;

import java.util.ArrayList;
import java.util.List;

public class ItemsManagementContract {

    public interface View {
        /**
         * Redraws using a supplied list; the activity may keep its filtered view instead while
         * search text is present.
         */
        void updateListView(List<ItemEntity> listOfContainers);

        /**
         * Redraws the data already held, after items were changed in place.
         */
        void updateListView();
    }

    public interface UserActionsListener {

        List<ItemEntity> getItems();

        ArrayList<ItemEntity> getParcelableItems();

        void saveItems(List<ItemEntity> items);

        List<ItemEntity> getItemsForEdition();

        void updateItem(ItemEntity item);

        void deliverAll(List<ItemEntity> items);

        void deliverNone(List<ItemEntity> items);

        void setItems(ArrayList<ItemEntity> items);

        void lockOrUnlockItem(ItemEntity item, boolean locked);

        DispatchEntity getFirstDispatch();

        void updateLocalDispatches();
    }
}
