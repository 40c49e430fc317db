/*
 * Handles the three buttons of the bottom dialog on the secrets info screen. Report opens the
 * genius page for the teacher id, delete opens the secrets detail for h_id and p_id, and cancel
 * only closes the dialog. The dialog is closed after every click, so the first dismiss check is
 * repeated at the end.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.util.ActivityNavigator;

/**
 *
 * 底部对话框点击之后的操作
 */
class SecretsInfoActionListener implements View.OnClickListener {
    final SecretsInfoActivity activity;

    SecretsInfoActionListener(SecretsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (activity.bottomDialog != null && activity.bottomDialog.isShowing()) {
                    activity.bottomDialog.dismiss();
                }
                break;
            case R.id.tv_report:
                // mSecretsInfoBean and its teacher_info must be loaded before this button is
                // tapped.
                ActivityNavigator.startGenius(activity.mContext, activity.mSecretsInfoBean.teacher_info.id);
                break;
            case R.id.tv_delete:
                ActivityNavigator.startSecretsDetail(activity.mContext, activity.h_id,activity.p_id);
                break;
        }
        if (activity.bottomDialog != null && activity.bottomDialog.isShowing()) {
            activity.bottomDialog.dismiss();
        }
    }
}
