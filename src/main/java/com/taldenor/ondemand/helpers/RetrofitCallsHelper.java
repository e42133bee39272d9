/*
 * Holds a volatile static flag. Callers set it before a list request and release it in the
 * request's callbacks, and getCallInProcess reads it and, when given a context, also shows a wait
 * toast.
 */
package com.taldenor.ondemand.helpers;

import android.content.Context;
import android.widget.Toast;

import com.taldenor.ondemand.R;

/**
 * One shared flag for the pre-route list requests (routes, dispatches), so a refresh tapped while
 * a request runs does not start a second one. Every callback path releases it.
 */
public class RetrofitCallsHelper {

    private static volatile boolean callInProcess = false;

    /**
     * True while a call holds the flag; the driver is then told to wait.
     */
    public static boolean getCallInProcess(Context context) {
        // A null context still returns the flag, only without the toast.
        if (callInProcess && context != null) {
            Toast.makeText(context, R.string.call_in_process, Toast.LENGTH_SHORT).show();
        }
        return callInProcess;
    }

    public static void setCallInProcess() {
        callInProcess = true;
    }

    public static void releaseCallInProcess() {
        callInProcess = false;
    }
}
