/*
 * Edits a free-text answer: the field is filled from the TextActivity model on creation, isValid
 * rejects an empty required field, and onPause writes the field's text back to the model.
 */
package com.taldenor.ondemand.evaluationFragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.evaluationModels.activities.TextActivity;

public class TextQuestionFragment extends BaseQuestionFragment {

    private EditText mQuestionValue;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = this.viewForLayout(inflater, container, R.layout.fragment_text_question);

        mQuestionValue = view.findViewById(R.id.question_value);

        if(this.activity != null && mQuestionValue != null) {
            mQuestionValue.setText(((TextActivity)this.activity).getAnswerValue());
        }

        return view;
    }

    @Override
    public boolean isValid() {
        // When the field reference was not set by onCreateView, it is looked up again from the
        // current view, if there is one.
        if(mQuestionValue == null) {
            View view = this.getView();
            if(view != null) {
                mQuestionValue = view.findViewById(R.id.question_value);
            }
        }

        // If the field still cannot be found, the answer is treated as valid.
        if(this.isRequired() && mQuestionValue != null && TextUtils.isEmpty(mQuestionValue.getText())) {
            return false;
        }

        return true;
    }

    @Override
    public void onPause() {
        if(this.activity != null) {
            ((TextActivity)this.activity).setAnswerValue(mQuestionValue.getText().toString());
        }

        super.onPause();
    }
}
