/*
 * Flattens a MarketList snapshot into one list of rows for a pinned-section ListView and renders
 * each row by kind. setMarketList stores the snapshot and calls buildItems. buildItems adds a
 * header row for each section that has data, then that section's content: one grid row holding the
 * whole list for index, industry, concept and region sections, or one row per entry for IPO,
 * ranking and fund sections. getView picks a builder by each row's view type (0 header, 1 rank, 2
 * grid, 3 IPO, 4 fund), and each builder reuses a per-type holder kept in the view tag. Headers,
 * grid rows and rank rows record their section as a title string resource id, which the builders,
 * the nested GridAdapter and GridItemClickListener compare against the final title fields.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.QuotationInfoActivityNew;
import com.calrodex.stock.activity.StockRankingActivity;
import com.calrodex.stock.bean.IPOListBase;
import com.calrodex.stock.bean.MarketList;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.view.FullExpandedGridView;
import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Row kinds and the view-type numbers they return must stay in step with getViewTypeCount and the
 * switch in getView, so adding a row kind means changing all three places.
 */
public class MarketListAdapter extends BaseAdapter implements
        PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * Section keys: each title string resource id is also the type stored on header, grid and rank
     * rows and a case label in getRankView, so these ids must be distinct constant values.
     */
    private final int indexTitle = R.string.market_group_index;
    private final int industriesTitle = R.string.market_group_industries;
    private final int conceptTitle = R.string.market_group_concept;
    private final int upTitle = R.string.market_group_up;
    private final int downTitle = R.string.market_group_down;
    private final int turnoverTitle = R.string.market_group_turnover;
    private final int amplitudeTitle = R.string.market_group_amplitude;
    private final int amountTitle = R.string.market_group_amount;
    private final int analystTitle = R.string.market_group_analyst;
    private final int ipoTitle = R.string.market_group_ipo;
    private final int fundTitle = R.string.market_group_fund;
    private final int dtTitle = R.string.dt_title;
    private final int localHotTitle = R.string.market_local_hot;
    /**
     * Read again at bind and click time, because grid binds and GridItemClickListener index into
     * its lists by position, so it has to match the rows in items.
     */
    private MarketList marketList;
    /**
     * Flattened rows in display order, rebuilt in full by buildItems; an index into this list is
     * the ListView position.
     */
    private List<ListItem> items;
    private LayoutInflater inflater;
    /**
     * A single margin template that every GridAdapter.getView call rewrites and then copies, so
     * its values only matter between setMargins and that copy.
     */
    private LinearLayout.LayoutParams gridLayoutParams;
    Context context;
    /**
     * A single listener instance shared by all header views; it is built in a field initializer,
     * so it receives this adapter before the constructor body runs.
     */
    View.OnClickListener moreClickListener = new MarketGroupClickListener(this);

    /**
     * Row model. type holds a section title resource id for headers, grid rows and rank rows, and
     * IPO and fund rows leave it at 0. data is null for most headers, the IPO count for the IPO
     * header, a whole list for grid rows and one entry for every other row.
     */
    private abstract class ListItem {
        private int type;
        private Object data;

        /**
         * The returned number selects the builder in getView and the ListView's recycling pool, so
         * it must lie in 0..4 to fit getViewTypeCount.
         */
        public abstract int getViewType();

        public void setType(int type) {
            this.type = type;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public Object getData() {
            return data;
        }

        public int getType() {
            return type;
        }
    }

    private class HeaderItem extends ListItem {
        @Override
        public int getViewType() {
            return 0;
        }
    }

    private class RankItem extends ListItem {
        @Override
        public int getViewType() {
            return 1;
        }
    }

    /**
     * A grid row carries an entire section list and is drawn as one nested grid, so a section of
     * twelve entries still adds only one row to items.
     */
    private class GridItem extends ListItem {
        @Override
        public int getViewType() {
            return 2;
        }
    }

    private class IpoItem extends ListItem {
        @Override
        public int getViewType() {
            return 3;
        }
    }

    private class FundItem extends ListItem {
        @Override
        public int getViewType() {
            return 4;
        }
    }

    /**
     * Colors only the final character with about_color; for "15人" the span runs from index 2 to 3,
     * covering the 人 suffix. Returns null for null or empty input.
     */
    private SpannableStringBuilder highlightLastChar(String content) {
        SpannableStringBuilder ssb = null;
        if (!TextUtils.isEmpty(content)) {
            ssb = new SpannableStringBuilder(content);
            ssb.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(
                            R.color.about_color)), ssb.length() - 1,
                    ssb.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * Stores the context and snapshot but does not call buildItems, so the adapter reports zero
     * rows until setMarketList is called.
     */
    public MarketListAdapter(Context context, MarketList marketList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.marketList = marketList;
        // Full width and one pixel tall: this is the size given to each grid cell's downLine.
        gridLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                1);
        items = new ArrayList<>();
    }

    /**
     * Binds a section header. A recycled header view can come from any section, so every branch
     * sets the visibility of button_layout, the IPO count and the icon explicitly; if a branch
     * skipped one of them, state from the previous section would stay on screen.
     */
    private View getGroupView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new GroupViewHolder();
            // Inflated with a null parent, so the layout params declared on the layout's root are
            // not applied.
            convertView = inflater.inflate(R.layout.layout_marketlist_group,
                    null, false);
            viewHolder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_group);
            viewHolder.moreView = (TextView) convertView
                    .findViewById(R.id.ib_more);
            viewHolder.ipoNumView = (TextView) convertView
                    .findViewById(R.id.ib_ipo_num);
            viewHolder.iconView = (ImageView) convertView
                    .findViewById(R.id.dt_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        ListItem listItem = getListItem(position);
        // For headers the type is the title string id itself, so it is both rendered as text and
        // compared against the title fields.
        int title = listItem.getType();
        viewHolder.titleView
                .setText(context.getResources().getString(title));
        // Index header: the button layout is hidden and the icon is shown in its place, tagged
        // with R.string.dt_title and wired to the same shared listener the other headers' more
        // buttons use.
        if (title == indexTitle) {// 指数
            convertView.findViewById(R.id.button_layout).setVisibility(View.GONE);
            viewHolder.ipoNumView.setVisibility(View.INVISIBLE);
            viewHolder.iconView.setVisibility(View.VISIBLE);
            viewHolder.iconView.setTag(R.string.dt_title);
            viewHolder.iconView.setOnClickListener(moreClickListener);
        }else {
            convertView.findViewById(R.id.button_layout).setVisibility(View.VISIBLE);
            viewHolder.iconView.setVisibility(View.GONE);
            if (title == ipoTitle) {// 新股
                // The IPO header's data is marketList.ipoInfo.number, and its string form must
                // parse as an int or parseInt throws NumberFormatException. A count of 0 shows the
                // no-IPO-today message, and 3 yields 今日3只新股可申购.
                int number = Integer
                        .parseInt(String.valueOf(listItem.getData()));
                viewHolder.ipoNumView.setVisibility(View.VISIBLE);
                viewHolder.ipoNumView.setText(number == 0 ? "今日无新股可申购"
                        : "今日" + number + "只新股可申购");
            } else {
                viewHolder.ipoNumView.setVisibility(View.INVISIBLE);
            }
            // The tag is set to the section's title id before the shared listener is attached,
            // because that single listener instance learns the section only from the clicked view.
            viewHolder.moreView.setTag(listItem.getType());
            viewHolder.moreView.setOnClickListener(moreClickListener);
        }
        return convertView;
    }

    /**
     * Copies name, max_apply_volume, market, apply_code and ipo_price from one market-list IPO
     * entry into a new IPOListBase.Today; no other item fields are copied.
     */
    IPOListBase.Today toTodayIpo(MarketList.IPOInfo.Item newitem) {
        IPOListBase iPOList = new IPOListBase();
        iPOList.today = iPOList.getToday();
        // lists is replaced with a new empty list, so the returned Today holds exactly the one
        // converted item.
        iPOList.today.lists = new ArrayList<IPOListBase.Today.Item>();
        IPOListBase.Today.Item item = iPOList.today.getItem();
        item.name = newitem.name;
        item.max_apply_volume = newitem.max_apply_volume;
        item.market = newitem.market;
        item.apply_code = newitem.apply_code;
        item.ipo_price = newitem.ipo_price;
        iPOList.today.lists.add(item);
        return iPOList.today;
    }

    /**
     * Rebuilds items from marketList in a fixed order: index grid, IPO rows, industry, concept and
     * region grids, then the up, down, turnover, amplitude and amount rankings, fund rows, and
     * analyst rankings. A null section is skipped, and a section with an empty list gets no header
     * either. IPO is the exception: its header appears whenever its list is non-null, even with
     * zero rows. For every section except IPO and funds, a non-null section must have non-null
     * lists, because size() is called on it. Example: 6 indices plus 10 gainers give 13 rows
     * (header, grid, header, 10 rank rows).
     */
    private void buildItems() {
        if (items != null)
            items.clear();
        else
            items = new ArrayList<ListItem>();
        // 指数
        if (marketList.marketIndex != null)
            if (marketList.marketIndex.lists.size() != 0) {
                // The index header carries no data; the whole index list goes into one GridItem
                // keyed by indexTitle, which getGridView and GridItemClickListener use to reach
                // marketList.marketIndex.
                addHeader(indexTitle, null);
                GridItem itemBd = new GridItem();
                itemBd.setData(marketList.marketIndex.lists);
                itemBd.setType(indexTitle);
                items.add(itemBd);
            }
        // ipo
        if (marketList.ipoInfo != null) {
            if (marketList.ipoInfo.lists != null) {
                // The header's data is the raw number field, which getGroupView parses later. IPO
                // rows get no type, so only their view type identifies them.
                addHeader(
                        ipoTitle,
                        marketList.ipoInfo.number);
                // /////ipo数据
                for (int i = 0; i < marketList.ipoInfo.lists.size(); i++) {
                    IpoItem ipoItem = new IpoItem();
                    ipoItem.setData(marketList.ipoInfo.lists.get(i));
                    items.add(ipoItem);
                }
            }
        }
        // 行业
        if (marketList.hotIndustries != null)
            if (marketList.hotIndustries.lists.size() != 0) {
                addHeader(industriesTitle, null);
                GridItem itemIs = new GridItem();
                itemIs.setData(marketList.hotIndustries.lists);
                itemIs.setType(industriesTitle);
                items.add(itemIs);
            }
        // 概念
        if (marketList.hotConcepts != null)
            if (marketList.hotConcepts.lists.size() != 0) {
                addHeader(conceptTitle, null);
                GridItem itemCt = new GridItem();
                itemCt.setData(marketList.hotConcepts.lists);
                itemCt.setType(conceptTitle);
                items.add(itemCt);
            }
        // 地区
        if (marketList.regions != null)
            if (marketList.regions.lists.size() != 0) {
                addHeader(localHotTitle, null);
                // Region rows are keyed by localHotTitle, so getGridView, GridAdapter and
                // GridItemClickListener all read marketList.regions under that key.
                GridItem itemCt = new GridItem();
                itemCt.setData(marketList.regions.lists);
                itemCt.setType(localHotTitle);
                items.add(itemCt);
            }
        if (marketList.upList != null)
            if (marketList.upList.lists.size() != 0) {
                addHeader(upTitle, null);
                addRankItems(marketList.upList.lists, upTitle);
            }
        if (marketList.downList != null)
            if (marketList.downList.lists.size() != 0) {
                addHeader(downTitle, null);
                addRankItems(marketList.downList.lists, downTitle);
            }
        if (marketList.turnoverList != null)
            if (marketList.turnoverList.lists.size() != 0) {
                addHeader(turnoverTitle, null);
                addRankItems(marketList.turnoverList.lists,
                        turnoverTitle);
            }
        if (marketList.amplitudeList != null)
            if (marketList.amplitudeList.lists.size() != 0) {
                addHeader(amplitudeTitle, null);
                addRankItems(marketList.amplitudeList.lists,
                        amplitudeTitle);
            }
        if (marketList.amountList != null)
            if (marketList.amountList.lists.size() != 0) {
                addHeader(amountTitle, null);
                addRankItems(marketList.amountList.lists, amountTitle);
            }
        // 基金
        if (marketList.fundUpList != null)
            if (marketList.fundUpList.lists != null && marketList.fundUpList.lists.size() > 0) {
                addHeader(fundTitle, null);
                // /////基金数据
                for (int i = 0; i < marketList.fundUpList.lists.size(); i++) {
                    // Fund rows carry no type; getFundView relies on the view type alone and casts
                    // the data to FundUpList.Item.
                    FundItem fundItem = new FundItem();
                    fundItem.setData(marketList.fundUpList.lists.get(i));
                    items.add(fundItem);
                }
            }
        // Analyst rankings are added after the funds, so they form the last section on screen.
        if (marketList.analystList != null)
            if (marketList.analystList.lists.size() != 0) {
                addHeader(analystTitle, null);
                addRankItems(marketList.analystList.lists,
                        analystTitle);
            }
    }


    /**
     * titleRes, a title string resource id, is stored as the header's type. getGroupView reads it
     * back to pick the title and behavior.
     */
    private void addHeader(int titleRes, Object data) {
        ListItem listItem = new HeaderItem();
        listItem.setType(titleRes);
        listItem.setData(data);
        items.add(listItem);
    }

    /**
     * One RankItem per entry, each tagged with titleRes so getRankView knows which item class
     * to cast the data to.
     */
    private void addRankItems(List list, int titleRes) {
        for (int i = 0; i < list.size(); i++) {
            ListItem listItem = new RankItem();
            listItem.setData(list.get(i));
            listItem.setType(titleRes);
            items.add(listItem);
        }
    }

    /**
     * True only when the broker name is exactly "XSD" and the real account id is non-empty.
     */
    final boolean isXsdUser() {
        return !TextUtils.isEmpty(StockApp.getInstance().getBrokerName()) && "XSD".equals(StockApp.getInstance().getBrokerName()) && !TextUtils.isEmpty(StockApp.getInstance().getRealAccountId());
    }

    /**
     * Binds the one-row grid for an index, industry, concept or region section. Each section has
     * its own cached GridAdapter. A recycled grid view may still hold another section's adapter,
     * so the section's adapter is set again on every bind and then given the current list through
     * update, which picks up lists replaced by setMarketList.
     */
    private View getGridView(int position, View convertView, ViewGroup parent) {
        GridHolder gridHolder;
        if (convertView == null) {
            gridHolder = new GridHolder();
            // Inflated against parent with attachToRoot false, so the row keeps the layout params
            // from its layout file without being added to the list yet.
            convertView = inflater.inflate(
                    R.layout.item_list_market_grid, parent, false);
            gridHolder.gridView = (FullExpandedGridView) convertView
                    .findViewById(R.id.gridview);
            convertView.setTag(gridHolder);
        } else {
            gridHolder = (GridHolder) convertView.getTag();
        }
        ListItem listItem = getListItem(position);
        if (listItem != null) {
            int type = listItem.getType();
            if (type == indexTitle) {
                // The first bind creates the adapter straight from the current list, so this
                // branch needs no update call.
                if (indexGridAdapter == null) {
                    indexGridAdapter = new GridAdapter(
                            context, type, marketList.marketIndex.lists);
                    gridHolder.gridView
                            .setAdapter(indexGridAdapter);
                } else {
                    gridHolder.gridView
                            .setAdapter(indexGridAdapter);
                    indexGridAdapter.update(type, marketList.marketIndex.lists);
                }
            } else if (type == industriesTitle) {
                if (industriesGridAdapter == null) {
                    industriesGridAdapter = new GridAdapter(
                            context, type,
                            marketList.hotIndustries.lists);
                    gridHolder.gridView
                            .setAdapter(industriesGridAdapter);
                } else {
                    gridHolder.gridView
                            .setAdapter(industriesGridAdapter);
                    industriesGridAdapter.update(type,
                            marketList.hotIndustries.lists);
                }
            } else if (type == conceptTitle) {
                if (conceptGridAdapter == null) {
                    conceptGridAdapter = new GridAdapter(
                            context, type, marketList.hotConcepts.lists);
                    gridHolder.gridView
                            .setAdapter(conceptGridAdapter);
                } else {
                    gridHolder.gridView
                            .setAdapter(conceptGridAdapter);
                    conceptGridAdapter.update(type, marketList.hotConcepts.lists);
                }
            } else if (type == localHotTitle) {
                if (regionGridAdapter == null) {
                    regionGridAdapter = new GridAdapter(
                            context, type, marketList.regions.lists);
                    gridHolder.gridView
                            .setAdapter(regionGridAdapter);
                } else {
                    gridHolder.gridView
                            .setAdapter(regionGridAdapter);
                    regionGridAdapter.update(type, marketList.regions.lists);
                }
            }
            // A new listener is attached on each bind so that the grid's clicks follow this row's
            // section key, even if the view last served another section.
            gridHolder.gridView.setOnItemClickListener(new GridItemClickListener(
                    type));
        }
        convertView.setBackgroundResource(R.drawable.mark_listview_bg_seletor);
        return convertView;
    }

    /**
     * Each is created on the first bind of its grid section and kept for the adapter's lifetime,
     * holding the section list it was last given until the next update.
     */
    private GridAdapter indexGridAdapter;
    private GridAdapter industriesGridAdapter;
    private GridAdapter conceptGridAdapter;
    private GridAdapter regionGridAdapter;

    /**
     * Binds one fund row. It inflates the same layout as ranking rows but is a separate view type,
     * so the ListView never passes a rank row's view here and the cast of the tag to
     * RowViewHolderFund holds.
     */
    private View getFundView(int position, View convertView, ViewGroup parent) {
        RowViewHolderFund holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_option_new,
                    parent, false);
            holder = new RowViewHolderFund();
            holder.countView = (TextView) convertView
                    .findViewById(R.id.tv_count);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.priceView = (TextView) convertView
                    .findViewById(R.id.tv_price);
            holder.scopeView = (TextView) convertView
                    .findViewById(R.id.tv_scope);
            // Visibility is set only at inflation, which is enough because this view type only
            // ever recycles fund rows: scope stays hidden and the icon stays shown.
            holder.scopeView.setVisibility(View.GONE);
            holder.codeView = (TextView) convertView.findViewById(R.id.tv_code);
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.tv_icon);
            holder.iconView.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (RowViewHolderFund) convertView.getTag();
        }
        ListItem listItem = getListItem(position);
        if (listItem != null) {
            MarketList.FundUpList.Item item = (MarketList.FundUpList.Item) listItem
                    .getData();
            if (item != null) {
                holder.nameView.setText(item.name);
                holder.codeView.setText(item.code);
                // Fund prices use three decimals, and the up/down rate goes into the count slot
                // rather than the scope slot used by rankings.
                holder.priceView.setText(StockFormatUtil
                        .formatThreeDecimals(item.nowPrice));
                holder.countView.setText(StockFormatUtil.priceSpan(context,
                        item.updownRate));
                // A new listener bound to this entry replaces the one from the previous bind of a
                // recycled view.
                convertView.setOnClickListener(new FundItemClickListener(this, item));
            }
        }
        convertView.setBackgroundResource(R.drawable.mark_listview_bg_seletor);
        return convertView;
    }

    /**
     * Binds one entry from marketList.ipoInfo.lists; the holder is created only when the view is
     * first inflated.
     */
    private View getIpoView(int position, View convertView, ViewGroup parent) {
        IpoViewHolder holder;
        if (convertView == null) {
            holder = new IpoViewHolder();
            convertView = inflater.inflate(R.layout.item_market_ipo_view, parent, false);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.ipo_name);
            holder.priceView = (TextView) convertView.findViewById(R.id.ipo_price);
            holder.buyButton = (TextView) convertView
                    .findViewById(R.id.ipo_btn);
            holder.codeView = (TextView) convertView
                    .findViewById(R.id.ipo_code);
            convertView.setTag(holder);
        } else {
            holder = (IpoViewHolder) convertView.getTag();
        }
        ListItem listItem = getListItem(position);
        if (listItem != null) {
            MarketList.IPOInfo.Item item = (MarketList.IPOInfo.Item) listItem
                    .getData();
            if (item != null) {
                holder.nameView.setText(item.name);
                holder.codeView.setText(item.stock_code);
                // The price is formatted and suffixed with 元; the 申购 label and the enabled state
                // of the button are reset on every bind, so a recycled view cannot keep an earlier
                // state.
                holder.priceView.setText(StockFormatUtil
                        .formatPrice(item.ipo_price) + "元");// 售价
                holder.buyButton.setText("申购");
                holder.buyButton.setEnabled(true);
                // The button and the whole row get separate listener classes, both bound to the
                // same entry, so a tap on the button and a tap elsewhere on the row are handled
                // differently.
                holder.buyButton
                        .setOnClickListener(new IpoItemClickListener(this, item));
                convertView.setOnClickListener(new IpoApplyClickListener(this, item));
            }
        }
        convertView.setBackgroundResource(R.drawable.mark_listview_bg_seletor);
        return convertView;
    }

    /**
     * Adapter for the cells of one grid section. As an inner class it shares the outer inflater,
     * the title constants and the single gridLayoutParams. titleRes decides which MarketList item
     * class each element of items is cast to.
     */
    class GridAdapter extends BaseAdapter {
        private Context context;
        private int titleRes;
        private List<?> items;

        public GridAdapter(Context context, int titleRes, List<?> items) {
            this.context = context;
            this.items = items;
            this.titleRes = titleRes;
        }

        /**
         * Swaps the section key and list, then notifies the grid so that it rebinds every cell
         * against the new list.
         */
        private void update(int titleRes, List<?> items) {
            this.titleRes = titleRes;
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridViewHolder gridViewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.item_market_grid, null);
                gridViewHolder = new GridViewHolder();
                gridViewHolder.nameView = (TextView) convertView
                        .findViewById(R.id.raw1);
                gridViewHolder.priceView = (TextView) convertView
                        .findViewById(R.id.raw2);
                gridViewHolder.extraView = (TextView) convertView
                        .findViewById(R.id.raw3);
                gridViewHolder.updownView = (TextView) convertView
                        .findViewById(R.id.updown);
                gridViewHolder.rateView = (TextView) convertView
                        .findViewById(R.id.updownRate);
                gridViewHolder.downLine = (View) convertView.findViewById(R.id.line_down);
                gridViewHolder.rightLine = (View) convertView.findViewById(R.id.line_right);
                convertView.setTag(gridViewHolder);
            } else {
                gridViewHolder = (GridViewHolder) convertView.getTag();
            }
            // Index cells show the name, formatted price, signed change and signed percent, with
            // the extra line hidden.
            if (titleRes == indexTitle) {
                MarketList.MarketIndex.Item item = (MarketList.MarketIndex.Item) items
                        .get(position);
                gridViewHolder.nameView.setText(item.name);
                gridViewHolder.priceView.setText(StockFormatUtil
                        .formatPrice(item.nowPrice));
                // The price is red only when updown is above zero; zero and negative changes both
                // use grassgreen.
                if (item.updown > 0)
                    gridViewHolder.priceView.setTextColor(context.getResources()
                            .getColor(R.color.app_red));
                else
                    gridViewHolder.priceView.setTextColor(context.getResources()
                            .getColor(R.color.grassgreen));
                gridViewHolder.extraView.setVisibility(View.GONE);
                gridViewHolder.updownView.setText(StockFormatUtil
                        .formatSignedPrice(item.updown));
                gridViewHolder.rateView.setText(StockFormatUtil
                        .formatSignedPercent(item.updownRate));
            } else if (titleRes == industriesTitle) {
                // Industry, concept and region cells share one pattern: the group rate as a
                // colored span, the topStock text in the extra line, then stockNowPrice and the
                // signed stockUpdownRate.
                MarketList.HotIndustries.Item item = (MarketList.HotIndustries.Item) items
                        .get(position);
                gridViewHolder.nameView.setText(item.name);
                gridViewHolder.priceView.setText(StockFormatUtil.priceSpan(context,item.updownRate));
                gridViewHolder.extraView.setVisibility(View.VISIBLE);
                gridViewHolder.extraView.setText(item.topStock);
                gridViewHolder.updownView.setText(StockFormatUtil
                        .formatPrice(item.stockNowPrice));
                gridViewHolder.rateView.setText(StockFormatUtil
                        .formatSignedPercent(item.stockUpdownRate));
            } else if (titleRes == conceptTitle) {
                MarketList.HotConcepts.Item item = (MarketList.HotConcepts.Item) items
                        .get(position);
                gridViewHolder.nameView.setText(item.name);
                gridViewHolder.priceView.setText(StockFormatUtil.priceSpan(context,item.updownRate));
                gridViewHolder.extraView.setVisibility(View.VISIBLE);
                gridViewHolder.extraView.setText(item.topStock);
                gridViewHolder.updownView.setText(StockFormatUtil
                        .formatPrice(item.stockNowPrice));
                gridViewHolder.rateView.setText(StockFormatUtil
                        .formatSignedPercent(item.stockUpdownRate));
            } else if (titleRes == localHotTitle) {
                MarketList.HotRegions.Item item = (MarketList.HotRegions.Item) items
                        .get(position);
                gridViewHolder.nameView.setText(item.name);
                gridViewHolder.priceView.setText(StockFormatUtil
                        .priceSpan(context, item.updownRate));
                gridViewHolder.extraView.setVisibility(View.VISIBLE);
                gridViewHolder.extraView.setText(item.topStock);
                gridViewHolder.updownView.setText(StockFormatUtil
                        .formatPrice(item.stockNowPrice));
                gridViewHolder.rateView.setText(StockFormatUtil
                        .formatSignedPercent(item.stockUpdownRate));
            }

            // The arithmetic assumes three cells per row: every third cell (positions 2, 5, 8 and
            // so on) hides its right divider.
            if ((position + 1) % 3 == 0)
                gridViewHolder.rightLine.setVisibility(View.GONE);
            else
                gridViewHolder.rightLine.setVisibility(View.VISIBLE);

            // lineMargin is the right divider's top margin, which requires that divider's layout
            // params to be LinearLayout.LayoutParams. The bottom line always gets twice that value
            // as its top margin.
            int lineMargin = ((LinearLayout.LayoutParams) gridViewHolder.rightLine.getLayoutParams()).topMargin;

            // Side margins for the bottom line: the left and right columns get lineMargin on their
            // inner side only, the middle column gets it on both sides, and last-row cells get
            // none. Trace with getCount() 6: position 3 passes 3 % 3 == 0 but equals 6 - 3,
            // position 4 equals 6 - 2 and position 5 equals 6 - 1, so all three fall to the final
            // branch with zero sides. Positions 0 to 2 always take the first branches, even when
            // they form the last row.
            if (position == 0) {
                gridLayoutParams.setMargins(0, lineMargin
                        + lineMargin, lineMargin, 0);
            } else if (position == 1) {
                gridLayoutParams.setMargins(lineMargin, lineMargin
                        + lineMargin, lineMargin, 0);
            } else if (position == 2) {
                gridLayoutParams.setMargins(lineMargin, lineMargin
                        + lineMargin, 0, 0);
            } else if (position % 3 == 0 && position != getCount()-3) {
                gridLayoutParams.setMargins(0, lineMargin
                        + lineMargin, lineMargin, 0);
            } else if ((position - 1) % 3 == 0 && position != getCount()-2) {
                gridLayoutParams.setMargins(lineMargin, lineMargin
                        + lineMargin, lineMargin, 0);
            } else if ((position + 1) % 3 == 0 && position != getCount()-1) {
                gridLayoutParams.setMargins(lineMargin, lineMargin
                        + lineMargin, 0, 0);
            } else {
                gridLayoutParams.setMargins(0, lineMargin
                        + lineMargin, 0, 0);
            }
            // The shared template is copied into a new LayoutParams here, so each cell's downLine
            // keeps its own margins after the next cell rewrites gridLayoutParams.
            gridViewHolder.downLine.setLayoutParams(new LinearLayout.LayoutParams(
                    (ViewGroup.MarginLayoutParams) gridLayoutParams));
            return convertView;
        }

        class GridViewHolder {
            public TextView nameView, priceView, extraView, updownView,
                    rateView;
            public View rightLine, downLine;
        }
    }

    /**
     * Routes a grid cell tap by section key. Index cells open QuotationInfoActivityNew with code
     * and name; industry, concept and region cells open StockRankingActivity with a type string,
     * an id and a name. The position indexes straight into the current marketList section list,
     * which lines up with the grid's list when both came from the same snapshot.
     */
    class GridItemClickListener implements AdapterView.OnItemClickListener {
        private int type;

        public GridItemClickListener(int type) {
            this.type = type;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Intent intent = new Intent();
            if (type == indexTitle) {
                intent.setClass(context, QuotationInfoActivityNew.class);
                intent.putExtra("code",
                        marketList.marketIndex.lists.get(position).code);
                intent.putExtra("name",
                        marketList.marketIndex.lists.get(position).name);
            } else if (type == industriesTitle) {
                intent.setClass(context, StockRankingActivity.class);
                intent.putExtra("type", "industries");
                intent.putExtra("id",
                        marketList.hotIndustries.lists.get(position).id);
                intent.putExtra("name",
                        marketList.hotIndustries.lists.get(position).name);
            } else if (type == conceptTitle) {
                intent.setClass(context, StockRankingActivity.class);
                intent.putExtra("type", "concept");
                intent.putExtra("id",
                        marketList.hotConcepts.lists.get(position).id);
                intent.putExtra("name",
                        marketList.hotConcepts.lists.get(position).name);
            } else if (type == localHotTitle) {
                intent.setClass(context, StockRankingActivity.class);
                intent.putExtra("type", "region");
                intent.putExtra("id", marketList.regions.lists.get(position).id);
                intent.putExtra("name",
                        marketList.regions.lists.get(position).name);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Binds one ranking row. Each case casts the row data to its own section's item class, so a
     * RankItem's type must match the list it came from or the cast fails. Every case shows name,
     * code and the recommend count with a highlighted 人; the cases differ in the scope column.
     */
    private View getRankView(int position, View convertView, ViewGroup parent) {
        RowViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_option_new,
                    parent, false);
            holder = new RowViewHolder();
            holder.countView = (TextView) convertView
                    .findViewById(R.id.tv_count);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.priceView = (TextView) convertView
                    .findViewById(R.id.tv_price);
            holder.scopeView = (TextView) convertView
                    .findViewById(R.id.tv_scope);
            holder.codeView = (TextView) convertView.findViewById(R.id.tv_code);
            convertView.setTag(holder);
        } else {
            holder = (RowViewHolder) convertView.getTag();
        }
        ListItem listItem = getListItem(position);
        if (listItem != null) {
            switch (listItem.getType()) {
                case upTitle:
                    MarketList.UpList.Item upItem = (MarketList.UpList.Item) listItem
                            .getData();
                    holder.nameView.setText(upItem.name);
                    holder.codeView.setText(upItem.code);
                    // recommend plus 人 is never empty, so highlightLastChar always returns a span
                    // here.
                    holder.countView.setText(highlightLastChar(upItem.recommend + "人"));
                    holder.priceView.setText(StockFormatUtil
                            .formatPrice(upItem.nowPrice));
                    holder.scopeView.setText(StockFormatUtil.priceSpan(context,
                            upItem.updownRate));
                    // Code and name go under keyed tags, apart from the holder stored in the
                    // default tag, so both live on the same view.
                    convertView.setTag(R.id.tag_first, upItem.code);
                    convertView.setTag(R.id.tag_second, upItem.name);
                    break;
                case downTitle:
                    MarketList.DownList.Item downItem = (MarketList.DownList.Item) listItem
                            .getData();
                    holder.nameView.setText(downItem.name);
                    holder.codeView.setText(downItem.code);
                    holder.countView.setText(highlightLastChar(downItem.recommend + "人"));
                    holder.priceView.setText(StockFormatUtil
                            .formatPrice(downItem.nowPrice));
                    holder.scopeView.setText(StockFormatUtil.priceSpan(context,
                            downItem.updownRate));
                    convertView.setTag(R.id.tag_first, downItem.code);
                    convertView.setTag(R.id.tag_second, downItem.name);
                    break;
                case turnoverTitle:
                    MarketList.TurnoverList.Item turnoverItem = (MarketList.TurnoverList.Item) listItem
                            .getData();
                    holder.nameView.setText(turnoverItem.name);
                    holder.codeView.setText(turnoverItem.code);
                    holder.countView.setText(highlightLastChar(turnoverItem.recommend + "人"));
                    holder.priceView.setText(StockFormatUtil
                            .formatPrice(turnoverItem.nowPrice));
                    // Turnover runs turnoverRate through formatPrice and adds a literal %, whereas
                    // amplitude uses formatPercent.
                    holder.scopeView.setText(StockFormatUtil
                            .formatPrice(turnoverItem.turnoverRate)
                            + "%");
                    convertView.setTag(R.id.tag_first, turnoverItem.code);
                    convertView.setTag(R.id.tag_second, turnoverItem.name);
                    break;
                case amplitudeTitle:
                    MarketList.AmplitudeList.Item amplitudeItem = (MarketList.AmplitudeList.Item) listItem
                            .getData();
                    holder.nameView.setText(amplitudeItem.name);
                    holder.codeView.setText(amplitudeItem.code);
                    holder.countView.setText(highlightLastChar(amplitudeItem.recommend + "人"));
                    holder.priceView.setText(StockFormatUtil
                            .formatPrice(amplitudeItem.nowPrice));
                    holder.scopeView.setText(StockFormatUtil
                            .formatPercent(amplitudeItem.amplitudeRate));
                    convertView.setTag(R.id.tag_first, amplitudeItem.code);
                    convertView.setTag(R.id.tag_second, amplitudeItem.name);
                    break;
                case amountTitle:
                    MarketList.AmountList.Item amountItem = (MarketList.AmountList.Item) listItem
                            .getData();
                    holder.nameView.setText(amountItem.name);
                    holder.codeView.setText(amountItem.code);
                    holder.countView.setText(highlightLastChar(amountItem.recommend + "人"));
                    holder.priceView.setText(StockFormatUtil
                            .formatPrice(amountItem.nowPrice));
                    // The amount ranking shows the traded amount through formatHundredMillion
                    // instead of a rate.
                    holder.scopeView.setText(StockFormatUtil
                            .formatHundredMillion(amountItem.amount));
                    convertView.setTag(R.id.tag_first, amountItem.code);
                    convertView.setTag(R.id.tag_second, amountItem.name);
                    break;
                case analystTitle:
                    MarketList.AnalystList.Item analystItem = (MarketList.AnalystList.Item) listItem
                            .getData();
                    holder.nameView.setText(analystItem.name);
                    holder.codeView.setText(analystItem.code);
                    holder.countView.setText(highlightLastChar(analystItem.recommend + "人"));
                    // Status 3 or 4 replaces price and change with colorSpan text: the raw
                    // nowPrice string, and R.string.market_halt for 3 or R.string.market_delist
                    // for 4. Any other status is formatted like the other rankings.
                    if (analystItem.stock_status == 3
                            || analystItem.stock_status == 4) {
                        holder.priceView.setText(StockFormatUtil.colorSpan(
                                context, String.valueOf(analystItem.nowPrice)));
                        holder.scopeView.setText(StockFormatUtil.colorSpan(
                                context,
                                context.getString(analystItem.stock_status == 3 ? R.string.market_halt
                                        : R.string.market_delist)));
                    } else {
                        holder.priceView.setText(StockFormatUtil
                                .formatPrice(analystItem.nowPrice));
                        holder.scopeView.setText(StockFormatUtil.priceSpan(
                                context, analystItem.updownRate));
                    }
                    convertView.setTag(R.id.tag_first, analystItem.code);
                    convertView.setTag(R.id.tag_second, analystItem.name);
                    break;
            }
        }
        // A new listener, given only this adapter, is attached on each bind; the row's code and
        // name are already on the view as keyed tags.
        convertView.setOnClickListener(new StockTagClickListener(this));
        convertView.setBackgroundResource(R.drawable.mark_listview_bg_seletor);
        return convertView;
    }

    /**
     * Fund rows keep an icon view that ranking rows lack, so the two view types use separate
     * holder classes.
     */
    class RowViewHolderFund {
        public TextView nameView, priceView, scopeView, countView, codeView;
        public ImageView iconView;
    }

    class RowViewHolder {
        public TextView nameView, priceView, scopeView, countView, codeView;
    }

    private class IpoViewHolder {
        TextView nameView, priceView, buyButton, codeView;
    }

    class GridHolder {
        FullExpandedGridView gridView;
    }

    /**
     * The only path that fills items: it stores the snapshot, rebuilds every row, then notifies
     * the list so it rebinds.
     */
    public void setMarketList(MarketList marketList) {
        this.marketList = marketList;
        buildItems();
        notifyDataSetChanged();
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 0;
    }

    class GroupViewHolder {
        TextView titleView, moreView, ipoNumView;
        ImageView iconView;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside items; ListView positions stay in
     * range while items and getCount agree.
     */
    public ListItem getListItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getListItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the row object, so the view type follows from which ListItem subclass
        // buildItems created.
        return items.get(position).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // Each case passes convertView only to the builder of the same type, relying on the
        // ListView recycling by view type so that the getTag casts in the builders match.
        switch (getItemViewType(position)) {
            case 0:
                view = getGroupView(position, convertView, parent);
                break;
            case 1:
                view = getRankView(position, convertView, parent);
                break;
            case 2:
                view = getGridView(position, convertView, parent);
                break;
            case 3:
                view = getIpoView(position, convertView, parent);
                break;
            case 4:
                view = getFundView(position, convertView, parent);
                break;

            // A type outside 0..4 returns null, but the five row classes only produce 0 to 4.
            default:
                break;
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover the view types 0 to 4 that the five row classes return.
        return 5;
    }

}
