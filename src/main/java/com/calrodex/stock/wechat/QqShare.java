package com.calrodex.stock.wechat;

import android.content.Context;
import android.content.Intent;

/**
 * QQ分享与登陆. QQ's SDK is not part of this build, so nothing is shared and no one signs in:
 * every request is answered with onError.
 */
public class QqShare implements SocialAuthProvider {
	private static QqShare instance;

	ShareCallback callback;

	private QqShare() {
	}

	public static synchronized QqShare getInstance(Context context) {
		if (instance == null) {
			instance = new QqShare();
		}
		return instance;
	}

	@Override
	public void setCallback(ShareCallback callback) {
		this.callback = callback;
	}

	@Override
	public void setShareCallback(ShareCallback callback) {
		this.callback = callback;
	}

	@Override
	public void login() {
		notifyError();
	}

	@Override
	public void fetchUserInfo() {
		notifyError();
	}

	@Override
	public void share(ShareParams params) {
		notifyError();
	}

	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
	}

	private void notifyError() {
		if (callback != null) {
			callback.onError();
		}
	}
}
