/*
 * Exercises RouteDao against a freshly deleted Realm that holds one signed-in user. The tests
 * cover route creation with a truck, dispatches appended in slot order, the LiveData view of a
 * route's started flag, and attaching dispatches from a JSON object by the route's web id. setUp
 * writes the user through UserModelImp and reloads UserSession before building the DAO, so routes
 * the DAO creates carry that user's id 101 as userWebId. Each test reads results back through the
 * same DAO, and uses findByIdSync for direct checks of the stored route.
 */
package com.taldenor.ondemand.data.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.google.gson.JsonParser;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.entity.GuideEntity;
import com.taldenor.ondemand.data.entity.RouteEntity;
import com.taldenor.ondemand.data.entity.TruckEntity;
import com.taldenor.ondemand.helpers.RealmConfigurationHelper;
import com.taldenor.ondemand.models.RealmModels.Permissions;
import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;
import com.taldenor.ondemand.models.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.realm.Realm;

/** A route built on the device: its truck, its dispatches in slot order, and its started flag. */
@RunWith(RobolectricTestRunner.class)
public class RouteDaoTest {

    /**
     * Rebuilt in each setUp over a new Realm instance on the shared configuration.
     */
    private RouteDao dao;

    @Before
    public void setUp() {
        // Deleting the realm first gives every test an empty store, so routes and dispatches from
        // one test never carry over into the next.
        Realm.deleteRealm(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        UserModel driver = new UserModel.Builder().id(101).name("Juan").uniqueHash("hash")
                .accountId(10).permissions(new Permissions()).build();
        new UserModelImp(driver).createOrUpdateUser();
        // reload makes the session pick up the user just written. Without it, a new route could
        // not be checked for userWebId 101.
        UserSession.getUserInstance().reload();
        dao = new RouteDao(Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration()));
    }

    @Test
    public void aNewRouteKeepsItsTruckAndListsItsDispatchesBySlot() {
        TruckEntity truck = new TruckEntity();
        truck.setId(1);
        truck.setIdentifier("AB-1234");
        // The truck is passed before it is stored. The later read through findByIdSync shows that
        // the route keeps its identifier.
        RouteEntity route = dao.createNewRouteWithTruckEntity(truck);
        for (String code : new String[]{"G1", "G2", "G3"}) {
            DispatchEntity dispatch = new DispatchEntity();
            GuideEntity guide = new GuideEntity();
            guide.setCode(code);
            dispatch.setDispatchGuide(guide);
            // Each call appends to the same route, in the order G1, G2, G3, so slot order is
            // expected to follow insertion order.
            dao.addDispatchToCurrentRoute(route, dispatch);
        }

        // With three dispatches, index 0 must be G1 and index 2 must be G3, and the slot values
        // must strictly increase from the first row to the second.
        List<DispatchEntity> dispatches = dao.getDispatchesForRouteBySlot(route.getRouteId());
        assertEquals(3, dispatches.size());
        assertEquals("G1", dispatches.get(0).getDispatchGuide().getCode());
        assertEquals("G3", dispatches.get(2).getDispatchGuide().getCode());
        assertTrue(dispatches.get(0).getSlot() < dispatches.get(1).getSlot());
        // findByIdSync reads the stored route again, so the truck and the user id are checked as
        // persisted rather than on the object returned at creation.
        assertEquals("AB-1234", dao.findByIdSync(route.getRouteId()).getTruck().getIdentifier());
        assertEquals(101, dao.findByIdSync(route.getRouteId()).getUserWebId());
    }

    @Test
    public void theRouteSeenByTheScreenFollowsItsStart() {
        RouteEntity route = dao.createNewRouteWithTruckEntity(new TruckEntity());
        // observeForever needs no lifecycle owner. The test relies on the current route being
        // delivered during this call, because seen[0] is read right after.
        LiveData<RouteEntity> live = dao.findById(route.getRouteId());
        // A one-element array lets the lambda store the latest value it receives.
        RouteEntity[] seen = new RouteEntity[1];
        live.observeForever(value -> seen[0] = value);
        assertFalse(seen[0].isStarted());

        dao.setRouteAsStarted(route.getRouteId());
        // Idling the main looper delivers the change to the observer. Without it, seen[0] would
        // still hold the unstarted route.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(seen[0].isStarted());
    }

    @Test
    public void dispatchesGivenAsAnObjectJoinTheRouteWithThatWebId() {
        RouteEntity route = dao.createNewRouteWithTruckEntity(new TruckEntity());
        // Realm only allows writes inside a transaction, so the web id is set in one. The value
        // 301 links this route to the JSON call below.
        Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration())
                .executeTransaction(realm -> dao.findByIdSync(route.getRouteId()).setWebId(301));

        // The object holds a "dispatches" array with one entry whose id is 77. That id must become
        // the webId of a dispatch added to the route whose webId is 301.
        dao.addDispatchesToRoute(301, JsonParser.parseString("{\"dispatches\": [{\"id\": 77}]}").getAsJsonObject());

        List<DispatchEntity> dispatches = dao.findByIdSync(route.getRouteId()).getDispatches();
        assertEquals(1, dispatches.size());
        assertEquals(77, dispatches.get(0).getWebId());
    }
}
