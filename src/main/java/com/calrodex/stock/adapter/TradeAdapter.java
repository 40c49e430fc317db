package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.Trade;
import com.calrodex.stock.util.StockFormatUtil;

import java.util.List;

/**
 * Trades of a financing account, whose types are the upper-case TYPE_CAP_ codes. The list is kept
 * by reference, so callers that change it call notifyDataSetChanged.
 */
public class TradeAdapter extends BaseAdapter {

    private List<Trade> trades;
    private LayoutInflater inflater;
    private Context context;
    private int titleColor;

    public TradeAdapter(Context context, List<Trade> trades) {
        this.context = context;
        this.trades = trades;
        inflater = LayoutInflater.from(context);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_trade_history, parent, false);
            holder = new ViewHolder();
            holder.dateView = (TextView) convertView.findViewById(R.id.date);
            holder.feesView = (TextView) convertView.findViewById(R.id.fees);
            holder.priceView = (TextView) convertView.findViewById(R.id.price);
            holder.totalView = (TextView) convertView.findViewById(R.id.total_price);
            holder.typeView = (TextView) convertView.findViewById(R.id.type);
            holder.volumeView = (TextView) convertView.findViewById(R.id.volume);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindRow(holder, trades.get(position));
        return convertView;
    }

    private void bindRow(ViewHolder holder, Trade trade) {
        String type = typeName(trade.getType());
        int background = Trade.TYPE_CAP_SELL.equals(trade.getType()) ? R.drawable.btn_round_blue : R.drawable.btn_round_red;
        // Buying and selling are priced in money; the other types move shares.
        String unit = Trade.TYPE_CAP_BUY.equals(trade.getType()) || Trade.TYPE_CAP_SELL.equals(trade.getType())
                || Trade.TYPE_CAP_BONUS.equals(trade.getType()) ? "元" : "股";
        holder.dateView.setText(StockFormatUtil.formatDateMinute(trade.getDate()));
        holder.typeView.setText(type);
        holder.typeView.setBackgroundResource(background);
        holder.feesView.setText(StockFormatUtil.headerSpan(context.getString(R.string.fees) + "    ", StockFormatUtil.formatPrice(trade.getFees()), "元", titleColor));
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
        return "";
    }

    static class ViewHolder {
        TextView typeView;
        TextView dateView;
        TextView volumeView;
        TextView priceView;
        TextView totalView;
        TextView feesView;
    }
}
