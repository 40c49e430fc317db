/*
 * On tap, shows the owner's shared progress dialog with a logging-in message, then starts Weibo
 * login through the owner; later callbacks dismiss it.
 */
package com.calrodex.stock.base;

import android.view.View;

/**
 * 
 * 微博登陆监听
 *
 */
class WeiboLoginListener implements View.OnClickListener {
	final LoginAndRegistBase owner;

	WeiboLoginListener(LoginAndRegistBase activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.progressDialog.setMessage("正在登录");
		owner.progressDialog.show();
		owner.loginWithWeibo();
	}

}
