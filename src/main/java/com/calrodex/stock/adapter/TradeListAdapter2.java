/*
 * Shows a list of Trade records, one row per trade, in the order of the list given to the
 * constructor. getView inflates or recycles a row, caching its six text views in a TradeViewHolder
 * stored as the view's tag, and bindRow fills them. From the trade's type string, bindRow picks
 * the type label, the label background, and the headers and units of the four value fields. Every
 * value goes through StockFormatUtil.headerSpan with the cached title colour, except the
 * transfer-stock volume.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.Trade;
import com.calrodex.stock.util.DebugLog;
import com.calrodex.stock.util.StockFormatUtil;

import java.util.List;

public class TradeListAdapter2 extends BaseAdapter {

    /**
     * Held by reference, not copied. Changes the caller makes to this list appear only once
     * something calls notifyDataSetChanged, which nothing in this class does.
     */
    private List<Trade> trades;
    private LayoutInflater inflater;
    Context context;
    int titleColor;
    public TradeListAdapter2(Context context, List<Trade> trades) {
        this.trades = trades;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Resolved once here so bindRow does not look the colour up for every field of every row.
        titleColor = context.getResources().getColor(R.color.my_account_title_color);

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
        // Row ids are positions, so the same id can name a different trade after the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Trade trade = trades.get(position);
        TradeViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new TradeViewHolder();
            convertView = inflater.inflate(R.layout.item_list_trade_history, null);
            viewHolder.dateView = (TextView)convertView.findViewById(R.id.date);
            viewHolder.feesView = (TextView)convertView.findViewById(R.id.fees);
            viewHolder.priceView = (TextView)convertView.findViewById(R.id.price);
            viewHolder.totalView = (TextView)convertView.findViewById(R.id.total_price);
            viewHolder.typeView = (TextView)convertView.findViewById(R.id.type);
            viewHolder.volumeView = (TextView)convertView.findViewById(R.id.volume);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (TradeViewHolder)convertView.getTag();
        }
        // Binding runs for new and recycled views alike, so each field a type sets is overwritten
        // on reuse.
        bindRow(viewHolder,trade);
        return convertView;
    }
    /**
     * Compares the type with exact, case-sensitive equals against six literals. The label starts
     * empty and the background starts as the red round drawable. Only buy, sell and cash set the
     * background explicitly, so givemoney, givestock and tranferstock keep red. An unmatched type
     * ends with an empty label and background 0, which removes the background.
     */
    void bindRow(TradeViewHolder holder,Trade trade) {
        String type = "";
        int background = R.drawable.btn_round_red;
        // Logs the type of every bound trade under the "dev" tag.
        DebugLog.logTagged("dev",trade.getType());
        holder.dateView.setText(StockFormatUtil.formatDateMinute(trade.getDate()));
        if (trade.getType().equals("buy")) {
            type = context.getString(R.string.buy);
            background = R.drawable.btn_round_red;
            // The fee header gets four trailing spaces before headerSpan. Money values go through
            // formatPrice, and the volume goes through String.valueOf.
            holder.feesView.setText(StockFormatUtil.headerSpan(context.getString(R.string.fees)+ "    ", StockFormatUtil.formatPrice(trade.getFees()), "元", titleColor));
            // Price and volume headers are built by prefixing the type label; for example, the buy
            // label followed by the price label.
            holder.priceView.setText(StockFormatUtil.headerSpan(type+context.getString(R.string.price), StockFormatUtil.formatPrice(trade.getPrice()), "元", titleColor));
            holder.totalView.setText(StockFormatUtil.headerSpan(context.getString(R.string.deel_price), StockFormatUtil.formatPrice(trade.getTotalPrice()), "元", titleColor));
            holder.volumeView.setText(StockFormatUtil.headerSpan(type+context.getString(R.string.volume), String.valueOf(trade.getVolume()), "股", titleColor));
        } else {
            if (trade.getType().equals("sell")) {
                type = context.getString(R.string.sell);
                // Sell and cash both use the blue background.
                background = R.drawable.btn_round_blue;
                holder.feesView.setText(StockFormatUtil.headerSpan(context.getString(R.string.fees)+ "    ", StockFormatUtil.formatPrice(trade.getFees()), "元", titleColor));
                holder.priceView.setText(StockFormatUtil.headerSpan(type+context.getString(R.string.price), StockFormatUtil.formatPrice(trade.getPrice()), "元", titleColor));
                holder.totalView.setText(StockFormatUtil.headerSpan(context.getString(R.string.deel_price), StockFormatUtil.formatPrice(trade.getTotalPrice()), "元", titleColor));
                holder.volumeView.setText(StockFormatUtil.headerSpan(type+context.getString(R.string.volume), String.valueOf(trade.getVolume()), "股", titleColor));
            }
            else if (trade.getType().equals("cash")) {
                type = context.getString(R.string.cash);
                background = R.drawable.btn_round_blue;
                holder.feesView.setText(StockFormatUtil.headerSpan(context.getString(R.string.fees)+ "    ", StockFormatUtil.formatPrice(trade.getFees()), "元", titleColor));
                // Cash uses fixed literal headers for price and volume instead of string
                // resources. Its fees and total are built the same way as for sell.
                holder.priceView.setText(StockFormatUtil.headerSpan("卖出价格", StockFormatUtil.formatPrice(trade.getPrice()), "元", titleColor));
                holder.totalView.setText(StockFormatUtil.headerSpan(context.getString(R.string.deel_price), StockFormatUtil.formatPrice(trade.getTotalPrice()), "元", titleColor));
                holder.volumeView.setText(StockFormatUtil.headerSpan("卖出数量", String.valueOf(trade.getVolume()), "股", titleColor));
            }
             else if (trade.getType().equals("givemoney")) {
                type = context.getString(R.string.givemoney);
                // Givemoney and givestock both label the fee field with the tax string, and both
                // use the givestock_volumn resource as the volume header.
                holder.feesView.setText(StockFormatUtil.headerSpan(context.getString(R.string.tax)+ "    ", StockFormatUtil.formatPrice(trade.getFees()), "元", titleColor));
                holder.priceView.setText(StockFormatUtil.headerSpan(context.getString(R.string.givemoney_pre), StockFormatUtil.formatPrice(trade.getPrice()), "元", titleColor));
                holder.totalView.setText(StockFormatUtil.headerSpan(context.getString(R.string.givemoney_price), StockFormatUtil.formatPrice(trade.getTotalPrice()), "元", titleColor));
                holder.volumeView.setText(StockFormatUtil.headerSpan(context.getString(R.string.givestock_volumn), String.valueOf(trade.getVolume()), "股", titleColor));
            }
            else if (trade.getType().equals("givestock")) {
                type = context.getString(R.string.givestock);
                holder.feesView.setText(StockFormatUtil.headerSpan(context.getString(R.string.tax)+ "    ", StockFormatUtil.formatPrice(trade.getFees()), "元", titleColor));
                // Price and total carry the volume unit rather than yuan here, though both are
                // still formatted with formatPrice.
                holder.priceView.setText(StockFormatUtil.headerSpan(context.getString(R.string.givestock_pre), StockFormatUtil.formatPrice(trade.getPrice()), "股", titleColor));
                holder.totalView.setText(StockFormatUtil.headerSpan(context.getString(R.string.givestock_volumn), StockFormatUtil.formatPrice(trade.getTotalPrice()), "股", titleColor));
                holder.volumeView.setText(StockFormatUtil.headerSpan(context.getString(R.string.givestock_volumn), String.valueOf(trade.getVolume()), "股", titleColor));
            }
            else if (trade.getType().equals("tranferstock")) {
                type = context.getString(R.string.transferstock);
                holder.feesView.setText(StockFormatUtil.headerSpan(context.getString(R.string.tax)+ "    ", StockFormatUtil.formatPrice(trade.getFees()), "元", titleColor));
                holder.priceView.setText(StockFormatUtil.headerSpan(context.getString(R.string.transferstock_pre), StockFormatUtil.formatPrice(trade.getPrice()), "股", titleColor));
                holder.totalView.setText(StockFormatUtil.headerSpan(context.getString(R.string.transferstock_volumn), StockFormatUtil.formatPrice(trade.getTotalPrice()), "股", titleColor));
                // Volume uses concatWithGap, which takes no colour, so this is the one field not
                // given titleColor.
                holder.volumeView.setText(StockFormatUtil.concatWithGap(context.getString(R.string.givestock_volumn), String.valueOf(trade.getVolume()), "股"));
            }
            else {
                // Unknown types set none of the four value views; only the label, still empty, and
                // the background change below.
                background = 0;
            }
        }
        holder.typeView.setText(type);
        holder.typeView.setBackgroundResource(background);

    }
    /**
     * Holds the six views found once at inflation. It is stored as the row view's tag and read
     * back on reuse.
     */
    public class TradeViewHolder {
        TextView typeView;
        TextView dateView;
        TextView volumeView;
        TextView priceView;
        TextView totalView;
        TextView feesView;
    }
}
