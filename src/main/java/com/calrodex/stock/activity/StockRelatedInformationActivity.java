/*
 * Shows news or announcements for one stock in a pull-to-refresh list that loads more pages on
 * scroll; the "type" extra chooses which. initViews reads the title, type and code extras, picks
 * the endpoint and bean class in resolveRequestPath, and starts a refresh after 100 ms. loadData
 * sends the code and offset. InfoAdapter keeps either a StockNews or a StockAnnouncement,
 * replacing or extending its list, and draws rows with the layout for its current dataType.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.StockAnnouncement;
import com.calrodex.stock.bean.StockNews;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

/**
 * 美股相关新闻，公告
 *
 */

public class StockRelatedInformationActivity extends BaseSwipeBackActivity {
    private PullToRefreshListView pullListView;
    private ListView listView;

    StockRelatedInformationActivity.InfoAdapter adapter;
    private String infoType;
    private String stockCode;
    /**
     * Paging offset sent by loadData; it starts at 0.
     */
    int offset;
    boolean hasMore;
    String requestPath;
    private Class<?> itemClass;

    private void initViews() {
        setTitle(getIntent().getStringExtra("title"));
        infoType = getIntent().getStringExtra("type");
        stockCode = getIntent().getStringExtra("code");
        pullListView = (PullToRefreshListView) findViewById(R.id.list);
        pullListView.setPullLoadEnabled(false);
        // Pull-up loading is off and scroll loading is on, so further pages load when the list is
        // scrolled to the end.
        pullListView.setScrollLoadEnabled(true);
        pullListView.setOnRefreshListener(new StockRelatedInfoRefreshListener(this));
        listView = pullListView.getRefreshableView();
        listView.setDivider(null);
        listView.setOnItemClickListener(new StockRelatedInfoItemClickListener(this));
        adapter = new StockRelatedInformationActivity.InfoAdapter(this);
        listView.setAdapter(adapter);
        // The path must be resolved before the refresh starts, since loadData reads requestPath
        // and itemClass.
        resolveRequestPath();
        pullListView.doPullRefreshing(true, 100L);
    }

    private void resolveRequestPath() {
        // Only "news" and "notice" set a path and bean class; any other type leaves both null.
        if ("news".equals(infoType)) {
            requestPath = "/usstock/stocknews";
            itemClass = StockNews.class;
        } else if ("notice".equals(infoType)) {
            requestPath = "/usstock/stockann";
            itemClass = StockAnnouncement.class;
        }
    }

    /**
     * Sends the stock code and current offset. The callback stops the indicator once the response
     * completes, so no second load starts while this one is pending.
     */
    final void loadData() {
        // The conditional yields itemClass either way, so the callback gets null when the type was
        // not recognized.
        StockRelatedInfoDataCallback callback = new StockRelatedInfoDataCallback(this, this, (itemClass != null ? itemClass : null));
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("code", stockCode);
        params.put("offset", offset);
        client.request(requestPath, params, callback);
    }

