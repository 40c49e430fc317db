/*
 * Handles taps in the account-type menu of ActualBindBrokerActivity. It writes the chosen type
 * into selectedType, shows its label, then closes the menu dialog.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.R;

class BindTypeClickListener implements View.OnClickListener {
	final ActualBindBrokerActivity activity;

	BindTypeClickListener(ActualBindBrokerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_report:
			activity.selectedType = 0;
			activity.accountTypeView.setText("资金账户");
			break;

		case R.id.tv_delete:
			activity.selectedType = 1;
			activity.accountTypeView.setText("客户代码");
			break;

		default:
			break;
		}

		// Runs for every tap, including ids outside the two cases, so the dialog always closes.
		if (activity.menuDialog != null && activity.menuDialog.isShowing()) {
			activity.menuDialog.dismiss();
		}
	}
}
