/*
 * Gives screen tests a signed-in driver. signIn clears state that outlives a test in the JVM
 * (cached S3 credentials, the Realm store, sticky EventBus events) and opens the legacy content
 * provider. It then takes the user from loggedIn and stores him with loginNewUser. loggedIn only
 * performs the blocking login against BackendRule's cluster host and fills the activation fields.
 * startWorkManager stands apart, for tests whose background work needs a connected network.
 */
package com.taldenor.ondemand;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.startup.InitializationProvider;
import androidx.work.WorkManager;

import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.helpers.RealmConfigurationHelper;
import com.taldenor.ondemand.helpers.S3Helper;
import com.taldenor.ondemand.models.DatabaseContentProvider;
import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import standin.server.BackendRule;

/**
 * The backend stand-in's driver as the settings, profile and chat screens find him: signed in the
 * way LoginActivity keeps a user (the cluster's login, then UserModelImp.loginNewUser).
 */
public final class AccountDriver {

    private AccountDriver() {
    }

    /**
     * A fresh install: store, event bus and the S3 client's Cognito identity outlive a test in the
     * JVM (the identity is the previous stand-in's). Then the legacy database provider Android
     * creates at process start (Robolectric creates providers only on first use), and the seed's
     * driver signed in.
     */
    public static UserModel signIn() {
        // The credentials are cleared first, so the next S3 call asks for an identity again
        // instead of reusing the one cached by an earlier test.
        S3Helper.getCredProvider(RuntimeEnvironment.getApplication()).clear();
        Robolectric.setupContentProvider(DatabaseContentProvider.class, "com.taldenor.ondemand");
        // deleteRealm needs every instance on this configuration closed; loginNewUser then writes
        // into an empty store.
        Realm.deleteRealm(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        EventBus.getDefault().removeAllStickyEvents();
        UserModel user = loggedIn();
        // loginNewUser runs only after loggedIn has set the activation code and cluster host, so
        // the stored user carries both.
        new UserModelImp(user).loginNewUser();
        return user;
    }

    /** The seed's driver as the stand-in's login returns him, with the business code he entered. */
    public static UserModel loggedIn() {
        // blockingGet holds the test thread until the login Single emits, and a failed login
        // throws here, not in a later assertion.
        UserModel user = TaldenorApplication.getAppComponent().getLoginService()
                .loginWithCredentials("https://" + BackendRule.CLUSTER_HOST + "/api/v3/",
                        BackendRule.USERNAME, BackendRule.PASSWORD).blockingGet();
        // The login reply lacks the business code the driver types in, so it is set by hand, along
        // with the cluster host the URL above was built from.
        user.setActivationCode(BackendRule.BUSINESS_CODE);
        user.setActivationCodeClusterURL(BackendRule.CLUSTER_HOST);
        return user;
    }

    /**
     * WorkManager as the manifest's androidx-startup provider sets it up at process start (its
     * instance is static and outlives a test), on a validated network: Robolectric's default
     * network lacks that capability, which the CONNECTED constraint asks for from API 26.
     */
    public static void startWorkManager() {
        // The provider is set up only while no WorkManager exists, because the static instance
        // survives from one test to the next.
        if (!WorkManager.isInitialized()) {
            Robolectric.setupContentProvider(InitializationProvider.class, "com.taldenor.ondemand.androidx-startup");
        }
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The capabilities replace those of whichever network is active, so the CONNECTED
        // constraint is met without creating a new network.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }
}
