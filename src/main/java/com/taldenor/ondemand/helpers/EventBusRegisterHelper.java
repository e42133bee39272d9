/*
 * Makes registering and unregistering on the default EventBus idempotent. Null subscribers are
 * ignored, and a second call for an object already registered or unregistered does nothing. Before
 * the first register, the subscriber's class hierarchy is scanned by reflection for an @Subscribe
 * method. Classes without one are logged and left off the bus instead of making EventBus throw.
 */
package com.taldenor.ondemand.helpers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import timber.log.Timber;

/**
 * Registers screens and adapters on the default EventBus. Callers register in onResume and also
 * in onCreate or on demand, and unregister in onPause and onDestroy, so both calls must tolerate
 * repeats. EventBus throws for an object without any @Subscribe method; such objects are skipped.
 */
public class EventBusRegisterHelper {

    private static final String TAG = "EventBusRegisterHelper";

    public static void registerOnEventBus(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        EventBus eventBus = EventBus.getDefault();
        // EventBus throws when an object is registered twice, so repeated calls from onCreate and
        // onResume stop here.
        if (eventBus.isRegistered(subscriber)) {
            return;
        }
        // The scan runs on every registration attempt that gets this far, so its reflection cost
        // is paid on each resume of an unregistered object.
        if (!hasSubscriberMethods(subscriber.getClass())) {
            Timber.tag(TAG).d("%s has no @Subscribe methods, not registered", subscriber.getClass().getSimpleName());
            return;
        }
        eventBus.register(subscriber);
    }

    public static void unregisterOnEventBus(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        EventBus eventBus = EventBus.getDefault();
        // The guard turns an unregister after an earlier one, or without any register, into a
        // no-op.
        if (eventBus.isRegistered(subscriber)) {
            eventBus.unregister(subscriber);
        }
    }

    /**
     * Looks for @Subscribe methods up the class hierarchy, as EventBus does, stopping at the
     * platform classes.
     */
    private static boolean hasSubscriberMethods(Class<?> clazz) {
        // Walks from the concrete class to its superclasses. For example, an activity subclass is
        // scanned through its own app classes and stops at the first class whose name starts with
        // androidx. or android.
        while (clazz != null && !isPlatformClass(clazz.getName())) {
            for (Method method : clazz.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
            // Inherited @Subscribe methods count, so a subclass that declares none is still
            // registered when a parent declares one.
            clazz = clazz.getSuperclass();
        }
        return false;
    }

    private static boolean isPlatformClass(String name) {
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("androidx.");
    }
}
