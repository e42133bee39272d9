package com.taldenor.ondemand.dispatchManagement;

import static com.taldenor.ondemand.dispatchManagement.DispatchDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.taldenor.ondemand.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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

    /** The route screen's intent, opened on the information tab. */
    private static Intent info(long routeId, String guideCode) {
        return manage(routeId, guideCode, guideCode).putExtra(DispatchManagementActivity.ON_INFO_FRAGMENT, true);
    }

    private static boolean shown(DispatchManagementActivity screen, int text) {
        shadowOf(Looper.getMainLooper()).idle();
        return texts(screen.getWindow().getDecorView()).contains(screen.getString(text));
    }
}
