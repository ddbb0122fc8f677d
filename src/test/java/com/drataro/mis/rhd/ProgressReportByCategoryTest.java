/*
 * Follows the progress report by budget head as a signed-in engineer: from the category list to
 * ProgressReportInMapsActivity and on to ProgressReportContractListActivity. Each map is reached
 * by picking a head, waiting for the intent the category screen starts and building the map screen
 * from that intent, so the screen receives the extras the app sends. @Config swaps the Geocoder
 * for MapTestSupport.AddressBook, so info-window addresses are predictable. The checks cover
 * marker titles and hues, contract versus project info windows, search and office filters, and the
 * contract list's count, search, confirmation dialog and back navigation.
 */
package com.drataro.mis.rhd;

import static com.drataro.mis.rhd.AppTestSupport.*;
import static com.drataro.mis.rhd.MapTestSupport.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.drataro.mis.rhd.activity.InspectionActivity;
import com.drataro.mis.rhd.activity.ProgressReportActivity;
import com.drataro.mis.rhd.activity.ProgressReportContractListActivity;
import com.drataro.mis.rhd.activity.ProgressReportInMapsActivity;
import com.drataro.mis.rhd.activity.ProjectCategoryActivityForProgressReport;
import com.google.android.gms.maps.GoogleMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** Progress report by budget head, its map and the contract list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapTestSupport.AddressBook.class)
public class ProgressReportByCategoryTest {

    /**
     * Head names must equal the row text in the category list exactly, because tapRow compares
     * with equals.
     */
    private static final String CONTRACT_HEAD = "Annual Development Programme";
    private static final String PROJECT_HEAD = "Revenue Maintenance";
    private static final String EMPTY_HEAD = "Emergency Repair";
    /**
     * Listed in marker order; later tests pick markers by position through subList.
     */
    private static final List<String> CONTRACTS = asList("Widening of Km 0-12 (Jatrabari-Postogola)",
            "Widening of Km 12-25 (Postogola-Keraniganj)", "Bypass Pavement and Shoulders", "Bypass Bridges and Culverts");

    @Before
    public void setUp() {
        freshApp();
        signIn(ENGINEER, ENGINEER_PASSWORD);
    }

    /** Shows the head's progress map, then builds the map screen from the intent it started. */
    private ProgressReportInMapsActivity progressMapOf(String headName) {
        // Each call builds a new category screen, so one test can open the maps of two heads.
        pickHeadAndShowMap(categoryScreen(), headName);
        Intent intent = startedScreen(ProgressReportInMapsActivity.class);
        return Robolectric.buildActivity(ProgressReportInMapsActivity.class, intent).setup().get();
    }

    @Test
    public void pickingABudgetHeadOpensTheProgressMapOfItsContracts() {
        ProgressReportInMapsActivity activity = progressMapOf(CONTRACT_HEAD);
        GoogleMap map = mapOf(activity, R.id.googleMap);

        assertEquals(CONTRACTS, titles(map));
        // The title ends with the number of markers shown, four for this head.
        assertEquals(CONTRACT_HEAD + " ( Total: 4 )", text(activity.getWindow().getDecorView(), R.id.projectCategoryTitle));
    }

