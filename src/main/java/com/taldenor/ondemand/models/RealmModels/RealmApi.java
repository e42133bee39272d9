/*
 * Stores and looks up evaluation text in Realm: form definitions found by custom-form id, and
 * per-stop evaluation instances and upload payloads found by a route-stop filename, optionally
 * tagged with a route id. Each save or lookup opens its own Realm from the shared configuration
 * helper, runs one query or one write transaction, and closes it at the end, so only Strings or
 * booleans leave the method. The two delete methods instead work on a Realm passed in by the
 * caller, which stays open after they return.
 */
package com.taldenor.ondemand.models.RealmModels;

import com.taldenor.ondemand.helpers.RealmConfigurationHelper;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmResults;

import timber.log.Timber;

public class RealmApi {

    private static final String TAG = "RealmApi";

    public RealmApi() {

    }

    /**
     * copyToRealmOrUpdate matches on the model's primary key, so saving twice for one form updates
     * the existing record with the last text rather than adding a second one.
     */
    public void saveEvaluationDefinition(long customFormId, String evaluationDefinition) {

        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        realm.executeTransaction(realm1 -> {

            EvaluationDefModel evaluationDefModel = new EvaluationDefModel();

            evaluationDefModel.setId(customFormId);
            evaluationDefModel.setEvaluationDefinition(evaluationDefinition);

            realm1.copyToRealmOrUpdate(evaluationDefModel);

        });

        realm.close();

    }

    public String getEvaluationStringFromRealm(long customFormId) {

        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

        String evaluationDefinition = null;

        EvaluationDefModel evaluationDefModel = realm.where(EvaluationDefModel.class).equalTo("id", customFormId).findFirst();

        // A missing record, a null text and an empty text all give null, so callers cannot tell
        // these cases apart.
        if (evaluationDefModel != null && evaluationDefModel.getEvaluationDefinition() != null && evaluationDefModel.getEvaluationDefinition().length() > 0) {
            // The String is read here, before realm.close(), because a managed object cannot be
            // read once its Realm is closed.
            evaluationDefinition = evaluationDefModel.getEvaluationDefinition();
        }

        realm.close();

        return evaluationDefinition;

    }

    /**
     * Uses the same non-empty test as getEvaluationStringFromRealm, so it is true exactly when
     * that method would return a non-null string for the same id.
     */
    public boolean evaluationExistsOnRealm(long customFormId) {

        boolean exists = false;
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

        EvaluationDefModel evaluationDefModel = realm.where(EvaluationDefModel.class).equalTo("id", customFormId).findFirst();

        if (evaluationDefModel != null && evaluationDefModel.getEvaluationDefinition() != null && evaluationDefModel.getEvaluationDefinition().length() > 0) {
            exists = true;
        }
        realm.close();

        return exists;
    }

    public String getEvaluationInstanceFromRealm(String routeStopId) {

        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

        String evaluationInstance = null;

        EvaluationInstanceModel evaluationInstanceModel = realm.where(EvaluationInstanceModel.class).equalTo("filename", routeStopId).findFirst();

        if (evaluationInstanceModel != null) {
            // Unlike definitions, no emptiness test is made: an empty stored instance is returned
            // as "" and a null one as null.
            evaluationInstance = evaluationInstanceModel.getEvaluationInstance();
        }

        realm.close();

        return evaluationInstance;

    }

    public void saveEvaluationInstance(String routeStopId, String evaluationString) {

        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                EvaluationInstanceModel evaluationInstanceModel = new EvaluationInstanceModel();

                evaluationInstanceModel.setFilename(routeStopId);
                evaluationInstanceModel.setEvaluationInstance(evaluationString);

                realm.copyToRealmOrUpdate(evaluationInstanceModel);

            }
        });

        realm.close();

    }

    /**
     * Also sets routeId, which deleteEvaluationByRouteId matches on; because copyToRealmOrUpdate
     * writes every field of the new object, resaving the same stop through the two-argument
     * overload replaces the route id with the new object's default.
     */
    public void saveEvaluationInstance(long routeId, String routeStopId, String evaluationString) {

        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        realm.executeTransaction(realm1 -> {
            EvaluationInstanceModel evaluationInstanceModel = new EvaluationInstanceModel();

            evaluationInstanceModel.setFilename(routeStopId);
            evaluationInstanceModel.setEvaluationInstance(evaluationString);
            evaluationInstanceModel.setRouteId(routeId);

            realm1.copyToRealmOrUpdate(evaluationInstanceModel);

        });

        realm.close();

    }

    public void saveEvaluationToUpload(long routeId, String routeStopId, String evaluationToUpload) {

        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        realm.executeTransaction(realm1 -> {
            EvaluationToUpload uploadModel = new EvaluationToUpload();

            uploadModel.setFilename(routeStopId);
            uploadModel.setEvaluationToUpload(evaluationToUpload);
            uploadModel.setRouteId(routeId);

            realm1.copyToRealmOrUpdate(uploadModel);

        });

        realm.close();

    }

    public String getEvaluationToUpload(String routeStopId) {

        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        String evaluationToUpload = null;

        EvaluationToUpload uploadModel = realm.where(EvaluationToUpload.class).equalTo("filename", routeStopId).findFirst();

        // No record for this filename: returns null after closing the Realm.
        if (uploadModel == null) {
            realm.close();
            return evaluationToUpload;
        }

        evaluationToUpload = uploadModel.getEvaluationToUpload();

        realm.close();

        return evaluationToUpload;
    }

    /**
     * Deletes every row of modelClass whose "filename" equals routeStopId, so the class must have
     * that field; the caller's Realm must be open on the calling thread and is left open, and zero
     * matches still run an empty transaction.
     */
    public <E extends RealmModel> void deleteEvaluationInstance(String routeStopId, Class<E> modelClass, Realm realm) {

        Timber.tag(TAG).d("Deleting evaluation from class : " + modelClass.getSimpleName());

        final RealmResults<E> results = realm
                .where(modelClass)
                .equalTo("filename", routeStopId)
                .findAll();

        Timber.tag(TAG).d("Results from query : " + results.size());

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                // deleteAllFromRealm is only allowed inside a write transaction, which is why the
                // query runs first and the delete is wrapped here.
                results.deleteAllFromRealm();

            }
        });

    }

    /**
     * Same flow as deleteEvaluationInstance but matches "routeId", so it only finds rows saved
     * through the overloads that set a route id.
     */
    public <E extends RealmModel> void deleteEvaluationByRouteId(long routeId, Class<E> modelClass, Realm realm) {

        Timber.tag(TAG).d("Deleting evaluation from class : " + modelClass.getSimpleName());

        final RealmResults<E> results = realm
                .where(modelClass)
                .equalTo("routeId", routeId)
                .findAll();

        Timber.tag(TAG).d("Results from query : " + results.size());

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                results.deleteAllFromRealm();

            }
        });

    }

}
