/*
 * Starts a reward payment when a preset amount is picked in AdmireAdapter. If WechatPayHelper
 * reports the app unavailable, it stops after showing a toast. Otherwise it shows a loading dialog
 * that outside touches cannot dismiss and passes the activity's ids, the amount and that dialog to
 * WechatPayHelper.payWeiboReward.
 */
package com.calrodex.stock.activity;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.AdmireAdapter;
import com.calrodex.stock.util.ToastUtil;
import com.calrodex.stock.util.WechatPayHelper;
import com.calrodex.stock.view.LoadingDialog;

class AdmirePayListener implements AdmireAdapter.OnMoneyClickListener {
    final AdmireActivity activity;

    AdmirePayListener(AdmireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMoneyClick(String money) {
        if (!WechatPayHelper.isWechatAvailable(activity)) {
            ToastUtil.showToast(activity.getString(R.string.not_install_weixin));
            return;
        }
        // A null or empty amount does nothing.
        if (money != null && !money.equals("")) {
            // The dialog is created once and reused on later clicks.
            if (activity.progressDialog == null) {
                activity.progressDialog = new LoadingDialog(activity, "请求中 ...");
            }
            activity.progressDialog.setCanceledOnTouchOutside(false);
            activity.progressDialog.show();
            WechatPayHelper.payWeiboReward(activity, activity.id, activity.weiboId, money, "WX", activity.client, activity.progressDialog);
        }
    }
}
