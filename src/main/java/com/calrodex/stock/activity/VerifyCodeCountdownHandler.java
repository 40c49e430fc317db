package com.calrodex.stock.activity;

import android.os.Handler;
import android.os.Message;

/**
 * message.what is the seconds left; at 0 the resend link works again.
 */
class VerifyCodeCountdownHandler extends Handler {
	final VerifyCodeActivity activity;

	VerifyCodeCountdownHandler(VerifyCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what > 0) {
			activity.countText.setText(msg.what + "秒后重新获取");
		} else {
			activity.countText.setText("重新获取");
			activity.countText.setEnabled(true);
		}
	}
}
