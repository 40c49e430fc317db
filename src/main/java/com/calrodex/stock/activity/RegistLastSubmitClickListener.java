package com.calrodex.stock.activity;

import android.view.View;
import android.widget.Toast;

class RegistLastSubmitClickListener implements View.OnClickListener {
	
	final RegistLastActivity activity;

	RegistLastSubmitClickListener(final RegistLastActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// The nickname is read from its field on every click, before the check below.
		activity.readNickname();
		if (activity.nickname == null || "".equals(activity.nickname)) {
			Toast.makeText(activity, "请输入昵称", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// The button is disabled before the request to block a second submit. The callbacks
		// re-enable it on error.
		activity.nextButton.setClickable(false);
		if (activity.isInviter) {
			activity.registerByMobile();
		}else {
			activity.registerByCode();
		}
	}

}
