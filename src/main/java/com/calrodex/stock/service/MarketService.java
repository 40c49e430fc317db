/*
 * Bound service that, once startTimer is called, broadcasts a fixed-action intent from a timer
 * thread, first immediately and then every 3000 ms. Clients reach the instance through
 * MarketBinder and stop it with stopTimer; onDestroy also cancels the timer.
 */
package com.calrodex.stock.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.Timer;
import java.util.TimerTask;

public class MarketService extends Service {
	private Timer timer;
	public Intent marketIntent;

	private void updateMarketIntent() {
		// marketIntent is public, so callers may replace it. It is rebuilt only when it is null or
		// has an empty action.
		if (marketIntent == null || TextUtils.isEmpty(marketIntent.getAction())) {
			marketIntent = new Intent();
			marketIntent.setAction("com.calrodex.stock.market_action");
		}
	}

	private void scheduleTimer() {
		timer.schedule(new MarketTimerTask(), 0, 3000);
	}

	public void startTimer() {
		// Because timer stays non-null while running, repeated calls never schedule a second task.
		if (timer == null) {
			timer = new Timer();
			scheduleTimer();
		}
	}

	public void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public class MarketBinder extends Binder {
		public MarketService getService() {
			return MarketService.this;
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return new MarketBinder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		stopTimer();
		super.onDestroy();
	}

	private class MarketTimerTask extends TimerTask {

		@Override
		public void run() {
			updateMarketIntent();

			sendBroadcast(marketIntent);

		}

	}

}
