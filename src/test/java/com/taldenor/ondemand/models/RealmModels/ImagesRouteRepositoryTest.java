/*
 * Tests ImagesRouteRepository against a Realm emptied before each test, with every image for route
 * 5 and form-1.json. The ids it assigns count up from the highest stored one, so an empty store
 * gives 1 and then 2. getNotDeleted returns live RealmResults that drop a row once it is logically
 * deleted, while getAll still counts that row.
 */
package com.taldenor.ondemand.models.RealmModels;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

/** The photo question's images: ids from the highest stored one, a live list of those not deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImagesRouteRepositoryTest {

    private ImagesRouteRepository repository;

    @Before
    public void setUp() {
        RealmConfiguration configuration = new RealmConfiguration.Builder().build();
        // Deleting the Realm file before opening it keeps each test from seeing the previous one's
        // rows, so ids restart at 1.
        Realm.deleteRealm(configuration);
        repository = new ImagesRouteRepository(Realm.getInstance(configuration));
    }

    private ImagesRoute add(String path) {
        ImagesRoute image = new ImagesRoute(5, path, "form-1.json");
        repository.addItem(image);
        return image;
    }

    @Test
    public void aLogicalDeleteLeavesTheLiveListAndTellsItsListener() {
        ImagesRoute first = add("/pictures/a.jpg");
        ImagesRoute second = add("/pictures/b.jpg");
        assertEquals(1, first.getId());
        assertEquals(2, second.getId());

        // The result is live, so the same object is later checked after the delete without running
        // the query again.
        RealmResults<ImagesRoute> notDeleted = repository.getNotDeleted(5, "form-1.json", 0);
        AtomicInteger changes = new AtomicInteger();
        notDeleted.addChangeListener(results -> changes.incrementAndGet());
        assertEquals(2, notDeleted.size());

        // Exactly one change notification is expected right after the delete, with no looper
        // idling in between.
        repository.logicalDeleteItem(first);

        assertEquals(1, changes.get());
        assertEquals(1, notDeleted.size());
        assertEquals("/pictures/b.jpg", notDeleted.get(0).getAbsPath());
        // A logical delete keeps the row, so getAll for the route still counts both images.
        assertEquals(2, repository.getAll(5).size());
    }

    @Test
    public void deleteItemRemovesTheRowWithThatPath() {
        add("/pictures/a.jpg");
        add("/pictures/b.jpg");

        // A new, unsaved object with only the route, path and form finds the stored row, so the
        // delete matches on those values rather than on the stored instance.
        repository.deleteItem(new ImagesRoute(5, "/pictures/a.jpg", "form-1.json"));

        assertEquals(1, repository.getAll(5).size());
        assertEquals("/pictures/b.jpg", repository.getAll(5).get(0).getAbsPath());
    }
}
