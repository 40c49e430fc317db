package com.calrodex.stock.wechat;

/**
 * Outcome of a third-party share or sign-in. After a successful sign-in, onUserInfo brings the
 * user that fetchUserInfo looked up.
 */
public interface ShareCallback {
	void onSuccess();

	void onCancel();

	void onError();

	void onUserInfo(LoginUser loginUser);
}
