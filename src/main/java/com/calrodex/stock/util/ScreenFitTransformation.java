/*
 * Resizes a Picasso bitmap to a fixed width, up or down, with the height scaled alike, and
 * recycles the source when a new bitmap replaces it.
 */
package com.calrodex.stock.util;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that scales an image to the given width, keeping its aspect ratio.
 */
public class ScreenFitTransformation implements Transformation {

    private final int width;

    public ScreenFitTransformation(int width) {
        this.width = width;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        if (width <= 0 || source.getWidth() == 0 || source.getWidth() == width) {
            return source;
        }
        // Example: width 720 on a 1440x900 source gives height 450.
        int height = (int) (source.getHeight() * (width / (float) source.getWidth()));
        if (height <= 0) {
            return source;
        }
        Bitmap result = Bitmap.createScaledBitmap(source, width, height, true);
        // createScaledBitmap can hand back the source itself, which must then not be recycled.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "screenFit" + width;
    }
}
