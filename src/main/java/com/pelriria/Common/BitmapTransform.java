/*
 * Picasso transformation that scales a bitmap so its longer side equals one configured bound while
 * keeping the aspect ratio. Only one bound is applied, chosen by orientation, and the source
 * bitmap is recycled whenever a new bitmap replaces it.
 */
package com.pelriria.Common;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class BitmapTransform implements Transformation {
    private final int maxWidth;
    private final int maxHeight;

    public BitmapTransform(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        int targetWidth, targetHeight;
        double aspectRatio;

        // Landscape uses the width bound: a 400x200 image with maxWidth 100 gives ratio 0.5 and a
        // 100x50 result. Square and portrait images take the height branch.
        if (bitmap.getWidth() > bitmap.getHeight()) {
            targetWidth = maxWidth;
            aspectRatio = (double) bitmap.getHeight() / (double) bitmap.getWidth();
            targetHeight = (int) (targetWidth * aspectRatio);
        } else {
            targetHeight = maxHeight;
            aspectRatio = (double) bitmap.getWidth() / (double) bitmap.getHeight();
            targetWidth = (int) (targetHeight * aspectRatio);
        }
        Bitmap result = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, false);
        // createScaledBitmap can hand back the same instance when the size is unchanged, and
        // recycling it then would break the returned bitmap.
        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        // Picasso caches by this key, for example "100x200", so two transforms with equal bounds
        // share cached results.
        return maxWidth + "x" + maxHeight;
    }
}
