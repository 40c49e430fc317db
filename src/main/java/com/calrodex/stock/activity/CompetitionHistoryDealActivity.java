/*
 * Shows one closed trade of a competition account: a header with member, stock quote and summary
 * figures such as total yield, buy and sell totals, average prices and days held, above a list of
 * its trades. onCreate reads the history id, sets the title and context, builds the list and sends
 * a request to /match/historydetails, whose reply goes to CompetitionHistoryDetailCallback.
 * HistoryDealHeader.bindDetail turns a TradeHistoryDetail into the header text and makes the stock
 * row clickable. Both the back button and system back bring the main activity forward when it is
 * not running.
 */
package com.calrodex.stock.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.TradeListAdapter2;
import com.calrodex.stock.bean.Trade;
import com.calrodex.stock.bean.TradeHistoryDetail;
import com.calrodex.stock.util.AppUtil;
import com.calrodex.stock.util.ImageLoader;
import com.calrodex.stock.util.StockFormatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompetitionHistoryDealActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    private ImageView backButton;
    private ListView listView;

    /**
     * Built over the trades list created with the field; reassigning trades later does not change
     * what the adapter holds.
     */
    TradeListAdapter2 adapter;

    HistoryDealHeader header;
    List<Trade> trades = new ArrayList<Trade>();
    ProgressBar progressBar;

    /**
     * -1 when the intent has no id extra, and sent unchanged to the server.
     */
    private int historyId;

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);

        header = new HistoryDealHeader(this);
        listView = (ListView) findViewById(R.id.list);
        // Added as a non-selectable header before setAdapter, so header taps are not list item
        // clicks.
        listView.addHeaderView(header.getHeaderView(), null, false);
        progressBar = (ProgressBar) findViewById(R.id.pb);

        adapter = new TradeListAdapter2(this, trades);
        listView.setAdapter(adapter);
    }

    private void initPlaceholder() {
    }

    /**
     * Sends the history id with push=1; the callback parses the reply as TradeHistoryDetail.
     */
    private void loadHistoryDetail() {
        CompetitionHistoryDetailCallback callback = new CompetitionHistoryDetailCallback(
                this, this, TradeHistoryDetail.class);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", historyId);
        params.put("push", 1);
        client.request("/match/historydetails", params, callback);
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes this activity before the main-activity check runs.
        super.onBackPressed();
        if (!AppUtil.isMainActivityRunning(context)) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(new ComponentName(this.getPackageName(),
                    "com.calrodex.stock.activity.MainActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            this.startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                // Same check and relaunch as onBackPressed, after finish() for the on-screen back
                // button.
                if (!AppUtil.isMainActivityRunning(context)) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setComponent(new ComponentName(this.getPackageName(),
                            "com.calrodex.stock.activity.MainActivity"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    this.startActivity(intent);
                }
                break;
        }
    }

    /**
     * Assigned in onCreate before initViews; onBackPressed, onClick and bindDetail read it.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_deal);
        historyId = getIntent().getIntExtra("id", -1);
        setTitle("实盘历史交易");
        context = this;
        initViews();
        initPlaceholder();
        loadHistoryDetail();
    }

    /**
     * Inflates the header layout once without attaching it and keeps every field view for
     * bindDetail to fill.
     */
    public class HistoryDealHeader {
        final CompetitionHistoryDealActivity activity = CompetitionHistoryDealActivity.this;

        private View headerView;
        private ImageView avatarView;
        private TextView nameView;
        private TextView yieldRateView;

        private View stockItemView;

        private TextView stockView;
        private TextView priceNowView;
        private TextView upDownRateView;

        private TextView totalYieldView;
        private TextView totalYieldRateView;
        private TextView totalBuyView;
        private TextView totalSellView;
        private TextView avgCostPriceView;
        private TextView avgSellPriceView;

        private TextView totalVolumeView;
        private TextView firstBuyView;
        private TextView firstSellView;
        private TextView keepView;

        public HistoryDealHeader(Context context) {
            headerView = LayoutInflater.from(context).inflate(
                    R.layout.header_history_deal_competition, listView, false);

            stockItemView = (View)headerView.findViewById(R.id.stock_item);
            avatarView = (ImageView) headerView.findViewById(R.id.avatar);
            nameView = (TextView) headerView.findViewById(R.id.name);
            yieldRateView = (TextView) headerView.findViewById(R.id.yieldrate);

            stockView = (TextView) headerView.findViewById(R.id.stock);
            priceNowView = (TextView) headerView.findViewById(R.id.price_now);
            upDownRateView = (TextView) headerView.findViewById(R.id.updownrate);

            totalYieldView = (TextView) headerView.findViewById(R.id.totalyield);
            totalYieldRateView = (TextView) headerView
                    .findViewById(R.id.totalyieldrate);
            totalBuyView = (TextView) headerView.findViewById(R.id.totalbuy);
            totalSellView = (TextView) headerView.findViewById(R.id.totalsell);
            avgCostPriceView = (TextView) headerView
                    .findViewById(R.id.avgcostprice);
            avgSellPriceView = (TextView) headerView.findViewById(R.id.avgbuyprice);

            totalVolumeView = (TextView) headerView.findViewById(R.id.totalvolume);
            firstBuyView = (TextView) headerView.findViewById(R.id.firstbuy);
            firstSellView = (TextView) headerView.findViewById(R.id.firstsell);
            keepView = (TextView) headerView.findViewById(R.id.keep);
        }

        public View getHeaderView() {
            return headerView;
        }
        /**
         * Fills the header from one TradeHistoryDetail; details.member and details.stock must be
         * non-null.
         */
        public void bindDetail(TradeHistoryDetail details) {
            header.nameView.setText(details.member.name);
            // The member's rate is shown formatted and also passed raw to the span builder.
            double rate = details.member.avgWeekYieldRate;
            header.yieldRateView.setText(StockFormatUtil.rightChangeSpan(context, context
                    .getString(R.string.income_rate),
                    StockFormatUtil.formatPercent(rate), rate));
            header.stockView.setText(details.stock.name + "("
                    + details.stock.code + ")");
            ImageLoader.loadAvatar(context, details.member.avatar,
                    header.avatarView);
            // Replaced on every bind, so the click handler always works with the latest details.
            header.stockItemView.setOnClickListener(new HistoryDealStockClickListener(this, details));

            priceNowView.setText(StockFormatUtil.rightChangeSpan(CompetitionHistoryDealActivity.this, getString(R.string.tv_option_header_price),
                    String.valueOf(details.nowPrice), details.updownRate));
            upDownRateView.setText(StockFormatUtil.rightChangeSpan(CompetitionHistoryDealActivity.this, getString(R.string.updown_scope),
                    StockFormatUtil.formatPercent(details.updownRate), details.updownRate));
            // The flag is totalYield > 0, so zero and losses share the false case: 0.0 gives
            // false, 12.5 gives true.
            totalYieldView.setText(StockFormatUtil.dualColorSpan(CompetitionHistoryDealActivity.this,
                    StockFormatUtil.formatPrice(details.totalYield),  "元", details.totalYield>0));
            // Same rule on the rate; an empty suffix keeps the percent text alone.
            totalYieldRateView.setText(StockFormatUtil.dualColorSpan(CompetitionHistoryDealActivity.this,
                    StockFormatUtil.formatPercent(details.totalYieldRate), "", details.totalYieldRate>0));
            // Totals and average prices go through formatPrice and get a currency suffix.
            totalBuyView.setText(StockFormatUtil.formatPrice(details.totalBuy) + "元");
            totalSellView.setText(StockFormatUtil.formatPrice(details.totalSell) + "元");
            avgCostPriceView.setText(StockFormatUtil.formatPrice(details.avgCostPrice)+ "元");
            avgSellPriceView.setText(StockFormatUtil.formatPrice(details.avgSellPrice) + "元");

            // The volume is shown unformatted with a share suffix.
            totalVolumeView.setText(String.valueOf(details.totalVolume) + "股");
            firstBuyView.setText(StockFormatUtil.formatDate(details.firstBuy));
            firstSellView.setText(StockFormatUtil.formatDate(details.firstSell));
            // keep is concatenated with the day unit first; for keep 12 the text is "12" followed
            // by that unit.
            keepView.setText(String.valueOf(details.keep + "天"));

        }
    }
}
