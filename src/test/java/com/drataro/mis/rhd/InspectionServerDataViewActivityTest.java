/*
 * Drives the screen that shows one uploaded inspection and checks what it renders from the intent
 * it is opened with. Each test starts from freshApp, uploads a report under its own remark through
 * UploadedInspection, then opens the details screen. The tests click rows, dialogs and buttons,
 * then run the main looper so that image loading, map markers and comment posts finish before the
 * assertions. The cases cover the report fields and media, the comment form's refusals, a report
 * with no coordinates, and the four collapsible sections.
 */
package com.drataro.mis.rhd;

import static com.drataro.mis.rhd.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drataro.mis.rhd.activity.InspectionListFromServerActivity;
import com.drataro.mis.rhd.activity.InspectionServerDataViewActivity;
import com.drataro.mis.rhd.adapter.AttachmentAdapterForServerList;
import com.drataro.mis.rhd.adapter.FollowupCommentsAdapter;
import com.drataro.mis.rhd.adapter.InspectionServerDetailsDataAdapter;
import com.google.android.gms.maps.MapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The details of an uploaded inspection and its follow-ups. */
@RunWith(RobolectricTestRunner.class)
public class InspectionServerDataViewActivityTest {

    @Before
    public void setUp() {
        freshApp();
    }

