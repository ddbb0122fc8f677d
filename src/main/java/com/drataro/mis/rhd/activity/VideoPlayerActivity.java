/*
 * Plays a video from the "fileUrl" extra in a mode chosen by the "fullScreenInd" extra. "y" plays
 * fullscreen in landscape, "n" plays in portrait with the status bar kept, and "e" closes at once
 * and reopens the inspection view. A loading dialog stays up until the player is prepared, reports
 * an error, or the screen is destroyed. Both the "e" mode and the back button rebuild the
 * inspection view's extras from values saved in MyPreferences.
 */
package com.drataro.mis.rhd.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.drataro.mis.rhd.R;
import com.drataro.mis.rhd.model.FullScreenMediaController;
import com.drataro.mis.rhd.preference.MyPreferences;

public class VideoPlayerActivity extends AppCompatActivity {
    private VideoView videoView;
    private MediaController mediaController;
    private ProgressDialog progressDialog;
    /**
     * Replaced by the "fileUrl" extra only when the intent carries extras.
     */
    public String fileUrl = "";
    private MyPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().hide();
        // Portrait is the default; the "y" branch switches to landscape afterwards.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        preferences = MyPreferences.getPreferences(this);
        // Stays up until the player is prepared or fails, or this screen closes; any
        // fullScreenInd other than "y", "n" or "e", including none, leaves it showing with no
        // video set.
        progressDialog = ProgressDialog.show(this, "", "Loading...", true);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.fileUrl = extras.getString("fileUrl");
        }

        videoView = findViewById(R.id.videoView);
        // A video that cannot be played ends the loading too; the player then says so itself.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                progressDialog.dismiss();
                return false;
            }});
        final String fullScreenInd = getIntent().getStringExtra("fullScreenInd");

        if("y".equals(fullScreenInd)){
            // Hides the status bar for the landscape mode.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            Uri uri = Uri.parse(fileUrl);
            videoView.setVideoURI(uri);
            // The custom controller is also given the URL.
            mediaController = new FullScreenMediaController(this,fileUrl);
            mediaController.setAnchorView(videoView);
            videoView.setMediaController(mediaController);
            // Seeks to 1 ms before preparation finishes; playback itself starts only in
            // onPrepared.
            videoView.seekTo(1);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                // Only the prepared callback starts playback, so the dialog stays up while the
                // stream loads.
                public void onPrepared(MediaPlayer mp) {
                    progressDialog.dismiss();
                    videoView.start();

                }});
        }else if("n".equals(fullScreenInd)){
            // Forces the status bar to stay visible in the portrait mode.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            Uri uri = Uri.parse(fileUrl);
            videoView.setVideoURI(uri);
            mediaController = new FullScreenMediaController(this,fileUrl);
            mediaController.setAnchorView(videoView);
            videoView.setMediaController(mediaController);
            videoView.seekTo(1);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                public void onPrepared(MediaPlayer mp) {
                    progressDialog.dismiss();
                    videoView.start();

                }});

        }else if("e".equals(fullScreenInd)) {
            // This screen is finished before the inspection view is started, so it never stays in
            // the back stack in this mode.
            finish();
            // go back to the inspection view with the stored values
            getIntentWithExtraValue();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity's window when the screen
        // closes while still loading.
        progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back reopens the inspection view with the saved values instead of relying only on the
        // back stack.
        finish();
        getIntentWithExtraValue();
        super.onBackPressed();
    }

    /**
     * Passes "e" as fullScreenInd along with each saved inspection value, so the inspection view
     * can be rebuilt without a fresh request.
     */
    public void getIntentWithExtraValue(){
        Intent i = new Intent(getApplicationContext(), InspectionServerDataViewActivity.class);
        i.putExtra("fullScreenInd", "e");
        i.putExtra("ExtraInspectionId", preferences.getExtraInspectionId());
        i.putExtra("ExtraBudgetHeadName", preferences.getExtraBudgetHeadName());
        i.putExtra("ExtraProjectName", preferences.getExtraProjectName());
        i.putExtra("ExtraContractNoName", preferences.getExtraContractNoName());
        i.putExtra("ExtraInstruction", preferences.getExtraInstruction());
        i.putExtra("ExtraRemarks", preferences.getExtraRemarks());
        i.putExtra("ExtraCreatedAt", preferences.getExtraCreatedAt());
        i.putExtra("ExtraCreatedBy", preferences.getExtraCreatedBy());
        i.putExtra("ExtraLatitude", preferences.getExtraLatitude());
        i.putExtra("ExtraLongitude", preferences.getExtraLongitude());
        i.putExtra("inspectionReportDetails", preferences.getInspectionReportDetails());
        startActivity(i);
    }
}
