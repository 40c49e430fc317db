package com.calrodex.stock.wechat;

import android.content.Intent;

/**
 * One third-party platform, used both to share and to sign in. Results go to the callback last
 * set by either setter.
 */
public interface SocialAuthProvider {
	void setCallback(ShareCallback callback);

	void setShareCallback(ShareCallback callback);

	void login();

	void fetchUserInfo();

	void share(ShareParams params);

	void handleActivityResult(int requestCode, int resultCode, Intent data);
}
