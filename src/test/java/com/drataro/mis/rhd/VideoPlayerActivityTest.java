/*
 * Robolectric tests of VideoPlayerActivity, always reached the way a user gets there: a test
 * uploads an inspection, opens its details, taps the video row's play button and builds the player
 * from the intent that tap started. The cases check which file the VideoView is given, the
 * requested orientation, and the round trip through full screen, where the "fullScreenInd" extra
 * is "y" going in and "n" coming out. They also check that a playback error closes the loading
 * dialog. The last case checks that the back key and the controller's back arrow (extra "e") both
 * start a details screen that matches the one first opened.
 */
package com.drataro.mis.rhd;

import static com.drataro.mis.rhd.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.drataro.mis.rhd.activity.InspectionServerDataViewActivity;
import com.drataro.mis.rhd.activity.VideoPlayerActivity;
import com.drataro.mis.rhd.adapter.InspectionServerDetailsDataAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The video player of an uploaded inspection's video. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    @Before
    public void setUp() {
        freshApp();
    }

    /** Opens the uploaded inspection's details and taps Play on its video. */
    private static Intent playIntent(InspectionServerDataViewActivity details) {
        RecyclerView media = details.findViewById(R.id.imageORVideoListFromServer);
        // Row 1 is the second of the two media rows (assertSameDetails counts 2), the one whose
        // video button starts the player.
        InspectionServerDetailsDataAdapter.MyViewHolder video = UploadedInspection.row(media, 1);
        video.btnZoomItemVideo.performClick();
        // The intent the details screen started on that click, not yet run.
        return nextStartedActivity(details);
    }

    private static VideoPlayerActivity play(Intent intent) {
        // Fails early if the click started some other screen, rather than building the player from
        // an intent meant for something else.
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
    }

    /** The full-screen toggle (0) or the back arrow (1) that FullScreenMediaController adds after its controls. */
    private static View controllerButton(VideoPlayerActivity player, int which) {
        // Reads the private field "mediaController" by reflection, so renaming that field in the
        // activity breaks every test here.
        ViewGroup controller = ReflectionHelpers.getField(player, "mediaController");
        // Three children: the controller's own controls at index 0, then the two added buttons, so
        // which 0 maps to child 1 and which 1 to child 2.
        assertEquals(3, controller.getChildCount());
        return controller.getChildAt(1 + which);
    }

    @Test
    public void playsTheFileUrlAndTogglesFullScreen() {
        UploadedInspection.upload("Video to play");
        Intent intent = playIntent(UploadedInspection.openDetails());
        // Kept so that each later player and intent can be checked against the same file.
        String fileUrl = intent.getStringExtra("fileUrl");

        VideoPlayerActivity player = play(intent);
        assertEquals(fileUrl, shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString());
        // Without the full-screen extra the player asks for portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());

        controllerButton(player, 0).performClick();
        // The toggle does not change this player; it starts a new player whose intent carries "y".
        Intent fullIntent = nextStartedActivity(player);
        assertEquals("y", fullIntent.getStringExtra("fullScreenInd"));
        VideoPlayerActivity full = play(fullIntent);
        assertEquals(fileUrl, shadowOf((VideoView) full.findViewById(R.id.videoView)).getVideoURIString());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, full.getRequestedOrientation());
        // FLAG_FULLSCREEN is one bit among the window flags, so it is tested with a mask rather
        // than by equality.
        assertTrue((full.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        controllerButton(full, 0).performClick();
        Intent back = nextStartedActivity(full);
        assertEquals("n", back.getStringExtra("fullScreenInd"));
        // Leaving full screen passes the same fileUrl on, so the next player shows the same video.
        assertEquals(fileUrl, back.getStringExtra("fileUrl"));
    }

    @Test
    public void aVideoThatCannotBePlayedEndsTheLoadingDialog() {
        UploadedInspection.upload("Unplayable video");
        VideoPlayerActivity player = play(playIntent(UploadedInspection.openDetails()));
        // Taken right after setup(), so this is the dialog the player opened while the video
        // loads.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The MediaPlayer argument is null, so this only passes while the listener does not use
        // it.
        shadowOf((VideoView) player.findViewById(R.id.videoView)).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertFalse(loading.isShowing());
    }

    @Test
    public void backAndTheControllersBackArrowReturnToTheDetailsRebuiltFromPreferences() {
        UploadedInspection.upload("Back from the video");
        InspectionServerDataViewActivity details = UploadedInspection.openDetails();
        VideoPlayerActivity player = play(playIntent(details));

        player.onBackPressed();
        // Back finishes the player and, as the next line checks, starts the details screen again.
        assertTrue(player.isFinishing());
        assertSameDetails(details, nextStartedActivity(player));

        // The player is finishing but still exists, so its controller can still be clicked.
        controllerButton(player, 1).performClick();
        Intent exit = nextStartedActivity(player);
        assertEquals("e", exit.getStringExtra("fullScreenInd"));
        // A player built with "e" finishes at once and starts the details screen instead of
        // playing.
        VideoPlayerActivity leaving = play(exit);
        assertTrue(leaving.isFinishing());
        assertSameDetails(details, nextStartedActivity(leaving));
    }

    private static void assertSameDetails(InspectionServerDataViewActivity before, Intent intent) {
        // The details screen built from the intent the player started, once it has its data.
        InspectionServerDataViewActivity after = UploadedInspection.waitForDetails(intent);
        for (int id : new int[]{R.id.txtProjectName, R.id.txtCreatedBy, R.id.txtCreatedAt, R.id.txtObservationCheckList}) {
            assertEquals(((TextView) before.findViewById(id)).getText().toString(), ((TextView) after.findViewById(id)).getText().toString());
        }
        // Checked against the text that
        // backAndTheControllersBackArrowReturnToTheDetailsRebuiltFromPreferences uploads, so this
        // helper only fits that test.
        assertEquals("Back from the video", ((TextView) after.findViewById(R.id.txtInspectionRemarks)).getText().toString());
        // Two media rows (the video is row 1) and one attachment, the same counts that the first
        // details screen showed.
        assertEquals(2, ((RecyclerView) after.findViewById(R.id.imageORVideoListFromServer)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) after.findViewById(R.id.recyclerAttachmentServerListView)).getAdapter().getItemCount());
    }
}
