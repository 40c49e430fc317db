/*
 * Marks the tapped reason in LiveReportActivity's list as selected and copies its code into the
 * pending report. The last tap decides which reason is sent.
 */
package com.calrodex.stock.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * liveListView列表项监听器
 */
class ReportItemClickListener implements AdapterView.OnItemClickListener {
	final LiveReportActivity activity;

	ReportItemClickListener(LiveReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps before the adapter exists are ignored.
		if (activity.reasonAdapter != null) {
			activity.reasonAdapter.setSelected(position);
			LiveReportActivity.ReportReason reason = activity.reasonAdapter.getReason(position);
			activity.report.reason = reason.code;
		}
	}
}
