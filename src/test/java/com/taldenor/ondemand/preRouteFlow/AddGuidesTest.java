/*
 * Tests adding a guide from the guide list of a server route, by typing its code or by scanning
 * it. PreRouteDriver signs in, opens the guide list and returns the add screen that the button
 * started. The add screen finishes only after an accepted code. The tests wait for that and idle
 * the looper, then check both the flow's view model and the dispatches the backend holds for
 * ROUTE_WEB_ID.
 */
package com.taldenor.ondemand.preRouteFlow;

import static com.taldenor.ondemand.preRouteFlow.PreRouteDriver.idle;
import static com.taldenor.ondemand.preRouteFlow.PreRouteDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.taldenor.ondemand.R;
import com.taldenor.ondemand.activities.AddGuidesActivity;
import com.taldenor.ondemand.activities.ScanQRActivity;
import com.taldenor.ondemand.preRouteFlow.Activities.RouteFlowActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.server.BackendRule;

/**
 * Adding a guide to a route of the server from the guide list: by typing its code or by scanning
 * it. A known code is bound to the route on the server (POST v3/routes/{id}/dispatches).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class AddGuidesTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void aTypedCodeIsBoundToTheRouteAndARepeatedOneRefused() throws Exception {
        // Sign-in and navigation come first so the flow holds the route before the add screen
        // opens.
        PreRouteDriver.signIn(backend);
        RouteFlowActivity flow = PreRouteDriver.atGuideList();
        AddGuidesActivity add = openAddGuides(flow);
        EditText code = add.findViewById(R.id.input_add_guide);

        // G1001 is already used, so the add is refused with a toast and the screen stays open.
        code.setText("G1001");
        add.findViewById(R.id.add_guide_button).performClick();
        assertEquals(flow.getString(R.string.used_guide_code), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        // A new code is accepted. The screen finishes once the server answers, and idling lets the
        // result reach the flow before it is checked.
        code.setText("G2001");
        add.findViewById(R.id.add_guide_button).performClick();
        waitFor(add::isFinishing);
        idle();
        assertTrue(PreRouteDriver.viewModel(flow).guideCodeIsCreated("G2001"));
        assertTrue(boundOnServer("G2001"));
    }

    @Test
    public void aScannedCodeIsBoundToTheRoute() throws Exception {
        PreRouteDriver.signIn(backend);
        RouteFlowActivity flow = PreRouteDriver.atGuideList();
        AddGuidesActivity add = openAddGuides(flow);
        add.findViewById(R.id.scan_guide_button).performClick();
        ScanQRActivity scanner = PreRouteDriver.open(ScanQRActivity.class);

        // What the camera's decoder hands the scanner for a frame holding the code.
        scanner.barcodeResult(new BarcodeResult(new Result("G2002", null, null, BarcodeFormat.CODE_128), null));
        // The scanner writes the decoded code into the add screen's field, and the add goes ahead
        // without a tap on the add button.
        assertEquals("G2002", ((EditText) add.findViewById(R.id.input_add_guide)).getText().toString());
        waitFor(add::isFinishing);
        idle();
        // The scanner closes as well once the code has been used.
        assertTrue(scanner.isFinishing());
        assertTrue(PreRouteDriver.viewModel(flow).guideCodeIsCreated("G2002"));
        assertTrue(boundOnServer("G2002"));
    }

    private static AddGuidesActivity openAddGuides(RouteFlowActivity flow) {
        flow.findViewById(R.id.add_guides_button).performClick();
        return PreRouteDriver.open(AddGuidesActivity.class);
    }

    /**
     * Looks through the route's dispatches under the state's lock and matches on the guide field.
     */
    private boolean boundOnServer(String guideCode) {
        synchronized (backend.state()) {
            for (JsonObject dispatch : backend.state().dispatchesOf(PreRouteDriver.ROUTE_WEB_ID)) {
                if (dispatch.get("guide").getAsString().equals(guideCode)) return true;
            }
            return false;
        }
    }
}
