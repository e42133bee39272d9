package com.taldenor.ondemand.dispatchManagement;

import static com.taldenor.ondemand.dispatchManagement.DispatchDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.taldenor.ondemand.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import standin.server.BackendRule;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class DispatchInfoFragmentTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void notifyingTheCustomerReachesTheServer() throws Exception {
        DispatchManagementActivity screen = open(info(onRoute(backend), "G1001"));
        screen.findViewById(R.id.contact_notify).performClick();
        waitFor(() -> shown(screen, R.string.notifying_client_successful));
        synchronized (backend.state()) {
            JsonObject sent = backend.state().notifications.get(0);
            assertEquals(4001L, sent.get("dispatch_id").getAsLong());
            assertEquals("notify", sent.get("type").getAsString());
        }
    }

    @Test
    public void aDelayIsNotifiedOnce() throws Exception {
        DispatchManagementActivity screen = open(info(onRoute(backend), "G1001"));
        View delay = screen.findViewById(R.id.delay_notify);
        assertEquals(View.VISIBLE, delay.getVisibility());

        delay.performClick();
        waitFor(() -> shown(screen, R.string.notifying_client_successful));
        delay.performClick();
        waitFor(() -> shown(screen, R.string.text_client_already_notified));
        synchronized (backend.state()) {
            assertEquals(2, backend.state().notifications.size());
        }
    }

    @Test
    public void callingOpensTheDialerWithTheReceiversPhone() throws Exception {
        DispatchManagementActivity screen = open(info(onRoute(backend), "G1001"));
        screen.findViewById(R.id.contact_call).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:+56911112222"), dial.getData());
    }

    @Test
    public void directionsOpenGoogleMapsAtTheAddress() throws Exception {
        // The phone has Google Maps.
        Intent maps = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps")).setPackage(MAPS);
        ComponentName mapsActivity = new ComponentName(MAPS, MAPS + ".MapsActivity");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(mapsActivity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        packages.addIntentFilterForActivity(mapsActivity, filter);

        DispatchManagementActivity screen = open(info(onRoute(backend), "G1001"));
        screen.findViewById(R.id.contact_location_map).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(MAPS, opened.getPackage());
        assertTrue(opened.getData().toString().startsWith("http://maps.google.com/maps?daddr=-33.42"));
    }

    private static final String MAPS = "com.google.android.apps.maps";

    /** The route screen's intent, opened on the information tab. */
    private static Intent info(long routeId, String guideCode) {
        return manage(routeId, guideCode, guideCode).putExtra(DispatchManagementActivity.ON_INFO_FRAGMENT, true);
    }

    private static boolean shown(DispatchManagementActivity screen, int text) {
        shadowOf(Looper.getMainLooper()).idle();
        return texts(screen.getWindow().getDecorView()).contains(screen.getString(text));
    }
}
