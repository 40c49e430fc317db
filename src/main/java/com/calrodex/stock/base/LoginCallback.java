/*
 * Server reply handler for the third-party bind request. Errors and network failures re-enable all
 * three login buttons and close the progress dialog. A success stores the returned user, marks the
 * app logged in, broadcasts GoMain and finishes every registered activity.
 */
package com.calrodex.stock.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.RenameActivity;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.DeviceRegistry;
import com.calrodex.stock.util.PersonSyncTask;

/**
 * 三方登陆后的服务器回调
 *
 */
class LoginCallback extends ApiCallback {
	final LoginAndRegistBase owner;

	LoginCallback(LoginAndRegistBase owner, Context context,
			Class<?> dataClass) {
		super(context, dataClass);
		this.owner = owner;
	}

	@Override
	protected void onError(int code, String msg) {
		owner.weiboButton.setClickable(true);
		owner.qqButton.setClickable(true);
		owner.wxButton.setClickable(true);
		owner.progressDialog.dismiss();
		// Code 10101 opens RenameActivity with the third-party user saved by LoginEventListener;
		// any other code is shown in the tip dialog. The base onError runs in both cases.
		if(code==10101){
			Intent intent = new Intent();
			intent.setClass(owner.context, RenameActivity.class);
			intent.putExtra("user", owner.thirdPartyUser);
			owner.startActivity(intent);
			owner.showToast(msg);
		}else{
			owner.tipDialog.setMessage(msg);
			owner.tipDialog.show();
		}
		super.onError(code, msg);		
	}

	@Override
	public void onNetworkError() {
		owner.weiboButton.setClickable(true);
		owner.qqButton.setClickable(true);
		owner.wxButton.setClickable(true);
		owner.progressDialog.dismiss();
		owner.showToast("网络异常，请检查网络连接");
	}

	@Override
	public void onResult(Object data) {
		owner.progressDialog.dismiss();
		Toast.makeText(owner.context, "登录成功", Toast.LENGTH_SHORT).show();
		// The success toast shows even when data is null, and device registration below runs
		// either way; only non-null data is saved and ends the login screens.
		if (data != null) {
			new Thread(new PersonSyncTask(owner.context, 2))
			.start(); //同步数据

			User user = (User) data;
			Log.d("cyd", user.getUid() + "/" + user.getName());
			StockApp.getInstance().setLoggedIn(true);
			User.store(owner.context, user);

			Intent iEnd = new Intent("GoMain");
			owner.sendBroadcast(iEnd);
			owner.setResult(Activity.RESULT_OK);
			owner.finishAll();
		}
		DeviceRegistry.getInstance()
				.registerDevice(StockApp.getInstance(),
						"register");
	}


}
