/*
 * Backs a pinned-section ListView with a flat list of row objects: one section row holding two
 * tabs, followed by current positions (mode 1) or trade history (mode 2). Each row object reports
 * its view type, which getView uses to bind the matching layout and holder and getItem uses to
 * return the underlying item. The section's tab choice lives in tabChecked, shared with
 * SectionCheckListener, which also reports tab changes to the position listener. resetData
 * rebuilds the rows from scratch, while setData appends rows after the existing ones.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.TradeHistory;
import com.calrodex.stock.bean.TradePosition;
import com.calrodex.stock.fragment.HomeFragment;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TradeDetailAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionAdapter {
    public class HistoryRow extends RowItem {

        public TradeHistory.Item item;

        @Override
        public int getRowType() {
            return TYPE_HISTORY;
        }
    }

    public class PositionRow extends RowItem {

        public TradePosition.Item item;

        @Override
        public int getRowType() {
            return TYPE_POSITION;
        }
    }

    /**
     * Each concrete row returns one of the TYPE_ constants, and getItemViewType passes that value
     * straight to the ListView.
     */
    public abstract class RowItem {
        public abstract int getRowType();
    }

    public class SectionRow extends RowItem {

        @Override
        public int getRowType() {
            return TYPE_SECTION;
        }
    }

    static class HistoryHolder {

        public TextView dateView;
        public TextView nameView;
        public TextView scopeView;
        public TextView yieldView;

    }

    static class PositionHolder {

        public TextView costView;
        public TextView nameView;
        public TextView priceView;
        public TextView valueView;
        public TextView countView;
        public TextView yieldView;
        public TextView sellableView;

    }

    class SectionHolder {

        RadioGroup tabGroup;
        ImageView geniusBar;
        ImageView analystBar;
        LinearLayout analystPanel;

    }

    /**
     * View types must stay within 0..2 because getViewTypeCount returns 3; only TYPE_SECTION is
     * pinned.
     */
    private static final int TYPE_HISTORY = 2;

    private static final int TYPE_POSITION = 1;

    private static final int TYPE_SECTION = 0;

    /**
     * Unit suffixes appended to share counts and to prices or values.
     */
    private static String shareUnit = "股";

    private static String yuanUnit = "元";
    Context context;
    /**
     * Resource id of the checked tab, starting at rbGenius; SectionCheckListener writes it and
     * createSectionView reads it to restore the tab.
     */
    int tabChecked;
    private TradeHistory history;
    /**
     * 1 shows positions and 2 shows history; any other value yields only the section row.
     */
    private int mode;
    HomeFragment.PositionListener listener;
    private TradePosition position;
    private List<RowItem> rows;

    /**
     * data is cast to TradePosition whatever the mode, so it must be a TradePosition or null;
     * history is set only by resetData or setData, so with mode 2 the constructor builds just the
     * section row.
     */
    public TradeDetailAdapter(Context context, int mode, Object data, HomeFragment.PositionListener listener) {
        tabChecked = R.id.rbGenius;
        rows = new ArrayList<RowItem>();
        this.context = context;
        this.mode = mode;
        this.listener = listener;
        position = (TradePosition) data;
        loadRows();
    }

    /**
     * The incoming row is ignored and a fresh section view is inflated on each call, so the tab,
     * colours and header are always rebuilt from tabChecked and history.
     */
    private View createSectionView(View row, ViewGroup parent) {
        row = LayoutInflater.from(context).inflate(R.layout.trade_detail_section, parent, false);
        SectionHolder holder = new SectionHolder();
        holder.tabGroup = (RadioGroup) row.findViewById(R.id.rgTab);
        holder.geniusBar = (ImageView) row.findViewById(R.id.iv1);
        holder.analystBar = (ImageView) row.findViewById(R.id.iv2);
        holder.analystPanel = (LinearLayout) row.findViewById(R.id.ll);
        // check() runs before the listener is attached, so restoring the tab does not call the
        // position listener.
        holder.tabGroup.check(tabChecked);
        if (tabChecked == R.id.rbAnalyst) {
            holder.analystBar.setBackgroundColor(context.getResources().getColor(R.color.app_red));
            holder.geniusBar.setBackgroundColor(context.getResources().getColor(R.color.home_list_section_gray));
            // Each inflation gets its own header, so the panel holds exactly one.
            holder.analystPanel.addView(createHeader());
            // The panel shows only when history has items.
            if (history.lists.size() > 0)
                holder.analystPanel.setVisibility(View.VISIBLE);
            else
                holder.analystPanel.setVisibility(View.GONE);

        }
        if (tabChecked == R.id.rbGenius) {
            holder.geniusBar.setBackgroundColor(context.getResources().getColor(R.color.app_red));
            holder.analystBar.setBackgroundColor(context.getResources().getColor(R.color.home_list_section_gray));
            holder.analystPanel.setVisibility(View.GONE);
        }
        // The listener gets this holder, so its recolouring applies to the view just built.
        holder.tabGroup.setOnCheckedChangeListener(new SectionCheckListener(this, holder));
        return row;
    }

    /**
     * stamp is in seconds and is scaled to milliseconds; the result is a two-digit month, a dot
     * and a two-digit day in the device's default time zone.
     */
    private String formatDate(long stamp) {
        SimpleDateFormat simpledateformat = new SimpleDateFormat("MM.dd");
        Date createDate = new Date(1000L * stamp);
        return simpledateformat.format(createDate);
    }

    /**
     * Always adds the section row first, then one row per item of the list that matches mode; a
     * null container or null list adds nothing more.
     */
    private void loadRows() {
        SectionRow section = new SectionRow();
        rows.add(section);
        if (mode == 1) {
            if (position != null && position.lists != null) {
                int i = 0;
                while (i < position.lists.size()) {
                    TradePosition.Item item = position.lists.get(i);
                    PositionRow row = new PositionRow();
                    row.item = item;
                    rows.add(row);
                    i++;
                }
            }

        } else if (mode == 2 && history != null && history.lists != null) {
            int i = 0;
            while (i < history.lists.size()) {
                TradeHistory.Item item = history.lists.get(i);
                HistoryRow row = new HistoryRow();
                row.item = item;
                rows.add(row);
                i++;
            }

        }

    }

    /**
     * Unlike loadRows, this neither clears rows nor adds a section row: it appends one row per
     * item after the current rows, then notifies. position must be non-null in mode 1 and history
     * must be non-null in mode 2.
     */
    private void reloadRows() {
        if (mode == 1) {
            if (position.lists != null) {
                int i = 0;
                while (i < position.lists.size()) {
                    TradePosition.Item item = position.lists.get(i);
                    PositionRow row = new PositionRow();
                    row.item = item;
                    rows.add(row);
                    i++;
                }
            }

        } else if (mode == 2 && history.lists != null) {
            int i = 0;
            while (i < history.lists.size()) {
                TradeHistory.Item item = history.lists.get(i);
                HistoryRow row = new HistoryRow();
                row.item = item;
                rows.add(row);
                i++;
            }

        }

        notifyDataSetChanged();
    }

    /**
     * White header inflated without a parent and placed at the top of the analyst panel.
     */
    private View createHeader() {
        View header = LayoutInflater.from(context).inflate(R.layout.trade_history_header, null);
        header.setBackgroundColor(context.getResources().getColor(R.color.white));
        return header;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position or history item behind a data row, and null for the section row.
        int type = getItemViewType(position);
        if (type == TYPE_POSITION)
            return ((PositionRow) rows.get(position)).item;
        if (type == TYPE_HISTORY)
            return ((HistoryRow) rows.get(position)).item;
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).getRowType();
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        int type = getItemViewType(position);
        // Section rows never reuse the recycled view. Data rows reuse it through the holder stored
        // in its tag, which works because the ListView passes back only views of the same view
        // type.
        if (type == TYPE_SECTION) {
            row = createSectionView(row, parent);
        } else if (type == TYPE_POSITION) {
            PositionHolder holder;
            if (row == null) {
                row = LayoutInflater.from(context).inflate(R.layout.item_list_current_position, parent, false);
                holder = new PositionHolder();
                holder.costView = (TextView) row.findViewById(R.id.tv_cost);
                holder.nameView = (TextView) row.findViewById(R.id.tv_name);
                holder.priceView = (TextView) row.findViewById(R.id.tv_current_price);
                holder.valueView = (TextView) row.findViewById(R.id.tv_value);
                holder.countView = (TextView) row.findViewById(R.id.tv_position_count);
                holder.yieldView = (TextView) row.findViewById(R.id.tv_yield);
                holder.sellableView = (TextView) row.findViewById(R.id.tv_sellable);
                row.setTag(holder);
            } else {
                holder = (PositionHolder) row.getTag();
            }
            TradePosition.Item item = ((PositionRow) rows.get(position)).item;
            // Prices and total value are formatted and then suffixed with 元, counts get 股, and the
            // name line is the name, two spaces, then the code.
            holder.costView.setText((new StringBuilder(String.valueOf(StockFormatUtil.formatPrice(item.costPrice)))).append(yuanUnit).toString());
            holder.priceView.setText((new StringBuilder(String.valueOf(StockFormatUtil.formatPrice(item.nowPrice)))).append(yuanUnit).toString());
            holder.countView.setText((new StringBuilder(String.valueOf(item.volume))).append(shareUnit).toString());
            holder.sellableView.setText((new StringBuilder(String.valueOf(item.availableVolume))).append(shareUnit).toString());
            holder.nameView.setText((new StringBuilder(String.valueOf(item.name))).append("  ").append(item.code).toString());
            holder.valueView.setText((new StringBuilder(String.valueOf(StockFormatUtil.formatPrice(item.nowTotalPrice)))).append(yuanUnit).toString());
            holder.yieldView.setText(StockFormatUtil.rightChangeSpan(context, "", StockFormatUtil.formatSignedPercent(item.updownRate), item.updownRate));
            row.setOnClickListener(new PositionClickListener2(this, item));
        } else if (type == TYPE_HISTORY) {
            HistoryHolder holder;
            if (row == null) {
                row = LayoutInflater.from(context).inflate(R.layout.item_list_ta_history, parent, false);
                // The white background is set only when the view is first inflated; reused views
                // keep it.
                row.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder = new HistoryHolder();
                holder.dateView = (TextView) row.findViewById(R.id.tvDate);
                holder.nameView = (TextView) row.findViewById(R.id.tvName);
                holder.scopeView = (TextView) row.findViewById(R.id.tvScope);
                holder.yieldView = (TextView) row.findViewById(R.id.tvYield);
                row.setTag(holder);
            } else {
                holder = (HistoryHolder) row.getTag();
            }
            TradeHistory.Item item = ((HistoryRow) rows.get(position)).item;
            // The date range is start, a hyphen, then end, each formatted by formatDate.
            final String date = (new StringBuilder(String.valueOf(formatDate(item.start)))).append("-").append(formatDate(item.end)).toString();
            holder.dateView.setText(date);
            holder.nameView.setText(item.name);
            // scope is the signed yield amount plus 元, styled by yieldRate, while the yield column
            // shows yieldRate itself.
            String scope = StockFormatUtil.formatSignedPrice(item.yield) + "元";
            holder.yieldView.setText(StockFormatUtil.priceSpan(context, item.yieldRate));
            SpannableStringBuilder spannableString = StockFormatUtil.coloredChangeSpan(context, scope, item.yieldRate);
            holder.scopeView.setText(spannableString);
            row.setOnClickListener(new HistoryClickListener(this, item));
        } else {
            // A type outside the three returns null.
            row = null;
        }
        return row;

    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only the section row stays pinned at the top while the list scrolls.
        return (viewType == TYPE_SECTION);
    }

    /**
     * Switches mode, stores data in the field for that mode and rebuilds all rows with a new
     * section row; a mode other than 1 or 2 keeps both data fields and leaves only the section
     * row.
     */
    public void resetData(int mode, Object data) {
        this.mode = mode;
        if (mode == 1)
            position = (TradePosition) data;
        else if (mode == 2)
            history = (TradeHistory) data;
        rows.clear();
        loadRows();
        notifyDataSetChanged();
    }

    /**
     * Appends rows for the new data after the current ones and keeps the first section row;
     * reloadRows already notifies, and this call notifies again.
     */
    public void setData(int mode, Object data) {
        this.mode = mode;
        if (mode == 1)
            position = (TradePosition) data;
        else if (mode == 2)
            history = (TradeHistory) data;
        reloadRows();
        notifyDataSetChanged();
    }
}
