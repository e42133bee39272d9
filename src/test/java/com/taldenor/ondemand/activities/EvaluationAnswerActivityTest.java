/*
 * Drives the proof-of-delivery form under a plain Application, so nothing of the app's own startup
 * runs. Instead setUp stores a locally built user and the seed's evaluation definition with its
 * scanner questions removed. open starts the form for a status id and waits for the looper to go
 * idle. One test walks the delivered form forward and back and saves it. The other two check the
 * dialog shown for a status with no questions and the screen closing when no definition is stored.
 */
package com.taldenor.ondemand.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.evaluationModels.Evaluation;
import com.taldenor.ondemand.evaluationModels.EvaluationPackager;
import com.taldenor.ondemand.evaluationModels.Presentation;
import com.taldenor.ondemand.evaluationModels.activities.TextActivity;
import com.taldenor.ondemand.helpers.FileUtils;
import com.taldenor.ondemand.helpers.RealmConfigurationHelper;
import com.taldenor.ondemand.models.RealmModels.Permissions;
import com.taldenor.ondemand.models.RealmModels.RealmApi;
import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;
import com.taldenor.ondemand.models.UserSession;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;
import java.io.IOException;

import io.realm.Realm;
import pl.tajchert.nammu.Nammu;

/**
 * The proof-of-delivery form, opened as the dispatch screen opens it, on the evaluation definition
 * of the backend stand-in's seed stored the way the settings sync stores it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EvaluationAnswerActivityTest {

    /**
     * The user and the stored definition are both keyed by this account, and the form reads the
     * definition of the signed-in user's account.
     */
    private static final long ACCOUNT_ID = 10;
    /**
     * The form writes its answers under this name, and the first test reads them back from it.
     */
    private static final String ANSWER_FILE = "answer-1.json";

    @Before
    public void setUp() throws IOException {
        // signIn deletes the store, so the definition has to be stored after it or it would be
        // wiped.
        signIn();
        storeDefinition(seedDefinition());
    }

    /** A fresh install with the seed's driver of account 10 signed in. */
    public static void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        Realm.deleteRealm(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        // The plain Application does no app setup, so the file helper and the permission library
        // are initialised by hand.
        FileUtils.init(app);
        Nammu.init(app);
        // The user is built locally with empty Permissions; no backend is involved.
        UserModel user = new UserModel.Builder().id(101).accountId(ACCOUNT_ID).name("Juan Pérez")
                .permissions(new Permissions()).build();
        new UserModelImp(user).createOrUpdateUser();
        // The session is reloaded so that it sees the user that was just written.
        UserSession.getUserInstance().reload();
    }

    /** The seed's definition as the settings sync stores it: cast "Evaluation", no scanner questions. */
    public static JsonObject seedDefinition() throws IOException {
        // The path is relative to the working directory, so the tests must run from the directory
        // that holds stubs/server.
        JsonObject seed = JsonParser.parseReader(new FileReader("stubs/server/seed.json")).getAsJsonObject();
        JsonObject evaluation = seed.getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonObject("evaluation");
        evaluation.addProperty("cast", "Evaluation");
        for (JsonElement section : evaluation.getAsJsonArray("children")) {
            JsonArray questions = section.getAsJsonObject().getAsJsonArray("children");
            // Questions are removed walking backwards, so a removal does not shift those still to
            // be checked; with scanners at 1 and 2, index 2 goes first, then 1.
            for (int i = questions.size() - 1; i >= 0; i--) {
                // Every question must have a "cast" string, otherwise get("cast") returns null and
                // this line throws.
                if (questions.get(i).getAsJsonObject().get("cast").getAsString().equals("scanner")) {
                    questions.remove(i);
                }
            }
        }
        return evaluation;
    }

    public static void storeDefinition(JsonObject definition) {
        new RealmApi().saveEvaluationDefinition(ACCOUNT_ID, definition.toString());
    }

    public static ActivityController<EvaluationAnswerActivity> open(long statusId) {
        // Only the status changes between tests; substatus 11, route 1 and the answer file stay
        // fixed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluationAnswerActivity.class)
                .putExtra(EvaluationAnswerActivity.KEY_STATUS_ID, statusId)
                .putExtra(EvaluationAnswerActivity.KEY_SUBSTATUS_ID, 11L)
                .putExtra("KEY_ROUTE_ID", 1L)
                .putExtra(EvaluationAnswerActivity.EVALUATION_ANSWER_FILENAME, ANSWER_FILE);
        ActivityController<EvaluationAnswerActivity> controller =
                Robolectric.buildActivity(EvaluationAnswerActivity.class, intent).setup();
        // Idling lets the work posted during setup run, such as showing the first question or a
        // dialog, before tests look at the screen.
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static String questionTitle(Activity activity) {
        return ((TextView) activity.findViewById(R.id.question_title)).getText().toString();
    }

    @Test
    public void walksTheDeliveredFormAndSavesTheAnswers() {
        ActivityController<EvaluationAnswerActivity> controller = open(2);
        EvaluationAnswerActivity activity = controller.get();

        assertEquals("Prueba de entrega", activity.getTitle().toString());
        assertEquals("Nombre de quien recibe", questionTitle(activity));
        assertEquals("Entrega", ((TextView) activity.findViewById(R.id.category_title)).getText().toString());
        // INVISIBLE, not GONE, on the first question, so the button keeps its space in the layout.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.prev_question_button).getVisibility());

        // the receiver's name is required
        click(activity, R.id.next_question_button);
        // A required question that is left empty shows a toast and does not advance.
        assertEquals(activity.getString(R.string.required_question), ShadowToast.getTextOfLatestToast());
        assertEquals("Nombre de quien recibe", questionTitle(activity));

        ((EditText) activity.findViewById(R.id.question_value)).setText("Ana Soto");
        click(activity, R.id.next_question_button);
        assertEquals("Foto de la entrega", questionTitle(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.prev_question_button).getVisibility());

        click(activity, R.id.prev_question_button);
        // Going back keeps the name already typed.
        assertEquals("Ana Soto", ((EditText) activity.findViewById(R.id.question_value)).getText().toString());

        click(activity, R.id.next_question_button);
        // The second click passes the photo question without a picture.
        click(activity, R.id.next_question_button);
        // the signature is the last question for a delivered dispatch (the scanner was left out)
        assertEquals("Firma", questionTitle(activity));
        // On the last question the next button is GONE, and saving is done with save_form_button.
        assertEquals(View.GONE, activity.findViewById(R.id.next_question_button).getVisibility());

        click(activity, R.id.save_form_button);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The activity is taken through pause, stop and destroy before its answers are read back.
        controller.pause().stop().destroy();

        Evaluation saved = EvaluationPackager.getSavedEvaluationFromRealm(ANSWER_FILE);
        // The first question of the first section is the receiver's name.
        TextActivity receiver = (TextActivity) ((Presentation) saved.getChildren().get(0)).getChildren().get(0);
        assertEquals("Ana Soto", receiver.getAnswerValue());
    }

    @Test
    public void aStatusWithoutQuestionsShowsTheNotFoundDialog() {
        // This test expects status 5 to have no questions in the seed's form.
        EvaluationAnswerActivity activity = open(5).get();

        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("form_no_questions");
        assertNotNull(dialog);
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        assertTrue(alert.isShowing());
        // Showing the dialog does not close the screen; only its positive button does.
        assertFalse(activity.isFinishing());

        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAStoredFormTheScreenCloses() {
        // With an empty definition stored, the screen finishes during setup.
        new RealmApi().saveEvaluationDefinition(ACCOUNT_ID, "");

        assertTrue(open(2).get().isFinishing());
    }
}
