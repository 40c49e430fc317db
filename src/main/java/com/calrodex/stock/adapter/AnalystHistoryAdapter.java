/*
 * Binds analyst history items to list rows, showing each item's date, stock name, a colored yield
 * and a star rating. The adapter keeps the list reference it was given; addItems and replaceItems
 * change that same list in place and then call notifyDataSetChanged so the list view redraws. Row
 * views are reused through a holder object stored in each view's tag.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.AnalystInfo;
import com.calrodex.stock.util.StockFormatUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AnalystHistoryAdapter extends BaseAdapter {

    private Context context;
    private List<AnalystInfo.Item> items;

    public AnalystHistoryAdapter(Context context, List<AnalystInfo.Item> items) {
        this.context = context;
        this.items = items;
    }

    // Takes a time in seconds; today's date is shown as "today".
    private String formatDate(long timemillis) {
        // The item time and the current time go through the same day-only pattern in the default
        // time zone. Any time on the current calendar day therefore matches, not just the same
        // instant.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = format.format(new Date(timemillis * 1000));
        String now = format.format(new Date());
        if (date.equals(now)) {
            date = "今天";
        }
        return date;
    }

    public void addItems(List<AnalystInfo.Item> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * This clears and refills the existing list object rather than swapping in the argument, so a
     * list the caller passed to the constructor also sees the new contents.
     */
    public void replaceItems(List<AnalystInfo.Item> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view never asks getItem or getView for a
        // position.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup group) {
        HistoryViewHolder holder;
        // On first use the row is inflated and its child views are looked up once into the holder.
        // Recycled views get the holder back from the tag and skip the lookups.
        if (view == null) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.item_list_history, null);
            holder = new HistoryViewHolder();
            holder.date = (TextView) view.findViewById(R.id.tv_date);
            holder.stockName = (TextView) view.findViewById(R.id.ll_name);
            holder.scopeLayout = (LinearLayout)view .findViewById(R.id.ll_scope);
            holder.yieldRate = (TextView) view.findViewById(R.id.tv_yield);
            holder.ratingBar = (RatingBar) view.findViewById(R.id.rb_yield);
            view.setTag(holder);
        } else {
            holder = (HistoryViewHolder) view.getTag();
        }

        AnalystInfo.Item item = items.get(position);
        // item.date is passed as seconds, and formatDate multiplies it by 1000 for Date.
        holder.date.setText(formatDate(item.date));
        holder.stockName.setText(item.stock.name);
        // The yield text and its color come from StockFormatUtil.priceSpan.
        holder.yieldRate.setText(StockFormatUtil.priceSpan(context, item.stock.yield));
        holder.ratingBar.setRating(item.stock.star);
        return view;
    }

    static class HistoryViewHolder {
        public TextView date, stockName, yieldRate;
        public LinearLayout scopeLayout;
        public RatingBar ratingBar;
    }
}
