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
import com.calrodex.stock.bean.DeficitInfo;
import com.calrodex.stock.bean.FinanceStatus;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.CommonUtil;
import com.calrodex.stock.util.MoneyFormat;

import java.util.HashMap;
import java.util.Map;

/**
 * 资产缺口：有未补缴的缺口订单时显示缺口并可去补缴（与钱包页的入口相同）
 */
public class DeficitFragment extends BaseTrackedFragment implements View.OnClickListener {

    private TextView summaryView;
    private Button payButton;
    private String unfinishedDeficit;

    private void loadDeficit() {
        FinanceStatus status = ((CapBaseActivity) getActivity()).getFinanceStatus();
        unfinishedDeficit = status == null ? null : status.unfinish_deficit;
        if (TextUtils.isEmpty(unfinishedDeficit)) {
            summaryView.setText("暂无资产缺口");
            payButton.setVisibility(View.GONE);
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("unfinish_deficit", unfinishedDeficit);
        apiClient.request("/financing/deficitInfo", params, new ApiCallback(getActivity(), DeficitInfo.class) {
            @Override
            public void onResult(Object result) {
                if (result == null) {
                    return;
                }
                DeficitInfo info = (DeficitInfo) result;
                summaryView.setText("资产缺口 " + MoneyFormat.format(info.getDeficit_assets())
                        + "\n初始保证金 " + MoneyFormat.format(info.getInit_earnest())
                        + "  追加保证金 " + MoneyFormat.format(info.getAdd_earnest())
                        + "\n总浮动盈亏 " + MoneyFormat.format(info.getTotal_yield())
                        + "\n到期时间 " + CommonUtil.formatTime(info.getTime()));
                payButton.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cap_panel, container, false);
        summaryView = (TextView) rootView.findViewById(R.id.tv_summary);
        payButton = (Button) rootView.findViewById(R.id.bt_action);
        payButton.setText("去补缴");
        payButton.setVisibility(View.GONE);
        payButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadDeficit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadDeficit();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == payButton) {
            Intent intent = new Intent(getActivity(), CapFinanceDetailActivity.class);
            intent.putExtra("confirm_type", 1008);
            intent.putExtra("unfinish_order", unfinishedDeficit);
            startActivity(intent);
        }
    }
}
