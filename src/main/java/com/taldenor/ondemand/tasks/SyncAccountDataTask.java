/*
 * Refreshes the locally stored account data for each given user: places, sub statuses, other
 * statics, the latest evaluation, user profile, assigned truck, emergency contacts and messages,
 * and, when the user's permissions allow, notification and alert constants. Callers drive it
 * through onPreExecute, doInBackground and onPostExecute or onCancelled, each of which posts a
 * SyncAccountStatusEvent on the default EventBus. doInBackground makes blocking calls through
 * NetworkManager and the injected GeneralDataService. Places, sub statuses and emergency contacts
 * are fetched through RxJava observables on the io scheduler and written to Realm in their
 * callbacks. The constructor sets the injected service before any sync method can use it.
 */
package com.taldenor.ondemand.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.taldenor.activelibrary.util.Log;
import com.taldenor.ondemand.R;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.dao.PlaceDao;
import com.taldenor.ondemand.data.dao.ResponseEmergencyContactsDao;
import com.taldenor.ondemand.data.dao.SubStatusDao;
import com.taldenor.ondemand.data.dao.TruckDao;
import com.taldenor.ondemand.data.entity.PlaceEntity;
import com.taldenor.ondemand.data.entity.SubStatusEntity;
import com.taldenor.ondemand.data.services.GeneralDataService;
import com.taldenor.ondemand.events.ChangeAvailabilityRequest;
import com.taldenor.ondemand.events.SyncAccountStatusEvent;
import com.taldenor.ondemand.helpers.ObjectHelper;
import com.taldenor.ondemand.helpers.RealmConfigurationHelper;
import com.taldenor.ondemand.models.GetTruckEntityResponse;
import com.taldenor.ondemand.models.RealmModels.RealmApi;
import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;
import com.taldenor.ondemand.models.ResponseEmergencyContacts;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.network.NetworkManager;
import com.taldenor.ondemand.paginators.PlaceEntityPaginator;
import com.taldenor.ondemand.paginators.SubStatusEntityPaginator;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Class to get the account component data from the api
 * on demand sub statuses
 * on demand evaluations
 * on demand places
 */
public class SyncAccountDataTask {

    public static final String TAG = "SyncAccountDataTask";
    /**
     * When built from an Activity this holds that activity's application context; the Context
     * constructor stores whatever it receives.
     */
    private final Context mApplicationContext;
    /**
     * Users to sync in list order; a null or empty list makes doInBackground return false at once.
     */
    private final List<UserModel> mUserModels;
    /**
     * Created only by the Activity constructor and stays null with the Context constructor.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Set by the members injector during injectRetrofit; syncUserData, syncAssignedTruck and
     * getEmergencyContacts all depend on it.
     */
    @Inject
    GeneralDataService mGeneralDataService;
    private boolean mShowDialog =  false;

    /**
     * Sent with the user data request in the form "<manufacturer> - <model>", built from Build
     * fields when the class loads.
     */
    public static final String DEVICE =
            Build.MANUFACTURER + " - " + Build.MODEL;
    /**
     * Android release string, sent alongside DEVICE with the user data request.
     */
    public static final String OS = Build.VERSION.RELEASE;

    /**
     * The dialog is built with the activity itself, since a dialog needs an activity context, but
     * only the application context is stored.
     */
    public SyncAccountDataTask(Activity activity, List<UserModel> userModels, boolean showDialog) {
        mApplicationContext = activity.getApplicationContext();
        mUserModels = userModels;
        initProgressDialog(activity);
        mShowDialog = showDialog;
        injectRetrofit();
    }

    /**
     * Used when no activity is at hand: no progress dialog is created and mShowDialog keeps its
     * false default.
     */
    public SyncAccountDataTask(Context context, List<UserModel> userModels) {
        mApplicationContext = context;
        mUserModels = userModels;
        injectRetrofit();
    }

    /**
     * Fills mGeneralDataService from the application's component; both constructors call it last,
     * so the field is set before any sync method runs.
     */
    private void injectRetrofit() {
        TaldenorApplication.getAppComponent().inject(this);
    }

    /**
     * Spinner that neither the back key nor an outside touch can dismiss, with a fixed Spanish
     * message.
     */
    private void initProgressDialog(Context context) {
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage("Descargando Información de la Cuenta");
    }

