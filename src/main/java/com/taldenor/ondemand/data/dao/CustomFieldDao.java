/*
 * Data access for custom field entities built on the shared Dao base. Its lookup by an array of
 * ids returns an empty list for any input.
 */
package com.taldenor.ondemand.data.dao;

import com.taldenor.ondemand.data.entity.CustomFieldEntity;

import io.realm.Realm;

import java.util.Collections;
import java.util.List;

public class CustomFieldDao extends Dao<CustomFieldEntity> {
    public CustomFieldDao(Realm realm) {
        super(realm);
    }

    public List<CustomFieldEntity> findByIds(long[] customFieldIds) {
        return Collections.emptyList();
    }

}
