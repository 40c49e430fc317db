/*
 * ListView adapter for the stock search list. Each row shows a stock's name and code, and views
 * are recycled through a StockHolder kept in the tag. setData replaces the list and redraws. Both
 * setData and the constructor turn a null list into an empty one.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.db.StockEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stocks found by the search, or the recent searches while nothing is typed.
 */
public class StockSearchAdapter extends BaseAdapter {
    private Context context;
    private List<StockEntity> stocks;

    public StockSearchAdapter(Context context, List<StockEntity> stocks) {
        this.context = context;
        this.stocks = stocks != null ? stocks : new ArrayList<StockEntity>();
    }

    /**
     * recent tells the recent searches from search results; both are drawn alike.
     */
    public void setData(List<StockEntity> stocks, boolean recent) {
        this.stocks = stocks != null ? stocks : new ArrayList<StockEntity>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stocks.size();
    }

    @Override
    public Object getItem(int position) {
        return stocks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so they change whenever the list is replaced.
        return position;
    }

    static class StockHolder {
        TextView name;
        TextView code;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StockHolder holder;
        if (convertView == null) {
            // Passing parent with false gives the row the parent's layout params without attaching
            // it twice.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_search_stock, parent, false);
            holder = new StockHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tvName);
            holder.code = (TextView) convertView.findViewById(R.id.tvCode);
            // The holder is stored in the tag so that the else branch can fetch it back without
            // calling findViewById again.
            convertView.setTag(holder);
        } else {
            holder = (StockHolder) convertView.getTag();
        }
        StockEntity stock = stocks.get(position);
        // Both text fields are set on every call, so a recycled row shows only the current stock.
        holder.name.setText(stock.getName());
        holder.code.setText(stock.getCode());
        return convertView;
    }
}
