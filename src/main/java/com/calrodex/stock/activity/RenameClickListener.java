package com.calrodex.stock.activity;

import android.text.TextUtils;
import android.view.View;

class RenameClickListener implements View.OnClickListener {
	
	final RenameActivity activity;
	
	RenameClickListener(final RenameActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.createConfirmDialog();
		// An empty nickname sends nothing, but the confirm dialog has already been created.
		if (!TextUtils.isEmpty(activity.nickname)) {
			activity.user.setNickname(activity.nickname);
			activity.bindAccount(activity.user);
		}
	}

}
