/*
 * Handles the login reply for LoginActivity. Success starts a background person sync, saves the
 * user and marks the app logged in. It then returns RESULT_OK, broadcasts GoMain and closes the
 * screen. Errors and network failures re-enable the login button so the user can try again.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.DebugLog;
import com.calrodex.stock.util.DeviceRegistry;
import com.calrodex.stock.util.PersonSyncTask;

/**
 * 登陆监听器
 */
class LoginCallback extends ApiCallback {
	final LoginActivity activity;

	LoginCallback(LoginActivity activity, Context context, Class clazz) {
		super(context, clazz);
		this.activity = activity;
	}

	@Override
	protected void onError(int code, String failedMsg) {
		// Re-enabled first, so every error path leaves the button usable.
		activity.loginButton.setClickable(true);

		if (code == 20001) {// 去完善信息页面
			// Code 20001 passes the entered mobile and password on to RegistLastActivity instead
			// of showing the error.
			Intent i = new Intent(activity.context, RegistLastActivity.class);
			i.putExtra("mobile", activity.mobile);
			i.putExtra("psd", activity.password);
			i.putExtra("code", code);
			i.putExtra("isInviter", true);
			activity.startActivity(i);
		} else {
			activity.tipDialog.setMessage(failedMsg);
			activity.tipDialog.show();
		}
	}

	@Override
	public void onNetworkError() {
		activity.loginButton.setClickable(true);
		Toast.makeText(activity.context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
		
	}

	@Override
	public void onResult(Object result) {
		Toast.makeText(activity.context, "登录成功", Toast.LENGTH_SHORT).show();
		// The toast above and the device registration after this block run even when the result is
		// null. Only the steps inside need a user.
		if (result != null) {
			//登录成功直接调用信息同步接口
			new Thread(new PersonSyncTask(activity.context, 2)).start();
			User user = (User) result;
			DebugLog.logTagged("cyd", user.getUid() + "/" + user.getName()
					+ user.getVip_type());
			StockApp.getInstance().setLoggedIn(true);
			User.store(activity.context, user);
			// RESULT_OK is set before finish so the caller receives it.
			activity.setResult(Activity.RESULT_OK);
			Intent intent = new Intent("GoMain");
			activity.sendBroadcast(intent);
			activity.finish();
		}
		//注册推送
		DeviceRegistry.getInstance().registerDevice(StockApp.getInstance(), "register");
	}
}
