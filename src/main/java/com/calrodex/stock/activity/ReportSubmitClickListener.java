/*
 * Sends a message report when ReportActivity.uid is anything other than -1, and a weiba report
 * when it is -1.
 */
package com.calrodex.stock.activity;

import android.view.View;

class ReportSubmitClickListener implements View.OnClickListener {
	
	final ReportActivity activity;
	
	ReportSubmitClickListener(final ReportActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.uid != -1) {
			activity.submitMessageReport();
		}else {
			activity.submitWeibaReport();
		}
	}

}
