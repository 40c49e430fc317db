/*
 * Shows five days of price and volume charts for one security. onCreate reads code, stock_type and
 * touch from the arguments set by newInstance, onCreateView finds the views, and onActivityCreated
 * starts a request whose FivedaysCallback passes the data to showData. showData links the two
 * charts to each other, fills them, and then either redraws them live or draws them once into
 * background bitmaps.
 */
package com.calrodex.stock.fragment;

import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.calrodex.stock.R;
import com.calrodex.stock.activity.LandScapeKlineActivityNew;
import com.calrodex.stock.bean.KlineFivedaysList;
import com.calrodex.stock.bean.StockType;
import com.calrodex.stock.view.CandleChartFiveDays;
import com.calrodex.stock.view.VolumeChartFivedays;

import java.util.HashMap;
import java.util.Map;

public class KlineFivedaysFragment extends BaseTrackedFragment {
    private CandleChartFiveDays candleChart;
    private LinearLayout chartContainer;
    ProgressBar loadingBar;
    private String stockCode;
    private int stockType;
    /**
     * When true, the charts are redrawn live and can get LandScapeKlineActivityNew as their
     * handler; when false, portrait charts are cached as bitmaps.
     */
    private boolean touchEnabled;
    private VolumeChartFivedays volumeChart;

    public KlineFivedaysFragment() {
        this.touchEnabled = false;
    }

    /**
     * The endpoint is chosen by stockType. For any type outside the three listed cases no request
     * is made.
     */
    private void loadData() {
        FivedaysCallback callback = new FivedaysCallback(this, getActivity(), KlineFivedaysList.class);
        this.loadingBar.setVisibility(View.VISIBLE);
        Map<String, Object> params = new HashMap();
        params.put("code", this.stockCode);
        switch (this.stockType) {
            case StockType.TYPE_STOCK_A:
                this.apiClient.request("/stock/fivedays", params, callback);
                return;
            case StockType.TYPE_STOCK_US:
                this.apiClient.request("/usstock/fivedays", params, callback);
                return;
            case StockType.TYPE_STOCK_FUND:
                this.apiClient.request("/fund/fivedays", params, callback);
                return;
            default:
                return;
        }
    }

    /**
     * Removes the background bitmaps and drawing caches left by the cached drawing path, so
     * neither a new load nor destruction keeps the old bitmaps.
     */
    private void clearChartCache() {
        this.candleChart.setBackgroundResource(0);
        this.volumeChart.setBackgroundResource(0);
        this.candleChart.destroyDrawingCache();
        this.volumeChart.destroyDrawingCache();
    }

    /**
     * Leaves stock_type out of the arguments, so onCreate reads it as 0.
     */
    public static KlineFivedaysFragment newInstance(String stockCode, boolean touch) {
        KlineFivedaysFragment frag = new KlineFivedaysFragment();
        Bundle args = new Bundle();
        args.putString("code", stockCode);
        args.putBoolean("touch", touch);
        frag.setArguments(args);
        return frag;
    }

    public static KlineFivedaysFragment newInstance(String stockCode, boolean touch, int stockType) {
        KlineFivedaysFragment frag = new KlineFivedaysFragment();
        Bundle args = new Bundle();
        args.putString("code", stockCode);
        args.putInt("stock_type", stockType);
        args.putBoolean("touch", touch);
        frag.setArguments(args);
        return frag;
    }

    private void initViews(View v) {
        this.candleChart = (CandleChartFiveDays) v.findViewById(R.id.slipareachart);
        this.volumeChart = (VolumeChartFivedays) v.findViewById(R.id.stickchart);
        this.candleChart.setNoDataText("");
        this.volumeChart.setNoDataText("");
        this.chartContainer = (LinearLayout) v.findViewById(R.id.chart);
        this.loadingBar = (ProgressBar) v.findViewById(R.id.pb);
    }

    void showData(KlineFivedaysList outKlineData) {
        clearChartCache();
        // The handler is attached only for touch-enabled charts hosted by
        // LandScapeKlineActivityNew or a subclass of it.
        if (this.touchEnabled && getActivity() != null && LandScapeKlineActivityNew.class.isAssignableFrom(getActivity().getClass())) {
            this.candleChart.setHandler((LandScapeKlineActivityNew) getActivity());
        }
        this.candleChart.setmSibling(this.volumeChart);
        this.volumeChart.setmSibling(this.candleChart);
        this.candleChart.updateData(outKlineData, this.stockType);
        this.volumeChart.setFivedaysData(outKlineData, this.stockType);
        // Touch-enabled or landscape charts are drawn live, not cached.
        if (this.touchEnabled || getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.candleChart.invalidate();
            this.volumeChart.invalidate();
        } else {
            // Static portrait charts are drawn once and kept as background bitmaps
            try {
                // The caches are built after the data is set, so the bitmaps hold the drawn data.
                // If building or wrapping them throws, the charts fall back to live redrawing.
                this.candleChart.buildDrawingCache();
                this.volumeChart.buildDrawingCache();
                this.candleChart.setBackground(new BitmapDrawable(getActivity().getResources(), this.candleChart.getDrawingCache()));
                this.volumeChart.setBackground(new BitmapDrawable(getActivity().getResources(), this.volumeChart.getDrawingCache()));
                this.candleChart.t();
                this.volumeChart.t();
            } catch (Exception e) {
                this.candleChart.invalidate();
                this.volumeChart.invalidate();
            }
        }
        // The container is shown only after the data has been drawn.
        this.chartContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_kline_fivedays, container, false);
        initViews(v);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required: a fragment created without newInstance has none, and
        // getArguments() returns null here.
        this.stockCode = getArguments().getString("code");
        this.stockType = getArguments().getInt("stock_type", 0);
        this.touchEnabled = getArguments().getBoolean("touch", false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here, after onCreateView has found loadingBar, which loadData shows.
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the bitmaps that showData set as backgrounds.
        clearChartCache();
    }
}
