/*
 * Confirm-button listener for a withdraw dialog. It keeps the entrust number chosen when the
 * dialog opened and asks RevokeFragment to withdraw that order.
 */
package com.calrodex.stock.fragment;

import android.view.View;

class CancelConfirmClickListener implements View.OnClickListener {
	final RevokeFragment fragment;
	final String entrustNo;

	CancelConfirmClickListener(RevokeFragment fragment, String entrustNo) {
		this.fragment = fragment;
		this.entrustNo = entrustNo;
	}

	@Override
	public void onClick(View v) {
		fragment.withdrawEntrust(entrustNo);
	}
}
