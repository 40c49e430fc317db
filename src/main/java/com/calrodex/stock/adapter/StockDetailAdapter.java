/*
 * Flattens up to three content sources for one stock (analyst viewpoints, news and announcements)
 * into a single list of header and row items for a pinned-section ListView. Each constructor seeds
 * one source, and the set and append methods replace or extend a source; every such change
 * rebuilds the whole flat list through buildItems and then notifies the list. getItemViewType
 * reports each item's type constant, getView inflates or reuses a layout per type, and only
 * headers are pinned. Header and avatar clicks go to MoreButtonListener and AnalystClickListener2,
 * which reach the package-visible context field.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.StockAnnouncement;
import com.calrodex.stock.bean.StockNews;
import com.calrodex.stock.bean.StockViewPoint;
import com.calrodex.stock.util.ImageLoader;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StockDetailAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    /**
     * Base of every flat-list entry; getType returns one of the four constants below, and those
     * constants double as the ListView view types.
     */
    public abstract class ListItem implements Serializable {
        public abstract int getType();

        /**
         * These must stay 0 to 3 to match getViewTypeCount, because ListView requires each view
         * type to be below that count.
         */
        public static final int TYPE_SECTION = 0;
        public static final int TYPE_VIEWPOINT = 1;
        public static final int TYPE_NEWS = 2;
        public static final int TYPE_ANNOUNCEMENTS = 3;
    }

    public class SectionItem extends ListItem {
        @Override
        public int getType() {
            return TYPE_SECTION;
        }

        /**
         * Header data; the type number inside SectionData is a separate 0/1/2 scheme, not these
         * constants.
         */
        public SectionData item;
    }

    public class ViewPointItem extends ListItem implements Serializable {
        @Override
        public int getType() {
            return TYPE_VIEWPOINT;
        }

        public StockViewPoint.Item item;
    }

    public class NewsItem extends ListItem {
        @Override
        public int getType() {
            return TYPE_NEWS;
        }

        public StockNews.Item item;
    }

    public class AnnouncementItem extends ListItem {
        @Override
        public int getType() {
            return TYPE_ANNOUNCEMENTS;
        }

        public StockAnnouncement.Item item;
    }

    /**
     * Holds what a header shows and what its more button sends. Here type is 0 for viewpoints, 1
     * for news and 2 for announcements, unlike the ListItem constants, where viewpoints are 1 and
     * news is 2.
     */
    class SectionData {
        public String title;
        public boolean hasMore;
        public String code;
        public String name;
        public int type;
    }

    /**
     * At first, only the source passed to the constructor is non-null; the other two stay null
     * until a setter fills them, and buildItems skips any null or empty source.
     */
    private StockAnnouncement announcements;
    private String stockName;
    private String stockCode;
    private StockViewPoint viewPoints;
    /**
     * Package-visible so the click listeners can start activities from it.
     */
    Context context;
    private StockNews news;
    /**
     * Rebuilt from scratch by buildItems; the positions that getView and getItem receive index
     * into this list.
     */
    private List<ListItem> items;

    /**
     * Adds into the existing announcements list, so announcements must already be non-null. Only
     * t.lists is taken, so the header's hasMore still comes from the stored object's more flag.
     */
    public void appendAnnouncements(StockAnnouncement t) {
        this.announcements.lists.addAll(t.lists);
        buildItems();
        notifyDataSetChanged();
    }

    /**
     * Same contract as appendAnnouncements, applied to news: news must already be set, and only
     * the list entries are added.
     */
    public void appendNews(StockNews t) {
        this.news.lists.addAll(t.lists);
        buildItems();
        notifyDataSetChanged();
    }

    /**
     * Same contract as appendAnnouncements, applied to viewpoints.
     */
    public void appendViewPoints(StockViewPoint t) {
        this.viewPoints.lists.addAll(t.lists);
        buildItems();
        notifyDataSetChanged();
    }

    public StockDetailAdapter(Context context, StockViewPoint viewPoints, String name, String code) {
        this.context = context;
        this.viewPoints = viewPoints;
        this.stockCode = code;
        this.stockName = name;

        // No notifyDataSetChanged here, since nothing can observe the adapter before it is
        // constructed.
        buildItems();
    }

    public StockDetailAdapter(Context context, StockNews news, String name, String code) {
        this.context = context;
        this.news = news;
        this.stockCode = code;
        this.stockName = name;

        buildItems();
    }

    public StockDetailAdapter(Context context, StockAnnouncement announcements, String name, String code) {
        this.context = context;
        this.announcements = announcements;
        this.stockCode = code;
        this.stockName = name;

        buildItems();
    }

    /**
     * The order is fixed: viewpoints, then news, then announcements, each as one header followed
     * by its rows. A source that is null or has an empty list adds nothing, not even a header.
     * Example: 2 viewpoints, no news and 3 announcements give 7 items, with headers at positions 0
     * and 3.
     */
    private void buildItems() {
        items = new ArrayList<ListItem>();
        if (viewPoints != null && viewPoints.lists.size() > 0) {
            SectionItem section = new SectionItem();
            SectionData sd = new SectionData();
            sd.hasMore = viewPoints.more;
            sd.code = stockCode;
            sd.name = stockName;
            // 0 marks viewpoints in the "type" extra that MoreButtonListener sends.
            sd.type = 0;
            sd.title = context.getString(R.string.stock_recommend_reason);
            section.item = sd;

            items.add(section);
            for (StockViewPoint.Item item : viewPoints.lists) {
                ViewPointItem vp = new ViewPointItem();
                vp.item = item;
                items.add(vp);
            }
        }

        if (news != null && news.lists.size() > 0) {
            SectionItem section = new SectionItem();
            SectionData sd = new SectionData();
            sd.hasMore = news.more;
            sd.title = context.getString(R.string.stock_relative_news);
            sd.code = stockCode;
            sd.name = stockName;
            sd.type = 1;
            section.item = sd;

            items.add(section);
            for (StockNews.Item item : news.lists) {
                NewsItem vp = new NewsItem();
                vp.item = item;
                items.add(vp);
            }

        }

        if (announcements != null && announcements.lists.size() > 0) {
            SectionItem section = new SectionItem();
            SectionData sd = new SectionData();
            sd.hasMore = announcements.more;
            sd.title = context.getString(R.string.stock_announcement);
            sd.code = stockCode;
            sd.name = stockName;
            sd.type = 2;
            section.item = sd;

            items.add(section);
            for (StockAnnouncement.Item item : announcements.lists) {
                AnnouncementItem vp = new AnnouncementItem();
                vp.item = item;
                items.add(vp);
            }

        }

    }

    // Only section headers are pinned.
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == ListItem.TYPE_SECTION;
    }

    /**
     * Passing null drops the announcements section on the rebuild; the list is then redrawn.
     */
    public void setAnnouncements(StockAnnouncement announcements) {
        this.announcements = announcements;
        buildItems();
        notifyDataSetChanged();
    }

    public void setNews(StockNews news) {
        this.news = news;
        buildItems();
        notifyDataSetChanged();
    }

    public void setViewPoints(StockViewPoint viewPoints) {
        this.viewPoints = viewPoints;
        buildItems();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Headers return null, so any caller of getItem must handle null at header positions.
        Object item = items.get(i);
        if (((ListItem)item).getType() == ListItem.TYPE_SECTION) {
            return null;
        }
        return item;
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so after a rebuild that shifts rows, an id refers to whatever
        // item now sits at that position.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the ListItem constant directly, which lets getView and isItemViewTypePinned
        // switch on it.
        return items.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        // One per ListItem type constant.
        return 4;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int type = getItemViewType(i);

        // ListView only passes back a convertView that was created for the same view type, which
        // is why each branch can cast getTag to its own holder.
        if (type == ListItem.TYPE_SECTION) {
            SectionHolder holder = null;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.layout_marketlist_group, viewGroup, false);
                holder = new SectionHolder();
                holder.moreButton = (TextView) view.findViewById(R.id.ib_more);
                holder.title = (TextView) view.findViewById(R.id.tv_group);
                holder.buttonLayout = (LinearLayout) view.findViewById(R.id.button_layout);
                view.setTag(holder);
            } else {
                holder = (SectionHolder) view.getTag();
            }

            final SectionItem section = (SectionItem) items.get(i);
            // INVISIBLE rather than GONE keeps the header's layout space the same whether or not
            // the more button shows.
            holder.buttonLayout.setVisibility(section.item.hasMore ? View.VISIBLE : View.INVISIBLE);
            holder.title.setText(section.item.title);
            // A fresh listener is set on every bind, so a recycled header opens the section it now
            // shows rather than the one it showed before.
            holder.moreButton.setOnClickListener(new MoreButtonListener(this, section));
        } else if (type == ListItem.TYPE_NEWS) {
            NewsHolder holder = null;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_list_stock_relative_news, viewGroup, false);
                holder = new NewsHolder();
                holder.date = (TextView) view.findViewById(R.id.tvDate);
                holder.stock = (TextView) view.findViewById(R.id.stock);
                holder.source = (TextView) view.findViewById(R.id.tvSource);
                holder.title = (TextView) view.findViewById(R.id.tvTitle);
                view.setTag(holder);
            } else {
                holder = (NewsHolder) view.getTag();
            }

            NewsItem newsItem = (NewsItem) items.get(i);
            StockNews.Item item = newsItem.item;
            // News dates go through formatSmart, while viewpoint and announcement dates use
            // formatDate.
            holder.date.setText(StockFormatUtil.formatSmart(item.date));
            holder.source.setText(item.source);
            holder.title.setText(item.title);
            // The background is set on each bind, so rows of this type get the selector whether
            // they were just inflated or reused.
            view.setBackgroundResource(R.drawable.mark_listview_bg_seletor);
        } else if (type == ListItem.TYPE_VIEWPOINT) {
            ViewPointHolder holder = null;

            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_list_stock_recommend_reason, viewGroup, false);
                holder = new ViewPointHolder();
                holder.avatar = (ImageView) view.findViewById(R.id.ivAvatar);
                holder.date = (TextView) view.findViewById(R.id.tvDate);
                holder.name = (TextView) view.findViewById(R.id.tvName);
                holder.viewpoint = (TextView) view.findViewById(R.id.tvViewpoint);
                holder.yieldRate = (TextView) view.findViewById(R.id.tvYieldRate);
                view.setTag(holder);
            } else {
                holder = (ViewPointHolder) view.getTag();
            }

            ViewPointItem item = (ViewPointItem) items.get(i);
            // The avatar is loaded on every bind, so a reused row does not keep the previous
            // analyst's picture.
            ImageLoader.loadAvatar(context, item.item.analyst.avatar, holder.avatar);
            holder.date.setText(StockFormatUtil.formatDate(item.item.viewpoint.date));
            holder.name.setText(item.item.analyst.name);
            holder.viewpoint.setText(item.item.viewpoint.title);
            double value = item.item.analyst.avgWeekYieldRate;
            // priceSpan receives the analyst's average weekly yield rate as a double and supplies
            // the styled text.
            holder.yieldRate.setText(StockFormatUtil.priceSpan(context, value));
            // Rebound each time for the same reason as the header's more listener: a reused row
            // must open the analyst it now shows.
            holder.avatar.setOnClickListener(new AnalystClickListener2(this, item));
            view.setBackgroundResource(R.drawable.mark_listview_bg_seletor);
        } else if (type == ListItem.TYPE_ANNOUNCEMENTS) {
            AnnouncementHolder holder = null;
            if (view == null) {
                // Announcements reuse the news row layout but keep their own view type, so the two
                // kinds of row are recycled separately.
                view = LayoutInflater.from(context).inflate(R.layout.item_list_stock_relative_news, viewGroup, false);
                holder = new AnnouncementHolder();
                holder.date = (TextView) view.findViewById(R.id.tvDate);
                holder.stock = (TextView) view.findViewById(R.id.stock);
                holder.source = (TextView) view.findViewById(R.id.tvSource);
                holder.title = (TextView) view.findViewById(R.id.tvTitle);
                view.setTag(holder);
            } else {
                holder = (AnnouncementHolder) view.getTag();
            }

            AnnouncementItem announcementItem = (AnnouncementItem) items.get(i);
            StockAnnouncement.Item item = announcementItem.item;
            holder.date.setText(StockFormatUtil.formatDate(item.date));
            // Announcement rows show only a date and a title; the source text is emptied so the
            // shared layout shows none.
            holder.source.setText("");
            holder.title.setText(item.title);
            view.setBackgroundResource(R.drawable.mark_listview_bg_seletor);
        }

        return view;
    }

    /**
     * Caches the child views of one inflated row, so rebinding a reused view skips findViewById.
     */
    class ViewPointHolder {
        TextView date;
        ImageView avatar;
        TextView name;
        TextView viewpoint;
        TextView yieldRate;
    }

    class NewsHolder {
        TextView date;
        TextView stock;
        TextView source;
        TextView title;
    }

    class AnnouncementHolder {
        TextView date;
        TextView stock;
        TextView source;
        TextView title;
    }

    class SectionHolder {
        TextView moreButton;
        TextView title;
        LinearLayout buttonLayout;
    }
}
