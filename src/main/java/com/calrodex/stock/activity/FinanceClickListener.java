/*
 * Routes clicks on the finance detail screen by view id: back closes the screen, any of the three
 * pay amounts opens payment, and each cancel button cancels its own order.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.R;

class FinanceClickListener implements View.OnClickListener {
	final CapFinanceDetailActivity activity;

	FinanceClickListener(CapFinanceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Clicks on views with any other id are ignored.
		switch (v.getId()) {
		case R.id.back:
			activity.finish();
			break;
		case R.id.finance_pay_detail_money:
		case R.id.earnest_pay_detail_money:
		case R.id.deficit_pay_detail_money:
			activity.goPay();
			break;
		case R.id.finance_pay_detail_cancel:
			activity.cancelFinanceOrder();
			break;
		case R.id.earnest_pay_detail_cancel:
			activity.cancelEarnestOrder();
			break;
		}
	}
}
