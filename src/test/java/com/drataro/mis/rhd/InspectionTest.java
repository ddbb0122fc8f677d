/*
 * Exercises the local inspection workflow the way a user does: filling the form, capturing photos
 * and attaching a file, saving, then editing, searching, viewing, deleting and uploading from the
 * local list. The helpers drive spinners and recycler rows, answer camera and file-picker requests
 * through the shadow activity, and query pms_inspection directly to check what was stored. setUp
 * signs in as the inspector and stores a fixed latitude and longitude in preferences, and the
 * list's map popup later shows that point as its marker. Spinners fill asynchronously, so each
 * selection first waits until its spinner holds enough items.
 */
package com.drataro.mis.rhd;

import static com.drataro.mis.rhd.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drataro.mis.rhd.activity.InspectionActivity;
import com.drataro.mis.rhd.adapter.InspectionAdapter;
import com.drataro.mis.rhd.adapter.ObservationCheckListAdapter;
import com.drataro.mis.rhd.activity.InspectionListActivity;
import com.drataro.mis.rhd.datasource.DatabaseHelper;
import com.drataro.mis.rhd.model.CommonConfigSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** New inspection, edit, local list, upload. */
@RunWith(RobolectricTestRunner.class)
public class InspectionTest {

    @Before
    public void setUp() {
        freshApp();
        signIn(INSPECTOR, INSPECTOR_PASSWORD);
        preferences().setLatitude("23.7806");
        preferences().setLongitude("90.4070");
    }

    // ------------------------------------------------------------------ driving the form

    private static InspectionActivity openForm(Intent intent) {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // exist before the test touches them.
        return Robolectric.buildActivity(InspectionActivity.class, intent).setup().get();
    }

    private static void choose(Activity form, int spinnerId, int position) {
        Spinner spinner = form.findViewById(spinnerId);
        // Waits until the wanted position exists before selecting it, then idles so that listeners
        // reacting to the choice run.
        idleUntil(() -> spinner.getCount() > position);
        spinner.setSelection(position);
        idle();
    }

    private static String selectedId(Activity form, int spinnerId) {
        Object item = ((Spinner) form.findViewById(spinnerId)).getSelectedItem();
        // Returns an empty string when nothing is selected, so a comparison with an id fails
        // cleanly instead of throwing.
        return item == null ? "" : ((CommonConfigSpinner) item).getId();
    }

    private static RecyclerView list(Activity activity, int id) {
        RecyclerView view = activity.findViewById(id);
        // A RecyclerView binds no view holders until it is measured and laid out; the 10000-pixel
        // height lets the rows of these short lists bind, so that lookups by position find a
        // holder.
        view.measure(0, 0);
        view.layout(0, 0, 1000, 10000);
        return view;
    }

    private static <T extends android.view.View> T row(RecyclerView list, int position, int viewId) {
        // findViewHolderForAdapterPosition gives null for an unbound position, so this throws
        // unless list() has laid out that row.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    /** Takes a photo: the camera writes its picture into the file the form asked for. */
    private static void capturePhoto(InspectionActivity form, int bytes) throws IOException {
        // The click must produce an image-capture request with an output URI, and the test then
        // writes the picture itself in place of the camera.
        form.findViewById(R.id.btnCapturePhoto).performClick();
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file goes under files/media with the URI's last segment as its name, which is where
        // the form expects the picture it asked for.
        try (FileOutputStream out = new FileOutputStream(new File(new File(form.getFilesDir(), "media"), output.getLastPathSegment()))) {
            // The content is all zeros; only the size changes between tests.
            out.write(new byte[bytes]);
        }
        // A camera given EXTRA_OUTPUT returns RESULT_OK with no data, so the form has to read the
        // file it asked for.
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, null);
    }

