/*
 * Shows a dialog with a title, a message and a single text field, and hands the typed text back to
 * the caller. The caller builds it with newInstance and attaches listeners before showing it. The
 * fragment handles both buttons itself, so accepting calls the text listener first and then the
 * positive listener.
 */
package com.taldenor.ondemand.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.taldenor.ondemand.R;

public class InputDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;
    private EditText editText;
    private OnTextInputListener onTextInputListener = null;


    /**
     * Create a new instance of InputDialogFragment, providing "title" and "message"
     * as arguments.
     */
    public static InputDialogFragment newInstance(String title, String message) {
        InputDialogFragment f = new InputDialogFragment();

        // Supply input as an argument.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        f.setArguments(args);

        return f;
    }

    public void setPositiveListener(DialogInterface.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public void setTextInputListener(OnTextInputListener listener) {
        this.onTextInputListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Created anew in every onCreateDialog and read back in onClick, so the text always comes
        // from the current dialog's field.
        editText = new EditText(getActivity());

        String title = getArguments().getString("title");
        String message = getArguments().getString("message");
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(getString(R.string.accept), this)
                .setNegativeButton(getString(R.string.cancel), this)
                .setView(editText)
                .create();
        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text is captured before dismissing, so the listeners still receive it. Cancelling
        // discards the text and only calls negativeListener when it is set.
        String text = editText.getText().toString();
        dialog.dismiss();
        if (which == AlertDialog.BUTTON_POSITIVE) {
            if (onTextInputListener != null) onTextInputListener.onTextInput(dialog, text);
            if (positiveListener != null) positiveListener.onClick(dialog, which);
        } else if (which == AlertDialog.BUTTON_NEGATIVE) {
            if (negativeListener != null) negativeListener.onClick(dialog, which);
        }
    }

    /**
     * An abstract class rather than an interface, so a listener must be a subclass and cannot be a
     * lambda.
     */
    public abstract static class OnTextInputListener {
        public abstract void onTextInput(DialogInterface dialog, String text);
    }

}
