/*
 * Moves evaluation answers from files into Realm. getEvaluationFromDatabase finds dispatches whose
 * EvaluationAnswerName column is set and treats each name as a file path. For each path it copies
 * the file's text into Realm as an instance keyed by that name, then deletes the file. After the
 * loop it marks the evaluation migration status as updated. insertFormDefinition separately seeds
 * an account's form definition into Realm from its file when Realm lacks one.
 */
package com.taldenor.ondemand.helpers;

import android.content.Context;

import com.taldenor.activelibrary.query.Select;
import com.taldenor.ondemand.evaluationModels.EvaluationPackager;
import com.taldenor.ondemand.models.Dispatch;
import com.taldenor.ondemand.models.RealmMigration;
import com.taldenor.ondemand.models.RealmModels.RealmApi;
import com.taldenor.ondemand.models.RealmModels.UserModel;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class EvaluationMigrator {

    private static final String TAG = "EvaluationMigrator";

    public static void getEvaluationFromDatabase() {
        long startTime,endTime;
        startTime = System.nanoTime();

        Timber.tag(TAG).d("Getting evaluations from Database");

        List<String> evaluations = new ArrayList<>();
        List<Dispatch> list = findDispatchesWithEvaluation();
        for (Dispatch dispatch : list) {
            Timber.tag(TAG).d("dispatch evaluation: %s", dispatch.evaluationAnswerName);
            evaluations.add(dispatch.evaluationAnswerName);
        }
        // The migration status is updated only when at least one dispatch has an evaluation name;
        // with none, nothing is written to Realm.
        if (evaluations.size() > 0) {
            getEvaluationFromFileSystem(evaluations);
        }
        endTime = System.nanoTime();
        // The elapsed time is logged in nanoseconds.
        long elapsedTime = endTime - startTime;
        Timber.tag(TAG).d("Elapsed Migration Time : %s", elapsedTime);

    }

    /**
     * We add the evaluation form that belongs to a user, if Realm doesn't have it yet
     */

    public static void insertFormDefinition(UserModel userModel, Context context){
        if(userModel == null){
            return;
        }
        RealmApi realmApi = new RealmApi();
        String evaluationFormString = realmApi.getEvaluationStringFromRealm(userModel.getAccountId());
        // Realm takes priority: the file is read only when Realm has no definition for the
        // account, and an empty or unreadable file leaves Realm untouched.
        if( evaluationFormString == null){
            evaluationFormString = FileUtils.readStringFromFile(EvaluationPackager.getEvaluationFilename(userModel.getAccountId()));
            if( evaluationFormString != null && evaluationFormString.length() > 0){
                realmApi.saveEvaluationDefinition(userModel.getAccountId(),evaluationFormString);
            }
        }
    }

    /**
     * Gets a list of dispatches with their evaluations different to null
     */

    private static List<Dispatch> findDispatchesWithEvaluation() {
        return new Select().from(Dispatch.class)
            .where("EvaluationAnswerName IS NOT NULL")
            .execute();
    }

    /**
     * We iterate over each evaluation file name to send its content to Realm for saving
     */

    private static void getEvaluationFromFileSystem(List<String> fileJson) {
        Timber.tag(TAG).d("Getting evaluations from Database");
        int counter = 0;
        if (fileJson != null) {
            counter = fileJson.size();
            for (String fileName : fileJson) {
                insertEvaluationStringInRealm(fileName);
                counter--;
            }
        }
        // Each iteration decrements the counter once, so it ends at 0 whether the list is null or
        // fully walked. The status update therefore follows every completed loop, including names
        // whose file could not be read.
        if (counter == 0) {
            RealmMigration.updateMigrationEvaluationStatus();
        }
    }

    /**
     * Saves the file's content in Realm when not already there and deletes the file
     */

    private static void insertEvaluationStringInRealm(String jsonfile) {
        Timber.tag(TAG).d("Inserting evaluation in Realm %s", jsonfile);
        String evaluationString = FileUtils.readStringFromFile(jsonfile);
        if (evaluationString != null) {
            RealmApi realmApi = new RealmApi();
            // The file is deleted only after a fresh save. If Realm already holds an instance
            // under this name, or the read returned null, the file is kept.
            if (realmApi.getEvaluationInstanceFromRealm(jsonfile) == null) {
                realmApi.saveEvaluationInstance(jsonfile, evaluationString);
                FileUtils.deleteFile(jsonfile);
            }
        }
    }
}
