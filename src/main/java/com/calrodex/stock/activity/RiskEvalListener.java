/*
 * Click handler that opens the risk appraisal screen with the loaded secrets info bean, the h_id
 * and the submit URL given at construction.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class RiskEvalListener implements View.OnClickListener {
    final SecretsInfoActivity activity;
    final String url;
    RiskEvalListener(SecretsInfoActivity activity, String url) {
        this.activity=activity;
        this.url=url;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity.mContext, RiskAppraisalActivity.class);
        Bundle  bundle=new Bundle();
        bundle.putSerializable("secrets_info",activity.mSecretsInfoBean);
        intent.putExtra("bundle",bundle);
        intent.putExtra("h_id",activity.h_id);
        // TYPE_FROM is always 0 from this listener. The URL is the one captured when the listener
        // was built, not one read at click time.
        intent.putExtra("TYPE_FROM",0);
        intent.putExtra("EVAL_SUBMIT_URL",url);
        activity.mContext.startActivity(intent);
    }
}
