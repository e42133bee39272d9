/*
 * Exercises the profile screen for a signed-in driver against the server BackendRule runs. One
 * test marks the server's picture as approved, then checks that the screen shows the name and
 * company rows, stores the approval and drops the photo's click listener. The other test plays the
 * camera and the crop screen and checks that the cropped picture reaches the upload bucket and the
 * user record. Server state is changed only while synchronized on it, and users are deep-copied
 * under that lock before being read. The After method clears static state that lives for the whole
 * JVM, so each test starts as its own install.
 */
package com.taldenor.ondemand.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.JsonObject;
import com.taldenor.ondemand.AccountDriver;
import com.taldenor.ondemand.BackgroundDriver;
import com.taldenor.ondemand.R;
import com.taldenor.ondemand.helpers.S3Helper;
import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.server.BackendRule;

/**
 * The profile as the drawer opens it for the signed-in driver, against the backend stand-in
 * (user API and its S3 and Cognito).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * What outlives this test in the JVM and would mislead the next one: the S3 client's Cognito
     * identity (the stand-in that issued it stops) and FileProvider's roots, kept in a static from
     * the first app it served (each test's app has its own files folder).
     */
    @After
    public void forgetThisInstall() throws Exception {
        S3Helper.getCredProvider(RuntimeEnvironment.getApplication()).clear();
        // Reflection is needed because the cache field is private. If the field is missing,
        // getDeclaredField throws NoSuchFieldException and the teardown fails.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Returns a copy taken under the lock, so waitFor can poll it without racing the server
     * threads that change the stored object.
     */
    private JsonObject serverUser() {
        synchronized (backend.state()) {
            return backend.state().users.get(BackendRule.USER_ID).deepCopy();
        }
    }

    /**
     * Reads the text view with textId inside the index-th child of the container. A missing row or
     * view throws, which fails the test.
     */
    private static String row(ProfileActivity profile, int index, int textId) {
        LinearLayout rows = profile.findViewById(R.id.container);
        return ((TextView) rows.getChildAt(index).findViewById(textId)).getText().toString();
    }

    @Test
    public void anApprovedPictureCannotBeRetaken() throws Exception {
        UserModel user = AccountDriver.signIn();
        synchronized (backend.state()) {
            JsonObject stored = backend.state().users.get(BackendRule.USER_ID);
            // Set before the screen is built, so the user reply the profile fetches already
            // carries the approved picture.
            stored.addProperty("picture", "https://storage.example/truck_driver_pictures/101.jpg");
            stored.addProperty("picture_approved", true);
        }
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();

        // Exactly two rows are expected: the driver's name at index 0 and the company at index 1.
        assertEquals(2, ((LinearLayout) profile.findViewById(R.id.container)).getChildCount());
        assertEquals(user.getName(), row(profile, 0, R.id.profile_tag_content));
        assertEquals("Demo Logistics", row(profile, 1, R.id.profile_tag_content));
        // GET v2/user stores the approval; the photo then shows the approved badge and no longer
        // opens the camera.
        BackgroundDriver.waitFor(() -> profile.findViewById(R.id.profileStatusIcon).isShown());
        // The approval must also be persisted in Realm, not only shown on screen.
        assertTrue(BackgroundDriver.realm().where(UserModel.class).equalTo("id", BackendRule.USER_ID)
                .findFirst().isPictureApproved());
        assertFalse(profile.findViewById(R.id.profilePhoto).hasOnClickListeners());
    }

    @Test
    public void aNewPictureIsCroppedUploadedAndSent() throws Exception {
        AccountDriver.signIn();
        // The device's camera app.
        ResolveInfo camera = new ResolveInfo();
        // Registering a handler for ACTION_IMAGE_CAPTURE makes the package manager report a camera
        // app, so an intent query for capture finds one.
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The photo becomes clickable only after the profile has loaded with an unapproved
        // picture, so the click waits for the listener.
        BackgroundDriver.waitFor(() -> profile.findViewById(R.id.profilePhoto).hasOnClickListeners());

        profile.findViewById(R.id.profilePhoto).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera writes its photo to the file the app's FileProvider URI names
        // (res/xml/file_paths: "taldenor_files" is files/Taldenor/).
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.taldenor.ondemand.provider", output.getAuthority());
        // Maps the provider URI back to a real file by appending the part of the path after
        // /taldenor_files to files/Taldenor. For example, /taldenor_files/x.jpg becomes
        // files/Taldenor/x.jpg.
        File file = new File(profile.getFilesDir(), "Taldenor" + output.getPath().substring("/taldenor_files".length()));
        // A real JPEG is written so the cropper has an image to decode: 1200 by 900 blue pixels at
        // quality 90.
        Bitmap photo = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with no data intent is what a camera returns when it has written to
        // EXTRA_OUTPUT. Here it is expected to make the profile start the crop activity.
        shadowOf(profile).receiveResult(capture.intent, Activity.RESULT_OK, null);

        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The crop activity really runs, and its result code and intent are handed back to the
        // profile as Android would deliver them.
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(profile).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        // The picture field starts as an empty string and changes only when the app reports the
        // uploaded picture's URL.
        BackgroundDriver.waitFor(() -> !serverUser().get("picture").getAsString().isEmpty());
        // The upload task waits for that reply on the main looper; later AsyncTasks of the
        // process run only after it.
        BackgroundDriver.waitFor(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        // Read again only after both waits, so the value is the final one the upload produced.
        String picture = serverUser().get("picture").getAsString();
        String prefix = "https://s3-us-west-2.amazonaws.com/example-uploads-bucket/truck_driver_pictures/";
        assertTrue(picture, picture.startsWith(prefix));
        // A newly sent picture goes back to unapproved on the server.
        assertFalse(serverUser().get("picture_approved").getAsBoolean());
        synchronized (backend.state()) {
            // The object key in the bucket is truck_driver_pictures/ followed by the part of the
            // URL after the prefix.
            assertNotNull(backend.state().buckets.get("example-uploads-bucket")
                    .get("truck_driver_pictures/" + picture.substring(prefix.length())));
        }
    }
}
