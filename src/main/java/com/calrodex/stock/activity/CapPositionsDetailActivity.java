/*
 * Shows the financing account's assets. Values from the "assets" extra are displayed at creation,
 * and loadAssets requests "/financing/accountAssets" through an AssetsCallback2 given
 * FinancingAccountAssets.class. The refresh button in the title bar is made visible and given a
 * CapPositionsRefreshListener built with this activity. showAssets is the only place that writes
 * the seven value views.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.FinancingAccountAssets;
import com.calrodex.stock.util.CommonUtil;

/**
 * 持仓详情
 */
public class CapPositionsDetailActivity extends CapBaseActivity {

    FinancingAccountAssets assets;//资金account资产
    private TextView totalPriceView;//1. 总权益
    private TextView availableAssetsView;//可用资金
    private TextView initEarnestView;//2. 保证金
    private TextView totalYieldRateView;//3. 累计收益
    private TextView dayYieldRateView;//4. 今日盈亏
    private TextView addEarnestView;//5. 补充保证金
    private TextView frozenCapitalView;//6. 冻结资金
    private ImageButton refreshButton;


    void showAssets(FinancingAccountAssets assets){
        // A null value, e.g. from a missing extra, leaves the views at their layout text.
        if (assets != null) {
            // Amounts use two decimals in the default locale, e.g. 1234.5 becomes "1234.50"; rates
            // go through CommonUtil.formatYieldRate instead.
            totalPriceView.setText(String.format("%.2f", assets.getTotal_price()));
            availableAssetsView.setText(String.format("%.2f", assets.getAvailable_assets()));
            initEarnestView.setText(String.format("%.2f", assets.getInit_earnest()));
            totalYieldRateView.setText(CommonUtil.formatYieldRate(this, assets.getTotal_yield_rate()));
            dayYieldRateView.setText(CommonUtil.formatYieldRate(this, assets.getDay_yield_rate()));
            addEarnestView.setText(String.format("%.2f", assets.getAdd_earnest()));
            frozenCapitalView.setText(String.format("%.2f", assets.getFreeze_assets()));
        }
    }

    /**
     * View初始化
     */
    private void initViews() {
        bindBackButton();
        ((TextView) findViewById(R.id.activity_title)).setText(R.string.label_cap);
        refreshButton = (ImageButton) findViewById(R.id.title_refresh);
        refreshButton.setVisibility(View.VISIBLE);
        refreshButton.setOnClickListener(new CapPositionsRefreshListener(this));
        totalPriceView = (TextView) findViewById(R.id.tv_total_price);
        availableAssetsView = (TextView) findViewById(R.id.tv_available_assets);
        initEarnestView = (TextView) findViewById(R.id.tv_init_earnest);
        totalYieldRateView = (TextView) findViewById(R.id.tv_total_yield_rate);
        dayYieldRateView = (TextView) findViewById(R.id.tv_day_yield_rate);
        addEarnestView = (TextView) findViewById(R.id.tv_add_earnest);
        frozenCapitalView = (TextView) findViewById(R.id.tv_frozen_capital);


    }


    /**
     * 刷新赋值
     */
    final void loadAssets() {
        AssetsCallback2 callback = new AssetsCallback2(this,this,FinancingAccountAssets.class);
        // No parameters are sent with this request.
        api.request("/financing/accountAssets", null, callback);
    }

    @Override
    public void bindBackButton(){
        ((ImageButton) findViewById(R.id.back)).setOnClickListener(new CapBaseBackListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cap_positions_detail);
        assets = (FinancingAccountAssets) getIntent().getSerializableExtra("assets");
        // initViews must run before showAssets because the views are looked up there before they
        // are filled.
        initViews();
        showAssets(assets);
    }

}
