/*
 * Flattens wallet history pages into one row list for a PinnedSectionListView. Each page adds
 * itself as a section row, followed by its items. getItemViewType tells the two kinds apart by
 * class, and the section type is the one the list pins. getView inflates and fills the layout for
 * each type. Rows only grow through addHistory until clear empties them.
 */
package com.calrodex.stock.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.WalletHistory;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包记录: each page (one date) starts with a pinned section row holding its totals.
 */
public class WalletHistoryAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    private static final int TYPE_SECTION = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Holds WalletHistory and WalletHistory.Item objects mixed together; the class of each entry
     * decides its view type.
     */
    private final List<Object> rows = new ArrayList<Object>();

    public void clear() {
        rows.clear();
        notifyDataSetChanged();
    }

    public void addHistory(WalletHistory history) {
        // The section goes in even when its lists are null, so a page with no items still shows
        // its date and totals.
        rows.add(history);
        if (history.getLists() != null) {
            rows.addAll(history.getLists());
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == TYPE_SECTION;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a WalletHistory is taken as an item, and getView casts it that way.
        return rows.get(position) instanceof WalletHistory ? TYPE_SECTION : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // This must match the two type constants, 0 and 1, because the list keeps one recycle pool
        // per type.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_SECTION) {
            // A recycled view comes from the pool of the same type, so only a null view needs
            // inflating; the child views are still looked up again on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallet_history_section, parent, false);
            }
            WalletHistory history = (WalletHistory) rows.get(position);
            ((TextView) convertView.findViewById(R.id.date)).setText(history.getDate());
            ((TextView) convertView.findViewById(R.id.total)).setText("充值" + StockFormatUtil.formatPrice(history.getTotal_recharge())
                    + "元  提现" + StockFormatUtil.formatPrice(history.getTotal_withdraw()) + "元");
        } else {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallet_history, parent, false);
            }
            WalletHistory.Item item = (WalletHistory.Item) rows.get(position);
            ((TextView) convertView.findViewById(R.id.name)).setText(item.getName());
            ((TextView) convertView.findViewById(R.id.time)).setText(item.getTime());
            ((TextView) convertView.findViewById(R.id.amount)).setText(StockFormatUtil.formatPrice(item.getAmount()));
            ((TextView) convertView.findViewById(R.id.status)).setText(item.getStatus());
        }
        return convertView;
    }
}
