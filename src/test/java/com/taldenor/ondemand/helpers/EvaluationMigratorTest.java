/*
 * Sets up the state of an older install and runs both migration steps, then checks that Realm
 * holds the same strings and the flag is set. The old state is a definition file named for key 10,
 * an answer file, and a legacy Dispatch row that names the answer file. insertFormDefinition runs
 * first, then getEvaluationFromDatabase. The test asserts that the answer file is deleted
 * afterwards, but it asserts nothing about the definition file.
 */
package com.taldenor.ondemand.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taldenor.ondemand.activities.EvaluationAnswerActivityTest;
import com.taldenor.ondemand.evaluationModels.EvaluationPackager;
import com.taldenor.ondemand.models.DatabaseContentProvider;
import com.taldenor.ondemand.models.Dispatch;
import com.taldenor.ondemand.models.RealmMigration;
import com.taldenor.ondemand.models.RealmModels.RealmApi;
import com.taldenor.ondemand.models.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The form files of older versions (the account's definition and each dispatch's answers, named by
 * the legacy Dispatches table) move into Realm, as the route screen runs it on resume.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EvaluationMigratorTest {

    @Test
    public void legacyFormFilesMoveIntoRealm() throws Exception {
        EvaluationAnswerActivityTest.signIn();
        String definition = EvaluationAnswerActivityTest.seedDefinition().toString();
        // The file name comes from getEvaluationFilename(10), and afterwards the definition is
        // read back from Realm with the same key 10.
        FileUtils.saveStringToFile(EvaluationPackager.getEvaluationFilename(10), definition);
        FileUtils.saveStringToFile("legacy-answer.json", "{\"name\":\"Prueba de entrega\"}");
        // the legacy database is opened by its provider, which the app's manifest declares
        Robolectric.setupContentProvider(DatabaseContentProvider.class, "com.taldenor.ondemand");
        // The row carries only the answer file's name, and the migration finds the file through
        // that field.
        Dispatch dispatch = new Dispatch();
        dispatch.evaluationAnswerName = "legacy-answer.json";
        dispatch.save();
        // The flag starts out false, so its true value at the end comes from the two migration
        // calls.
        assertFalse(RealmMigration.wasEvaluationMigrated());

        EvaluationMigrator.insertFormDefinition(UserSession.getUserInstance().getLoggedUser(),
                RuntimeEnvironment.getApplication());
        EvaluationMigrator.getEvaluationFromDatabase();

        // Both values must match the file contents exactly, as strings.
        assertEquals(definition, new RealmApi().getEvaluationStringFromRealm(10));
        assertEquals("{\"name\":\"Prueba de entrega\"}", new RealmApi().getEvaluationInstanceFromRealm("legacy-answer.json"));
        // The answer file is gone once its content is in Realm.
        assertFalse(FileUtils.getAppFile("legacy-answer.json").exists());
        assertTrue(RealmMigration.wasEvaluationMigrated());
    }
}