    /**
     * Posts the init status before the background work starts.
     */
    public void onPreExecute() {
        EventBus.getDefault().post(new SyncAccountStatusEvent(R.string.sync_status_init));
    }

    /**
     * Syncs the users one after another and returns the AND of seven flags. Each loop iteration
     * overwrites the flags, so the result reflects the last user processed. With no network the
     * loop is skipped, every flag stays false, and the result is false.
     */
    public Boolean doInBackground(Void... params) {

        // A null context or a null or empty user list ends the task with false before the
        // in-progress event is posted.
        if (mApplicationContext == null || mUserModels  == null || mUserModels.isEmpty())
        {
            Timber.tag(TAG).d("cannot perform task with a null context or token ");
            return  false;
        }

        EventBus.getDefault().post(new SyncAccountStatusEvent(R.string.sync_status_in_progress));
        Timber.tag(TAG).d("Updating Account Data");
        boolean subStatusesUpOK = false;
        boolean placesUpOK = false;
        boolean evaluationsUpOK = false;
        boolean otherStaticsUpOK = false;
        boolean userDataUpOK = false;
        boolean assignedTruckOK = false;
        boolean emergencyContactsOk = false;

        if (TaldenorApplication.isNetworkAvailable(mApplicationContext)) {

            for (UserModel user : mUserModels) {
                Timber.tag(TAG).d("user hash : %s", user.getUniqueHash());
                NetworkManager manager = new NetworkManager(mApplicationContext,user.getUniqueHash());
                // An empty hash returns false immediately, so any users later in the list are not
                // synced.
                if (TextUtils.isEmpty(user.getUniqueHash()))
                    return false;

                // syncPlaces, syncSubStatuses and getEmergencyContacts only subscribe and return
                // true at once; their storage runs later on io threads, possibly after
                // doInBackground has returned.
                placesUpOK = syncPlaces(user.getUniqueHash(), user.getAccountId());

                otherStaticsUpOK = syncOtherStatics(manager,user.getAccountId());

                subStatusesUpOK = syncSubStatuses(user.getUniqueHash(), user.getAccountId());

                evaluationsUpOK = syncEvaluation(manager, user.getAccountId());

                userDataUpOK = syncUserData(user);

                assignedTruckOK = syncAssignedTruck(user);

                emergencyContactsOk = getEmergencyContacts(user, "emergency_contacts");

                //Notification and alert sync
                UserModelImp userModelImp = new UserModelImp(user);
                // Permission may be null, in which case both constant syncs are skipped; neither
                // of them affects the returned value.
                if(userModelImp.getPermission() != null && userModelImp.getPermission().isAutoNotifications())
                    syncNotificationConstants(manager,user);

                if(userModelImp.getPermission() != null && userModelImp.getPermission().isAlertsEnabled())
                    syncAlertsConstants(manager, user);

            }

        }

        return subStatusesUpOK && otherStaticsUpOK && evaluationsUpOK && placesUpOK && userDataUpOK && assignedTruckOK && emergencyContactsOk ;

    }

    public void onCancelled() {
        EventBus.getDefault().post(new SyncAccountStatusEvent(R.string.sync_status_failed));
    }

    /**
     * Maps the boolean onto the ok or failed status event.
     */
    public void onPostExecute(Boolean result) {
        if(result){
            EventBus.getDefault().post(new SyncAccountStatusEvent(R.string.sync_status_ok));
        }else {
            EventBus.getDefault().post(new SyncAccountStatusEvent(R.string.sync_status_failed));
        }
    }

    /**
     * Subscribes to the paginator's response stream on the io scheduler; each emitted response is
     * handled in onNext on that background thread.
     */
    private boolean syncSubStatuses(final String userHash, final long accountId) {
        SubStatusEntityPaginator subStatusEntityPaginator = new SubStatusEntityPaginator();
        Observable<Response<List<SubStatusEntity>>> subStatusObservable = subStatusEntityPaginator.getItems();
        subStatusObservable.subscribeOn(Schedulers.io()).subscribe(new Observer<Response<List<SubStatusEntity>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Response<List<SubStatusEntity>> listResponse) {
                Timber.tag(TAG).d("getting Sub Status with Hash %s", userHash);
                Realm realmInstance = null;
                try {
                    if (listResponse != null && listResponse.isSuccessful()) {
                        List<SubStatusEntity> subStatusEntityList = listResponse.body();
                        // The Realm is opened inside the callback because Realm instances are
                        // confined to the thread that opened them; the finally block closes it on
                        // every path, including when a DAO call throws.
                        realmInstance = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
                        SubStatusDao subStatusDao = new SubStatusDao(realmInstance);
                        // Creation from the response runs before the removal of entries not in
                        // that list, and both are scoped to accountId.
                        subStatusDao.createSubsStatusFromList(subStatusEntityList,accountId);
                        subStatusDao.removeSubsStatusThatAreNotInList(subStatusEntityList,accountId);
                    } else {
                        // A null or unsuccessful response is only logged, and no DAO is touched,
                        // so stored sub statuses stay as they were.
                        onErrorGettingSubStatus();
                    }
                } finally {
                    if (realmInstance != null) {
                        realmInstance.close();
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                onErrorGettingSubStatus();
            }

            @Override
            public void onComplete() {

            }
        });


        return true;
    }

