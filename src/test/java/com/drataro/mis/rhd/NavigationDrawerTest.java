/*
 * Drives the NavigationView of the dashboard and of the progress-report screens by running its
 * menu actions directly. The tests check which item starts out checked, how many items each drawer
 * has, and which screen each item starts. Each item that leaves the screen is expected to finish
 * it. setUp signs in the engineer and clears started intents, so startedScreen sees only intents
 * caused by the test.
 */
package com.drataro.mis.rhd;

import static com.drataro.mis.rhd.AppTestSupport.*;
import static com.drataro.mis.rhd.MapTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.drataro.mis.rhd.activity.InspectionActivity;
import com.drataro.mis.rhd.activity.InspectionListActivity;
import com.drataro.mis.rhd.activity.InspectionListFromServerActivity;
import com.drataro.mis.rhd.activity.MapsActivity;
import com.drataro.mis.rhd.activity.ProgressReportActivity;
import com.drataro.mis.rhd.activity.ProjectCategoryActivityForProgressReport;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The navigation drawer of AppConfig.addNavigationDrawer. */
@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerTest {

    @Before
    public void setUp() {
        freshApp();
        signIn(ENGINEER, ENGINEER_PASSWORD);
        forgetStartedScreens();
    }

    /**
     * Both screens use the same nav_view id, so one lookup serves every drawer here.
     */
    private static NavigationView drawerOf(Activity activity) {
        return activity.findViewById(R.id.nav_view);
    }

    /** Taps a drawer item and returns the screen it started. */
    private static Intent tap(Activity activity, int itemId, Class<? extends Activity> screen) {
        // performIdentifierAction runs the item's selection handler without opening the drawer.
        drawerOf(activity).getMenu().performIdentifierAction(itemId, 0);
        // The finish check comes before the started screen is taken, so a screen that opens the
        // next one but stays open fails here.
        assertTrue(activity.isFinishing());
        return startedScreen(screen);
    }

    @Test
    public void theDashboardDrawerReachesEveryInspectionScreenAndTheCurrentLocation() {
        MainActivity dashboard = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Building the dashboard may itself start screens, so they are cleared again before the
        // drawer taps.
        forgetStartedScreens();
        assertEquals(R.id.dashboard, drawerOf(dashboard).getCheckedItem().getItemId());
        assertEquals(5, drawerOf(dashboard).getMenu().size());
        // Choosing the item that is already current starts nothing and leaves the screen open.
        drawerOf(dashboard).getMenu().performIdentifierAction(R.id.dashboard, 0);
        idle();
        assertNull(shadowOf(dashboard.getApplication()).getNextStartedActivity());
        assertFalse(dashboard.isFinishing());

        // The same dashboard instance handles all four taps, even though it is already finishing
        // after the first one.
        tap(dashboard, R.id.addNewInspection, InspectionActivity.class);
        tap(dashboard, R.id.inspectionList, InspectionListActivity.class);
        tap(dashboard, R.id.uploadedInspection, InspectionListFromServerActivity.class);
        tap(dashboard, R.id.currentLocation, MapsActivity.class);
    }

    @Test
    public void theProgressReportDrawerLeadsToItsOwnScreens() {
        ProjectCategoryActivityForProgressReport category = categoryScreen();
        NavigationView drawer = drawerOf(category);
        assertEquals(R.id.addNewInspection, drawer.getCheckedItem().getItemId());
        // The progress drawer has three items and no current-location entry.
        assertEquals(3, drawer.getMenu().size());
        assertNull(drawer.getMenu().findItem(R.id.currentLocation));

        Intent overview = tap(category, R.id.inspectionList, ProgressReportActivity.class);
        // The progress screen is built from the intent the drawer sent, so it gets the same extras
        // it would get in the app.
        ProgressReportActivity progress = Robolectric.buildActivity(ProgressReportActivity.class, overview).setup().get();
        assertEquals(R.id.inspectionList, drawerOf(progress).getCheckedItem().getItemId());
        tap(progress, R.id.addNewInspection, ProjectCategoryActivityForProgressReport.class);
        tap(progress, R.id.dashboard, MainActivity.class);
    }
}
