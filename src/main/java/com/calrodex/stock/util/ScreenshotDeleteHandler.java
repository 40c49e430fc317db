/*
 * Runs on the detector's HandlerThread. It deletes the file carried in each message, broadcasts a
 * media scan request for that path, and re-arms the toast.
 */
package com.calrodex.stock.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;

class ScreenshotDeleteHandler extends Handler {
    final ScreenshotDetector detector;

    ScreenshotDeleteHandler(ScreenshotDetector detector, Looper looper) {
        super(looper);
        this.detector = detector;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ((File) msg.obj).delete();
        detector.context.sendBroadcast(
                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile((File) msg.obj)));
        // Re-arming after each deletion means the next change callback shows the toast again.
        detector.toastArmed = true;
    }
}
