/*
 * Realm-persisted record storing an evaluation instance as a string together with the id of the
 * route it belongs to.
 */
package com.taldenor.ondemand.models.RealmModels;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class EvaluationInstanceModel extends RealmObject {

    /**
     * The file name is the primary key, so two instances with the same name map to one row when
     * saved with an insert-or-update call.
     */
    @PrimaryKey
    private String filename;
    private String evaluationInstance;
    private long routeId;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getEvaluationInstance() {
        return evaluationInstance;
    }

    public void setEvaluationInstance(String evaluationInstance) {
        this.evaluationInstance = evaluationInstance;
    }

    public long getRouteId() {
        return routeId;
    }

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }
}
