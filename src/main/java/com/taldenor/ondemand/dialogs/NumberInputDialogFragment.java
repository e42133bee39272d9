/*
 * Shows a titled dialog with a numeric field pre-filled with a starting value, and reports the
 * typed number when OK is pressed. The fragment handles clicks for both buttons itself. onClick
 * parses the field once, then routes the result to the number callback and to the optional
 * positive or negative listener. The title and starting value travel in the arguments Bundle. The
 * three listeners are plain fields that the caller sets after newInstance.
 */
package com.taldenor.ondemand.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.taldenor.ondemand.R;

public class NumberInputDialogFragment extends DialogFragment implements  DialogInterface.OnClickListener{

    private OnNumberInputtedListener onNumberInputtedListener = null;
    /**
     * Extra per-button callbacks: on OK they run after the number callback, and on Cancel they run
     * alone.
     */
    DialogInterface.OnClickListener positiveListener, negativeListener;
    private EditText editText;

    /**
     * OldValue is unboxed when passed to putLong, so a null value throws a NullPointerException
     * here.
     */
    public static NumberInputDialogFragment newInstance(String title, Long OldValue){
        NumberInputDialogFragment newInstance = new NumberInputDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putLong("value", OldValue);
        newInstance.setArguments(args);
        return newInstance;
    }

    public static NumberInputDialogFragment newInstance(String  title){
        return newInstance(title, 0L);
    }

    public void setPositiveListener(DialogInterface.OnClickListener listener){
        positiveListener = listener;
    }

    public void setNegativeListener(DialogInterface.OnClickListener listener){
        negativeListener = listener;
    }

    public void setOnDataEnteredListener(OnNumberInputtedListener listener){
        onNumberInputtedListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        String title = getArguments().getString("title");
        editText = new EditText(getActivity());
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        long value = getArguments().getLong("value");
        // Converts the long to text, so the default 0L shows as "0". The cursor is then moved past
        // the last digit so that typing appends to the value.
        editText.setText(value+"");
        editText.setSelection(editText.getText().length());

        Dialog d = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(R.string.quantity)
                .setPositiveButton(R.string.ok, this)
                .setNegativeButton(R.string.cancel, this)
                .setView(editText)
                .create();

        editText.requestFocus();

        return d;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Long userEnteredData;

        String quantityEntered = editText.getText().toString();

        // An empty field counts as 0 instead of a parse failure, so OK on a cleared field still
        // reports a number; "42" parses to 42.
        if (quantityEntered.contentEquals("")) {
            userEnteredData = 0L;
        } else {
            // Digits only; a value beyond the long range leaves no number to report.
            try {
                userEnteredData = Long.parseLong(quantityEntered);
            } catch (NumberFormatException e) {
                userEnteredData = null;
            }
        }

        if (which == DialogInterface.BUTTON_POSITIVE) {
            // A null result skips only the number callback; positiveListener below still runs.
            if(onNumberInputtedListener != null && userEnteredData != null){
                onNumberInputtedListener.onNumberInputted(dialog, userEnteredData);
            }
            if (positiveListener != null)
                positiveListener.onClick(dialog, which);
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            if (negativeListener != null)
                negativeListener.onClick(dialog, which);
        }

        // The dialog is dismissed after either button, once the listeners have returned.
        dialog.dismiss();

    }

    public static abstract class OnNumberInputtedListener {
        public abstract void onNumberInputted(DialogInterface dialog, Long quantity);
    }


}
