/*
 * Reads and writes truck records through db rather than opening a new Realm for each call, as the
 * other DAOs do.
 */
package com.taldenor.ondemand.data.dao;

import com.taldenor.ondemand.data.entity.TruckEntity;

import io.realm.Realm;
import io.realm.RealmQuery;

public class TruckDao extends Dao<TruckEntity> {

    public TruckDao(Realm realm) {
        super(realm);
    }

    private RealmQuery<TruckEntity> where() {
        return db.where(TruckEntity.class);
    }

    public void updateTruckEntity(TruckEntity truckEntity) {
        copyOrUpdate(truckEntity);
    }

    /**
     * Returns the managed truck whose identifier equals the argument, or null when none matches.
     */
    public TruckEntity findByTruckIdentifier(String identifier) {
        return where().equalTo("identifier", identifier).findFirst();
    }
}
