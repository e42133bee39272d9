/*
 * Tests the photo question of the delivered form inside EvaluationAnswerActivity, reusing
 * EvaluationAnswerActivityTest's sign-in, form definition and screen helpers. setUp grants the
 * camera permission and registers an activity that answers image capture, so the question's
 * take-picture intent resolves. The test stores nine pictures, then takes a tenth by writing a
 * JPEG where the capture intent's output URI points and delivering the result. It checks the
 * compressed file, the stored images, the list and the counter, and finally that deleting one
 * picture turns the camera back on.
 */
package com.taldenor.ondemand.evaluationFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.activities.EvaluationAnswerActivity;
import com.taldenor.ondemand.activities.EvaluationAnswerActivityTest;
import com.taldenor.ondemand.evaluationModels.ImageDescriptor;
import com.taldenor.ondemand.evaluationModels.activities.PhotoActivity;
import com.taldenor.ondemand.helpers.FileUtils;
import com.taldenor.ondemand.helpers.RealmConfigurationHelper;
import com.taldenor.ondemand.models.RealmModels.ImagesRoute;
import com.taldenor.ondemand.models.RealmModels.ImagesRouteRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import io.realm.Realm;

/**
 * The photo question of the delivered form: a picture from the camera app is compressed, stored
 * and shown, can be deleted, and the camera stops at ten pictures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraQuestionFragmentTest {

    @Before
    public void setUp() throws IOException {
        // The user is signed in and the form definition stored before any screen is opened.
        EvaluationAnswerActivityTest.signIn();
        EvaluationAnswerActivityTest.storeDefinition(EvaluationAnswerActivityTest.seedDefinition());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // a camera app on the phone
        ComponentName cameraApp = new ComponentName("camera.app", "camera.app.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cameraApp);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cameraApp, capture);
    }

    private static void writeJpeg(File file) throws IOException {
        // A 1200 by 900 solid-colour bitmap saved as a JPEG at quality 90. try-with-resources
        // closes the stream, so the file is complete before anything reads it.
        Bitmap bitmap = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(84, 104, 132));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static void layOut(RecyclerView list) {
        // A RecyclerView creates its rows only once measured and laid out; an exact 720 by 1200
        // size lets getChildAt(0) return a row.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
    }

    @Test
    public void aCameraPictureIsCompressedStoredShownAndDeletableUpToTen() throws IOException {
        // nine pictures already taken for this question (route 1, the answer file, question index 1)
        ImagesRouteRepository repository = new ImagesRouteRepository(
                Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration()));
        // Nine images with real files for route 1, answer file answer-1.json and question index 1,
        // so a single capture reaches the limit of ten.
        for (int i = 0; i < 9; i++) {
            File earlier = new File(FileUtils.getEvaluationsPicturesDir(), "earlier_" + i + ".jpg");
            writeJpeg(earlier);
            ImagesRoute image = new ImagesRoute(1, earlier.getAbsolutePath(), "answer-1.json");
            image.setEvaluationIndex(1);
            repository.addItem(image);
        }

        EvaluationAnswerActivity activity = EvaluationAnswerActivityTest.open(4).get();
        ((EditText) activity.findViewById(R.id.question_value)).setText("Ana Soto");
        // The first question must be answered before moving on to the photo question.
        EvaluationAnswerActivityTest.click(activity, R.id.next_question_button);
        assertEquals("Foto de la entrega", EvaluationAnswerActivityTest.questionTitle(activity));
        TextView total = activity.findViewById(R.id.total_images);
        View camera = activity.findViewById(R.id.take_picture_button);
        assertEquals("9 of 10 images", total.getText().toString());
        assertTrue(camera.isEnabled());

        EvaluationAnswerActivityTest.click(activity, R.id.take_picture_button);
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.taldenor.ondemand.provider", output.getAuthority());
        // The output URI's last path segment is a file name inside the pictures directory; the
        // test writes the picture there, as a camera app would.
        File taken = new File(FileUtils.getEvaluationsPicturesDir(), output.getLastPathSegment());
        writeJpeg(taken);

        // RESULT_OK with null data: the picture exists only in the output file written above.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        EvaluationAnswerActivityTest.idle();

        // the compressed copy replaces the camera's file and is the answer
        assertFalse(taken.exists());
        List<ImageDescriptor> answer = ((PhotoActivity) activity.getCurrentActivity()).getAnswerValue();
        assertEquals(10, answer.size());
        File compressed = new File(FileUtils.getEvaluationsPicturesDir(), answer.get(9).getLocalFile());
        // The tenth answer entry is the compressed copy, named COMP_ followed by the camera file's
        // name.
        assertEquals("COMP_" + taken.getName(), compressed.getName());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(compressed.getAbsolutePath(), bounds);
        // Only the bounds are decoded. The width must be positive, so the file is a readable
        // image, and no larger than the 1200 pixels written.
        assertTrue(bounds.outWidth > 0 && bounds.outWidth <= 1200);
        // The store must also hold ten images that are not deleted for this route, answer file and
        // question.
        assertEquals(10, repository.getImagesNotDeleted(1, "answer-1.json", 1).size());

        // shown, counted, and the camera is off at ten
        RecyclerView list = activity.findViewById(R.id.rvCapturedImages);
        layOut(list);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("10 of 10 images", total.getText().toString());
        assertFalse(camera.isEnabled());

        // deleting one turns it back on
        list.getChildAt(0).findViewById(R.id.ivDeliverPhotoDelete).performClick();
        EvaluationAnswerActivityTest.idle();
        layOut(list);
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals(9, repository.getImagesNotDeleted(1, "answer-1.json", 1).size());
        assertEquals("9 of 10 images", total.getText().toString());
        assertTrue(camera.isEnabled());
        // The same answer list read earlier now holds nine entries, so deleting changes the list
        // the answer getter returned.
        assertEquals(9, answer.size());
    }
}
