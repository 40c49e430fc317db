/*
 * Shows a feed of member trades. Each row has the member's avatar, name and average weekly yield,
 * a colored line with time, action and stock, and a summary with the deal price and either the
 * position share or the return. getView chooses the buy or sell styling from item.trade.type and
 * wires two click paths: the action button through the inner TradeItemClickListener and the avatar
 * through TradeDetailClickListener, both using this adapter's context. The span builders return
 * null for any type other than 0 or 1, and the trade list is held by reference and changed in
 * place.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.CompetitionHistoryDealActivity;
import com.calrodex.stock.activity.LoginActivity;
import com.calrodex.stock.activity.TradeStockActivity;
import com.calrodex.stock.bean.TradeListNew;
import com.calrodex.stock.util.CircleBitmapTransform;
import com.calrodex.stock.util.StockFormatUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TradeListAdapter extends BaseAdapter {
    Context context;
    private List<TradeListNew.Item> trades;
    private CircleBitmapTransform avatarTransform;

    public TradeListAdapter(Context context, List<TradeListNew.Item> trades) {
        this.context = context;
        this.trades = trades;
        this.avatarTransform = new CircleBitmapTransform(context, 50, 3);
    }

    /**
     * Type 0 (buy) shows the price and position share; type 1 (sell) shows the price and a return
     * colored by its sign. Rate is a fraction, so 0.1234 shows as 12.34%.
     */
    private SpannableStringBuilder buildYieldSpan(int type, double price, double rate) {
        SpannableStringBuilder spannable = null;
        if (type == 0) {
            String yieldStr = "成交价 " + String.format("%.2f", price) + " 元, 仓位占比 " + String.format("%.2f%%", rate * 100.0d);
            spannable = new SpannableStringBuilder(yieldStr);

        } else if (type == 1) {
            // Rounds the percentage to two decimals. Locale.US forces a dot separator so
            // Double.valueOf can parse the result. Printing the double drops trailing zeros; for
            // example, rate 0.056 gives rateValue 5.6 and the text "+5.6%".
            double rateValue = Double.valueOf(String.format(Locale.US, "%.2f", rate * 100.0d));
            if (rateValue > 0) {
                String yieldStr = "成交价 " + String.format("%.2f", price) + " 元, 收益率 +" + rateValue + "%";
                spannable = new SpannableStringBuilder(yieldStr);
                // Red runs from the added plus sign to the end, covering the signed percentage.
                int start = yieldStr.indexOf("+");
                int end = yieldStr.length();
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.app_red)), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (rateValue < 0) {
                String yieldStr = "成交价 " + String.format("%.2f", price) + " 元, 收益率 " + rateValue + "%";
                spannable = new SpannableStringBuilder(yieldStr);
                // Green runs from the first minus sign in the text to its end.
                int start = yieldStr.indexOf("-");
                int end = yieldStr.length();
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.grassgreen)), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Reached when the rounded value is zero, which includes rates below 0.00005 in
                // magnitude. For example, rate -0.00004 rounds to -0.0, which is neither above nor
                // below zero, and this unrounded format prints "-0.00%" with no color.
                String yieldStr = "成交价 " + String.format("%.2f", price) + " 元, 收益率 " + String.format("%.2f%%", rate * 100.0d);
                spannable = new SpannableStringBuilder(yieldStr);
            }
        }
        return spannable;
    }

    /**
     * Builds "time action name(code)" with the action red for a buy (type 0) or green for a sell
     * (type 1) and everything after it in stock_blue; any other type yields null.
     */
    private SpannableStringBuilder buildTradeSpan(long time, int type, String stockname, String stockcode) {
        SpannableStringBuilder sBuilder = null;


        String tradeTime = formatTradeTime(time);
        if (type == 0) {
            String action = "买入";
            String tradeStr = tradeTime + " " + action + " " + stockname + "(" + stockcode + ")";
            sBuilder = new SpannableStringBuilder(tradeStr);
            // The time prefix holds only digits, dashes, a space and a colon, so the first match
            // is the action's character; end is one past the action's second character.
            int start = tradeStr.indexOf("买");
            int end = tradeStr.indexOf("入") + 1;
            sBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.app_red)), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.stock_blue)), end,
                    tradeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (type == 1) {
            String action = "卖出";
            String tradeStr = tradeTime + " " + action + " " + stockname + "(" + stockcode + ")";
            sBuilder = new SpannableStringBuilder(tradeStr);
            int start = tradeStr.indexOf("卖");
            int end = tradeStr.indexOf("出") + 1;
            sBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.grassgreen)), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.stock_blue)), end,
                    tradeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        return sBuilder;
    }

    private String formatTradeTime(long time) {
        SimpleDateFormat formart = new SimpleDateFormat("MM-dd HH:mm");
        // time is in seconds and a long, so multiplying by 1000 stays in long arithmetic; the
        // pattern uses the default locale and time zone.
        Date date = new Date(time * 1000);
        return formart.format(date);
    }

    /**
     * In both replaceItems and appendItems, null or empty input leaves the current rows unchanged.
     */
    public void replaceItems(List<TradeListNew.Item> tradeTrades) {
        if (tradeTrades != null && tradeTrades.size() > 0) {
            // Clears and refills the list given to the constructor in place, so the caller's list
            // changes too.
            trades.clear();
            trades.addAll(tradeTrades);
            notifyDataSetChanged();
        }
    }

    public void appendItems(List<TradeListNew.Item> tradeTrades) {
        if (tradeTrades != null && tradeTrades.size() > 0) {
            trades.addAll(tradeTrades);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return trades.size();
    }

    @Override
    public Object getItem(int position) {
        return trades.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    static class TradeViewHolder {
        public ImageView ivAvatar;

        public TextView tvName;
        public TextView tvYield;
        public TextView tvDate;
        public TextView tvStock;
        public TextView tvSummary;

        public ImageView btShow;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TradeViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_index_match_competition, parent, false);
            holder = new TradeViewHolder();
            holder.btShow = (ImageView) convertView.findViewById(R.id.bt_show);
            holder.ivAvatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvStock = (TextView) convertView.findViewById(R.id.tv_stock);
            holder.tvYield = (TextView) convertView.findViewById(R.id.tv_yield);
            holder.tvSummary = (TextView) convertView.findViewById(R.id.tv_summary);
            convertView.setTag(holder);
        } else
            holder = (TradeViewHolder) convertView.getTag();
        TradeListNew.Item item = trades.get(position);
        holder.tvName.setText(item.member.name);

        SpannableStringBuilder spannable = null;
        // The yield label is the income_rate string, a line break, then the formatted average
        // weekly rate.
        String yieldRateString = StockFormatUtil.formatPercent(item.member.avgWeekYieldRate);
        String descStr = context.getString(R.string.income_rate) + "\n";
        holder.tvYield.setText(StockFormatUtil.splitTextSpan(context, descStr, yieldRateString, false, item.member.avgWeekYieldRate));

        holder.tvSummary.setVisibility(View.VISIBLE);

        // Rows default to NORMAL, and only sell trades switch to ID. Types other than "buy" and
        // "sell" leave the button background and both trade texts as they were.
        int clickType = TradeItemClickListener.NORMAL; // norm click
        if ("buy".equals(item.trade.type)) {
            holder.btShow.setBackgroundResource(R.drawable.ib_follow_buy);
            spannable = buildTradeSpan(item.trade.date, 0, item.trade.stock.name, item.trade.stock.code);
            holder.tvStock.setText(spannable);

            spannable = buildYieldSpan(0, item.trade.price, item.trade.rate);
            holder.tvSummary.setText(spannable);

        } else if ("sell".equals(item.trade.type)) {
            clickType = TradeItemClickListener.ID;   // tid click
            holder.btShow.setBackgroundResource(R.drawable.ib_show_info);
            spannable = buildTradeSpan(item.trade.date, 1, item.trade.stock.name, item.trade.stock.code);
            holder.tvStock.setText(spannable);
            spannable = buildYieldSpan(1, item.trade.price, item.trade.rate);
            holder.tvSummary.setText(spannable);
        }

        // A listener is created on each bind, so it carries this row's item and click type even
        // when the view is recycled.
        holder.btShow.setOnClickListener(new TradeItemClickListener(clickType, item));

        // Loading into the recycled ImageView replaces any earlier Picasso request for it; the
        // placeholder shows until the avatar arrives.
        com.squareup.picasso.Picasso.with(context).load(item.member.avatar).placeholder(R.drawable.recommender_avatar_default).transform(avatarTransform).fit().centerCrop().into(holder.ivAvatar);
        holder.ivAvatar.setOnClickListener(new TradeDetailClickListener(this, item));
        return convertView;
    }

    /**
     * A non-static inner class, so it can start activities with the adapter's context.
     */
    class TradeItemClickListener implements View.OnClickListener {
        /**
         * NORMAL opens buying for the row's stock, or the login screen when no user is logged in;
         * ID opens the history deal screen for the trade's operation id.
         */
        private static final int NORMAL = 0;
        private static final int ID = 1;
        private int type; // 0 buy, 1 sell
        private Object data;

        public TradeItemClickListener(int type, Object data) {
            this.type = type;
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            Intent intent = null;
            if (type == NORMAL) {
                if (!StockApp.getInstance().isLoggedIn()) {
                    intent = new Intent(context, LoginActivity.class);
                } else {
                    intent = new Intent(context, TradeStockActivity.class);
                    intent.putExtra("code",((TradeListNew.Item)data).trade.stock.code);
                    intent.putExtra("type", 0);
                }
            } else if (type == ID) {
                TradeListNew.Item item = (TradeListNew.Item) data;
                intent = new Intent(context, CompetitionHistoryDealActivity.class);
                intent.putExtra("id", item.trade.operationId);
            }
            context.startActivity(intent);
        }
    }
}
