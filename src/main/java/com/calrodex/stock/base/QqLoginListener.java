/*
 * On tap, shows the owner's shared progress dialog with a logging-in message, then starts QQ login
 * through the owner; later login callbacks dismiss it.
 */
package com.calrodex.stock.base;

import android.view.View;

/**
 * QQ登陆监听
 *
 */
class QqLoginListener implements View.OnClickListener {
	final LoginAndRegistBase owner;

	QqLoginListener(LoginAndRegistBase activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.progressDialog.setMessage("正在登录");
		owner.progressDialog.show();
		owner.loginWithQq();
	}

}
