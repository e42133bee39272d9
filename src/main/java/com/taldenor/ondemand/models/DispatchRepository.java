/*
 * Declares the operations on a current dispatch and its related data: status and sub-status
 * updates, evaluation answers, items and their managed state, place, route, contact and
 * delivery-time queries, and saving delivery proof. It also holds a list of dispatches that can be
 * restored alongside the single one. Only signatures are declared, so behaviour and any required
 * call order depend on the implementing class.
 */
package com.taldenor.ondemand.models;

import android.location.Location;

import com.taldenor.ondemand.data.entity.AddressEntity;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.entity.ItemEntity;
import com.taldenor.ondemand.data.entity.PlaceEntity;
import com.taldenor.ondemand.data.entity.RouteEntity;
import com.taldenor.ondemand.data.entity.SubStatusEntity;
import com.taldenor.ondemand.evaluationModels.Evaluation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public interface DispatchRepository {
    void updateNotification(int dispatchCode);
    boolean checkFormRequiredAndAnswered(Evaluation evaluation);

    void updateStatus(Integer status);

    void updateSubStatus(SubStatusEntity subStatus);

    /**
     * Looks up sub-statuses by a parent sub-status code, filtered further by an event id and a
     * status code.
     */
    List<SubStatusEntity> findByParentCode(long parentSubCode, long eventId, int statusCode);

    SubStatusEntity getSubStatus();

    void updateEvaluationAnswer(String evaluationAnswer);

    void setEvaluationAnswerName(String evaluationAnswerName);
    String getEvaluationAnswerName();

    void saveItemsInDAO(List<ItemEntity> items);
    void saveItem(ItemEntity itemEntity);
    void setListItemQuantitiesEmpty(List<ItemEntity> items);
    void updatePlace(PlaceEntity place);
    void updateItemsWereManaged();

    void updateScanMandatory(DispatchEntity dispatch, boolean scannable);

    void updateLocalDispatches();

    boolean getItemsWereManaged();
    List<ItemEntity> getItemsUnmanaged();


    DispatchEntity getDispatch();

    boolean isPickUp();
    boolean isTrunk();
    boolean shouldSpecifyItems();
    boolean checkSubStatusOK(boolean manualSubstatusCode);
    Date getMaxDeliveryTime();
    Date getMinDeliveryDate();
    boolean isLate();

    AddressEntity getAddressWaypoint();
    void persistData(String signatureURL, Location deliveryLocation);
    boolean dispatchHasItems();
    boolean massiveDispatchesHasItems();
    long getRouteId();

    List<Long> getGroupIds();

    List<ItemEntity> getItems();
    void setItems(List<ItemEntity> items);
    int getItemCount();

    /**
     * The primitive long array matches what Extra.findByIds accepts; that method returns null for
     * a null array and skips ids that have no stored row.
     */
    long[] getExtrasIds();

    /**
     * Returns a boxed Long, so an implementation may report a missing destination as null, unlike
     * the primitive getRouteId.
     */
    Long destinationId();
    int getStatusId();

    String getContactName();
    String getContactAddress();

    String getContactIdentifier();
    String getContactPhone();

    float longitudeFloat();
    float latitudeFloat();
    Long getPlaceId();

    void setPlaceId(long placeId);

    void setRoute(RouteEntity routeEntity);

    void setSubStatus(SubStatusEntity subStatus);

    /**
     * The restore setters pair with getDispatch and getDispatches, so saved state can be put back
     * in place of what is held in memory.
     */
    void setDispatchFromRestore(DispatchEntity dispatchRestore);

    String inMemoryToString();

    int getStatusCode();

    void setDispatchListFromRestore(ArrayList<DispatchEntity> list);

    ArrayList<DispatchEntity> getDispatches();

    int getDispatchesSize();
}
