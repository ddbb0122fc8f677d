/*
 * Checks the screen of uploaded inspections against the server the tests run on. An inspection
 * uploaded through UploadedInspection shows as a row with its counts, map popup and detail screen.
 * The search box filters rows by project or budget head, case-sensitively. A request the server
 * refuses leaves the list without an adapter. Each test starts from freshApp and waits on the main
 * looper for the server's answers.
 */
package com.drataro.mis.rhd;

import static com.drataro.mis.rhd.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.drataro.mis.rhd.activity.InspectionListFromServerActivity;
import com.drataro.mis.rhd.activity.InspectionServerDataViewActivity;
import com.drataro.mis.rhd.adapter.InspectionServerDataAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Predicate;

/** The user's uploaded inspections. */
@RunWith(RobolectricTestRunner.class)
public class InspectionListFromServerActivityTest {

    @Before
    public void setUp() {
        // Resets the app's singletons so that each test reads a new database and preferences; the
        // server itself stays up for the whole run.
        freshApp();
    }

    private static RecyclerView openList(InspectionListFromServerActivity activity) {
        RecyclerView list = activity.findViewById(R.id.inspectionListViewForServerData);
        // The test waits for the adapter, since rows can be read only after the server has
        // answered.
        idleUntil(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void listsTheUploadedInspectionWithCountsAndMapAndViewOpensItsDetails() {
        UploadedInspection.upload("Listed after upload");

        InspectionListFromServerActivity activity = Robolectric.buildActivity(InspectionListFromServerActivity.class).setup().get();
        RecyclerView list = openList(activity);
        InspectionServerDataAdapter.MyViewHolder row = UploadedInspection.row(list, 0);
        assertEquals("Dhaka-Mawa Road Widening", row.txtProjectName.getText().toString());
        assertEquals("DRD/W-01/2020-21 - Widening of Km 0-12 (Jatrabari-Postogola)", row.txtContractInfo.getText().toString());
        assertEquals("Listed after upload", row.txtProjectRemarks.getText().toString());
        // The row shows the image and video counts of the upload, one of each.
        assertEquals("1", row.totalCountImage.getText().toString());
        assertEquals("1", row.totalCountVideo.getText().toString());

        row.btnMapView.performClick();
        // The map button opens a dialog with the remarks and a marker at the upload's site;
        // closing it hides the dialog.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("Listed after upload", ((TextView) popup.findViewById(R.id.txtInspectionRemarks)).getText().toString());
        assertEquals(UploadedInspection.SITE, UploadedInspection.marker(popup.findViewById(R.id.map_view)));
        popup.findViewById(R.id.btnClosePopUpWindow).performClick();
        assertFalse(popup.isShowing());

        row.btnView.performClick();
        // View starts the detail screen with the project name and the report details as extras;
        // the attachment's name is checked inside that text.
        Intent view = nextStartedActivity(activity);
        assertEquals(InspectionServerDataViewActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("Dhaka-Mawa Road Widening", view.getStringExtra("ExtraProjectName"));
        assertTrue(view.getStringExtra("inspectionReportDetails").contains(UploadedInspection.ATTACHMENT));
    }

    @Test
    public void searchKeepsOnlyRowsWhoseProjectOrBudgetHeadHoldsTheTextCaseSensitively() {
        UploadedInspection.upload("Dhaka one");
        UploadedInspection.upload("2", "Revenue Maintenance", "202", "Cumilla-Chandpur Road Rehabilitation", "2002", "Cumilla one");

        InspectionListFromServerActivity activity = Robolectric.buildActivity(InspectionListFromServerActivity.class).setup().get();
        RecyclerView list = openList(activity);
        // Counts are compared with the total at the start, not with fixed numbers, because the
        // server stays up for the whole run and may still list uploads from earlier tests.
        int all = list.getAdapter().getItemCount();
        // Idling lets the activity build its options menu, whose search item is read next.
        idle();
        SearchView search = (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.btnHeaderSearch).getActionView();

        // setQuery with submit false filters as the text changes, so the test waits until rows
        // drop out.
        search.setQuery("Cumilla", false);
        idleUntil(() -> list.getAdapter().getItemCount() < all);
        assertEveryRow(activity, list, row -> "Cumilla-Chandpur Road Rehabilitation".equals(row.txtProjectName.getText().toString()));
        search.setQuery("Revenue", false);
        idleUntil(() -> list.getAdapter().getItemCount() < all && list.getAdapter().getItemCount() > 0);
        assertEveryRow(activity, list, row -> "Revenue Maintenance".equals(row.txtProjectCategory.getText().toString()));
        // Lowercase text matches neither name, which shows that the filter compares
        // case-sensitively; an empty query then restores the full list.
        search.setQuery("cumilla", false);
        idleUntil(() -> list.getAdapter().getItemCount() == 0);
        search.setQuery("", false);
        idleUntil(() -> list.getAdapter().getItemCount() == all);
    }

    /** Every shown row matches, rows are numbered from 1 and the header counts the shown rows. */
    private static void assertEveryRow(InspectionListFromServerActivity activity, RecyclerView list, Predicate<InspectionServerDataAdapter.MyViewHolder> match) {
        int shown = list.getAdapter().getItemCount();
        assertTrue(shown > 0);
        for (int i = 0; i < shown; i++) {
            InspectionServerDataAdapter.MyViewHolder row = UploadedInspection.row(list, i);
            assertTrue(match.test(row));
            // Numbering follows the filtered position, so after a search the first match reads 1
            // again.
            assertEquals(String.valueOf(i + 1), row.data_serial_no.getText().toString());
        }
        assertEquals(String.valueOf(shown), ((TextView) activity.findViewById(R.id.total_list_count)).getText().toString());
    }

    @Test
    public void aRefusedRequestShowsThatNoInspectionDataWasFoundAndSearchStillTakesText() {
        signIn(ENGINEER, ENGINEER_PASSWORD);
        // Signing in first fills the preferences; replacing the token afterwards makes the server
        // refuse the list request.
        preferences().setToken("expired");
        InspectionListFromServerActivity activity = Robolectric.buildActivity(InspectionListFromServerActivity.class).setup().get();
        idleUntil(() -> "No Inspection data has been found!!".equals(latestToast()));
        SearchView search = (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.btnHeaderSearch).getActionView();
        // Submitting a query with no adapter must not fail, and the list stays without one.
        search.setQuery("Dhaka", true);
        idle();
        assertEquals(null, ((RecyclerView) activity.findViewById(R.id.inspectionListViewForServerData)).getAdapter());
    }
}
