/*
 * Builds a modal, spinner-style progress dialog with a title and an optional message. The user
 * cannot close it, so the caller must dismiss it. The title and message come from the arguments
 * Bundle, and the one-argument factory passes an empty message.
 */
package com.taldenor.ondemand.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

public class ProgressDialogFragment extends DialogFragment {

    public static ProgressDialogFragment newInstance(String title)
    {
        return newInstance(title, "");
    }

    public static ProgressDialogFragment newInstance(String title, String message)
    {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String title = args.getString("title");
        String message = args.getString("message");
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        // With setCancelable(false), setCanceledOnTouchOutside(false) and the key listener below,
        // neither the back key nor an outside tap closes the dialog.
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so the dialog takes no action on it. Every
                // other key returns false and is handled normally.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        return progressDialog;
    }
}
