/*
 * Applies pre-payment data to RiskAppraisalActivity by copying the evaluation URL, payment options
 * and user details. It then either shows a stored appraisal result or falls back to the web
 * evaluation. The confirm listener later passes the copied name, mobile and payment flags on to
 * the order screen.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.calrodex.stock.bean.PayPreDateBean;
import com.calrodex.stock.net.ApiCallback;

class PayPreDataCallback extends ApiCallback {
	
	final RiskAppraisalActivity activity;

	PayPreDataCallback(final RiskAppraisalActivity activity, Context context, Class<?> clz) {
		super(context, clz);
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		// A null result changes nothing, resultShown included.
		if (result != null) {
			PayPreDateBean entity = (PayPreDateBean)result;
			// The URL is taken only when it is non-empty and fromType is 1; otherwise evalUrl
			// keeps its earlier value.
			if (!TextUtils.isEmpty(entity.url) && activity.fromType == 1) {
				activity.evalUrl = entity.url;
			}
			if (entity.pay_method != null) {
				activity.isAlipay = entity.pay_method.ali;
				activity.isWXpay = entity.pay_method.wx;
			}
			if (entity.user != null) {
				activity.realName = entity.user.realname;
				activity.mobile = entity.user.mobile;
			}
			// Both level and content must be non-empty for the result to show; if either is
			// missing, resultShown becomes false and showWebEval runs.
			if (entity.info != null 
					&& !TextUtils.isEmpty(entity.info.level) && !TextUtils.isEmpty(entity.info.content)) {
				activity.webContainer.setVisibility(View.GONE);
				activity.reAppraisalView.setVisibility(View.VISIBLE);
				activity.reAppraisalContainer.setVisibility(View.VISIBLE);
				activity.levelView.setText(entity.info.level);
				activity.contentView.setText(entity.info.content);
				activity.resultShown = true;
			}else {
				activity.resultShown = false;
				activity.showWebEval();
			}
		}
	}
}
