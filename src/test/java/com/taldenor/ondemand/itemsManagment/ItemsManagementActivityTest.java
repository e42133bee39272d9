/*
 * Exercises the items screen that a dispatch's management screen opens, and checks the status that
 * comes back. Each test puts a route into the BackendRule state, places the device, opens
 * management for guide G1001 and arrives. It then builds ItemsManagementActivity from the intent
 * the management screen started for a result, drives it with clicks, and hands its result intent
 * back through receiveResult. The main looper is then idled so the management screen applies that
 * result before its status text is compared. The scanning tests turn on the user's
 * scanning_delivery permission in the backend state before onRoute runs.
 */
package com.taldenor.ondemand.itemsManagment;

import static com.taldenor.ondemand.dispatchManagement.DispatchDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.taldenor.ondemand.R;
import com.taldenor.ondemand.data.entity.ItemEntity;
import com.taldenor.ondemand.dispatchManagement.DispatchManagementActivity;
import com.taldenor.ondemand.dispatchManagement.DispatchManagementFragment;
import com.taldenor.ondemand.helpers.DispatchConstants;
import com.taldenor.ondemand.views.BarcodeEditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class ItemsManagementActivityTest {

    /**
     * A new backend per test; every test touches its state only while holding the lock on state().
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /** G1001 carries two boxes of SKU-1: all of them make it delivered, none of them failed. */
    @Test
    public void sendingAllOrNoneOfTheItemsSetsTheStatus() throws Exception {
        long routeId = onRoute(backend);
        deviceAt(-33.4251, -70.6145);
        DispatchManagementActivity screen = open(manage(routeId, "G1001", "G1001"));
        arrive(screen);

        // Both confirmations run on the same dispatch one after the other, each through a freshly
        // built items screen, so the second one replaces the delivered status the first one set.
        confirmItems(screen, R.id.item_send_all);
        assertEquals(status(screen, DispatchConstants.STATUS_CODE_DELIVERED), statusText(screen));

        confirmItems(screen, R.id.item_send_none);
        assertEquals(status(screen, DispatchConstants.STATUS_CODE_FAILED), statusText(screen));
    }

    /** The +/− buttons step between none and the two boxes; one box of two leaves it partial. */
    @Test
    public void oneBoxOfTwoCountedByHandIsPartial() throws Exception {
        long routeId = onRoute(backend);
        deviceAt(-33.4251, -70.6145);
        DispatchManagementActivity screen = open(manage(routeId, "G1001", "G1001"));
        arrive(screen);
        // Robolectric records the started activity instead of launching it, so the test builds the
        // items screen itself from the recorded intent.
        screen.findViewById(R.id.item_section).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        ItemsManagementActivity items = Robolectric.buildActivity(ItemsManagementActivity.class, request.intent).setup().get();

        RecyclerView list = items.findViewById(R.id.item_recycler_view);
        // The list has no real window here, so it is measured and laid out by hand at 600x900 to
        // create its row views; without this getChildAt(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 900);
        list.getChildAt(0).performClick();
        // Idling runs the pending fragment transaction, so the detail dialog can be found by its
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((ItemDetailDialog) items.getSupportFragmentManager()
                .findFragmentByTag("KEY_DIALOG_ITEM")).getView();
        TextView counted = dialog.findViewById(R.id.dispatched_quantity);
        // Three taps on a two-box item read 2, so the count stops at the item's quantity (0, 1, 2,
        // 2); the minus tap then leaves 1 of 2.
        for (int i = 0; i < 3; i++) dialog.findViewById(R.id.btn_plus).performClick();
        assertEquals("2", counted.getText().toString());
        dialog.findViewById(R.id.btn_minus).performClick();
        dialog.findViewById(R.id.confirm_dialog_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Committing only sets the result on the items screen, and the shadow never delivers it,
        // so receiveResult hands it to the management screen.
        items.findViewById(R.id.commit_dispatch_section).performClick();
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(items).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(status(screen, DispatchConstants.STATUS_CODE_PARTIAL), statusText(screen));
    }

    /**
     * With delivery scanning on, SKU-1 is locked until its code is scanned: arriving prompts the
     * scan, the items screen opens for it, and each scan of the code counts one box.
     */
    @Test
    public void aLockedItemCountsOnlyWhenItsCodeIsScanned() throws Exception {
        // The permission is changed under the state's lock, before the route and user are fetched,
        // so the screens load it with scanning on.
        synchronized (backend.state()) {
            backend.state().users.get(BackendRule.USER_ID).getAsJsonObject("permissions").addProperty("scanning_delivery", true);
        }
        long routeId = onRoute(backend);
        deviceAt(-33.4251, -70.6145);
        DispatchManagementActivity screen = open(manage(routeId, "G1001", "G1001"));
        arrive(screen);
        // With scanning on, arriving shows a prompt, and its positive button starts the items
        // screen flagged as a mandatory-scan navigation.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertTrue(request.intent.getBooleanExtra(DispatchManagementFragment.MANDATORY_SCAN_NAVIGATION, false));
        ItemsManagementActivity items = Robolectric.buildActivity(ItemsManagementActivity.class, request.intent).setup().get();

        // Sending all skips the locked box and asks for the scan again.
        items.findViewById(R.id.item_send_all).performClick();
        // After send-all, the latest dialog is the new scan prompt. It is dismissed so that later
        // lookups do not find it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // The scanner writes the code into the search field.
        ((BarcodeEditText) items.findViewById(R.id.barcode_input)).setText("SKU-1");
        // Writing the code once counts a single box of the two, so the commit yields partial, not
        // delivered.
        items.findViewById(R.id.commit_dispatch_section).performClick();
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(items).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(status(screen, DispatchConstants.STATUS_CODE_PARTIAL), statusText(screen));
    }

    /** With scanning on, scanning SKU-1 leaves a second, nameless item (SKU-9) untouched and locked. */
    @Test
    public void scanningOneCodeLeavesAnItemWithoutNameLocked() throws Exception {
        synchronized (backend.state()) {
            backend.state().users.get(BackendRule.USER_ID).getAsJsonObject("permissions").addProperty("scanning_delivery", true);
            // Item 903 has a null name and quantity 1. It is added to G1001 before the route is
            // fetched, so the dispatch loads it next to SKU-1.
            backend.state().guides.get("G1001").getAsJsonArray("items").add(JsonParser.parseString(
                    "{\"id\": 903, \"code\": \"SKU-9\", \"name\": null, \"quantity\": 1, \"custom_fields\": []}"));
        }
        long routeId = onRoute(backend);
        deviceAt(-33.4251, -70.6145);
        DispatchManagementActivity screen = open(manage(routeId, "G1001", "G1001"));
        arrive(screen);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        ItemsManagementActivity items = Robolectric.buildActivity(ItemsManagementActivity.class, request.intent).setup().get();

        ((BarcodeEditText) items.findViewById(R.id.barcode_input)).setText("SKU-1");

        // realm() comes from DispatchDriver. Scanning SKU-1 must leave the nameless row at zero
        // and still locked.
        ItemEntity nameless = realm().where(ItemEntity.class).equalTo("itemId", 903).findFirst();
        assertEquals(0, nameless.getDispatchedQuantity());
        assertTrue(nameless.isLocked());
    }

    /** Opens the items from the management screen, taps the button, confirms and hands the result back. */
    private static void confirmItems(DispatchManagementActivity screen, int button) {
        // Sends the items screen off, confirms with the given button and hands the result back, in
        // the same way the partial test does by hand.
        screen.findViewById(R.id.item_section).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        ItemsManagementActivity items = Robolectric.buildActivity(ItemsManagementActivity.class, request.intent).setup().get();
        items.findViewById(button).performClick();
        items.findViewById(R.id.commit_dispatch_section).performClick();
        // The finish and RESULT_OK are checked before the hand-over, so a commit that does not
        // close the screen fails here rather than as a wrong status.
        assertTrue(items.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(items).getResultCode());
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(items).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String status(Activity screen, int statusCode) {
        // The status code is used directly as an index into dispatch_statuses, so the constants
        // must follow that array's order.
        return screen.getResources().getStringArray(R.array.dispatch_statuses)[statusCode];
    }

    private static String statusText(Activity screen) {
        // Reads the label the management screen shows for the dispatch's current status.
        return ((TextView) screen.findViewById(R.id.status_text)).getText().toString();
    }
}