    private void onErrorGettingSubStatus() {
        Timber.tag(TAG).d("on Error getting Sub Status with Hash");
    }

    /**
     * Blocking request that returns true only when the JSON has a "response" key, whose object is
     * handed to ObjectHelper for this account. A null response or a missing key leaves stored data
     * untouched and returns false.
     */
    private boolean syncOtherStatics(NetworkManager manager, long accountId) {
        Timber.tag(TAG).d("syncOtherStatics: syncing");
        boolean successfulRequest = false;
        String resource = "v2/other_statics";
        JsonObject response = manager.makeSyncRequest(0, NetworkManager.getAbsoluteUrl(resource), null);
        if (response != null) {
            if (response.has("response")) {
                // Gson's getAsJsonObject throws if "response" is not a JSON object, and nothing in
                // this method catches that.
                JsonObject otherStaticsResponse = response.get("response").getAsJsonObject();
                ObjectHelper.processOtherStatics(accountId, otherStaticsResponse);
                successfulRequest = true;
            }
        }
        return successfulRequest;
    }

    /**
     * Blocking fetch of the latest evaluation; it returns false when the response is null or
     * either "response" or "evaluation" is missing.
     */
    private boolean syncEvaluation(NetworkManager manager, long accountId) {
        Timber.tag(TAG).d("syncEvaluation: syncing");
        boolean evaluationsCompletelySaved = false;
        String resource = "v2/evaluations/last";
        JsonObject response = manager
                .makeSyncRequest(0, NetworkManager.getAbsoluteUrl(resource), null);
        if (response != null) {
            if (ObjectHelper.hasJsonObjectKey(response, "response")) {
                JsonObject responseObject = response.get("response").getAsJsonObject();
                if (ObjectHelper.hasJsonObjectKey(responseObject, "evaluation")) {
                    JsonObject evaluation = responseObject.get("evaluation").getAsJsonObject();
                    RealmApi realmApi = new RealmApi();
                    try {
                        // Scanner elements are stripped before saving; any exception from the
                        // stripping or the save is caught and printed.
                        realmApi.saveEvaluationDefinition(accountId, removeScannerFromJsonString(evaluation));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    evaluationsCompletelySaved = true;
                }

            }
        }
        return evaluationsCompletelySaved;
    }

    /**
     * Same flow as syncSubStatuses, except that places are only created from the response and
     * nothing already stored is removed.
     */
    private boolean syncPlaces(final String userHash, final long accountId) {
        PlaceEntityPaginator placeEntityPaginator = new PlaceEntityPaginator();
        Observable<Response<List<PlaceEntity>>> placeObservable = placeEntityPaginator.getItems();
        placeObservable.subscribeOn(Schedulers.io()).subscribe(new Observer<Response<List<PlaceEntity>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Response<List<PlaceEntity>> listResponse) {
                Timber.tag(TAG).d("getting Places with Hash %s", userHash);
                Realm realmInstance = null;
                try {
                    if (listResponse != null && listResponse.isSuccessful()) {
                        List<PlaceEntity> placeEntities = listResponse.body();
                        realmInstance = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
                        PlaceDao placeDao = new PlaceDao(realmInstance);
                        placeDao.createPlacesFromList(placeEntities,accountId);
                    } else {
                        onErrorGettingPlacesList();
                    }
                } finally {
                    if (realmInstance != null) {
                        realmInstance.close();
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                onErrorGettingPlacesList();
            }

            @Override
            public void onComplete() {

            }
        });


        return true;
    }

    private void onErrorGettingPlacesList() {
        Timber.tag(TAG).d("On Error getting places lit");

    }

    /**
     * Runs only when auto notifications are permitted; any non-null response is passed on whole,
     * without the "response" key check that syncOtherStatics makes.
     */
    private void syncNotificationConstants(NetworkManager manager, UserModel user) {
        Timber.tag(TAG).d("Syncing notification constants");
        String resource = "v2/notifications";
        JsonObject response = manager.makeSyncRequest(0, NetworkManager.getAbsoluteUrl(resource), null);
        if (response != null) {
            Timber.tag(TAG).d("Success updating notifications");
            ObjectHelper.updateNotificationConstants(user, response);
        }
    }

    /**
     * Runs only when alerts are enabled; like syncNotificationConstants, it forwards any non-null
     * response to ObjectHelper.
     */
    private void syncAlertsConstants(NetworkManager manager, UserModel user) {
        Timber.tag(TAG).d("syncAlertsConstants: Get alerts");
        String resource = "v2/events";
        JsonObject response = manager.makeSyncRequest(0, NetworkManager.getAbsoluteUrl(resource), null);

        if (response != null) {
            Timber.tag(TAG).d("Success updating alerts");
            ObjectHelper.updateAlertsConstants(user, response);
        }
    }

    /**
     * Blocking call for the user's profile; on success the server model is written through
     * UserModelImp after it has received the local values.
     */
    private boolean syncUserData(UserModel user){
        Timber.tag(TAG).d("syncUserData: Updating user data");
        try {
            Call<UserModel> call = mGeneralDataService.getUserData(user.getUniqueHash(), "4.3.77", DEVICE, OS);
            Response<UserModel> response = call.execute();
            if (response != null) {
                if (response.isSuccessful()) {
                    Timber.tag(TAG).d("Response sync user data %s", response.body());
                    //HANDLE MODEL UPDATE
                    UserModel userToUpdate = response.body();
                    // Availability is copied from the local user, so the server's value does not
                    // replace it here.
                    if(userToUpdate != null)
                        userToUpdate.setAvailable(user.isAvailable());
                    // Order matters: the local fields are copied onto the new model before
                    // updateUserFromApi writes it and before the session is reloaded.
                    setMobileFieldsToTheNewUserModel(userToUpdate, user);
                    checkIfAvailabilityHasChanged(userToUpdate,user);
                    UserModelImp userModelImp = new UserModelImp(userToUpdate);
                    userModelImp.updateUserFromApi();
                    UserSession.getUserInstance().reload();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Blocking fetch of the assigned truck; it is stored only when a truck with the same
     * identifier already exists locally, and then that truck is updated.
     */
    private boolean syncAssignedTruck(UserModel user) {
        Timber.tag(TAG).d("syncCODSettingsData: Updating COD Settings data");
        try {
            Call<GetTruckEntityResponse> call = mGeneralDataService.getAssignedTruck(user.getUniqueHash());
            Response<GetTruckEntityResponse> response = call.execute();
            if (response != null) {
                if (response.isSuccessful()) {
                    Timber.tag(TAG).d("Response sync COD Settings data %s", response.body());
                    //HANDLE MODEL UPDATE
                    GetTruckEntityResponse codOnSettings = response.body();
                    if (codOnSettings.getResponse().getTruckEntity() != null) {
                        Realm realm = null;
                        try {
                            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
                            TruckDao truckDao = new TruckDao(realm);
                            if (truckDao.findByTruckIdentifier(codOnSettings.getResponse().getTruckEntity().getIdentifier()) != null)
                                truckDao.updateTruckEntity(codOnSettings.getResponse().getTruckEntity());
                        } finally {
                            if (realm != null) {
                                realm.close();
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Fetches contacts for one endpoint type. A call for "emergency_contacts" chains exactly one
     * "emergency_messages" call from onNext or onError, and that second call chains nothing
     * because its endpoint differs.
     */
    private boolean getEmergencyContacts(UserModel user, final String endPointUrl) {
        Observable<Response<List<ResponseEmergencyContacts>>> contactsObservable = mGeneralDataService.getEmergencyContacts(user.getUniqueHash(), endPointUrl);
        contactsObservable.subscribeOn(Schedulers.io()).subscribe(new Observer<Response<List<ResponseEmergencyContacts>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Response<List<ResponseEmergencyContacts>> listResponse) {
                if (listResponse != null && listResponse.isSuccessful()) {
                    List<ResponseEmergencyContacts> contacts = listResponse.body();

                    if (contacts != null && !contacts.isEmpty()) {
                        // Each contact is tagged with its endpoint, so the delete by type clears
                        // only entries that came from this endpoint.
                        for (ResponseEmergencyContacts emergencyContacts : contacts)
                            emergencyContacts.setEmergencyType(endPointUrl);
                        // Deleting before saving replaces the stored set for this type; a null or
                        // empty list skips both steps and leaves the old entries in place.
                        ResponseEmergencyContactsDao.deleteEmergencyContactsByType(endPointUrl);
                        ResponseEmergencyContactsDao.saveEmergencyContacts(contacts);
                    }
                } else {
                    onErrorGettingEmergencyContacts();
                }

                // after the contacts, fetch the emergency messages too
                if (endPointUrl.equals("emergency_contacts"))
                    getEmergencyContacts(user, "emergency_messages");
            }

            @Override
            public void onError(Throwable e) {
                // The messages fetch still runs after a contacts failure, so an error on one
                // endpoint does not block the other.
                if (endPointUrl.equals("emergency_contacts"))
                    getEmergencyContacts(user, "emergency_messages");
                onErrorGettingEmergencyContacts();
            }

            @Override
            public void onComplete() {

            }
        });
        return true;
    }

    private void onErrorGettingEmergencyContacts() {
        Timber.tag(TAG).d("On Error getting pre - ErrorGettingEmergencyContacts");

    }

    /**
     * Compares references, not field values, and posts the new model's availability, which
     * syncUserData has already copied from the old model.
     */
    private void checkIfAvailabilityHasChanged(UserModel newUserModel, UserModel oldUserModel) {
        if(newUserModel != oldUserModel)
            EventBus.getDefault().post(new ChangeAvailabilityRequest(newUserModel.isAvailable()));
    }

    /**
     * Copies eight device-side values from the stored user onto the server model so the update
     * keeps them.
     */
    private void setMobileFieldsToTheNewUserModel(UserModel newUserModel, UserModel oldUserModel) {
        newUserModel.setLastLoggedUser(oldUserModel.isLastLoggedUser());
        newUserModel.setLastAvailableDate(oldUserModel.getLastAvailableDate());
        newUserModel.setTruckId(oldUserModel.getTruckId());
        newUserModel.setPendingDeletion(oldUserModel.isPendingDeletion());
        newUserModel.setPictureApproved(oldUserModel.isPictureApproved());
        newUserModel.setProfilePicture(oldUserModel.getProfilePicture());
        newUserModel.setActivationCode(oldUserModel.getActivationCode());
        newUserModel.setActivationCodeClusterURL(oldUserModel.getActivationCodeClusterURL());
    }

    /**
     * Rebuilds the evaluation with only cast, children, code and name, dropping every element
     * whose cast is "scanner" from each section's children. No other top-level keys of the input
     * are copied.
     */
    private String removeScannerFromJsonString(JsonObject evaluation) {
        JsonObject mainObject = new JsonObject();
        // childrenArray is the same Gson object held by the input, so the removals below also
        // change the evaluation that was passed in.
        JsonArray childrenArray = evaluation.get("children").getAsJsonArray();
        for (JsonElement jsonElement : childrenArray) {
            JsonArray elementsArray = jsonElement.getAsJsonObject().get("children").getAsJsonArray();
            for (int i = 0; i < elementsArray.size(); i++) {
                JsonObject castObject = elementsArray.get(i).getAsJsonObject();
                if (castObject.get("cast").getAsString().equals("scanner")) {
                    elementsArray.remove(i);
                    // Steps back after a removal because later elements shift left. Example: with
                    // [scanner, scanner, text], i=0 removes the first, i becomes -1 and then 0,
                    // the second scanner now sits at 0 and is removed, and [text] remains.
                    i--;
                }
            }
        }
        mainObject.addProperty("cast", "Evaluation");
        mainObject.add("children", childrenArray);
        mainObject.addProperty("code", evaluation.get("code").getAsString());
        mainObject.addProperty("name", evaluation.get("name").getAsString());
        // Logs the rebuilt JSON at error level under the literal tag "TAG".
        Log.e("TAG", "childrenArray: " + mainObject.toString());
        return mainObject.toString();
    }
}
