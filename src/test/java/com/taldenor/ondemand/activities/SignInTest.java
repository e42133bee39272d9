/*
 * Covers the start and sign-in screens under Robolectric against the BackendRule server. The tests
 * take in the business-code screen, login with its failed-attempt lock, splash routing including a
 * blocked version, moving a driver from the legacy tables, the missing-location path and a session
 * invalidated by a sign-in elsewhere. setUp rebuilds what each test needs: content provider,
 * WorkManager, an empty Realm, a reloaded UserSession and granted location permissions. The
 * private helpers type into fields, sign in through LoginActivity and open whatever screen it
 * starts. They also poll the main looper with waitFor until an asynchronous result shows. Backend
 * state is changed under its lock before the screen that reads it acts.
 */
package com.taldenor.ondemand.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.work.WorkManager;

import com.taldenor.ondemand.BackgroundDriver;
import com.taldenor.ondemand.R;
import com.taldenor.ondemand.data.entity.PlaceEntity;
import com.taldenor.ondemand.data.entity.SubStatusEntity;
import com.taldenor.ondemand.di.AppModule;
import com.taldenor.ondemand.helpers.PreferencesManager;
import com.taldenor.ondemand.helpers.RealmConfigurationHelper;
import com.taldenor.ondemand.helpers.SessionTokenValidator;
import com.taldenor.ondemand.home.HomeActivity;
import com.taldenor.ondemand.location.DriverLocation;
import com.taldenor.ondemand.models.Account;
import com.taldenor.ondemand.models.DatabaseContentProvider;
import com.taldenor.ondemand.models.RealmModels.EvaluationDefModel;
import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.taldenor.ondemand.models.User;
import com.taldenor.ondemand.models.UserSession;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import io.realm.Realm;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.server.BackendRule;