    public void finishRefresh() {
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_related_info);
        initViews();
    }

    /**
     * 美股相关的数据，新闻+公告
     */
    class InfoAdapter extends BaseAdapter {
        Context context;
        private StockNews news;
        private StockAnnouncement announcements;
        /**
         * 0 until data arrives, then 1 for news and 2 for announcements; getItem and getView
         * choose their source and layout by it.
         */
        private int dataType;

        InfoAdapter(Context context) {
            this.context = context;
        }

        private View createNewsView(int position, View convertView, ViewGroup parent) {
            NewsHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.item_list_stock_relative_news, parent, false);
                holder = new NewsHolder();
                holder.date = (TextView) convertView.findViewById(R.id.tvDate);
                holder.stock = (TextView) convertView.findViewById(R.id.stock);
                holder.source = (TextView) convertView.findViewById(R.id.tvSource);
                holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
                convertView.setTag(holder);
            } else {
                holder = (NewsHolder) convertView.getTag();
            }

            StockNews.Item item = (StockNews.Item) getItem(position);
            if (item != null) {
                // News dates are formatted with formatSmart, while announcement dates use
                // formatDateMinute.
                holder.date.setText(StockFormatUtil.formatSmart(item.date));
                holder.source.setText(item.source);
                holder.title.setText(item.title);
                // Each bind sets a new row click listener bound to the item now shown.
                convertView.setOnClickListener(new StockRelatedNewsClickListener(this, item));
            }
            convertView.setBackgroundResource(R.drawable.mark_listview_bg_seletor);
            return convertView;
        }


        private View createNoticeView(int position, View convertView, ViewGroup parent) {
            NoticeHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.item_us_stock_notice_view, parent, false);
                holder = new NoticeHolder();
                holder.date = (TextView) convertView.findViewById(R.id.tvDate);
                holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
                holder.icon = (TextView) convertView.findViewById(R.id.tvIcon);
                convertView.setTag(holder);
            } else {
                holder = (NoticeHolder) convertView.getTag();
            }

            StockAnnouncement.Item item = (StockAnnouncement.Item) getItem(position);
            if (item != null) {
                // The type label appears only when the announcement has a non-empty type.
                if (!TextUtils.isEmpty(item.type)) {
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.icon.setText(item.type);
                } else {
                    holder.icon.setVisibility(View.GONE);
                }
                holder.date.setText(StockFormatUtil.formatDateMinute(item.date));
                holder.title.setText(item.title);
                convertView.setOnClickListener(new StockRelatedNoticeClickListener(this, item));
            }
            convertView.setBackgroundResource(R.drawable.mark_listview_bg_seletor);
            return convertView;
        }

        public int getDataType() {
            return dataType;
        }

        /**
         * Replaces the whole announcement object and switches the adapter to announcement rows.
         */
        public void setAnnouncements(StockAnnouncement announcements) {
            this.announcements = announcements;
            this.dataType = 2;
            notifyDataSetChanged();
        }

        public void setNews(StockNews news) {
            this.news = news;
            this.dataType = 1;
            notifyDataSetChanged();
        }

        /**
         * New entries are appended, and the more flag updated, only when data already exists and
         * the new page has at least one entry. An empty page changes nothing but still refreshes
         * the list.
         */
        public void addAnnouncements(StockAnnouncement announcements) {
            if (this.announcements != null && announcements != null && announcements.lists.size() > 0) {
                this.announcements.more = announcements.more;
                this.announcements.lists.addAll(announcements.lists);
            }
            this.dataType = 2;
            notifyDataSetChanged();
        }

        public void addNews(StockNews news) {
            if (this.news != null && news != null && news.lists.size() > 0) {
                this.news.more = news.more;
                this.news.lists.addAll(news.lists);
            }
            this.dataType = 1;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The count comes from news whenever it exists, otherwise from announcements,
            // regardless of dataType; a missing list counts as zero.
            if (news != null && news.lists != null) {
                return news.lists.size();
            } else if (announcements != null && announcements.lists != null) {
                return announcements.lists.size();
            }

            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Items come from whichever source dataType names; with dataType 0 the result is null.
            if (dataType == 1) {
                return news.lists.get(position);
            } else if (dataType == 2) {
                return announcements.lists.get(position);
            }

            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View retView = null;
            // Any dataType other than 1 or 2 yields no view.
            switch (dataType) {
                case 1:
                    retView = createNewsView(position, convertView, parent);
                    break;
                case 2:
                    retView = createNoticeView(position, convertView, parent);
                    break;
            }
            return retView;
        }

        private class NewsHolder {
            TextView date;
            TextView stock;
            TextView source;
            TextView title;
        }

        private class NoticeHolder {
            TextView date;
            TextView title;
            TextView icon;
        }
    }
}
