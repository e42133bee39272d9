/*
 * Multiple-choice activity that keeps the offered choices and the chosen ones, which the
 * serializer writes as choices and answer_value.
 */
package com.taldenor.ondemand.evaluationModels.activities;

import com.taldenor.ondemand.evaluationModels.Choice;

import java.util.ArrayList;
import java.util.List;

public class MultipleChoiceActivity extends BaseActivity {

    private List<Choice> choices;
    private List<Choice> selectedChoices;

    /**
     * Public and written straight to the autocomplete key.
     */
    public boolean autoComplete = false;

    public MultipleChoiceActivity(String name, String code, String logic, List<Long> statusIDs, List<Long> substatusIDs, List<Long> groupIDs, boolean required, List<Choice> choices) {
        super(name, code, logic, statusIDs, substatusIDs, groupIDs, required);
        this.choices = choices;
        // Starts empty rather than null so the serializer can iterate it and emit [] before any
        // answer is set; setAnswerValue replaces the list reference.
        this.selectedChoices = new ArrayList<>();
    }

    public List<Choice> getChoices() {
        return choices;
    }

    public void setAnswerValue(List<Choice> selectedChoices) {
        this.selectedChoices = selectedChoices;
    }

    public List<Choice> getAnswerValue() {
        return selectedChoices;
    }
}
