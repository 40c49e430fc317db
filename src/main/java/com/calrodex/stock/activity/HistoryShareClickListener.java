/*
 * On tap, opens the member info screen for the member loaded by HistoryMemberCallback, passing the
 * member, its teacher flag and its id.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.util.ActivityNavigator;

class HistoryShareClickListener implements View.OnClickListener {
	final LiveHistoryActivity activity;

	HistoryShareClickListener(LiveHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Does nothing until the member info has loaded.
		if (activity.member != null) {
			ActivityNavigator.startMemberInfo(activity, activity.member, activity.member.is_teacher, activity.member.id
					);
		}
	}

}
