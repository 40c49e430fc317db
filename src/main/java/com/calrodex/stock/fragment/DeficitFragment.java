/*
 * Capital tab for the asset deficit. load reads the finance status held by the hosting
 * CapBaseActivity; with no unfinished deficit it shows a fixed note and hides the button,
 * otherwise it requests /financing/deficitInfo for that deficit and shows its amounts and due
 * time. The button opens CapFinanceDetailActivity for that same deficit.
 */
package com.calrodex.stock.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
public class DeficitFragment extends CapPanelFragment {

    /**
     * Refreshed on each load and read by onAction, so the button always refers to the deficit from
     * the latest load.
     */
    private String unfinishedDeficit;

    @Override
    void load() {
        // Casts the host, so this tab works only inside a CapBaseActivity; a null status counts as
        // no deficit.
        FinanceStatus status = ((CapBaseActivity) getActivity()).getFinanceStatus();
        unfinishedDeficit = status == null ? null : status.unfinish_deficit;
        // Both null and "" mean no deficit, so no request is made in that case.
        if (TextUtils.isEmpty(unfinishedDeficit)) {
            summaryView.setText("暂无资产缺口");
            actionButton.setVisibility(View.GONE);
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("unfinish_deficit", unfinishedDeficit);
        apiClient.request("/financing/deficitInfo", params, new ApiCallback(getActivity(), DeficitInfo.class) {
            @Override
            public void onResult(Object result) {
                // A null answer leaves both the summary and the button as they were before this
                // load.
                if (result == null) {
                    return;
                }
                DeficitInfo info = (DeficitInfo) result;
                // Amounts go through MoneyFormat and the due time through CommonUtil.formatTime,
                // one item per line.
                summaryView.setText("资产缺口 " + MoneyFormat.format(info.getDeficit_assets())
                        + "\n初始保证金 " + MoneyFormat.format(info.getInit_earnest())
                        + "  追加保证金 " + MoneyFormat.format(info.getAdd_earnest())
                        + "\n总浮动盈亏 " + MoneyFormat.format(info.getTotal_yield())
                        + "\n到期时间 " + CommonUtil.formatTime(info.getTime()));
                // The button appears only after the details arrive, so it is never offered for a
                // deficit whose data has not loaded.
                actionButton.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    String actionText() {
        return "去补缴";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Hidden from the start, so it stays hidden until a deficit's details have loaded.
        actionButton.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    void onAction() {
        Intent intent = new Intent(getActivity(), CapFinanceDetailActivity.class);
        // Passes the same confirm_type and unfinish_order keys as the deposit tab; only the type
        // value and the id passed differ.
        intent.putExtra("confirm_type", 1008);
        intent.putExtra("unfinish_order", unfinishedDeficit);
        startActivity(intent);
    }
}
