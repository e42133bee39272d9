/*
 * Starts the app the way a user does, from the launcher activity, under native graphics so the
 * screen really draws. The splash runs with location already granted and 200 ms of looper time to
 * move on. The Intent it starts is then built into LoginActivity. The test prints that screen's
 * class and visible texts, saves a 480 by 800 PNG, and finally checks that the splash's Intent
 * named LoginActivity.
 */
package com.taldenor.ondemand;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldenor.ondemand.activities.LoginActivity;
import com.taldenor.ondemand.activities.SplashActivity;
import com.taldenor.ondemand.models.DatabaseContentProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.server.BackendRule;

/**
 * The start command (README): the backend stand-in, then the app as a user starts it, from the
 * manifest's Application and launcher activity. Prints the screen that comes up and its texts,
 * and writes target/start.png. A fresh install lands on the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void aFreshInstallGoesFromTheSplashToSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The legacy provider is created by hand before the splash, as AccountDriver does, since
        // Robolectric does not create providers when the process starts.
        Robolectric.setupContentProvider(DatabaseContentProvider.class, "com.taldenor.ondemand");
        // Location is granted in advance so the splash does not stop at its permission request.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // If the splash has started nothing within these 200 ms, next is null and the following
        // lines throw.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // LoginActivity is built from the splash's Intent whatever class that Intent names, so the
        // check on the class is left to the last line.
        Activity screen = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("Texts: " + texts(screen.getWindow().getDecorView()));
        screenshot(screen, new File("target/start.png"));
        // The assertion comes last, so the texts and the screenshot are produced even when the
        // splash went somewhere else.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * The tree is walked depth first. A view that is not VISIBLE is skipped together with all its
     * children, and an empty TextView with a hint "Usuario" yields "[Usuario]".
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) out.add(text.toString());
            else if (hint != null && hint.length() > 0) out.add("[" + hint + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view is measured and laid out at exactly 480 by 800, so the drawing fills the
        // bitmap of that size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
