/*
 * Builds and drives the quote header shown above a list. The constructor inflates the layout, and
 * bindViews caches the child views and wires the tab group and the chart click. Choosing a tab
 * swaps chart fragments inside kline_chart in one FragmentManager transaction. updateFund and
 * updateQuotation color the header by the sign of the change, animate a changed price and fill
 * eight label/value pairs. status is shared state: the updates write it, and the minute fragment
 * and landscape intent read it, so both see -1 until a non-null update has run.
 */
package com.calrodex.stock.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calrodex.stock.AppConfig;
import com.calrodex.stock.R;
import com.calrodex.stock.activity.LandScapeKlineActivityNew;
import com.calrodex.stock.bean.FundInfo;
import com.calrodex.stock.bean.QuotationInfo;
import com.calrodex.stock.fragment.KlineFivedaysFragment;
import com.calrodex.stock.fragment.KlineFragment;
import com.calrodex.stock.fragment.MinuteChartFragment;
import com.calrodex.stock.util.StockFormatUtil;

public class QuotationHeaderView {
    /**
     * Used for resources, string lookups and starting activities; it is package-private, so
     * FundInfoClickListener reads it too.
     */
    Context context;

    FragmentManager fragmentManager;
    /**
     * Stock code passed to every chart fragment and to the landscape intent; it and name are
     * package-private, so FundInfoClickListener can read both.
     */
    String code;
    boolean isStock;
    /**
     * Chooses how updateQuotation fills the grid: 0 uses bindQuotationExtras, 1 uses
     * bindQuotationInfo, and any other value leaves the grid as it was. It is also passed to every
     * chart fragment.
     */
    int stockType;
    /**
     * Stays -1 until updateFund or updateQuotation gets a non-null object, then holds the last
     * status received.
     */
    int status = -1;
    private View headerView;
    private RadioButton dayRadio,minuteRadio,weekRadio,monthRadio;
    TextView priceText;
    private TextView rateText;
    private TextView scopeText;
    private LinearLayout stockBg;
    RadioGroup klineGroup;
    private FrameLayout klineChart;
    /**
     * Chart fragments are created only when their tab is first chosen, so any of them may be null;
     * hideFragments checks each.
     */
    KlineFragment dayFragment,weekFragment,monthFragment;
    MinuteChartFragment minuteFragment;
    KlineFivedaysFragment fiveDayFragment;
    private LinearLayout tradeLayout;
    private TextView tradeTimeText,tradeRateText,tradeTimeNameText;
    private ImageView arrowImage;
    private TextView openPriceLabel, closePriceLabel, highestPriceLabel, lowestPriceLabel, dealLabel;
    private TextView openPriceValue, closePriceValue, highestPriceValue, lowestPriceValue, dealValue;
    private TextView upNumLabel, flatNumLabel, downNumLabel;
    private TextView upNumValue, flatNumValue, downNumValue;
    /**
     * Holds the tab underlines. onCheckedChanged indexes children 0 to 4 in the order minute,
     * five-day, day, week, month, so the layout needs at least five children.
     */
    LinearLayout redLineLayout;
    /**
     * 点击K线图，打开横屏K线页面并定位到当前选中的周期
     */
    final View.OnClickListener klineClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The landscape page gets the checked button's position among klineGroup's children,
            // or 0 when none is checked; with the third child checked it gets 2. Every child must
            // be a RadioButton or the cast fails.
            int index=0;
            for (int i=0;i<klineGroup.getChildCount();i++){
                RadioButton button= (RadioButton) klineGroup.getChildAt(i);
                if (button.isChecked()){
                    index=i;
                    break;
                }
            }
            // Status, name and code are read at click time, so the intent carries values from the
            // latest update rather than from construction.
            final Intent intent = new Intent(context, LandScapeKlineActivityNew.class);
            intent.putExtra("state", status);
            intent.putExtra("name", name);
            intent.putExtra("code", code);
            intent.putExtra("index", index);
            intent.putExtra("is_stock",isStock);
            intent.putExtra("stock_type", stockType);
            context.startActivity(intent);
        }
    };
    String name;

    /**
     * Passing listView as parent with attachToRoot false gives the root layout params that suit
     * the list without adding it anywhere; the caller places it via getView. The tab listener is
     * attached after inflation, so a tab checked in the layout itself creates no fragment; charts
     * appear only on a check made afterwards.
     */
    public QuotationHeaderView(Context context,ListView listView, FragmentManager fragmentManager, String code, String name, int stockType,boolean isStock) {
        this.context = context;
        this.fragmentManager=fragmentManager;
        this.code = code;
        this.stockType = stockType;
        this.name = name;
        this.isStock=isStock;
        headerView = LayoutInflater.from(context).inflate(R.layout.activity_quotation_header_view_new, listView, false);
        bindViews(this.headerView);
    }
    /**
     * Only queues hides in the caller's transaction. The fragments stay attached, so day, week and
     * month keep their state when shown again.
     */
    private void hideFragments(FragmentTransaction transaction){
        if (minuteFragment!=null)
            transaction.hide(minuteFragment);
        if (fiveDayFragment!=null)
            transaction.hide(fiveDayFragment);
        if (dayFragment!=null)
            transaction.hide(dayFragment);
        if (monthFragment!=null)
            transaction.hide(monthFragment);
        if (weekFragment!=null)
            transaction.hide(weekFragment);
    }
    private void bindViews(View headerView) {
        klineChart= (FrameLayout) headerView.findViewById(R.id.kline_chart);
        // A tap anywhere on the chart container opens the landscape page through
        // klineClickListener.
        klineChart.setOnClickListener(klineClickListener);
        minuteRadio = (RadioButton) headerView.findViewById(R.id.rb_minute);
        dayRadio = (RadioButton) headerView.findViewById(R.id.rb_day);
        weekRadio = (RadioButton) headerView.findViewById(R.id.rb_week);
        monthRadio = (RadioButton) headerView.findViewById(R.id.rb_month);
        klineGroup = (RadioGroup) headerView.findViewById(R.id.rg_kline);
        // The five-day button has no field; it is reached only through its id in onCheckedChanged.
        klineGroup.setOnCheckedChangeListener(checkedListener);

        priceText = (TextView) headerView.findViewById(R.id.tv_title_price);
        scopeText = (TextView) headerView.findViewById(R.id.tv_scope);
        rateText = (TextView) headerView.findViewById(R.id.tv_rate);
        stockBg = (LinearLayout) headerView.findViewById(R.id.stockbg);
        redLineLayout= (LinearLayout) headerView.findViewById(R.id.red_line_k);

        openPriceLabel = (TextView) headerView.findViewById(R.id.tv_open_price);
        closePriceLabel = (TextView) headerView.findViewById(R.id.tv_close_price);
        highestPriceLabel = (TextView) headerView.findViewById(R.id.tv_highest_price);
        lowestPriceLabel = (TextView) headerView.findViewById(R.id.tv_lowest_price);
        dealLabel = (TextView) headerView.findViewById(R.id.tv_deal);
        upNumLabel = (TextView) headerView.findViewById(R.id.tv_upNum);
        flatNumLabel = (TextView) headerView.findViewById(R.id.tv_flatNum);
        downNumLabel = (TextView) headerView.findViewById(R.id.tv_downNum);

        openPriceValue = (TextView) headerView.findViewById(R.id.tv_open_price_num);
        closePriceValue = (TextView) headerView.findViewById(R.id.tv_close_price_num);
        highestPriceValue = (TextView) headerView.findViewById(R.id.tv_highest_price_num);
        lowestPriceValue = (TextView) headerView.findViewById(R.id.tv_lowest_price_num);
        dealValue = (TextView) headerView.findViewById(R.id.tv_deal_num);
        upNumValue = (TextView) headerView.findViewById(R.id.tv_upNum_num);
        flatNumValue = (TextView) headerView.findViewById(R.id.tv_flatNum_num);
        downNumValue = (TextView) headerView.findViewById(R.id.tv_downNum_num);
        arrowImage = (ImageView) headerView.findViewById(R.id.tv_right);

        tradeLayout = (LinearLayout) headerView.findViewById(R.id.trade_pre_or_after_layout);
        tradeRateText = (TextView) headerView.findViewById(R.id.trade_rate);
        tradeTimeNameText = (TextView) headerView.findViewById(R.id.trade_time_name);
        tradeTimeText = (TextView) headerView.findViewById(R.id.trade_time);
    }

    /**
     * Fund layout of the shared grid: prices, net worth and total net are shown at three decimals.
     * The discount goes through formatPrice with a percent sign appended. Volume goes to
     * formatIntegerUnit with an empty base unit and the units 千, 万 and 亿.
     */
    private void bindFundInfo(FundInfo fundInfo) {
        openPriceLabel.setText(context.getString(R.string.today_open_price));
        openPriceValue.setText(StockFormatUtil.formatThreeDecimals(fundInfo.open));
        closePriceLabel.setText(context.getString(R.string.yesterday_close_price));
        closePriceValue.setText(StockFormatUtil.formatThreeDecimals(fundInfo.close));
        highestPriceLabel.setText(context.getString(R.string.today_most_high_price));
        highestPriceValue.setText(StockFormatUtil.formatThreeDecimals(fundInfo.high));
        lowestPriceLabel.setText(context.getString(R.string.today_most_low_price));
        lowestPriceValue.setText(StockFormatUtil.formatThreeDecimals(fundInfo.low));
        dealLabel.setText(context.getString(R.string.net_worth));
        dealValue.setText(StockFormatUtil.formatThreeDecimals(fundInfo.net_worth));
        upNumLabel.setText(context.getString(R.string.discount));
        upNumValue.setText(StockFormatUtil.formatPrice(fundInfo.discount) + "%");
        flatNumLabel.setText(context.getString(R.string.total_net));
        flatNumValue.setText(StockFormatUtil.formatThreeDecimals(fundInfo.total_net));
        downNumLabel.setText(context.getString(R.string.fund_volume));
        downNumValue.setText(StockFormatUtil.formatIntegerUnit(fundInfo.volume, "", "千", "万", "亿"));

    }
    /**
     * Colors only the eight label views; the value views and the price and change texts keep their
     * own colors.
     */
    private void applyTextColor(int color){
        openPriceLabel.setTextColor(color);
        closePriceLabel.setTextColor(color);
        highestPriceLabel.setTextColor(color);
        lowestPriceLabel.setTextColor(color);
        dealLabel.setTextColor(color);
        upNumLabel.setTextColor(color);
        flatNumLabel.setTextColor(color);
        downNumLabel.setTextColor(color);
    }

    /**
     * Used when stockType is 1. The last four pairs show five_two_high, five_two_low, today's
     * volume and ten_avgvolume, using formatPrice or formatIntegerUnit.
     */
    private void bindQuotationInfo(QuotationInfo quotationInfo) {
        openPriceLabel.setText(context.getString(R.string.today_open_price));
        openPriceValue.setText(StockFormatUtil.formatPrice(quotationInfo.open));
        closePriceLabel.setText(context.getString(R.string.yesterday_close_price));
        closePriceValue.setText(StockFormatUtil.formatPrice(quotationInfo.close));
        highestPriceLabel.setText(context.getString(R.string.today_most_high_price));
        highestPriceValue.setText(StockFormatUtil.formatPrice(quotationInfo.high));
        lowestPriceLabel.setText(context.getString(R.string.today_most_low_price));
        lowestPriceValue.setText(StockFormatUtil.formatPrice(quotationInfo.low));
        dealLabel.setText(context.getString(R.string.five_two_most_high_price));
        dealValue.setText(StockFormatUtil.formatPrice(quotationInfo.five_two_high));
        upNumLabel.setText(context.getString(R.string.five_two_most_low_price));
        upNumValue.setText(StockFormatUtil.formatPrice(quotationInfo.five_two_low));
        flatNumLabel.setText(context.getString(R.string.today_deal));
        flatNumValue.setText(StockFormatUtil.formatIntegerUnit(quotationInfo.volume, "", "千", "万", "亿"));
        downNumLabel.setText(context.getString(R.string.ten_means));
        downNumValue.setText(StockFormatUtil.formatIntegerUnit(quotationInfo.ten_avgvolume, "", "千", "万", "亿"));
    }
    /**
     * Grows the price text by 10% over 100 ms, then the end callback starts a 500 ms shrink back
     * to normal size. fillAfter keeps the enlarged size between the two phases. The x pivot is
     * ABSOLUTE 0.5 px, so it sits at the left edge, while the y pivot is 70% of the view's height.
     */
    private void playPriceAnimation(){
        ScaleAnimation anim = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.ABSOLUTE, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
        anim.setDuration(100);
        anim.setFillAfter(true);
        priceText.setAnimation(anim);
        anim.start();
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ScaleAnimation scaleAnimation=new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f, Animation.ABSOLUTE, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
                scaleAnimation.setDuration(500);
                scaleAnimation.setFillAfter(true);
                priceText.setAnimation(scaleAnimation);
                scaleAnimation.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    /**
     * Used when stockType is 0. Volume is divided by 100 and truncated into hands, e.g. 12345
     * becomes 123, then formatted with the 手 units. The last three pairs show the raw upNum,
     * flatNum and downNum counts.
     */
    private void bindQuotationExtras(QuotationInfo quotationInfo) {
        openPriceLabel.setText(context.getString(R.string.today_open_price));
        openPriceValue.setText(StockFormatUtil.formatPrice(quotationInfo.open));
        closePriceLabel.setText(context.getString(R.string.yesterday_close_price));
        closePriceValue.setText(StockFormatUtil.formatPrice(quotationInfo.close));
        highestPriceLabel.setText(context.getString(R.string.today_most_high_price));
        highestPriceValue.setText(StockFormatUtil.formatPrice(quotationInfo.high));
        lowestPriceLabel.setText(context.getString(R.string.today_most_low_price));
        lowestPriceValue.setText(StockFormatUtil.formatPrice(quotationInfo.low));
        int dealHands = (int) (quotationInfo.volume / 100.0);
        dealLabel.setText(context.getString(R.string.today_deal));
        dealValue.setText(StockFormatUtil.formatIntegerUnit(dealHands, "手", "千手", "万手", "亿手"));
        upNumLabel.setText(context.getString(R.string.today_quotation_upnum));
        upNumValue.setText(String.valueOf(quotationInfo.upNum));
        flatNumLabel.setText(context.getString(R.string.today_quotation_flatnum));
        flatNumValue.setText(String.valueOf(quotationInfo.flatNum));
        downNumLabel.setText(context.getString(R.string.today_quotation_downnum));
        downNumValue.setText(String.valueOf(quotationInfo.downNum));
    }

    /**
     * Returns the single inflated header; every call gives the same instance.
     */
    public View getView() {
        return headerView;
    }

    /**
     * Each tab change uses one transaction. Existing chart fragments go through hideFragments,
     * and all five underline children are reset to white. Then only the selected tab's fragment is
     * handled and its underline turns red.
     */
    final private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {

        // Minute and five-day charts are removed and rebuilt on each selection, so they start
        // fresh with the current code and, for the minute chart, the status at that moment. Day,
        // week and month are built once with 200 as their third argument and are only shown again
        // later. For example, choosing day, then week, then day adds day, hides it and adds week,
        // then shows the same day fragment.
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            hideFragments(transaction);
            for (int i=0;i<5;i++){
               redLineLayout.getChildAt(i).setBackgroundColor(context.getResources().getColor(R.color.white));
            }
            int redColor=context.getResources().getColor(R.color.app_red);
            switch (checkedId) {
                case R.id.rb_minute:

                    // The old instance is removed in the same transaction that hid it, before the
                    // replacement is added.
                    if(minuteFragment != null) {
                        transaction.remove(minuteFragment);
                        minuteFragment = null;
                    }
                    minuteFragment = MinuteChartFragment.newInstance(code, status,stockType);
                    transaction.add(R.id.kline_chart, minuteFragment);
                    transaction.show(minuteFragment);
                    redLineLayout.getChildAt(0).setBackgroundColor(redColor);
                    break;
                case R.id.rb_five_day:

                    if(fiveDayFragment != null) {
                        transaction.remove(fiveDayFragment);
                        fiveDayFragment = null;
                    }
                    fiveDayFragment = KlineFivedaysFragment.newInstance(code, false,stockType);
                    transaction.add(R.id.kline_chart, fiveDayFragment);
                    transaction.show(fiveDayFragment);
                    redLineLayout.getChildAt(1).setBackgroundColor(redColor);
                    break;
                case R.id.rb_day:
                    if(dayFragment == null) {
                        dayFragment = KlineFragment.newInstance("day", code, 200, false, isStock,stockType);
                        // A freshly added fragment is visible by default, so this path needs no
                        // show call.
                        transaction.add(R.id.kline_chart, dayFragment);
                    }
                    else {
                        transaction.show(dayFragment);
                    }
                    redLineLayout.getChildAt(2).setBackgroundColor(redColor);
                    break;
                case R.id.rb_week:
                    if(weekFragment == null) {
                        weekFragment = KlineFragment.newInstance("week", code, 200, false, isStock,stockType);
                        transaction.add(R.id.kline_chart, weekFragment);
                    }
                    else {
                        transaction.show(weekFragment);
                    }
                    redLineLayout.getChildAt(3).setBackgroundColor(redColor);
                    break;
                case R.id.rb_month:
                    if(monthFragment == null) {
                        monthFragment = KlineFragment.newInstance("month", code, 200, false, isStock,stockType);
                        transaction.add(R.id.kline_chart, monthFragment);
                    }
                    else {
                        transaction.show(monthFragment);
                    }
                    redLineLayout.getChildAt(4).setBackgroundColor(redColor);
                    break;
            }

            // One commit applies the hides, removals, adds and shows together.
            transaction.commit();

        }
    };

    /**
     * RadioGroup.check fires the listener only when the id differs from the checked one, so
     * re-checking the current tab rebuilds nothing.
     */
    public void checkKlineTab(int id) {
        klineGroup.check(id);
    }

    /**
     * The arrow is shown even for a null fund. The tap target is replaced on each call so it
     * always carries the latest statusInfo. Colors follow the sign of updown: below 0 is green, 0
     * is gray and above 0 is red.
     */
    public void updateFund(final FundInfo fundInfo, final String statusInfo) {
        arrowImage.setVisibility(View.VISIBLE);
        if(fundInfo != null) {
            stockBg.setOnClickListener(new FundInfoClickListener(this,statusInfo));
            this.status = fundInfo.status;
            int font,bg;
            if(fundInfo.updown < 0){
                font = context.getResources().getColor(R.color.norm_title_text_color_green);
                bg = context.getResources().getColor(R.color.grassgreen);
            }else if(fundInfo.updown  == 0){
                font = context.getResources().getColor(R.color.norm_title_text_color_gray);
                bg = context.getResources().getColor(R.color.darkgray);
            }else{
                font = context.getResources().getColor(R.color.norm_title_text_color_red);
                bg = context.getResources().getColor(R.color.app_red);
            }
            applyTextColor(font);
            stockBg.setBackgroundColor(bg);
            // Statuses 5 and 6 show the market status name instead of a price and blank both
            // change texts; the grid is still filled below.
            if (status == 6 || status == 5) {
                priceText.setText(AppConfig.MarketStatus.marketStatusNames.get(status));
                scopeText.setText("");
                rateText.setText("");
            } else {
                // Animates only a real change of the shown text: empty text means a first fill,
                // and equal formatting means no change. For example, '1.234' to '1.240' animates
                // but '1.234' to '1.234' does not. After status 5 or 6 the name text differs from
                // any price, so the next priced update animates.
                if (!TextUtils.isEmpty(priceText.getText().toString())&&!TextUtils.equals(priceText.getText().toString(), StockFormatUtil.formatThreeDecimals(fundInfo.nowPrice))) {
                    playPriceAnimation();
                }
                priceText.setText(StockFormatUtil.formatThreeDecimals(fundInfo.nowPrice));
                scopeText.setText(StockFormatUtil.formatSignedThreeDp(fundInfo.updown));
                rateText.setText(StockFormatUtil.formatSignedPercent(fundInfo.updownRate));
            }

            bindFundInfo(fundInfo);
        }
    }

    /**
     * Unlike updateFund, this has no status-name case, no arrow and no tap target, and prices use
     * formatPrice rather than three decimals. A null argument leaves everything unchanged.
     */
    public void updateQuotation(QuotationInfo quotationInfo) {
        if(quotationInfo != null) {
            this.status = quotationInfo.status;
            int font,bg;
            if(quotationInfo.updown < 0){
                font = context.getResources().getColor(R.color.norm_title_text_color_green);
                bg = context.getResources().getColor(R.color.grassgreen);
            }else if(quotationInfo.updown  == 0){
                font = context.getResources().getColor(R.color.norm_title_text_color_gray);
                bg = context.getResources().getColor(R.color.darkgray);
            }else{
                font = context.getResources().getColor(R.color.norm_title_text_color_red);
                bg = context.getResources().getColor(R.color.app_red);
            }
            applyTextColor(font);
            stockBg.setBackgroundColor(bg);
            if (!TextUtils.isEmpty(priceText.getText().toString())&&!TextUtils.equals(priceText.getText().toString(), StockFormatUtil.formatPrice(quotationInfo.nowPrice))) {
                playPriceAnimation();
            }
            priceText.setText(StockFormatUtil.formatPrice(quotationInfo.nowPrice));
            scopeText.setText(StockFormatUtil.formatSignedPrice(quotationInfo.updown));
            rateText.setText(StockFormatUtil.formatSignedPercent(quotationInfo.updownRate));
            // stockType 0 and 1 choose different grid layouts; any other type keeps the labels and
            // values from before.
            switch (stockType) {
                case 0:
                    bindQuotationExtras(quotationInfo);
                    break;
                case 1:
                    bindQuotationInfo(quotationInfo);
                    break;
            }
        }
    }

    /**
     * Refreshes only the minute chart, and only once the minute tab has been chosen at least once;
     * the other charts are left as they are.
     */
    public void refresh() {
        if(minuteFragment != null) {
            minuteFragment.refreshData();
        }
    }
}
