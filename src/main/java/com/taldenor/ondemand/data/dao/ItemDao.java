/*
 * Writes and reads item records in Realm, with each static method opening its own Realm instance
 * from RealmConfigurationHelper and closing it before it returns or rethrows. The write methods
 * set fields on the caller's objects inside a transaction and then copy them in with
 * copyToRealmOrUpdate, so a row with the same primary key is replaced rather than added again.
 * They return the objects they were given, not managed copies. getItemsUnmanagedFrom goes the
 * other way: it reloads the stored rows and returns detached copies.
 */
package com.taldenor.ondemand.data.dao;

import com.taldenor.ondemand.data.entity.ItemEntity;
import com.taldenor.ondemand.helpers.RealmConfigurationHelper;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class ItemDao extends Dao<ItemEntity> {

    public ItemDao(Realm realm) {
        super(realm);
    }

    /**
     * The Realm is closed on the failure path before rethrowing and again on the normal path; the
     * returned item is the argument itself, not the managed copy inside Realm.
     */
    public static ItemEntity saveItem(ItemEntity item) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(realm1 -> realm1.copyToRealmOrUpdate(item));

        } catch (Throwable throwable) {
            if (realm != null) realm.close();
            throw throwable;
        }
        if (realm != null) realm.close();
        return item;
    }

    /**
     * If copyToRealmOrUpdate throws, the caller's object already holds the new quantity while the
     * stored row does not, and the exception is rethrown after the Realm is closed.
     */
    public static ItemEntity modifyDispatchedQuantity(ItemEntity itemEntity, int newDispatchedQuantity) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(realm1 -> {
                itemEntity.setDispatchedQuantity(newDispatchedQuantity);
                realm1.copyToRealmOrUpdate(itemEntity);
            });

        } catch (Throwable throwable) {
            if (realm != null) realm.close();
            throw throwable;
        }
        if (realm != null) realm.close();
        return itemEntity;
    }

    /**
     * Every item gets the same quantity in one transaction; an exception here propagates to the
     * caller, as in the single-item variant.
     */
    public static void modifyDispatchedQuantities(List<ItemEntity> itemEntities, int newDispatchedQuantity) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            // A single transaction covers the whole list, so a failure on any item rolls back the
            // writes for all of them, though each object already visited keeps its new quantity in
            // memory.
            realm.executeTransaction(realm1 -> {
                for (ItemEntity itemEntity : itemEntities) {
                    itemEntity.setDispatchedQuantity(newDispatchedQuantity);
                    realm1.copyToRealmOrUpdate(itemEntity);
                }
            });

        } finally {
            if (realm != null) realm.close();
        }
    }

    /**
     * Copies the whole list in one call inside a single transaction; an empty list writes nothing
     * but still opens and closes the Realm.
     */
    public static List<ItemEntity> saveItems(List<ItemEntity> items) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(realm1 -> realm1.copyToRealmOrUpdate(items));

        } catch (Throwable throwable) {
            if (realm != null) realm.close();
            throw throwable;
        }
        if (realm != null) realm.close();
        return items;
    }

    /**
     * Finds each item's stored row by matching itemId against getId() and detaches it with
     * copyFromRealm, so the result follows the input order; for example, three inputs give three
     * copies in the same order.
     */
    public static List<ItemEntity> getItemsUnmanagedFrom(List<ItemEntity> items) {
        List<ItemEntity> itemsUnmanaged = new ArrayList<>();
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            for (ItemEntity item : items) {
                itemsUnmanaged.add(realm.copyFromRealm(realm.where(ItemEntity.class).equalTo("itemId", item.getId()).findFirst()));
            }
        } finally {
            if (realm != null) realm.close();
        }
        return itemsUnmanaged;
    }

    /**
     * Follows the pattern of modifyDispatchedQuantity, but sets the locked flag to the lock
     * argument before the object is written back.
     */
    public static ItemEntity lockOrUnlockItem(ItemEntity itemEntity, boolean lock) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(realm1 -> {
                itemEntity.setLocked(lock);
                realm1.copyToRealmOrUpdate(itemEntity);
            });

        } catch (Throwable throwable) {
            if (realm != null) realm.close();
            throw throwable;
        }
        if (realm != null) realm.close();
        return itemEntity;
    }

}
