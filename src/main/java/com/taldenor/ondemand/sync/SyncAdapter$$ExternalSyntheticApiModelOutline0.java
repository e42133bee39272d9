/*
 * Static forwarding helpers that each make a single platform call for the caller and return its
 * result unchanged. They read a color resource, build a channel-bound notification builder, create
 * a notification channel, register broadcast receivers with a flags argument on several screens
 * and a location component, and look up a system service by class. No state is kept, so each
 * overload behaves exactly like the direct call it wraps.
 */
package com.taldenor.ondemand.sync;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.taldenor.ondemand.activities.TaldenorActivity;
import com.taldenor.ondemand.activities.ChatActivity;
import com.taldenor.ondemand.activities.LoginActivity;
import com.taldenor.ondemand.activities.RouteActivity;
import com.taldenor.ondemand.home.HomeActivity;
import com.taldenor.ondemand.location.DriverLocation;
import com.taldenor.ondemand.preRouteFlow.Activities.RouteFlowActivity;
import com.taldenor.ondemand.routeManagement.RouteMainActivity;

public final /* synthetic */ class SyncAdapter$$ExternalSyntheticApiModelOutline0 {
    /**
     * Resolves the color through the activity's own context, so the value follows that screen's
     * theme.
     */
    public static /* synthetic */ int m(LoginActivity loginActivity, int i) {
        return loginActivity.getColor(i);
    }

    /**
     * The string is the id of the notification channel the built notification will be posted to.
     */
    public static /* synthetic */ Notification.Builder m(Context context, String str) {
        return new Notification.Builder(context, str);
    }

    public static /* synthetic */ NotificationChannel m(String str, CharSequence charSequence, int i) {
        return new NotificationChannel(str, charSequence, i);
    }

    /**
     * The int is the flags value of the flag-taking registerReceiver overload. The returned Intent
     * is the current sticky broadcast matching the filter, or null if there is none. The overloads
     * below repeat this for each receiver-owning type.
     */
    public static /* synthetic */ Intent m(TaldenorActivity taldenorActivity, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int i) {
        return taldenorActivity.registerReceiver(broadcastReceiver, intentFilter, i);
    }

    public static /* synthetic */ Intent m(ChatActivity chatActivity, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int i) {
        return chatActivity.registerReceiver(broadcastReceiver, intentFilter, i);
    }

    public static /* synthetic */ Intent m(RouteActivity routeActivity, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int i) {
        return routeActivity.registerReceiver(broadcastReceiver, intentFilter, i);
    }

    public static /* synthetic */ Intent m(HomeActivity homeActivity, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int i) {
        return homeActivity.registerReceiver(broadcastReceiver, intentFilter, i);
    }

    public static /* synthetic */ Intent m(DriverLocation driverLocation, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int i) {
        return driverLocation.registerReceiver(broadcastReceiver, intentFilter, i);
    }

    public static /* synthetic */ Intent m(RouteFlowActivity routeFlowActivity, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int i) {
        return routeFlowActivity.registerReceiver(broadcastReceiver, intentFilter, i);
    }

    public static /* synthetic */ Intent m(RouteMainActivity routeMainActivity, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int i) {
        return routeMainActivity.registerReceiver(broadcastReceiver, intentFilter, i);
    }

    /**
     * Looks the service up by its class instead of a name string, and the caller casts the Object
     * result.
     */
    public static /* synthetic */ Object m(SendPreWayPointsService sendPreWayPointsService, Class cls) {
        return sendPreWayPointsService.getSystemService(cls);
    }
}
