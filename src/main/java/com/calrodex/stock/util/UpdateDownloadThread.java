package com.calrodex.stock.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calrodex.stock.service.DownAppService;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

final class UpdateDownloadThread extends Thread {
	final String url;
	final Context context;
	UpdateDownloadThread(String url, Context context) {
		this.url = url;
		this.context = context;
	}
	@Override
	public void run() {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(5000);
			connection.connect();
			final String contentType = connection.getContentType();
			// An APK is downloaded by the service, anything else is opened in the browser
			if (contentType != null
					&& "application/vnd.android.package-archive"
							.equals(contentType)) {
				Intent intent = new Intent(context, DownAppService.class);
				intent.putExtra("apkUrl", url);
				context.startService(intent);
			} else {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(intent);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// The type could not be checked, so let the browser fetch the link
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
