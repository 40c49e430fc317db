/*
 * Handles the bind-account response for RenameActivity. Error code 10101 shows its message as a
 * toast, and any other code shows it in the tip dialog. Success shows a toast, marks the app
 * logged in, stores the user and calls finishAll.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.net.ApiCallback;

class RenameCallback extends ApiCallback {
	
	final RenameActivity activity;

	RenameCallback(final RenameActivity activity, Context context, Class clz) {
		super(context, clz);
		this.activity = activity;
	}
	
	@Override
	protected void onError(int errorCode, String msg) {
		if (errorCode == 10101) {
			activity.showToast(msg);
		} else {
			activity.tipDialog.setMessage(msg);
			activity.tipDialog.show();
		}
	}

	/**
	 * A network error shows nothing and leaves the screen as it is.
	 */
	public void onNetworkError() {
	}

	@Override
	public void onResult(Object result) {
		Toast.makeText(activity.context, "登录成功", Toast.LENGTH_SHORT).show();
		// With a null result only the toast appears and the activities stay open.
		if (result != null) {
			User user = (User) result;
			Log.d("cyd", user.getUid() + "/" + user.getName());
			StockApp.getInstance().setLoggedIn(true);
			User.store(activity.context, user);
			activity.finishAll();
		}
	}

}
