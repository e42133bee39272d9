/*
 * Supplies what the background-job tests need. signIn resets the store and sticky events, brings
 * up WorkManager on an online device with a battery, opens the legacy provider, grants location
 * and stores the logged-in driver. The route helpers and deliverWithProof then write Realm data
 * through the app's own DAOs and packagers. runSync and runJobsAfter play the part of the sync
 * framework and JobScheduler. waitFor pumps the main looper while backend replies and WorkManager
 * delays arrive, and the other helpers rely on it to wait.
 */
package com.taldenor.ondemand;

import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.background.systemjob.SystemJobService;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.gson.JsonObject;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.dao.RouteDao;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.entity.RouteEntity;
import com.taldenor.ondemand.data.entity.TruckEntity;
import com.taldenor.ondemand.evaluationModels.Evaluation;
import com.taldenor.ondemand.evaluationModels.EvaluationPackager;
import com.taldenor.ondemand.evaluationModels.ImageDescriptor;
import com.taldenor.ondemand.evaluationModels.Presentation;
import com.taldenor.ondemand.evaluationModels.activities.PhotoActivity;
import com.taldenor.ondemand.helpers.DispatchConstants;
import com.taldenor.ondemand.helpers.FileUtils;
import com.taldenor.ondemand.helpers.PermissionHelper;
import com.taldenor.ondemand.helpers.RealmConfigurationHelper;
import com.taldenor.ondemand.models.DatabaseContentProvider;
import com.taldenor.ondemand.models.RealmModels.RealmApi;
import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.paginators.DispatchEntityPaginator;
import com.taldenor.ondemand.services.AccountService;
import com.taldenor.ondemand.sync.SyncService;

import io.realm.Realm;

import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The backend stand-in's driver as the background jobs find him: signed in the way LoginActivity
 * stores a user, on a route, and the host parts the jobs need (the sync framework, WorkManager).
 */
public final class BackgroundDriver {

    /**
     * requestedSync and runSync both use this authority, so a sync requested under any other
     * authority is not found by requestedSync.
     */
    public static final String SYNC_AUTHORITY = "com.taldenor.ondemand.sync.data";
    public static final int ASSIGNED_ROUTE_WEB_ID = 301;

    private BackgroundDriver() {
    }

