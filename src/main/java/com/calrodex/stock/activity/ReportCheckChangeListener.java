/*
 * Keeps ReportActivity.type in step with the checked radio button by copying that button's tag;
 * the tag must be a String or the cast throws.
 */
package com.calrodex.stock.activity;

import android.widget.RadioGroup;

class ReportCheckChangeListener implements RadioGroup.OnCheckedChangeListener {
	
	final ReportActivity activity;
	
	ReportCheckChangeListener(final ReportActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.type = (String) group.findViewById(checkedId).getTag();
	}
	
}
