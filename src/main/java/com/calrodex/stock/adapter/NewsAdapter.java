/*
 * Binds news items to list rows showing date, source, title and the related stocks in several
 * colors, with a highlight bar on the first row only. addItems appends to the current list.
 * replaceItems empties the current list and then adopts the argument as the new backing list. Row
 * views are reused through a holder kept in each view's tag.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.NewsList;
import com.calrodex.stock.util.StockFormatUtil;

import java.util.List;

public class NewsAdapter extends BaseAdapter {
    
    private Context context;
    private List<NewsList.Item> items;
    
    public NewsAdapter(Context context, List<NewsList.Item> items) {
        this.context = context;
        this.items = items;
    }

    public void addItems(List<NewsList.Item> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void replaceItems(List<NewsList.Item> items) {
        this.items.clear();
        // After the clear, the old list object, such as one passed to the constructor, stays
        // empty, and later addItems calls append to the new list.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null here, because size() is called on it without a check.
        return items.size();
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
    public View getView(int position, View view, ViewGroup parent) {
        NewsViewHolder holder;
        if (view == null) {
            // Passing the parent with attachToRoot false applies the row layout's parameters from
            // the parent without adding the row to it; the list view adds it itself.
            view = LayoutInflater.from(context).inflate(R.layout.item_list_relative, parent, false);
            holder = new NewsViewHolder();
            holder.date = (TextView) view.findViewById(R.id.tv_date);
            holder.source = (TextView) view.findViewById(R.id.tv_source);
            holder.stock = (TextView) view.findViewById(R.id.tv_stock);
            holder.title = (TextView) view.findViewById(R.id.tv_title);
            holder.highlightBar = view.findViewById(R.id.relative_bar);
            view.setTag(holder);
        } else {
            holder = (NewsViewHolder) view.getTag();
        }
        NewsList.Item item = items.get(position);
        holder.date.setText(StockFormatUtil.formatDate(item.date));
        holder.source.setText(item.source);
        holder.title.setText(item.title);
        // item.stock is an array. An empty one sets the text to "" so a recycled row doesn't keep
        // the previous item's stocks.
        if (item.stock.length > 0) {
            holder.stock.setText(StockFormatUtil.multiColorSpan(context, item.stock));
        } else {
            holder.stock.setText("");
        }
        // Only the first row shows the bar.
        if (position == 0) {
            holder.highlightBar.setVisibility(View.VISIBLE);
        } else {
            holder.highlightBar.setVisibility(View.GONE);
        }
        return view;
    }

    static class NewsViewHolder {
        public TextView date, source, stock, title;
        public View highlightBar;
    }

}
