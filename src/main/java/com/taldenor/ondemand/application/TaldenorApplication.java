/*
 * Sets up process-wide services at startup and tracks activity state for the rest of the app.
 * attachBaseContext installs multidex and initializes the session SDK before onCreate runs.
 * onCreate then initializes Intercom, Firebase analytics, Nammu, Realm with its default
 * configuration and user model migration, the file and notification helpers, and builds the
 * dependency component. Last, it registers itself for activity callbacks. Those callbacks keep the
 * current activity and a static visibility flag up to date, and every resume starts the S3
 * transfer service and initializes the AWS client.
 */
package com.taldenor.ondemand.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.UserStateDetails;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferService;
import com.taldenor.ondemand.data.services.GeneralDataService;
import com.taldenor.ondemand.di.AppComponent;
import com.taldenor.ondemand.di.AppModule;
import com.taldenor.ondemand.di.DaggerAppComponent;
import com.taldenor.ondemand.helpers.FileUtils;
import com.taldenor.ondemand.helpers.NotificationHelper;
import com.taldenor.ondemand.helpers.RealmConfigurationHelper;
import com.taldenor.ondemand.models.RealmMigration;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.logrocket.core.SDK;

import io.intercom.android.sdk.Intercom;
import io.realm.Realm;

import javax.inject.Inject;

import pl.tajchert.nammu.Nammu;

import timber.log.Timber;

public class TaldenorApplication extends Application implements Application.ActivityLifecycleCallbacks {

    public static final String PRODUCTION_FLAVOR = "prod";

    public static final String DEBUG_BUILD_TYPE = "debug";

    private static final String TAG = "TaldenorApplication";

    private static final String LOGROCKET_TALDENOR_ONDEMAND_APP_ID = "YOUR_LOGROCKET_APP_ID";

    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Set on each activity creation and cleared on each destruction, so with several activities it
     * reflects only the latest event and can be null while another activity is still alive.
     */
    private Activity currentActivity;

    /**
     * Static and written only by the pause and resume callbacks; it is true from a resume until
     * the next pause of any activity.
     */
    private  static boolean isActive = false;

    /**
     * Static, so getAppComponent can serve callers that hold no application instance.
     */
    protected static AppComponent appComponent;

    /** No inject method takes the application, so the service is fetched from the component on first use. */
    public GeneralDataService getUserDataService() {
        // Later calls return the instance already held in the field.
        if (mGeneralDataService == null) mGeneralDataService = getAppComponent().getGeneralDataService();
        return mGeneralDataService;
    }

    @Inject
    GeneralDataService mGeneralDataService;

    /**
     * Process-wide flag read and written through the static accessors; nothing in this class
     * resets it apart from the setter.
     */
    private static boolean notificationWasDismissed = false;

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public static boolean isNotificationWasDismissed() {
        return notificationWasDismissed;
    }

    public static void setNotificationWasDismissed(boolean newNotificationWasDismissed) {
        notificationWasDismissed = newNotificationWasDismissed;
    }

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so that classes in secondary dex files can be loaded before
        // onCreate and the SDK init below.
        MultiDex.install(this);
        SDK.init(this, base, config -> config.setAppID(LOGROCKET_TALDENOR_ONDEMAND_APP_ID));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Intercom.initialize(this, "YOUR_INTERCOM_API_KEY", "YOUR_INTERCOM_APP_ID");
        Intercom.setLogLevel(Log.VERBOSE);
        FirebaseApp.initializeApp(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);

        Nammu.init(this);
        // Realm.init has to come before setDefaultConfiguration and the user model migration,
        // which rely on Realm being initialized.
        Realm.init(this);

        Realm.setDefaultConfiguration(RealmConfigurationHelper.getInstance().getRealmConfiguration());

        RealmMigration.migrateUserModel(getApplicationContext());
        FileUtils.init(getApplicationContext());

        // A failure in the notification helper is logged, and startup goes on to build the
        // component and register callbacks.
        try {
            NotificationHelper.init();
        } catch (Exception e) {
            Timber.tag(TAG).e(e,"cannot init notification helper");
        }

        // Built eagerly here; getAppComponent also builds it on demand if it is asked for before
        // this point.
        createAppComponent();

        // Registered last, so no activity callback runs before the services above are initialized.
        registerActivityLifecycleCallbacks(this);
    }

    private void setupUCEHandlerExceptionsLog() {
    }

    /**
     * Returns false for a null context, a missing connectivity service or no active network; a
     * network that is still connecting counts as available.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean available = false;

        if (context != null) {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    available = activeNetworkInfo.isConnectedOrConnecting();
                }
            }
        }

        return available;
    }

    private static void createAppComponent() {
        appComponent = DaggerAppComponent.builder().appModule(new AppModule()).build();
    }

    public static AppComponent getAppComponent(){
        if (appComponent == null){
            createAppComponent();
        }
        return appComponent;
    }

    public static boolean isActivityVisible() {
        return isActive;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        setCurrentActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        isActive = true;
        // Runs on every resume of any activity, so the transfer service start and the client
        // initialization are repeated each time.
        initializeAWSClient();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        isActive = false;

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        setCurrentActivity(null);
    }

    /**
     * Starts the S3 transfer service and initializes the AWS mobile client.
     */
    private void initializeAWSClient() {
        Intent configIntent = new Intent(getApplicationContext(), TransferService.class);
        getApplicationContext().startService(configIntent);
        AWSMobileClient.getInstance().initialize(getApplicationContext(), new Callback<UserStateDetails>() {
            @Override
            public void onResult(UserStateDetails userStateDetails) {
                Timber.tag(TAG).d("AWSMobileClient initialized. User State is " + userStateDetails.getUserState());
            }

            @Override
            public void onError(Exception e) {
                // The exception is passed as a format argument to d(), so the message is logged
                // without a stack trace.
                Timber.tag(TAG).d( "Initialization error.", e);
            }
        });
    }
}
