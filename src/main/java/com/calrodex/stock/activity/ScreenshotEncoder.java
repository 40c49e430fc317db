/*
 * Takes the window's decor-view drawing cache and compresses it as a JPEG at quality 10 on the 0
 * to 100 scale. It then Base64-encodes the bytes and sends the string to LiveActivity's handler as
 * message 4.
 */
package com.calrodex.stock.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Base64;
import android.view.Window;

import java.io.ByteArrayOutputStream;

class ScreenshotEncoder implements Runnable {
	final LiveActivity activity;
	final Window window;

	ScreenshotEncoder(LiveActivity activity, Window window) {
		this.activity = activity;
		this.window = window;
	}

	@Override
	public void run() {
		Bitmap bitmap = window.getDecorView().getDrawingCache();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 10, baos);
		String base64Str = Base64.encodeToString(baos.toByteArray(),
				Base64.DEFAULT);
		// The cache is released after encoding, so the next capture builds a fresh bitmap.
		window.getDecorView().destroyDrawingCache();
		Message msg = Message.obtain();
		msg.what = 4;
		msg.obj = base64Str;
		// Sending through the handler means the string is used on the handler's thread, not the
		// one running this task.
		activity.handler.sendMessage(msg);
	}
}
