/*
 * Answers a tap on an upcoming issue's button with a dialog saying buying has not opened yet; the
 * dialog's button opens the purchase rules page.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.util.DialogUtils;

/**
 * 未开始申购
 */
class IpoNotStartClickListener implements View.OnClickListener {

    final IpoListAdapter adapter;

    IpoNotStartClickListener(IpoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showDialog(adapter.context,
                "未到申购日,暂不能申购", new IpoRuleClickListener(this), "了解申购");
    }

}
