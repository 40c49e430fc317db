/*
 * Handles the detail screen's menu dialog. tv_share opens the info screen and tv_report opens the
 * agreements screen, both with the screen's hId and the info's p_id. tv_favorite opens the teacher
 * page by teacher id, and tv_cancel only closes the dialog.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.util.ActivityNavigator;

class SecretsDetailDialogListener implements View.OnClickListener {
    final SecretsDetailActivity activity;

    SecretsDetailDialogListener(SecretsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share: {
                ActivityNavigator.startSecretsInfo(activity. activity, activity.hId, activity.info.p_id);
            }
            break;
            case R.id.tv_report: {
                ActivityNavigator.startSecretsAgreements(activity. activity, activity.hId, activity.info.p_id);
            }
            break;
            case R.id.tv_cancel: {
                if (activity.menuDialog != null && activity.menuDialog.isShowing()) {
                    activity.menuDialog.dismiss();
                }
            }
            break;
            case R.id.tv_favorite:
                ActivityNavigator.startGenius(activity.activity,activity.info.teacher_info.id );
                break;
        }
        // Every branch ends here, so the dialog closes after any choice. The checks skip a dialog
        // that is missing or already hidden.
        if (activity.menuDialog != null && activity.menuDialog.isShowing()) {
            activity.menuDialog.dismiss();
        }
    }
}
