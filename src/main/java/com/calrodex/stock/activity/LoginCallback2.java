/*
 * Completes the login that follows registration in RegistLastActivity. Errors re-enable the next
 * button. Success marks the app logged in, stores the user, broadcasts "GoMain" and closes the
 * activities.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.net.ApiCallback;

class LoginCallback2 extends ApiCallback {

	final RegistLastActivity activity;
	
	LoginCallback2(final RegistLastActivity activity, Context context, Class clz) {
		super(context, clz);
		this.activity = activity;
	}
	
	@Override
	protected void onError(int errorCode, String msg) {
		// The button was made unclickable when the request was sent, so every error path
		// re-enables it.
		activity.nextButton.setClickable(true);
		activity.tipDialog.setMessage(msg);
		activity.tipDialog.show();
	}
	
	public void onNetworkError() {
		activity.nextButton.setClickable(true);
	}

	@Override
	public void onResult(Object result) {
		Toast.makeText(activity.context, "登录成功", Toast.LENGTH_SHORT).show();
		// The success toast appears even when the result is null, but the user is stored only when
		// a result is present.
		if (result != null) {
			User user = (User) result;
			Log.d("cyd", user.getUid() + "/" + user.getName());
			StockApp.getInstance().setLoggedIn(true);
			User.store(activity.context, user);
			// The broadcast is sent before finishAll runs.
			Intent intent = new Intent("GoMain");
			activity.sendBroadcast(intent);
			
			activity.finishAll();
		}
	}

}
