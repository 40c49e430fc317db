package com.calrodex.stock.activity;

import android.widget.RadioGroup;

import com.calrodex.stock.R;

class LabEnvChangeListener implements RadioGroup.OnCheckedChangeListener {
	final LabActivity activity;

	LabEnvChangeListener(LabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The host codes are dev 0, test 1 and release 2. Any other button passes -1 to
		// switchHost.
		int newHost = -1;
		switch (checkedId) {
		case R.id.rbDev:
			newHost = 0;
			break;
		case R.id.rbRel:
			newHost = 2;
			break;
		case R.id.rbTest:
			newHost = 1;
			break;
		default:
			break;
		}
		activity.switchHost(newHost);
	}
}
