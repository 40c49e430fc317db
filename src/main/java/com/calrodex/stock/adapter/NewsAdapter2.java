/*
 * List adapter that shows news items as rows with date, source and title, and opens a news page
 * when a row is tapped. getView reuses recycled rows through a NewsHolder kept in the view tag. It
 * binds a fresh NewsItemClickListener for the item at each position.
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
import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;

import java.util.List;

public class NewsAdapter2 extends BaseAdapter
        implements PinnedSectionListView.PinnedSectionAdapter {
    Context context;
    private List<NewsList.Item> news;

    public NewsAdapter2(Context context, List<NewsList.Item> news) {
        this.context = context;
        this.news = news;
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById; the stock view is looked up
     * but never filled here.
     */
    static class NewsHolder {
        public TextView title;
        public TextView date;
        public TextView stock;
        public TextView source;
        public View bar;
    }


    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // No view type is pinned, so the pinned-section list behaves as a plain list.
        return false;
    }

    public NewsList.Item getNewsItem(int position) {
        return news.get(position);
    }

    @Override
    public int getCount() {
        return  news.size();
    }

    @Override
    public Object getItem(int position) {
        return getNewsItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items are added or removed before
        // a row.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        NewsHolder holder;

        if(convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_list_relative
                    , parent, false);
            holder = new NewsHolder();
            holder.date = (TextView) view.findViewById(R.id.tv_date);
            holder.source = (TextView) view.findViewById(R.id.tv_source);
            holder.stock = (TextView) view.findViewById(R.id.tv_stock);
            holder.title = (TextView) view.findViewById(R.id.tv_title);
            holder.bar = view.findViewById(R.id.relative_bar);
            // The bar is hidden once, when the row is inflated; recycled rows keep that state
            // because nothing shows it again.
            holder.bar.setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (NewsHolder) view.getTag();
        }

        NewsList.Item item = news.get(position);
        // Only date, source and title are bound; the date goes through StockFormatUtil before
        // display.
        holder.date.setText(StockFormatUtil.formatDate(item.date));
        holder.source.setText(item.source);
        holder.title.setText(item.title);

        // The listener is rebound on every call because a recycled row may now show a different
        // item.
        view.setOnClickListener(new NewsItemClickListener(this, item));

        return view;
    }
}
