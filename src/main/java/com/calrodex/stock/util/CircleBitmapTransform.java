package com.calrodex.stock.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that crops an image into a circle. It adds a white ring when the border
 * is narrower than the diameter.
 */
public class CircleBitmapTransform implements Transformation {

    private final int diameter;
    private final int borderWidth;

    /**
     * The diameter is converted from dp to px, but the border width is used as raw pixels. For
     * example, 40dp at density 2 gives 80px, and a border of 4 leaves a 76px image circle with a
     * 2px ring.
     */
    public CircleBitmapTransform(Context context, int diameterDp, int borderWidthDp) {
        diameter = DisplayUtils.dpToPx(context, diameterDp);
        borderWidth = borderWidthDp;
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // A border at least as wide as the diameter falls back to no ring.
        int innerDiameter = diameter - borderWidth > 0 ? diameter - borderWidth : diameter;
        // create a ARGB canvas bitmap
        Bitmap bitmapResizeBorder = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        Canvas canvasResizeBorder = new Canvas(bitmapResizeBorder);

        // 画背景透明
        canvasResizeBorder.drawARGB(0, 0, 0, 0);

        // 要有边界留边缘的，需要画一个白色圆画外框
        if(innerDiameter < diameter) {
            paint.setColor(Color.WHITE);
            canvasResizeBorder.drawCircle(diameter/2, diameter/2, diameter/2, paint);
        }

        // The shorter edge is scaled to the diameter. A 200x100 image becomes 160x80 and is
        // centred in the circle.
        Bitmap bitmapResize = scaleBitmap(bitmap, diameter);


        BitmapShader shader = new BitmapShader(bitmapResize, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix shaderMatrix = new Matrix();
        shaderMatrix.setTranslate((diameter - bitmapResize.getWidth()) / 2f,
                (diameter - bitmapResize.getHeight()) / 2f);
        shader.setLocalMatrix(shaderMatrix);
        paint.setShader(shader);
        canvasResizeBorder.drawCircle(diameter/2, diameter / 2, innerDiameter/2, paint);

        // Picasso expects the input to be recycled when a different bitmap is returned.
        if (bitmap != bitmapResizeBorder) {
            bitmap.recycle();
        }

        if (bitmapResize != bitmapResizeBorder) {
            bitmapResize.recycle();
        }

        return bitmapResizeBorder;
    }

    /**
     * Scales so the shorter edge equals sizePixels, keeping the aspect ratio. For example, 300x150
     * to 60 gives a factor of 0.4 and a 120x60 result.
     */
    public Bitmap scaleBitmap(Bitmap input, int sizePixels) {
        int originWidth = input.getWidth();
        int originHeight = input.getHeight();

        int edge = originWidth < originHeight ? originWidth : originHeight;

        Matrix m = new Matrix();
        float sx = (float)sizePixels / (float)edge;
        m.postScale(sx, sx);
        return Bitmap.createBitmap(input, 0, 0, input.getWidth(), input.getHeight(), m, true);
    }

    @Override
    public String key() {
        return "circleBitmap" + diameter + "_" + borderWidth;
    }
}
