/*
 * Shows trade history periods in a ListView, one row per TradeHistory.Item with its date range,
 * name, yield rate and signed yield amount in 元. items holds the list object taken directly from a
 * TradeHistory, not a copy. setHistory swaps a new one in after clearing the old one, and
 * appendHistory adds to it in place; each then calls notifyDataSetChanged.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.TradeHistory;
import com.calrodex.stock.util.StockFormatUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TradeHistoryAdapter extends BaseAdapter {

    private List<TradeHistory.Item> items;
    private Context context;

    public TradeHistoryAdapter(Context context, TradeHistory history) {
        this.context = context;
        // A null history or an empty lists leaves items null, which getCount reports as zero rows.
        if (history != null && history.lists.size() > 0){
            items = history.lists;
        }
    }

    /**
     * Timestamps are in seconds, so they are scaled by 1000, e.g. 90 becomes 90000 ms. The result
     * uses the default time zone.
     */
    private String formatDay(long milliSeconds) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM.dd");
        return simpleDateFormat.format(new Date(milliSeconds * 1000));
    }

    public void setHistory(TradeHistory history) {
        if (items != null) {
            // Clearing empties the list currently shown, which is the lists object of the
            // TradeHistory passed earlier.
            items.clear();
        }
        items = history.lists;

        notifyDataSetChanged();
    }

    public void appendHistory(TradeHistory history) {
        // When nothing was set yet, the first appended list becomes items, and later appends grow
        // that same list.
        if (items == null) {
            items = history.lists;
        } else {
            items.addAll(history.lists);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        View view;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_list_ta_history, parent,
                    false);
            holder = new ViewHolder();
            holder.dateView = (TextView) view.findViewById(R.id.tvDate);
            holder.nameView = (TextView) view.findViewById(R.id.tvName);
            holder.scopeView = (TextView) view.findViewById(R.id.tvScope);
            holder.yieldView = (TextView) view.findViewById(R.id.tvYield);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }


        TradeHistory.Item item = items.get(position);
        // E.g. a start on 1 March and an end on 7 March give "03.01-03.07".
        holder.dateView.setText(formatDay(item.start) + "-" + formatDay(item.end));
        holder.nameView.setText(item.name);
        holder.yieldView.setText(StockFormatUtil.priceSpan(context, item.yieldRate));
        holder.scopeView.setText(StockFormatUtil.coloredChangeSpan(context,
                StockFormatUtil.formatSignedPrice(item.yield) + "元", item.yieldRate));

        return view;
    }

    class ViewHolder {

        public TextView dateView;
        public TextView nameView;
        public TextView yieldView;
        public TextView scopeView;
    }
}
