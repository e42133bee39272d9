/*
 * Reads and updates dispatch records in Realm. It looks them up by dispatch id, web id,
 * destination id or a list of ids, sets the sync, image-sync, mandatory-scan, items-managed and
 * arrival flags, and attaches a dispatch returned by the server to its route. Most static methods
 * open their own Realm from the shared configuration, and addDispatchFromWeb uses the default
 * Realm; each closes its Realm when done. For that reason lookups return unmanaged copies that
 * stay usable afterwards. It also picks the status string array for a dispatch from its pickup and
 * trunk flags.
 */
package com.taldenor.ondemand.data.dao;

import android.content.res.Resources;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.entity.DispatchResponse;
import com.taldenor.ondemand.data.entity.RouteEntity;
import com.taldenor.ondemand.helpers.RealmConfigurationHelper;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class DispatchDao extends Dao<DispatchEntity> {

    private static final String TAG = "DispatchDao";

    public DispatchDao(Realm realm) {
        super(realm);
    }

    public DispatchEntity findById(long id) {
        return null;
    }

    /**
     * Queries by destinationId, not webId, and returns a detached copy, or null when nothing is found.
     */
    public DispatchEntity findByWebIdSync(long id) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            DispatchEntity dispatchEntity = realm.where(DispatchEntity.class).equalTo("destinationId", id).findFirst();
            return dispatchEntity == null ? null : realm.copyFromRealm(dispatchEntity);
        } finally {
            realm.close();
        }
    }

    private RealmQuery<DispatchEntity> where() {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            return realm.where(DispatchEntity.class);
        } finally {
            if (realm != null) realm.close();
        }
    }

    /**
     * Returns an unmanaged copy of the first dispatch with that dispatchId, or null when none
     * exists.
     */
    public static DispatchEntity getDispatchById(long dispatchId) {
        Timber.tag(TAG).d("getLastLoggedUser");
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            DispatchEntity dispatchEntity = realm.where(DispatchEntity.class).equalTo("dispatchId", dispatchId).findFirst();
            if (dispatchEntity == null) return null;
            return realm.copyFromRealm(dispatchEntity);
        } finally {
            if (realm != null) realm.close();
        }
    }

    /**
     * Returns an unmanaged copy of the first dispatch with that webId, or null when none exists.
     */
    public static DispatchEntity getDispatchByWebId(long webId) {
        Timber.tag(TAG).d("getLastLoggedUser");
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            DispatchEntity dispatchEntity = realm.where(DispatchEntity.class).equalTo("webId", webId).findFirst();
            if (dispatchEntity == null) return null;
            return realm.copyFromRealm(dispatchEntity);
        } finally {
            if (realm != null) realm.close();
        }
    }

    /**
     * Returns unmanaged copies of every dispatch that shares the web id.
     */
    public static List<DispatchEntity> getDispatchListByWebId(long webId) {
        Timber.tag(TAG).d("getLastLoggedUser");
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            RealmResults<DispatchEntity> dispatchs = realm.where(DispatchEntity.class).equalTo("webId", webId).findAll();
            if (dispatchs == null) return null;
            return realm.copyFromRealm(dispatchs);
        } finally {
            if (realm != null) realm.close();
        }
    }

    /**
     * Chooses the array from the pickup and trunk flags. Both flags set gives the trunk pickup
     * array, only pickup gives the pickup array, and only trunk gives the trunk array. Neither
     * flag, or a null dispatch, gives the default array. For example, isPickup true and isTrunk
     * false returns dispatch_statuses_pickup.
     */
    public static String[] getDispatchStatuses(Resources resources, DispatchEntity dispatchEntity) {
        if (dispatchEntity == null || (!dispatchEntity.isPickup() && !dispatchEntity.isTrunk())) {
            return resources.getStringArray(R.array.dispatch_statuses);
        }
        if (dispatchEntity.isPickup() && dispatchEntity.isTrunk()) {
            return resources.getStringArray(R.array.dispatch_statuses_trunk_pickup);
        }
        if (dispatchEntity.isPickup()) {
            return resources.getStringArray(R.array.dispatch_statuses_pickup);
        }
        if (dispatchEntity.isTrunk()) {
            return resources.getStringArray(R.array.dispatch_statuses_trunk);
        }
        return resources.getStringArray(R.array.dispatch_statuses);
    }

    /**
     * Sets synced to 1 on the passed object inside the transaction, then upserts it by primary key
     * over the stored dispatch.
     */
    public static void markAsSyncedStatus(final DispatchEntity dispatchEntity) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(realm1 -> {
                dispatchEntity.setSynced(1);
                realm1.copyToRealmOrUpdate(dispatchEntity);
            });
        } finally {
            if (realm != null) realm.close();
        }
    }

    /**
     * Works like markAsSyncedStatus, but sets the image-sync flag to 1.
     */
    public static void markAsSyncedImagesStatus(final DispatchEntity dispatchEntity) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(realm1 -> {
                dispatchEntity.setSyncedImages(1);
                realm1.copyToRealmOrUpdate(dispatchEntity);
            });
        } finally {
            if (realm != null) realm.close();
        }
    }

    /**
     * Works like markAsSyncedStatus, but sets synced back to 0.
     */
    public static void markAsUnsyncedStatus(final DispatchEntity dispatchEntity) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(realm1 -> {
                dispatchEntity.setSynced(0);
                realm1.copyToRealmOrUpdate(dispatchEntity);
            });
        } finally {
            if (realm != null) realm.close();
        }
    }

    /**
     * Works like markAsSyncedStatus, but sets the image-sync flag back to 0.
     */
    public static void markAsUnsyncedImagesStatus(final DispatchEntity dispatchEntity) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(realm1 -> {
                dispatchEntity.setSyncedImages(0);
                realm1.copyToRealmOrUpdate(dispatchEntity);
            });
        } finally {
            if (realm != null) realm.close();
        }
    }

    /**
     * In one transaction, gives requestedDispatch the web id of the first dispatch in the server
     * response, appends it to the route's dispatch list and upserts the route, which stores the
     * dispatch with it. The response must hold at least one dispatch, or get(0) throws.
     */
    public static void addDispatchFromWeb(RouteEntity routeEntity, DispatchResponse dispatchResponse, DispatchEntity requestedDispatch) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm2 -> {
                requestedDispatch.setWebId(dispatchResponse.getDispatches().get(0).getWebId());
                routeEntity.getDispatches().add(requestedDispatch);
                realm2.copyToRealmOrUpdate(routeEntity);

            });
        }
    }

    /**
     * A null dispatch is ignored. Otherwise the stored dispatch is found by web id, and if it
     * exists its mandatory-scan flag is set and saved.
     */
    public static void updateScanMandatory(final DispatchEntity dispatchEntity, final boolean isMandatoryScanShown) {
        if (dispatchEntity == null) return;

        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            final DispatchEntity dispatchLocalEntity = realm.where(DispatchEntity.class).equalTo("webId", dispatchEntity.getWebId()).findFirst();
            realm.executeTransaction(realm1 -> {
                if (dispatchLocalEntity != null) {
                    dispatchLocalEntity.setMandatoryScanShown(isMandatoryScanShown);
                    realm1.copyToRealmOrUpdate(dispatchLocalEntity);
                }
            });
        } finally {
            if (realm != null) realm.close();
        }
    }

    /**
     * Sets itemsWereManaged on the guide of both the passed object and the stored dispatch with
     * the same web id, in one transaction, so the caller's copy matches the database. A null
     * dispatch is ignored. Otherwise the code expects a stored match that has a guide.
     */
    public static void updateGuideItemsWereManaged(final DispatchEntity dispatchEntity) {
        if (dispatchEntity == null) return;

        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            final DispatchEntity dispatchLocalEntity = realm.where(DispatchEntity.class).equalTo("webId", dispatchEntity.getWebId()).findFirst();
            realm.executeTransaction(realm1 -> {
                dispatchEntity.getDispatchGuide().setItemsWereManaged(true);
                dispatchLocalEntity.getDispatchGuide().setItemsWereManaged(true);
            });
        } finally {
            if (realm != null) realm.close();
        }
    }

    public static List<DispatchEntity> getDispatchesByIds(long[] dispatchesIds) {
        List<DispatchEntity> dispatchEntities = new ArrayList<>();
        // The primitive ids are boxed because Realm's in() takes a Long array.
        Long[] boxedIds = new Long[dispatchesIds.length];
        for (int i = 0; i < dispatchesIds.length; i++) {
            boxedIds[i] = dispatchesIds[i];
        }
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            return realm.copyFromRealm(realm.where(DispatchEntity.class).in("dispatchId", boxedIds).findAll());
        } finally {
            if (realm != null) realm.close();
        }
    }

    /**
     * Every dispatch whose synced value is anything but 1 counts as unsynced, including 0.
     */
    public static List<DispatchEntity> getLocalDispatchesByWhichAreNotSynced() {
        List<DispatchEntity> dispatchEntities = new ArrayList<>();
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            return realm.copyFromRealm(realm.where(DispatchEntity.class)
                    .notEqualTo("synced", 1)
                    .findAll());
        } finally {
            if (realm != null) realm.close();
        }
    }

    /**
     * Finds the stored dispatch by the given one's web id and sets its arrival flag in a
     * transaction. The code expects such a stored match to exist.
     */
    public static void updateUserArrivedAtLocation(final DispatchEntity dispatchEntity, final boolean arrived) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            final DispatchEntity dispatchEntityRealm = realm.where(DispatchEntity.class).equalTo("webId", dispatchEntity.getWebId()).findFirst();
            realm.executeTransaction(realm1 -> {
                dispatchEntityRealm.setUserArrivedAtDestination(arrived);
                realm1.copyToRealmOrUpdate(dispatchEntityRealm);
            });
        } finally {
            if (realm != null) realm.close();
        }
    }

}
