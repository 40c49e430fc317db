/*
 * Caches the screen size read from an activity's display in static fields, and hides the soft
 * keyboard. Width lookups use the cached value once init has run and fall back to the resources'
 * display metrics before that.
 */
package com.calrodex.stock.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ScreenUtils {
    private static int screenWidth;
    private static int screenHeight;

    /**
     * Reads the screen size from the activity's display; later width lookups use it.
     */
    public static void init(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics fills dm with the display size in pixels.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public static void adjustForScreen(Activity activity) {
        init(activity);
    }

    public static int getScreenWidth(Context context) {
        // 0 means init has not run yet.
        if (screenWidth > 0) {
            return screenWidth;
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The width images are laid out against: the screen width.
     */
    public static int getScreenSize(Context context) {
        return getScreenWidth(context);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view the decor view still gives a window token to hide the keyboard
            // from.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }
}
