// Stands for the chart library (MPAndroidChart-style API, in the modified, partly obfuscated form the app calls); a plain stand-in.
package com.github.mikephil.charting.h;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;

/** Utils: dp conversion and text measuring. */
public final class h {

    private h() {
    }

    /** dp to pixels. */
    public static float a(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** Text width in pixels. */
    public static int a(Paint paint, String text) {
        return (int) paint.measureText(text);
    }

    public static int calcTextHeight(Paint paint, String text) {
        Rect r = new Rect();
        paint.getTextBounds(text, 0, text.length(), r);
        return r.height();
    }
}
