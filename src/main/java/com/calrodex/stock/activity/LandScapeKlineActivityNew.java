/*
 * Shows a stock or fund in a landscape chart screen: it reads the code, name, type, trading state
 * and starting tab from the launching intent, builds three header views and the tab bar, and
 * requests the item's info from an endpoint chosen by type. The trading state sets two flags.
 * Suspended items get fixed placeholder text in every header. Items in states 7 or 2 get a
 * repeating timer that posts MSG_REFRESH to the UI handler every 3 seconds between onResume and
 * onPause. The header-filling methods branch on stockType, so funds get three-decimal prices and
 * share-based volumes while A-shares get two decimals and hand counts.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.StockDay;
import com.calrodex.stock.bean.StockInfo;
import com.calrodex.stock.bean.StockType;
import com.calrodex.stock.fragment.KlineFivedaysFragment;
import com.calrodex.stock.fragment.KlineFragment;
import com.calrodex.stock.fragment.MinuteChartFragment;
import com.calrodex.stock.util.StockFormatUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LandScapeKlineActivityNew extends UmengFragmentActivity implements MinuteChartFragment.MessageListener {
    /**
     * Index of the tab radio button checked at startup, read from the "index" extra with a default
     * of 1; it must be a valid child index of tabGroup.
     */
    int tabIndex;
    KlineFragment dayKlineFragment;
    KlineFragment weekKlineFragment;
    KlineFragment monthKlineFragment;
    KlineFivedaysFragment fiveDaysFragment;
    MinuteChartFragment minuteChartFragment;
    LinearLayout indicatorLayout;

    RadioGroup tabGroup;

    FrameLayout headerContainer;
    /**
     * Third header, built in inflateHeaders but left detached until showDetailHeader adds it;
     * updateDayInfo and updateDetailHeader write its text views.
     */
    public View detailHeaderView;
    boolean minuteHeaderShown = false;
    private String stockName;

    //kline header
    View klineHeader;
    //分时header
    View minuteHeader;
    /**
     * Same object as klineHeader; this is the view showKlineHeader re-adds after clearing the
     * container.
     */
    public View klineHeaderView;

    private TextView nameText;
    private TextView codeText;
    private TextView priceText, rateText, scopeText;
    private TextView openText, highText, lowText, volumeText, exchangeText;
    private TextView closeText;

    String stockCode;

    /**
     * Cached info that both show methods render; while it is null, showKlineHeader keeps the old
     * text and showDetailHeader skips filling.
     */
    StockInfo stockInfo;
    // 0: stock, 2: fund
    int stockType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        self = this;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_landscape_kline_new);

        Intent intent = getIntent();
        stockCode = intent.getStringExtra("code");
        // Missing extras fall back to tab 1, not a stock, state -1 and type 0; state -1 matches
        // neither the refresh states nor the suspended states in initViews, so such a screen
        // neither refreshes nor shows the suspended text.
        tabIndex = intent.getIntExtra("index", 1);
        stockName = intent.getStringExtra("name");
        isStock = intent.getBooleanExtra("is_stock", false);
        stockState = intent.getIntExtra("state", -1);
        stockType = intent.getIntExtra("stock_type", 0);

        // initViews sets needsRefresh and isSuspended from the extras read above, and onResume and
        // both header updates read those flags.
        initViews();
        requestStockInfo();

    }

    @Override
    protected void onDestroy() {
        // Stopping the timer here keeps RefreshTask from posting to uiHandler after the activity
        // is gone.
        stopRefresh();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        stopRefresh();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The screen is forced into landscape on every resume, and the requested orientation is
        // only changed when it differs.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // Only items whose state enabled needsRefresh get the 3-second timer; for all others any
        // leftover timer is cancelled.
        if (needsRefresh) {
            startRefresh();
        } else {
            stopRefresh();
        }
        super.onResume();
    }

    /**
     * refreshTask and refreshTimer are created and cleared together: a cancelled TimerTask cannot
     * be scheduled again, so stopRefresh nulls both and startRefresh builds fresh ones.
     */
    private RefreshTask refreshTask;

    private Timer refreshTimer;

    private boolean needsRefresh = false;

    /**
     * True only for A-share or fund items in state 5 or 6; it switches every header update to
     * placeholder text.
     */
    private boolean isSuspended = false;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initViews() {
        headerContainer = (FrameLayout) findViewById(R.id.header);

        inflateHeaders();

        fragmentManager = getSupportFragmentManager();
        tabGroup = (RadioGroup) findViewById(R.id.rgTabs);
        indicatorLayout = (LinearLayout) findViewById(R.id.indicator);

        backButton = (ImageButton) findViewById(R.id.ibBack);

        // The listener is registered before the start tab is checked, so checking that button
        // below already reaches the listener for the initial tab.
        tabGroup.setOnCheckedChangeListener(tabCheckListener);

        // getChildAt returns null for an index outside the group, so an out-of-range "index" extra
        // fails here with a NullPointerException.
        RadioButton rb = (RadioButton) findViewById(tabGroup.getChildAt(tabIndex).getId());
        rb.setChecked(true);

        backButton.setOnClickListener(new CloseClickListener(this));

        // states 7 and 2 keep refreshing, states 6 and 5 show the suspended/delisted header
        boolean suspended = false;
        // Example: an A-share with state 2 gets needsRefresh true and isSuspended false, while
        // state 5 gives the reverse; any type other than these two clears both flags whatever its
        // state.
        switch (stockType) {
            case StockType.TYPE_STOCK_A:
                needsRefresh = stockState == 7 || stockState == 2;
                suspended = stockState == 6 || stockState == 5;
                isSuspended = suspended;
                break;
            case StockType.TYPE_STOCK_FUND:
                needsRefresh = stockState == 7 || stockState == 2;
                suspended = stockState == 6 || stockState == 5;
                isSuspended = suspended;
                break;
            default:
                needsRefresh = false;
                suspended = false;
                isSuspended = false;

        }
    }

    FragmentManager fragmentManager;

    private void inflateHeaders() {
        LayoutInflater inflater = LayoutInflater.from(this);

        // Each header is inflated with attachToRoot false so it can be added and removed later;
        // only the kline header is attached here, and the other two are built detached.
        klineHeader = inflater.inflate(R.layout.landscape_kline_header0, headerContainer, false);
        headerContainer.addView(klineHeader);
        klineHeaderView = klineHeader;

        nameText = (TextView) klineHeader.findViewById(R.id.tvName);
        codeText = (TextView) klineHeader.findViewById(R.id.tvCode);
        priceText = (TextView) klineHeader.findViewById(R.id.tvPrice);
        rateText = (TextView) klineHeader.findViewById(R.id.tvRate);
        scopeText = (TextView) klineHeader.findViewById(R.id.tvScope);
        openText = (TextView) klineHeader.findViewById(R.id.tvOpenPrice);
        closeText = (TextView) klineHeader.findViewById(R.id.tvClose);
        highText = (TextView) klineHeader.findViewById(R.id.tvHight);
        lowText = (TextView) klineHeader.findViewById(R.id.tvLow);
        volumeText = (TextView) klineHeader.findViewById(R.id.tvVolume);
        exchangeText = (TextView) klineHeader.findViewById(R.id.tvExchange);

        // The minute header's text views are still written by updateHeader and updateDetailHeader
        // even while this view is not attached.
        minuteHeader = inflater.inflate(R.layout.landscape_kline_header_minute, headerContainer, false);

        minuteNameText = (TextView) minuteHeader.findViewById(R.id.tvName);
        minuteNowPriceText = (TextView) minuteHeader.findViewById(R.id.tvNowPrice);
        minuteDealText = (TextView) minuteHeader.findViewById(R.id.tvDeal);
        minuteExchangeText = (TextView) minuteHeader.findViewById(R.id.tvExchange);

        timeText = (TextView) minuteHeader.findViewById(R.id.tvTime);
        minutePriceText = (TextView) minuteHeader.findViewById(R.id.tvPrice);
        upDownText = (TextView) minuteHeader.findViewById(R.id.tvUpDown);
        avgPriceText = (TextView) minuteHeader.findViewById(R.id.tvAvgPrice);
        tradeText = (TextView) minuteHeader.findViewById(R.id.tvTrade);

        detailHeaderView = inflater.inflate(R.layout.landscape_kline_header1, headerContainer, false);

        stockNameText = (TextView) detailHeaderView.findViewById(R.id.stockname);
        stockCodeText = (TextView) detailHeaderView.findViewById(R.id.stockcode);
        stockPriceText = (TextView) detailHeaderView.findViewById(R.id.price);

        stockVolumeText = (TextView) detailHeaderView.findViewById(R.id.volume);
        stockExchangeText = (TextView) detailHeaderView.findViewById(R.id.exchange);

        stockOpenText = (TextView) detailHeaderView.findViewById(R.id.open);
        stockCloseText = (TextView) detailHeaderView.findViewById(R.id.close);

        stockHighText = (TextView) detailHeaderView.findViewById(R.id.high);
        stockLowText = (TextView) detailHeaderView.findViewById(R.id.low);

        stockUpDownText = (TextView) detailHeaderView.findViewById(R.id.updown);
    }


    boolean isStock;
    int stockState;

    /**
     * Sends a single "code" parameter and picks the endpoint by stockType: A-shares use
     * /stock/info and funds /fund/info; any other type sends no request at all.
     */
    final void requestStockInfo() {
        StockInfoCallback callback = new StockInfoCallback(this, this, StockInfo.class);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("code", stockCode);
        switch (stockType) {
            case StockType.TYPE_STOCK_A:
                StockApp.getInstance().getApiClient().request("/stock/info", params, callback);
                break;
            case StockType.TYPE_STOCK_FUND:
                StockApp.getInstance().getApiClient().request("/fund/info", params, callback);
                break;

        }
    }

    /**
     * Message id that RefreshTask posts to uiHandler on each timer tick.
     */
    static int MSG_REFRESH = 0x100;

    /**
     * Created as a field initializer, so the listener already exists when initViews registers it.
     */
    private final RadioGroup.OnCheckedChangeListener tabCheckListener = new LandScapeTabListener(this);

    private Handler uiHandler = new LandScapeHandler(this);


    /**
     * Runs on the Timer's own background thread, so it only posts MSG_REFRESH and leaves any view
     * work to uiHandler's thread.
     */
    class RefreshTask extends TimerTask {

        @Override
        public void run() {
            uiHandler.sendEmptyMessage(MSG_REFRESH);
        }

    }

    /**
     * Calling this twice is harmless: an existing timer is left alone, so the task is scheduled at
     * most once, running at once and then every 3000 ms.
     */
    private void startRefresh() {
        if (refreshTask == null) {
            refreshTask = new RefreshTask();
        }
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTimer.schedule(refreshTask, 0, 3000);
        }
    }

    /**
     * Timer.cancel ends the timer thread and TimerTask.cancel stops further runs; nulling both
     * lets the next startRefresh begin from scratch.
     */
    private void stopRefresh() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    /**
     * The text from pos on is red when from is higher than to, green when lower and grey when
     * equal; with isFirst the whole label is grey. Example: "开盘: 12.34" with pos 3 splits after
     * "开盘:", and an open of 12.34 against a previous close of 12.00 makes the number red.
     */
    final SpannableStringBuilder colorizeChange(float from, float to, final String value, boolean isFirst, int pos) {
        final SpannableStringBuilder str = new SpannableStringBuilder(value);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#ed1e39"));
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#14ba56"));
        ForegroundColorSpan greySpan = new ForegroundColorSpan(Color.parseColor("#777777"));

        if (isFirst) {
            str.setSpan(greySpan, 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            str.setSpan(greySpan, 0, pos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (from == to) {
                str.setSpan(greySpan, pos, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (from > to) {
                str.setSpan(redSpan, pos, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                str.setSpan(greenSpan, pos, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return str;
    }

    @Override
    public void onMessage(Message msg) {
        // Messages from the minute chart fragment are re-sent to uiHandler, so they go through the
        // same queue as the refresh ticks.
        uiHandler.sendMessage(msg);
    }

    /**
     * Type 2 uses the trend span helpers here and three-decimal formatting in formatPriceValue. Every
     * other type falls back to the type 0 formatting.
     */
    private Spanned formatChange(Context c, double value) {
        SpannableStringBuilder result = null;
        switch (stockType) {
            case StockType.TYPE_STOCK_A:
                result = StockFormatUtil.signedChangeSpan(c, value);
                break;
            case StockType.TYPE_STOCK_FUND:
                result = StockFormatUtil.signedTrendSpan(c, value);
                break;
            default:
                result = StockFormatUtil.signedChangeSpan(c, value);
        }
        return result;
    }

    /**
     * Same dispatch as formatChange: funds use trendSpan, and every other type uses changeSpan;
     * both receive the current price and the change.
     */
    private Spanned formatPriceChange(Context c, double nowPrice, double change) {
        SpannableStringBuilder result = null;
        switch (stockType) {
            case StockType.TYPE_STOCK_A:
                result = StockFormatUtil.changeSpan(c, nowPrice, change);
                break;
            case StockType.TYPE_STOCK_FUND:
                result = StockFormatUtil.trendSpan(c, nowPrice, change);
                break;
            default:
                result = StockFormatUtil.changeSpan(c, nowPrice, change);
        }
        return result;
    }

    /**
     * Used for the open, high, low and previous-close labels in updateHeader and for the detail
     * header's turnover text.
     */
    String formatPriceValue(double value) {
        String result = "";
        switch (stockType) {
            case StockType.TYPE_STOCK_A:
                result = StockFormatUtil.formatPrice(value);
                break;
            case StockType.TYPE_STOCK_FUND:
                result = StockFormatUtil.formatThreeDecimals(value);
                break;
            default:
                result = StockFormatUtil.formatPrice(value);
        }
        return result;
    }

    /**
     * Fills the kline header and the shared minute-header fields from info; a null info changes
     * nothing. Suspended items get fixed zero placeholders and the timer is stopped, while live
     * items get real values and the timer is stopped unless needsRefresh holds.
     */
    void updateHeader(StockInfo info) {
        if (info != null) {
            if (isSuspended) {
                nameText.setText(stockName);


                codeText.setText(stockCode);

                switch (stockType) {
                    case StockType.TYPE_STOCK_A:
                        // Only state 5 shows "停牌"; because isSuspended covers states 5 and 6,
                        // state 6 is the one that shows "退市".
                        priceText.setText(stockState == 5 ? "停牌" : "退市");
                        minuteNowPriceText.setText(stockState == 5 ? "停牌" : "退市");
                        break;
                    case StockType.TYPE_STOCK_FUND:
                        priceText.setText(stockState == 5 ? "停牌" : "退市");
                        minuteNowPriceText.setText(stockState == 5 ? "停牌" : "退市");
                        break;
                }


                scopeText.setText(formatChange(this, 0));

                rateText.setText(StockFormatUtil.priceSpan(this, 0));


                openText.setText("今开: 0.00");
                highText.setText("最高: 0.00");


                volumeText.setText("成交量: --");

                // The previous close is the one value from info kept in the suspended header.
                closeText.setText("昨收: " + formatPriceValue(info.close));

                lowText.setText("最低: 0.00");

                // Turnover is shown only for A-share stocks; an item flagged isStock with another
                // type leaves the exchange text as it was. Non-stocks show net worth for funds and
                // are hidden otherwise; INVISIBLE keeps the layout space, and nothing here makes
                // the views visible again.
                if (isStock) {
                    switch (stockType) {
                        case StockType.TYPE_STOCK_A:
                            exchangeText.setText("换手率: 0.00%");
                            minuteExchangeText.setText("换手率: 0.00%");
                            break;
                        default:
                            break;
                    }
                } else {
                    if (stockType == StockType.TYPE_STOCK_FUND) {
                        exchangeText.setText("净值: " + info.net_worth);
                        minuteExchangeText.setText("净值： " + info.net_worth);
                    } else {
                        exchangeText.setVisibility(View.INVISIBLE);
                        minuteExchangeText.setVisibility(View.INVISIBLE);
                    }
                }

                minuteNameText.setText(stockName);


                minuteDealText.setText("成交量: --");

                // A suspended price does not move, so the timer is cancelled as soon as this
                // header is rendered.
                stopRefresh();

            } else {

                nameText.setText(stockName);

                codeText.setText(stockCode);
                priceText.setText(formatPriceChange(this, info.nowPrice, info.updown));

                scopeText.setText(formatChange(this, info.updown));

                rateText.setText(StockFormatUtil.priceSpan(this, info.updownRate));


                openText.setText("今开: " + formatPriceValue(info.open));
                highText.setText("最高: " + formatPriceValue(info.high));


                // Volume units follow the type: hands for A-shares, and for funds a share count
                // labelled with 份, 千份, 万份 or 亿份; any other type leaves the old volume text.
                switch (stockType) {
                    case StockType.TYPE_STOCK_A:
                        volumeText.setText("成交量: " + StockFormatUtil.formatHandCount(info.volume));
                        break;
                    case StockType.TYPE_STOCK_FUND:
                        volumeText.setText("成交量: " + StockFormatUtil.formatIntegerUnit(info.volume, "份", "千份", "万份", "亿份"));
                        break;
                }


                closeText.setText("昨收: " + formatPriceValue(info.close));

                lowText.setText("最低: " + formatPriceValue(info.low));

                if (isStock) {
                    switch (stockType) {
                        case StockType.TYPE_STOCK_A:
                            exchangeText.setText("换手率: " + StockFormatUtil.formatPrice(info.turnoverRate) + "%");
                            minuteExchangeText.setText("换手率: " + StockFormatUtil.formatPrice(info.turnoverRate) + "%");
                            break;
                        default:
                            break;
                    }

                } else {
                    if (stockType == StockType.TYPE_STOCK_FUND) {
                        exchangeText.setText("净值: " + info.net_worth);
                        minuteExchangeText.setText("净值： " + info.net_worth);
                    } else {
                        exchangeText.setVisibility(View.INVISIBLE);
                        minuteExchangeText.setVisibility(View.INVISIBLE);
                    }
                }

                minuteNameText.setText(stockName);

                switch (stockType) {
                    case StockType.TYPE_STOCK_A:
                        minuteDealText.setText("成交量: " + StockFormatUtil.formatHandCount(info.volume));
                        break;
                    case StockType.TYPE_STOCK_FUND:
                        minuteDealText.setText("成交量: " + StockFormatUtil.formatIntegerUnit(info.volume, "份", "千份", "万份", "亿份"));
                        break;
                }


                minuteNowPriceText.setText(formatPriceChange(this, info.nowPrice, info.updown));

                // Refreshing items keep the timer running after this update; for the rest one
                // render is enough.
                if (!needsRefresh) {
                    stopRefresh();
                }
            }
        }
    }

    /**
     * Fills the detail header from one chart day. Open, close, high and low are each coloured
     * against the previous day's close, and the change line is signed and coloured by close versus
     * previous close, not by the sign of the percentage.
     */
    public void updateDayInfo(StockDay info) {
        float open = info.open;
        float close = info.close;
        float high = info.high;
        float low = info.low;
        float prevClose = info.closePre;
        float pctChg = info.updown;

        boolean isFirst = info.isFirst;

        DecimalFormat df = null;
        // Funds get three decimals for prices; the percentage always keeps two.
        if (stockType == StockType.TYPE_STOCK_FUND) {
            df = new DecimalFormat("###,###,###,##0.000");
        } else {
            df = new DecimalFormat("###,###,###,##0.00");
        }
        String openLabel = "开盘: " + df.format(open);
        String closeLabel = "收盘: " + df.format(close);
        String highLabel = "最高: " + df.format(high);
        String lowLabel = "最低: " + df.format(low);
        DecimalFormat percentFormat = new DecimalFormat("###,###,###,##0.00");
        String upDownRate = percentFormat.format(pctChg) + "%";
        String changeLabel = "涨跌: " + upDownRate;
        // Only the rising case uses this form with a plus sign. Example: updown 5.0 with a close
        // of 10.50 over a previous close of 10.00 shows "涨跌:  +5.00%" with the text from index 3
        // in red.
        String up = "涨跌:  +" + upDownRate;

        // Position 3 is the length of the two-character label plus its colon, so only the text
        // after it takes the comparison colour.
        stockOpenText.setText(colorizeChange(open, prevClose, openLabel, isFirst, 3));

        stockCloseText.setText(colorizeChange(close, prevClose, closeLabel, isFirst, 3));

        stockHighText.setText(colorizeChange(high, prevClose, highLabel, isFirst, 3));

        stockLowText.setText(colorizeChange(low, prevClose, lowLabel, isFirst, 3));

        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#ed1e39"));
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#14ba56"));
        ForegroundColorSpan grey = new ForegroundColorSpan(Color.parseColor("#504f4f"));

        // The first day has no earlier close, so its change is shown as "--" in grey.
        if (isFirst) {
            SpannableStringBuilder str = new SpannableStringBuilder("涨跌: --");
            str.setSpan(grey, 0, "涨跌: --".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stockUpDownText.setText(str);
        } else {
            if (close == prevClose) {
                final SpannableStringBuilder str = new SpannableStringBuilder(changeLabel);
                str.setSpan(grey, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                str.setSpan(grey, 3, changeLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stockUpDownText.setText(str);
            } else if (close > prevClose) {
                final SpannableStringBuilder str = new SpannableStringBuilder(up);
                str.setSpan(grey, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                str.setSpan(redSpan, 3, up.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stockUpDownText.setText(str);
            } else {
                final SpannableStringBuilder str = new SpannableStringBuilder(changeLabel);
                str.setSpan(grey, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                str.setSpan(greenSpan, 3, changeLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stockUpDownText.setText(str);
            }
        }

    }


    private ImageButton backButton;

    public LandScapeKlineActivityNew self;


    /**
     * The container is cleared first so only one header is attached at a time; updateHeader runs
     * before the view is re-added, and with a null stockInfo the old text is kept.
     */
    public void showKlineHeader() {
        headerContainer.removeAllViews();
        updateHeader(stockInfo);
        headerContainer.addView(klineHeaderView);

    }

    /**
     * Unlike showKlineHeader, this attaches the view first and only fills it when stockInfo
     * exists, since updateDetailHeader reads info without a null check in its live branch.
     */
    public void showDetailHeader() {
        headerContainer.removeAllViews();
        headerContainer.addView(detailHeaderView);
        if (stockInfo != null) {
            updateDetailHeader(stockInfo);
        }
    }

    private TextView stockNameText;
    private TextView stockPriceText;
    private TextView stockVolumeText;
    private TextView stockExchangeText;

    private TextView stockOpenText;
    private TextView stockCloseText;

    private TextView stockHighText;
    private TextView stockLowText;

    private TextView stockUpDownText;

    private TextView stockCodeText;

    private TextView minuteNameText;

    private TextView minuteNowPriceText;

    private TextView minuteDealText;

    private TextView minuteExchangeText;

    TextView timeText;

    TextView minutePriceText;

    TextView upDownText;

    TextView avgPriceText;

    TextView tradeText;

    /**
     * Mirrors updateHeader for the detail header. Suspended items get name, code, a placeholder
     * volume and the 停牌/退市 label. Live items get volume, price change, and turnover or net worth
     * by type. The suspended branch never reads info.
     */
    private void updateDetailHeader(StockInfo info) {
        if (isSuspended) {
            stockNameText.setText(stockName);
            stockCodeText.setText(stockCode);
            if (isStock) {
                switch (stockType) {
                    case StockType.TYPE_STOCK_A:
                        stockExchangeText.setText("换手率: 0.00%");
                        break;
                    default:

                }
            } else {
                if (stockType == StockType.TYPE_STOCK_FUND) {
                    // In the suspended case the fund net worth is a fixed 0.00 rather than
                    // info.net_worth.
                    stockExchangeText.setText("净值：0.00");
                } else {
                    stockExchangeText.setVisibility(View.INVISIBLE);
                }

            }

            // This writes the minute header's name field, not a detail-header view.
            minuteNameText.setText(stockName);

            stockVolumeText.setText("成交量: --");
            stockPriceText.setText(stockState == 5 ? "停牌" : "退市");
        } else {
            stockNameText.setText(stockName);
            stockCodeText.setText(stockCode);
            switch (stockType) {
                case StockType.TYPE_STOCK_A:
                    stockVolumeText.setText("成交量: " + StockFormatUtil.formatHandCount(info.volume));
                    break;
                case StockType.TYPE_STOCK_FUND:
                    stockVolumeText.setText("成交量: " + StockFormatUtil.formatIntegerUnit(info.volume, "份", "千份", "万份", "亿份"));
                    break;

            }

            stockPriceText.setText(formatPriceChange(this, info.nowPrice, info.updown));
            if (isStock) {
                switch (stockType) {
                    case StockType.TYPE_STOCK_A:
                        // Only type 0 reaches formatPriceValue here, so the turnover rate always has
                        // two decimals.
                        stockExchangeText.setText("换手率: " + formatPriceValue(info.turnoverRate) + "%");
                        break;
                    default:
                }
            } else {
                if (stockType == StockType.TYPE_STOCK_FUND) {
                    stockExchangeText.setText("净值: " + info.net_worth);
                } else {
                    stockExchangeText.setVisibility(View.INVISIBLE);
                }

            }
        }
    }

}
