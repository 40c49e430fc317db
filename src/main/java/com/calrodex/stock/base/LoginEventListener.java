/*
 * Receives third-party login events: success makes the owner's current loginTask fetch the
 * profile, which arrives in onUserInfo, is kept on the owner and passed to bindThirdParty; cancel
 * and error only close the progress dialog.
 */
package com.calrodex.stock.base;

import com.calrodex.stock.wechat.LoginUser;
import com.calrodex.stock.wechat.ShareCallback;

/**
 * 三方登陆事件监听
 *
 */
class LoginEventListener implements ShareCallback {
	final LoginAndRegistBase owner;

	LoginEventListener(LoginAndRegistBase activity) {
		owner = activity;
	}

	@Override
	public void onSuccess() { //成功后，触发获取登录用户信息   
		owner.loginTask.fetchUserInfo();
	}

	@Override
	public void onCancel() {
		owner.progressDialog.dismiss();
	}

	@Override
	public void onError() {
		owner.progressDialog.dismiss();
	}

	@Override
	public void onUserInfo(LoginUser user) { //处理登陆结果
		owner.thirdPartyUser = user;
		owner.bindThirdParty(user);
	}

}
