/*
 * Feeds a list with two kinds of rows: held positions from a TradePosition (mode 1) and finished
 * deals from a TradeHistory (mode 2). Each row is a Row subclass, and its viewType of 1 or 2
 * decides how getItem and getView cast and fill it. Both kinds share one layout and one
 * HistoryHolder. setData appends the rows for its mode to those already present, while resetData
 * empties the list first. History rows open a deal screen through HistoryItemClickListener2, which
 * reads this adapter's context and uid.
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
import com.calrodex.stock.bean.TradePosition;
import com.calrodex.stock.util.StockFormatUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DealHistoryAdapter extends BaseAdapter {
    /**
     * Suffixes that getView appends to amounts and volumes.
     */
    static private String yuanUnit = "元";
    static private String volumeUnit = "股";
    Context context;
    int uid;
    private TradePosition position;
    private TradeHistory history;
    /**
     * Rows in display order. Because setData appends, the two kinds can mix: setData(1, positions)
     * followed by setData(2, history) shows the positions and then the history items.
     */
    private List<Row> rows = new ArrayList<Row>();
    /**
     * 1 selects positions and 2 selects history; for any other value buildRows adds nothing.
     */
    private int mode;
    /**
     * data is always cast to TradePosition here, whatever the mode. history is still null
     * at this point, so loadHistoryRows adds nothing.
     */
    public DealHistoryAdapter(Context context, int mode, Object data, int uid) {
        this.context = context;
        this.mode = mode;
        this.uid = uid;
        position = (TradePosition)data;
        loadHistoryRows();
    }
    /**
     * Timestamps are in seconds, so multiplying by 1000 gives the milliseconds Date expects. The
     * result shows only month and day, in the device's default time zone.
     */
    private String formatDate(long timestamp) {
        SimpleDateFormat sf = new SimpleDateFormat("MM.dd");
        return sf.format(new Date(1000 * timestamp));
    }
    private void loadHistoryRows() {
        // Nothing is added until setData or resetData supplies history. This method never calls
        // notifyDataSetChanged; resetData does that afterwards.
        if (history == null || history.lists == null) {
            return;
        }
        for (int i = 0; i < history.lists.size(); i++) {
            List<TradeHistory.Item> items = history.lists;
            HistoryRow row = new HistoryRow();
            row.item = items.get(i);
            rows.add(row);
        }
    }
    private int tabChecked = R.id.rbGenius;
    /**
     * Appends and never clears, so building twice from the same positions lists each item twice. A
     * null position list adds nothing.
     */
    private void buildRows() {
        if (mode == 1) {
            if (position.lists != null) {
                for (int i = 0; i < position.lists.size(); i++) {
                    List<TradePosition.Item> items = position.lists;
                    PositionRow row = new PositionRow();
                    row.item = items.get(i);
                    rows.add(row);
                }
            }
        } else if (mode == 2 && history.lists != null) {
            for (int i = 0; i < history.lists.size(); i++) {
                List<TradeHistory.Item> items = history.lists;
                HistoryRow row = new HistoryRow();
                row.item = items.get(i);
                rows.add(row);
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Replaces only the data object for the given mode and keeps the rows already built.
     */
    public void setData(int mode, Object data) {
        this.mode = mode;
        if (mode == 1) {
            position = (TradePosition)data;
        } else if (mode == 2) {
            history = (TradeHistory)data;
        }
        buildRows();
        notifyDataSetChanged();
    }
    /**
     * Clears all rows and then rebuilds them from the positions in mode 1, otherwise from history.
     */
    public void resetData(int mode, Object data) {
            this.mode = mode;
            if (mode == 1) {
                position = (TradePosition)data;
            } else if (mode == 2) {
                history = (TradeHistory)data;
            }
            rows.clear();
            if (mode == 1) {
                buildRows();
            } else {
                // loadHistoryRows reads the history field, so for a mode other than 1 or 2 it
                // rebuilds from whatever history was set earlier.
                loadHistoryRows();
            }
            notifyDataSetChanged();
    }

    /**
     * Caches the four text views of the one row layout that both row kinds use.
     */
    static class HistoryHolder {
        public TextView dateView;
        public TextView nameView;
        public TextView scopeView;
        public TextView yieldView;
    }
    /**
     * Typed row wrapper; viewType returns 1 for positions and 2 for history, and getItemViewType
     * passes these values on.
     */
    public abstract class Row {
        public abstract int viewType();
    }
    public class PositionRow extends Row {
        public TradePosition.Item item;
        public int viewType() {
            return 1;
        }
    }
    public class HistoryRow extends Row {
        public TradeHistory.Item item;
        public int viewType() {
            return 2;
        }
    }
    @Override
    public int getCount() {
        return rows.size();
    }
    @Override
    public Object getItem(int position) {
        // Returns the wrapped item, so callers get a TradePosition.Item or a TradeHistory.Item
        // depending on the row.
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            PositionRow row = (PositionRow)rows.get(position);
            return row.item;
        } else if (viewType == 2) {
            HistoryRow row = (HistoryRow)rows.get(position);
            return row.item;
        }
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public int getItemViewType(int position) {
        Row row = rows.get(position);
        return row.viewType();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_ta_history, parent,false);
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder = new HistoryHolder();
            holder.dateView = (TextView)convertView.findViewById(R.id.tvDate);
            holder.nameView = (TextView)convertView.findViewById(R.id.tvName);
            holder.scopeView = (TextView)convertView.findViewById(R.id.tvScope);
            holder.yieldView = (TextView)convertView.findViewById(R.id.tvYield);
            convertView.setTag(holder);
        }
        else {
            holder = (HistoryHolder)convertView.getTag();
        }
        // A position row has no dates: its volume takes their column, then its name, profit and
        // change rate. It opens no deal.
        if (getItemViewType(position) == 1) {
            TradePosition.Item positionItem = ((PositionRow)rows.get(position)).item;
            holder.dateView.setText(positionItem.volume + volumeUnit);
            holder.nameView.setText(positionItem.name);
            holder.yieldView.setText(StockFormatUtil.priceSpan(context,positionItem.updownRate));
            holder.scopeView.setText(StockFormatUtil.coloredChangeSpan(context,StockFormatUtil.formatSignedPrice(positionItem.yield)+yuanUnit,positionItem.yield));
            // Clears any listener that a recycled history view still carries, so a position row
            // does not open that deal.
            convertView.setOnClickListener(null);
            return convertView;
        }
        HistoryRow row = (HistoryRow)rows.get(position);
        TradeHistory.Item item = row.item;

        // Shows the deal span as two MM.dd dates joined by a dash.
        holder.dateView.setText(formatDate(item.start) + "-" + formatDate(item.end));
        holder.nameView.setText(item.name);
        holder.yieldView.setText(StockFormatUtil.priceSpan(context,item.yieldRate));
        // Position rows pass yield as the value, but here coloredChangeSpan gets yieldRate while
        // its text shows yield in yuan.
        holder.scopeView.setText(StockFormatUtil.coloredChangeSpan(context,StockFormatUtil.formatSignedPrice(item.yield)+yuanUnit,item.yieldRate));
        // A new listener is bound on every call, so a recycled view opens the deal it now shows.
        convertView.setOnClickListener(new HistoryItemClickListener2(this,item));
        return convertView;
    }
}
