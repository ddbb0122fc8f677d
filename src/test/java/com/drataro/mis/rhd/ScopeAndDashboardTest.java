/*
 * Covers PermittedScopeActivity and MainActivity for two signed-in users. The engineer sees both
 * the inspection and progress cards, and each card starts its own screen. The inspector, with only
 * the inspection scope, is sent straight to MainActivity, and the scope screen finishes. The
 * dashboard test grants fine location and sets a GPS fix before building MainActivity. It then
 * checks the camera permission request, the user labels, the stored coordinates and the inspection
 * button.
 */
package com.drataro.mis.rhd;

import static com.drataro.mis.rhd.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import com.drataro.mis.rhd.activity.InspectionActivity;
import com.drataro.mis.rhd.activity.PermittedScopeActivity;
import com.drataro.mis.rhd.activity.ProjectCategoryActivityForProgressReport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Choosing a scope; the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class ScopeAndDashboardTest {

    @Before
    public void setUp() {
        freshApp();
    }

    /**
     * Builds the activity with an explicit intent for its own class, then drives it through
     * setup().
     */
    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(app(), type)).setup().get();
    }

    /**
     * Takes the next started intent, so each call sees only the screen started since the previous
     * one.
     */
    private static String startedBy(Activity activity) {
        return nextStartedActivity(activity).getComponent().getClassName();
    }

    @Test
    public void bothScopesShowBothCardsAndEachCardOpensItsScreen() {
        signIn(ENGINEER, ENGINEER_PASSWORD);
        PermittedScopeActivity scopes = open(PermittedScopeActivity.class);
        View inspection = scopes.findViewById(R.id.btnInspectionReport);
        View progress = scopes.findViewById(R.id.btnProgressReport);
        assertEquals(View.VISIBLE, inspection.getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals("Progress Report", ((TextView) scopes.findViewById(R.id.textPermittedScopeProgressReport)).getText().toString());

        // Each click is checked right away, so the second check sees only the progress card's
        // screen.
        inspection.performClick();
        assertEquals(MainActivity.class.getName(), startedBy(scopes));
        progress.performClick();
        assertEquals(ProjectCategoryActivityForProgressReport.class.getName(), startedBy(scopes));
    }

    @Test
    public void aLoneInspectionScopeGoesStraightToTheDashboard() {
        signIn(INSPECTOR, INSPECTOR_PASSWORD);
        PermittedScopeActivity scopes = open(PermittedScopeActivity.class);
        // No tap is needed: building the scope screen alone starts the dashboard.
        assertEquals(MainActivity.class.getName(), startedBy(scopes));
        assertTrue(scopes.isFinishing());
    }

    @Test
    public void dashboardShowsTheUserStoresTheDeviceLocationAndOpensTheInspectionForm() {
        signIn(INSPECTOR, INSPECTOR_PASSWORD);
        shadowOf((Application) app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager locationManager = (android.location.LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(android.location.LocationManager.GPS_PROVIDER);
        location.setLatitude(23.7806);
        location.setLongitude(90.4070);
        shadowOf(locationManager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, location);

        MainActivity dashboard = open(MainActivity.class);
        // The dashboard requests camera permission among others as it starts.
        assertTrue(Arrays.asList(shadowOf(dashboard).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));
        assertEquals(preferences().getUserName(), text(dashboard, R.id.txtLoginUserName));
        // The location label is the division name and the location name joined by one space.
        assertEquals(preferences().getDivisionName() + " " + preferences().getLocationName(), text(dashboard, R.id.txtLoginUserLocation));
        assertEquals(preferences().getUserReportingBossName(), text(dashboard, R.id.txtReportionBossName));
        // Checked as non-empty so the equality above is not met by two empty strings.
        assertTrue(preferences().getUserReportingBossName().length() > 0);
        assertEquals("23.7806", preferences().getLatitude());
        // 90.4070 and 90.407 are the same double, and the stored text has no trailing zero.
        assertEquals("90.407", preferences().getLongitude());

        dashboard.findViewById(R.id.btnGoToInspection).performClick();
        assertEquals(InspectionActivity.class.getName(), startedBy(dashboard));
    }

    /**
     * Reads a label from an Activity; this file does not import MapTestSupport, whose text helper
     * takes a View.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