    /**
     * Returns a TextView's current text as a String so assertions compare plain values; the id
     * must name a TextView or the cast fails.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheReportMediaAndAttachmentsAndTakesAFollowUp() {
        // The remark passed to upload is shown again as the screen's remarks, which ties the
        // opened screen to this upload.
        UploadedInspection.upload("Details after upload");
        InspectionServerDataViewActivity activity = UploadedInspection.openDetails();
        assertEquals("Dhaka-Mawa Road Widening", text(activity, R.id.txtProjectName));
        assertEquals("Details after upload", text(activity, R.id.txtInspectionRemarks));
        assertEquals("Abdul Karim", text(activity, R.id.txtCreatedBy));
        assertEquals("12 cft", text(activity, R.id.txtRoutineAmountOfSand));
        // The report's checklist and obstacle keys are rewritten into names, "Others" into its text.
        assertEquals("Drainage, Lab Facilities, Road Marking", text(activity, R.id.txtObservationCheckList));
        assertEquals("Land Acquisition, Elictric Line Transfer", text(activity, R.id.txtObservationObstacleChallenge));
        assertEquals("Poor", text(activity, R.id.txtRoutineQualityOfSand));

        RecyclerView media = activity.findViewById(R.id.imageORVideoListFromServer);
        // There are two media rows, the photo at position 0 and the video at position 1, and the
        // two row lookups below rely on that order.
        assertEquals(2, media.getAdapter().getItemCount());
        InspectionServerDetailsDataAdapter.MyViewHolder image = UploadedInspection.row(media, 0);
        InspectionServerDetailsDataAdapter.MyViewHolder video = UploadedInspection.row(media, 1);
        // Picasso loads the photo asynchronously, so the helper polls until its drawable appears
        // instead of asserting at once.
        loadedByPicasso(image.imageFileView);
        assertEquals(View.VISIBLE, video.videoFileView.getVisibility());
        // The video streams from the local server's files path, and the port differs between runs,
        // so the check matches any digits there.
        assertTrue(shadowOf(video.videoFileView).getVideoURIString().matches("http://127\\.0\\.0\\.1:\\d+/files/.*VID_1\\.mp4"));

        image.btnZoomItemImage.performClick();
        // The zoom popup is an AlertDialog, so the newest one is taken, and pressing its close
        // button must dismiss it.
        AlertDialog zoom = ShadowAlertDialog.getLatestAlertDialog();
        loadedByPicasso(zoom.findViewById(R.id.imageView));
        zoom.findViewById(R.id.btnClosePopUpWindow).performClick();
        assertFalse(zoom.isShowing());

        image.btnMapView.performClick();
        // The per-file map is a plain Dialog, so it is fetched through ShadowDialog, and its
        // marker must sit at the photo's recorded position.
        Dialog fileMap = ShadowDialog.getLatestDialog();
        assertEquals(UploadedInspection.PHOTO, UploadedInspection.marker(fileMap.findViewById(R.id.map_view)));
        fileMap.findViewById(R.id.btnClosePopUpWindow).performClick();

        RecyclerView attachments = activity.findViewById(R.id.recyclerAttachmentServerListView);
        assertEquals(1, attachments.getAdapter().getItemCount());
        AttachmentAdapterForServerList.MyViewHolder attachment = UploadedInspection.row(attachments, 0);
        assertEquals(UploadedInspection.ATTACHMENT, attachment.txtAttachmentName.getText().toString());
        attachment.btnView.performClick();
        // Viewing an attachment hands the file to another app with ACTION_VIEW; only the end of
        // the data URI is checked, because the test does not fix the path before the file name.
        Intent open = nextStartedActivity(activity);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getData().toString().endsWith(UploadedInspection.ATTACHMENT));

        activity.findViewById(R.id.buttonLocationInMapView).performClick();
        AlertDialog location = ShadowAlertDialog.getLatestAlertDialog();
        // The site map uses the mapView id, while the per-file map above uses map_view.
        assertEquals(UploadedInspection.SITE, UploadedInspection.marker(location.findViewById(R.id.mapView)));

        RecyclerView comments = activity.findViewById(R.id.commentsListRecyclerView);
        assertEquals(0, comments.getAdapter().getItemCount());
        EditText comment = activity.findViewById(R.id.editTextComments);
        // The surrounding spaces check that the comment is trimmed before it is listed.
        comment.setText("  Please widen the shoulder  ");
        activity.findViewById(R.id.btnSubmitComments).performClick();
        // Posting is asynchronous, so the loop runs until the new row appears; only then are the
        // toast and the cleared field checked.
        idleUntil(() -> comments.getAdapter().getItemCount() == 1);
        assertEquals("Comment submitted successfully.", latestToast());
        assertEquals("", comment.getText().toString());
        FollowupCommentsAdapter.MyViewHolder listed = UploadedInspection.row(comments, 0);
        assertEquals("Please widen the shoulder", listed.txtFollowUpComment.getText().toString());
        // The listed row carries the commenter's office as well as the trimmed text.
        assertEquals("Dhaka Road Division, Dhaka", listed.txtFollowupOffice.getText().toString());

        // Back does more than finish: it starts the server list screen, which the next started
        // intent must name.
        activity.onBackPressed();
        assertEquals(InspectionListFromServerActivity.class.getName(), nextStartedActivity(activity).getComponent().getClassName());
    }

    @Test
    public void anEmptyCommentOrNoNetworkGivesItsToastAndPostsNothing() {
        UploadedInspection.upload("No empty comments");
        InspectionServerDataViewActivity activity = UploadedInspection.openDetails();
        ((EditText) activity.findViewById(R.id.editTextComments)).setText("   ");
        // Whitespace alone counts as empty, so this click only shows the prompt toast.
        activity.findViewById(R.id.btnSubmitComments).performClick();
        assertEquals("Please write comments and try again.", latestToast());

        ((EditText) activity.findViewById(R.id.editTextComments)).setText("Written offline");
        // With text now present, the connection check is what stops the post.
        goOffline();
        activity.findViewById(R.id.btnSubmitComments).performClick();
        assertEquals(app().getString(R.string.msgInternetConnection), latestToast());

        // A fresh details screen opened from the same intent shows no comments, so neither refused
        // attempt was stored.
        InspectionServerDataViewActivity again = UploadedInspection.waitForDetails(activity.getIntent());
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.commentsListRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void aReportWithoutCoordinatesOrWithADollarInItsOthersTextStillOpens() {
        UploadedInspection.upload("No place recorded");
        // Copies the intent of a normally opened screen so that only the two extras changed below
        // differ.
        Intent intent = new Intent(UploadedInspection.openDetails().getIntent());
        // An empty latitude stands for a report with no recorded place.
        intent.putExtra("ExtraLatitude", "");
        // In Java regex replacements a dollar followed by a digit names a group, and this Others
        // text must come through the key-to-name rewriting exactly as written.
        intent.putExtra("inspectionReportDetails", intent.getStringExtra("inspectionReportDetails").replace("Road Marking", "Signs ($5 each)"));
        InspectionServerDataViewActivity activity = UploadedInspection.waitForDetails(intent);
        assertEquals("Drainage, Lab Facilities, Signs ($5 each)", text(activity, R.id.txtObservationCheckList));
        // With no latitude the location line stays empty rather than the screen failing to open.
        assertEquals("", text(activity, R.id.txtInspectionLocation));

        activity.findViewById(R.id.buttonLocationInMapView).performClick();
        AlertDialog location = ShadowAlertDialog.getLatestAlertDialog();
        // The map is prepared on the looper, so it runs first; with no coordinates the dialog
        // stays open and holds no marker.
        idle();
        assertTrue(location.isShowing());
        assertEquals(0, ((MapView) location.findViewById(R.id.mapView)).getMap().getMarkers().size());
    }

    @Test
    public void sectionHeadersAndHideButtonsCollapseAndExpandTheirSections() {
        UploadedInspection.upload("Sections");
        InspectionServerDataViewActivity activity = UploadedInspection.openDetails();
        // Each row gives a section's header, its Hide button, its content view and the arrow that
        // rotates with it.
        int[][] sections = { // header, Hide button, content, arrow
                {R.id.lytHeaderOnClickedForInspectionObservation, R.id.btnHideInspectionObservation, R.id.lytContentInspectionObservation, R.id.btnExpandForInspectionObservation},
                {R.id.lytHeaderOnClickedForStoredGoods, R.id.btnHideInspectionStoredGoods, R.id.lytContentStoredGoods, R.id.btnExpandForStoredGoods},
                {R.id.lytHeaderOnClickedForMapView, R.id.btnHideInspectionMediaList, R.id.lytContentMediaList, R.id.btnExpandForMapView},
                {R.id.lytHeaderOnClickedComments, R.id.btnHideComments, R.id.lytShowHideCommentsList, R.id.btnExpandForComments}};
        for (int[] ids : sections) {
            View content = activity.findViewById(ids[2]);
            // The clicks go header, header, then Hide; each expectation comes from the visibility
            // just before the click, so the sequence holds whichever state a section starts in.
            for (int click : new int[]{ids[0], ids[0], ids[1]}) {
                boolean wasShown = content.isShown();
                activity.findViewById(click).performClick();
                // One second of looper time lets the expand or collapse animation end, so the
                // final visibility, alpha and rotation can be read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // A section that was shown ends GONE with alpha 0 and its arrow at 0 degrees, and
                // a hidden one ends VISIBLE with alpha 1 and its arrow at 180.
                assertEquals(wasShown ? View.GONE : View.VISIBLE, content.getVisibility());
                assertEquals(wasShown ? 0f : 1f, content.getAlpha(), 0.01f);
                assertEquals(wasShown ? 0f : 180f, activity.findViewById(ids[3]).getRotation(), 0.01f);
            }
        }
    }

    /** Waits for Picasso, whose dispatcher batches its results on the clock, to show the image. */
    private static void loadedByPicasso(ImageView view) {
        // The ten-second limit is wall-clock time, because Picasso decodes on its own background
        // threads, which the paused looper does not drive.
        long end = System.currentTimeMillis() + 10_000;
        // Picasso's drawable class is not public, so it is matched by simple name; a placeholder
        // or any other drawable keeps the loop going.
        while (view.getDrawable() == null || !view.getDrawable().getClass().getSimpleName().equals("PicassoDrawable")) {
            assertTrue("Picasso showed no image", System.currentTimeMillis() < end);
            // Each pass advances the looper clock by 100 ms for the batched results, then sleeps
            // 20 ms so the background work can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
