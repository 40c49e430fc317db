/*
 * Handles taps in LiveActivity's menu dialog. The tv_delete item acts on the tab index this
 * listener was built with: the live tab calls reportScreen, and the secrets tab opens an
 * explanation page. Either case needs checkLogin to pass.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.util.ActivityNavigator;

class LiveMenuClickListener implements View.OnClickListener {
	final LiveActivity activity;
	final int index;

	LiveMenuClickListener(LiveActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_delete:
			// When checkLogin returns false, nothing happens here except closing the dialog.
			if (activity.checkLogin()) {
				if (index == activity.liveTabIndex) {
					try {
						activity.reportScreen();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (index == activity.secretsTabIndex) {
					Intent intent = new Intent();
					intent.setClass(activity, QSWebActivity.class);
					intent.putExtra("title", "秘笈说明");
					intent.putExtra("url",
							"http://static.example/zbHtml/about.html");
					activity.startActivity(intent);
				}
			}
			break;
		case R.id.tv_share:
			try {
				// Exceptions from captureScreen are only printed, so the dialog still closes.
				activity.captureScreen();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case R.id.tv_favorite:
			if (activity.teacher != null) {
				ActivityNavigator.startGenius(activity,
						activity.teacher.user_id);
			}
			break;

		default:
			break;
		}
		// Reached from every branch, so the menu closes after any tap.
		if (activity.menuDialog != null && activity.menuDialog.isShowing()) {
			activity.menuDialog.dismiss();
		}
	}
}
