/*
 * Keeps the sub-status list for each account in Realm and works out which sub-status mode applies
 * to a set of dispatches. createSubsStatusFromList stores each incoming entity with its account id
 * and a numeric mode from convertSubStatusMode. removeSubsStatusThatAreNotInList deletes stored
 * entries that are absent from a new list. findByParentCode filters on account, parent code and
 * that numeric mode, which getSubStatusMode derives from dispatches as 1 for pickup, 0 otherwise,
 * and -1 when undetermined or mixed.
 */
package com.taldenor.ondemand.data.dao;

import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.entity.SubStatusEntity;
import com.taldenor.ondemand.helpers.RealmConfigurationHelper;
import com.taldenor.ondemand.models.SubStatusGroupId;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SubStatusDao extends Dao<SubStatusEntity> {

    private static final String TAG = SubStatusDao.class.getSimpleName();

    public SubStatusDao(Realm realm) {
        super(realm);
    }

    private RealmQuery<SubStatusEntity> where() {
        Realm db = null;
        try {
            db = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            return db.where(SubStatusEntity.class);
        } finally {
            db.close();
        }
    }

    /**
     * Returns null for a null id or when nothing matches; otherwise returns a detached copy taken
     * before the Realm is closed.
     */
    public static SubStatusEntity load(Long id) {
        if (id == null) {
            return null;
        }
        Realm db = null;
        try {
            db = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            SubStatusEntity subStatus = db.where(SubStatusEntity.class).equalTo("id", id).findFirst();
            return (subStatus == null) ? null : db.copyFromRealm(subStatus);
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Matches only rows where accountId, parentCode and modeInteger all equal the arguments; mode
     * uses the same 1, 0 and -1 encoding as convertSubStatusMode.
     */
    public static List<SubStatusEntity> findByParentCode(long accountId, long parentCode, int mode) {
        Realm db = null;
        try {
            db = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            RealmResults<SubStatusEntity> realmResults = db.where(SubStatusEntity.class)
                    .beginGroup()
                    .equalTo("accountId", accountId)
                    .and()
                    .equalTo("parentCode", parentCode)
                    .and()
                    .equalTo("modeInteger", mode)
                    .endGroup()
                    .findAll();
            List<SubStatusEntity> list = new ArrayList<>(realmResults.size());
            // Copies the entities out of db, so they stay readable after db is closed before
            // return.
            list.addAll(db.copyFromRealm(realmResults));
            return list;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Unlike load and findByParentCode, this returns the RealmResults directly rather than
     * detached copies.
     */
    public static RealmResults<SubStatusEntity> getAllSubStatus(long accountId) {
        Realm db = null;
        try {
            db = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            return db.where(SubStatusEntity.class).equalTo("accountId", accountId).findAll();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * A null list is ignored; unlike PlaceDao.createPlacesFromList, nothing stored is cleared
     * first, so entries dropped by the server remain until removeSubsStatusThatAreNotInList
     * deletes them.
     */
    public void createSubsStatusFromList(List<SubStatusEntity> subsEntities, long accountId) {
        if (subsEntities == null) {
            return;
        }
        for (SubStatusEntity subStatusEntity : subsEntities) {
            Timber.tag(TAG).d("Creating SubStatus %s", subStatusEntity.getName());
            subStatusEntity.setAccountId(accountId);
            subStatusEntity.setModeInteger(convertSubStatusMode(subStatusEntity.getMode()));
            // A filter-group object gets a fresh id from getAutoGenId before saving, one past the
            // highest stored SubStatusGroupId id.
            if (subStatusEntity.getFilterGroupIds() != null) {
                subStatusEntity.getFilterGroupIds().setId(getAutoGenId());
            }
            copyOrUpdate(subStatusEntity);
        }
    }

    /**
     * Returns the shared mode only when every dispatch agrees: two pickups give 1, a pickup plus a
     * non-pickup gives -1, and a null or empty list gives -1.
     */
    public static int getSubStatusMode(List<DispatchEntity> dispatches) {
        if (dispatches == null || dispatches.isEmpty()) {
            return -1;
        }
        int lastMode = getSubStatusMode(dispatches.get(0));
        if (dispatches.size() == 1) {
            return lastMode;
        }
        for (DispatchEntity dispatch : dispatches) {
            int mode = getSubStatusMode(dispatch);
            if (mode != lastMode) {
                return -1;
            }
            lastMode = mode;
        }
        return lastMode;
    }

    /**
     * A dispatch whose guide mode is -1 yields -1 whatever its pickup flag; otherwise a pickup
     * maps to 1 and anything else to 0.
     */
    public static int getSubStatusMode(DispatchEntity dispatch) {
        if (dispatch == null || dispatch.getDispatchGuide().getMode() == -1) {
            return -1;
        }
        return dispatch.isPickup() ? 1 : 0;
    }

    /**
     * Maps the mode strings to the stored integer: pickup_only to 1, default to 0, and null, empty
     * or any other string to -1.
     */
    public static int convertSubStatusMode(String subStatusMode) {
        if (subStatusMode == null || subStatusMode.isEmpty()) {
            return -1;
        }
        switch (subStatusMode) {
            case "pickup_only":
                return 1;
            case "default":
                return 0;
            default:
                return -1;
        }
    }

    /**
     * Starts from every stored sub-status of the account, drops those equal to an entry of newList
     * (removeAll relies on SubStatusEntity equality), and deletes the rest in one transaction;
     * with nothing stored, it returns at once.
     */
    public void removeSubsStatusThatAreNotInList(List<SubStatusEntity> newList, long accountId) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            final List<SubStatusEntity> subsToDelete = new ArrayList<>(getAllSubStatus(accountId));
            if (subsToDelete.isEmpty()) {
                return;
            }
            subsToDelete.removeAll(newList);
            realm.executeTransaction(realm1 -> {
                for (SubStatusEntity subStatusEntity : subsToDelete) {
                    subStatusEntity.deleteFromRealm();
                }
            });
        } finally {
            if (realm != null) realm.close();
        }
    }

    /**
     * Reads the maximum SubStatusGroupId id through db, so an empty table gives 1 and a highest id
     * of 7 gives 8.
     */
    private int getAutoGenId() {
        Number number = db.where(SubStatusGroupId.class).max("id");
        return number != null ? number.intValue() + 1 : 1;
    }
}
