/*
 * Shows a candle chart paired with one indicator chart for a single security, plus lists for
 * picking the price-adjustment mode (rights) and the indicator (norm). onCreate reads the
 * arguments and sets norm and rights, restoring them from preferences only in landscape for the A
 * and fund types. onCreateView binds the views, installs the adapters and click listeners, shows
 * only the chart tagged with norm, and requests k-line data. Request callbacks receive this
 * fragment and can reach its package-visible fields and methods. setupCharts binds klineData,
 * showActiveIndicator binds displayData, and both link the candle and indicator charts to each
 * other through setmSibling.
 */
package com.calrodex.stock.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.LandScapeKlineActivityNew;
import com.calrodex.stock.bean.StockKlineNew;
import com.calrodex.stock.bean.StockType;
import com.calrodex.stock.net.ApiClient;
import com.calrodex.stock.view.BollChart;
import com.calrodex.stock.view.CandleChart;
import com.calrodex.stock.view.DmiChart;
import com.calrodex.stock.view.KdjChart;
import com.calrodex.stock.view.MacdChart;
import com.calrodex.stock.view.ObvChart;
import com.calrodex.stock.view.RsiChart;
import com.calrodex.stock.view.SarChart;
import com.calrodex.stock.view.VolumeChart;
import com.calrodex.stock.view.WrChart;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KlineFragment extends Fragment {

    /**
     * NormAdapter uses this to find the highlighted row for the current norm. It is static, so
     * every fragment instance shares one map.
     */
    public static Map<String, Integer> normIndex = new IndicatorIndexMap();

    ProgressBar progressBar;

    /**
     * Set in onCreate. RightsItemClickListener writes the chosen rights back through it.
     */
    SharedPreferences preferences;

    /**
     * Handed to each chart through setActivity before drawing. It stays null until setActivity is
     * called.
     */
    public LandScapeKlineActivityNew activity;

    private String type;

    private String code;

    /**
     * Boxed, and set in onCreate with a default of true. False hides the rights list and makes
     * onCreate ignore the saved rights.
     */
    private Boolean isStock;

    private ApiClient api;

    /**
     * setupCharts binds klineData and showActiveIndicator binds displayData. Both are cleared and
     * nulled in onDetach().
     */
    List<StockKlineNew.Item> klineData;
    List<StockKlineNew.Item> displayData;
    /**
     * Comes from the mode argument, false by default. In the volume branch of setupCharts, false
     * takes the bitmap-snapshot path and true the live-chart path.
     */
    private boolean modeEnabled;

    /**
     * Compared with StockType constants. The A and fund types pick the request endpoint and allow
     * restoring saved choices, and the US type hides the rights panel. Any other value requests no
     * data.
     */
    private int stockType;
    /**
     * showChildForTag never touches child 0. Every later child is shown or hidden by matching its
     * tag against norm.
     */
    LinearLayout chartContainer;
    private ListView rightsList;
    private ListView normsList;

    private CandleChart candleChart;
    private VolumeChart volumeChart;
    private MacdChart macdChart;
    private BollChart bollChart;
    private KdjChart kdjChart;
    private DmiChart dmiChart;
    private RsiChart rsiChart;
    private WrChart wrChart;
    private SarChart sarChart;
    private ObvChart obvChart;
    /**
     * setupCharts sets this to candleChart on each path except a snapshot that succeeds.
     * showActiveIndicator links it with indicatorChart in both directions.
     */
    private CombinedChart currentChart;
    private CombinedChart indicatorChart;
    /**
     * Index of the adjustment mode: 0, 1 or 2, matching the positions in rightsNames. It is sent
     * as the rights request parameter and marks the highlighted RightsAdapter row.
     */
    int rights;

    /**
     * Item count per request. onCreate overwrites it from the arguments, also falling back to 60
     * there.
     */
    private int number = 60;

    /**
     * Key of the active indicator, one of normKeys. It picks the branch in setupCharts and
     * showActiveIndicator, the norm request parameter and the visible chart tag. It must be
     * non-null before any of these run, and a key of normIndex before NormAdapter draws.
     */
    String norm;

    /**
     * Rights labels, ordered to match rights values 0, 1 and 2.
     */
    private String[] rightsNames = {"前复权", "不复权", "后复权"};
    /**
     * Indicator labels, aligned by index with normKeys and with the values in normIndex. For
     * example, position 1 is MACD, key macd, index 1.
     */
    private String[] normNames = {"成交量", "MACD", "DMI", "WR", "BOLL", "KDJ", "RSI", "SAR", "OBV"};
    String[] normKeys = {"volume", "macd", "dmi", "wr", "boll", "kdj", "rsi", "sar", "obv"};

    /**
     * Without stock_type, onCreate falls back to stock type 0.
     */
    public static KlineFragment newInstance(String type, String code, int number, boolean mode, boolean isStock) {
        // onCreate reads these arguments back. A missing number falls back to 60, mode to false
        // and isStock to true.
        KlineFragment fragment = new KlineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("code", code);
        bundle.putInt("number", number);
        bundle.putBoolean("isStock", isStock);
        bundle.putBoolean("mode", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the other factory, but it also stores stock_type, which onCreate uses to pick the
     * endpoint and the rights default.
     */
    public static KlineFragment newInstance(String type, String code, int number, boolean mode, boolean isStock, int stockType) {
        KlineFragment fragment = new KlineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("code", code);
        bundle.putInt("number", number);
        bundle.putBoolean("isStock", isStock);
        bundle.putInt("stock_type", stockType);
        bundle.putBoolean("mode", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Starts at 1, so child 0 keeps its visibility. Each later child needs a non-null tag, or
     * equals throws. With tag wr, only the child tagged wr becomes VISIBLE and the rest GONE, so
     * the hidden ones take no space in the LinearLayout.
     */
    private void showChildForTag(String tag) {
        for (int i = 1; i < chartContainer.getChildCount(); i++) {
            View child = chartContainer.getChildAt(i);
            if (child.getTag().equals(tag))
                child.setVisibility(View.VISIBLE);
            else
                child.setVisibility(View.GONE);
        }
    }

    /**
     * Rebinds the chart chosen by norm to displayData, relinks it with currentChart and makes it
     * VISIBLE. The keys differ, so at most one block runs, and an unknown norm changes nothing.
     * currentChart must be non-null here. Unlike setupCharts, the candle chart gets no new data
     * and chartContainer is left as it is.
     */
    final void showActiveIndicator() {
        if (norm.equals("volume")) {
            indicatorChart = volumeChart;
            currentChart.setmSibling(indicatorChart);
            indicatorChart.setmSibling(currentChart);
            volumeChart.setActivity(activity);
            volumeChart.setType(type);
            volumeChart.setKlineData(displayData, stockType);
            volumeChart.invalidate();
            volumeChart.C();
            volumeChart.setVisibility(View.VISIBLE);
        }
        if (norm.equals("macd")) {
            indicatorChart = macdChart;
            currentChart.setmSibling(indicatorChart);
            indicatorChart.setmSibling(currentChart);
            macdChart.setActivity(activity);
            macdChart.setType(type);
            macdChart.setKlineData(displayData, stockType);
            macdChart.invalidate();
            macdChart.C();
            macdChart.setVisibility(View.VISIBLE);
        }
        if ("boll".equals(norm)) {
            indicatorChart = bollChart;
            currentChart.setmSibling(indicatorChart);
            indicatorChart.setmSibling(currentChart);
            bollChart.setActivity(activity);
            bollChart.setType(type);
            bollChart.setKlineData(displayData, stockType);
            bollChart.invalidate();
            bollChart.C();
            bollChart.setVisibility(View.VISIBLE);
        }
        if ("kdj".equals(norm)) {
            indicatorChart = kdjChart;
            currentChart.setmSibling(indicatorChart);
            indicatorChart.setmSibling(currentChart);
            kdjChart.setActivity(activity);
            kdjChart.setType(type);
            // The KDJ, RSI, WR, SAR and OBV charts take their data through differently named
            // setters, but each gets the same displayData and stockType pair.
            kdjChart.loadItems(displayData, stockType);
            kdjChart.invalidate();
            kdjChart.C();
            kdjChart.setVisibility(View.VISIBLE);
        }
        if ("dmi".equals(norm)) {
            indicatorChart = dmiChart;
            currentChart.setmSibling(indicatorChart);
            indicatorChart.setmSibling(currentChart);
            dmiChart.setActivity(activity);
            dmiChart.setType(type);
            dmiChart.setKlineData(displayData, stockType);
            dmiChart.invalidate();
            dmiChart.C();
            dmiChart.setVisibility(View.VISIBLE);
        }
        if ("rsi".equals(norm)) {
            indicatorChart = rsiChart;
            currentChart.setmSibling(indicatorChart);
            indicatorChart.setmSibling(currentChart);
            rsiChart.setActivity(activity);
            rsiChart.setType(type);
            rsiChart.setItems(displayData, stockType);
            rsiChart.invalidate();
            rsiChart.C();
            rsiChart.setVisibility(View.VISIBLE);
        }
        if ("wr".equals(norm)) {
            indicatorChart = wrChart;
            currentChart.setmSibling(indicatorChart);
            indicatorChart.setmSibling(currentChart);
            wrChart.setActivity(activity);
            wrChart.setType(type);
            wrChart.setItems(displayData, stockType);
            wrChart.invalidate();
            wrChart.C();
            wrChart.setVisibility(View.VISIBLE);
        }
        if ("sar".equals(norm)) {
            indicatorChart = sarChart;
            currentChart.setmSibling(indicatorChart);
            indicatorChart.setmSibling(currentChart);
            sarChart.setActivity(activity);
            sarChart.setType(type);
            sarChart.setStockData(displayData, stockType);
            sarChart.invalidate();
            sarChart.C();
            sarChart.setVisibility(View.VISIBLE);
        }
        if ("obv".equals(norm)) {
            indicatorChart = obvChart;
            currentChart.setmSibling(indicatorChart);
            indicatorChart.setmSibling(currentChart);
            obvChart.setActivity(activity);
            obvChart.setType(type);
            obvChart.setItems(displayData, stockType);
            obvChart.invalidate();
            obvChart.C();
            obvChart.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Drops the background bitmaps and drawing caches of the candle and volume charts. setupCharts
     * runs it first, so an earlier snapshot does not sit behind new data. onDestroy runs it to
     * release the bitmaps.
     */
    private void clearChartCache() {
        candleChart.setBackgroundResource(0);
        volumeChart.setBackgroundResource(0);
        candleChart.destroyDrawingCache();
        volumeChart.destroyDrawingCache();
    }

    /**
     * Loads klineData into candleChart and the chart for norm, then shows chartContainer. Outside
     * the volume snapshot path, each branch sets currentChart to candleChart and indicatorChart to
     * the norm's chart and links them both ways. As in showActiveIndicator, at most one branch
     * runs.
     */
    final void setupCharts() {
        clearChartCache();
        if (norm.equals("volume")) {
            candleChart.setType(type);
            volumeChart.setType(type);
            candleChart.setChart(klineData);
            volumeChart.setKlineData(klineData, stockType);
            // Snapshot path: each chart draws once into its drawing cache, that cache becomes its
            // background, and t() is then called on each. If nothing throws, currentChart and
            // indicatorChart are not reassigned on this path.
            if (!modeEnabled) {
                // draw both charts once into bitmaps used as backgrounds; fall back to live charts on failure
                try {
                    candleChart.buildDrawingCache();
                    volumeChart.buildDrawingCache();
                    candleChart.setBackground(new BitmapDrawable(getActivity().getResources(), candleChart.getDrawingCache()));
                    volumeChart.setBackground(new BitmapDrawable(getActivity().getResources(), volumeChart.getDrawingCache()));
                    candleChart.t();
                    volumeChart.t();
                } catch (Exception ex) {
                    // Any exception above, for example from a null getActivity(), leads to the
                    // same live setup that modeEnabled selects.
                    currentChart = candleChart;
                    indicatorChart = volumeChart;
                    currentChart.setmSibling(indicatorChart);
                    indicatorChart.setmSibling(currentChart);
                    candleChart.setActivity(activity);
                    volumeChart.setActivity(activity);
                    candleChart.invalidate();
                    volumeChart.invalidate();
                }
            } else {
                currentChart = candleChart;
                indicatorChart = volumeChart;
                currentChart.setmSibling(indicatorChart);
                indicatorChart.setmSibling(currentChart);
                candleChart.setActivity(activity);
                volumeChart.setActivity(activity);
                candleChart.invalidate();
                volumeChart.invalidate();
            }
            // Made visible only after the charts hold data, on every volume path.
            chartContainer.setVisibility(View.VISIBLE);
        }

        // From here on, each branch sets the activity before binding data and requests a redraw
        // right away.
        if (norm.equals("macd")) {
            candleChart.setActivity(activity);
            macdChart.setActivity(activity);
            candleChart.setType(type);
            macdChart.setType(type);
            candleChart.setChart(klineData);
            macdChart.setKlineData(klineData, stockType);
            candleChart.invalidate();
            macdChart.invalidate();
            chartContainer.setVisibility(View.VISIBLE);

            currentChart = candleChart;
            indicatorChart = macdChart;
            currentChart.setmSibling(indicatorChart);
            indicatorChart.setmSibling(currentChart);
        }

        if ("boll".equals(norm)) {
            candleChart.setActivity(activity);
            bollChart.setActivity(activity);
            candleChart.setType(type);
            bollChart.setType(type);
            candleChart.setChart(klineData);
            bollChart.setKlineData(klineData, stockType);
            candleChart.invalidate();
            bollChart.invalidate();
            chartContainer.setVisibility(View.VISIBLE);

            currentChart = candleChart;
            indicatorChart = bollChart;
            currentChart.setmSibling(indicatorChart);
            indicatorChart.setmSibling(currentChart);
        }

        if ("kdj".equals(norm)) {
            candleChart.setActivity(activity);
            kdjChart.setActivity(activity);
            candleChart.setType(type);
            kdjChart.setType(type);
            candleChart.setChart(klineData);
            kdjChart.loadItems(klineData, stockType);
            candleChart.invalidate();
            kdjChart.invalidate();
            chartContainer.setVisibility(View.VISIBLE);

            currentChart = candleChart;
            indicatorChart = kdjChart;
            currentChart.setmSibling(indicatorChart);
            indicatorChart.setmSibling(currentChart);
        }

        if ("dmi".equals(norm)) {
            candleChart.setActivity(activity);
            dmiChart.setActivity(activity);
            candleChart.setType(type);
            dmiChart.setType(type);
            candleChart.setChart(klineData);
            dmiChart.setKlineData(klineData, stockType);
            candleChart.invalidate();
            dmiChart.invalidate();
            chartContainer.setVisibility(View.VISIBLE);

            currentChart = candleChart;
            indicatorChart = dmiChart;
            currentChart.setmSibling(indicatorChart);
            indicatorChart.setmSibling(currentChart);
        }

        if ("rsi".equals(norm)) {
            candleChart.setActivity(activity);
            rsiChart.setActivity(activity);
            candleChart.setType(type);
            rsiChart.setType(type);
            candleChart.setChart(klineData);
            rsiChart.setItems(klineData, stockType);
            candleChart.invalidate();
            rsiChart.invalidate();
            chartContainer.setVisibility(View.VISIBLE);

            currentChart = candleChart;
            indicatorChart = rsiChart;
            currentChart.setmSibling(indicatorChart);
            indicatorChart.setmSibling(currentChart);
        }

        if ("wr".equals(norm)) {
            candleChart.setActivity(activity);
            wrChart.setActivity(activity);
            candleChart.setType(type);
            wrChart.setType(type);
            candleChart.setChart(klineData);
            wrChart.setItems(klineData, stockType);
            candleChart.invalidate();
            wrChart.invalidate();
            chartContainer.setVisibility(View.VISIBLE);

            currentChart = candleChart;
            indicatorChart = wrChart;
            currentChart.setmSibling(indicatorChart);
            indicatorChart.setmSibling(currentChart);
        }

        if ("sar".equals(norm)) {
            candleChart.setActivity(activity);
            sarChart.setActivity(activity);
            candleChart.setType(type);
            sarChart.setType(type);
            candleChart.setChart(klineData);
            sarChart.setStockData(klineData, stockType);
            candleChart.invalidate();
            sarChart.invalidate();
            chartContainer.setVisibility(View.VISIBLE);

            currentChart = candleChart;
            indicatorChart = sarChart;
            currentChart.setmSibling(indicatorChart);
            indicatorChart.setmSibling(currentChart);
        }

        if ("obv".equals(norm)) {
            candleChart.setActivity(activity);
            obvChart.setActivity(activity);
            candleChart.setType(type);
            obvChart.setType(type);
            candleChart.setChart(klineData);
            obvChart.setItems(klineData, stockType);
            candleChart.invalidate();
            obvChart.invalidate();
            chartContainer.setVisibility(View.VISIBLE);

            currentChart = candleChart;
            indicatorChart = obvChart;
            currentChart.setmSibling(indicatorChart);
            indicatorChart.setmSibling(currentChart);
        }
    }


    /**
     * Call after norm changes so the container shows only the matching chart.
     */
    public void refreshNormVisibility() {
        showChildForTag(norm);
    }

    public void loadKlines() {
        // Requests items from offset 0 for the current norm and rights, using KlineFilterCallback.
        // complete is 0 for volume and boll and 1 for every other norm: norm kdj sends complete=1,
        // norm boll sends complete=0.
        KlineFilterCallback callback = new KlineFilterCallback(this, getActivity(), StockKlineNew.class);
        Map<String, Object> params = new HashMap<>();
        int complete = 1;
        if ("volume".equals(norm)) {
            complete = 0;
        }
        if ("boll".equals(norm)) {
            complete = 0;
        }
        params.put("type", type);
        params.put("code", code);
        params.put("offset", 0);
        params.put("number", number);
        params.put("rights", rights);
        params.put("complete", complete);
        params.put("norm", norm);

        // stock type 0 uses the stock endpoint, 2 the fund endpoint
        switch (stockType) {
            // Stock types other than A and fund match no case, so no request is sent and the
            // callback never runs.
            case StockType.TYPE_STOCK_A:
                this.api.get("/stock/klineEx", params, callback);
                break;
            case StockType.TYPE_STOCK_FUND:
                this.api.get("/fund/kline", params, callback);
                break;
        }

    }

    /**
     * Builds the same offset-0 request as loadKlines, but uses KlineLoadCallback and always sends
     * complete 0, whatever the norm. It runs on every onCreateView and after each rights change,
     * and it also sends nothing for types other than A and fund.
     */
    public void reloadKlinesWithRights() {
        KlineLoadCallback callback = new KlineLoadCallback(this, getActivity(), StockKlineNew.class);
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("code", code);
        params.put("offset", 0);
        params.put("number", number);
        switch (stockType) {
            case StockType.TYPE_STOCK_A:
                params.put("rights", rights);
                params.put("complete", 0);
                params.put("norm", norm);
                this.api.get("/stock/klineEx", params, callback);
                break;
            case StockType.TYPE_STOCK_FUND:
                params.put("rights", rights);
                params.put("complete", 0);
                params.put("norm", norm);
                this.api.get("/fund/kline", params, callback);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching. The fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_kline_new, container, false);
        this.chartContainer = (LinearLayout) view.findViewById(R.id.chart);

        this.progressBar = (ProgressBar) view.findViewById(R.id.progressbar);

        this.candleChart = (CandleChart) view.findViewById(R.id.candlechart);
        // Only the candle chart gets stockType here. The indicator charts receive it together with
        // their data.
        this.candleChart.setStock_type(stockType);
        // Empty no-data text keeps the candle and volume charts blank until data is bound.
        this.candleChart.setNoDataText("");
        this.volumeChart = (VolumeChart) view.findViewById(R.id.volumechart);
        this.volumeChart.setNoDataText("");
        this.macdChart = (MacdChart) view.findViewById(R.id.macdchart);
        this.bollChart = (BollChart) view.findViewById(R.id.bollchart);
        this.kdjChart = (KdjChart) view.findViewById(R.id.kdjchart);
        this.dmiChart = (DmiChart) view.findViewById(R.id.dmichart);
        this.rsiChart = (RsiChart) view.findViewById(R.id.rsichart);
        this.wrChart = (WrChart) view.findViewById(R.id.wrchart);
        this.sarChart = (SarChart) view.findViewById(R.id.sarchart);
        this.obvChart = (ObvChart) view.findViewById(R.id.obvchart);
        this.rightsList = (ListView) view.findViewById(R.id.rights);
        this.normsList = (ListView) view.findViewById(R.id.norms);

        // Non-stocks get no rights choice. isStock is unboxed here, so onCreate must already have set it.
        if (!isStock)
            rightsList.setVisibility(View.GONE);

        // Both adapters read rights and norm while drawing rows, so onCreate must have set them
        // before the lists render.
        RightsAdapter rightsAdapter = new RightsAdapter(getActivity(), R.layout.rights_item, rightsNames);
        NormAdapter normAdapter = new NormAdapter(getActivity(), R.layout.rights_item, normNames);
        this.rightsList.setAdapter(rightsAdapter);
        this.rightsList.setDividerHeight(0);
        this.normsList.setAdapter(normAdapter);
        this.normsList.setDividerHeight(0);
        // Each listener holds this fragment and updates rights or norm on it when a row is
        // clicked.
        this.rightsList.setOnItemClickListener(new RightsItemClickListener(this));
        this.normsList.setOnItemClickListener(new FilterItemClickListener(this));

        // Needs norm set by onCreate. Only the chart tagged with that norm stays visible.
        refreshNormVisibility();
        // Runs on every onCreateView, so recreating the view fetches the data again.
        reloadKlinesWithRights();
        // The rights panel shows only in landscape. The US-type check below hides it whatever the
        // orientation.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view.findViewById(R.id.ll_rights).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.ll_rights).setVisibility(View.GONE);
        }

        if (stockType == StockType.TYPE_STOCK_US) {
            view.findViewById(R.id.ll_rights).setVisibility(View.GONE);
        }
        return view;
    }

    public void setActivity(LandScapeKlineActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be built through
        // newInstance.
        type = getArguments().getString("type");
        code = getArguments().getString("code");
        number = getArguments().getInt("number", 60);
        modeEnabled = getArguments().getBoolean("mode", false);
        isStock = getArguments().getBoolean("isStock", true);
        stockType = getArguments().getInt("stock_type", 0);
        api = StockApp.getInstance().getApiClient();
        // A private preferences file that RightsItemClickListener also writes to under the rights
        // key.
        preferences = getActivity().getSharedPreferences("KLINE_PREFERENCE", Context.MODE_PRIVATE);
        // Saved choices apply only to the A and fund types in landscape. Otherwise norm resets to
        // volume, and rights becomes 1 for funds and 0 for the rest. A fund opened in portrait
        // gets volume and 1. A stock in landscape with saved rights 2 gets 2.
        if ((StockType.TYPE_STOCK_A == stockType || StockType.TYPE_STOCK_FUND == stockType) && getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            norm = preferences.getString("norm", "volume");
            if (isStock)
                rights = preferences.getInt("rights", 0);//0前 1不 2 后
            else {
                // Both branches give rights 1, so non-stocks never read the saved rights.
                if (StockType.TYPE_STOCK_FUND == stockType) {
                    rights = 1;
                } else {
                    rights = 1;
                }
            }
        } else {
            norm = "volume";
            if (StockType.TYPE_STOCK_FUND == stockType) {
                rights = 1;
            } else {
                rights = 0;
            }
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }


    @Override
    public void onSaveInstanceState(Bundle bundle) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the snapshot backgrounds that setupCharts may have set on the candle and volume
        // charts.
        clearChartCache();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // clear() empties the list objects themselves before the references are dropped, so any
        // other holder of the same list instance also sees it empty.
        if (klineData != null) {
            klineData.clear();
            klineData = null;
        }
        if (displayData != null) {
            displayData.clear();
            displayData = null;
        }
    }

    /**
     * Draws indicator rows and highlights the row whose position equals normIndex.get(norm). If
     * norm is missing from the map, get returns null and unboxing it in the comparison throws.
     */
    public class NormAdapter extends ArrayAdapter {
        int layoutId;

        public NormAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);
            this.layoutId = resource;
        }

        /**
         * Reads through super.getItem. getItem below calls this method, so calling this.getItem
         * here would recurse forever.
         */
        public String getItemText(int i) {
            return (String) super.getItem(i);
        }

        @Override
        public Object getItem(int i) {
            return getItemText(i);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewgroup) {
            String itemText = getItemText(i);
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the root layout parameters of the row layout are not
            // applied.
            View row = inflater.inflate(layoutId, null);
            TextView textView = (TextView) row.findViewById(R.id.right);
            textView.setText(itemText);
            if (i == normIndex.get(norm))
                textView.setTextColor(Color.parseColor("#00b9d2"));
            return row;
        }
    }


    /**
     * Draws rights rows, highlighting the row at position rights. For example, rights 2 highlights
     * the third label.
     */
    public class RightsAdapter extends ArrayAdapter {
        int layoutId;

        public RightsAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);
            this.layoutId = resource;
        }

        public String getItemText(int i) {
            return (String) super.getItem(i);
        }

        @Override
        public Object getItem(int i) {
            return getItemText(i);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewgroup) {
            String itemText = getItemText(i);
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View row = inflater.inflate(layoutId, null);
            TextView textView = (TextView) row.findViewById(R.id.right);
            textView.setText(itemText);
            if (i == rights)
                textView.setTextColor(Color.parseColor("#00b9d2"));
            return row;
        }
    }
}
