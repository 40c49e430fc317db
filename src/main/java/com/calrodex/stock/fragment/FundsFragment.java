package com.calrodex.stock.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.activity.CapWalletActivity;
import com.calrodex.stock.bean.FinancingAccountAssets;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.CommonUtil;
import com.calrodex.stock.util.MoneyFormat;

/**
 * 配资账户资金：总资产、可用、冻结、收益，可进入钱包
 */
public class FundsFragment extends BaseTrackedFragment implements View.OnClickListener {

    private TextView summaryView;
    private Button walletButton;

    private void loadAssets() {
        apiClient.request("/financing/accountAssets", null, new ApiCallback(getActivity(), FinancingAccountAssets.class) {
            @Override
            public void onResult(Object result) {
                if (result == null) {
                    summaryView.setText("暂无配资账户资金");
                    return;
                }
                FinancingAccountAssets assets = (FinancingAccountAssets) result;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cap_panel, container, false);
        summaryView = (TextView) rootView.findViewById(R.id.tv_summary);
        walletButton = (Button) rootView.findViewById(R.id.bt_action);
        walletButton.setText("我的钱包");
        walletButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadAssets();
    }

    /**
     * The tab is hidden, not removed, so it reloads each time it is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadAssets();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == walletButton) {
            startActivity(new Intent(getActivity(), CapWalletActivity.class));
        }
    }
}
