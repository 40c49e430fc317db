/*
 * Binds MainActivity to MarketService. On connect it stores the service in MainActivity's static
 * marketService field; a disconnect leaves that field as it was.
 */
package com.calrodex.stock.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.calrodex.stock.service.MarketService;

//与服务建立连接
class MainServiceConnection implements ServiceConnection {
	final MainActivity activity;

	MainServiceConnection(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The field is static, so every MainActivity instance shares the last connected service.
		MainActivity.marketService = ((MarketService.MarketBinder) service)
				.getService();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {

	}
}
