/*
 * A single shared detector that, after start, observes the external images collection and removes
 * fresh screenshots. The constructor starts a HandlerThread whose Looper runs both the
 * ScreenshotContentObserver callbacks and the ScreenshotDeleteHandler deletions, and these share
 * toastArmed, context and resolver. Each start call registers a new observer. stop unregisters
 * only the last one registered and needs start to have run first.
 */
package com.calrodex.stock.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;

public class ScreenshotDetector {
    static final String mediaUriString = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString();
    static final String[] projection = new String[]{
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_ADDED,
    };
    private static ScreenshotDetector instance;
    Handler handler;
    boolean toastArmed;
    /**
     * Comes from the first start call and is kept for the detector's lifetime; contexts from later
     * calls are ignored.
     */
    Context context;
    ContentResolver resolver;
    private ContentObserver observer;
    private HandlerThread thread;

    private ScreenshotDetector(Context context) {
        this.context = context;
        thread = new HandlerThread("content_observer");
        thread.start();
        handler = new ScreenshotDeleteHandler(this, thread.getLooper());
    }

    public static void stop() {
        instance.unregister();
    }

    public static void start(Context context) {
        if (instance == null) {
            instance = new ScreenshotDetector(context);
        }
        instance.register();
    }

    boolean isRecentTime(long time) {
        // DATE_ADDED is in seconds, so it is scaled to milliseconds. Example: added at 1000 s with
        // the clock at 1001200 ms gives 1200, which is recent; at 1001600 ms it gives 1600, which
        // is not.
        return System.currentTimeMillis() - time * 1000 < 1500;
    }

    boolean isScreenSized(String path) {
        int screenWidth = getScreenWidth(context);
        int screenHeight = getScreenHeight(context);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        // Only bounds are decoded, so no pixel memory is allocated. The result is true when the
        // image fits the display, for example a 1080x1920 image on a 1080x1920 screen.
        return screenWidth >= opts.outWidth && screenHeight >= opts.outHeight;
    }

    boolean isScreenshotPath(String path) {
        // A case-insensitive substring test, so "Screenshots/Screenshot_1.png" and
        // "SCREENSHOT.jpg" both match.
        return path.toLowerCase().contains("screenshot");
    }

    private void register() {
        // Arming here means the first change after each start shows the toast.
        this.toastArmed = true;
        resolver = context.getContentResolver();
        observer = new ScreenshotContentObserver(this, handler);
        // true also delivers changes on descendant URIs, though the observer acts only on the
        // collection URI.
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    private void unregister() {
        context.getContentResolver().unregisterContentObserver(observer);

    }

    public int getScreenWidth(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }
}