    /** A fresh store, no sticky events left by another test, the device online, WorkManager up. */
    public static void signIn() {
        // The store is deleted before anything can open it, because deleteRealm needs no open
        // instance on the configuration.
        Realm.deleteRealm(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        EventBus.getDefault().removeAllStickyEvents();
        initWorkManager();
        // The legacy tables open with the app's content provider, which the system would create.
        Robolectric.setupContentProvider(DatabaseContentProvider.class, "com.taldenor.ondemand");
        // The driver has already let the app use the location, as Splash asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHelper.permissions());
        // This reuses AccountDriver's login but, unlike AccountDriver.signIn, does not clear the
        // S3 credentials.
        UserModel user = AccountDriver.loggedIn();
        new UserModelImp(user).loginNewUser();
    }

    public static UserModel user() {
        // This reads the session, so it returns the stored driver only after signIn's loginNewUser
        // has run.
        return UserSession.getUserInstance().getLoggedUser();
    }

    public static Realm realm() {
        // Each call opens its own Realm instance on the calling thread, and objects queried
        // through it stay bound to that thread.
        return Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
    }

    /** A route built on the phone with the driver's assigned truck (no web id yet), then started. */
    public static long offlineStartedRoute() throws Exception {
        // execute() is a synchronous Retrofit call, and an unsuccessful reply has a null body,
        // which makes this chain throw NullPointerException.
        TruckEntity truck = TaldenorApplication.getAppComponent().getGeneralDataService()
                .getAssignedTruck(user().getUniqueHash()).execute().body().getResponse().getTruckEntity();
        RouteDao dao = new RouteDao(realm());
        // The route exists only locally at this point, identified by the Realm route id that this
        // method returns.
        long routeId = dao.createNewRouteWithTruckEntity(truck).getRouteId();
        dao.setRouteAsStarted(routeId);
        return routeId;
    }

    /** The route the stand-in assigns to the driver, stored with its dispatches and started. */
    public static long assignedStartedRoute() throws Exception {
        JsonObject reply = TaldenorApplication.getAppComponent().getRouteService()
                .getRoutesJson(user().getUniqueHash()).execute().body();
        RouteDao dao = new RouteDao(realm());
        // Only the first entry of response.routes is stored, and an empty array throws
        // IndexOutOfBoundsException at get(0).
        RouteEntity route = dao.createRoute(reply.getAsJsonObject("response").getAsJsonArray("routes")
                .get(0).getAsJsonObject());
        // blockingForEach adds every page of the route's dispatches before the route is started,
        // so the caller never sees a route that holds only some of them.
        new DispatchEntityPaginator(route.getWebId()).getItems().blockingForEach(page ->
                dao.addDispatchToCurrentRoute(route, page.body()));
        dao.setRouteAsStarted(route.getRouteId());
        return route.getRouteId();
    }

    /**
     * A dispatch delivered with its proof as the form screen leaves it: the account's form
     * (as the account download stores it) answered with a photo taken into the evaluation
     * pictures folder, saved under a new answer file, and the dispatch marked delivered.
     */
    public static String deliverWithProof(String guideCode, long routeId, JsonObject form, String photo)
            throws Exception {
        // The form is copied so that the caller's JsonObject does not get the "cast" property.
        JsonObject definition = form.deepCopy();
        definition.addProperty("cast", "Evaluation");
        new RealmApi().saveEvaluationDefinition(user().getAccountId(), definition.toString());
        Evaluation evaluation = EvaluationPackager.getEvaluationFromRealm(user().getAccountId());
        // The cast assumes the first section is a Presentation whose second question is the photo,
        // and a form of another shape throws ClassCastException or IndexOutOfBoundsException.
        PhotoActivity photoQuestion = (PhotoActivity) ((Presentation) evaluation.getChildren().get(0)).getChildren().get(1);
        // A few bytes are written so that a file exists at the path the answer refers to.
        Files.write(FileUtils.getEvaluationPictureFile(photo).toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        photoQuestion.setAnswerValue(Collections.singletonList(new ImageDescriptor(photo, null)));
        // The same random name is given to the saved evaluation and, further down, to the
        // dispatch's evaluationAnswer, which ties the two together.
        String answer = EvaluationPackager.randomFilename();
        EvaluationPackager.saveEvaluationToRealm(routeId, evaluation, answer);
        Realm realm = realm();
        realm.executeTransaction(r -> {
            // If no dispatch has this guide code, findFirst returns null and the setter throws
            // inside the transaction.
            DispatchEntity dispatch = r.where(DispatchEntity.class).equalTo("dispatchGuide.code", guideCode).findFirst();
            dispatch.setStatusCode(DispatchConstants.STATUS_CODE_DELIVERED);
            dispatch.setArrivedAt("2024-05-06 10:20:00 UTC");
            dispatch.setEvaluationAnswer(answer);
        });
        return answer;
    }

    public static RouteEntity route(long routeId) {
        return realm().where(RouteEntity.class).equalTo("routeId", routeId).findFirst();
    }

    public static DispatchEntity dispatch(String guideCode) {
        return realm().where(DispatchEntity.class).equalTo("dispatchGuide.code", guideCode).findFirst();
    }

    /** The extras of the last sync request the app made for its account. */
    public static Bundle requestedSync() {
        // Robolectric keeps one sync status per account and authority, and its extras are those of
        // the most recent request, so an earlier request is not visible here.
        return ShadowContentResolver.getStatus(AccountService.GetAccount(), SYNC_AUTHORITY).syncExtras;
    }

    /**
     * What the sync framework does with a request: binds SyncService, hands the adapter's binder
     * the account and extras, and waits until the adapter reports the run finished.
     */
    public static SyncResult runSync(Bundle extras) throws Exception {
        // onBind with the sync adapter action returns the adapter's binder, as the framework would
        // get it.
        Intent intent = new Intent("android.content.SyncAdapter");
        IBinder binder = Robolectric.buildService(SyncService.class, intent).create().get().onBind(intent);
        // The latch and the one-slot array carry the result out of onFinished, which may run on
        // another thread.
        CountDownLatch finished = new CountDownLatch(1);
        SyncResult[] result = new SyncResult[1];
        // The adapter's binder only takes calls from the system.
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        android.content.ISyncAdapter.Stub.asInterface(binder).startSync(new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
            }

            @Override
            public void onFinished(SyncResult syncResult) {
                result[0] = syncResult;
                finished.countDown();
            }
        }, SYNC_AUTHORITY, AccountService.GetAccount(), extras);
        ShadowBinder.reset();
        // The looper is pumped while the adapter runs, and the wait fails after waitFor's 20
        // seconds if onFinished is never called.
        waitFor(() -> finished.getCount() == 0);
        return result[0];
    }

