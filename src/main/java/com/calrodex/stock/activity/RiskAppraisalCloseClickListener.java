/*
 * Finishes RiskAppraisalActivity when the attached view is clicked, without setting a result.
 */
package com.calrodex.stock.activity;

import android.view.View;

class RiskAppraisalCloseClickListener implements View.OnClickListener {
	
	final RiskAppraisalActivity activity;
	
	RiskAppraisalCloseClickListener(final RiskAppraisalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
