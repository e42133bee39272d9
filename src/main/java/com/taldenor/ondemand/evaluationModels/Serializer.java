/*
 * Turns an Evaluation tree into a Gson JsonObject. serialize wraps the recursive walk:
 * serializeEvaluation writes the top-level fields, and serializeChildren maps each child through
 * serializeChild. serializeChild recurses into Presentation children and hands every other node to
 * serializeActivity. Answers are encoded by the inner visitor, which picks a JSON shape per
 * activity type. The Serializer has no fields and each call builds a new visitor, so one instance
 * can be reused across calls.
 */
package com.taldenor.ondemand.evaluationModels;

import com.taldenor.ondemand.data.entity.CustomFieldEntity;
import com.taldenor.ondemand.evaluationModels.activities.BaseActivity;
import com.taldenor.ondemand.evaluationModels.activities.MultipleChoiceActivity;
import com.taldenor.ondemand.evaluationModels.activities.PhotoActivity;
import com.taldenor.ondemand.evaluationModels.activities.SingleChoiceActivity;
import com.taldenor.ondemand.evaluationModels.activities.TextActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

public class Serializer {
    public JsonObject serialize(Evaluation evaluation) {
        JsonObject encoded = null;

        try {
            // Any exception in the walk is printed and turns into a null return instead of
            // propagating. One example is a child that is neither a Presentation nor a
            // BaseActivity, which fails the cast in serializeChild.
            encoded = serializeEvaluation(evaluation);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encoded;
    }

    private JsonObject serializeEvaluation(Evaluation evaluation) {
        JsonObject encoded = new JsonObject();
        encoded.addProperty("name", evaluation.getName());
        encoded.addProperty("code", evaluation.getCode());
        encoded.addProperty("cast", evaluation.getCast());
        // The root writes only name, code, cast and children; the status, substatus and group ID
        // arrays and extras are written per child.
        encoded.add("children", serializeChildren(evaluation.getChildren()));

        return encoded;
    }

    private JsonArray serializeChildren(List<BaseModel> children) {
        JsonArray array = new JsonArray();

        for (BaseModel child : children) {
            array.add(serializeChild(child));
        }

        return array;
    }

    private JsonObject serializeChild(BaseModel child) {
        JsonObject encodedChild = new JsonObject();
        encodedChild.addProperty("name", child.getName());
        encodedChild.addProperty("code", child.getCode());
        encodedChild.addProperty("cast", child.getCast());

        JsonArray serializedStatusIDs = serializeLongArray(child.getStatusIds());
        JsonArray serializedSubstatusIDs = serializeLongArray(child.getSubstatusIds());
        JsonArray serializedGroupIDs = serializeLongArray( child.getGroupsIds());

        encodedChild.add("dispatch_status_id", serializedStatusIDs);
        encodedChild.add("dispatch_sub_status_id", serializedSubstatusIDs);
        encodedChild.add("group_ids", serializedGroupIDs);

        // A Presentation keeps the fields written above and adds its nested children recursively.
        // For an activity the object is replaced by serializeActivity's result, which writes name,
        // code, cast and the ID arrays itself, so the lines above only take effect for
        // presentations.
        if (child instanceof Presentation) {
            encodedChild.add("children", serializeChildren(((Presentation) child).getChildren()));
        } else {
            encodedChild = serializeActivity((BaseActivity) child);
        }

        // Extras are added after the branch so they land on whichever object was finally chosen,
        // presentation or activity.
        encodedChild.add("extras", serializeExtrasArray(child.extras));

        return encodedChild;
    }

    public JsonObject serializeActivity(BaseActivity activity) {
        JsonObject encodedActivity = new JsonObject();
        encodedActivity.addProperty("name", activity.getName());
        encodedActivity.addProperty("code", activity.getCode());
        encodedActivity.addProperty("cast", activity.getCast());

        JsonArray serializedStatusIDs = serializeLongArray(activity.getStatusIds());
        JsonArray serializedSubstatusIDs = serializeLongArray(activity.getSubstatusIds());
        JsonArray serializedGroupIDs = serializeLongArray(activity.getGroupsIds());

        encodedActivity.add("dispatch_status_id", serializedStatusIDs);
        encodedActivity.add("dispatch_sub_status_id", serializedSubstatusIDs);
        encodedActivity.add("group_ids", serializedGroupIDs);
        encodedActivity.addProperty("required", activity.getRequired());

        // When the visitor returns null, Gson stores a JSON null, so an unanswered activity still
        // carries the answer_value key.
        encodedActivity.add("answer_value", serializeActivityAnswerValue(activity));

        // Choice lists and the autocomplete flag are written only for the two choice types. The
        // casts are needed because each class declares its own getChoices and autoComplete.
        if (activity instanceof MultipleChoiceActivity || activity instanceof SingleChoiceActivity) {
            if (activity instanceof MultipleChoiceActivity) {
                MultipleChoiceActivity multipleChoice = (MultipleChoiceActivity) activity;
                encodedActivity.add("choices", serializeChoices(multipleChoice.getChoices()));
                encodedActivity.addProperty("autocomplete", multipleChoice.autoComplete);
            } else if (activity instanceof SingleChoiceActivity) {
                SingleChoiceActivity singleChoice = (SingleChoiceActivity) activity;
                encodedActivity.add("choices", serializeChoices(singleChoice.getChoices()));
                encodedActivity.addProperty("autocomplete", singleChoice.autoComplete);
            }
        }

        return encodedActivity;
    }

    private JsonArray serializeChoices(List<Choice> choices) {
        JsonArray array = new JsonArray();

        for (Choice choice : choices) {
            JsonObject encodedChoice = new JsonObject();
            encodedChoice.addProperty("name", choice.getName());
            encodedChoice.addProperty("code", choice.getCode());

            // next_activity is left out entirely, rather than written as null, when the choice has
            // no next activity.
            if (choice.hasNextActivity()) {
                encodedChoice.addProperty("next_activity", choice.getNextActivityCode());
            }

            array.add(encodedChoice);
        }

        return array;
    }

    private JsonElement serializeActivityAnswerValue(BaseActivity activity) {
        Serializer.JSONActivityAnswerValueVisitor visitor = new Serializer.JSONActivityAnswerValueVisitor();
        return visitor.visit(activity);
    }

    /**
     * Each Long becomes a JSON number in list order; an empty list gives [].
     */
    private JsonArray serializeLongArray(List<Long> longs) {
        JsonArray array = new JsonArray();

        for (Long element : longs) {
            array.add(new JsonPrimitive(element));
        }

        return array;
    }

    private JsonArray serializeExtrasArray(List<CustomFieldEntity> entities) {
        if (entities == null || entities.isEmpty()) return new JsonArray();

        JsonArray array = new JsonArray();
        for (CustomFieldEntity entity : entities) {
        }

        return array;
    }

    // ---- JSONActivityAnswerValueVisitor ----

    private class JSONActivityAnswerValueVisitor {

        /**
         * Dispatch is by instanceof in a fixed order, and subclasses follow their parent.
         * EmailActivity, NumberActivity, PhoneActivity and CurrencyActivity are encoded as text,
         * and SignatureActivity as photos. Any other activity type gets null.
         */
        public JsonElement visit(BaseActivity activity) {
            if (activity instanceof TextActivity) {
                return visit((TextActivity) activity);
            } else if (activity instanceof PhotoActivity) {
                return visit((PhotoActivity) activity);
            } else if (activity instanceof SingleChoiceActivity) {
                return visit((SingleChoiceActivity) activity);
            } else if (activity instanceof MultipleChoiceActivity) {
                return visit((MultipleChoiceActivity) activity);
            } else {
                return null;
            }
        }

        /**
         * The string answer becomes a JSON string; an unset answer gives null.
         */
        private JsonPrimitive visit(TextActivity activity) {
            if (activity.getAnswerValue() == null) {
                return null;
            } else {
                return new JsonPrimitive(activity.getAnswerValue());
            }
        }

        private JsonArray visit(PhotoActivity activity) {
            // A null descriptor list yields null even when URLs are set, so URLs are only emitted
            // if a descriptor list also exists.
            if (activity.getAnswerValue() == null) {
                return null;
            } else {
                JsonArray array = new JsonArray();

                // A non-empty URL list takes priority and produces a flat array of strings, e.g.
                // ["a.jpg","b.jpg"]. Otherwise each descriptor becomes an object with local_file
                // and, when known, url.
                if(activity.getAnswerValueUrl() != null && !activity.getAnswerValueUrl().isEmpty() ){
                    for(String url: activity.getAnswerValueUrl()){
                        array.add(url);
                    }
                    return array;
                }

                for (ImageDescriptor imageDescriptor : activity.getAnswerValue()) {
                    JsonObject imageObject = new JsonObject();
                    imageObject.addProperty("local_file", imageDescriptor.localFile);

                    if (imageDescriptor.url != null) {
                        imageObject.addProperty("url", imageDescriptor.url);
                    }

                    array.add(imageObject);
                }

                return array;
            }
        }

        private JsonObject visit(SingleChoiceActivity activity) {
            if (activity.getAnswerValue() == null) {
                return null;
            } else {
                return serializeChoice(activity.getAnswerValue());
            }
        }

        /**
         * Unlike the other answer types, this always returns an array. The selection list starts
         * empty in MultipleChoiceActivity, so an activity with nothing chosen gives [].
         */
        private JsonArray visit(MultipleChoiceActivity activity) {
            JsonArray array = new JsonArray();

            for (Choice choice : activity.getAnswerValue()) {
                array.add(serializeChoice(choice));
            }

            return array;
        }

        /**
         * Same shape as the entries built by serializeChoices, so a selected answer matches its
         * entry in the choices list.
         */
        private JsonObject serializeChoice(Choice choice) {
            JsonObject encodedChoice = new JsonObject();
            encodedChoice.addProperty("name", choice.getName());
            encodedChoice.addProperty("code", choice.getCode());

            if (choice.hasNextActivity()) {
                encodedChoice.addProperty("next_activity", choice.getNextActivityCode());
            }

            return encodedChoice;
        }

    }

}
