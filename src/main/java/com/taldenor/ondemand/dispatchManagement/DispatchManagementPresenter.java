/*
 * Presenter for the dispatch management screen. It turns user choices about a dispatch's status,
 * sub status, place, items and form into updates on the DispatchRepository, and calls back into
 * the view to refresh labels, icons, colours and buttons. Several values live in the presenter and
 * link calls together. Sub status labels are built by enableSubStatusButton and later read by
 * updateDispatchSubStatus. A skip flag set in that same pass is read during validation. The
 * evaluation loaded by setEvaluation feeds setFormButton and validateDispatch. The route view
 * model must be supplied before sub status filtering or validation runs. validateDispatch checks
 * each requirement in turn, persists the dispatch, and then reports one of three outcomes to the
 * fragment's listener.
 */
package com.taldenor.ondemand.dispatchManagement;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.activities.EvaluationAnswerActivity;
import com.taldenor.ondemand.data.dao.DispatchDao;
import com.taldenor.ondemand.data.dao.ItemDao;
import com.taldenor.ondemand.data.dao.PlaceDao;
import com.taldenor.ondemand.data.dao.RouteDao;
import com.taldenor.ondemand.data.dao.SubStatusDao;
import com.taldenor.ondemand.data.dao.TruckDao;
import com.taldenor.ondemand.data.dao.WaypointDao;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.entity.DispatchGroupEntity;
import com.taldenor.ondemand.data.entity.ItemEntity;
import com.taldenor.ondemand.data.entity.PlaceEntity;
import com.taldenor.ondemand.data.entity.RouteEntity;
import com.taldenor.ondemand.data.entity.SubStatusEntity;
import com.taldenor.ondemand.data.entity.TruckEntity;
import com.taldenor.ondemand.evaluationModels.Evaluation;
import com.taldenor.ondemand.evaluationModels.EvaluationIterator;
import com.taldenor.ondemand.evaluationModels.EvaluationPackager;
import com.taldenor.ondemand.helpers.DateManager;
import com.taldenor.ondemand.helpers.RealmConfigurationHelper;
import com.taldenor.ondemand.helpers.StatusHelper;
import com.taldenor.ondemand.models.DispatchRepository;
import com.taldenor.ondemand.models.Place;
import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;
import com.taldenor.ondemand.models.UserPermission;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.network.DispatchService;
import com.taldenor.ondemand.routeManagement.viewmodels.RouteViewModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class DispatchManagementPresenter implements DispatchManagementContract.UserActionsListener {

    public static final String TAG = "DispatchManagementPresenter";
    /**
     * Bundle key under which answerForm passes the user id to the form activity.
     */
    private static final String KEY_USER_ID_EVAL = "KEY_USER_ID";
    /**
     * Bundle key under which answerForm passes the route id to the form activity.
     */
    public static final String KEY_ROUTE_ID = "KEY_ROUTE_ID";
    private static final long INVALID_SUBSTATUS = -1;

    private final DispatchManagementContract.View mDispatchView;
    private DispatchService mDispatchService;
    private Evaluation mEvaluation;
    /**
     * Sub status names shown to the user, in display order. Written only by setSubStatusData;
     * updateDispatchSubStatus resolves a picked position against this list.
     */
    private ArrayList<String> mSubStatusLabels;
    private DispatchRepository mDispatchRepository;
    /**
     * Set through setRouteViewModel. enableSubStatusButton and both drop-dispatch checks
     * dereference it without a null check, so it has to be set first.
     */
    private RouteViewModel mRouteViewModel;
    /**
     * Optional group. When present, validateDispatch recalculates bulk slots over this group's
     * dispatches instead of the repository's list.
     */
    private DispatchGroupEntity mGuideGroup;
    /**
     * True when the last enableSubStatusButton pass found no sub status to offer. checkSubStatusOK
     * then accepts the dispatch without a sub status.
     */
    private boolean skipSubStatus = false;

    DispatchManagementPresenter(DispatchManagementContract.View dispatchView,
                                DispatchRepository dispatchRepository,
                                DispatchService service) {
        mDispatchView = dispatchView;
        mDispatchRepository = dispatchRepository;
        mDispatchService = service;
    }

    @Override
    public DispatchEntity getFirstDispatch() {
        return mDispatchRepository.getDispatch();
    }

    @Override
    public void setFirstDispatch(DispatchEntity dispatch) {
        mDispatchRepository.setDispatchFromRestore(dispatch);
    }

    @Override
    public void setDispatches(ArrayList<DispatchEntity> dispatches) {
        mDispatchRepository.setDispatchListFromRestore(dispatches);
    }

    @Override
    public ArrayList<DispatchEntity> getDispatches() {
        return mDispatchRepository.getDispatches();
    }

    @Override
    public Evaluation getEvaluation() {
        return mEvaluation;
    }

    @Override
    public void setEvaluation(UserModel user) {
        // The log message is built by string concatenation, so inMemoryToString runs on every
        // call, even when logging is off.
        Timber.tag(TAG).d("Dispatch : set evaluation" + mDispatchRepository.inMemoryToString());
        // Nothing changes for a null user or when no evaluation is stored for the account. In that
        // case mEvaluation keeps its previous value, which may still be null.
        if (user != null)
            if (EvaluationPackager.existsEvaluationInRealm(user.getAccountId())) {
                Timber.tag(TAG).d("setEvaluation");
                mEvaluation = EvaluationPackager.getEvaluationFromRealm(user.getAccountId());
            }
    }

    @Override
    public String[] getDispatchStatus(Context context) {
        Timber.tag(TAG).d("Dispatch : get dispatch status" + mDispatchRepository.inMemoryToString());
        // Status labels depend on the first dispatch as well as on resources, so the list can
        // differ from one dispatch to another.
        return DispatchDao.getDispatchStatuses(context.getResources(), getFirstDispatch());
    }

    @Override
    public void setPlaceText(String place) {
        mDispatchView.setPlaceStatus(place);
    }

    @Override
    public void setStatusText(String status) {
        Timber.tag(TAG).d("Updating text with selection %s", status);
        mDispatchView.setDispatchStatus(status);
    }

    @Override
    public void setSubStatusText(String subStatus) {
        mDispatchView.setDispatchSubStatus(subStatus);
    }

    @Override
    public String getDispatchStatusId(Context context, int id) {
        Timber.tag(TAG).d("getDispatchStatusId");
        String[] dispatchArrays = DispatchDao.getDispatchStatuses(context.getResources(), getFirstDispatch());
        // Bounds guard. With four labels, id 3 returns the fourth label and id 4 returns an empty
        // string instead of reading past the array.
        if (id <= dispatchArrays.length - 1)
            return dispatchArrays[id];
        return "";
    }

    @Override
    public void updateItemsAmount() {
        Timber.tag(TAG).d("UpdateItemsAmount");

        // getItems is called twice, once for the null check and once for the list, so both calls
        // read the repository's current items.
        if (getItems() != null) {
            List<ItemEntity> items = getItems();
            Timber.tag(TAG).d("status id %d", mDispatchRepository.getStatusCode());
            int statusCode = mDispatchRepository.getStatusCode();
            for (ItemEntity item : items) {
                // Status code 1 marks every item as fully dispatched and status code 3 marks each
                // one as not dispatched. Any other code leaves the quantities untouched, but the
                // items are still saved.
                if (statusCode == 1) {
                    item.setDispatchedQuantity(item.getQuantity());
                } else if (statusCode == 3) {
                    item.setDispatchedQuantity(0);
                }
            }
            // Items are written both to storage and back into the repository, so later reads
            // through getItems see the new quantities.
            ItemDao.saveItems(items);
            mDispatchRepository.setItems(items);
        }
    }

    @Override
    public void loadDispatchCurrentStatus(Context context, UserModelImp user) {
      // The locked message is only shown; the rest of the screen is still loaded and stays
      // editable through the same path.
      if(mDispatchRepository.getDispatch().getDispatchGuide().getLocked()){
            mDispatchView.showLockedMessage();
        }

        // The place label takes one of three forms. A non-trunk dispatch, or a trunk dispatch that
        // is also a pickup, shows the client label with an OK icon. A trunk-only dispatch looks up
        // its place.
        if (!mDispatchRepository.isTrunk()) {
            mDispatchView.setPlaceStatus(context.getString(R.string.clientac));
            mDispatchView.setPlaceIconOK();
        }

        if (!mDispatchRepository.isPickUp() && mDispatchRepository.isTrunk()) {
            Realm realm = Realm.getInstance(Realm.getDefaultConfiguration());
            PlaceDao placeDao = new PlaceDao(realm);
            PlaceEntity place = null;
            // The dispatch's own place id is preferred. The repository's destination id is used
            // only when the place id is zero. If both are zero, place stays null.
            if (mDispatchRepository.getDispatch().getPlaceId() != 0)
                place = placeDao.findByWebId(mDispatchRepository.getDispatch().getPlaceId().intValue());
            else if (mDispatchRepository.destinationId() != 0)
                place = placeDao.findByWebId(mDispatchRepository.destinationId().intValue());

            // Whether a place name is shown depends on the dispatch's destination id, not on which
            // id was used for the lookup. A zero destination always shows the no-place label with
            // the delete icon.
            if (mDispatchRepository.getDispatch().getDestinationId() != 0) {
                if (place != null && place.getName() != null) {
                    // Stores the found place back into the repository so that later saves use the
                    // resolved place.
                    mDispatchRepository.setPlaceId(place.getId());
                    mDispatchView.setPlaceStatus(place.getName());
                    mDispatchRepository.updatePlace(place);
                } else {
                    mDispatchView.setPlaceStatus(context.getString(R.string.without_cd));
                }
                mDispatchView.setPlaceIconArrow();
            } else {
                mDispatchView.setPlaceStatus(context.getString(R.string.without_cd));
                mDispatchView.setPlaceDeleteIcon();
            }
        }

        if (mDispatchRepository.isPickUp() && mDispatchRepository.isTrunk()) {
            mDispatchView.setPlaceStatus(context.getString(R.string.clientac));
            mDispatchView.setPlaceIconOK();
        }

        if (mDispatchRepository.dispatchHasItems()) {
            mDispatchView.setItemButton();
        } else {
            mDispatchView.disableItemButton();
        }

        Long placeId = mDispatchRepository.getPlaceId();
        if (placeId != null) {
            Timber.tag(TAG).d("loadDispatchCurrentStatus: place Id :  %s", placeId);

        }

       // Shows the required marker unless the logged user's permissions allow an empty sub status.
       if (!this.canSubStatusBeEmpty()) {
            mDispatchView.showRequiredText();
        } else {
            mDispatchView.hideRequiredText();
        }
        setDispatchColors();
        // The status label is looked up by the dispatch's status code used as an index into the
        // label array. An out-of-range code shows an empty label.
        setStatusText(getDispatchStatusId(context, mDispatchRepository.getDispatch().getStatusCode()));

        if (mDispatchRepository.getSubStatus() != null) {
            mDispatchView.setDispatchSubStatus(mDispatchRepository.getSubStatus().getName());
        }



        // A stored evaluation answer name means a form was already filled in. The form button is
        // then enabled and shows the completed text, whatever setFormButton last decided.
        if (mDispatchRepository.getEvaluationAnswerName() != null) {
            mDispatchView.enableFormButton();
            this.setFormButtonTextOk();
        }

       Timber.tag(TAG).d("Dispatch : initial load" + mDispatchRepository.inMemoryToString());
    }


    /**
     * Returns the name of the user's enabled place whose web id equals placeId, or an empty string
     * when none matches. Web ids are compared as long values, not as boxed objects.
     */
    private String getPlace(UserModelImp user, Long placeId) {
        List<Place> placeList = UserModelImp.getEnabledPlaces(user.getLoggedUser().getAccountId());
        for (Place placeItem : placeList) {
            if (placeItem.webId.longValue() == placeId.longValue()) {
                return placeItem.name;
            }
        }

        return "";
    }

    @Override
    public void setDispatchColors() {
        Timber.tag(TAG).d("Set dispatch color with %s", mDispatchRepository.getStatusCode());
        // Both colours are looked up by the same status code. A code missing from either map gives
        // null, which is passed to the view unchanged.
        Integer statusColor = StatusHelper.colorStatusMap.get(mDispatchRepository.getStatusCode());
        Integer subStatusColor = StatusHelper.colorSubStatusMap.get(mDispatchRepository.getStatusCode());

        mDispatchView.setButtonColors(statusColor, subStatusColor);
    }

    @Override
    public boolean isTrunkOnly() {
        return mDispatchRepository.isTrunk() && !mDispatchRepository.isPickUp();
    }

    @Override
    public void setPlaceToClient() {
        // Place id 0 stands for delivery to the client rather than to a stored place.
        mDispatchRepository.setPlaceId(0L);
    }

    @Override
    public boolean hasItems() {
        return mDispatchRepository.dispatchHasItems();
    }


    @Override
    public int getItemCount() {
        return mDispatchRepository.getItemCount();
    }


    @Override
    public List<ItemEntity> getItems() {
        return mDispatchRepository.getItems();
    }

    @Override
    public void clearSubStatus(Context context) {
        // Resets the sub status, and also the evaluation answer name, because a form answered for
        // the old sub status no longer applies.
        mDispatchView.disableSubstatusButton();
        mDispatchView.setDispatchSubStatus(context.getString(R.string.select_sub_status));
        mDispatchRepository.setSubStatus(null);
        mDispatchRepository.setEvaluationAnswerName(null);
    }

    @Override
    public void updateDispatchStatus(Integer statusSelected) {
        Timber.tag(TAG).d("updateDispatchStatus status %d", statusSelected);
        mDispatchRepository.updateStatus(statusSelected);
    }

    @Override
    public void updateDispatchSubStatus(UserModel user, Integer which) {
        Timber.tag(TAG).d("Updating sub status");
        // The sub status list is fetched again so that the picked label can be mapped back to an
        // entity of the first dispatch's current status.
        int subStatusMode = SubStatusDao.getSubStatusMode(mDispatchRepository.getDispatches());
        List<SubStatusEntity> subStatusList = mDispatchRepository.findByParentCode(user.getAccountId(),
                getFirstDispatch().getStatusCode(),
                subStatusMode);

        // The labels come from the last enableSubStatusButton pass, so which is a position in that
        // filtered list, not in subStatusList.
        String[] subStatuses = getSubStatusData();
        if (subStatuses.length > 0) {
            String selectedSubStatus = subStatuses[which];
            for (SubStatusEntity subStatus : subStatusList) {
                // Names are compared without regard to case and the first match wins. If no entity
                // has that name, the repository's sub status is left as it was.
                if (subStatus.getName().equalsIgnoreCase(selectedSubStatus)) {
                    Timber.tag(TAG).d("updateDispatchSubStatus: selected sub status%s", subStatus.getName());
                    Timber.tag(TAG).d("updateDispatchSubStatus: selected sub status%d", subStatus.getId());
                    Timber.tag(TAG).d("updateDispatchSubStatus: selected sub status%d", subStatus.getStatusId());
                    mDispatchRepository.updateSubStatus(subStatus);
                    break;
                }
            }
        }

        Timber.tag(TAG).d("Dispatch : update subStatus %s", mDispatchRepository.inMemoryToString());
    }

    @Override
    public void updateDispatchPlace(UserModelImp user, Integer which) {
        Realm realmInstance = Realm.getDefaultInstance();
        PlaceDao placeDao = new PlaceDao(realmInstance);

        // which is taken as a position in the account's place list, in the order the DAO returns
        // it.
        List<PlaceEntity> places = placeDao.getPlacesForAccount(user.getLoggedUser().getAccountId());
        PlaceEntity place = places.get(which);
        mDispatchRepository.updatePlace(place);
    }

    @Override
    public void setFormButton() {

        Timber.tag(TAG).d("Dispatch : update subStatus %s", mDispatchRepository.inMemoryToString());
        Timber.tag(TAG).d("Dispatch : update Status %d", mDispatchRepository.getStatusId());
        Timber.tag(TAG).d("setFormButton: setting button");

        int statusId = mDispatchRepository.getStatusId();
        // Status id 1 never offers a form; the button is disabled and shows the no-form text.
        if (statusId == 1) {
            mDispatchView.disableFormButton();
            mDispatchView.setEvaluationButtonText(R.string.no_form);
            return;
        }

        SubStatusEntity subStatus = mDispatchRepository.getSubStatus();

        // Id 0 is passed when no sub status is chosen, so forms can still be matched by status,
        // custom fields and group ids alone.
        int subStatusId = subStatus != null ? subStatus.getId() : 0;
        EvaluationIterator evaluationIterator = new EvaluationIterator(mEvaluation,
                statusId,
                subStatusId,
                mDispatchRepository.getDispatch().getDispatchGuide().getCustomFields(),
                mDispatchRepository.getGroupIds());

        // The form button is enabled only when at least one form activity applies to this status,
        // sub status, custom field and group combination.
        if (evaluationIterator.getActivityCount() > 0) {
            mDispatchView.enableFormButton();
            mDispatchView.setEvaluationButtonText(R.string.form_complete);
        } else {
            mDispatchView.disableFormButton();
            mDispatchView.setEvaluationButtonText(R.string.no_form);
        }
        Timber.tag(TAG).d("Dispatch : form button %s", mDispatchRepository.inMemoryToString());
    }

    /**
     * Older form-button rule kept for reference. Status id 0 disables the button. Otherwise only
     * the dispatch's stored sub status decides: one that loads enables the button, and one that
     * does not changes only the text and leaves the enabled state as it was.
     */
    @Deprecated
    public void newSetFormButton() {

        Timber.tag(TAG).d("Dispatch : update subStatus %s", mDispatchRepository.inMemoryToString());
        Timber.tag(TAG).d("Dispatch : update Status %d", mDispatchRepository.getStatusId());
        Timber.tag(TAG).d("setFormButton: setting button");

        int statusId = mDispatchRepository.getStatusId();


        SubStatusEntity evaluation =
                SubStatusDao.load(mDispatchRepository.getDispatch().getDispatchSubStatusId());

        if (statusId == 0) {
            mDispatchView.disableFormButton();
            mDispatchView.setEvaluationButtonText(R.string.no_form);
            return;
        }

        if (evaluation != null) {
            mDispatchView.enableFormButton();
            mDispatchView.setEvaluationButtonText(R.string.form_complete);
        } else {
            mDispatchView.setEvaluationButtonText(R.string.no_form);
        }
        Timber.tag(TAG).d("Dispatch : form button %s", mDispatchRepository.inMemoryToString());
    }

    @Override
    public void enableSubStatusButton(int position, UserModel user) {
        Timber.tag(TAG).d("Dispatch : enable sub status button %s", mDispatchRepository.inMemoryToString());
        int subStatusMode = SubStatusDao.getSubStatusMode(mDispatchRepository.getDispatches());
        Timber.tag(TAG).d("enableSubStatusButton: mode %s", subStatusMode);
        Timber.tag(TAG).d("enableSubStatusButton: position %s", position);
        // position is the status index the user picked. The candidates are the account's sub
        // statuses for that status in the mode derived from all current dispatches.
        List<SubStatusEntity> subStatusList =
                SubStatusDao.findByParentCode(user.getAccountId(), position, subStatusMode);

        ArrayList<String> filteredSubStatuses = new ArrayList<>();
        List<Long> truckGroupIds = new ArrayList<>();
        List<Long> orderGroupIds = new ArrayList<>();

        // Truck group ids come from the stored truck that matches the route's truck identifier.
        // Without a route truck, without a match, or when the lookup throws, the list stays empty
        // and the order-only or no-group rules apply. Exceptions here are printed and swallowed.
        if (!(mRouteViewModel.getRoute().getTruck() == null)) {
            try {
                Realm instance = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
                TruckDao truckDao = new TruckDao(instance);
                TruckEntity truckEntityFound = truckDao.findByTruckIdentifier(mRouteViewModel.getRoute().getTruck().getIdentifier());
                if (truckEntityFound != null)
                    truckGroupIds = truckEntityFound.getGroupIds();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        orderGroupIds.addAll(mDispatchRepository.getDispatch().getDispatchGuide().getGroupIds());


        // Filtering has four cases, chosen by which group lists are non-empty. In every case names
        // are de-duplicated, so two entities with the same name show once.
        if (!truckGroupIds.isEmpty() && truckGroupIds.size() > 0) {
            // Truck and order groups both present. A sub status without group ids is always kept.
            // Otherwise it needs filter groups. If its filter has truck ids, one of them must
            // match a truck group, and then either the filter has no order ids or one of them
            // matches an order group. If its filter has no truck ids, one of its order ids must
            // match an order group.
            if (!orderGroupIds.isEmpty() && orderGroupIds.size() > 0) {
                for (SubStatusEntity subStatus : subStatusList) {
                    if (subStatus.getGroupIds().isEmpty()) {
                        if (!filteredSubStatuses.contains(subStatus.getName())) {
                            filteredSubStatuses.add(subStatus.getName());
                        }
                    } else {
                        // Example: truck groups [5], order groups [9]. A filter with trucks [5]
                        // and no orders is kept. A filter with trucks [5] and orders [8] is
                        // dropped. A filter with no trucks and orders [9] is kept.
                        for (Long filterTruckId : truckGroupIds) {
                            if (subStatus.getFilterGroupIds() != null) {
                                if (subStatus.getFilterGroupIds().getTruckIds().size() > 0) {
                                    if (subStatus.getFilterGroupIds().getTruckIds().contains(filterTruckId)) {
                                        if (subStatus.getFilterGroupIds().getOrderIds().size() > 0) {
                                            for (Long orderId : orderGroupIds) {
                                                if (subStatus.getFilterGroupIds().getOrderIds().contains(orderId)) {
                                                    if (!filteredSubStatuses.contains(subStatus.getName())) {
                                                        filteredSubStatuses.add(subStatus.getName());
                                                    }
                                                }
                                            }
                                        } else {
                                            if (!filteredSubStatuses.contains(subStatus.getName())) {
                                                filteredSubStatuses.add(subStatus.getName());
                                            }
                                        }
                                    }
                                } else if (subStatus.getFilterGroupIds().getOrderIds().size() > 0) {
                                    for (Long orderId : orderGroupIds) {
                                        if (subStatus.getFilterGroupIds().getOrderIds().contains(orderId)) {
                                            if (!filteredSubStatuses.contains(subStatus.getName())) {
                                                filteredSubStatuses.add(subStatus.getName());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Truck groups only. A sub status is kept when it has neither filter nor group
                // ids, when its filter lists only truck ids and one of them matches, or when its
                // filter has truck ids together with order ids or has none at all, provided it has
                // no group ids and no filter order ids.
                for (SubStatusEntity subStatus : subStatusList) {
                    if (subStatus.getFilterGroupIds() == null && subStatus.getGroupIds().isEmpty()) {
                        if (!filteredSubStatuses.contains(subStatus.getName())) {
                            filteredSubStatuses.add(subStatus.getName());
                        }
                    }
                    for (Long truckIdSelected : truckGroupIds) {
                        if (subStatus.getFilterGroupIds() != null) {
                            if (subStatus.getFilterGroupIds().getTruckIds().size() > 0 && subStatus.getFilterGroupIds().getOrderIds().size() == 0) {
                                if (subStatus.getFilterGroupIds().getTruckIds().contains(truckIdSelected)) {
                                    if (!filteredSubStatuses.contains(subStatus.getName())) {
                                        filteredSubStatuses.add(subStatus.getName());
                                    }
                                }
                            } else {
                                if (subStatus.getGroupIds().isEmpty() && subStatus.getFilterGroupIds().getOrderIds().size() == 0) {
                                    if (!filteredSubStatuses.contains(subStatus.getName())) {
                                        filteredSubStatuses.add(subStatus.getName());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else if (!orderGroupIds.isEmpty() && orderGroupIds.size() > 0) {
            // Order groups only. A sub status without group ids is kept. One with group ids is
            // kept only when its filter lists order ids, lists no truck ids, and one of its order
            // ids matches an order group.
            for (SubStatusEntity subStatus : subStatusList) {
                if (subStatus.getGroupIds().isEmpty()) {
                    if (!filteredSubStatuses.contains(subStatus.getName())) {
                        filteredSubStatuses.add(subStatus.getName());
                    }
                } else {
                    if (subStatus.getFilterGroupIds() != null) {
                        if (subStatus.getFilterGroupIds().getOrderIds().size() > 0 && subStatus.getFilterGroupIds().getTruckIds().size() == 0) {
                            for (Long orderId : orderGroupIds) {
                                if (subStatus.getFilterGroupIds().getOrderIds().contains(orderId)) {
                                    if (!filteredSubStatuses.contains(subStatus.getName())) {
                                        filteredSubStatuses.add(subStatus.getName());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // No groups at all. Only sub statuses without group ids are offered.
            for (SubStatusEntity subStatus : subStatusList) {
                if (subStatus.getGroupIds().isEmpty()) {
                    if (!filteredSubStatuses.contains(subStatus.getName())) {
                        filteredSubStatuses.add(subStatus.getName());
                    }
                }
            }
        }

        // When nothing survives the filter, the button is disabled and skipSubStatus lets
        // validation pass without a sub status. The label list is replaced only when something
        // survived.
        if (!filteredSubStatuses.isEmpty()) {
            String[] filteredSubStatusArray = new String[filteredSubStatuses.size()];
            filteredSubStatusArray = filteredSubStatuses.toArray(filteredSubStatusArray);
            setSubStatusData(filteredSubStatusArray);
            mDispatchView.enableSubstatusButton();
            skipSubStatus = false;
        } else {
            mDispatchView.disableSubstatusButton();
            mDispatchView.setNoSubStatusText();
            skipSubStatus = true;
        }

        if (!this.canSubStatusBeEmpty()) {
            mDispatchView.showRequiredText();
        } else {
            mDispatchView.hideRequiredText();
        }
}

    @Override
    public void setSubStatusData(String[] subStatusData) {
        Timber.tag(TAG).d("Dispatch : set sub status data %s", mDispatchRepository.inMemoryToString());
        // A null or empty array leaves the previous labels in place rather than clearing them.
        if (subStatusData != null && subStatusData.length > 0)
                mSubStatusLabels = new ArrayList<>(Arrays.asList(subStatusData));
    }

    @Override
    public StatusHelper.DispatchStatus getStatusFromItems(List<ItemEntity> items,
                                                          Context context,
                                                          UserModel user) {

        boolean hasShortItems = false;
        boolean shortItemsEmpty = true;

        // Derives the delivery outcome from the item quantities. Any item dispatched in full
        // clears shortItemsEmpty, so FAILED needs every item to be short with zero dispatched.
        // Example: quantities 5 and 3 with 5 and 0 dispatched give PARTIAL. Quantities 5 and 3
        // with 0 and 0 dispatched give FAILED. An empty list gives DELIVERED.
        for (ItemEntity item : items) {
            if (item.getDispatchedQuantity() < item.getQuantity()) {
                shortItemsEmpty = shortItemsEmpty & (item.getDispatchedQuantity() == 0);
                hasShortItems = true;
            } else {
                shortItemsEmpty = false;
            }
        }
        StatusHelper.DispatchStatus status;
        if (hasShortItems) {
            if (shortItemsEmpty) {
                status = StatusHelper.DispatchStatus.FAILED;
            } else {
                status = StatusHelper.DispatchStatus.PARTIAL;
            }
        } else {
            status = StatusHelper.DispatchStatus.DELIVERED;
        }

        // The dispatch status code equals the enum's web code minus one. The cascade below runs
        // only when the outcome changes the code, so re-checking unchanged items keeps the chosen
        // sub status.
        if (mDispatchRepository.getDispatch().getStatusCode() != status.webCode() - 1) {
            // Order matters here. The repository status is updated first, and the sub status is
            // cleared before the new sub status choices are built. setFormButton therefore sees no
            // sub status (id 0), and setDispatchColors, which reads the repository's code, runs
            // last.
            updateDispatchStatus(status.webCode() - 1);
            setStatusText(getDispatchStatusId(context,
                    status.webCode() - 1));
            clearSubStatus(context);
            enableSubStatusButton((status.webCode() - 1), user);
            setFormButton();
            setDispatchColors();
        }
        Timber.tag(TAG).d("Dispatch : status from items " + mDispatchRepository.inMemoryToString());
        return status;
    }

    @Override
    public void setRouteViewModel(RouteViewModel routeViewModel) {
        mRouteViewModel = routeViewModel;
    }

    @Override
    public void setGuideGroup(DispatchGroupEntity guideGroup) {
        // guideGroup is dereferenced for logging, so a null group is not accepted.
        Timber.tag(TAG).d("Setting GuideGroup %s : ", guideGroup.toString());
        mGuideGroup = guideGroup;
    }

    @Override
    public void setFormButtonTextOk() {
        mDispatchView.setEvaluationButtonText(R.string.form_completed);
    }

    @Override
    public void setFormButtonTextCancel() {
        mDispatchView.setEvaluationButtonText(R.string.form_complete);
    }

    @Override
    public void setItems(List<ItemEntity> items) {
        mDispatchRepository.setItems(items);
    }

    @Override
    public String[] getSubStatusData() {
        Timber.tag(TAG).d("Dispatch : get substatus data %s", mDispatchRepository.inMemoryToString());
        // Returns null rather than an empty array when setSubStatusData has never stored labels.
        return mSubStatusLabels != null ? mSubStatusLabels.toArray(new String[0]) : null;
    }

    @Override
    public String[] getPlaceData(UserModelImp user) {
        // Names are listed in the DAO's order for the account web id, and the caller shows them as
        // choices.
        Realm realmInstance = Realm.getDefaultInstance();
        PlaceDao placeDao = new PlaceDao(realmInstance);
        List<PlaceEntity> place = placeDao.getPlacesForAccount(user.getAccount().getWebId());
        ArrayList<String> placeList = new ArrayList<>();
        for (PlaceEntity placeEntity : place) {
            placeList.add(placeEntity.getName());
        }
        return placeList.toArray(new String[0]);
    }

    public String getDestinationName(UserModelImp user) {
        // Returns the name of the account place whose id equals the dispatch's destination id.
        // Returns null when the destination is 0 or no place matches.
        if (mDispatchRepository.getDispatch().getDestinationId() != 0) {
            Realm realmInstance = Realm.getDefaultInstance();

            PlaceDao placeDao = new PlaceDao(realmInstance);
            List<PlaceEntity> place = placeDao.getPlacesForAccount(user.getAccount().getWebId());
            for (PlaceEntity placeEntity : place) {
                if (placeEntity.getId() == mDispatchRepository.getDispatch().getDestinationId()) {
                    return placeEntity.getName();
                }
            }
        }
        return null;
    }

    @Override
    public void validateDispatch(Context context, UserModelImp user, DispatchManagementFragment.OnManagedDispatch listener, Location location) {
        Timber.tag(TAG).d("Dispatch : validating dispatch" + mDispatchRepository.getDispatch().toString());
        Log.d(TAG, "validateDispatch: missing items" + mDispatchRepository.shouldSpecifyItems());
        // Checks run in a fixed order and stop at the first failure with a dialog. The order is
        // sub status, form, items across several dispatches, then item specification. Nothing is
        // persisted until all of them pass.
        boolean subStatusOK = checkSubStatusOK(user);
        if (!subStatusOK) {
            mDispatchView.showRequiredDialog(R.string.required_substatus_title, R.string.required_substatus_message);
            return;
        }
        boolean evaluationOk = mDispatchRepository.checkFormRequiredAndAnswered(mEvaluation);
        if (!evaluationOk) {
            mDispatchView.showRequiredDialog(R.string.required_form_title, R.string.required_form_message);
            return;
        }

        // With more than one dispatch, status code 3 is rejected when the dispatches carry items.
        if (mDispatchRepository.getDispatchesSize() > 1 && mDispatchRepository.massiveDispatchesHasItems() && mDispatchRepository.getDispatch().getStatusCode() == 3) {
            mDispatchView.showRequiredDialog(R.string.required_items_title, R.string.massive_items_error);
            return;
        }

        if (mDispatchRepository.shouldSpecifyItems()) {
            mDispatchView.showRequiredDialog(R.string.required_items_title, R.string.required_items_message);
            return;
        }

        // Bulk slot recalculation runs only for several dispatches. It uses the guide group's
        // dispatch list when a group was set.
        if (mDispatchRepository.getDispatches().size() > 1) {
            if (mGuideGroup != null) {
                RouteDao.recalculateSlotsBulkShipment(mGuideGroup.getDispatches(), mDispatchRepository.getRouteId());
            } else {
                RouteDao.recalculateSlotsBulkShipment(mDispatchRepository.getDispatches(), mDispatchRepository.getRouteId());
            }
        }

        Timber.tag(TAG).d("StartRoute - Location Success : " + location);
        // Without a location the dispatch is saved with the current UTC time and no position. With
        // a location, a waypoint is recorded on the route before saving.
        if (location == null) {
            mDispatchRepository.persistData(DateManager.getUTCstring(), null);
            checkDeliveredPickupAndDropDispatch(listener);
        } else {
            onSuccessLocationAction(location,listener);
        }
    }

    private void onSuccessLocationAction(Location location,
                                         DispatchManagementFragment.OnManagedDispatch listener) {
        WaypointDao.createWaypoint(location, mDispatchRepository.getRouteId());
        mDispatchRepository.persistData(DateManager.getUTCstring(), location);
        checkDeliveredPickupAndDropDispatch(listener);
    }

    /**
     * Both checks are evaluated, but creating a drop dispatch needs status code 1 or 3 while
     * deleting one needs status code 2, so at most one can be true. When neither holds, the plain
     * success callback is used.
     */
    private void checkDeliveredPickupAndDropDispatch(DispatchManagementFragment.OnManagedDispatch listener) {
        boolean allowDropDispatchCreation = isAValidStatusCodeToPickUpAndDrop();
        boolean shouldDeleteDropDispatch = deleteCreatedDropDispatch();
        if (allowDropDispatchCreation) {
            listener.onManagementSucceededCreateDropDispatch(getFirstDispatch());
        } else if(shouldDeleteDropDispatch) {
            listener.onManagementSucceededDeleteDropDispatch(getFirstDispatch());
        } else
            listener.onManagementSucceeded();
    }

    private boolean deleteCreatedDropDispatch() {
        // True for a pickup in guide mode 3 with status code 2 when the route view model does not
        // allow a pickup-and-drop dispatch.
        return getFirstDispatch().getDispatchGuide().getMode() == 3 && getFirstDispatch().isPickup() && getFirstDispatch().getStatusCode() == 2 && !mRouteViewModel.canCreatePickupAndDropDispatch(getFirstDispatch());
    }

    private boolean isAValidStatusCodeToPickUpAndDrop() {
        // True for status code 1 or 3 in guide mode 3 when the route view model allows a
        // pickup-and-drop dispatch for the first dispatch.
        return (getFirstDispatch().getStatusCode() == 1 || getFirstDispatch().getStatusCode() == 3) && getFirstDispatch().getDispatchGuide().getMode() == 3 && mRouteViewModel.canCreatePickupAndDropDispatch(getFirstDispatch());
    }

    private void saveItemsInDatabase() {
        // Saves the repository's items one at a time through ItemDao.
        for (ItemEntity item : mDispatchRepository.getItems()) {
            ItemDao.saveItem(item);
        }
    }

    @Override
    public void answerForm(Context context, UserModel user) {
        Timber.tag(TAG).d("Dispatch : answer form " + mDispatchRepository.inMemoryToString());

        // Nothing happens when no evaluation is stored for the account.
        if (EvaluationPackager.existsEvaluationInRealm(user.getAccountId())) {
            String evaluationAnswerDispatch = mDispatchRepository.getDispatch().getEvaluationAnswer();
            // Several dispatches managed together never reuse the first dispatch's answer file. A
            // new random file name is generated and stored through updateEvaluationAnswer.
            if (mDispatchRepository.getDispatchesSize() > 1) {
                evaluationAnswerDispatch = null;
            }

            if (evaluationAnswerDispatch == null) {
                evaluationAnswerDispatch = EvaluationPackager.randomFilename();
                mDispatchRepository.updateEvaluationAnswer(evaluationAnswerDispatch);
            }
            Intent intent = new Intent(context, EvaluationAnswerActivity.class);
            Bundle bundle = new Bundle();
            // The status id, route id, user id and answer file name are always sent. The sub
            // status id, extras and group ids are added only when present.
            bundle.putLong("status_id", mDispatchRepository.getStatusId());
            bundle.putLong(KEY_ROUTE_ID,mDispatchRepository.getRouteId());

            SubStatusEntity subStatus = mDispatchRepository.getSubStatus();

            if (subStatus != null) {
                bundle.putLong("substatus_id", subStatus.getId());
            }

            long[] extras = mDispatchRepository.getExtrasIds();
            if (extras != null) {
                bundle.putLongArray("extras", extras);
            }

            Gson gson = new Gson();
            List<Long> groupIds = mDispatchRepository.getGroupIds();

            if (groupIds != null) {
                // Group ids are sent as a JSON string because the bundle holds them under a single
                // string key.
                bundle.putString("KEY_GROUP_IDS", gson.toJson(groupIds));
            }

            bundle.putString("evaluation_answer_filename", evaluationAnswerDispatch);
            bundle.putLong(KEY_USER_ID_EVAL, user.getId());
            intent.putExtras(bundle);
            // These flags bring an existing form activity to the front instead of stacking a
            // second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT |
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            mDispatchView.startFormActivity(intent);
        }
    }

    private boolean checkSubStatusOK(UserModelImp user) {
        Timber.tag(TAG).d("Dispatch : check substatus ok" + mDispatchRepository.getDispatch().toString());
        // With permission for an empty sub status, every dispatch passes.
        if (canSubStatusBeEmpty()) {
            return true;
        }
        boolean subStatusOK;
        int subStatusMode = SubStatusDao.getSubStatusMode(mDispatchRepository.getDispatches());
        List<SubStatusEntity> subStatusList = SubStatusDao.findByParentCode(user.getLoggedUser().getAccountId(), getFirstDispatch().getStatusCode(), subStatusMode);
        // With a non-zero status code, a missing sub status fails only when one was actually
        // offered (skipSubStatus false) and the account has sub statuses for this status.
        if (!canSubStatusBeEmpty() && mDispatchRepository.getDispatch().getStatusCode() != 0) {
            // Exit wrong if a substatus was not assigned
            if ((mDispatchRepository.getSubStatus() == null && !skipSubStatus) && !subStatusList.isEmpty())
                return false;

            Timber.tag(TAG).d("Sub Status mode %s", subStatusMode);
            // Status code 1, or having had no sub status to offer, passes. Otherwise the result is
            // true when the account has no sub statuses for this status, and is left to the
            // repository's own check when it does.
            if (skipSubStatus || mDispatchRepository.getDispatch().getStatusCode() == 1) {
                return true;
            }
            subStatusOK = subStatusList.isEmpty() || mDispatchRepository.checkSubStatusOK(canSubStatusBeEmpty());
        } else {
            Timber.tag(TAG).d("Sub Status mode %s", subStatusMode);
            // With status code 0 only the skip flag, an empty sub status list, or the repository
            // check can pass, since status code 1 cannot apply here.
            if (skipSubStatus || mDispatchRepository.getDispatch().getStatusCode() == 1) {
                return true;
            }
            subStatusOK = subStatusList.isEmpty() || mDispatchRepository.checkSubStatusOK(canSubStatusBeEmpty());
        }
        return subStatusOK;
    }

    private boolean canSubStatusBeEmpty() {
        Timber.tag(TAG).d("Permission can sub status be empty %s", UserPermission.getInstance().canLeaveEmptySubStatus());
        // The result comes from the logged user's permissions. The value logged above is read from
        // a different permission object.
        return UserSession.getUserInstance().getLoggedUser().getPermissions().isAllowEmptySuccessSubstatus();
    }

    @Override
    public void setRoute(RouteEntity route) {
        mDispatchRepository.setRoute(route);
    }

    @Override
    public void notifyCustomer(UserModel userModel, Context context) {
        // Refused when the session's permission turns notifications off.
        if (UserSession.getUserInstance() != null && UserSession.getUserInstance().getPermission() != null && !UserSession.getUserInstance().getPermission().isEnableNotifications()) {
            mDispatchView.showNotifyFailedMessage(R.string.notification_error);
            return;
        }

        // Also refused when there is no user, the user's permissions turn notifications off, or
        // the dispatch has web id 0, meaning there is no server record to notify about.
        if (userModel == null || !userModel.getPermissions().isEnableNotifications() || mDispatchRepository.getDispatch().getWebId() == 0) {
            mDispatchView.showNotifyFailedMessage(R.string.notification_error);
        } else {
            Toast.makeText(context,
                    R.string.notification_in_progress,
                    Toast.LENGTH_SHORT).show();

            // The request body carries only the dispatch web id; the logged user's unique hash is
            // sent alongside it.
            JsonObject body = new JsonObject();
            body.addProperty("dispatch_id", mDispatchRepository.getDispatch().getWebId());
            mDispatchService
                    .sendNotification(UserSession.getUserInstance().getLoggedUser().getUniqueHash(), body)
                    .enqueue(new Callback<DispatchEntity>() {
                        @Override
                        public void onResponse(Call<DispatchEntity> call, Response<DispatchEntity> response) {
                            // Retrofit on Android delivers these callbacks on the main thread by
                            // default, which is why the view is updated directly. A non-success
                            // HTTP status and a transport failure show the same error.
                            if (response.isSuccessful()) {
                                mDispatchView.showNotifySuccessfulMessage(R.string.notifying_client_successful);
                            } else {
                                mDispatchView.showNotifyFailedMessage(R.string.notifying_client_error);
                            }
                        }

                        @Override
                        public void onFailure(Call<DispatchEntity> call, Throwable t) {
                            mDispatchView.showNotifyFailedMessage(R.string.notifying_client_error);
                        }
                    });
        }
    }

    @Override
    public void updateScanMandatory(DispatchEntity dispatch, boolean isScanMandatory) {
        mDispatchRepository.updateScanMandatory(dispatch, isScanMandatory);
    }

    @Override
    public void saveItem(ItemEntity item) {
        mDispatchRepository.saveItem(item);
    }

    @Override
    public void saveItemsInDAO(List<ItemEntity> items) {
        mDispatchRepository.saveItemsInDAO(items);
    }

    @Override
    public boolean getItemsWereManaged() {
        return mDispatchRepository.getItemsWereManaged();
    }

    @Override
    public void updateItemsWereManaged() {
        mDispatchRepository.updateItemsWereManaged();
    }

    @Override
    public void setListItemQuantitiesEmpty(List<ItemEntity> listItemsToDeliver) {
        mDispatchRepository.setListItemQuantitiesEmpty(listItemsToDeliver);
    }

    /**
     * Keeps sub statuses that have no group ids, or whose group ids contain any of the given
     * groups, and de-duplicates them by name. Example: groups [2] with entries A{} , B{2} and C{3}
     * keep A and B.
     */
    private List<SubStatusEntity> filterSubStatus(List<Long> groupIds,
                                                  List<SubStatusEntity> all) {
        List<SubStatusEntity> filtered = new ArrayList<>();
        ArrayList<String> existingNames = new ArrayList<>();
        // The names check is needed because each group id scans the whole list again, so the same
        // entity can match more than once.
        if (!groupIds.isEmpty()) {
            for (Long groupId : groupIds) {
                for (SubStatusEntity subStatusEntity : all) {
                    if (subStatusEntity.getGroupIds().isEmpty()) {
                        if (!existingNames.contains(subStatusEntity.getName())) {
                            existingNames.add(subStatusEntity.getName());
                            filtered.add(subStatusEntity);
                        }
                    } else if (subStatusEntity.getGroupIds().contains(groupId)) {
                        if (!existingNames.contains(subStatusEntity.getName())) {
                            existingNames.add(subStatusEntity.getName());
                            filtered.add(subStatusEntity);
                        }
                    }
                }
            }
        } else {
            // With no groups, only sub statuses without group ids are kept, and names are not
            // de-duplicated in this branch.
            for (SubStatusEntity subStatusEntity : all) {
                if (subStatusEntity.getGroupIds().isEmpty()) {
                    existingNames.add(subStatusEntity.getName());
                    filtered.add(subStatusEntity);
                }

            }
        }
        return filtered;
    }

}
