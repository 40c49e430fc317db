package com.calrodex.stock.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.activity.CapBaseActivity;
import com.calrodex.stock.activity.CapFinanceDetailActivity;
import com.calrodex.stock.bean.FinanceStatus;

/**
 * 配资保证金：有未完成的配资订单时可继续支付（与钱包页的入口相同）
 */
public class DepositFragment extends BaseTrackedFragment implements View.OnClickListener {

    private TextView summaryView;
    private Button payButton;
    private String unfinishedOrder;

    /**
     * The status is the one CapitalActivity loaded before opening its tabs.
     */
    private void bindStatus() {
        FinanceStatus status = ((CapBaseActivity) getActivity()).getFinanceStatus();
        unfinishedOrder = status == null ? null : status.unfinish_finance;
        if (TextUtils.isEmpty(unfinishedOrder)) {
            summaryView.setText("暂无未完成的配资订单");
            payButton.setVisibility(View.GONE);
        } else {
            summaryView.setText("您有一笔未完成的配资订单");
            payButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cap_panel, container, false);
        summaryView = (TextView) rootView.findViewById(R.id.tv_summary);
        payButton = (Button) rootView.findViewById(R.id.bt_action);
        payButton.setText("继续支付");
        payButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindStatus();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            bindStatus();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == payButton) {
            Intent intent = new Intent(getActivity(), CapFinanceDetailActivity.class);
            intent.putExtra("confirm_type", 1000);
            intent.putExtra("unfinish_order", unfinishedOrder);
            startActivity(intent);
        }
    }
}
