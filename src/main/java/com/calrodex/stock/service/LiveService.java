/*
 * Bound service that ticks once per second from creation. A bound client obtains it through
 * LiveBinder and registers a LiveListener; LiveTimerTask counts ticks in tickCount and calls that
 * listener periodically. onDestroy cancels the timer and drops the listener.
 */
package com.calrodex.stock.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.Timer;

public class LiveService extends Service {
	private Timer timer;
	LiveListener listener;
	int tickCount = 0;

	private void startTimer() {
		if (timer == null)
			timer = new Timer();

		// Each call schedules another task on the same timer, with no delay and a 1000 ms period,
		// so calling start while already running adds a second ticker.
		timer.schedule(new LiveTimerTask(this), 0, 1000);
	}

	public void clearListener() {
		listener = null;
	}

	public void setListener(LiveListener listener) {
		this.listener = listener;
	}

	public void start() {
		startTimer();
	}

	public void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public class LiveBinder extends Binder {
		public LiveService getService() {
			return LiveService.this;
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// Every bind returns a new binder, but each one resolves to this same service instance.
		return new LiveBinder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		tickCount = 0;
		start();
	}

	@Override
	public void onDestroy() {
		tickCount = 0;
		stopTimer();
		clearListener();
		super.onDestroy();
	}

	public interface LiveListener {
		public void onPostsRefresh();

		public void onChatsRefresh();

		public void onGiftsRefresh();

		public void onSlowRefresh();
	}
}
