package com.calrodex.stock.fragment;

import android.view.View;

/**
 * Positive button of the withdraw dialog. It withdraws the entrust number captured when the dialog
 * was opened.
 */
class CancelConfirmClickListener implements View.OnClickListener {
	final RevokeFragment fragment;
	final String entrustNo;

	CancelConfirmClickListener(RevokeFragment revokefragment, String s) {
		fragment = revokefragment;
		entrustNo = s;
	}

	@Override
	public void onClick(View v) {
		fragment.withdrawEntrust(entrustNo);
	}
}
