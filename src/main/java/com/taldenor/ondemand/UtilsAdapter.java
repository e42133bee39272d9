/*
 * Shows app-wide modal dialogs through static helpers: a non-cancelable, indeterminate progress
 * dialog, and a two-button confirmation for creating a dispatch. Each dialog is kept in a static
 * field. A show call made while that dialog is still visible returns without building a second
 * one. dismissProgressDialog closes whichever progress dialog was created last. The confirmation
 * dialog reports the user's choice through AddGuideAlertDialogCallBack.
 */
package com.taldenor.ondemand;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

public class UtilsAdapter {
    /**
     * Shared by every caller in the process, and it holds a reference to the Context the dialog
     * was built with until the next show call replaces it.
     */
    private static ProgressDialog progressDialog;
    private static AlertDialog addGuidesAlertDialog;

    public UtilsAdapter() { }

    public static void showProgressDialog(Context context, String title, Runnable delegate) {
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }

        // A new dialog is built on each call that gets past the guard, so only the latest one can
        // later be dismissed through this class.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("");

        if (title != null) {
            progressDialog.setTitle(title);
        }

        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        return;
    }

    public static void dismissProgressDialog( ) {
        // The null check covers the case where showProgressDialog was never called.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        return;
    }

    public interface AddGuideAlertDialogCallBack {
        void onAccept();

        void onCancel();
    }

    /**
     * The flag only picks the message text: true gives a confirmation prompt, false explains that
     * the user lacks permission. Both buttons are wired to the callback either way. Because the
     * dialog is not cancelable, the back key does not close it, so the user leaves it through one
     * of the two buttons.
     */
    public static void showAddGuideAlertDialog(boolean isPermissionToCreateGuide, Context context, AddGuideAlertDialogCallBack callBack) {

        if ((addGuidesAlertDialog != null && addGuidesAlertDialog.isShowing())) {
            return;
        }

        String title = context.getResources().getString(R.string.create_dispatch_title);
        String message;
        message = isPermissionToCreateGuide ?
                context.getResources().getString(R.string.confirm_create_dispatch)
                : context.getResources().getString(R.string.this_order_is_not_found_in_system_and_you_do_not_have_permission_to_create_one_contact_your_supervisor);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(context.getString(R.string.accept),
                (dialog, which) -> callBack.onAccept()
        );

        builder.setNegativeButton(
                context.getString(R.string.cancel),
                (dialog, which) -> callBack.onCancel()
        );

        addGuidesAlertDialog = builder.create();
        addGuidesAlertDialog.show();
    }
}
