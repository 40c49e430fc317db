/*
 * Parses the appraisal result JSON returned after submission. When it holds both level and
 * content, the result is marked as shown and displayed on RiskAppraisalActivity.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.net.ApiCallback;

class RiskAppraisalResultCallback extends ApiCallback {
	
	final RiskAppraisalActivity activity;

	RiskAppraisalResultCallback(final RiskAppraisalActivity activity,
			Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		// Null or blank results are skipped before any parsing.
		if (result != null && !TextUtils.isEmpty(result.toString().trim())) {
			JSONObject obj = JSON.parseObject(result.toString());
			// If either key is missing, nothing changes, resultShown included.
			if (obj.containsKey("level") && obj.containsKey("content")) {
				activity.resultShown = true;
				activity.reAppraisalView.setVisibility(View.VISIBLE);
				// A fromType of 0 passes the values to showResult; other types hide the web view
				// and fill the level and content views directly.
				if (activity.fromType == 0) {
					activity.showResult(obj.getString("level"), obj.getString("content"));
				}else {
					activity.webContainer.setVisibility(View.GONE);
					activity.reAppraisalContainer.setVisibility(View.VISIBLE);
					activity.levelView.setText(obj.getString("level"));
					activity.contentView.setText(obj.getString("content"));
				}
			}
		}
	}
}
