/*
 * Exercises the progress overview map of ProgressReportActivity. The nine markers repeat green,
 * yellow and red by status. An info window shows the contract and status, and tapping it starts
 * the contract list with the project name. Action-bar search narrows the markers by status label
 * or name. setUp builds the screen and takes its map before each test.
 */
package com.drataro.mis.rhd;

import static com.drataro.mis.rhd.AppTestSupport.*;
import static com.drataro.mis.rhd.MapTestSupport.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.drataro.mis.rhd.activity.ProgressReportActivity;
import com.drataro.mis.rhd.activity.ProgressReportContractListActivity;
import com.google.android.gms.maps.GoogleMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The progress overview map of the nine listed projects. */
@RunWith(RobolectricTestRunner.class)
public class ProgressReportActivityTest {

    /**
     * Both fields are set again in setUp, so no test sees another test's screen.
     */
    private ProgressReportActivity activity;
    private GoogleMap map;

    @Before
    public void setUp() {
        freshApp();
        activity = Robolectric.buildActivity(ProgressReportActivity.class).setup().get();
        map = mapOf(activity, R.id.googleMap);
    }

    @Test
    public void theNineProjectsAreColouredByStatusAndTheirWindowOpensTheContractList() {
        assertEquals(9, map.getMarkers().size());
        // statuses 1, 2, 3, ...: Complete green, In Progress yellow, Pending red
        assertEquals(asList(120f, 60f, 0f, 120f, 60f, 0f, 120f, 60f, 0f), hues(map));

        // openInfoWindow returns the inflated window view, whose labels are then read by id.
        assertEquals("Status :  Complete", text(map.openInfoWindow(map.getMarkers().get(0)), R.id.status));
        View window = map.openInfoWindow(map.getMarkers().get(3));
        assertEquals("Contract No. :  NRD/e-GP/29/2019-2020 (Tender Id No.426697)", text(window, R.id.projectTitle));
        assertEquals("Status :  Complete", text(window, R.id.status));

        // A tap on marker 3's window starts the contract list, and the extra carries that marker's
        // project name.
        map.clickInfoWindow(map.getMarkers().get(3));
        assertEquals("Supplying of different materials at Maijdee RHD Stack-yard  ...",
                startedScreen(ProgressReportContractListActivity.class).getStringExtra("projectName"));
    }

    @Test
    public void searchMatchesTheStatusLabelOrTheName() {
        // The marker count does not change at once after typing, so each step waits for the
        // expected count before checking hues and titles.
        search(activity, "Pending");
        idleUntil(() -> map.getMarkers().size() == 3);
        assertEquals(asList(0f, 0f, 0f), hues(map));
        assertEquals("Supplying of Stamp & Seal for Noakhali Road Division & Noak ...", map.getMarkers().get(0).getTitle());

        // "Raising" matches two names, one in progress (60) and one pending (0), so search also
        // covers names, not only status labels.
        search(activity, "Raising");
        idleUntil(() -> map.getMarkers().size() == 2);
        assertEquals(asList(60f, 0f), hues(map));

        search(activity, "Complete");
        idleUntil(() -> map.getMarkers().size() == 3);
        assertEquals(asList(120f, 120f, 120f), hues(map));
        assertEquals("Supplying of Printer Toner Cartridge for Noakhali Road Divi ...", map.getMarkers().get(0).getTitle());

        search(activity, "Progress");
        idleUntil(() -> map.getMarkers().size() == 3);
        assertEquals(asList(60f, 60f, 60f), hues(map));

        // An empty query brings back all nine markers.
        search(activity, "");
        idleUntil(() -> map.getMarkers().size() == 9);
    }
}
