/*
 * Backs a ListView feed that shows trade rows or analyst view point rows from one flat list of
 * wrapper items. The append methods unwrap grouped server data into one FeedItem per entry.
 * getView picks a layout by each item's view type and binds it through a view holder kept as the
 * row's tag. Every clickable area in both layouts shares one FeedClickListener: a view's untyped
 * tag holds a view id naming the action, and its keyed tags carry the data that action needs. The
 * append methods do not notify the list, so callers call notifyDataSetChanged themselves.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.TradeList;
import com.calrodex.stock.bean.ViewPointList;
import com.calrodex.stock.util.ImageLoader;
import com.calrodex.stock.util.StockFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedAdapter2 extends BaseAdapter {

    /**
     * Rows in display order. Both append methods write here, and a page 0 append of either kind
     * clears rows of both kinds.
     */
    private List<FeedItem> items;
    /**
     * Package-visible so FeedClickListener can start activities with it.
     */
    Context context;
    /**
     * One listener instance serves every row. It tells views apart only by their tags, so every
     * bind must set those tags before attaching it.
     */
    View.OnClickListener clickListener = new FeedClickListener(this);

    public FeedAdapter2(Context context) {
        this.context = context;
        items = new ArrayList<FeedItem>();
    }

    @Override
    public int getViewTypeCount() {
        // ListView keeps one recycle pool per type, so every value returned by getItemViewType
        // must stay below this count.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the wrapper class: 0 for trades and 1 for view points. Both getView
        // and the recycle pools rely on it.
        FeedItem item = items.get(position);
        return item.getViewType();
    }

    /**
     * Wrapper that lets both row kinds share one list; each subclass fixes its layout type.
     */
    public abstract class FeedItem {
        public abstract int getViewType();
    }

    public class TradeItem extends FeedItem {
        public TradeList.TradeItem.Item item;

        @Override
        public int getViewType() {
            return 0;
        }
    }

    /**
     * Private, so rows of this kind are created only by appendViewPoints.
     */
    private class ViewPointItem extends FeedItem {

        ViewPointList.ViewPointItem.Item item;
        @Override
        public int getViewType() {
            return 1;
        }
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
        // Ids are plain positions, so they change whenever a page 0 append clears and refills the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        // ListView only hands back a convertView of the same type, so each branch can cast the tag
        // to its own holder class.
        if (viewType == 0) {
            return getTradeView(position, convertView, parent);
        } else if (viewType == 1) {
            return getViewPointView(position, convertView, parent);
        } else {
            return null;
        }
    }

    private View getTradeView(int position, View convertView, ViewGroup parent) {
        TradeViewHolder holder;
        // On a row's first use, the layout is inflated and its child views are cached in a holder
        // stored as the tag, so later binds skip findViewById.
        if (convertView == null) {
            holder = new TradeViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_new_trade, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.operationIcon = (ImageView) convertView.findViewById(R.id.iv_operation);
            holder.operationText = (TextView) convertView.findViewById(R.id.tv_operation);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.totalYield = (TextView) convertView.findViewById(R.id.tv_total_yield);
            holder.stockName = (TextView) convertView.findViewById(R.id.tv_stock_name);
            holder.stockCode = (TextView) convertView.findViewById(R.id.tv_stock_code);
            holder.price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.userLayout = convertView.findViewById(R.id.ll_user);
            holder.vipIcon = (ImageView) convertView.findViewById(R.id.iv_avatar_addV);
            holder.stockLayout = convertView.findViewById(R.id.ll_stock);
            holder.priceLabel = (TextView) convertView.findViewById(R.id.tv_price_text);
            convertView.setTag(holder);
        } else {
            holder = (TradeViewHolder) convertView.getTag();
        }
        // This cast holds because type 0 is returned only by TradeItem.
        TradeList.TradeItem.Item item = ((TradeItem) items.get(position)).item;
        ImageLoader.loadAvatar(context, item.member.avatar, holder.avatar);
        // String concatenation turns a null name into the text null instead of throwing.
        holder.name.setText("" + item.member.name);
        holder.time.setText(StockFormatUtil.formatMonthDayTime(item.trade.date));
        // Only rates above zero get an explicit plus sign; a rate of exactly 0 is formatted
        // without one. The raw rate is also passed to rightChangeSpan as its last argument.
        holder.totalYield.setText(StockFormatUtil.rightChangeSpan(context, "总收益率",
                item.member.totalYieldRate > 0 ? "+" + StockFormatUtil.formatPercent(item.member.totalYieldRate) :
                        StockFormatUtil.formatPercent(item.member.totalYieldRate), item.member.totalYieldRate));
        holder.stockName.setText(item.trade.stock.name);
        holder.stockCode.setText(item.trade.stock.code);
        // Each branch sets icon, label, price and visibility, because a recycled row may still
        // show another trade's values. An unknown type blanks the price and makes the operation
        // views INVISIBLE: they keep their space but receive no taps.
        if ("buy".equals(item.trade.type)) {
            holder.operationIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.buy_icon));
            holder.operationText.setText("跟买");
            holder.priceLabel.setText("成交价");
            holder.price.setText(item.trade.price + "元");
            holder.operationIcon.setVisibility(View.VISIBLE);
            holder.operationText.setVisibility(View.VISIBLE);
        } else if ("sell".equals(item.trade.type)) {
            holder.operationIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.sell_icon));
            holder.operationText.setText("查看");
            holder.priceLabel.setText("收益率");
            holder.price.setText(StockFormatUtil.priceSpan(context, item.trade.rate));
            holder.operationIcon.setVisibility(View.VISIBLE);
            holder.operationText.setVisibility(View.VISIBLE);
        } else {
            holder.priceLabel.setText("");
            holder.price.setText("");
            holder.operationIcon.setVisibility(View.INVISIBLE);
            holder.operationText.setVisibility(View.INVISIBLE);
        }
        // Blue and yellow vip types pick different badges. Any other value, including null, hides
        // the badge with GONE so it takes no space.
        if ("blue".equals(item.member.vip_type)) {
            holder.vipIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_company_130));
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else if ("yellow".equals(item.member.vip_type)) {
            holder.vipIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_niuren_130));
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }

        // Untyped tags name the action for FeedClickListener, and keyed tags hold its data: the
        // whole trade entry here, the member id for the user area, and code plus name for the
        // stock area.
        holder.operationText.setTag(R.id.tag_first, item);
        holder.operationText.setTag(R.id.tv_operation);
        holder.operationText.setOnClickListener(clickListener);
        holder.userLayout.setTag(R.id.tag_first, item.member.id);
        holder.userLayout.setTag(R.id.ll_user);
        holder.userLayout.setOnClickListener(clickListener);
        holder.stockLayout.setTag(R.id.tag_first, item.trade.stock.code);
        holder.stockLayout.setTag(R.id.tag_second, item.trade.stock.name);
        holder.stockLayout.setTag(R.id.ll_stock);
        holder.stockLayout.setOnClickListener(clickListener);
        return convertView;
    }

    /**
     * 添加交易操作信息
     *
     * @param page 页码，从0 开始，为0时先清空
     */
    public void appendTrades(TradeList list, int page) {
        // A null list or null groups leave the rows untouched, even when page is 0.
        if (list == null || list.lists == null) {
            return;
        }
        if (page == 0 && items != null) {
            items.clear();
        }
        // Flattens the groups. For example, two groups holding 3 and 1 entries append 4 rows, in
        // order.
        for (TradeList.TradeItem tradeItem : list.lists) {
            for (TradeList.TradeItem.Item item : tradeItem.lists) {
                TradeItem item1 = new TradeItem();
                item1.item = item;
                items.add(item1);
            }
        }
    }


    private View getViewPointView(int position, View convertView, ViewGroup parent) {
        ViewPointViewHolder holder;
        if (convertView == null) {
            holder = new ViewPointViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_new_analyst, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.yieldRate = (TextView) convertView.findViewById(R.id.tv_yield);
            holder.stockCode = (TextView) convertView.findViewById(R.id.tv_stock_code);
            holder.stockName = (TextView) convertView.findViewById(R.id.tv_stock_name);
            holder.reasonLayout = convertView.findViewById(R.id.ll_reason);
            holder.stockLayout = convertView.findViewById(R.id.ll_stock);
            holder.analystLayout = convertView.findViewById(R.id.ll_analyst);
            convertView.setTag(holder);
        } else {
            holder = (ViewPointViewHolder) convertView.getTag();
        }
        // Same as the trade branch: type 1 comes only from ViewPointItem, so this cast holds.
        ViewPointList.ViewPointItem.Item item = ((ViewPointItem) items.get(position)).item;
        ImageLoader.loadAvatar(context, item.analyst.avatar, holder.avatar);
        holder.name.setText("" + item.analyst.name);
        holder.time.setText(StockFormatUtil.formatMonthDayTime(item.viewpoint.date));
        holder.yieldRate.setText(StockFormatUtil.rightChangeSpan(context, "荐股周均涨幅",
                item.analyst.avgWeekYieldRate > 0 ? "+" + StockFormatUtil.formatPercent(item.analyst.avgWeekYieldRate) :
                        StockFormatUtil.formatPercent(item.analyst.avgWeekYieldRate), item.analyst.avgWeekYieldRate));
        holder.stockName.setText(item.viewpoint.stock.name);
        // Unlike the trade row, the stock code is shown wrapped in parentheses.
        holder.stockCode.setText("(" + item.viewpoint.stock.code + ")");
        holder.stockLayout.setTag(R.id.tag_first, item.viewpoint.stock.code);
        holder.stockLayout.setTag(R.id.tag_second, item.viewpoint.stock.name);
        holder.stockLayout.setTag(R.id.ll_stock);
        holder.stockLayout.setOnClickListener(clickListener);

        // The analyst id must be an Integer, because FeedClickListener unboxes it into the intent
        // extra.
        holder.analystLayout.setTag(R.id.tag_first, item.analyst.id);
        holder.analystLayout.setTag(R.id.ll_analyst);
        holder.analystLayout.setOnClickListener(clickListener);

        // The whole entry goes with the reason area because the detail screen needs fields from
        // both the analyst and the view point.
        holder.reasonLayout.setTag(R.id.tag_first, item);
        holder.reasonLayout.setTag(R.id.ll_reason);
        holder.reasonLayout.setOnClickListener(clickListener);
        return convertView;
    }

    public void appendViewPoints(ViewPointList list, int page) {
        // Same rules as appendTrades. Null input is ignored, page 0 clears rows of either kind,
        // and each group's entries become rows in order.
        if (list == null || list.lists == null) {
            return;
        }
        if (page == 0 && items != null) {
            items.clear();
        }
        for (ViewPointList.ViewPointItem viewPointItem : list.lists) {
            for (ViewPointList.ViewPointItem.Item item : viewPointItem.lists) {
                ViewPointItem item1 = new ViewPointItem();
                item1.item = item;
                items.add(item1);
            }
        }
    }

    /**
     * Child views of a view point row, cached once per inflated row.
     */
    class ViewPointViewHolder {
        ImageView avatar;
        TextView name;
        TextView time;
        TextView yieldRate;
        TextView stockCode;
        TextView stockName;
        View reasonLayout;
        View stockLayout;
        View analystLayout;
    }

    /**
     * Child views of a trade row, cached once per inflated row.
     */
    class TradeViewHolder {
        ImageView avatar;
        ImageView operationIcon;
        TextView operationText;
        TextView name;
        TextView time;
        TextView totalYield;
        TextView stockName;
        TextView stockCode;
        TextView price;
        TextView priceLabel;
        View userLayout;
        View stockLayout;
        ImageView vipIcon;

    }
}
