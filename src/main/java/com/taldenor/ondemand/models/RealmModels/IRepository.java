/*
 * Generic repository contract over a Realm object type: add, soft delete or hard delete, and
 * queries scoped to a route id and, for some, to a form name and an evaluation index.
 */
package com.taldenor.ondemand.models.RealmModels;

import io.realm.RealmObject;

import java.util.List;

public interface IRepository<T extends RealmObject> {

    void addItem(T element);

    void logicalDeleteItem(T element);

    void deleteItem(T element);

    List<T> getAll(long routeId);


    List<T> getNotDeleted(long routeId, String formBinded, int evaluationIndex);

    List<ImagesRoute> getImagesNotDeleted(long routeId, String formBinded, int evaluationIndex);

    List<T> checkImagesOnFolder(long routeId, String formBinded);

}
