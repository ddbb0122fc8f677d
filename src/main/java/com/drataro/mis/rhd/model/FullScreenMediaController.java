/*
 * Extends the platform media controller with two image buttons that are added when it is anchored:
 * a full-screen toggle on the right and a back arrow on the left. Each button starts
 * VideoPlayerActivity again with a fullScreenInd extra. The toggle passes the opposite of the
 * current mode, read from the hosting activity's intent, together with the stored file URL. The
 * back arrow passes e and no URL. The context must be an Activity, because the current mode is
 * read from its intent.
 */
package com.drataro.mis.rhd.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.MediaController;

import com.drataro.mis.rhd.R;
import com.drataro.mis.rhd.activity.VideoPlayerActivity;

public class FullScreenMediaController extends MediaController {

    private ImageButton fullScreen, backInActivity;
    private String isFullScreen;

    /**
     * Forwarded as the fileUrl extra on every toggle.
     */
    public String fileUrl;

    public FullScreenMediaController(Context context, String fileUrl) {
        super(context);
        this.fileUrl = fileUrl;
    }

    @Override
    public void setAnchorView(View view) {
        // The parent call sets up the controller's own views first, and the extra buttons are then
        // added on top of them.
        super.setAnchorView(view);

        fullScreen = new ImageButton(super.getContext());
        backInActivity = new ImageButton(super.getContext());

        FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Gravity pins each button to one side of the frame; the margin of 20 is in pixels, not
        // dp.
        fullScreenParams.gravity = Gravity.RIGHT;
        fullScreenParams.rightMargin = 20;

        addView(fullScreen, fullScreenParams);

        backParams.gravity = Gravity.LEFT;
        backParams.leftMargin = 20;

        addView(backInActivity, backParams);

        // The cast throws ClassCastException for a context that is not an Activity. A missing
        // extra gives null, which leads to the enter-full-screen icon.
        isFullScreen = ((Activity) getContext()).getIntent().getStringExtra("fullScreenInd");
        backInActivity.setImageResource(R.drawable.ic_arrow_back_black_24dp);

        if ("y".equals(isFullScreen)) {
            fullScreen.setImageResource(R.drawable.ic_fullscreen_exit_white_24dp);
        } else {
            fullScreen.setImageResource(R.drawable.ic_fullscreen_white_24dp);
        }

        // Relaunches the player with the full-screen mode toggled
        fullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), VideoPlayerActivity.class);

                // Only y counts as full screen; n, e or a missing extra all make the next launch
                // use y.
                if ("y".equals(isFullScreen)) {
                    i.putExtra("fullScreenInd", "n");
                    i.putExtra("fileUrl", fileUrl);
                } else {
                    i.putExtra("fullScreenInd", "y");
                    i.putExtra("fileUrl", fileUrl);
                }
                getContext().startActivity(i);
            }
        });

        backInActivity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), VideoPlayerActivity.class);
                // Launches with e and without a fileUrl extra, so this intent carries no file to
                // the new player.
                i.putExtra("fullScreenInd", "e");
                getContext().startActivity(i);
            }
        });
    }
}
