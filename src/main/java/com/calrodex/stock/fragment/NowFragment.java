/*
 * Shows the ongoing financing account's assets and, once they have loaded, a button into the
 * positions detail. onActivityCreated fetches /financing/accountAssets after onCreateView has
 * found the summary and the button. bindAssets fills the summary and keeps the assets object that
 * onClick later hands to the detail page. Until a reply with data arrives, the button stays hidden
 * and assets stays null.
 */
package com.calrodex.stock.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.activity.CapPositionsDetailActivity;
import com.calrodex.stock.bean.FinancingAccountAssets;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.CommonUtil;
import com.calrodex.stock.util.MoneyFormat;

/**
 * 进行中的配资：账户资产概况，可进入持仓详情
 */
public class NowFragment extends BaseTrackedFragment implements View.OnClickListener {

    private TextView summaryView;
    private Button positionsButton;
    /**
     * The last loaded assets, null until bindAssets runs, which is why onClick checks it.
     */
    private FinancingAccountAssets assets;

    private void loadAssets() {
        apiClient.request("/financing/accountAssets", null, new ApiCallback(getActivity(), FinancingAccountAssets.class) {
            @Override
            public void onResult(Object result) {
                if (result != null) {
                    bindAssets((FinancingAccountAssets) result);
                } else {
                    // No data means no ongoing financing, and the button stays hidden because
                    // bindAssets is not called.
                    summaryView.setText("暂无进行中的配资");
                }
            }
        });
    }

    private void bindAssets(FinancingAccountAssets assets) {
        this.assets = assets;
        summaryView.setText("总资产 " + MoneyFormat.format(assets.getTotal_asset())
                + "\n可用资金 " + MoneyFormat.format(assets.getAvailable_assets())
                + "  冻结资金 " + MoneyFormat.format(assets.getFreeze_assets())
                + "\n初始保证金 " + MoneyFormat.format(assets.getInit_earnest())
                + "  追加保证金 " + MoneyFormat.format(assets.getAdd_earnest())
                + "\n总收益 " + MoneyFormat.format(assets.getTotal_yield())
                + "(" + CommonUtil.formatRate(assets.getTotal_yield_rate()) + ")"
                + "\n当日收益 " + MoneyFormat.format(assets.getDay_yield())
                + "(" + CommonUtil.formatRate(assets.getDay_yield_rate()) + ")"
                + "\n警戒线 " + MoneyFormat.format(assets.getWarning_line())
                + "  平仓线 " + MoneyFormat.format(assets.getEveningup_line()));
        // The button is made visible only here, after assets is set, so it does not show without
        // data behind it.
        positionsButton.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cap_now, container, false);
        summaryView = (TextView) rootView.findViewById(R.id.tv_summary);
        positionsButton = (Button) rootView.findViewById(R.id.btn_positions);
        // Hidden from the start so nothing can be opened before the first load.
        positionsButton.setVisibility(View.GONE);
        positionsButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loaded here, after onCreateView, so the callback writes to views that already exist.
        loadAssets();
    }

    @Override
    public void onClick(View v) {
        if (v == positionsButton && assets != null) {
            Intent intent = new Intent(getActivity(), CapPositionsDetailActivity.class);
            // The whole assets object travels as an extra, which compiles only because
            // FinancingAccountAssets is Serializable or Parcelable.
            intent.putExtra("assets", assets);
            startActivity(intent);
        }
    }
}
