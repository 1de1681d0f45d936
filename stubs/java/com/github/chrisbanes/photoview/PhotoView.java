/*
 * Stand-in for the PhotoView library (not served here): the zoomable image of the prescription
 * popups, drawn as a plain ImageView.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the image plainly, without PhotoView's pinch and double-tap zoom.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