/** Start and sign-in: the business code, login, its lock rules, the splash routing and a lost session. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * JUnit makes a new test instance per test method, so each test gets its own rule.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    private Application app;

    @Before
    public void setUp() {
        // Taken fresh in each setUp, since Robolectric gives each test its own application.
        app = RuntimeEnvironment.getApplication();
        // Android creates the manifest's providers before the Application; Robolectric does not.
        Robolectric.setupContentProvider(DatabaseContentProvider.class, "com.taldenor.ondemand");
        // This test's own WorkManager on a working network, where the sign-in's work runs.
        BackgroundDriver.initWorkManager();
        // Deleting the Realm drops users and account data left by an earlier test. The session is
        // reloaded afterwards so it reflects the emptied store.
        Realm.deleteRealm(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        UserSession.getUserInstance().reload();
        // Permissions are granted by default so the flows do not stop at a location request; the
        // location test denies them itself.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void aKnownBusinessCodeOpensLoginWithItsCluster() {
        ActivationCodeActivity screen = Robolectric.buildActivity(ActivationCodeActivity.class).setup().get();
        // The known code should lead to LoginActivity, carrying both the code and its cluster host
        // as extras.
        type(screen, R.id.activation_code_field, BackendRule.BUSINESS_CODE);
        screen.findViewById(R.id.confirm_activation_code_button).performClick();

        Intent next = nextStarted(screen);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(BackendRule.BUSINESS_CODE, next.getStringExtra("ACTIVATION_CODE_KEY"));
        assertEquals(BackendRule.CLUSTER_HOST, next.getStringExtra("ACTIVATION_CODE_CLUSTER_URL_KEY"));
    }

    @Test
    public void aBusinessCodeMustBeGivenKnownAndCurrent() {
        ActivationCodeActivity screen = Robolectric.buildActivity(ActivationCodeActivity.class).setup().get();
        // With the field empty, the must-input message is expected somewhere in the window.
        screen.findViewById(R.id.confirm_activation_code_button).performClick();
        waitFor(() -> shows(screen, R.string.must_input_activation_code_credentials));

        // A code the server does not know should show the failure text.
        type(screen, R.id.activation_code_field, "NOPE99");
        screen.findViewById(R.id.confirm_activation_code_button).performClick();
        waitFor(() -> shows(screen, R.string.activation_code_failure));

        // This code is expected to end on a dialog with a positive button and to start no screen.
        type(screen, R.id.activation_code_field, "LEGACY01");
        screen.findViewById(R.id.confirm_activation_code_button).performClick();
        // The loading dialog shows first; the code's warning replaces it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button) != null);
        // No screen was started, so the warning kept the user on the business-code screen.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void loginStoresTheUserAndHisAccountDataAndOpensTheAvailabilityScreen() throws Exception {
        // signIn returns the screen the login started, already built and set up.
        Activity next = signIn(BackendRule.PASSWORD);

        UserModel user = UserSession.getUserInstance().getLoggedUser();
        assertEquals(BackendRule.USER_ID, user.getId());
        // The stored hash must equal the one the backend now holds for the user.
        assertEquals(backend.uniqueHash(), user.getUniqueHash());
        assertEquals(BackendRule.CLUSTER_HOST, user.getActivationCodeClusterURL());
        assertTrue(SessionTokenValidator.getInstance().isUserHashTokenIsValid());
        // The seed's driver has availability enabled, so the next screen asks for it first.
        assertEquals(DriverLocation.class, next.getClass());
        // The account's data comes down without Settings being opened.
        BackgroundDriver.waitFor(() -> BackgroundDriver.realm().where(PlaceEntity.class).count() == 3
                && BackgroundDriver.realm().where(SubStatusEntity.class).count() == 4
                && BackgroundDriver.realm().where(EvaluationDefModel.class).equalTo("id", user.getAccountId()).count() == 1);
    }

    @Test
    public void theFifthWrongPasswordLocksLoginForAMinute() {
        // Four failures are already stored, so this single wrong password counts as the fifth.
        synchronized (backend.state()) {
            backend.state().users.get(BackendRule.USER_ID).addProperty("failed_attempts", 4);
        }
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fillLogin(screen, "wrong");
        screen.findViewById(R.id.login_button).performClick();

        // The lock dialog is recognised by its timer view. Its positive button must stay disabled
        // while the countdown shows seconds.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_timer) != null);
        TextView timer = ShadowDialog.getLatestDialog().findViewById(R.id.tv_timer);
        waitFor(() -> timer.getText().toString().contains("seconds"));
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).isEnabled());
        // A refused login stores no user.
        assertEquals(null, UserSession.getUserInstance().getLoggedUser());
    }

    @Test
    public void aLockedDriverSeesTheLockedDialogAndEmptyFieldsAreRefused() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Clicking with every field empty should give the must-input message.
        screen.findViewById(R.id.login_button).performClick();
        waitFor(() -> shows(screen, R.string.must_input_login_credentials));

        // The test expects these credentials to reach the locked-driver dialog, which it
        // recognises by its tvMessage view, with no user stored.
        type(screen, R.id.activation_code_field, BackendRule.BUSINESS_CODE);
        type(screen, R.id.username_field, "mlopez");
        type(screen, R.id.password_field, "reparto77");
        screen.findViewById(R.id.login_button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null);
        assertEquals(null, UserSession.getUserInstance().getLoggedUser());
    }

    @Test
    public void theSplashSendsASignedInDriverHomeUnlessHisVersionIsBlocked() throws Exception {
        signIn(BackendRule.PASSWORD);
        // Once a driver is signed in, the splash goes straight to HomeActivity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        synchronized (backend.state()) {
            // After this version is blocked, a new splash must show a dialog. Its positive button
            // opens a VIEW intent whose data names the app's package.
            backend.state().blockedVersions.add("4.3.77");
        }
        SplashActivity blocked = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).performClick();
        Intent store = shadowOf(blocked).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getData().toString().contains("com.taldenor.ondemand"));
    }

    @Test
    public void aDriverMovedFromTheOldAppIsSentToSignIn() {
        // The old app's driver, as its legacy tables and preferences kept him.
        Account account = new Account();
        // The legacy user is linked to a saved account and set as the current username in
        // preferences. This is the data the app's start-up is expected to move.
        account.webId = 10L;
        account.save();
        User legacy = new User();
        legacy.webId = 7L;
        legacy.username = BackendRule.USERNAME;
        legacy.sessionKey = "old-session";
        legacy.account = account;
        legacy.save();
        new PreferencesManager(app, null).setCurrentUsername(BackendRule.USERNAME);

        // The new version starts: the Application moves him into the store, then the launcher opens.
        app.onCreate();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The moved driver keeps web id 7 as his id. Even so, the splash sends him to
        // LoginActivity, not home.
        assertEquals(7, UserSession.getUserInstance().getLoggedUser().getId());
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void withoutLocationTheSplashExplainsAndCancelLeadsToTheBlockedScreen() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Robolectric does not answer the request by itself, so the result for the last request is
        // delivered by hand. Both permissions come back as -1, which is PERMISSION_DENIED.
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode,
                shadowOf(splash).getLastRequestedPermission().requestedPermissions,
                new int[]{-1, -1});
        // Lets the explanation dialog appear before its cancel view is clicked.
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.permission_cancel).performClick();

        Intent blockedIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(BlockedScreenActivity.class.getName(), blockedIntent.getComponent().getClassName());
        // The splash must pass BLOCK_MODE 1. A missing extra would read as 0 and fail.
        assertEquals(1, blockedIntent.getIntExtra("BLOCK_MODE", 0));

        ActivityController<BlockedScreenActivity> blocked =
                Robolectric.buildActivity(BlockedScreenActivity.class, blockedIntent).setup();
        // While permission is denied, the blocked screen stays open. After the grant, a pause and
        // resume must make it finish.
        assertFalse(blocked.get().isFinishing());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        blocked.pause().resume();
        assertTrue(blocked.get().isFinishing());
    }

    @Test
    public void aSessionOpenedElsewhereAsksToSignInAgainAndAcceptSignsOut() throws Exception {
        Activity screen = signIn(BackendRule.PASSWORD);
        // Another device signs in with the same driver: this device's hash is no longer valid.
        String oldHash = backend.uniqueHash();
        synchronized (backend.state()) {
            backend.state().users.get(BackendRule.USER_ID).addProperty("unique_hash", "elsewhere");
        }
        // The request goes through the client that AppModule builds, so the app's own response
        // handling, not the test, must mark the session invalid and raise the dialog.
        AppModule module = new AppModule();
        OkHttpClient client = module.provideLoggingCapableHttpClient(module.provideHostSelectionInterceptor());
        client.newCall(new Request.Builder().url("https://app.example/api/v3/truck_drivers/me")
                .header("X-UNIQUE-HASH", oldHash).build()).execute().close();

        // Either the AppCompat or the framework AlertDialog is accepted, and clickPositive handles
        // both.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                || ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The token is already invalid before the driver accepts the dialog.
        assertFalse(SessionTokenValidator.getInstance().isUserHashTokenIsValid());
        clickPositive(ShadowDialog.getLatestDialog());

        // Accepting must start LoginActivity from the screen that was open.
        Intent next = nextStarted(screen);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Logs in with the known business code and username, then waits for the started intent and for
     * the account-data work to finish. It then builds and sets up the screen that intent names, so
     * the test can inspect the real next screen.
     */
    private Activity signIn(String password) throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fillLogin(screen, password);
        screen.findViewById(R.id.login_button).performClick();
        Intent next = nextStarted(screen);
        // The account-data work the sign-in enqueues runs to its end here: left running, it would
        // post its events into a later test.
        BackgroundDriver.waitFor(() -> WorkManager.getInstance(app).getWorkInfosForUniqueWork("JOB_ACCOUNT_DATA").get()
                .stream().anyMatch(work -> work.getState().isFinished()));
        // Robolectric only records the start, so the intent is replayed on a newly built activity
        // of the class it names.
        return Robolectric.buildActivity(classOf(next), next).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // An unknown class name becomes an AssertionError, so callers need not handle a
            // checked exception.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void fillLogin(Activity screen, String password) {
        type(screen, R.id.activation_code_field, BackendRule.BUSINESS_CODE);
        type(screen, R.id.username_field, BackendRule.USERNAME);
        type(screen, R.id.password_field, password);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void clickPositive(android.app.Dialog dialog) {
        // The AppCompat AlertDialog does not extend the framework AlertDialog, so each type needs
        // its own cast. Both are asked for the same BUTTON_POSITIVE value.
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        } else {
            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        // Runs the work the click posts before the caller reads any results.
        idle();
    }

    private static Intent nextStarted(Activity screen) {
        // peek leaves the intent queued while waiting, and get then takes it off the queue. A
        // second call therefore waits for a new start.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    private static boolean shows(Activity screen, int stringId) {
        // Searches the whole window's view tree for a TextView whose text equals the resource
        // string.
        return contains(screen.getWindow().getDecorView(), screen.getString(stringId));
    }

    private static boolean contains(View view, String text) {
        // contentEquals compares the full characters of the CharSequence, so a partial match does
        // not count.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app answers on its IO threads and then on the main looper: run the looper until done. */
    private static void waitFor(BooleanSupplier condition) {
        // Each round moves the looper on by 100 ms of its clock, checks the condition, then sleeps
        // 20 ms of real time. After 15 s of wall time, it fails with "timed out".
        long deadline = System.currentTimeMillis() + 15_000;
        while (true) {
            // idleFor advances the looper clock, so delayed posts such as a countdown tick
            // progress even though little real time passes.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            // The condition is checked before the deadline, so a result that arrives in the last
            // round still passes.
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
