package com.calrodex.stock.wechat;

import android.content.Context;

/**
 * QQ分享与登陆. QQ's SDK is not part of this build, so nothing is shared and no one signs in:
 * every request is answered with onError.
 */
public class QqShare extends SocialAuthProvider {
	private static QqShare instance;

	private QqShare() {
	}

	public static synchronized QqShare getInstance(Context context) {
		if (instance == null) {
			instance = new QqShare();
		}
		return instance;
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
}
