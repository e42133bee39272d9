package com.taldenor.ondemand.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.taldenor.ondemand.R;

/**
 * Confirmation dialog whose texts travel in the arguments bundle, so they survive recreation,
 * while the listeners are plain fields and do not.
 */
public class ConfirmDialogFragment extends DialogFragment {

    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener = null;

    /**
     * Create a new instance of ConfirmDialogFragment, providing "text"
     * as an argument.
     * @param title Title pon confirm dialog
     */
    public static ConfirmDialogFragment newInstance(String title) {
        // An empty message rather than null is passed on, so the dialog still has a message area.
        return newInstance(title, "");
    }

    /**
     * Create a new instance of ConfirmDialogFragment, providing "message"
     * as an argument.
     * @param title Title pon confirm dialog
     */
    public static ConfirmDialogFragment newInstance(String title, String message) {
        return newInstance(title,message,null,null);
    }

    /**
     * Create a new instance of ConfirmDialogFragment, providing "message" and "positiveCaption"
     * as an argument,
     *
     * @param positiveCaption Caption of the positive button, the default one when null
     */
    public static ConfirmDialogFragment newInstance(String title, String message, String positiveCaption, String negativeCaption) {
        ConfirmDialogFragment f = new ConfirmDialogFragment();

        // A no-op positive listener is installed so the positive button is always shown; without a
        // listener onCreateDialog leaves the button out.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        };

        f.setPositiveListener(listener);

        // Supply input as an argument.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("positive", positiveCaption);
        args.putString("negative", negativeCaption);
        f.setArguments(args);

        return f;
    }

    public void setPositiveListener(DialogInterface.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public void setNegativeListener(DialogInterface.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString("title");
        String message = getArguments().getString("message");
        String positive = getArguments().getString("positive");
        // A null caption falls back to the app's default OK and Cancel texts.
        if(positive==null) positive = getString(R.string.ok);
        String negative = getArguments().getString("negative");
        if(negative==null) negative = getString(R.string.cancel);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message);

        // A button appears only when it has a listener; the negative one stays hidden until
        // setNegativeListener is called.
        if(positiveListener != null) builder.setPositiveButton(positive, positiveListener);
        if(negativeListener != null) builder.setNegativeButton(negative, negativeListener);

        return builder.create();
    }
}
