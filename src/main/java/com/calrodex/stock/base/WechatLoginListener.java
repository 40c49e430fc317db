/*
 * On tap, shows the owner's shared progress dialog with a logging-in message, then starts WeChat
 * login through the owner; later callbacks dismiss it.
 */
package com.calrodex.stock.base;

import android.view.View;

/**
 * 
 * 微信登陆监听
 *
 */
class WechatLoginListener implements View.OnClickListener {
	final LoginAndRegistBase owner;

	WechatLoginListener(LoginAndRegistBase owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.progressDialog.setMessage("正在登录");
		owner.progressDialog.show();
		owner.loginWithWechat();
	}

}
