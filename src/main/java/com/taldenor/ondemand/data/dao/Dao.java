/*
 * Base for the data access classes. It holds the Realm it is given and offers saving with or
 * without an open transaction, next-id computation and closing. Whoever creates the subclass owns
 * that Realm's lifetime and ends it through closeRealm.
 */
package com.taldenor.ondemand.data.dao;

import io.realm.Realm;
import io.realm.RealmModel;

public abstract class Dao<T extends RealmModel> {

    protected Realm db;

    public Dao(Realm realm) {
        this.db = realm;
    }

    public T copyOrUpdate(T object) {
        T o = object;
        // Inside the caller's transaction, the managed result is returned. Otherwise the save runs
        // in its own transaction, which is rolled back and the error rethrown on failure, and the
        // argument is returned.
        if (db.isInTransaction()) {
            o = db.copyToRealmOrUpdate(o);
        } else {
            try {
                db.beginTransaction();
                db.copyToRealmOrUpdate(o);
                db.commitTransaction();
            } catch (Exception e) {
                db.cancelTransaction();
                throw e;
            }
        }
        return o;
    }

    public <E extends RealmModel> long autoIncrementId(Class<E> model, String field) {
        Number maxValue = db.where(model).max(field);
        // Gives the maximum plus one, or 1 when the table is empty. With a maximum of 41 the
        // result is 42.
        return maxValue != null ? maxValue.longValue() + 1 : 1;
    }

    public void closeRealm(){
        db.close();
    }

}
