/*
 * Edits a numeric answer as text: the field is filled from the NumberActivity model on creation,
 * checked for emptiness by isValid, and its text is written back to the model as a string on
 * pause.
 */
package com.taldenor.ondemand.evaluationFragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.evaluationModels.activities.NumberActivity;

public class NumericQuestionFragment extends BaseQuestionFragment {
    EditText question_value;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = viewForLayout(inflater, container, R.layout.fragment_numeric_question);

        this.question_value = view.findViewById(R.id.question_value);

        if(this.activity != null && this.question_value != null) {
            question_value.setText(((NumberActivity)this.activity).getAnswerValue());
        }

        return view;
    }

    @Override
    public boolean isValid() {
        // Only an empty required field fails; if the field was not found the answer counts as
        // valid, and no number parsing is done here.
        if(this.isRequired() && this.question_value != null && TextUtils.isEmpty(this.question_value.getText())) {
            return false;
        }

        return true;
    }

    @Override
    public void onPause() {
        // The field is checked as well, since findViewById yields null when the layout has no view
        // with that id.
        if(this.activity != null && this.question_value != null) {
            ((NumberActivity)this.activity).setAnswerValue(this.question_value.getText().toString());
        }

        super.onPause();
    }
}