    /** A fix from the GPS provider of the location stand-in, as the device reports it. */
    public static Location fix(double latitude, double longitude, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The accuracy is 5 metres; the time comes from the caller, while the elapsed-realtime
        // stamp is taken from the current SystemClock.
        location.setAccuracy(5);
        location.setTime(time);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    public static void simulate(Location location) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE);
        // The shadow LocationManager hands the fix to the listeners registered with it.
        shadowOf(manager).simulateLocation(location);
    }

    /**
     * What JobScheduler does once WorkManager's delayed jobs are due (WorkManager itself measures
     * delays on the wall clock, which the test's looper clock does not move): the time passes,
     * then SystemJobService is started with each pending job, which is then dropped as a one-off
     * job is.
     */
    public static void runJobsAfter(Duration delay) throws Exception {
        // The looper clock moves ahead by the delay, and tasks that fall due in that span run.
        shadowOf(Looper.getMainLooper()).idleFor(delay);
        JobScheduler scheduler = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        // The method waits until WorkManager has handed at least one job to JobScheduler; if none
        // arrives, it times out after 20 seconds.
        waitFor(() -> !scheduler.getAllPendingJobs().isEmpty());
        SystemJobService service = Robolectric.buildService(SystemJobService.class).create().get();
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            // Each job is cancelled before it starts, so a later call does not run it again.
            scheduler.cancel(job.getId());
            // Only the job id and extras are filled in, and the extras carry what SystemJobService
            // needs to find the work to run.
            service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0,
                    false, false, false, null, null, null));
        }
    }

    /**
     * WorkManager as the androidx.startup provider starts it, on a device whose network is up and
     * validated (what work with a CONNECTED constraint waits for) and which has a battery.
     */
    public static void initWorkManager() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        // WiFi transport is added as well; AccountDriver's network has no transport type.
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // A phone always has the sticky battery broadcast.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // One WorkManager per process, but each test builds its own Application: give this one
        // its own, as work-testing's init helper does.
        Configuration configuration = new Configuration.Builder().build();
        // setDelegate swaps the process-wide instance, so WorkManager.getInstance returns one
        // bound to this test's Application, with default executors.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(RuntimeEnvironment.getApplication(), configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
    }

    public interface Condition {
        /**
         * holds may throw, so conditions can query Realm or the backend state directly.
         */
        boolean holds() throws Exception;
    }

    /**
     * Runs the main looper, its clock keeping up with the real one, until the condition holds: the
     * stand-in answers on other threads, and WorkManager waits out its delays on the main looper.
     */
    public static void waitFor(Condition condition) throws Exception {
        // The deadline is 20 seconds of wall time. Each round advances the looper clock 20 ms and
        // sleeps 20 ms, so a one-second wait is about 50 rounds with both clocks in step.
        long deadline = System.currentTimeMillis() + 20_000;
        // The condition is checked before any looper run, so a condition that already holds
        // returns at once without running anything.
        while (!condition.holds()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
