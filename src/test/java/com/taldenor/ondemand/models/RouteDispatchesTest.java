/*
 * Tests the legacy activelibrary tables behind DatabaseContentProvider. The setup saves a route
 * with dispatches in slots 3, 1, 2 and a second route with one dispatch. That shows
 * orderedDispatches sorting by slot rather than by insertion and leaving out other routes' rows.
 * markDispatches is checked against a row the test first changes with a raw Update.
 */
package com.taldenor.ondemand.models;

import static org.junit.Assert.assertEquals;

import com.taldenor.activelibrary.query.Update;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The legacy tables: a route's dispatches by slot, and a status update limited to its rows. */
@RunWith(RobolectricTestRunner.class)
public class RouteDispatchesTest {

    private Route route;

    @Before
    public void setUp() {
        // Android creates the manifest's providers before the Application; Robolectric does not.
        Robolectric.setupContentProvider(DatabaseContentProvider.class, "com.taldenor.ondemand");
        route = new Route();
        route.save();
        // Slots are saved out of order, so a result in slot order cannot come from insertion order
        // alone.
        for (int slot : new int[]{3, 1, 2}) {
            Dispatch dispatch = new Dispatch("G" + slot);
            dispatch.slot = slot;
            dispatch.setRoute(route);
            dispatch.save();
        }
        // A dispatch on another route, which orderedDispatches must leave out; the size of 3 below
        // proves that.
        Route other = new Route();
        other.save();
        Dispatch elsewhere = new Dispatch("X");
        elsewhere.setRoute(other);
        elsewhere.save();
    }

    @Test
    public void aRoutesDispatchesComeBackInSlotOrder() {
        List<Dispatch> dispatches = route.orderedDispatches();
        assertEquals(3, dispatches.size());
        assertEquals("G1", dispatches.get(0).guideNumber);
        assertEquals("G3", dispatches.get(2).guideNumber);
        assertEquals(route.getId(), dispatches.get(0).getRoute().getId());
    }

    @Test
    public void markingSyncedOnlyChangesDispatchesStillSyncing() {
        List<Dispatch> dispatches = route.orderedDispatches();
        // Only the first dispatch is set to Synced 2. After markDispatches with 1, that row reads
        // 1 while the second, left at 0, keeps 0.
        new Update(Dispatch.class).set("Synced = ?", 2).where("Id = ?", dispatches.get(0).getId()).execute();
        Dispatch.markDispatches(dispatches, 1);
        assertEquals(1, Dispatch.load(Dispatch.class, dispatches.get(0).getId()).synced);
        assertEquals(0, Dispatch.load(Dispatch.class, dispatches.get(1).getId()).synced);
    }
}
