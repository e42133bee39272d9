/*
 * Answers a multiple choice question by typing: an autocomplete field suggests the choices
 * supplied by the MultipleChoiceActivity, and picking one toggles it in a checked list that shows
 * only selected choices. selectedChoices and the list adapter are changed together, in the same
 * order, so every visible row stays checked. The selection is copied back to the activity in
 * onPause.
 */
package com.taldenor.ondemand.evaluationFragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.evaluationModels.Choice;
import com.taldenor.ondemand.evaluationModels.activities.ChoiceSuggestionAdapter;
import com.taldenor.ondemand.evaluationModels.activities.MultipleChoiceActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Question fragment for multiple choice questions answered through an autocomplete input.
 */
public class MultipleChoiceAutocompleteQuestionFragment extends BaseQuestionFragment {
    private static final String TAG = "MCAQuestionFragment";
    /**
     * The list's adapter mirrors selectedChoices; onChoiceChanged adds to and removes from both
     * together.
     */
    ListView listview;
    ArrayList<Choice> selectedChoices;
    ArrayAdapter<Choice> adapter;
    View mainView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View rootView = viewForLayout(inflater, container, R.layout.fragment_multiple_choice_autocomplete_question);
        mainView = rootView;
        AutoCompleteTextView autocompleteTextView = (AutoCompleteTextView) rootView.findViewById(R.id.answer_input);
        listview = (ListView) rootView.findViewById(R.id.choices_list);
        listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Starts empty and only ever holds selected choices, never the full choice set.
        adapter = new ArrayAdapter<>(rootView.getContext(), android.R.layout.simple_list_item_multiple_choice);
        listview.setAdapter(adapter);
        // Every row shown is already selected, so tapping a row always removes it.
        listview.setOnItemClickListener((adapterView, view, position, id) -> {
            onChoiceChanged(adapter.getItem(position), position);
        });

        selectedChoices = new ArrayList<>();
        // Without a bound activity, nothing is preloaded and the autocomplete gets no suggestions.
        if (activity != null) {
            List<Choice> currentCheckedChoiceList = ((MultipleChoiceActivity)activity).getAnswerValue();
            for (Choice choice: currentCheckedChoiceList) {
                adapter.add(choice);
                selectedChoices.add(choice);
                int position = adapter.getPosition(choice);
                // Guards against getPosition returning -1 when equals finds no match.
                if (position >= 0 && position < adapter.getCount()) {

                    listview.setItemChecked(position, true);
                }
            }
            // Setup autocompleteTextView
            ChoiceSuggestionAdapter suggestionAdapter = new ChoiceSuggestionAdapter(autocompleteTextView.getContext(), ((MultipleChoiceActivity)activity).getChoices());
            autocompleteTextView.setAdapter(suggestionAdapter);
            // Suggestions appear after one typed character.
            autocompleteTextView.setThreshold(1);
            autocompleteTextView.setOnItemClickListener((adapterView, view, position, id) -> {
                Choice choice = (Choice)adapterView.getItemAtPosition(position);
                // -1 because a suggestion has no list position yet; onChoiceChanged works out the
                // position when it adds the choice.
                onChoiceChanged(choice, -1);

            });
        }
        return rootView;
    }

    /**
     * Toggles the choice by membership as judged by Choice.equals. A selected choice is removed
     * from both lists and the rows are re-checked; otherwise it is appended and checked at the
     * last index, which overrides the id passed in. Either way the input is then cleared and the
     * keyboard hidden.
     */
    protected void onChoiceChanged(Choice choice, int id) {
        boolean checked = true;
        if (selectedChoices.contains(choice)) {
            checked = false;
            selectedChoices.remove(choice);
            adapter.remove(choice);

        } else {
            checked = true;
            selectedChoices.add(choice);
            adapter.add(choice);
            id = adapter.getCount() - 1;
        }
        adapter.notifyDataSetChanged();
        // Removing an item shifts the positions after it, so every remaining item is re-checked.
        if (!checked) {
            listview.clearChoices();
            for (int i = 0; i < adapter.getCount(); i++) {
                listview.setItemChecked(i, true);
            }
        }
        if (checked && id >= 0 && id < adapter.getCount()) {
            listview.setItemChecked(id, checked);
        }
        AutoCompleteTextView autocompleteTextView = (AutoCompleteTextView) mainView.findViewById(R.id.answer_input);
        autocompleteTextView.setText("");
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(mainView.getWindowToken(), 0);

    }

    /**
     * Writes the selection back before the fragment leaves the foreground, so the activity holds
     * the current answer even if this view is later destroyed.
     */
    @Override
    public void onPause() {
        // Copy the current selectedChoices over to the activity
        if (activity != null) {
            (((MultipleChoiceActivity) activity)).setAnswerValue(selectedChoices);
        }
        super.onPause();
    }
}
