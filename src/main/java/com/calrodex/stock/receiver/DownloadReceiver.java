/*
 * Handles download-manager broadcasts. When a download completes, it looks up that download's
 * local file by ID and launches the package installer on it; a notification click is only logged.
 */
package com.calrodex.stock.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.io.File;

public class DownloadReceiver extends BroadcastReceiver {
	
	String downloadCompleteAction = "android.intent.action.DOWNLOAD_COMPLETE";
	String downloadClickAction = "android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED";		
	/**
	 * Opens the file with a view intent typed as an Android package archive. The new-task flag is
	 * required because a receiver context has no activity task to start into.
	 */
	private void installApk(Context context, File file) {
		Uri uri = Uri.fromFile(file);
	    Intent intent = new Intent(Intent.ACTION_VIEW);
	    intent.setDataAndType(uri, "application/vnd.android.package-archive");
	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    context.startActivity(intent);
}

	@Override
	public void onReceive(Context context, Intent intent) {

		DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		
	    if(intent.getAction() ==  downloadCompleteAction){
	    	long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
	    	Log.d("cyd",id+"complete");

			DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
			Cursor c = dm.query(query);
			// The cursor is closed in finally, so it is released even if reading the column
			// throws.
			if (c != null) {
				try {
					if (c.moveToFirst()) {
						String saveURI = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
						// A row without a local filename ends handling with nothing installed.
						if (saveURI != null) {
							File apkFile = new File(saveURI);
							installApk(context, apkFile);
						}
					}
				} finally {
					c.close();
				}
			}
	    }

	    if(intent.getAction() == downloadClickAction){
	    	Log.d("cyd","click");
	    }
	}
}
