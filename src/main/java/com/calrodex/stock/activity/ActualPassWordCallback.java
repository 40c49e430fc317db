/*
 * Handles the reply to a safety password check on ActualPassWordActivity. On an error it hides
 * progress, clears the typed password and offers the forgot dialog with the server message. On
 * success it sets RESULT_OK, then either finishes or, in mode 2, first shows a confirm dialog
 * built with a FinishClickListener.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Context;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.view.ConfirmDialog;

/**
 * 安全密码验证回调处理
 *
 */
class ActualPassWordCallback extends ApiCallback {
    final ActualPassWordActivity activity;

    ActualPassWordCallback(ActualPassWordActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onError(int code, String msg) {
        activity.hideProgress();
        // Clearing the field lets the user type the whole password afresh.
        activity.passwordView.setText("");
        // 验证失败可重试或找回密码
        activity.showForgotDialog(msg);
    }

    @Override
    protected void onFailure() {
        activity.hideProgress();
        // Progress is hidden before falling back to ApiCallback's own failure handling.
        super.onFailure();
    }

    @Override
    public void onResult(Object obj) {
        activity.hideProgress();
        // 验证通过后关闭页面时不再发出退出实盘的广播
        StockApp.debugMode = false;
        // The result is set before either path closes the screen, so the caller sees RESULT_OK
        // whether the screen closes directly or through the dialog.
        activity.setResult(Activity.RESULT_OK);
        if (activity.mode == 2) {
            // 新设置的密码验证通过,确认后关闭页面
            new ConfirmDialog(activity, "安全密码设置成功", null, new FinishClickListener(this), "知道了", "").show();
        } else {
            activity.finish();
        }
    }
}
