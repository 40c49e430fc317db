/*
 * Back action for the editor: with non-blank text it asks for confirmation and finishes only from
 * the dialog's exit button; otherwise it finishes at once.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.util.DialogUtils;

/**
 * 退出时编辑框不为空则确认
 *
 */
class ExitConfirmClickListener implements View.OnClickListener {
    final AddTopicActivity activity;

    ExitConfirmClickListener(AddTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Whitespace-only text counts as empty, so it exits without asking.
        if (!activity.contentEdit.getText().toString().trim().equals("")) {
            DialogUtils.showDialog(activity, "确认退出编辑吗？", new ExitConfirmOkListener(this), "退出");
        } else {
            activity.finish();
        }
    }
}
