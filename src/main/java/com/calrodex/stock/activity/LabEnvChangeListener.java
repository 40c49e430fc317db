/*
 * Maps the checked environment radio button to an AppConfig environment constant and asks
 * LabActivity to switch host to it.
 */
package com.calrodex.stock.activity;

import android.widget.RadioGroup;

import com.calrodex.stock.AppConfig;
import com.calrodex.stock.R;

class LabEnvChangeListener implements RadioGroup.OnCheckedChangeListener {
	final LabActivity activity;

	LabEnvChangeListener(LabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A button ID outside the three cases falls to the default branch and passes -1 to
		// switchHost.
		int newHost = -1;
		switch (checkedId) {
		case R.id.rbDev:
			newHost = AppConfig.ENV_DEV;
			break;
		case R.id.rbRel:
			newHost = AppConfig.ENV_RELEASE;
			break;
		case R.id.rbTest:
			newHost = AppConfig.ENV_TEST;
			break;
		default:
			break;
		}
		activity.switchHost(newHost);
	}
}
