/*
 * Shows a confirm-or-stay dialog built from a view-binding layout, and calls back only when the
 * driver confirms going back.
 */
package com.taldenor.ondemand;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;

import com.taldenor.ondemand.databinding.RouteNotCreatedDialogBinding;

/**
 * Asked when the driver leaves the guide list of a route being created after adding guides: the
 * route does not exist yet, so going back leaves those guides behind.
 */
public class RouteNotCreatedDialogHelper {

    /**
     * Told when the driver confirms going back.
     */
    public interface RouteNotCreatedDialogCallBack {
        void onReturn();
    }

    /**
     * Going back calls onReturn; staying, or closing the dialog, keeps the driver on the list.
     */
    public static void showRouteNotCreatedDialog(Activity activity, RouteNotCreatedDialogCallBack callBack) {
        // Nothing is shown for a null or finishing activity, and the callback never fires in that
        // case.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        RouteNotCreatedDialogBinding binding = RouteNotCreatedDialogBinding.inflate(LayoutInflater.from(activity));
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(binding.getRoot())
                .setCancelable(true)
                .create();

        // The close icon and the negative button only dismiss the dialog.
        binding.dialogCloseImageView.setOnClickListener(v -> dialog.dismiss());
        binding.dialogNegativeButton.setOnClickListener(v -> dialog.dismiss());
        binding.dialogPositiveButton.setOnClickListener(v -> {
            // The dialog is dismissed before the callback runs, so it is gone before the caller
            // moves away from the screen.
            dialog.dismiss();
            // A null callBack is allowed; confirming then only dismisses the dialog.
            if (callBack != null) {
                callBack.onReturn();
            }
        });
        dialog.show();
    }
}
