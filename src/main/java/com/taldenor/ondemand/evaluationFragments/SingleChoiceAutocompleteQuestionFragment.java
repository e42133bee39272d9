/*
 * Answers a single-choice question by typing into an autocomplete field whose suggestions come
 * from the SingleChoiceActivity model's choices. A picked suggestion becomes selectedValue, is
 * shown in a separate label, clears the input and hides the keyboard. The answer is written to the
 * model at once when the choice has a next activity, and otherwise on pause. Before any pick, the
 * label shows the stored answer if one exists.
 */
package com.taldenor.ondemand.evaluationFragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.evaluationModels.Choice;
import com.taldenor.ondemand.evaluationModels.activities.ChoiceSuggestionAdapter;
import com.taldenor.ondemand.evaluationModels.activities.SingleChoiceActivity;

import timber.log.Timber;

public class SingleChoiceAutocompleteQuestionFragment extends BaseQuestionFragment  {

    private final static String TAG = SingleChoiceAutocompleteQuestionFragment.class.getSimpleName();

    /**
     * Root view kept so onChoiceSelected can find the label and input after onCreateView has
     * returned.
     */
    private View mainView;
    private Choice selectedValue;

    public SingleChoiceAutocompleteQuestionFragment() {
        super();
        this.selectedValue = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = this.viewForLayout(inflater, container, R.layout.fragment_single_choice_autocomplete_question);

        this.mainView = view;

        if(this.activity != null) {
            Choice answerValue = ((SingleChoiceActivity)this.activity).getAnswerValue();
            TextView tvSelected = view.findViewById(R.id.answer_value);

            if(answerValue != null) {
                this.selectedValue = answerValue;
                tvSelected.setText(this.selectedValue.getName());
            } else {
                tvSelected.setText("");
            }

            AutoCompleteTextView tvInput = view.findViewById(R.id.answer_input);
            tvInput.setAdapter(new ChoiceSuggestionAdapter(tvInput.getContext(),
                    ((SingleChoiceActivity)this.activity).getChoices()));

            // A threshold of 1 makes suggestions appear after the first typed character.
            tvInput.setThreshold(1);
            tvInput.setOnItemClickListener((parent, view1, position, id) -> {
                // The item comes from the suggestion adapter, so it is a Choice object rather than
                // the typed text.
                Choice choice = (Choice) parent.getItemAtPosition(position);
                this.onChoiceSelected(choice);
            });
        }

        return view;
    }

    protected void onChoiceSelected(Choice choice) {
        this.selectedValue = choice;

        AutoCompleteTextView tvInput = mainView.findViewById(R.id.answer_input);

        Timber.tag(TAG).d("Item selected: %s", this.selectedValue.getName());

        TextView tvSelected = mainView.findViewById(R.id.answer_value);
        tvSelected.setText(this.selectedValue.getName());

        // Clearing the input leaves the label as the only display of the chosen value.
        tvInput.setText("");

        InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(tvInput.getWindowToken(), 0);

        // Choices that lead to another activity are saved right away instead of waiting for
        // onPause.
        if(choice.hasNextActivity()) {
            this.saveAnswerValue();
        }
    }

    @Override
    public boolean isValid() {
        // Optional questions always pass; required ones pass once a choice was picked or loaded
        // from the model.
        return !this.isRequired() || this.selectedValue != null;
    }

    @Override
    public void onPause() {
        this.saveAnswerValue();
        super.onPause();
    }

    protected void saveAnswerValue() {
        // A null selection writes nothing, so an answer already in the model is never cleared
        // here.
        if(this.selectedValue != null) {
            if(this.activity != null) {
                ((SingleChoiceActivity)this.activity).setAnswerValue(this.selectedValue);
            }
        }
    }
}
