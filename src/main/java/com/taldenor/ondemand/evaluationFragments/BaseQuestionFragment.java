/*
 * Base fragment for evaluation questions that holds a question (BaseActivity) and its Evaluation
 * and inflates a layout showing the question and category titles. The instance is retained, so
 * both fields normally survive configuration changes. When either field is null after recreation,
 * onActivityCreated rebuilds it from JSON strings stored in the saved-state bundle. The static
 * helpers write an Evaluation into a bundle as JSON and parse it back, and onStop hides the soft
 * keyboard.
 */
package com.taldenor.ondemand.evaluationFragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.evaluationModels.Builder;
import com.taldenor.ondemand.evaluationModels.Evaluation;
import com.taldenor.ondemand.evaluationModels.Serializer;
import com.taldenor.ondemand.evaluationModels.activities.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import timber.log.Timber;

public class BaseQuestionFragment extends Fragment {
    private static final String TAG = "BaseQuestionFragment";

    public final static String KEY_ACTIVITY = "key_activity";
    public final static String KEY_EVALUATION = "key_evaluation";
    BaseActivity activity;
    Evaluation evaluation;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps activity and evaluation across configuration changes, so the
        // bundle restore in onActivityCreated is usually skipped.
        setRetainInstance(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The restore runs only when a field is missing; the arguments parameter is not read by
        // the helpers, so null is passed for it.
        if (activity == null || evaluation == null) {
            setActivityInstanceState(null, savedInstanceState);
        }
    }

    /**
     * Returns true in this base class for every state.
     */
    public boolean isValid() {
        return true;
    }

    public View viewForLayout(LayoutInflater inflater, ViewGroup container, int layoutId) {
        View view = inflater.inflate(layoutId, container, false);
        TextView questionTitle = view.findViewById(R.id.question_title);
        TextView categoryTitle = view.findViewById(R.id.category_title);

        // With no activity set, the question title keeps its layout text and the category title is
        // hidden.
        if (activity == null) {
            categoryTitle.setVisibility(View.GONE);
            return view;
        }

        questionTitle.setText(activity.getName());
        if (activity.getParentTitle() != null) {
            categoryTitle.setText(activity.getParentTitle());
            categoryTitle.setVisibility(View.VISIBLE);
        } else {
            categoryTitle.setVisibility(View.GONE);
        }
        return view;
    }

    public boolean isRequired() {
        // Returns false whenever no activity is set.
        return activity != null && activity.getRequired();
    }

    @Override
    public void onStop() {
        // Hides the soft keyboard using the window token of the host's content view; getActivity()
        // is expected to be non-null at onStop.
        InputMethodManager imm = (InputMethodManager) this.getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(
                getActivity().findViewById(android.R.id.content).getWindowToken(), 0);

        super.onStop();
    }

    // Getters and Setters
    public BaseActivity getBaseActivity() {
        return activity;
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void setEvaluation(Evaluation evaluation) {
        this.evaluation = evaluation;
    }

    /**
     * Does nothing without a saved state. Each field is restored only if it is currently null, so
     * values already set win over the bundle.
     */
    public void setActivityInstanceState(Bundle arguments, @Nullable Bundle savedState){
        if (savedState == null) {
            return;
        }

        setActivityFromBundle(arguments, savedState);
        setEvaluation(getEvaluationFromBundle(arguments, savedState, evaluation));
    }

    /**
     * Parses only when the bundle has KEY_EVALUATION and currentEvaluation is null. A parse or
     * build failure is logged, and currentEvaluation, possibly null, is returned instead.
     */
    public static Evaluation getEvaluationFromBundle(Bundle arguments, @Nullable Bundle savedState, Evaluation currentEvaluation){
        if (savedState != null && currentEvaluation == null) {
            if(savedState.containsKey(KEY_EVALUATION)){
                try {
                    JsonObject jsonGroup = new Gson().fromJson(savedState.getString(KEY_EVALUATION), JsonObject.class);
                    Evaluation evaluation = new Builder().buildFromJsonObject(jsonGroup);
                    return evaluation;
                } catch (Exception e) {
                    Timber.tag(TAG).e(e);
                }
            }
        }
        return currentEvaluation;
    }

    /**
     * A parse failure or a null result from the builder leaves activity unchanged.
     */
    public void setActivityFromBundle(Bundle arguments, @Nullable Bundle savedState){
        if (savedState != null && activity == null) {
            if(savedState.containsKey(KEY_ACTIVITY)){
                try {
                    JsonObject jsonActivity = new Gson().fromJson(savedState.getString(KEY_ACTIVITY), JsonObject.class);
                    BaseActivity activity = new Builder().buildActivityFromJSON(jsonActivity);
                    if (activity != null) {
                        setActivity(activity);
                    }
                } catch (Exception e) {
                    Timber.tag(TAG).e(e);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Stores the Gson JSON of the Serializer output under key and returns the same bundle; a null
     * evaluation leaves it unchanged. getEvaluationFromBundle reads KEY_EVALUATION, so a round
     * trip needs that key.
     */
    public static Bundle saveEvaluationInBundle(Bundle outState, String key, Evaluation evaluationtoSave){
        if(evaluationtoSave == null){
            return outState;
        }

        Serializer serializer = new Serializer();
        outState.putString(key,
                new Gson().toJson(serializer.serialize(evaluationtoSave))
        );

        return outState;
    }
}
