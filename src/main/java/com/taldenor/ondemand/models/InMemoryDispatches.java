/*
 * Holds a batch of dispatches loaded by id and lets the screens that close them change status,
 * sub-status, place, route and evaluation answer on every dispatch at once before saving. The
 * constructor loads each dispatch through DispatchDao and gathers the items and group ids of all
 * their guides into shared lists. The first loaded dispatch becomes the primary one, and the
 * single-dispatch getters and validation checks read it. Callers change the in-memory copies
 * through the update methods, check them with checkSubStatusOK, shouldSpecifyItems and
 * checkFormRequiredAndAnswered, and then call persistData to write the changes into the stored
 * records in one Realm transaction.
 */
package com.taldenor.ondemand.models;

import android.location.Location;
import android.util.Log;

import com.taldenor.ondemand.data.dao.DispatchDao;
import com.taldenor.ondemand.data.dao.ItemDao;
import com.taldenor.ondemand.data.dao.SubStatusDao;
import com.taldenor.ondemand.data.dao.WaypointDao;
import com.taldenor.ondemand.data.entity.AddressEntity;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.entity.ItemEntity;
import com.taldenor.ondemand.data.entity.PlaceEntity;
import com.taldenor.ondemand.data.entity.RouteEntity;
import com.taldenor.ondemand.data.entity.SubStatusEntity;
import com.taldenor.ondemand.evaluationModels.Evaluation;
import com.taldenor.ondemand.evaluationModels.EvaluationIterator;
import com.taldenor.ondemand.evaluationModels.EvaluationPackager;
import com.taldenor.ondemand.evaluationModels.activities.BaseActivity;
import com.taldenor.ondemand.evaluationModels.activities.PhotoActivity;
import com.taldenor.ondemand.evaluationModels.activities.SingleChoiceActivity;
import com.taldenor.ondemand.evaluationModels.activities.TextActivity;
import com.taldenor.ondemand.helpers.DateManager;
import com.taldenor.ondemand.helpers.DispatchAddressStrategy;
import com.taldenor.ondemand.helpers.ObjectHelper;
import com.taldenor.ondemand.helpers.RealmConfigurationHelper;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class InMemoryDispatches implements DispatchRepository {

    public static final String HAS_LAST_MILE = "HAS_LAST_MILE";
    public static final String HAS_IS_TRUNK = "HAS_HAS_IS_TRUNK";
    public static final String HAS_IS_PICK_UP = "HAS_IS_PICK_UP";
    public static final String HAS_IS_PICK_UP_AND_DROP = "HAS_IS_PICK_UP_AND_DROP";
    private static final String TAG = "InMemoryDispatches";
    /**
     * Value stored by updateSubStatus when it gets a null sub-status, unlike setSubStatus, which
     * stores 0.
     */
    private static final long INVALID_SUBSTATUS = -1;

    /**
     * Dispatches in the order their ids were given; update methods change every entry, and index 0
     * is kept as mDispatch.
     */
    private ArrayList<DispatchEntity> mDispatches;
    /**
     * Primary dispatch, normally mDispatches.get(0); it stays null when no id could be loaded, and
     * the getters that read it then throw.
     */
    private DispatchEntity mDispatch;
    /**
     * Items of all loaded guides in one list; duplicates are kept, and the quantity checks total
     * over it.
     */
    private List<ItemEntity> mItems;
    /**
     * Group ids gathered from every guide; checkFormRequiredAndAnswered uses them to filter the
     * evaluation.
     */
    private List<Long> groupIds;

    InMemoryDispatches(long[] dispatchesId) {
        mDispatches = new ArrayList<>(dispatchesId.length);
        mItems = new ArrayList<>();
        groupIds = new ArrayList<>();
        // Ids with no stored dispatch are skipped, so the list can be shorter than the array or
        // empty.
        for (long aDispatchesId : dispatchesId) {
            DispatchEntity dispatchEntity = DispatchDao.getDispatchById(aDispatchesId);
            if (dispatchEntity == null) {
                continue;
            }
            mDispatches.add(dispatchEntity);
            Timber.tag(TAG).d("Dispatches :%s", dispatchEntity.toString());
            // The items and group ids added here are the objects the guide returns, so later
            // changes to them through mItems also show on those guide objects.
            if (dispatchEntity.getDispatchGuide() != null && dispatchEntity.getDispatchGuide().getGroupIds() != null) {
                groupIds.addAll(dispatchEntity.getDispatchGuide().getGroupIds());
            }

            if (dispatchEntity.getDispatchGuide() != null && dispatchEntity.getDispatchGuide().getItems() != null) {
                mItems.addAll(dispatchEntity.getDispatchGuide().getItems());
            }
        }

        if (mDispatches.size() > 0) {
            DispatchEntity dispatch = mDispatches.get(0);
            if (dispatch == null) {
                throw new IllegalStateException("init a repository without any dispatch selected");
            }

            this.mDispatch = dispatch;
        }
    }

    @Override
    public DispatchEntity getDispatch() {
        return mDispatch;
    }

    @Override
    public ArrayList<DispatchEntity> getDispatches() {
        return mDispatches;
    }

    @Override
    public int getDispatchesSize() {
        Timber.d("getDispatchesSize: %s", mDispatches.size());
        return mDispatches.size();
    }

    /**
     * Only the primary dispatch is replaced; the list, mItems and groupIds stay as they were.
     */
    @Override
    public void setDispatchFromRestore(DispatchEntity dispatch) {
        this.mDispatch = dispatch;
    }

    /**
     * Replaces the list only; mDispatch, mItems and groupIds are not rebuilt from it.
     */
    @Override
    public void setDispatchListFromRestore(ArrayList<DispatchEntity> dispatchEntities) {
        this.mDispatches = dispatchEntities;
    }

    @Override
    public void updateStatus(Integer statusCode) {
        Timber.tag(TAG).d("Updating dispatch status %s", statusCode);
        boolean updateQuantities = true;
        int totalItemDispacthed = 0;
        // -1 means every item is dispatched with its full quantity
        switch (statusCode) {
            case 1:
                totalItemDispacthed = -1;
                break;
            case 2:
                totalItemDispacthed = 0;
                break;
            default:
                updateQuantities = false;
        }

        for (int i = 0; i < mDispatches.size(); i++) {
            DispatchEntity dispatchEntity = mDispatches.get(i);
            dispatchEntity.setStatusCode(statusCode);
            dispatchEntity.setDispatchSubStatusId(0L);
            mDispatches.set(i, dispatchEntity);
        }
        mDispatch = mDispatches.get(0);

        if (updateQuantities) {
            for (ItemEntity item : mItems) {
                item.setDispatchedQuantity(totalItemDispacthed == -1 ? item.getQuantity() : totalItemDispacthed);
            }
        }
    }

    @Override
    public void updateSubStatus(SubStatusEntity subStatus) {
        Long subStatusId = subStatus != null ? subStatus.getId() : INVALID_SUBSTATUS;
        ArrayList<DispatchEntity> dispatchesChanged = new ArrayList<>(mDispatches.size());
        for (DispatchEntity d : mDispatches) {
            d.setDispatchSubStatusId(subStatusId);
            dispatchesChanged.add(d);
        }
        mDispatches = dispatchesChanged;
        mDispatch = mDispatches.get(0);
    }

    @Override
    public void updatePlace(PlaceEntity place) {
        // The same id is written as both place and destination on every dispatch; null clears
        // both.
        Long placeId = place != null ? (long) place.getId() : null;
        ArrayList<DispatchEntity> dispatchesChanged = new ArrayList<>(mDispatches.size());
        for (DispatchEntity d : mDispatches) {
            d.setPlaceId(placeId);
            d.setDestinationId(placeId);
            dispatchesChanged.add(d);
        }
        mDispatches = dispatchesChanged;
        mDispatch = mDispatches.get(0);
    }

    @Override
    public void persistData(String arrivedAt, final Location location) {
        Realm realm = null;
        Timber.tag(TAG).d("before try");
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(realm1 -> {
                for (DispatchEntity d : mDispatches) {
                    // End type is 1 when several dispatches are closed together and 0 for a single
                    // one.
                    boolean isBulkDispatch = mDispatches.size() > 1;
                    int endType = isBulkDispatch ? 1 : 0;

                    // The stored record is matched by its dispatchId field; a dispatch with no
                    // stored record is logged and left out.
                    DispatchEntity localDispatch = realm1.where(DispatchEntity.class)
                            .equalTo("dispatchId", d.getId())
                            .findFirst();
                    if (localDispatch == null) {
                        Timber.tag(TAG).d("dispatch not founded with ID: " + d.getId());
                        continue;
                    }
                    // The status comes from getStatusCode, that is from the primary dispatch, so
                    // every record gets the primary's status, while place, sub-status and answer
                    // come from each dispatch itself.
                    localDispatch.setStatusCode(getStatusCode());
                    localDispatch.setPlaceId(d.getPlaceId());
                    localDispatch.setDispatchSubStatusId(d.getDispatchSubStatusId());
                    localDispatch.setEvaluationAnswer(d.getEvaluationAnswer());
                    // With a location, the record is linked to the last waypoint stored for its
                    // route, which the record must have.
                    if (location != null) {
                        localDispatch.setWaypointEntity(
                                new WaypointDao(realm1).getLastWaypoint(
                                        localDispatch.getRoute().getRouteId()
                                )
                        );
                    }
                    localDispatch.setEndType(endType);
                    localDispatch.setArrivedAt(arrivedAt);
                    // Clearing both synced flags and raising the version marks the record and its
                    // images as changed since the last sync.
                    localDispatch.setSynced(0);
                    localDispatch.setSyncedImages(0);
                    localDispatch.setVersion(localDispatch.getVersion() + 1);
                    checkLock(localDispatch, d.getDispatchSubStatusId());

                    // The dispatch leaves its group, and the group is deleted once no dispatch is
                    // left in it.
                    if (localDispatch.getDispatchGroup() != null) {
                        localDispatch.getDispatchGroup().getDispatches().remove(localDispatch);
                        if (localDispatch.getDispatchGroup().getDispatches().isEmpty()) {
                            localDispatch.getDispatchGroup().deleteFromRealm();
                        }
                    }
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    @Override
    public void updateEvaluationAnswer(String answerName) {
        ArrayList<DispatchEntity> dispatchesChanged = new ArrayList<>(mDispatches.size());
        for (DispatchEntity d : mDispatches) {
            d.setEvaluationAnswer(answerName);
            dispatchesChanged.add(d);
        }
        mDispatches = dispatchesChanged;
        mDispatch = mDispatches.get(0);
    }

    @Override
    public String inMemoryToString() {
        return mDispatch.toString();
    }

    /**
     * saves every item of the dispatch guide
     */
    public void updateItems(DispatchEntity dispatch) {
        Log.d(TAG, "updateItems: updating items");
        for (ItemEntity item : dispatch.getDispatchGuide().getItems()) {
            ItemDao.saveItem(item);
        }
    }


    /**
     * Copies the lock setting of the sub-status with the given id onto the dispatch's guide; if no
     * sub-status is found, the lock is left as it is.
     */
    protected void checkLock(DispatchEntity dispatchEntity, Long id) {
        SubStatusEntity subStatus = SubStatusDao.load(id);
        if (subStatus != null) {
            dispatchEntity.getDispatchGuide().setLocked(subStatus.getLocks());
        }
    }

    @Override
    public boolean checkFormRequiredAndAnswered(Evaluation evaluation) {
        int statusId = getStatusId();
        // getStatusId adds 1 to the status code, so this early exit is taken only for status code
        // -1.
        if (statusId == 0) {
            return true;
        }

        SubStatusEntity subStatusEntity = getSubStatus();

        // With no sub-status, 0 is passed so that the iterator filters by status alone.
        Integer subStatusId = 0;
        if (subStatusEntity != null) {
            subStatusId = subStatusEntity.getId();
        }

        Evaluation savedEvaluation;
        String serializedEvaluation = this.mDispatch.getEvaluationAnswer();
        if (serializedEvaluation != null) {
            savedEvaluation = EvaluationPackager.getSavedEvaluationFromRealm(this.mDispatch.getEvaluationAnswer());
        } else {
            savedEvaluation = evaluation;
        }

        if (savedEvaluation == null) {
            return true;
        }

        EvaluationIterator iterator = new EvaluationIterator(
                savedEvaluation,
                statusId,
                subStatusId,
                mDispatch.getDispatchGuide().getCustomFields(),
                groupIds);
        BaseActivity activity;
        while (iterator.hasNext()) {
            activity = iterator.next();
            if (activity != null && activity.getRequired()) {
                if (activity instanceof TextActivity) {
                    if (((TextActivity) activity).getAnswerValue() == null) {
                        return false;
                    }
                } else if (activity instanceof PhotoActivity) {
                    if (((PhotoActivity) activity).getAnswerValue() == null ||
                            ((PhotoActivity) activity).getAnswerValue().size() == 0
                            ) {
                        return false;
                    }
                } else if (activity instanceof SingleChoiceActivity) {
                    if (((SingleChoiceActivity) activity).getAnswerValue() == null) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    public boolean hasValidPlace() {
        return ObjectHelper.isValidLong(mDispatch.getPlaceId());
    }

    @Override
    public boolean shouldSpecifyItems() {
        Timber.tag(TAG).d("shouldSpecifyItems: %s", mDispatch.getStatusCode());
        if (getStatusCode() == 0 || !hasItems()) {
            return false;
        }
        return !hasDispatchedValidQuantitiesFromStatusCode(getStatusCode());
    }

    private boolean hasItems() {
        return mItems != null && !mItems.isEmpty();
    }

    /**
     * Checks the dispatched total of mItems against the status: 1 needs the full quantity, 2 needs
     * none, and 3 needs a partial total strictly between 0 and the full quantity. For example,
     * with quantities 4 and 6 and 4 dispatched, status 3 is valid and status 1 is not. Other
     * status codes return false, and an empty item list is always valid.
     */
    public boolean hasDispatchedValidQuantitiesFromStatusCode(int statusCode) {
        if (mItems == null || mItems.isEmpty()) {
            return true;
        }
        long totalDispatched = 0;
        long totalQuantity = 0;
        for (ItemEntity item : getItems()) {
            totalDispatched += item.getDispatchedQuantity();
            totalQuantity += item.getQuantity();
        }

        if (statusCode == 1 && totalDispatched == totalQuantity) {
            return true;
        }

        if (statusCode == 3
                && (totalDispatched > 0 && totalDispatched < totalQuantity)) {
            return true;
        }

        return statusCode == 2 && totalDispatched == 0;
    }


    @Override
    public boolean checkSubStatusOK(boolean allowEmptySubStatus) {
        Timber.tag(TAG).d("checkSubStatusOK: allow empty substatus %s", allowEmptySubStatus);
        if (mDispatch.getStatusCode() == 0) {
            return true;
        }

        if (mDispatch.getStatusCode() == 1) {
            if (allowEmptySubStatus) {
                return true;
            }

            if (hasValidPlace()) {
                return true;
            }
        }

        SubStatusEntity subState = getSubStatus();

        return subState != null && ObjectHelper.isValidLong(Long.valueOf(subState.getId()));
    }

    @Override
    public SubStatusEntity getSubStatus() {
        return SubStatusDao.load(mDispatch.getDispatchSubStatusId());
    }

    @Override
    public int getStatusId() {
        return mDispatch.getStatusCode() + 1;
    }

    @Override
    public Long getPlaceId() {
        return mDispatch.getPlaceId();
    }

    @Override
    public Long destinationId() {
        return mDispatch.getDestinationId();
    }

    @Override
    public String getEvaluationAnswerName() {
        return mDispatch.getEvaluationAnswer();
    }

    @Override
    public void updateNotification(int newNotification) {

    }

    @Override
    public int getStatusCode() {
        return mDispatch.getStatusCode();
    }

    /**
     * Changes only the primary dispatch, unlike updatePlace, which changes every dispatch and the
     * destination too.
     */
    @Override
    public void setPlaceId(long placeId) {
        mDispatch.setPlaceId(placeId);
    }

    @Override
    public void setSubStatus(SubStatusEntity subStatus) {
        if (subStatus != null) {
            mDispatch.setDispatchSubStatusId((long) subStatus.getId());
        } else {
            mDispatch.setDispatchSubStatusId(0L);
        }
    }


    @Override
    public void setEvaluationAnswerName(String answerName) {
        mDispatch.setEvaluationAnswer(answerName);
    }

    @Override
    public long[] getExtrasIds() {
        return new long[0];
    }

    @Override
    public long getRouteId() {
        return mDispatch.getRoute().getRouteId();
    }

    @Override
    public float latitudeFloat() {
        return 0;
    }

    @Override
    public float longitudeFloat() {
        return 0;
    }

    @Override
    public boolean isLate() {
        return false;
    }

    @Override
    public List<SubStatusEntity> findByParentCode(long parentId, long statusCode, int objectType) {
        return SubStatusDao.findByParentCode(parentId, statusCode, objectType);
    }

    @Override
    public Date getMinDeliveryDate() {
        return DateManager.getLocalDateFromString(mDispatch.getDispatchGuide().getMinDeliveryTime());
    }

    @Override
    public Date getMaxDeliveryTime() {
        return DateManager.getLocalDateFromString(mDispatch.getDispatchGuide().getMaxDeliveryTime());
    }

    @Override
    public String getContactAddress() {
        String address = DispatchAddressStrategy.getAddressName(mDispatch);
        if (address == null) {
            address = "";
        }
        return address;
    }

    @Override
    public AddressEntity getAddressWaypoint() {
        return DispatchAddressStrategy.getAddress(mDispatch);
    }

    @Override
    public String getContactName() {
        if (mDispatch.getDispatchGuide().getContact() != null) {
            return mDispatch.getDispatchGuide().getContact().getName();
        }

        return "";
    }

    @Override
    public String getContactPhone() {
        if (mDispatch.getDispatchGuide().getContact() != null) {
            return mDispatch.getDispatchGuide().getContact().getPhone();
        }
        return "";
    }

    @Override
    public String getContactIdentifier() {
        if (mDispatch.getDispatchGuide().getContact() != null) {
            return mDispatch.getDispatchGuide().getContact().getIdentifier();
        }
        return "";
    }

    @Override
    public boolean isPickUp() {
        return mDispatch.isPickup();
    }

    @Override
    public boolean isTrunk() {
        return mDispatch.isTrunk();
    }

    @Override
    public boolean dispatchHasItems() {
        return mDispatch.getDispatchGuide().getItems() != null && !mDispatch.getDispatchGuide().getItems().isEmpty();
    }

    @Override
    public int getItemCount() {
        return dispatchHasItems() ? getItems().size() : 0;
    }

    @Override
    public List<ItemEntity> getItems() {
        return mItems;
    }

    @Override
    public List<ItemEntity> getItemsUnmanaged() {
        return ItemDao.getItemsUnmanagedFrom(mItems);
    }

    @Override
    public boolean massiveDispatchesHasItems() {
        if (mDispatches.size() == 1) {
            return false;
        }
        for (DispatchEntity dispatch : mDispatches) {
            if (dispatch.getDispatchGuide().getItems() != null &&
                    dispatch.getDispatchGuide().getItems().size() > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setItems(List<ItemEntity> items) {
        mItems = items;
    }

    @Override
    public void setRoute(RouteEntity route) {
        Timber.tag(TAG).d("Dispatches size : %d", mDispatches.size());
        ArrayList<DispatchEntity> dispatchesChanged = new ArrayList<>(mDispatches.size());
        for (DispatchEntity d : mDispatches) {
            d.setRoute(route);
            dispatchesChanged.add(d);
        }
        mDispatches = dispatchesChanged;
        mDispatch = mDispatches.get(0);
    }

    @Override
    public List<Long> getGroupIds() {
        return groupIds;
    }

    @Override
    public void updateScanMandatory(DispatchEntity dispatch, boolean scanCodeMandatory) {
        DispatchDao.updateScanMandatory(dispatch, scanCodeMandatory);
    }

    @Override
    public void saveItem(ItemEntity item) {
        ItemDao.saveItem(item);
    }

    @Override
    public void saveItemsInDAO(List<ItemEntity> items) {
        ItemDao.saveItems(items);
    }

    @Override
    public boolean getItemsWereManaged() {
        return mDispatch.getDispatchGuide().isItemsWereManaged();
    }

    @Override
    public void updateItemsWereManaged() {
        DispatchDao.updateGuideItemsWereManaged(mDispatch);
    }

    @Override
    public void setListItemQuantitiesEmpty(List<ItemEntity> items) {
        ItemDao.modifyDispatchedQuantities(items, 0);
    }

    @Override
    public void updateLocalDispatches() {
        for (ItemEntity item : mItems) {
            if (mDispatch.getDispatchGuide().getItems() != null) {
                for (ItemEntity item2 : mDispatch.getDispatchGuide().getItems()) {

                    if (item2.getId() == item.getId()) {
                        item2.setDispatchedQuantity(item.getDispatchedQuantity());
                    }
                }
            }
            for (DispatchEntity dispatchEntity : mDispatches) {
                if (dispatchEntity.getDispatchGuide().getItems() == null) {
                    continue;
                }
                for (ItemEntity item2 : dispatchEntity.getDispatchGuide().getItems()) {
                    if (item2.getId() == item.getId()) {
                        item2.setDispatchedQuantity(item.getDispatchedQuantity());
                    }
                }
            }
        }
    }

}
