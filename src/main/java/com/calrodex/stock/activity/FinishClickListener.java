/*
 * Closes the activity held by the password callback owner when clicked, reaching it through the
 * owner's activity field.
 */
package com.calrodex.stock.activity;

import android.view.View;

/**
 * 点击后关闭
 *
 */
class FinishClickListener implements View.OnClickListener {
    final ActualPassWordCallback owner;

    FinishClickListener(ActualPassWordCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.finish();
    }
}
