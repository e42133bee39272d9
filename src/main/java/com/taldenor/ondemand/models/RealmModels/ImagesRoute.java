/*
 * Realm-persisted record of one image file on disk, matched by its absolute path and tied to a
 * route, a form name and an evaluation index, with a soft-delete flag and an orientation value.
 */
package com.taldenor.ondemand.models.RealmModels;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ImagesRoute extends RealmObject {

    /**
     * Integer primary key that the repository assigns as the current maximum plus one; this class
     * never sets it.
     */
    @PrimaryKey
    private int id;
    private long routeId;
    private String absPath;
    /**
     * Boxed Boolean: the no-argument constructor leaves it null and only the three-argument
     * constructor sets it to false, so queries for false do not match a row where it was never
     * set.
     */
    private Boolean isDeleted;
    private String formBinded;
    private int evaluationIndex;
    private int oritentation;


    public ImagesRoute() {
    }

    public ImagesRoute(long routeId, String absPath, String formBinded) {
        this.routeId = routeId;
        this.absPath = absPath;
        this.isDeleted = false;
        this.formBinded = formBinded;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getRouteID() {
        return routeId;
    }

    public void setRouteID(int routeId) {
        this.routeId = routeId;
    }

    public String getAbsPath() {
        return absPath;
    }

    public void setAbsPath(String absPath) {
        this.absPath = absPath;
    }

    public Boolean getDeleted() {
        return isDeleted;
    }

    public void setDeleted(Boolean deleted) {
        isDeleted = deleted;
    }

    public String getFormBinded() {
        return formBinded;
    }

    public void setEvaluationIndex(int evaluationIndex) {
        this.evaluationIndex = evaluationIndex;
    }

    public int getEvaluationIndex() {
        return evaluationIndex;
    }

    public void setFormBinded(String formBinded) {
        this.formBinded = formBinded;
    }

    public void setOritentation(int oritentation) {
        this.oritentation = oritentation;
    }

    public int getOritentation() {
        return oritentation;
    }
}
