/*
 * Shows a non-cancelable dialog for a locked account, and notifies the caller when the driver
 * closes it by either of its two controls.
 */
package com.taldenor.ondemand;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;

import com.taldenor.ondemand.databinding.DialogUserLockedLayoutBinding;

/**
 * Tells the driver that the account is locked and sign-in is refused until a manager unlocks it.
 */
public class UserLockedDialogHelper {

    /**
     * Told when the driver closes the dialog.
     */
    public interface UserLockedDialogCallBack {
        void onAccept();
    }

    /**
     * Shows the locked-account dialog; callBack may be null when nothing follows it. Nothing is
     * shown over a finishing activity, since a login reply can arrive after it was closed.
     */
    public static void showUserLockedDialog(Activity activity, UserLockedDialogCallBack callBack) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DialogUserLockedLayoutBinding binding = DialogUserLockedLayoutBinding.inflate(LayoutInflater.from(activity));
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(binding.getRoot())
                .setCancelable(false)
                .create();

        // The close icon and the positive button share one path, so onAccept fires whichever one
        // is pressed.
        binding.dialogCloseImageView.setOnClickListener(v -> close(dialog, callBack));
        binding.dialogPositiveButton.setOnClickListener(v -> close(dialog, callBack));
        dialog.show();
    }

    private static void close(AlertDialog dialog, UserLockedDialogCallBack callBack) {
        // Dismissed before onAccept, so the dialog is gone before the caller acts.
        dialog.dismiss();
        if (callBack != null) {
            callBack.onAccept();
        }
    }
}
