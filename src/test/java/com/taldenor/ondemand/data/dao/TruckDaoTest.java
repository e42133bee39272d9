/*
 * Exercises the DAO base through TruckDao on a default Realm configuration that is wiped before
 * each test. One test checks that saving a truck whose primary key already exists replaces the
 * stored row instead of adding one. The other checks that autoIncrementId returns the highest
 * stored id plus one, or 1 for an empty table.
 */
package com.taldenor.ondemand.data.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.taldenor.ondemand.data.entity.TruckEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/** Trucks stored through the DAO base: upsert by primary key, next free id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TruckDaoTest {

    private Realm realm;
    private TruckDao dao;

    @Before
    public void setUp() {
        // A default configuration, deleted before it is opened, so each test sees an empty truck
        // table.
        RealmConfiguration configuration = new RealmConfiguration.Builder().build();
        Realm.deleteRealm(configuration);
        realm = Realm.getInstance(configuration);
        dao = new TruckDao(realm);
    }

    private static TruckEntity truck(int id, String identifier) {
        TruckEntity truck = new TruckEntity();
        truck.setId(id);
        truck.setIdentifier(identifier);
        return truck;
    }

    @Test
    public void updatingATruckWithTheSameIdReplacesTheStoredOne() {
        dao.updateTruckEntity(truck(7, "AB-12"));
        TruckEntity first = dao.findByTruckIdentifier("AB-12");

        // Same id 7 with a new identifier: an upsert by primary key, so the earlier identifier
        // must no longer be found.
        dao.updateTruckEntity(truck(7, "CD-34"));

        assertNull(dao.findByTruckIdentifier("AB-12"));
        assertSame(first, dao.findByTruckIdentifier("CD-34"));
        // Counting all trucks proves no second row was added for the repeated id.
        assertEquals(1, realm.where(TruckEntity.class).count());
    }

    @Test
    public void theNextIdIsOneAfterTheHighestAndOneForAnEmptyTable() {
        // With no rows stored the next id is 1.
        assertEquals(1, dao.autoIncrementId(TruckEntity.class, "id"));

        dao.updateTruckEntity(truck(7, "AB-12"));
        dao.updateTruckEntity(truck(3, "CD-34"));

        // Ids 7 and 3 are stored, in that order; the highest is 7, so the next id is 8 whatever
        // the order of insertion.
        assertEquals(8, dao.autoIncrementId(TruckEntity.class, "id"));
    }
}
