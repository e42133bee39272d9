/*
 * Shows a question's choices as a checkable list and keeps the checked set in step with the answer
 * held by the MultipleChoiceActivity model. onCreateView fills the list from the model's choices
 * and pre-checks the stored answers. Each click then toggles membership in selectedChoices, and
 * onPause writes that list back to the model.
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
import com.taldenor.ondemand.evaluationModels.activities.MultipleChoiceActivity;

import java.util.ArrayList;

public class MultipleChoiceQuestionFragment extends BaseQuestionFragment {

    private ListView listview;
    private ArrayAdapter<Choice> adapter;
    /**
     * Choices currently checked, compared by equals; this is the list handed to the model on
     * pause.
     */
    private ArrayList<Choice> selectedChoices;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = viewForLayout(inflater, container, R.layout.fragment_multiple_choice_question);

        this.listview = view.findViewById(R.id.checkboxes_list);
        this.listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        this.adapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_multiple_choice);
        this.listview.setAdapter(this.adapter);

        this.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Choice choiceSelected = adapter.getItem(position);
                boolean check = true;

                // Membership decides the toggle: a choice already in the list is removed and
                // unchecked, any other is added and checked.
                if (MultipleChoiceQuestionFragment.this.selectedChoices.contains(choiceSelected)) {
                    MultipleChoiceQuestionFragment.this.selectedChoices.remove(choiceSelected);
                    check = false;
                } else {
                    MultipleChoiceQuestionFragment.this.selectedChoices.add(choiceSelected);
                }

                // Setting the row from the toggle result keeps the drawn check marks matching
                // selectedChoices, whatever state the list gave the row before the listener ran.
                MultipleChoiceQuestionFragment.this.listview.setItemChecked(position, check);
            }
        });


        // Assigned before the view is returned, so it exists before any click can reach the
        // listener.
        this.selectedChoices = new ArrayList<>();

        if (this.activity != null) {
            for (Choice choice : ((MultipleChoiceActivity) this.activity).getChoices()) {
                this.adapter.add(choice);
            }

            for (Choice choice : ((MultipleChoiceActivity) this.activity).getAnswerValue()) {
                this.selectedChoices.add(choice);
                // The row is found with the adapter's equality lookup, so a stored answer shows as
                // checked only if it equals one of the loaded choices.
                int position = this.adapter.getPosition(choice);
                this.listview.setItemChecked(position, true);
            }
        }

        return view;
    }

    @Override
    public void onPause() {
        if (this.activity != null) {
            ((MultipleChoiceActivity) this.activity).setAnswerValue(this.selectedChoices);
        }

        super.onPause();
    }
}
