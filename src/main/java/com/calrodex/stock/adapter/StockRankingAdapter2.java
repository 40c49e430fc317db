/*
 * Backs a quotation ranking list whose first entry is always a pinned tab header (view type 0)
 * with three radio tabs. The header is followed by either turnover rows (type 2) or ranking rows
 * (type 1), chosen by the type string passed to the constructor or to updateItems. The header is
 * rebuilt from checkedTabId on every getView. TabCheckListener2 stores the newly checked tab in
 * checkedTabId and reports its index through tabListener, which lets the caller reload data and
 * call updateItems. Both row types share one layout and RankingViewHolder, and each row stores the
 * stock code and name in the tag_first and tag_second view tags.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.StockRankingList;
import com.calrodex.stock.bean.StockTurnover;
import com.calrodex.stock.fragment.HomeFragment;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class StockRankingAdapter2 extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    /**
     * Radio button id of the selected tab, starting at rbIncrease. It stays package-visible so
     * TabCheckListener2 can write it, and it survives header rebuilds and updateItems calls.
     */
    int checkedTabId;
    Context context;
    /**
     * Raw rows: elements must be StockTurnover.Item when the type is "turnover" and
     * StockRankingList.Item otherwise, because buildItems casts them accordingly.
     */
    List<Object> items;
    /**
     * Receives the index of each newly checked tab: 0, 1 or 2.
     */
    HomeFragment.PositionListener tabListener;

    public StockRankingAdapter2(Context context, String type, List<Object> items, HomeFragment.PositionListener tabListener) {
        this.checkedTabId = R.id.rbIncrease;
        // The entries list is declared further down in the class but must exist before buildItems
        // runs below.
        this.entries = new ArrayList<QuotationListEntry>();
        this.context = context;
        this.items = items;
        this.tabListener = tabListener;
        this.buildItems(type);
    }

    /**
     * The passed view is ignored and a new header is inflated every time, so the header always
     * reflects the current checkedTabId.
     */
    private View createHeaderView(View view, ViewGroup viewGroup) {
        view = LayoutInflater.from(this.context).inflate(R.layout.quotation_info_section, viewGroup, false);

        TabHeaderHolder holder = new TabHeaderHolder();
        holder.tabGroup = (RadioGroup) view.findViewById(R.id.rgTab);
        holder.increaseIcon = (ImageView) view.findViewById(R.id.iv1);
        holder.dropIcon = (ImageView) view.findViewById(R.id.iv2);
        holder.handoffIcon = (ImageView) view.findViewById(R.id.iv3);
        holder.tabLabel =(TextView)view.findViewById(R.id.dif_tab);
        holder.tabGroup.check(checkedTabId);
        // The selected tab's icon turns app_red and the other two turn white. rbIncrease and
        // rbDrop share one label text, and rbHandoff uses a different one.
        if(checkedTabId==R.id.rbIncrease){
            holder.increaseIcon.setBackgroundColor(context.getResources().getColor(R.color.app_red));
            holder.dropIcon.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.handoffIcon.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.tabLabel.setText("涨跌幅");
        }else if(checkedTabId==R.id.rbDrop){
            holder.dropIcon.setBackgroundColor(context.getResources().getColor(R.color.app_red));
            holder.increaseIcon.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.handoffIcon.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.tabLabel.setText("涨跌幅");
        }else if(checkedTabId==R.id.rbHandoff){
            holder.handoffIcon.setBackgroundColor(context.getResources().getColor(R.color.app_red));
            holder.dropIcon.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.increaseIcon.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.tabLabel.setText("换手率");
        }
        // The listener is attached after check() above, so restoring the selection while building
        // the header does not fire it.
        holder.tabGroup.setOnCheckedChangeListener(new TabCheckListener2(this, holder));

        return view;
    }

    /**
     * The header entry is always added first, so getCount is at least 1 even when items is null or
     * empty. Three turnover items give [header, T, T, T]. Nothing is cleared here, so callers
     * other than the constructor must clear entries first, as updateItems does. type must be
     * non-null because equals is called on it.
     */
    private void buildItems(String type) {
        QuotationListEntry headerEntry = new TabHeaderEntry();
        this.entries.add(headerEntry);
        if ((this.items != null) && (this.items.size() > 0))
            if (type.equals("turnover")) {
                for(int i =0; i < this.items.size(); ++i) {
                    TurnoverEntry entry = new TurnoverEntry();
                    entry.turnoverItem = ((StockTurnover.Item)this.items.get(i));
                    this.entries.add(entry);
                }
            } else {
                for(int i = 0 ; i < this.items.size(); ++i)
                {
                    RankingEntry entry = new RankingEntry();
                    entry.rankingItem = ((StockRankingList.Item)this.items.get(i));
                    this.entries.add(entry);
                }
            }
    }
    private List<QuotationListEntry> entries;

    /**
     * Colors only the last character with about_color; for a recommend count of 12 the text "12人"
     * gets its final character colored. The text must not be empty, or the span start would be -1.
     */
    private SpannableStringBuilder highlightSuffix(String text) {
        SpannableStringBuilder spanText = new SpannableStringBuilder(text);
        spanText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.about_color)), spanText.length() - 1,
            spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanText;
    }

    /**
     * The order matters: items are replaced, the old entries cleared, the list rebuilt with a
     * fresh header, then the view notified. checkedTabId is kept, so the rebuilt header shows the
     * same tab.
     */
    public void updateItems(String type, List<Object> items) {
        this.items = items;
        this.entries.clear();
        this.buildItems(type);
        this.notifyDataSetChanged();
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only the header's view type, 0, is pinned.
        return viewType == 0;
    }

    public int getCount() {
        return this.entries.size();
    }

    /**
     * The header yields its headerId boxed as a Long, ranking rows their StockRankingList.Item,
     * and turnover rows their StockTurnover.Item.
     */
    public Object getItem(int i) {
        Object object = null;
        int viewType = getItemViewType(i);
        if (viewType == 0) {
            object = Long.valueOf(((TabHeaderEntry) this.entries.get(i)).headerId);
        } else if (viewType == 1) {
           object = ((RankingEntry) this.entries.get(i)).rankingItem;
        } else if (viewType == 2) {
            object = ((TurnoverEntry) this.entries.get(i)).turnoverItem;
        }
        return object;
    }

    public long getItemId(int i) {
        return 0;
    }

    public int getItemViewType(int i) {
        return this.entries.get(i).getViewType();
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        if (getItemViewType(i) == 0) {
            view = createHeaderView(view, viewGroup);
        } else {
            RankingViewHolder holder;
            // Types 1 and 2 inflate the same row layout, and each type keeps its own recycling
            // pool, so the tag here always holds a RankingViewHolder.
            if (view == null) {
                view = LayoutInflater.from(this.context).inflate(R.layout.item_list_stock_ranking, viewGroup, false);
                holder = new RankingViewHolder();
                holder.nameView = (TextView) view.findViewById(R.id.tvName);
                holder.priceView = (TextView) view.findViewById(R.id.tvPrice);
                holder.recommendView = (TextView) view.findViewById(R.id.tvRecommend);
                holder.scopeView = (TextView) view.findViewById(R.id.tvScope);
                holder.codeView = (TextView) view.findViewById(R.id.tvCode);
                view.setTag(holder);
            } else {
                holder = (RankingViewHolder) view.getTag();
            }

            // Turnover rows put the turnover rate in the scope column, formatted with formatPrice
            // and followed by "%".
            if (this.entries.get(i).getViewType() == 2) {
                StockTurnover.Item turnoverItem = ((TurnoverEntry) this.entries.get(i)).turnoverItem;
                holder.nameView.setText(turnoverItem.name);
                holder.codeView.setText(turnoverItem.code);
                holder.priceView.setText(StockFormatUtil.formatPrice(turnoverItem.nowPrice));
                holder.recommendView.setText(this.highlightSuffix(String.valueOf(turnoverItem.recommend) + "人"));
                holder.scopeView.setText(StockFormatUtil.formatPrice(turnoverItem.turnoverRate) + "%");
                view.setTag(R.id.tag_first, turnoverItem.code);
                view.setTag(R.id.tag_second, turnoverItem.name);
            } else {
                StockRankingList.Item item = ((RankingEntry) this.entries.get(i)).rankingItem;
                holder.nameView.setText(item.name);
                holder.codeView.setText(item.code);
                holder.recommendView.setText(this.highlightSuffix(String.valueOf(item.recommend) + "人"));
                // For stock_status 3 or 4, the price goes through colorSpan as plain text, and the
                // scope column shows market_halt for 3 or market_delist for 4. Any other status
                // shows the formatted price and the updownRate through priceSpan.
                if ((item.stock_status == 3) || (item.stock_status == 4)) {
                    holder.priceView.setText(StockFormatUtil.colorSpan(context, String.valueOf(item.nowPrice)));
                    holder.scopeView.setText(StockFormatUtil.colorSpan(context, context.getString(item.stock_status == 3 ? R.string.market_halt : R.string.market_delist)));
                } else {
                    holder.priceView.setText(StockFormatUtil.formatPrice(item.nowPrice));
                    holder.scopeView.setText(StockFormatUtil.priceSpan(this.context, item.updownRate));
                }

                // The stock code and name are stored on the row view itself, so any code holding
                // the row can read them without going through the adapter.
                view.setTag(R.id.tag_first, item.code);
                view.setTag(R.id.tag_second, item.name);
            }

            // The background is reset to white on every bind so a recycled row never keeps another
            // color.
            view.setBackgroundColor(this.context.getResources().getColor(R.color.white));
        }
        return view;
    }

    public int getViewTypeCount() {
        // Must cover all three view types: 0 for the header, 1 for ranking rows and 2 for turnover
        // rows.
        return 3;
    }

    /**
     * Common type for the entry list; getViewType returns 0 for the header, 1 for ranking rows and
     * 2 for turnover rows.
     */
    public abstract class QuotationListEntry {
        public QuotationListEntry() {
        }

        public abstract int getViewType();
    }

    public class TabHeaderEntry extends QuotationListEntry {
        public long headerId;
        public TabHeaderEntry() {
            super();
        }

        @Override
        public int getViewType() {
            return 0;
        }
    }

    public class RankingEntry extends QuotationListEntry {
        public StockRankingList.Item rankingItem;

        public RankingEntry() {
            super();
        }

        @Override
        public int getViewType() {
            return 1;
        }
    }
    public class TurnoverEntry extends QuotationListEntry  {
        public StockTurnover.Item turnoverItem;
        public TurnoverEntry() {
            super();
        }
        @Override
        public int getViewType() {
            return 2;
        }
    }

    static class RankingViewHolder {
        public TextView codeView;
        public TextView nameView;
        public TextView priceView;
        public TextView recommendView;
        public TextView scopeView;
    }

    /**
     * Holds the header's tab group, its three icons and the label. The same holder is handed to
     * TabCheckListener2 so it can recolor these exact views.
     */
    static class TabHeaderHolder {
        RadioGroup tabGroup;
        ImageView increaseIcon;
        ImageView dropIcon;
        ImageView handoffIcon;
        TextView tabLabel;

    }
}
