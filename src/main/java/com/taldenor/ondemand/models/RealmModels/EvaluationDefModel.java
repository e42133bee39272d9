/*
 * Realm-persisted record holding an evaluation definition as a single string under a numeric
 * primary key; the class only stores and returns these two fields.
 */
package com.taldenor.ondemand.models.RealmModels;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class EvaluationDefModel extends RealmObject {

    @PrimaryKey
    private long id;
    private String evaluationDefinition;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getEvaluationDefinition() {
        return evaluationDefinition;
    }

    public void setEvaluationDefinition(String evaluationDefinition) {
        this.evaluationDefinition = evaluationDefinition;
    }
}
