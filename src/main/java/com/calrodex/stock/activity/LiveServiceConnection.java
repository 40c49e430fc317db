/*
 * Binds LiveActivity to LiveService. On connection it takes the service from the binder and
 * registers the activity as its listener, while disconnection leaves liveService unchanged.
 */
package com.calrodex.stock.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.calrodex.stock.service.LiveService;

class LiveServiceConnection implements ServiceConnection {
	final LiveActivity activity;

	LiveServiceConnection(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.liveService = ((LiveService.LiveBinder) service).getService();
		activity.liveService.setListener(activity);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {

	}
}
