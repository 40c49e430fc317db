/*
 * Subclass of TradeListAdapter2 that fills each row for the financing trade types. bindRow sets
 * the date, a type label with a blue background for selling and red for the rest, and the fees,
 * price, total and volume through StockFormatUtil.headerSpan. typeName maps each TYPE_CAP_ code to
 * its label and gives an empty string for any other type.
 */
package com.calrodex.stock.adapter;

import android.content.Context;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.Trade;
import com.calrodex.stock.util.StockFormatUtil;

import java.util.List;

/**
 * Trades of a financing account, whose types are the upper-case TYPE_CAP_ codes: the list and rows
 * of TradeListAdapter2, with the labels and units of these types.
 */
public class TradeAdapter extends TradeListAdapter2 {

    public TradeAdapter(Context context, List<Trade> trades) {
        super(context, trades);
    }

    @Override
    void bindRow(TradeViewHolder holder, Trade trade) {
        String type = typeName(trade.getType());
        // Only TYPE_CAP_SELL gets the blue background; every other type, unknown ones included,
        // gets red.
        int background = Trade.TYPE_CAP_SELL.equals(trade.getType()) ? R.drawable.btn_round_blue : R.drawable.btn_round_red;
        // Buying and selling are priced in money; the other types move shares.
        String unit = Trade.TYPE_CAP_BUY.equals(trade.getType()) || Trade.TYPE_CAP_SELL.equals(trade.getType())
                || Trade.TYPE_CAP_BONUS.equals(trade.getType()) ? "元" : "股";
        holder.dateView.setText(StockFormatUtil.formatDateMinute(trade.getDate()));
        holder.typeView.setText(type);
        holder.typeView.setBackgroundResource(background);
        // Fees are in 元 whatever the type, just as the volume is always in 股.
        holder.feesView.setText(StockFormatUtil.headerSpan(context.getString(R.string.fees) + "    ", StockFormatUtil.formatPrice(trade.getFees()), "元", titleColor));
        // The price label starts with the type name. A bonus row reads 分红 plus the price string in
        // 元, while a 配股 row uses 股.
        holder.priceView.setText(StockFormatUtil.headerSpan(type + context.getString(R.string.price), StockFormatUtil.formatPrice(trade.getPrice()), unit, titleColor));
        holder.totalView.setText(StockFormatUtil.headerSpan(context.getString(R.string.deel_price), StockFormatUtil.formatPrice(trade.getTotalPrice()), unit, titleColor));
        holder.volumeView.setText(StockFormatUtil.headerSpan(type + context.getString(R.string.volume), String.valueOf(trade.getVolume()), "股", titleColor));
    }

    private String typeName(String type) {
        if (Trade.TYPE_CAP_BUY.equals(type)) {
            return context.getString(R.string.buy);
        } else if (Trade.TYPE_CAP_SELL.equals(type)) {
            return context.getString(R.string.sell);
        } else if (Trade.TYPE_CAP_TURN.equals(type)) {
            return "转让";
        } else if (Trade.TYPE_CAP_BONUS.equals(type)) {
            return "分红";
        } else if (Trade.TYPE_CAP_RATION.equals(type)) {
            return "配股";
        } else if (Trade.TYPE_CAP_DELIVER.equals(type)) {
            return "送股";
        }
        // An unknown type yields an empty label, so its price and volume labels start with the
        // string resources alone.
        return "";
    }
}
