/*
 * Adds no drawing of its own and has only the two-argument constructor, the one used when a layout
 * is inflated.
 */
package com.pelriria.Common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The product picture on the medicine detail screen; it draws as a plain ImageView.
 */
public class RoundedImageView extends ImageView {

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
