// Stand-in for com.github.chrisbanes.photoview.PhotoView (the PhotoView library is not served
// here). The app inflates it from a layout and hands it to Picasso as an ImageView, so this is a
// plain AppCompatImageView under the library's class name, without pinch zoom.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
