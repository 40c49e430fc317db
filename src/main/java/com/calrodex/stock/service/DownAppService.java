/*
 * Downloads an APK in a started service while showing an ongoing notification with a custom
 * layout. onStartCommand records the URL from the intent, posts the notification and runs
 * DownloadRunnable on a new DownloadThread. That worker writes into apkPath under saveDir and
 * sends error, progress and completion messages to DownloadHandler. The handler updates or cancels
 * the notification with id 0, sends the install broadcast and stops the service. onCreate must run
 * before any start command because it sets the notification manager and the paths the worker
 * reads.
 */
package com.calrodex.stock.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.calrodex.stock.R;
import com.calrodex.stock.util.ImageFileUtils;

import java.io.File;

public class DownAppService extends Service{
	String apkUrl;
	String saveDir;
	String apkPath;
	Notification notification;
	NotificationManager notificationManager;
	/**
	 * Set to true by the worker after the stream ends.
	 */
	boolean downloadComplete = false;

	
	private final int MSG_ERROR = 0;
	private final int MSG_PROGRESS = 1;
	private final int MSG_DONE = 2;
	
	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the service, so
	 * worker messages are handled on the main thread.
	 */
	Handler handler = new DownloadHandler(this);
	/**
	 * Last percentage sent to the handler; the worker posts only when progress has risen by at
	 * least one point since then.
	 */
	int lastProgress = 0;
	private Runnable downloadTask  = new DownloadRunnable(this);

	
	final void sendInstallBroadcast(){
		// Checks that the download directory exists, not the APK file itself, before broadcasting.
		if((new File(saveDir)).exists()){
			Intent intent = new Intent("INSATLL_APP");
			sendBroadcast(intent);
		}
	}
	
	private void showProgressNotification(){
		RemoteViews contentView = new RemoteViews(
				getPackageName(),R.layout.download_notification_layout);
		contentView.setTextViewText(R.id.tv_noty_name, "公牛app正在下载");
		 PendingIntent contentIntent = PendingIntent.getActivity(this,0,new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);

		Bitmap bm_default = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);

		Notification.Builder builder = 
				new Notification.Builder(this);
		builder
				.setContentIntent(contentIntent)
				.setSmallIcon(R.drawable.ic_launcher)
				.setLargeIcon(bm_default)
				.setTicker("公牛app开始下载")
				.setWhen(System.currentTimeMillis())
				.setContent(contentView)
				.setOngoing(true);
		notification = builder.build();
		// Id 0 is shared with DownloadHandler, which replaces this notification's content view on
		// progress and cancels it on error or completion.
		notificationManager.notify(0, notification);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		saveDir = ImageFileUtils.getInstance().getTempDirPath(this)+"/";
		apkPath = saveDir +"gongniu.apk";
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		notificationManager.cancel(0);
		notification = null;
		notificationManager = null;
		this.stopSelf();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system passes a null intent when it restarts the service; with no URL to fetch, this
		// start is stopped.
		if (intent == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		apkUrl = intent.getStringExtra("apkUrl");
		showProgressNotification();
		// Every start command launches another download thread on the same runnable and fields.
		new DownloadThread(this, downloadTask).start();
		return super.onStartCommand(intent, flags, startId);
	}

}
