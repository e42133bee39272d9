/*
 * Looks up guide records in the Realm database that RealmConfigurationHelper configures.
 * findByGuideCode opens its own Realm instance for each call, filters on the code field and
 * returns detached copies, so callers can still read them after that instance is closed.
 */
package com.taldenor.ondemand.data.dao;

import com.taldenor.ondemand.data.entity.GuideEntity;
import com.taldenor.ondemand.helpers.RealmConfigurationHelper;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.List;

public class GuideDao extends Dao<GuideEntity> {

    private static final String TAG = GuideDao.class.getSimpleName();

    public GuideDao(Realm realm) {
        super(realm);
    }

    private RealmQuery<GuideEntity> where() {
        Realm db = null;
        try {
            db = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            return db.where(GuideEntity.class);
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Returns every guide whose code equals guideCode as unmanaged copies made by copyFromRealm
     * before the finally block closes db; no match gives an empty list.
     */
    public static List<GuideEntity> findByGuideCode(String guideCode) {
        Realm db = null;
        try {
            db = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            RealmQuery<GuideEntity> query = db.where(GuideEntity.class);
            query.equalTo("code", guideCode);
            final RealmResults<GuideEntity> guides = query.findAll();
            return db.copyFromRealm(guides);
        } finally {
            db.close();
        }
    }
}
