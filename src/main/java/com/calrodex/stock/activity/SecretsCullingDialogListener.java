/*
 * Handles taps in the curated list menu dialog. tv_cancel only closes the dialog, while tv_delete
 * opens a web screen with a fixed title and page address.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.R;

class SecretsCullingDialogListener implements View.OnClickListener {
    final SecretsCullingActivity activity;

    SecretsCullingDialogListener(SecretsCullingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel: {
                if (activity.menuDialog != null && activity.menuDialog.isShowing()) {
                    activity.menuDialog.dismiss();
                }
            }
            break;
            case R.id.tv_delete: {
                Intent intent = new Intent();
                intent.setClass(activity, QSWebActivity.class);
                intent.putExtra("title", "秘笈说明");
                intent.putExtra("url", "http://cdn.example/html/about.html");
                activity.startActivity(intent);
            }
            break;
        }
        // This runs after every branch, so any tap in the dialog closes it. The null and isShowing
        // checks keep dismiss from running on a missing or already closed dialog.
        if (activity.menuDialog != null && activity.menuDialog.isShowing()) {
            activity.menuDialog.dismiss();
        }
    }
}
