package com.taldenor.ondemand.dispatchManagement;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.entity.DispatchGroupEntity;
import com.taldenor.ondemand.data.entity.ItemEntity;
import com.taldenor.ondemand.data.entity.RouteEntity;
import com.taldenor.ondemand.evaluationModels.Evaluation;
import com.taldenor.ondemand.helpers.StatusHelper;
import com.taldenor.ondemand.interfaces.IlocationCallback;
import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;
import com.taldenor.ondemand.routeManagement.viewmodels.RouteViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The MVP contract between the dispatch management screen and its presenter.
 */
class DispatchManagementContract {
  /**
   * Implemented by the management fragment. The presenter uses it to drive button states, texts
   * and dialogs.
   */
  interface View{

    void setPlaceStatus(String placeStatus);

    void showLocationDialog(IlocationCallback ilocationCallback);

    /**
     * Sets the dispatch status
     */
    void setDispatchStatus(String status);

    /**
     * Sets the text of substatus button
     */
    void setDispatchSubStatus(String subStatusNameText);

    /**
     * Disable button status
     */
    void disableSubstatusButton();

    /**
     * Enable button status
     */
    void enableSubstatusButton();

    void showRequiredText();

    void hideRequiredText();

    void showNotifyFailedMessage(int resMessage);

    void showNotifySuccessfulMessage(int resId);

    /**
     * Returns the dialog's result to the presenter.
     */
    boolean showRequiredDialog(int title, int message);

    void setPlaceIconOK();

    void setPlaceIconArrow();

    void setPlaceDeleteIcon();

    /**
     * Set the colors to item button
     */
    void setItemButton();

    /**
     * Set the colors to substatus button
     */
    void setButtonColors(Integer background, Integer texts);

    void disableItemButton();

    void setNoSubStatusText();

    void showLockedMessage();

    void setEvaluationButtonText(int buttonText);

    /**
     * The presenter builds the form intent, and the view launches it.
     */
    void startFormActivity(Intent intent);

    void disableFormButton();

    void enableFormButton();
  }

  /**
   * Presenter operations. The dispatch list, the first dispatch and the items must be set before
   * the status and place methods can read them.
   */
  interface UserActionsListener {

    /**
     * Show the Service Evaluation and Notify customer Dialog.
     */
    void notifyCustomer(UserModel user,Context context);

    /**
     * Finish dispatch managment
     */
    void validateDispatch(Context context, UserModelImp user, DispatchManagementFragment.OnManagedDispatch callback, Location currentLocation);

    /**
     * Load current stored manged item quantities
     *
     * @param context Context used to fetch resources.
     */
    void loadDispatchCurrentStatus(Context context,
            UserModelImp user);

    /**
     * Set the list of dispatches
     */
    void setDispatches(ArrayList<DispatchEntity> dispatches);

    /**
     * Set the current dispatch
     */
    void setFirstDispatch(DispatchEntity dispatchEntity);

    void setGuideGroup(DispatchGroupEntity guideGroup);

    void setRoute(RouteEntity route);

    void setRouteViewModel(RouteViewModel routeViewModel);


    /**
     * Start service evaluation with can abort functionality.
     *
     * @param user current user
     */
    void answerForm(Context context, UserModel user);

    /**
     * Enable the substatus button
     */
    void enableSubStatusButton(int mode, UserModel user);

    /**
     * Update the DispatchEntity items amount with user inserted values.
     */
    void updateItemsAmount();

    void updateScanMandatory(DispatchEntity dispatch, boolean isScanMandatory);

    void saveItem(ItemEntity item);

    /**
     * Get the list of dispatches
     */
    ArrayList<DispatchEntity> getDispatches();

    /**
     * Set the items of the dispatch
     */
    void setItems( List<ItemEntity> items);

    /**
     * Verify if the dispatch has items
     */
    boolean hasItems();

    /**
     * Get the dispatch items
     */
    List<ItemEntity> getItems();

    void setSubStatusText(String subStatusText);

    /**
     * Clear the DispatchEntity Substatus Spinner
     */
    void clearSubStatus(Context context);

    void setListItemQuantitiesEmpty(List<ItemEntity> items);

    void saveItemsInDAO(List<ItemEntity> items);

    void setPlaceToClient();

    /**
     * Set the text to a place button
     */
    void setPlaceText(String client);

    String[] getSubStatusData();

    void setSubStatusData(String[] subStatusData);

    Evaluation getEvaluation();

    void setEvaluation(UserModel user);

    boolean isTrunkOnly();

    /**
     * Set all the visual components the visualAssets of the current dispatch
     */
    void setDispatchColors();

    /**
     * Get the first dispatch of the list
     */
    DispatchEntity getFirstDispatch();

    /**
     * Derives the dispatch status from the quantities managed per item.
     */
    StatusHelper.DispatchStatus getStatusFromItems(List<ItemEntity> items, Context mContext, UserModel user);

    void updateDispatchStatus(Integer statusId);

    void updateDispatchSubStatus(UserModel user, Integer statusId);

    /**
     * Maps a position in the status list to a status id, given as a string.
     */
    String getDispatchStatusId(Context context, int id);

    void setStatusText(String status);

    /**
     * @param user UserModelImp
     */
    void updateDispatchPlace(UserModelImp user, Integer id);

    String[] getPlaceData(UserModelImp user);

    void setFormButton();

    void setFormButtonTextOk();

    void setFormButtonTextCancel();

    String[] getDispatchStatus(Context context);

    /**
     * Together with updateItemsWereManaged, this tracks whether the user has edited the item
     * quantities.
     */
    boolean getItemsWereManaged();

    void updateItemsWereManaged();

    int getItemCount();
  }
}
