package com.calrodex.stock.wechat;

import android.content.Intent;

/**
 * One third-party platform, used both to share and to sign in. Results go to the callback last
 * set by either setter.
 */
public abstract class SocialAuthProvider {
	ShareCallback callback;

	public void setCallback(ShareCallback callback) {
		this.callback = callback;
	}

	public void setShareCallback(ShareCallback callback) {
		this.callback = callback;
	}

	public abstract void login();

	public abstract void fetchUserInfo();

	public abstract void share(ShareParams params);

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
	}

	void notifyError() {
		if (callback != null) {
			callback.onError();
		}
	}
}
