/*
 * Realm-persisted record for an evaluation kept as a string until it is uploaded, tagged with its
 * route id; it has the same shape as the instance model but its own table.
 */
package com.taldenor.ondemand.models.RealmModels;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class EvaluationToUpload extends RealmObject {
    /**
     * Keyed by file name, so file names must be unique within this table.
     */
    @PrimaryKey
    private String filename;
    private String evaluationToUpload;
    private long routeId;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getEvaluationToUpload() {
        return evaluationToUpload;
    }

    public void setEvaluationToUpload(String evaluationToUpload) {
        this.evaluationToUpload = evaluationToUpload;
    }

    public long getRouteId() {
        return routeId;
    }

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }
}
