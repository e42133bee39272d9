/*
 * Turns a Gson JSON tree into an Evaluation model. buildFromJsonObject reads the root,
 * getChildrenFromJSON and buildChildFromJsonObject recurse through "Presentation" nodes, and
 * buildActivityFromJSON maps every other node's "cast" to an activity class. Choices and any
 * stored "answer_value" are attached to each activity as it is built. Keys such as name, code,
 * cast and the two dispatch status arrays are read without checks, so a missing one throws.
 * group_ids is optional and defaults to an empty list.
 */
package com.taldenor.ondemand.evaluationModels;

import com.taldenor.ondemand.evaluationModels.activities.BaseActivity;
import com.taldenor.ondemand.evaluationModels.activities.CurrencyActivity;
import com.taldenor.ondemand.evaluationModels.activities.EmailActivity;
import com.taldenor.ondemand.evaluationModels.activities.MultipleChoiceActivity;
import com.taldenor.ondemand.evaluationModels.activities.NumberActivity;
import com.taldenor.ondemand.evaluationModels.activities.PhoneActivity;
import com.taldenor.ondemand.evaluationModels.activities.PhotoActivity;
import com.taldenor.ondemand.evaluationModels.activities.SignatureActivity;
import com.taldenor.ondemand.evaluationModels.activities.SingleChoiceActivity;
import com.taldenor.ondemand.evaluationModels.activities.TextActivity;
import com.taldenor.ondemand.helpers.ObjectHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class Builder {
    private static final String TAG = "Builder";

    public Evaluation buildFromJsonObject(JsonObject jsonObject) {
        // A null root gives a null Evaluation instead of an exception.
        if(jsonObject==null)return null;
        String name = jsonObject.get("name").getAsString();
        String code = jsonObject.get("code").getAsString();
        String cast = jsonObject.get("cast").getAsString();
        JsonArray jsonChildren = jsonObject.get("children").getAsJsonArray();
        List<BaseModel> children = this.getChildrenFromJSON(jsonChildren);
        return new Evaluation(name, code, cast, children);
    }

    /**
     * Keeps the JSON order, which later becomes the order in which activities are visited; each
     * element must be a JSON object.
     */
    private List<BaseModel> getChildrenFromJSON(JsonArray jsonChildren) {
        ArrayList<BaseModel> out = new ArrayList<BaseModel>();
        for(int i=0;i<jsonChildren.size();i++){
            JsonObject jsonChild = jsonChildren.get(i).getAsJsonObject();
            BaseModel child = buildChildFromJsonObject(jsonChild);
            out.add(child);
        }
        return out;
    }

    private BaseModel buildChildFromJsonObject(JsonObject jsonChild) {
        String name = jsonChild.get("name").getAsString();
        String cast = jsonChild.get("cast").getAsString();
        String code = jsonChild.get("code").getAsString();
        // The JSON keys are "dispatch_status_id" and "dispatch_sub_status_id", both arrays, and
        // they fill the model's status and substatus condition lists.
        List<Long> status_ids = buildLongArrayFromJsonArray(jsonChild.get("dispatch_status_id").getAsJsonArray());
        List<Long> substatus_ids = buildLongArrayFromJsonArray(jsonChild.get("dispatch_sub_status_id").getAsJsonArray());
        List<Long> group_ids = (jsonChild.get("group_ids") != null) ? buildLongArrayFromJsonArray(jsonChild.get("group_ids").getAsJsonArray()) :  new ArrayList<>();
        BaseModel child = null;
        // contentEquals is case-sensitive, so only the exact "Presentation" recurses; everything
        // else is built as an activity.
        if (cast.contentEquals("Presentation")) {
            List<BaseModel> children = getChildrenFromJSON(jsonChild.get("children").getAsJsonArray());
            child = new Presentation(name, code, cast, status_ids, substatus_ids, group_ids, children);
        } else {
            child = buildActivityFromJSON(jsonChild);
        }
        if(child!=null&& ObjectHelper.hasJsonArrayKey(jsonChild, "extras")){
            // extras are not applied to the model
        }
        return child;
    }

    /**
     * Also requires a boolean "required" key; "choices" is read only for the two choice casts.
     */
    public BaseActivity buildActivityFromJSON(JsonObject jsonActivity) {
        BaseActivity activity;
        String name = jsonActivity.get("name").getAsString();
        String code = jsonActivity.get("code").getAsString();
        String cast = jsonActivity.get("cast").getAsString();
        boolean required = jsonActivity.get("required").getAsBoolean();
        List<Long> status_ids = buildLongArrayFromJsonArray(jsonActivity.get("dispatch_status_id").getAsJsonArray());
        List<Long> substatus_ids = buildLongArrayFromJsonArray(jsonActivity.get("dispatch_sub_status_id").getAsJsonArray());
        List<Long> group_ids = (jsonActivity.get("group_ids") != null) ? buildLongArrayFromJsonArray(jsonActivity.get("group_ids").getAsJsonArray()) : new ArrayList<>();
        if (cast.contentEquals("text")) {
            activity = new TextActivity(name, code, cast, status_ids, substatus_ids, group_ids, required);
        } else if (cast.contentEquals("number")) {
            activity = new NumberActivity(name, code, cast, status_ids, substatus_ids, group_ids, required);
        }else if (cast.contentEquals("email")) {
            activity = new EmailActivity(name, code, cast, status_ids, substatus_ids, group_ids, required);
        }else if (cast.contentEquals("phone")) {
            activity = new PhoneActivity(name, code, cast, status_ids, substatus_ids, group_ids, required);
        }else if (cast.contentEquals("currency")) {
            activity = new CurrencyActivity(name, code, cast, status_ids, substatus_ids, group_ids, required);
        } else if (cast.contentEquals("signature")) {
            activity = new SignatureActivity(name, code, cast, status_ids, substatus_ids, group_ids, required);
        } else if (cast.contentEquals("photo")) {
            activity = new PhotoActivity(name, code, cast, status_ids, substatus_ids, group_ids, required);
        } else if (cast.contentEquals("single_choice") || cast.contentEquals("multiple_choice")) {
            List<Choice> choices = buildChoicesFromJSON(jsonActivity.get("choices").getAsJsonArray());
            if (cast.contentEquals("single_choice")) {
                activity = new SingleChoiceActivity(name, code, cast, status_ids, substatus_ids, group_ids, required, choices);
                ((SingleChoiceActivity)activity).autoComplete = getAutocomplete(jsonActivity);
            } else {
                activity = new MultipleChoiceActivity(name, code, cast, status_ids, substatus_ids, group_ids, required, choices);
                ((MultipleChoiceActivity) activity).autoComplete = getAutocomplete(jsonActivity);
            }
        }  else {
            // An unknown cast still becomes a TextActivity, but it keeps the unknown cast string,
            // so getCast reports that string.
            activity = new TextActivity(name, code, cast, status_ids, substatus_ids, group_ids, required); //creacion Fallida
        }
        // Only present keys are applied; a JSON null value is ignored inside
        // buildAnswerValueFromJSON.
        if(jsonActivity.has("answer_value")){
            buildAnswerValueFromJSON(activity, jsonActivity.get("answer_value"));
        }
        return activity;
    }


    /**
     * Returns false unless ObjectHelper.hasPrimitiveKey accepts the "autocomplete" key.
     */
    public boolean getAutocomplete(JsonObject jsonActivity){
        if(ObjectHelper.hasPrimitiveKey(jsonActivity, "autocomplete"))
            return jsonActivity.get("autocomplete").getAsBoolean();
        return false;
    }

    private List<Choice> buildChoicesFromJSON(JsonArray jsonChoices){
        ArrayList<Choice> choices = new ArrayList<Choice>();
        for(int i=0;i<jsonChoices.size();i++){
            JsonObject jsonChoice = jsonChoices.get(i).getAsJsonObject();
            Choice choice = buildChoiceFromJSON(jsonChoice);
            choices.add(choice);
        }
        return choices;
    }

    /**
     * "next_activity" is optional; when set, EvaluationIterator uses it to jump to the activity
     * with that code after this choice is answered.
     */
    private Choice buildChoiceFromJSON(JsonObject jsonChoice){
        String name = jsonChoice.get("name").getAsString();
        String code = jsonChoice.get("code").getAsString();
        Choice choice = new Choice(name, code);
        if(ObjectHelper.hasPrimitiveKey(jsonChoice, "next_activity"))
            choice.setNextActivityCode(jsonChoice.get("next_activity").getAsString());
        return choice;
    }

    /**
     * The expected answer shape depends on the activity type: a string for TextActivity, an array
     * for PhotoActivity, a name/code object for SingleChoiceActivity and an array of such objects
     * for MultipleChoiceActivity. Activities matching none of these checks keep no answer.
     */
    private void buildAnswerValueFromJSON(BaseActivity activity, JsonElement element){
            if(  element == null || element instanceof JsonNull  )
                return;
            if(activity == null)
                return;
            if(activity instanceof TextActivity){
                ((TextActivity)activity).setAnswerValue(element.getAsString());
            }else if(activity instanceof PhotoActivity){
                // The cast assumes the answer is a JSON array; each element may be a bare string
                // or an object and is parsed by ImageDescriptor.
                JsonArray array = (JsonArray) element;
                ArrayList<ImageDescriptor> files = new ArrayList<ImageDescriptor>();
                for(int i=0;i<array.size();i++) {
                    JsonElement el = array.get(i);
                    files.add(new ImageDescriptor(el));
                }
                ((PhotoActivity)activity).setAnswerValue(files);
            }else if(activity instanceof SingleChoiceActivity ) {
                Choice choice = buildChoiceFromJSON((JsonObject)element);
                ((SingleChoiceActivity)activity).setAnswerValue(choice);
            }else if(activity instanceof MultipleChoiceActivity){
                List<Choice> choices = buildChoicesFromJSON((JsonArray)element);
                ((MultipleChoiceActivity)activity).setAnswerValue(choices);
            }

    }

    //Utils

    private static List<Long> buildLongArrayFromJsonArray(JsonArray jsonLongArray){
        // Elements that cannot be read as a long are logged and skipped, so [1, "x", 3] gives [1,
        // 3]; a null array gives an empty list.
        ArrayList<Long> ids = new ArrayList<>();
        if(jsonLongArray != null) {
            for (int i = 0; i < jsonLongArray.size(); i++) {
                try {
                    ids.add(jsonLongArray.get(i).getAsLong());
                }catch(Exception e){
                    Timber.tag(TAG).e(e);
                }
            }
        }
        return ids;
    }

    /**
     * Delegates to Object, so the hash stays identity-based.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
