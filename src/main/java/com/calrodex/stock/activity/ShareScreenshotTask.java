/*
 * Captures LiveActivity's screenshot view, encodes it as a quality-100 JPEG in Base64, and posts
 * it as "attach" to /zb/share. ShareResultCallback handles the reply.
 */
package com.calrodex.stock.activity;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

class ShareScreenshotTask implements Runnable {
	final LiveActivity activity;

	ShareScreenshotTask(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The drawing cache built here is destroyed later by ShareItemListener once a share choice
		// is made.
		activity.screenshotView.buildDrawingCache();
		ShareResultCallback screenCallback = new ShareResultCallback(this,
				activity);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		activity.screenshotView.getDrawingCache().compress(
				Bitmap.CompressFormat.JPEG, 100, baos);
		String attach = Base64.encodeToString(baos.toByteArray(),
				Base64.DEFAULT);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("attach", attach);
		activity.client.post("/zb/share", params, screenCallback);
	}
}
