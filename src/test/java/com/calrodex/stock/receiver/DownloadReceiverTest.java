/*
 * Checks that a finished download hands its file to the installer, and that a click on the
 * download's notification starts nothing. The test queues a download of an APK from the test
 * server into the app's cache directory. It then delivers a notification click and a
 * download-complete broadcast for that id. After the completion it reads the started activity and
 * compares it with the manager's own record of the download.
 */
package com.calrodex.stock.receiver;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A finished download hands the file the download manager holds for it to the installer; a click on the download's notification starts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadReceiverTest extends BackendTest {


	@Test
	public void completedDownloadStartsTheInstall() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File apk = new File(app.getCacheDir(), "gongniu.apk");
		DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		// The id that enqueue returns is the value the completion broadcast carries in
		// EXTRA_DOWNLOAD_ID, so the receiver can find this download.
		long id = dm.enqueue(new DownloadManager.Request(Uri.parse(server.url() + "/gongniu.apk"))
				.setDestinationUri(Uri.fromFile(apk)));

		// The click goes first, while the queue of started activities is still empty, so any
		// activity it started would fail assertNull.
		AppLauncher.deliver(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED));
		assertNull(shadowOf(app).getNextStartedActivity());

		AppLauncher.deliver(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The expected URI is read back from the manager's own row for this id and not built from
		// apk, so it follows the path the manager records.
		Cursor c = dm.query(new DownloadManager.Query().setFilterById(id));
		c.moveToFirst();
		assertEquals(Uri.fromFile(new File(c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME)))), install.getData());
	}
}
