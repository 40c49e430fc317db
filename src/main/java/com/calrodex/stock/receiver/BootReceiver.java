/*
 * On a connectivity-change broadcast, checks that an active network is connected and, if the app
 * singleton holds no token yet, registers a guest through it.
 */
package com.calrodex.stock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calrodex.stock.StockApp;

public class BootReceiver extends BroadcastReceiver{
	private ConnectivityManager connectivityManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(Intent.ACTION_BOOT_COMPLETED.equals(action)){
		}
		
		if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
			connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			
			// Null info means no active network. Both a null and an empty token count as missing,
			// so guest registration is attempted on each reconnect while no token exists.
			if(info!=null && info.isConnected()){
				
				if(StockApp.getInstance().getToken() == null || "".equals(StockApp.getInstance().getToken())){
					StockApp.getInstance().registerGuest(null);
				}
				
			}
		}
	}
	
	
}
