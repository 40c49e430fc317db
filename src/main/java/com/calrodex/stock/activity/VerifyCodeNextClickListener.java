/*
 * Reads the entered code into the activity before checking it, shows a toast when the code is
 * empty, and otherwise starts the next screen for a result with the code attached.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

/**
 * Goes on with the entered code: registration finishes on RegistLastActivity, a forgotten
 * password is set anew on ModifyPsdActivity.
 */
class VerifyCodeNextClickListener implements View.OnClickListener {
	final VerifyCodeActivity activity;

	VerifyCodeNextClickListener(VerifyCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.readCode();
		if (TextUtils.isEmpty(activity.code)) {
			activity.showToast("请输入验证码");
			return;
		}
		Intent intent = new Intent();
		// Any type other than "forget", including null, counts as registration, which also needs
		// the mobile number and password.
		if ("forget".equals(activity.type)) {
			intent.setClass(activity, ModifyPsdActivity.class);
		} else {
			intent.setClass(activity, RegistLastActivity.class);
			intent.putExtra("mobile", activity.mobile);
			intent.putExtra("psd", activity.password);
		}
		intent.putExtra("code", activity.code);
		activity.startActivityForResult(intent, 17);
	}
}
