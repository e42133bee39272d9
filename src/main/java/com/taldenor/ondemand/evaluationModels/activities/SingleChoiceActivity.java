/*
 * Single-choice activity holding the offered choices and one selected Choice. The selection stays
 * null until setAnswerValue is called and serializes as null until then.
 */
package com.taldenor.ondemand.evaluationModels.activities;

import com.taldenor.ondemand.evaluationModels.Choice;

import java.util.List;

public class SingleChoiceActivity extends BaseActivity {

    private List<Choice> choices;
    private Choice selectedChoice;
    /**
     * Public and written straight to the autocomplete key.
     */
    public boolean autoComplete = false;

    public SingleChoiceActivity(String name, String code, String logic, List<Long> statusIDs, List<Long> substatusIDs, List<Long> groupIDs, boolean required, List<Choice> choices) {
        super(name, code, logic, statusIDs, substatusIDs, groupIDs, required);
        this.choices = choices;
    }

    public List<Choice> getChoices() {
        return choices;
    }

    public void setAnswerValue(Choice selectedChoice) {
        this.selectedChoice = selectedChoice;
    }

    public Choice getAnswerValue() {
        return selectedChoice;
    }
}
