/*
 * Shows a single stock recommendation: the analyst's avatar and name, the stock name and code, the
 * live price and the recommendation page in a WebView. initData fills the fields either from a
 * serialized StockViewPoint.Item or from separate extras. It then requests "/stock/price" through
 * RecommendStockMarketCallback. Clicks open the analyst, open the stock detail or toggle the
 * collection of this viewpoint through "/collect/add" or "/collect/del".
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.StockMarket;
import com.calrodex.stock.bean.StockViewPoint;
import com.calrodex.stock.net.ApiClient;
import com.calrodex.stock.util.CircleBitmapTransform;

import java.util.HashMap;
import java.util.Map;

/**
 * 个股推荐
 */
public class RecommendStockActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    private ImageButton backButton;
    private ImageView avatarView;
    private TextView nameView;
    TextView yieldRateView;
    private WebView webView;
    private View stockItemView;
    private StockApp app;
    private ApiClient api;
    private TextView stockNameView;
    TextView priceView;
    TextView updownView;
    TextView followView;
    private String analystName, stockName, stockCode;
    private String avatarUrl, url;
    /**
     * Current collection state; it picks the icon and the endpoint toggleCollect calls.
     */
    boolean collected;
    double avgWeekYieldRate;
    /**
     * Both default to -1 when the separate-extras form omits them.
     */
    private int viewpointId, analystId;
    Context context;
    StockViewPoint.Item viewPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_recommend_stock);
        app = StockApp.getInstance();
        api = app.getApiClient();
        initViews();
        initData();
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.back);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        nameView = (TextView) findViewById(R.id.tv_name);
        yieldRateView = (TextView) findViewById(R.id.yieldrate);
        stockItemView = findViewById(R.id.stock_item);
        stockNameView = (TextView) findViewById(R.id.stock_name);
        priceView = (TextView) findViewById(R.id.price_now);
        updownView = (TextView) findViewById(R.id.updown_rate);
        followView = (TextView) findViewById(R.id.tv_follow);
        webView = (WebView) findViewById(R.id.wv_recommend_detail);

        stockItemView.setOnClickListener(this);
        followView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
    }

    private void initData() {
        // Two launch forms are accepted: a full viewpoint item, or loose extras such as
        // RecommenderActivity sends.
        viewPoint = (StockViewPoint.Item) getIntent().getSerializableExtra("viewpoint");
        if (viewPoint == null) {
            analystName = getIntent().getStringExtra("analystName");
            stockName = getIntent().getStringExtra("stockName");
            stockCode = getIntent().getStringExtra("code");
            url = getIntent().getStringExtra("url");
            avatarUrl = getIntent().getStringExtra("avatar");
            avgWeekYieldRate = getIntent().getDoubleExtra("avgWeekYieldRate", 0);
            collected = getIntent().getBooleanExtra("collect", false);
            viewpointId = getIntent().getIntExtra("viewpoint_id", -1);
            analystId = getIntent().getIntExtra("analyst_id", -1);
        } else {
            analystName = viewPoint.analyst.name;
            stockName = viewPoint.viewpoint.stock.name;
            stockCode = viewPoint.viewpoint.stock.code;
            url = viewPoint.viewpoint.url;
            avatarUrl = viewPoint.analyst.avatar;
            avgWeekYieldRate = viewPoint.analyst.avgWeekYieldRate;
            collected = viewPoint.viewpoint.collect;
            viewpointId = viewPoint.viewpoint.id;
            analystId = viewPoint.analyst.id;
        }

        // The follow icon reflects the collection state read at launch.
        if (collected)
            followView.setBackgroundResource(R.drawable.collected);
        else
            followView.setBackgroundResource(R.drawable.uncollected);

        CircleBitmapTransform circleTransform = new CircleBitmapTransform(this, 50, 3);
        // The avatar is fitted and center-cropped to the view and passed through the circle
        // transform, with a default image shown until it loads.
        com.squareup.picasso.Picasso.with(this)
                .load(avatarUrl)
                .placeholder(R.drawable.recommender_avatar_default)
                .transform(circleTransform)
                .fit()
                .centerCrop()
                .into(avatarView);

        nameView.setText(analystName);
        // Shows the stock as name followed by code in parentheses, for example "Foo(000001)".
        stockNameView.setText(stockName + "(" + stockCode + ")");

        // 获取股票的实时数据
        final String code = stockCode;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("code", code);
        // The response is parsed as StockMarket and handled by RecommendStockMarketCallback, which
        // receives this activity.
        api.get("/stock/price", params, new RecommendStockMarketCallback(this, this, StockMarket.class));
        // The detail page comes from the url extra or the viewpoint item.
        webView.loadUrl(url);
    }

    /**
     * Chooses "/collect/del" when already collected and "/collect/add" otherwise; collected is not
     * changed here, so the result is left to CollectStockCallback.
     */
    private void toggleCollect() {
        CollectStockCallback callback = new CollectStockCallback(this, this, null);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", "viewpoint");
        params.put("id", viewpointId);
        String url = collected ? "/collect/del" : "/collect/add";
        api.get(url, params, callback);
    }

    /**
     * Opens the analyst's profile by analystId, which may be -1 if the extra was missing.
     */
    public void openAnalyst() {
        Intent intent = new Intent(this, RecommenderActivity.class);
        intent.putExtra("id", analystId);
        startActivity(intent);
    }


    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * Passes code and name so StockDetailActivity can show the stock.
     */
    public void openStockDetail() {
        Intent intent = new Intent();
        intent.setClass(this, StockDetailActivity.class);
        intent.putExtra("code", stockCode);
        intent.putExtra("name", stockName);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_avatar:
                openAnalyst();
                break;
            case R.id.tv_follow:
                toggleCollect();
                break;
            case R.id.stock_item:
                openStockDetail();
                break;
        }
    }
}
