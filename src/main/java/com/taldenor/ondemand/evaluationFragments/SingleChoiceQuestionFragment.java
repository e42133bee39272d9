/*
 * Shows a question's choices as a list with one checked row that mirrors the SingleChoiceActivity
 * model's answer. The model's choices fill the adapter and its stored answer is pre-checked. Each
 * click moves the check and saves the new choice to the model right away, and onPause saves it
 * once more.
 */
package com.taldenor.ondemand.evaluationFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.evaluationModels.Choice;
import com.taldenor.ondemand.evaluationModels.activities.SingleChoiceActivity;

public class SingleChoiceQuestionFragment extends BaseQuestionFragment {
    ListView listview;
    ArrayAdapter<Choice> adapter;
    /**
     * Row of the current check, used by the next click to uncheck it; it has meaning only once
     * selectedValue is set.
     */
    int selectedPosition;
    Choice selectedValue = null;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = this.viewForLayout(inflater, container, R.layout.fragment_single_choice_question);

        listview = view.findViewById(R.id.checkboxes_list);
        listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        adapter = new ArrayAdapter<Choice>(view.getContext(), android.R.layout.simple_list_item_single_choice);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The list is in multiple-choice mode, so the listener itself unchecks the earlier
                // row so that only the clicked row stays checked.
                if(selectedValue != null) {
                    listview.setItemChecked(selectedPosition, false);
                }

                selectedValue = adapter.getItem(position);
                selectedPosition = position;

                listview.setItemChecked(position, true);

                saveAnswerValue();
            }
        });

        if(this.activity != null) {
            for (Choice choice : ((SingleChoiceActivity)this.activity).getChoices()) {
                adapter.add(choice);
            }

            Choice answerValue = ((SingleChoiceActivity)this.activity).getAnswerValue();

            if(answerValue != null) {
                this.selectedValue = answerValue;
                // The stored answer is written back to the model as soon as it is loaded.
                this.saveAnswerValue();

                int position = adapter.getPosition(this.selectedValue);

                // A stored answer not found among the loaded choices gives position -1, so no row
                // is checked, though it stays the selected value.
                if(position >= 0) {
                    listview.setItemChecked(position, true);
                    selectedPosition = position;
                }
            }
        }

        return view;
    }

    @Override
    public boolean isValid() {
        if(this.activity.getRequired() && this.selectedValue == null) {
            return false;
        }

        return true;
    }

    @Override
    public void onPause() {
        // The base onPause runs before the answer is saved here.
        super.onPause();

        this.saveAnswerValue();
    }

    protected void saveAnswerValue() {
        if(this.selectedValue != null) {
            ((SingleChoiceActivity)this.activity).setAnswerValue(this.selectedValue);
        }
    }
}
