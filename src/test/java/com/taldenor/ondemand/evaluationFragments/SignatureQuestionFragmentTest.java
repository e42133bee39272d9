/*
 * Drives the answer screen through a form whose signature question is made required before the
 * form is stored, and checks that a blank pad is refused while a drawn stroke is saved as a PNG
 * answer. setUp signs in, seeds the definition, marks the question required and then stores it.
 * Only that order puts the required flag into the stored form. The test fills the first question
 * and steps forward twice. It saves once with an empty pad, draws on the pad with synthetic
 * touches and saves again. Last it reads the saved evaluation back and checks the image file's
 * name and header bytes.
 */
package com.taldenor.ondemand.evaluationFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.activities.EvaluationAnswerActivity;
import com.taldenor.ondemand.activities.EvaluationAnswerActivityTest;
import com.taldenor.ondemand.evaluationModels.EvaluationPackager;
import com.taldenor.ondemand.evaluationModels.ImageDescriptor;
import com.taldenor.ondemand.evaluationModels.Presentation;
import com.taldenor.ondemand.evaluationModels.activities.SignatureActivity;
import com.taldenor.ondemand.helpers.FileUtils;
import com.taldenor.ondemand.views.SignatureView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * The signature question of the delivered form, made required: a blank pad is refused, a drawn
 * signature is saved as a PNG and becomes the answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignatureQuestionFragmentTest {

    @Before
    public void setUp() throws IOException {
        EvaluationAnswerActivityTest.signIn();
        JsonObject definition = EvaluationAnswerActivityTest.seedDefinition();
        // children[0] is the first section and its children[2] is the third question, the one
        // whose title is asserted as "Firma" after two clicks on next.
        definition.getAsJsonArray("children").get(0).getAsJsonObject().getAsJsonArray("children")
                .get(2).getAsJsonObject().addProperty("required", true);
        EvaluationAnswerActivityTest.storeDefinition(definition);
    }

    /**
     * Builds a one-pointer event with down time, event time and meta state all 0. The event is
     * recycled after dispatch, so it must not be kept or reused by the caller.
     */
    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aBlankRequiredSignatureIsRefusedAndADrawnOneSavedAsPng() throws IOException {
        ActivityController<EvaluationAnswerActivity> controller = EvaluationAnswerActivityTest.open(2);
        EvaluationAnswerActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.question_value)).setText("Ana Soto");
        // Two clicks on next go from the first question to the third, the signature.
        EvaluationAnswerActivityTest.click(activity, R.id.next_question_button);
        EvaluationAnswerActivityTest.click(activity, R.id.next_question_button);
        assertEquals("Firma", EvaluationAnswerActivityTest.questionTitle(activity));

        // With a required signature and an empty pad, saving shows the required_question toast and
        // the activity stays open.
        EvaluationAnswerActivityTest.click(activity, R.id.save_form_button);
        assertEquals(activity.getString(R.string.required_question), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        SignatureView pad = activity.findViewById(R.id.signature_view);
        // Measures and lays out the pad at exactly 600×300 so it has bounds before any touch. The
        // points (40,200), (200,80) and (380,220) all fall inside those bounds.
        pad.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 600, 300);
        // DOWN, two MOVEs and UP make one stroke. The UP repeats the last MOVE point, so the
        // stroke ends where the last move went.
        touch(pad, MotionEvent.ACTION_DOWN, 40, 200);
        touch(pad, MotionEvent.ACTION_MOVE, 200, 80);
        touch(pad, MotionEvent.ACTION_MOVE, 380, 220);
        touch(pad, MotionEvent.ACTION_UP, 380, 220);

        // Once the pad holds a stroke, the same save button finishes the activity with RESULT_OK.
        EvaluationAnswerActivityTest.click(activity, R.id.save_form_button);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Runs the activity through pause, stop and destroy before the saved evaluation is read
        // back.
        controller.pause().stop().destroy();

        // Follows the same path as setUp: the first child is the section Presentation and its
        // third child is the SignatureActivity.
        SignatureActivity signature = (SignatureActivity) ((Presentation) EvaluationPackager
                .getSavedEvaluationFromRealm("answer-1.json").getChildren().get(0)).getChildren().get(2);
        List<ImageDescriptor> answer = signature.getAnswerValue();
        assertEquals(1, answer.size());
        // The name must be signature_answer_, then 36 hex digits or hyphens (the length of a
        // textual UUID), then .png.
        assertTrue(answer.get(0).getLocalFile().matches("signature_answer_[-0-9a-f]{36}\\.png"));
        byte[] header = new byte[8];
        // The file is looked up under the evaluations pictures directory by its local name, and
        // read() must fill all 8 header bytes.
        try (FileInputStream in = new FileInputStream(new File(FileUtils.getEvaluationsPicturesDir(), answer.get(0).getLocalFile()))) {
            assertEquals(8, in.read(header));
        }
        // Bytes 1 to 3 of the standard 8-byte PNG signature are the ASCII letters "PNG".
        assertEquals("PNG", new String(header, 1, 3, "US-ASCII"));
    }
}
