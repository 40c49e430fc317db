/*
 * Reads the nickname from RenameActivity, copies it onto the activity's user and sends that user
 * to bindAccount.
 */
package com.calrodex.stock.activity;

import android.text.TextUtils;
import android.view.View;

class RenameClickListener implements View.OnClickListener {
	
	final RenameActivity activity;
	
	RenameClickListener(final RenameActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// readNickname runs first so that the check below sees the current text.
		activity.readNickname();
		// An empty nickname sends nothing.
		if (!TextUtils.isEmpty(activity.nickname)) {
			activity.user.setNickname(activity.nickname);
			activity.bindAccount(activity.user);
		}
	}

}
