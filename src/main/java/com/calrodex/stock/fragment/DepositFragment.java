/*
 * Capital tab for a financing deposit. load reads the unfinished financing order from the finance
 * status held by the hosting CapBaseActivity, showing a note and hiding the button when there is
 * none, or a prompt and the button when there is one. The button opens CapFinanceDetailActivity
 * with that order.
 */
package com.calrodex.stock.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.calrodex.stock.activity.CapBaseActivity;
import com.calrodex.stock.activity.CapFinanceDetailActivity;
import com.calrodex.stock.bean.FinanceStatus;

/**
 * 配资保证金：有未完成的配资订单时可继续支付（与钱包页的入口相同）
 */
public class DepositFragment extends CapPanelFragment {

    /**
     * Refreshed on each load, so the button always continues the order found last.
     */
    private String unfinishedOrder;

    /**
     * The status is the one CapitalActivity loaded before opening its tabs.
     */
    @Override
    void load() {
        // A null status and an empty order id both lead to the "no unfinished order" branch.
        FinanceStatus status = ((CapBaseActivity) getActivity()).getFinanceStatus();
        unfinishedOrder = status == null ? null : status.unfinish_finance;
        if (TextUtils.isEmpty(unfinishedOrder)) {
            summaryView.setText("暂无未完成的配资订单");
            actionButton.setVisibility(View.GONE);
        } else {
            summaryView.setText("您有一笔未完成的配资订单");
            actionButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    String actionText() {
        return "继续支付";
    }

    @Override
    void onAction() {
        // The order id is read from the field set by the last load, which runs again whenever the
        // tab is shown.
        Intent intent = new Intent(getActivity(), CapFinanceDetailActivity.class);
        intent.putExtra("confirm_type", 1000);
        intent.putExtra("unfinish_order", unfinishedOrder);
        startActivity(intent);
    }
}
