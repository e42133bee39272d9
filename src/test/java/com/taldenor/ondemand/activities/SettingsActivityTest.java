/*
 * Drives the settings screen under Robolectric after signing in through AccountDriver, with the
 * BackendRule server running for each test. Each test builds the activity and reads preference
 * summaries by key through the summary helper. Summaries that background work fills in, such as
 * the server connection status and the static data sync status, are polled with
 * BackendDriver.waitFor instead of being asserted once. The refresh test finds the refresh row's
 * position in the list, clicks it, and then checks the Realm store for the synced places,
 * sub-statuses and the account's evaluation definition.
 */
package com.taldenor.ondemand.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.preference.Preference;

import com.taldenor.ondemand.AccountDriver;
import com.taldenor.ondemand.BackgroundDriver;
import com.taldenor.ondemand.data.entity.PlaceEntity;
import com.taldenor.ondemand.data.entity.SubStatusEntity;
import com.taldenor.ondemand.models.RealmModels.EvaluationDefModel;
import com.taldenor.ondemand.models.RealmModels.UserModel;

import java.io.Closeable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendRule;

/**
 * Settings as the drawer opens it for the signed-in driver, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Reads the summary of the preference with that key. findPreference returns null for an
     * unknown key, so a wrong key fails here with a NullPointerException rather than an assertion
     * message.
     */
    private static CharSequence summary(SettingsActivity settings, String key) {
        return settings.findPreference(key).getSummary();
    }

    @Test
    public void showsTheDriverVersionAndAnOkPing() throws Exception {
        // The returned user is the one whose name and unique hash the summaries must match.
        UserModel user = AccountDriver.signIn();
        // Robolectric's setup() takes the activity through create, start and resume, so the
        // preferences exist when they are read.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        assertEquals(user.getName(), summary(settings, "currentName"));
        // The version is compared exactly, so its trailing space is part of the expected value.
        assertEquals("4.3.77 / 494 ", summary(settings, "pref_about_version"));
        assertEquals(user.getUniqueHash(), summary(settings, "pref_about_session_key"));
        // The connection check finishes in the background, so the test first polls until the
        // summary starts with "OK " and only then checks the " ms)" ending. Asserting straight
        // after setup would race the ping.
        BackgroundDriver.waitFor(() -> summary(settings, "pref_about_server_connection").toString().startsWith("OK "));
        assertTrue(summary(settings, "pref_about_server_connection").toString().endsWith(" ms)"));
    }

    @Test
    public void aStoppedServerShowsFailed() throws Exception {
        AccountDriver.signIn();
        // While this block runs the server is down, so the check must settle on exactly "Failed".
        // String.valueOf turns a null summary into "null", which makes the poll keep waiting
        // instead of throwing.
        try (Closeable down = backend.takeDown()) {
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            BackgroundDriver.waitFor(() -> "Failed".equals(String.valueOf(summary(settings, "pref_about_server_connection"))));
        }
    }

    @Test
    public void refreshingStaticDataStoresThemAndShowsTheSyncStatus() throws Exception {
        UserModel user = AccountDriver.signIn();
        // WorkManager is started before the screen so that background work queued by the refresh
        // can run inside the test.
        AccountDriver.startWorkManager();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Preference refresh = settings.findPreference("pref_app_static_refresh");

        // Clicks the row as a user would. position() maps the preference to its adapter index, and
        // a null view with id 0 is enough for the click to reach the preference.
        settings.getListView().performItemClick(null, position(settings, refresh), 0);

        // The "Synced" summary and the stored rows are written by background work, so each is
        // waited for separately. The counts 3 and 4 are the places and sub-statuses the server
        // returns.
        BackgroundDriver.waitFor(() -> "Synced".equals(String.valueOf(refresh.getSummary())));
        BackgroundDriver.waitFor(() -> BackgroundDriver.realm().where(PlaceEntity.class).count() == 3
                && BackgroundDriver.realm().where(SubStatusEntity.class).count() == 4);
        // The evaluation definition is stored with the account id as its id, so it is looked up by
        // that id.
        EvaluationDefModel evaluation = BackgroundDriver.realm().where(EvaluationDefModel.class)
                .equalTo("id", user.getAccountId()).findFirst();
        assertNotNull(evaluation);
        // The scanner question is left out of the stored definition.
        assertTrue(evaluation.getEvaluationDefinition().contains("\"Q3\""));
        assertTrue(!evaluation.getEvaluationDefinition().contains("\"Q4\""));
    }

    /**
     * Scans the adapter's items by identity (==), not equals. A preference that is not among the
     * listed items fails with an AssertionError naming its key.
     */
    private static int position(SettingsActivity settings, Preference preference) {
        for (int i = 0; i < settings.getListView().getAdapter().getCount(); i++) {
            if (settings.getListView().getAdapter().getItem(i) == preference) return i;
        }
        throw new AssertionError("not listed: " + preference.getKey());
    }
}
