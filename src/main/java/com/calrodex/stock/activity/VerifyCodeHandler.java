package com.calrodex.stock.activity;

import android.os.Handler;
import android.os.Message;

/**
 * message.what is the seconds left; at 0 the resend link works again.
 */
class VerifyCodeHandler extends Handler {
	final CapVerifyCodeActivity activity;

	VerifyCodeHandler(CapVerifyCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what > 0) {
			activity.countView.setText(msg.what + "秒后重新获取");
		} else {
			activity.countView.setText("重新获取");
			activity.countView.setEnabled(true);
		}
	}
}
