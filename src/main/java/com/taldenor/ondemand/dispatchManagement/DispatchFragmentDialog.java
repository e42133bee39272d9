/*
 * Shows a list of strings and lets the user pick one. The choice and its index go back to the
 * target fragment through onActivityResult with RESULT_OK. The caller supplies the title and items
 * through newInstance, and must set a target fragment and request code before showing the dialog.
 * Closing it with the button, the back key or an outside tap cancels it without reporting
 * anything.
 */
package com.taldenor.ondemand.dispatchManagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.taldenor.ondemand.R;

public class  DispatchFragmentDialog extends DialogFragment {

    public static final String KEY_DIALOG_TITLE = "KEY_DIALOG_TITLE";
    public static final String KEY_SELECTION = "KEY_SELECTION";
    public static final String KEY_POSITION = "KEY_POSITION";
    public static final String KEY_ARRAY_DATA = "KEY_SUBSTATUSES";

    public static DispatchFragmentDialog newInstance(String title, String[] arrayData){
        DispatchFragmentDialog dialog = new DispatchFragmentDialog();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_DIALOG_TITLE, title);
        arguments.putStringArray(KEY_ARRAY_DATA, arrayData);
        dialog.setArguments(arguments);
        return dialog;
    }

    public DispatchFragmentDialog() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dispatch_status_selector_dialog, container, false);
        Bundle arguments = getArguments();
        String title = arguments.getString(KEY_DIALOG_TITLE);
        // The same array backs the adapter and the lookup in the click handler, so position
        // indexes it directly; tapping the third row returns substatuses[2] with position 2.
        final String[] substatuses = arguments.getStringArray(KEY_ARRAY_DATA);
        final ArrayAdapter itemsAdapter =
                new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, substatuses);
        ListView lstData = view.findViewById(R.id.list_holder);
        Button closeDialogButton = view.findViewById(R.id.close_dialog_button);
        lstData.setAdapter(itemsAdapter);


        lstData.setOnItemClickListener((adapterView, view1, position, id) -> {
            // Cancel runs first and the result is delivered afterwards; cancelling here does not
            // suppress the callback below.
            getDialog().cancel();
            String selection = substatuses[position];
            Intent returningResult = new Intent();
            returningResult.putExtra(KEY_SELECTION, selection);
            returningResult.putExtra(KEY_POSITION, position);

            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, returningResult);
        });

        closeDialogButton.setOnClickListener(v -> getDialog().cancel());
        getDialog().setTitle(title);
        getDialog().setCancelable(true);
        // These settings let the back key and outside taps close the dialog, and neither path
        // sends a result.
        getDialog().setCanceledOnTouchOutside(true);
        return view;
    }

}
