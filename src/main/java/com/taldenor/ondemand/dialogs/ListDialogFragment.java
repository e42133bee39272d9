/*
 * Shows a single-choice list of strings, optionally with a search field that filters it and a
 * button for creating a new entry, and reports the chosen position when the user accepts. The
 * title, items and optional preselected item travel in the arguments bundle. The listeners and
 * public option fields are set on the instance and read in onCreateDialog, so they must be set
 * before the dialog is created. Row clicks only record a position; the positive button passes it
 * to itemPositionListener, and the create button passes the current search text to
 * newItemListener.
 */
package com.taldenor.ondemand.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.adapters.FilterableAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    FilterableAdapter<String> adapter;
    List<String> items;
    DialogInterface.OnClickListener itemPositionListener = null;
    NewItemListener newItemListener = null;
    /**
     * Stays -1 until a row is clicked or a preselected item is found, and that -1 reaches
     * itemPositionListener if the user accepts without choosing.
     */
    Integer selectedPosition = -1;
    // Public attributes
    public boolean showAutoComplete = false;
    public int showAutoCompleteThreshold = 8; // minimum item count to show the search field
    public boolean canCreateNew = false;
    private final static String TAG = "ListDialogFragment";

    /**
     * Create a new instance of ListDialogFragment, providing "title" and "items"
     * as arguments.
     */
    public static ListDialogFragment newInstance(String title, ArrayList<String> items) {
        return newInstance(title, items, null);
    }

    public static ListDialogFragment newInstance(String title, ArrayList<String> items, String selected) {
        ListDialogFragment f = new ListDialogFragment();

        // Supply input as an argument.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putStringArrayList("items", items);
        // The preselection is stored only when it is in the list, so onCreateDialog never looks up
        // an unknown item.
        if(selected!=null&&items.contains(selected))
            args.putString("pre_selected", selected);
        f.setArguments(args);

        return f;
    }

    public void setItemPositionListener(DialogInterface.OnClickListener itemPositionListener) {
        this.itemPositionListener = itemPositionListener;
    }

    public void setNewItemListener(NewItemListener newItemListener) {
        this.newItemListener = newItemListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String title = args.getString("title");
        items = args.getStringArrayList("items");
        String preSelected = null;
        if(args.containsKey("pre_selected")) preSelected = args.getString("pre_selected");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(title);

        builder.setInverseBackgroundForced(true);

        adapter = new FilterableAdapter<>(getActivity(), android.R.layout.select_dialog_singlechoice, items);

        builder.setNegativeButton(getString(R.string.cancel), this);
        builder.setPositiveButton(getString(R.string.accept), this);

        final AlertDialog dialog = builder.create();
        View customView = View.inflate(getActivity().getBaseContext(),R.layout.alert_dialog_list,null);
        dialog.setView(customView);

        final ListView listView = (ListView) customView.findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // At creation the adapter is unfiltered, so the position found is the item's index in the
        // full list.
        if(preSelected!=null&&adapter.getPosition(preSelected)>=0) {
            int pos = adapter.getPosition(preSelected);
            listView.setItemChecked(pos,true);
            selectedPosition = pos;
        }

        LinearLayout searchArea = (LinearLayout) customView.findViewById(R.id.search_area);
        final EditText search = (EditText) customView.findViewById(R.id.search);
        final Button newButton = (Button) customView.findViewById(R.id.search_button);
        newButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG,"Button click");
                if(newItemListener!=null) newItemListener.onNewItemClick(search.getText().toString());
            }
        });

        // The field filters only when autocomplete is on and the list is long enough, e.g. 8 or
        // more items with the default threshold. With canCreateNew alone the field is shown only
        // as input for the create button; otherwise it is hidden.
        if(showAutoComplete&&adapter.getCount()>=showAutoCompleteThreshold ) {
            searchArea.setVisibility(View.VISIBLE);
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    adapter.getFilter().filter(search.getText().toString());
                }
            });
        } else if(canCreateNew) {
            searchArea.setVisibility(View.VISIBLE);
        } else {
            searchArea.setVisibility(View.GONE);
        }


        // After each filter pass the create button appears only when no items match, so a new
        // entry is offered only for text not already in the list.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                Log.d(TAG, "onChanged");
                if (adapter.getCount() == 0) {
                    setupCreateButton(newButton, true);
                } else {
                    setupCreateButton(newButton, false);
                }
            }
        });

        // The button is requested when the list is empty or when creation is allowed without
        // autocomplete. For example, 5 items with canCreateNew true and showAutoComplete false
        // gives true; turning autocomplete on gives false until a search empties the list.
        // setupCreateButton still hides the button unless canCreateNew is set.
        setupCreateButton(newButton,!(adapter.getCount()!=0 && (!canCreateNew || showAutoComplete)));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "Click "+position);
                // The clicked position refers to the filtered list, so it goes through
                // getOriginalPosition before being stored and later reported.
                selectedPosition = adapter.getOriginalPosition(position);
            }
        });

        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel only logs; no listener is called for it.
        dialog.dismiss();
        if (which == AlertDialog.BUTTON_POSITIVE) {
            Log.d(TAG, "Accepted");
            if(itemPositionListener !=null) itemPositionListener.onClick(dialog, selectedPosition);
        } else if (which == AlertDialog.BUTTON_NEGATIVE) {
            Log.d(TAG, "Canceled");
        }

    }

    /**
     * The button is visible only when creation is allowed and the caller asks for it. A null
     * button is ignored.
     */
    protected void setupCreateButton(Button but, boolean exist) {
        if(but == null) return;
        if(canCreateNew && exist)
            but.setVisibility(View.VISIBLE);
        else
            but.setVisibility(View.GONE);
    }

    /**
     * Receives the search field's text as the proposed new item.
     */
    public abstract static class NewItemListener {
        public abstract void onNewItemClick(Object item);
    }

}
