/*
 * Photo activity holding two answer forms, image descriptors and URLs, both null until set. The
 * serializer prefers a non-empty URL list, but only when the descriptor list is also set.
 */
package com.taldenor.ondemand.evaluationModels.activities;

import com.taldenor.ondemand.evaluationModels.ImageDescriptor;

import java.util.List;

public class PhotoActivity extends BaseActivity {

    private List<ImageDescriptor> answerValue;
    /**
     * Serialized as plain strings in place of the descriptor objects.
     */
    private List<String> answerValueUrl;

    public PhotoActivity(String name, String code, String logic, List<Long> statusIDs, List<Long> substatusIDs, List<Long> groupIDs, boolean required) {
        super(name, code, logic, statusIDs, substatusIDs, groupIDs, required);
    }

    public void setAnswerValue(List<ImageDescriptor> answerValue) {
        this.answerValue = answerValue;
    }
    public void setAnswerValueUrl(List<String> answerValueUrl) {
        this.answerValueUrl = answerValueUrl;
    }

    public List<String> getAnswerValueUrl() {
        return answerValueUrl;
    }

    public List<ImageDescriptor> getAnswerValue() {
        return answerValue;
    }
}