    @Test
    public void noPickWarnsAndAHeadWithoutMapDataGivesTheServersMessage() {
        ProjectCategoryActivityForProgressReport activity = categoryScreen();
        forgetStartedScreens();
        // The button is pressed before any head is tapped, which only shows a warning toast.
        activity.findViewById(R.id.btnGoToInspection).performClick();
        assertEquals("Please Select Project Category", latestToast());

        pickHeadAndShowMap(activity, EMPTY_HEAD);
        // The answer comes later, so the test waits for the toast and then checks that no screen
        // was started.
        idleUntil(() -> ("No map data found for " + EMPTY_HEAD).equals(latestToast()));
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theProgressMapShowsContractDetailsSwitchesTypeAndOpensTheContractList() {
        ProgressReportInMapsActivity activity = progressMapOf(CONTRACT_HEAD);
        GoogleMap map = mapOf(activity, R.id.googleMap);

        // Marker 2 is "Bypass Pavement and Shoulders", a contract head, so the contract block is
        // shown and the project block is hidden.
        View window = map.openInfoWindow(map.getMarkers().get(2));
        assertEquals(View.VISIBLE, window.findViewById(R.id.mainLayoutForContractInfo).getVisibility());
        assertEquals(View.GONE, window.findViewById(R.id.mainLayoutForProjectInfo).getVisibility());
        assertEquals("GRD/W-01/2021-22", text(window, R.id.textContractNo));
        assertEquals("Bypass Pavement and Shoulders", text(window, R.id.textContractName));
        assertEquals("760,000,000.00", text(window, R.id.textContractValue));
        // The address is AddressBook's two lines, "Near 24.0023" and "90.4264", shown joined by ",
        // ".
        assertEquals("Near 24.0023, 90.4264", text(window, R.id.textAddress));

        shadowOf(activity).clickMenuItem(R.id.hybrid_map);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());

        // The contract list started by the window is built from its intent, and its title is the
        // contract's name.
        map.clickInfoWindow(map.getMarkers().get(2));
        Intent intent = startedScreen(ProgressReportContractListActivity.class);
        ProgressReportContractListActivity list = Robolectric.buildActivity(ProgressReportContractListActivity.class, intent).setup().get();
        assertEquals("Bypass Pavement and Shoulders", text(list.getWindow().getDecorView(), R.id.contractListTitle));
    }

    @Test
    public void markerHuesFollowTheProgressStatusAndProjectHeadsShowProjectDetails() {
        GoogleMap contracts = mapOf(progressMapOf(CONTRACT_HEAD), R.id.googleMap);
        // green, red, yellow, green
        assertEquals(asList(120f, 0f, 60f, 120f), hues(contracts));

        // For a project head, the info window hides the contract block and fills the project
        // fields instead.
        ProgressReportInMapsActivity activity = progressMapOf(PROJECT_HEAD);
        GoogleMap projects = mapOf(activity, R.id.googleMap);
        assertEquals(asList("Periodic Maintenance of Dhaka-Aricha Road", "Cumilla-Chandpur Road Rehabilitation"), titles(projects));
        // red, green
        assertEquals(asList(0f, 120f), hues(projects));

        View window = projects.openInfoWindow(projects.getMarkers().get(1));
        assertEquals(View.GONE, window.findViewById(R.id.mainLayoutForContractInfo).getVisibility());
        assertEquals("Cumilla-Chandpur Road Rehabilitation", text(window, R.id.textProjectName));
        assertEquals("Near 23.4607, 91.1809", text(window, R.id.textAddress));
        // For a project, the "projectName" extra is the project's own name.
        projects.clickInfoWindow(projects.getMarkers().get(1));
        assertEquals("Cumilla-Chandpur Road Rehabilitation",
                startedScreen(ProgressReportContractListActivity.class).getStringExtra("projectName"));
    }

