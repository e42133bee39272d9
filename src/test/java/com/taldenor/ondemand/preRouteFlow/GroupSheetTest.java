/*
 * Runs the account data sync on a worker thread until the group categories are stored, then
 * creates a route around the first truck. Choosing the second entry of the category question
 * starts GroupActivity for a result. A sheet code is added there, and the app waits for the
 * download toast. The screen's result is then returned to the flow, which should now hold both of
 * the sheet's guides.
 */
package com.taldenor.ondemand.preRouteFlow;

import static com.taldenor.ondemand.preRouteFlow.PreRouteDriver.idle;
import static com.taldenor.ondemand.preRouteFlow.PreRouteDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.activities.GroupActivity;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.entity.TruckEntity;
import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.preRouteFlow.Activities.RouteFlowActivity;
import com.taldenor.ondemand.tasks.SyncAccountDataTask;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.BackendRule;

/**
 * A new route filled from a group sheet of the account's category: the sheet's guides come back
 * to the guide list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class GroupSheetTest {

    /**
     * Holds the backend state for the test.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void theSheetsGuidesJoinTheNewRoute() throws Exception {
        PreRouteDriver.signIn(backend);
        UserModel user = UserSession.getUserInstance().getLoggedUser();
        // The account's statics (its group categories among them), as the app downloads them after
        // signing in, on a worker's thread.
        Thread worker = new Thread(new SyncAccountDataTask(RuntimeEnvironment.getApplication(),
                Collections.singletonList(user))::doInBackground);
        worker.start();
        // Waiting for both conditions means the sync is done and its categories were actually
        // stored.
        waitFor(() -> !worker.isAlive() && !UserModelImp.getGroupCategories(user.getAccountId()).isEmpty());
        TruckEntity truck = TaldenorApplication.getAppComponent().getRouteService()
                .getTrucks(user.getUniqueHash()).execute().body().getResponse().getTrucks().get(0);
        RouteFlowActivity.launchRouteFlowActivityCreateRouteWithTruck(Robolectric.buildActivity(Activity.class).setup().get(), truck);
        RouteFlowActivity flow = PreRouteDriver.open(RouteFlowActivity.class);

        // The category question: guides one by one, or the "Planillas" sheets.
        AlertDialog categories = ShadowAlertDialog.getLatestAlertDialog();
        ListView choices = categories.getListView();
        // performItemClick needs a view for the row, so it is taken from the adapter; item 1 picks
        // the sheets.
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        idle();
        ShadowActivity.IntentForResult request;
        // Earlier for-result requests are skipped until the GroupActivity one.
        do {
            request = shadowOf(flow).getNextStartedActivityForResult();
        } while (!request.intent.getComponent().getClassName().equals(GroupActivity.class.getName()));
        GroupActivity sheets = Robolectric.buildActivity(GroupActivity.class, request.intent).setup().get();

        ((EditText) sheets.findViewById(R.id.barcode_edit_text)).setText("Planilla-45");
        // Adding the code downloads the sheet; success is signalled by a toast whose text includes
        // the sheet code.
        sheets.findViewById(R.id.add).performClick();
        String downloaded = sheets.getString(R.string.download_group_ok, "Planilla-45");
        // The toast text is formatted the same way the screen formats it, so only a successful
        // download matches.
        waitFor(() -> ShadowToast.showedToast(downloaded));
        shadowOf(sheets).clickMenuItem(133);
        // The sheet screen must have set RESULT_OK before its result intent is forwarded.
        assertEquals(Activity.RESULT_OK, shadowOf(sheets).getResultCode());
        shadowOf(flow).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(sheets).getResultIntent());
        idle();

        // Both guides of the sheet are now on the new route.
        assertTrue(PreRouteDriver.viewModel(flow).guideCodeIsCreated("G2001"));
        assertTrue(PreRouteDriver.viewModel(flow).guideCodeIsCreated("G2002"));
    }
}
