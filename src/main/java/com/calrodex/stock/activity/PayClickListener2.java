package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.R;

/**
 * Paying first reloads the account assets; PayAssetsCallback then moves on to the SMS check.
 */
class PayClickListener2 implements View.OnClickListener {
	final PayActivity activity;

	PayClickListener2(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_ok:
			activity.api.request("/financing/accountAssets", null, activity.assetsCallback);
			break;
		case R.id.pay_cancel:
		case R.id.pay_finish:
		case R.id.pay_ernest_finishBtn:
		case R.id.pay_deficit_finishBtn:
			activity.finish();
			break;
		}
	}
}
