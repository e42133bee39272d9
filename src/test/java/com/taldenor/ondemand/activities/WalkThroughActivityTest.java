/*
 * Checks the walkthrough that comes before a new route. openOnLastPage signs in, fetches the
 * account's trucks through the app's route service and opens WalkThroughActivity with the first
 * truck as KEY_TRUCK. It then pages through all five pages. One test ticks the last page's
 * do-not-show-again box and finishes, expecting the skip flag in the route-flow preferences and a
 * started RouteFlowActivity that carries the truck. The other test removes the network first and
 * expects the screen to stay open with nothing started.
 */
package com.taldenor.ondemand.activities;

import static com.taldenor.ondemand.BackgroundDriver.signIn;
import static com.taldenor.ondemand.BackgroundDriver.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.entity.TruckEntity;
import com.taldenor.ondemand.preRouteFlow.Activities.RouteFlowActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendRule;

/**
 * The walkthrough the truck picker opens before a new route: one page per permission of the
 * driver, then the last page's start button with "do not show again".
 */
@RunWith(RobolectricTestRunner.class)
public class WalkThroughActivityTest {

    /**
     * JUnit makes a new test instance per test method, so each test gets its own rule.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /** Opened as the truck picker opens it, with the account's first truck, and paged to the end. */
    private WalkThroughActivity openOnLastPage() throws Exception {
        signIn();
        // The truck comes from a synchronous call made with the signed-in user's hash. get(0)
        // fails the test if the account has no trucks.
        TruckEntity truck = TaldenorApplication.getAppComponent().getRouteService()
                .getTrucks(user().getUniqueHash()).execute().body().getResponse().getTrucks().get(0);
        Intent intent = new Intent().putExtra("KEY_TRUCK", truck);
        WalkThroughActivity walkthrough = Robolectric.buildActivity(WalkThroughActivity.class, intent).setup().get();
        ViewPager pager = walkthrough.findViewById(R.id.view_pager);
        // Intro, preview, drag and add (the driver may do both), and the last page.
        assertEquals(5, pager.getAdapter().getCount());
        // Four clicks move from page 0 to page 4. After each one, a second of looper time lets the
        // page change settle.
        for (int page = 1; page < 5; page++) {
            walkthrough.findViewById(R.id.next_button).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        }
        assertEquals(4, pager.getCurrentItem());
        return walkthrough;
    }

    private static View lastPage(WalkThroughActivity walkthrough) {
        // Uses the last fragment the manager lists. The tests depend on this being the page with
        // the finish button once the pager is on page 4.
        List<Fragment> pages = walkthrough.getSupportFragmentManager().getFragments();
        return pages.get(pages.size() - 1).getView();
    }

    @Test
    public void theLastPageStartsTheRouteFlowAndCanBeSkippedNextTime() throws Exception {
        WalkThroughActivity walkthrough = openOnLastPage();
        View last = lastPage(walkthrough);
        // On the last page the shared next button is gone, so only the page's own finish button
        // moves on.
        assertEquals(View.GONE, walkthrough.findViewById(R.id.next_button).getVisibility());

        // The box is ticked before finishing so that the skip flag gets written.
        last.findViewById(R.id.checkbox_dialog_third_step).performClick();
        last.findViewById(R.id.walkthrough_finish_button).performClick();

        SharedPreferences preferences = walkthrough.getSharedPreferences(
                walkthrough.getString(R.string.route_flow_preferences), Context.MODE_PRIVATE);
        // The flag is read with a default of false, so a missing key fails the check.
        assertTrue(preferences.getBoolean(walkthrough.getString(R.string.skip_walkthrough), false));
        Intent next = shadowOf(walkthrough).getNextStartedActivity();
        assertEquals(RouteFlowActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getParcelableExtra("KEY_TRUCK"));
        // Finishing closes the walkthrough once the route flow has started.
        assertTrue(walkthrough.isFinishing());
    }

    @Test
    public void offlineTheWalkthroughStaysOpen() throws Exception {
        WalkThroughActivity walkthrough = openOnLastPage();
        ConnectivityManager connectivity = (ConnectivityManager) walkthrough.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app sees no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        lastPage(walkthrough).findViewById(R.id.walkthrough_finish_button).performClick();

        // Offline, the finish button starts nothing and leaves the walkthrough open.
        assertNull(shadowOf(walkthrough).getNextStartedActivity());
        assertFalse(walkthrough.isFinishing());
    }
}
