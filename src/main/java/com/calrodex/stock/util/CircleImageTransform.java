/*
 * Scales a Picasso bitmap down to half the width given to the constructor and draws it through a
 * BitmapShader into a new bitmap with rounded corners. The source is recycled, as Picasso requires
 * when a new bitmap is returned.
 */
package com.calrodex.stock.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation for a single post picture: shrinks it to at most half the given width,
 * keeping its aspect ratio, and rounds its corners.
 */
public class CircleImageTransform implements Transformation {

    private final int maxWidth;

    public CircleImageTransform(int width) {
        // A width under 2 gives 0, which turns scaling off.
        this.maxWidth = width / 2;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap scaled = source;
        if (maxWidth > 0 && source.getWidth() > maxWidth) {
            // Example: maxWidth 540 and a 1000x800 source give a height of 432; at least 1 so a
            // very wide image still yields a bitmap.
            int height = Math.max(1, (int) (source.getHeight() * (maxWidth / (float) source.getWidth())));
            scaled = Bitmap.createScaledBitmap(source, maxWidth, height, true);
        }
        Bitmap result = Bitmap.createBitmap(scaled.getWidth(), scaled.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The corner radius is a twentieth of the shorter side: 432 gives 21.6.
        float radius = Math.min(scaled.getWidth(), scaled.getHeight()) / 20f;
        canvas.drawRoundRect(new RectF(0, 0, scaled.getWidth(), scaled.getHeight()), radius, radius, paint);
        if (scaled != source) {
            scaled.recycle();
        }
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        // maxWidth is in the key so Picasso caches each size apart.
        return "circleImage" + maxWidth;
    }
}