    private static void attachFile(InspectionActivity form) throws IOException {
        // The picked file sits in the cache folder and comes back as a file URI in the result's
        // data, the way a picker result carries it.
        File picked = new File(form.getCacheDir(), "site-report.pdf");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write("%PDF site report".getBytes());
        }
        form.findViewById(R.id.btnAttachFile).performClick();
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    }

    /** Fills the form as a user does and saves it; returns the list screen it opens. */
    private static InspectionListActivity recordInspection(boolean withAttachment) throws IOException {
        InspectionActivity form = openForm(new Intent(app(), InspectionActivity.class));
        // The budget head, project and contract are chosen in this order, each waiting for its
        // spinner to fill before selection.
        choose(form, R.id.spinnerBudgetHead, 1);
        choose(form, R.id.spinnerProject, 1);
        choose(form, R.id.spinnerContract, 1);
        // Waits until the contract details have loaded, since their text includes the contract's
        // status.
        idleUntil(() -> ((TextView) form.findViewById(R.id.txtContractInfo)).getText().toString().contains("Commenced"));
        choose(form, R.id.spinnerReportType, 1);
        choose(form, R.id.spinnerReportTypeDetails, 1);
        // Ticks observation row 1 and obstacle row 0 and picks quality row 2; the edit test
        // expects exactly these marks back.
        row(list(form, R.id.observationCheckListView), 1, R.id.checkBoxItem).performClick();
        row(list(form, R.id.obstacleCheckListView), 0, R.id.checkBoxItem).performClick();
        row(list(form, R.id.qualityOfGoodsListView), 2, R.id.radioButtonItem).performClick();
        ((EditText) form.findViewById(R.id.editRemarks)).setText("Shoulder works behind schedule");
        ((EditText) form.findViewById(R.id.editInstruction)).setText("Add a second roller");
        // Every recorded inspection gets one photo, so each has at least one image row.
        capturePhoto(form, 2048);
        if (withAttachment) {
            attachFile(form);
        }
        // Saving starts the local list screen, which is built from that same intent so that it
        // shows what was saved.
        form.findViewById(R.id.btnSaveInspection).performClick();
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(InspectionListActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(InspectionListActivity.class, next).setup().get();
    }

    private static Cursor inspections() {
        // Columns by index: 0 id, 1 status, 2 to 4 the checklist, obstacle and quality selections,
        // 5 remarks, 6 project, 7 contract, and 8 the number of that inspection's image rows with
        // the submitted status.
        return DatabaseHelper.getInstance(app()).getReadableDatabase().rawQuery(
                "SELECT id, status, inspection_checklist, obstacle_challenge, quality_of_goods, remarks, project_id, contract_id,"
                        + " (SELECT COUNT(*) FROM pms_inspection_image i WHERE i.inspection_id = p.id AND i.status = 'submited')"
                        + " FROM pms_inspection p", null);
    }

    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Presses the positive button of the newest alert, then idles so that any work it starts
        // finishes before the next assertion.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    // ------------------------------------------------------------------ the tests

    @Test
    public void newInspectionIsSavedSubmittedWithItsMediaAndListed() throws IOException {
        InspectionListActivity listScreen = recordInspection(true);

        Cursor row = inspections();
        assertEquals(1, row.getCount());
        row.moveToFirst();
        assertEquals("Submitted", row.getString(1));
        assertFalse(row.getString(2).isEmpty());
        assertFalse(row.getString(3).isEmpty());
        assertFalse(row.getString(4).isEmpty());
        // One photo and one attachment give 2 image rows, yet the list below shows one image and
        // no video, so the attachment is stored in the image table but not counted as an image.
        assertEquals(2, row.getInt(8));
        row.close();

        RecyclerView list = list(listScreen, R.id.inspectionListView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("1", ((TextView) row(list, 0, R.id.totalCountImage)).getText().toString());
        assertEquals("0", ((TextView) row(list, 0, R.id.totalCountVideo)).getText().toString());
        assertEquals("Shoulder works behind schedule", ((TextView) row(list, 0, R.id.txtProjectRemarks)).getText().toString());
    }

    @Test
    public void editOpensTheFormFilledAndSavesTheSameRowWithNewCaptures() throws IOException {
        // Two inspections are recorded so that editing has to pick the right record, not the only
        // one.
        recordInspection(false);
        InspectionListActivity listScreen = recordInspection(false);
        Cursor saved = inspections();
        // The last row is the second recording, and it is the one shown at list position 0 and
        // edited below.
        saved.moveToLast();
        String projectId = saved.getString(6), contractId = saved.getString(7), checklist = saved.getString(2);
        saved.close();

        RecyclerView list = list(listScreen, R.id.inspectionListView);
        row(list, 0, R.id.btnEdit).performClick();
        // Edit asks for confirmation first; only then does the form start in Edit mode.
        confirm();
        Intent edit = shadowOf(listScreen).getNextStartedActivity();
        assertEquals("Edit", edit.getStringExtra("mode"));
        InspectionActivity form = openForm(edit);

        // Waits until the contract spinner has selected the stored contract before checking the
        // project and the other restored fields.
        idleUntil(() -> contractId.equals(selectedId(form, R.id.spinnerContract)));
        assertEquals(projectId, selectedId(form, R.id.spinnerProject));
        assertEquals("Shoulder works behind schedule", ((EditText) form.findViewById(R.id.editRemarks)).getText().toString());
        // The restored ticks match the recording: observation row 1 is checked and row 0 is not.
        assertTrue(((CheckBox) row(list(form, R.id.observationCheckListView), 1, R.id.checkBoxItem)).isChecked());
        assertFalse(((CheckBox) row(list(form, R.id.observationCheckListView), 0, R.id.checkBoxItem)).isChecked());
        assertTrue(((RadioButton) row(list(form, R.id.qualityOfGoodsListView), 2, R.id.radioButtonItem)).isChecked());
        // A recycled checklist row shows its new item's tick, and a new quality choice replaces the stored one.
        ObservationCheckListAdapter checklistAdapter = (ObservationCheckListAdapter) list(form, R.id.observationCheckListView).getAdapter();
        ObservationCheckListAdapter.MyViewHolder ticked = (ObservationCheckListAdapter.MyViewHolder) list(form, R.id.observationCheckListView).findViewHolderForAdapterPosition(1);
        // Rebinding the holder from position 1 to position 0 must clear its tick, so a recycled
        // row never carries the last item's state; binding back to 1 restores it.
        checklistAdapter.bindViewHolder(ticked, 0);
        assertFalse(((CheckBox) ticked.itemView.findViewById(R.id.checkBoxItem)).isChecked());
        checklistAdapter.bindViewHolder(ticked, 1);
        // Picking quality row 0 must uncheck row 2, so only one quality choice is ever held.
        row(list(form, R.id.qualityOfGoodsListView), 0, R.id.radioButtonItem).performClick();
        assertTrue(((RadioButton) row(list(form, R.id.qualityOfGoodsListView), 0, R.id.radioButtonItem)).isChecked());
        assertFalse(((RadioButton) row(list(form, R.id.qualityOfGoodsListView), 2, R.id.radioButtonItem)).isChecked());
        // The stored photo appears in the form's media list.
        assertEquals(1, list(form, R.id.mediaListView).getAdapter().getItemCount());

        ((EditText) form.findViewById(R.id.editRemarks)).setText("Roller added");
        // The new capture is added to the edited inspection.
        capturePhoto(form, 1024);
        form.findViewById(R.id.btnSaveInspection).performClick();

        Cursor row = inspections();
        // There are still two rows, so saving updated the existing record instead of adding a new
        // one.
        assertEquals(2, row.getCount());
        row.moveToLast();
        assertEquals("Roller added", row.getString(5));
        // The checklist column is unchanged, since no observation tick was altered.
        assertEquals(checklist, row.getString(2));
        assertEquals("both photos belong to the edited inspection", 2, row.getInt(8));
        row.close();
    }

    @Test
    public void captureLimitsFromSignInAreKept() throws IOException {
        // These preferences hold the limits sign-in would store: at most one image, and 4096 bytes
        // per picture.
        preferences().setMAX_CAPTURE_IMAGE("1");
        preferences().setPICTURE_MAX_SIZE_LIMIT("4096");
        InspectionActivity form = openForm(new Intent(app(), InspectionActivity.class));

        // 8192 bytes is over the 4096 limit, so this capture is refused with a toast and not
        // listed.
        capturePhoto(form, 8192);
        assertEquals("The file is larger than the allowed size.", latestToast());
        assertEquals(0, list(form, R.id.mediaListView).getAdapter().getItemCount());

        capturePhoto(form, 1024);
        assertEquals(1, list(form, R.id.mediaListView).getAdapter().getItemCount());
        // With the one allowed image taken, the capture button shows the limit toast and starts no
        // camera request.
        form.findViewById(R.id.btnCapturePhoto).performClick();
        assertEquals("You can capture at most 1 images.", latestToast());
        assertEquals(null, shadowOf(form).getNextStartedActivityForResult());

        // No spinner was chosen, so saving is refused and no inspection row is written.
        form.findViewById(R.id.btnSaveInspection).performClick();
        assertEquals("Please select Budget Head, Project and Contract.", latestToast());
        assertEquals(0, rowCount("pms_inspection"));
    }

    @Test
    public void deletingACaptureTwiceQuicklyDeletesOnlyThatCapture() throws IOException {
        InspectionActivity form = openForm(new Intent(app(), InspectionActivity.class));
        capturePhoto(form, 1024);
        capturePhoto(form, 1024);
        // Delete is pressed twice before the first dialog is answered, so two confirmations are
        // open for the same row; accepting both must still remove only that capture.
        TextView delete = row(list(form, R.id.mediaListView), 0, R.id.btnCaptureDelete);
        delete.performClick();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        delete.performClick();
        // Accepts the first dialog here; confirm() then accepts the second, which is the newest.
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        confirm();
        assertEquals(1, list(form, R.id.mediaListView).getAdapter().getItemCount());
        assertEquals(1, rowCount("pms_inspection_image"));
    }

    @Test
    public void localListSearchesShowsDetailsAndDeletesAfterConfirmation() throws IOException {
        InspectionListActivity listScreen = recordInspection(false);
        RecyclerView list = list(listScreen, R.id.inspectionListView);
        InspectionAdapter adapter = (InspectionAdapter) list.getAdapter();
        // Filtering publishes its result on the looper, so each result is awaited; a term that
        // matches nothing empties the list, and Road matches the recorded inspection.
        adapter.getFilter().filter("no such project");
        idleUntil(() -> adapter.getItemCount() == 0);
        adapter.getFilter().filter("Road");
        idleUntil(() -> adapter.getItemCount() == 1);

        row(list(listScreen, R.id.inspectionListView), 0, R.id.btnView).performClick();
        // The details popup is a plain Dialog, so it is fetched through ShadowDialog.
        android.app.Dialog popup = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Shoulder works behind schedule", ((TextView) popup.findViewById(R.id.txtInspectionRemarks)).getText().toString());
        // The map is prepared on the looper, so it runs first; the single marker sits at the
        // latitude stored in setUp.
        idle();
        com.google.android.gms.maps.GoogleMap map = ((com.google.android.gms.maps.MapView) popup.findViewById(R.id.map_view)).getMap();
        assertEquals(1, map.getMarkers().size());
        assertEquals(23.7806, map.getMarkers().get(0).getPosition().latitude, 1e-9);

        row(list(listScreen, R.id.inspectionListView), 0, R.id.btnDelete).performClick();
        confirm();
        assertEquals(0, list.getAdapter().getItemCount());
        boolean[] cleared = {false};
        // The listener marks when the cleared filter has published, and a count of zero then shows
        // the deleted record does not come back from the filter's source data.
        adapter.getFilter().filter("", count -> cleared[0] = true);
        idleUntil(() -> cleared[0]);
        assertEquals("the deleted record stays gone once the search is cleared", 0, adapter.getItemCount());
        // Deleting also removes the inspection's image rows.
        assertEquals(0, rowCount("pms_inspection"));
        assertEquals(0, rowCount("pms_inspection_image"));
    }

    @Test
    public void uploadPostsTheInspectionAndRemovesItLocally() throws IOException {
        InspectionListActivity listScreen = recordInspection(true);
        RecyclerView list = list(listScreen, R.id.inspectionListView);
        row(list, 0, R.id.btnUpload).performClick();
        confirm();
        // The upload finishes asynchronously, so the test waits for the success toast before
        // checking that the row and its images are gone.
        idleUntil(() -> "Inspection Data has been submitted successfully.".equals(latestToast()));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, rowCount("pms_inspection"));
        assertEquals(0, rowCount("pms_inspection_image"));
    }

    @Test
    public void uploadNeedsAnAttachmentAndTheNetwork() throws IOException {
        // This inspection was recorded without an attachment, so the first upload is refused for
        // that reason.
        InspectionListActivity listScreen = recordInspection(false);
        RecyclerView list = list(listScreen, R.id.inspectionListView);
        row(list, 0, R.id.btnUpload).performClick();
        confirm();
        assertEquals("Sorry You did not attach any attachments during the observation inspection", latestToast());

        // Still without an attachment, the offline attempt gets the connection message, so the
        // connection check comes before the attachment check.
        goOffline();
        row(list, 0, R.id.btnUpload).performClick();
        confirm();
        assertEquals(app().getString(R.string.msgInternetConnection), latestToast());
        // Neither refusal removes the local record.
        assertEquals(1, rowCount("pms_inspection"));
    }

    @Test
    public void uploadStopsWhenTheInspectionDataFileCannotBeWritten() throws IOException {
        InspectionListActivity listScreen = recordInspection(true);
        // Storage refuses the JSON file: a plain file stands where its folder goes.
        assertTrue(new File(app().getFilesDir(), "jsonFile").createNewFile());
        RecyclerView list = list(listScreen, R.id.inspectionListView);
        row(list, 0, R.id.btnUpload).performClick();
        confirm();
        // The failure is reported, and the record stays both listed and stored.
        assertEquals("Sorry, No data submitted as the inspection data file could not be written.", latestToast());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, rowCount("pms_inspection"));
    }
}
