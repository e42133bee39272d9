/*
 * Activity whose answer is a single string; EmailActivity, NumberActivity and PhoneActivity extend
 * it unchanged.
 */
package com.taldenor.ondemand.evaluationModels.activities;

import java.util.List;

// Activity answered with a free text value
public class TextActivity extends BaseActivity {

    /**
     * Null until setAnswerValue, which the serializer writes as a JSON null answer.
     */
    private String answerValue;

    public TextActivity(String name, String code, String logic, List<Long> statusIDs, List<Long> substatusIDs, List<Long> groupIDs, boolean required) {
        super(name, code, logic, statusIDs, substatusIDs, groupIDs, required);
    }

    public void setAnswerValue(String answerValue) {
        this.answerValue = answerValue;
    }

    public String getAnswerValue() {
        return answerValue;
    }
}
