/*
 * On confirm, a fromType of 0 starts SecretsOrderConfirmActivity with the order details gathered
 * on RiskAppraisalActivity and then finishes; any other fromType only finishes.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class RiskAppraisalConfirmClickListener implements View.OnClickListener {

	final RiskAppraisalActivity activity;
	
	RiskAppraisalConfirmClickListener(final RiskAppraisalActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.fromType == 0) {
			Intent intent = new Intent();
			intent.setClass(activity, SecretsOrderConfirmActivity.class);
			// secretsInfo travels inside a nested Bundle under "bundle", while the other values
			// are plain extras, so the receiver must read it from that bundle.
			Bundle bundle = new Bundle();
			bundle.putSerializable("secrets_info", activity.secretsInfo);
			intent.putExtra("bundle", bundle);
			// realName, mobile and the payment flags are those set by the pre-pay data callback,
			// or whatever they held before it ran.
			intent.putExtra("real_name", activity.realName);
			intent.putExtra("mobile", activity.mobile);
			intent.putExtra("h_id", activity.hId);
			intent.putExtra("isCanAlipay", activity.isAlipay);
			intent.putExtra("isCanWXpay", activity.isWXpay);
			activity.startActivity(intent);
			activity.finish();
		}else {
			activity.finish();
		}
	}

}
