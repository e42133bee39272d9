package com.taldenor.ondemand.routeManagement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.taldenor.ondemand.R;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.dispatchManagement.DispatchManagementActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.server.BackendRule;

/**
 * The route screen on a started route of the backend stand-in's driver.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteMainActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    private long routeId;

    @Before
    public void startedRoute() throws Exception {
        OnRouteDriver.signIn(backend);
        routeId = OnRouteDriver.startedRoute();
    }

    @Test
    public void showsTheTabsAndManagesOnlyTheNextDispatch() throws Exception {
        RouteMainActivity activity = Robolectric.buildActivity(RouteMainActivity.class,
                OnRouteDriver.routeScreenIntent(routeId)).setup().get();
        TabLayout tabs = activity.findViewById(R.id.route_tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("On route (3)", tabs.getTabAt(0).getText().toString());
        RecyclerView pending = activity.findViewById(R.id.on_route_list);
        OnRouteDriver.waitFor(() -> pending.getChildCount() == 3);

        pending.getChildAt(1).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertNull(shadow.getNextStartedActivityForResult());

        pending.getChildAt(0).performClick();
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        Intent intent = started.intent;
        assertEquals(DispatchManagementActivity.class.getName(), intent.getComponent().getClassName());
        DispatchEntity first = OnRouteDriver.dispatch("G1001");
        assertArrayEquals(new long[]{first.getId()}, intent.getLongArrayExtra(DispatchManagementActivity.KEY_DISPATCHES_IDS));
        assertEquals(routeId, intent.getLongExtra(DispatchManagementActivity.KEY_ROUTE_ID, 0));
        assertEquals(-1, intent.getLongExtra(DispatchManagementActivity.KEY_GUIDE_GROUP_ID, 0));
        assertEquals("G1001", intent.getStringExtra(DispatchManagementActivity.KEY_DISPATCH_ID));
    }
}
