/*
 * Stores bulk pickup records keyed by a guide code. Each record is tied to a dispatch web id and
 * carries a flag telling whether its dispatch has been created. New records are saved through the
 * Dao base's copyOrUpdate on the realm passed to the constructor. Lookups, status updates and
 * deletion obtain their own Realm from the shared configuration and close it in a finally block.
 */
package com.taldenor.ondemand.data.dao;

import android.text.TextUtils;

import com.taldenor.ondemand.data.entity.BulkPickupEntity;
import com.taldenor.ondemand.helpers.RealmConfigurationHelper;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

public class BulkPickupDao extends Dao<BulkPickupEntity> {

    private static final String TAG = "BulkPickupDao";

    public BulkPickupDao(Realm realm) {
        super(realm);
    }

    private RealmQuery<BulkPickupEntity> where() {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            return realm.where(BulkPickupEntity.class);
        } finally {
            if (realm != null) realm.close();
        }
    }

    public BulkPickupEntity findByGuideCode(String guideCode) {

        return where()
                .equalTo("code", guideCode)
                .findFirst();

    }

    public void createBulkPickup(String guideCode, int dispatchWebId) {

        // A null or empty guide code stores nothing.
        if (TextUtils.isEmpty(guideCode)) {
            return;
        }

        BulkPickupEntity bulkPickupEntity = new BulkPickupEntity();
        Number maxValue = db.where(BulkPickupEntity.class).max("id");
        // The id is the current maximum id plus one, or 1 for an empty table. For example, with
        // ids 1, 2 and 5 stored, the new record gets 6.
        int id = maxValue != null ? maxValue.intValue() + 1:1;
        bulkPickupEntity.setId(id);
        bulkPickupEntity.setCode(guideCode);
        bulkPickupEntity.setDispatchWebId(dispatchWebId);
        bulkPickupEntity.setDispatchCreated(false);
        copyOrUpdate(bulkPickupEntity);

    }

    /**
     * Returns only records whose dispatch has not been created yet.
     */
    public RealmResults<BulkPickupEntity> getAllBulkPickups() {
        return where().equalTo("isDispatchCreated", false).findAll();
    }

    public void updateBulkPickupStatus(final String code, final boolean dispatchCreated) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(realm1 -> {
                BulkPickupEntity bulkPickupEntity = realm1.where(BulkPickupEntity.class).equalTo("code", code)
                        .findFirst();
                // An unknown code leaves the data unchanged.
                if (bulkPickupEntity == null) return;
                bulkPickupEntity.setDispatchCreated(dispatchCreated);
                copyOrUpdate(bulkPickupEntity);
            });
        } finally {
            if (realm != null) realm.close();
        }
    }
    
    public void deleteBulkPickup(){
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            // Deletes every stored bulk pickup inside a single transaction.
            realm.executeTransaction(realm1 -> {
                RealmResults<BulkPickupEntity> bulkPickups = where().findAll();    
                if (bulkPickups == null) return;
                for (BulkPickupEntity bulkPickup : bulkPickups) {
                    bulkPickup.deleteFromRealm();
                }
            });
        } finally {
            if (realm != null) realm.close();
        }
    }

}
