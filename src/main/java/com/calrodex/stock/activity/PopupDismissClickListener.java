/*
 * Dismisses the activity's dialog when the tapped view has one of two ids; other views, or no
 * dialog, leave everything unchanged.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.R;

/**
 * 关闭弹窗
 *
 */
class PopupDismissClickListener implements View.OnClickListener {
    final AddTopicActivity activity;

    PopupDismissClickListener(AddTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_desc:
            case R.id.ll_admire:

                if (activity.dialog != null) {
                    activity.dialog.dismiss();
                }
                break;
        }
    }
}
