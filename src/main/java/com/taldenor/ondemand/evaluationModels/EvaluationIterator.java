/*
 * Flattens an Evaluation into the ordered list of activities that pass the given status,
 * substatus, extras and group conditions, then walks that list forward and back. Filtering happens
 * once, in the constructor, and a Presentation that fails its conditions hides its whole subtree.
 * next() follows a single-choice answer's next-activity code to jump ahead and records on the
 * target the code it came from. prev() uses that record to return to the same activity.
 */
package com.taldenor.ondemand.evaluationModels;

import com.taldenor.ondemand.data.entity.CustomFieldEntity;
import com.taldenor.ondemand.evaluationModels.activities.BaseActivity;
import com.taldenor.ondemand.evaluationModels.activities.SingleChoiceActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EvaluationIterator implements Iterator<BaseActivity> {

    private static final String TAG = "EvaluationIterator";
    private Long status_id;
    private Long substatus_id;
    /**
     * -1 means the cursor is before the first activity, so the first next() returns index 0.
     */
    private int mCurrentIndex = -1;
    private ArrayList<BaseActivity> activities = new ArrayList<>();
    private List<CustomFieldEntity> extras;
    private List<Long> groupIds;

    public EvaluationIterator( Evaluation evaluation, long status_id, long substatus_id, List<CustomFieldEntity> extras, List<Long> groupIds) {
        this.status_id = status_id;
        this.substatus_id = substatus_id;
        this.extras = extras;
        this.groupIds = groupIds;
        traverseActivities(evaluation);
    }

    public int getActivityCount(){
        return activities.size();
    }


    private void traverseActivities(BaseModel element) {
        if (element instanceof Presentation) {
            Presentation presentationElem = (Presentation) element;
            for (BaseModel child : presentationElem.getChildren()) {
                if (child.availableForConditions(status_id, substatus_id, extras, groupIds)) {
                    traverseActivities(child);
                }
            }
        } else if (element instanceof BaseActivity) {
            // Activities are checked again here, and the root is only ever handled as a
            // Presentation.
            if(element.availableForConditions(status_id, substatus_id, extras, groupIds)){
                activities.add((BaseActivity) element);
            }
        }
    }

    @Override
    public boolean hasNext() {
        return mCurrentIndex + 1 < activities.size();
    }

    public boolean hasPrev() {
        return mCurrentIndex > 0;
    }


    /**
     * Example: the cursor is at 1 on single-choice "q2", and its answer points to "q5" at position
     * 4. next() returns q5, moves the cursor to 4 and marks q5 as coming from "q2". Past the end
     * it returns null, but the cursor has still moved forward. The ordinary next activity has its
     * stale last code cleared first.
     */
    @Override
    public BaseActivity next() {
        BaseActivity currentActivity = null;
        if(mCurrentIndex >= 0 && mCurrentIndex < activities.size()){
            currentActivity = activities.get(mCurrentIndex);
        }
        mCurrentIndex++;
        if(activities.size() <= mCurrentIndex){
            return null;
        }
        BaseActivity out = activities.get(mCurrentIndex);
        out.setLastActivityCode(null);
        // The cast is matched by substring, so any cast containing "single_choice" is treated as a
        // SingleChoiceActivity.
        if(currentActivity!= null && currentActivity.getCast().contains("single_choice")){
            Choice selectedChoice = ((SingleChoiceActivity) currentActivity).getAnswerValue();
            if(selectedChoice != null && selectedChoice.hasNextActivity()){
                //check next_activity_id
                BaseActivity activity = getActivityFromCode(selectedChoice.getNextActivityCode());
                if(activity != null){
                    //update activities to next
                    mCurrentIndex = activities.indexOf(activity);
                    BaseActivity nextActivity = null;
                    nextActivity = activity;
                    nextActivity.setLastActivityCode(currentActivity.getCode());
                    out = nextActivity;
                }
            }
        }
        return out;
    }

    /**
     * Needs an in-range cursor. If the current activity recorded where it came from and that code
     * is still in the list, the cursor moves there; otherwise it steps back by one.
     */
    public BaseActivity prev() {
        BaseActivity current = activities.get(mCurrentIndex);
        BaseActivity prev = null;
        if(current.hasLastActivityCode()){
            prev = getActivityFromCode(current.getLastActivityCode());
            if(prev != null) {
                mCurrentIndex = activities.indexOf(prev);
            }
        }
        if(prev == null){
            prev = activities.get(--mCurrentIndex);
        }
        return prev;
    }


    /**
     * Linear search that returns the first activity with the code, or null if none has it.
     */
    private BaseActivity getActivityFromCode(String activityCode){
        for(BaseActivity activity: this.activities){
            if(activity.getCode().contentEquals(activityCode))
                return activity;
        }
        return null;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove");
    }

    public BaseActivity first(){
        if(this.activities!=null && !this.activities.isEmpty()){
            return this.activities.get(0);
        }
        return null;
    }

    public int getCurrentIndex(){
        return this.mCurrentIndex;
    }

    /**
     * No range check is made; the next call to next() returns the activity at index plus one.
     */
    public void setCurrentIndex(int index){
        this.mCurrentIndex = index;
    }

    public BaseActivity getActivity(int position) {
        return activities.get(position);
    }
}
