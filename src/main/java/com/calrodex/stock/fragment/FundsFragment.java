/*
 * load, actionText and onAction are overrides of CapPanelFragment's hooks. Here load fetches
 * /financing/accountAssets into the panel's summary text, the action is labelled 我的钱包, and
 * pressing it opens the wallet page.
 */
package com.calrodex.stock.fragment;

import android.content.Intent;

import com.calrodex.stock.activity.CapWalletActivity;
import com.calrodex.stock.bean.FinancingAccountAssets;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.CommonUtil;
import com.calrodex.stock.util.MoneyFormat;

/**
 * 配资账户资金：总资产、可用、冻结、收益，可进入钱包
 */
public class FundsFragment extends CapPanelFragment {

    @Override
    void load() {
        apiClient.request("/financing/accountAssets", null, new ApiCallback(getActivity(), FinancingAccountAssets.class) {
            @Override
            public void onResult(Object result) {
                // A reply with no data shows a placeholder. An error status keeps whatever text
                // was there, since only onError runs.
                if (result == null) {
                    summaryView.setText("暂无配资账户资金");
                    return;
                }
                FinancingAccountAssets assets = (FinancingAccountAssets) result;
                // Five lines: total assets, market value, available and frozen funds, then total
                // and daily yield, each yield followed by its rate in parentheses.
                summaryView.setText("总资产 " + MoneyFormat.format(assets.getTotal_asset())
                        + "\n股票市值 " + MoneyFormat.format(assets.getTotal_price())
                        + "\n可用资金 " + MoneyFormat.format(assets.getAvailable_assets())
                        + "  冻结资金 " + MoneyFormat.format(assets.getFreeze_assets())
                        + "\n总收益 " + MoneyFormat.format(assets.getTotal_yield())
                        + "(" + CommonUtil.formatRate(assets.getTotal_yield_rate()) + ")"
                        + "\n当日收益 " + MoneyFormat.format(assets.getDay_yield())
                        + "(" + CommonUtil.formatRate(assets.getDay_yield_rate()) + ")");
            }
        });
    }

    @Override
    String actionText() {
        return "我的钱包";
    }

    @Override
    void onAction() {
        startActivity(new Intent(getActivity(), CapWalletActivity.class));
    }
}
