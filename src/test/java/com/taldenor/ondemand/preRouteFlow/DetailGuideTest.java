/*
 * Opens DetailGuideActivity from the third-step guide list of RouteFlowActivity, then checks its
 * text fields and its SupportMapFragment. Some tests change the server's guide records under the
 * state monitor before opening the guide, so the screen loads the changed data. A null address
 * hides the map, and an empty latitude leads to a lookup by address name, which ends with the map
 * hidden and an error snackbar. The helpers read TextViews by id, find the map fragment by
 * R.id.map, and fetch the GoogleMap by idling the main looper after getMapAsync.
 */
package com.taldenor.ondemand.preRouteFlow;

import static com.taldenor.ondemand.preRouteFlow.PreRouteDriver.idle;
import static com.taldenor.ondemand.preRouteFlow.PreRouteDriver.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.JsonNull;
import com.taldenor.ondemand.R;
import com.taldenor.ondemand.activities.DetailGuideActivity;
import com.taldenor.ondemand.preRouteFlow.Activities.RouteFlowActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.BackendRule;

/**
 * A guide of the list opened in detail: its data and its place on the map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class DetailGuideTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsTheGuideAndMarksItsAddress() throws Exception {
        PreRouteDriver.signIn(backend);
        // Row 0 of the guide list is G1001, the guide these assertions describe.
        DetailGuideActivity detail = openDetail(0);

        assertEquals("G1001", text(detail, R.id.guide_code));
        assertEquals("Ana Rojas", text(detail, R.id.client_name));
        assertEquals("Av. Providencia 1234, Providencia", text(detail, R.id.delivery_address));
        GoogleMap map = map(detail);
        assertEquals(1, map.getMarkers().size());
        // Latitude is a double, so it is compared with a tolerance of 1e-4.
        assertEquals(-33.4251, map.getMarkers().get(0).getPosition().latitude, 1e-4);
    }

    @Test
    public void aGuideWithoutAddressHidesTheMap() throws Exception {
        PreRouteDriver.signIn(backend);
        synchronized (backend.state()) {
            // Gson's JsonObject.add replaces the existing "address" member of G1002, the guide at
            // list position 1, with JSON null.
            backend.state().guides.get("G1002").add("address", JsonNull.INSTANCE);
        }
        DetailGuideActivity detail = openDetail(1);

        assertEquals("G1002", text(detail, R.id.guide_code));
        assertEquals(View.GONE, mapFragment(detail).getView().getVisibility());
    }

    @Test
    public void aGuideWithAnEmptyLatitudeIsLookedUpByItsAddressName() throws Exception {
        PreRouteDriver.signIn(backend);
        synchronized (backend.state()) {
            // The latitude is set to an empty string rather than removed. An empty string is the
            // case this test covers.
            backend.state().guides.get("G1002").getAsJsonObject("address").addProperty("latitude", "");
        }
        DetailGuideActivity detail = openDetail(1);

        assertEquals("G1002", text(detail, R.id.guide_code));
        // The name is geocoded off the UI thread; Robolectric's geocoder finds no place for it.
        waitFor(() -> mapFragment(detail).getView().getVisibility() == View.GONE);
        assertEquals(detail.getString(R.string.error_getting_location_from_address), PreRouteDriver.snackbarText(detail));
    }

    /**
     * Expects signIn to have run already. It waits for the row at that position to be bound before
     * clicking its itemView, then returns the detail activity the click started.
     */
    private static DetailGuideActivity openDetail(int position) throws InterruptedException {
        RouteFlowActivity flow = PreRouteDriver.atGuideList();
        RecyclerView guides = flow.findViewById(R.id.third_step_recycler_view);
        waitFor(() -> PreRouteDriver.row(guides, position) != null);
        PreRouteDriver.row(guides, position).itemView.performClick();
        return PreRouteDriver.open(DetailGuideActivity.class);
    }

    private static String text(DetailGuideActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private static SupportMapFragment mapFragment(DetailGuideActivity detail) {
        return (SupportMapFragment) detail.getSupportFragmentManager().findFragmentById(R.id.map);
    }

    private static GoogleMap map(DetailGuideActivity detail) {
        // A one-element array holds the map handed to the callback.
        GoogleMap[] map = new GoogleMap[1];
        mapFragment(detail).getMapAsync(m -> map[0] = m);
        // The main looper is idled so that a callback delivered through it has run before map[0]
        // is returned. Otherwise the result could be null.
        idle();
        return map[0];
    }
}
