/*
 * Every public method funnels into make, which builds a snackbar on the given anchor view and
 * returns it; show then displays it. For a nonzero color resource, make paints the background and
 * makes the text white. A null context, view or message makes make return null, so nothing appears
 * and only a debug line is logged. The activity variants also give up when the activity is
 * finishing.
 */
package com.taldenor.ondemand.helpers;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.taldenor.ondemand.R;

import okhttp3.Request;
import timber.log.Timber;

/**
 * The app's snackbars: plain, no connection, error (red), success (green). Each is anchored to a
 * view of the current screen; a missing anchor (a callback after the screen went away) shows
 * nothing.
 */
public class SnackbarHelper {

    private static final String TAG = "SnackbarHelper";

    /**
     * Long enough to read the two-line login warnings.
     */
    private static final int CUSTOM_ERROR_DURATION_MILLIS = 5000;

    public static void showSimpleSnackBar(Context context, View view, @StringRes int message) {
        // The context is needed here to resolve the string resource, so a null one returns early
        // instead of throwing.
        if (context == null) return;
        showSimpleSnackBar(context, view, context.getString(message));
    }

    public static void showSimpleSnackBar(Context context, View view, String message) {
        show(context, view, message, Snackbar.LENGTH_LONG, 0);
    }

    public static void showNoConnectionSnackBar(Context context, View view) {
        showNoConnectionSnackBar(context, view, R.string.no_internet_connection);
    }

    /**
     * Same as the plain one, with a message that says what needs the connection.
     */
    public static void showNoConnectionSnackBar(Context context, View view, @StringRes int message) {
        if (context == null) return;
        show(context, view, context.getString(message), Snackbar.LENGTH_LONG, R.color.red);
    }

    public static void showErrorSnackbar(Context context, View view, @StringRes int message) {
        if (context == null) return;
        show(context, view, context.getString(message), Snackbar.LENGTH_LONG, R.color.red);
    }

    public static void showSuccessfullySnackbar(Context context, View view, String message) {
        show(context, view, message, Snackbar.LENGTH_LONG, R.color.green);
    }

    /**
     * Shows a title and, when given, a second line under it (the login attempt counter), on the
     * activity's content view.
     */
    public static void showCustomErrorSnackbar(Activity activity, String title, String subtitle) {
        if (activity == null || activity.isFinishing()) return;
        // An empty or null subtitle leaves the title alone. Title "Login failed" with subtitle "1
        // attempt left" becomes those two texts joined by a newline.
        String message = TextUtils.isEmpty(subtitle) ? title : title + "\n" + subtitle;
        // The duration is a plain millisecond count, which Snackbar accepts besides its LENGTH
        // constants.
        Snackbar snackbar = make(activity, activity.findViewById(android.R.id.content), message,
                CUSTOM_ERROR_DURATION_MILLIS, R.color.red);
        if (snackbar == null) return;
        TextView textView = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        if (textView != null) {
            // Raising the limit to three lines lets a title plus a wrapped second line show in
            // full. If the text view is not found, the default limit stays.
            textView.setMaxLines(3);
        }
        snackbar.show();
    }

    /**
     * A request that failed without a response (timeout, no route to the server). The request is
     * only logged; the driver sees the connection error.
     */
    public static void showFailureSnackbarForRequest(Activity activity, View view, Request request) {
        if (request != null) {
            Timber.tag(TAG).d("Request failed: %s %s", request.method(), request.url());
        }
        // The request is logged before this check, so a failed request is recorded even when no
        // snackbar can be shown.
        if (activity == null || activity.isFinishing()) return;
        show(activity, view, activity.getString(R.string.connection_error), Snackbar.LENGTH_LONG, R.color.red);
    }

    private static void show(Context context, View view, String message, int duration, @ColorRes int background) {
        Snackbar snackbar = make(context, view, message, duration, background);
        if (snackbar != null) {
            snackbar.show();
        }
    }

    private static Snackbar make(Context context, View view, String message, int duration, @ColorRes int background) {
        // These null checks cover every public entry point, including those that pass a plain
        // string and never touch the context themselves.
        if (context == null || view == null || message == null) {
            Timber.tag(TAG).d("Snackbar skipped, no anchor view: %s", message);
            return null;
        }
        Snackbar snackbar = Snackbar.make(view, message, duration);
        // Zero means no color resource, so the snackbar keeps its theme colors and default text
        // color.
        if (background != 0) {
            snackbar.getView().setBackgroundColor(ContextCompat.getColor(context, background));
            snackbar.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        return snackbar;
    }
}