    @Test
    public void searchAndTheOfficeSpinnerNarrowTheMarkers() {
        ProgressReportInMapsActivity activity = progressMapOf(CONTRACT_HEAD);
        GoogleMap map = mapOf(activity, R.id.googleMap);
        Spinner offices = activity.findViewById(R.id.spinnerOffice);

        // "Bypass" keeps the last two contracts, and the title's total follows the filtered count.
        search(activity, "Bypass");
        idleUntil(() -> map.getMarkers().size() == 2);
        assertEquals(CONTRACTS.subList(2, 4), titles(map));
        assertEquals(CONTRACT_HEAD + " ( Total: 2 )", text(activity.getWindow().getDecorView(), R.id.projectCategoryTitle));
        // Only the second contract is left, the one that shows red in the hue test.
        search(activity, "red");
        idleUntil(() -> map.getMarkers().size() == 1);
        assertEquals(CONTRACTS.subList(1, 2), titles(map));

        // Search is cleared first, so the office filter starts from all four markers.
        search(activity, "");
        idleUntil(() -> map.getMarkers().size() == 4);
        // Placeholder, then the permitted offices 101, 102, 103, 201
        assertEquals("Gazipur Road Division", offices.getItemAtPosition(2).toString());
        // Choosing Gazipur Road Division keeps the two Bypass contracts; search then works inside
        // that office, so "Bridges" leaves one and "Widening" leaves none.
        offices.setSelection(2);
        idleUntil(() -> map.getMarkers().size() == 2);
        assertEquals(CONTRACTS.subList(2, 4), titles(map));
        search(activity, "Bridges");
        idleUntil(() -> map.getMarkers().size() == 1);
        assertEquals(CONTRACTS.subList(3, 4), titles(map));
        search(activity, "Widening");
        idleUntil(() -> map.getMarkers().isEmpty());

        search(activity, "");
        // Position 0 is the placeholder, which means no office filter; with search also cleared,
        // all four markers return.
        offices.setSelection(0);
        idleUntil(() -> map.getMarkers().size() == 4);
    }

    @Test
    public void theContractListShowsCountSearchesAsksBeforeInspectingAndGoesBackToTheOverview() {
        GoogleMap map = mapOf(progressMapOf(CONTRACT_HEAD), R.id.googleMap);
        map.clickInfoWindow(map.getMarkers().get(0));
        Intent intent = startedScreen(ProgressReportContractListActivity.class);
        ProgressReportContractListActivity activity = Robolectric.buildActivity(ProgressReportContractListActivity.class, intent).setup().get();
        // Lets the list adapter fill and lay out before its rows are read.
        idle();
        RecyclerView list = activity.findViewById(R.id.contractListItemView);
        // The expected contract names are read from the string array resource, so the test follows
        // its order.
        String[] names = activity.getResources().getStringArray(R.array.contract_array_lsit);

        int count = list.getAdapter().getItemCount();
        // Any count from 5 to 15 is accepted, and the total label must show whatever count the
        // adapter holds.
        assertTrue(count >= 5 && count <= 15);
        assertEquals(String.valueOf(count), text(activity.getWindow().getDecorView(), R.id.total_list_count));
        assertEquals(names[0], text(list.getChildAt(0), R.id.txtContractName));
        // Serial numbers start at 1 for the first row.
        assertEquals("1", text(list.getChildAt(0), R.id.data_serial_no));

        search(activity, "Z-1401");
        // Waits until the filter has left at least one row but fewer than before; the extra idle()
        // lets the rows be laid out again before they are read.
        idleUntil(() -> list.getAdapter().getItemCount() >= 1 && list.getAdapter().getItemCount() < count);
        idle();
        assertEquals(names[1], text(list.getChildAt(0), R.id.txtContractName));
        assertEquals(String.valueOf(list.getAdapter().getItemCount()), text(activity.getWindow().getDecorView(), R.id.total_list_count));

        // Tapping a row opens a confirmation dialog instead of starting the inspection form
        // directly.
        tapRow(list, R.id.txtContractName, names[1]);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Are you sure want to Inspect this record?", shadowOf(dialog).getMessage().toString());
        assertEquals("Confirmation", shadowOf(dialog).getTitle().toString());
        // Cleared before the positive button, so the next started screen must be
        // InspectionActivity.
        forgetStartedScreens();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        startedScreen(InspectionActivity.class);

        forgetStartedScreens();
        // Back leads to the progress overview rather than the map, and the list screen finishes.
        activity.onBackPressed();
        startedScreen(ProgressReportActivity.class);
        assertTrue(activity.isFinishing());
    }
}
