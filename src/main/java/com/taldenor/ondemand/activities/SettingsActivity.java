/*
 * Builds one settings screen from four preference XML resources, with category titles between
 * them, and fills read-only summaries: user name, app and OS versions, local time, session hash
 * and a live server ping result. onCreate reads the logged-in user, and onPostCreate needs it to
 * create the PreferencesManager and build the screen, so these two must run in that order. Tapping
 * the static-refresh item registers this activity on the event bus and queues a unique background
 * job. Sync status then comes back through the event subscriber and through updateSync, and both
 * rewrite that item's summary. onDestroy unregisters from the bus and releases the ping callback.
 */
package com.taldenor.ondemand.activities;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.events.SyncAccountStatusEvent;
import com.taldenor.ondemand.helpers.ActionBarHelper;
import com.taldenor.ondemand.helpers.DateManager;
import com.taldenor.ondemand.helpers.EventBusRegisterHelper;
import com.taldenor.ondemand.helpers.PreferencesManager;
import com.taldenor.ondemand.interfaces.SyncProgressHandler;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.network.ApiManager2;
import com.taldenor.ondemand.sync.SyncProgressHelper;
import com.taldenor.ondemand.sync.SyncProgressReceiver;
import com.taldenor.ondemand.workers.GeneralDataWorker;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class SettingsActivity extends CompatPreferenceActivity implements SyncProgressHandler {

    private static final String STATUS_SYNC_ACCOUNT = "STATUS_SYNC_ACCOUNT";
    /**
     * Intent action that makes checkUpdateAction call performUpdate once the screen has been
     * built.
     */
    public static final String ACTION_UPDATE = "action_update";
    private static final String TAG = "Settings";

    /**
     * Extra key that updateSync puts on the result intent, set to true, when a sync reports
     * completed as zero.
     */
    public static final String ASSETS_SYNCED = "assets_synced";
    private PreferencesManager preferencesManager;
    /**
     * Created on first use by registerSyncReceiver and reused after that; unregisterSyncReceiver
     * does nothing while it is still null.
     */
    private SyncProgressHelper syncProgress;
    /**
     * Set in onCreate; fillValues and setupPingHandler call getLoggedUser on it while the screen
     * is being filled.
     */
    private UserModelImp currentUserSession;

    /**
     * Kept in a field so onDestroy can call destroyCallback on the same client that sent the ping.
     */
    private ApiManager2 mApiManager2;
    private ApiManager2.ApiResponse mApiResponse;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be captured before onPostCreate, which passes the logged user to PreferencesManager
        // and reads it in fillValues.
        currentUserSession = UserSession.getUserInstance();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ActionBarHelper.setupHomeIcon(this, true);
        preferencesManager = new PreferencesManager(this, currentUserSession.getLoggedUser());
        // The screen is built here rather than in onCreate; checkUpdateAction runs afterwards, so
        // any update the intent triggers happens once the preferences exist.
        setupSimplePreferencesScreen();
        checkUpdateAction();

    }

    protected void checkUpdateAction() {
        // A null launch intent ends the check; only an action equal to ACTION_UPDATE triggers the
        // update.
        if (getIntent() == null) return;

        String action = getIntent().getAction();
        if (action != null && action.contentEquals(ACTION_UPDATE)) {
            performUpdate();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void setupSimplePreferencesScreen() {
        // The general resource goes first with no title, and each later resource follows its own
        // category title, so the call order sets both the grouping and the display order.
        addPreferencesFromResource(R.xml.pref_general);

        addSection(R.string.pref_header_app_update);
        addPreferencesFromResource(R.xml.pref_app_update);

        addSection(R.string.pref_header_notifications);
        addPreferencesFromResource(R.xml.pref_notification);

        addSection(R.string.pref_header_about);
        addPreferencesFromResource(R.xml.pref_about);

        fillValues();
    }

    private void addSection(int sectionTitle) {
        // A PreferenceCategory with only a title acts as a section divider; the preferences loaded
        // next are added to the root screen after it, not inside it.
        PreferenceCategory fakeHeader = new PreferenceCategory(this);
        fakeHeader.setTitle(sectionTitle);
        getPreferenceScreen().addPreference(fakeHeader);
    }

    private void fillValues() {
        // Any exception, such as a null from findPreference for a missing key or a failed package
        // lookup, skips the rest of the filling and writes only a debug log.
        try {
            Preference currentNamePreference = findPreference("currentName");
            String preferenceValue = currentUserSession.getLoggedUser().getName();

            String truckName = getTruckName();
            // With a non-empty truck name, a user named Driver and a truck T1 give the summary
            // "Driver / T1"; getTruckName returns an empty string here, so the summary is just the
            // name.
            if (!truckName.isEmpty()) {
                preferenceValue = preferenceValue + " / " + truckName;
            }
            currentNamePreference.setDefaultValue(preferenceValue);
            currentNamePreference.setSummary(preferenceValue);

            Preference version = findPreference("pref_about_version");
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // For versionName 2.1 and versionCode 45 the summary reads "2.1 / 45 ".
            version.setSummary(packageInfo.versionName + " / " + packageInfo.versionCode + " ");

            // API level and release name, for example "30 / 11".
            findPreference("pref_about_sdk_version").setSummary(Integer.toString(Build.VERSION.SDK_INT) + " / " + Build.VERSION.RELEASE);

            Preference serverConnection = findPreference("pref_about_server_connection");
            // Shows the waiting text until the ping callbacks overwrite it with the result or
            // "Failed".
            updateServerStatus(getServerState());
            serverConnection.setTitle(serverConnection.getTitle());

            // Sends the ping asynchronously; the summary changes later, when one of its callbacks
            // runs.
            setupPingHandler();

            findPreference("pref_about_local_time").setSummary(getLocalTime());
            findPreference("pref_about_session_key").setSummary(currentUserSession.getLoggedUser().getUniqueHash());

            Preference environment = findPreference("pref_about_environment_key");
            // Takes the environment entry loaded from the XML off the screen.
            getPreferenceScreen().removePreference(environment);

            setUpdatePref();

            // Tapping the static-refresh item starts an account data sync; returning true marks
            // the click as handled.
            findPreference("pref_app_static_refresh").setOnPreferenceClickListener(preference -> {
                requestStaticsSync();
                return true;
            });

        } catch (Exception ex) {
            Timber.tag(TAG).d("Couldn't fill values");
        }
    }

    /**
     * Returns an empty string, so fillValues adds no truck suffix to the name.
     */
    private String getTruckName() {
        String truckName = "";

        return truckName;
    }

    @Deprecated
    protected boolean performUpdate() {
        return false;
    }

    @Deprecated
    protected void setUpdatePref() {
        // Returns early when the loaded XML has no pref_app_update key.
        final Preference currentNamePreference = findPreference("pref_app_update");
        if (currentNamePreference == null) return;

        currentNamePreference.setOnPreferenceClickListener(preference -> performUpdate());
    }

    private void setupPingHandler() {
        // The client is built with the user's unique hash; startTime is taken before the ping is
        // sent, so elapsed covers the whole round trip.
        mApiManager2 = new ApiManager2(getApplicationContext(), currentUserSession.getLoggedUser().getUniqueHash());
        final long startTime = System.currentTimeMillis();

        mApiResponse = new ApiManager2.ApiResponse() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                long elapsed = System.currentTimeMillis() - startTime;
                // Only a reply that carries rendered_at updates the offset and the status; a reply
                // with rendered_at X that arrives 120 ms after start shows "OK X (120 ms)".
                if (jsonObject.has("rendered_at")) {
                    String date = jsonObject.get("rendered_at").getAsString();
                    // calculateUTCoffset leaves its result in the static DateManager.sUtcOffset,
                    // which is read on the next line and stored through the preferences manager.
                    DateManager.calculateUTCoffset(date);
                    preferencesManager.setUTCoffset(DateManager.sUtcOffset);
                    updateServerStatus(String.format("OK %s%s", date, String.format(" (%d ms)", elapsed)));
                }

                try {

                    Log.d("Settings", jsonObject + "");
                    // A missing or non-boolean authenticated field throws here; the catch only
                    // logs it, so the status already written stays.
                    boolean auth = jsonObject.get("authenticated").getAsBoolean();
                    Timber.tag(TAG).d("Auth: %s", auth);
                } catch (Exception e) {
                    Timber.tag(TAG).e(e);
                }
            }

            @Override
            public void onFailure(Exception exception) {
                // Both failure callbacks show the same text, with or without a JSON body.
                updateServerStatus("Failed");
            }

            @Override
            public void onFailure(Exception exception, JsonObject jsonObject) {
                updateServerStatus("Failed");
            }
        };

        mApiManager2.ping(mApiResponse);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This unregister pairs with the registration in requestStaticsSync; mApiManager2 is still
        // null if fillValues failed before setupPingHandler ran.
        EventBusRegisterHelper.unregisterOnEventBus(this);

        if (mApiManager2 != null) mApiManager2.destroyCallback();
    }

    private String getServerState() {
        // Status text shown before the ping answers.
        return getString(R.string.waiting);
    }

    private void updateServerStatus(String status) {
        //noinspection deprecation
        findPreference("pref_about_server_connection").setSummary(status);
    }

    String getLocalTime() {
        Date today = new Date();
        // Current device time with a zone abbreviation, in the default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzz", Locale.getDefault());
        return dateFormat.format(today);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public boolean onIsMultiPane() {
        // The two-pane layout is used only when isXLargeTablet is true.
        return isXLargeTablet(this);
    }

    /**
     * Helper method to determine if the device has an extra-large screen. For
     * example, 10" tablets are extra-large.
     */
    private static boolean isXLargeTablet(Context context) {
        // Masks the size bits out of screenLayout; the size constants rise from small to xlarge,
        // so >= also matches any larger size.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    /**
     * A preference value change listener that updates the preference's summary
     * to reflect its new value.
     */
    private static Preference.OnPreferenceChangeListener sBindPreferenceSummaryToValueListener = (preference, value) -> {
        // For a ListPreference the summary shows the entry label for the stored value; a value not
        // in the list gives index -1 and clears the summary. Returning true lets the new value be
        // saved.
        String stringValue = value.toString();

        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            int index = listPreference.findIndexOfValue(stringValue);
            preference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);
        } else {
            preference.setSummary(stringValue);
        }
        return true;
    };

    /**
     * The current value is read as a string from the default shared preferences, empty when unset,
     * so the summary is right before the user changes anything.
     */
    private static void bindPreferenceSummaryToValue(Preference preference) {
        // Set the listener to watch for value changes.
        preference.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);
        // Trigger the listener immediately with the preference's current value.
        sBindPreferenceSummaryToValueListener.onPreferenceChange(preference, PreferenceManager
                .getDefaultSharedPreferences(preference.getContext())
                .getString(preference.getKey(), ""));

    }

    /**
     * Runs on the main thread because it changes a preference view; events arrive only after
     * requestStaticsSync has registered this activity on the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void currentStatusSyncAccount(SyncAccountStatusEvent event) {
        findPreference("pref_app_static_refresh").setSummary(event.getValue());
    }

    /**
     * This fragment shows general preferences only. It is used when the
     * activity is showing a two-pane settings UI.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class GeneralPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Loads only the general resource, so only currentName and context_list get their
            // summaries bound to stored values in this fragment.
            addPreferencesFromResource(R.xml.pref_general);

            // Bind the key (name) based on its string form
            bindPreferenceSummaryToValue(findPreference("currentName"));

            // Bind the summaries of List preferences to their values. When
            // their values change, their summaries are updated to reflect
            // the new value.
            bindPreferenceSummaryToValue(findPreference("context_list"));
        }
    }

    /**
     * Registers before queueing the job so that status events from the sync can reach
     * currentStatusSyncAccount; a fresh PreferencesManager for the current user sets the flag to
     * download dispatches.
     */
    public void requestStaticsSync() {
        Timber.tag(TAG).d("Syncing static files");
        EventBusRegisterHelper.registerOnEventBus(this);
        new PreferencesManager(getApplicationContext(), UserSession.getUserInstance().getLoggedUser()).setShouldDownloadDispatches(true);
        syncAccountData(getApplicationContext());
    }

    static void syncAccountData(Context context) {
        Timber.tag(TAG).d("Sync account data");

        // The job runs only while a network is connected, and no sooner than 300 ms after it is
        // queued.
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(GeneralDataWorker.class)
                .setInitialDelay(300, TimeUnit.MILLISECONDS)
                .addTag("JOB_ACCOUNT_DATA")
                .setConstraints(constraints)
                .build();
        // A unique name with REPLACE means a second tap cancels any pending or running job of that
        // name and queues the new one, so at most one account sync job exists.
        WorkManager.getInstance(context).enqueueUniqueWork("JOB_ACCOUNT_DATA", ExistingWorkPolicy.REPLACE, workRequest);
    }

    private void registerSyncReceiver() {
        // The helper is created once and reused; reset runs on every call.
        if (syncProgress == null) syncProgress = new SyncProgressHelper(this);
        syncProgress.reset();
    }

    private void unregisterReceivers() {
        unregisterSyncReceiver();
    }

    private void unregisterSyncReceiver() {
        // Does nothing if registerSyncReceiver never created the helper.
        if (syncProgress != null) syncProgress.unregisterSyncReceiver();
    }

    @Override
    public void updateSync(int completed) {
        Preference refreshPreference = findPreference("pref_app_static_refresh");
        // Returns early when the refresh item is not on the screen.
        if (refreshPreference == null) return;
        if (completed == 0)
            setResult(RESULT_OK, new Intent().putExtra(ASSETS_SYNCED, true));
        refreshPreference.setSummary(SyncProgressReceiver.getStatusString(completed));
    }
}
