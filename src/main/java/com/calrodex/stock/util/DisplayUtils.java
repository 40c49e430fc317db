/*
 * Converts dp to pixels using the context's screen density.
 */
package com.calrodex.stock.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {
    private static final String TAG = DisplayUtils.class.getSimpleName();
    private static float densityDpi = 0f;
    private static float densityScale = 0f;

    public static int dpToPx(Context context, int dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the cast rounds to nearest: density 1.5 and 3 dp give 4.5 + 0.5 = 5
        // px.
        return (int) (metrics.density * dp + 0.5f);
    }

    @Override
    public String toString() {
        return " dmDensityDpi:" + densityDpi;
    }
}
