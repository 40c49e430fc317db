/*
 * Shows one of two feeds in a single list. Trade items (type 0) use item_index_new_trade rows;
 * analyst viewpoint items (any other type) use item_index_new_analyst rows. The type field picks
 * the list used by getCount, getItem and getView. appendData and replaceData both switch the type
 * and update the matching list before calling notifyDataSetChanged. Clickable parts of each row
 * carry their data and their own view id in tags, and all of them share the one ItemActionListener
 * held in clickListener.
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
import com.calrodex.stock.bean.CollectTradeList;
import com.calrodex.stock.bean.CollectViewPointList;
import com.calrodex.stock.util.CircleBitmapTransform;
import com.calrodex.stock.util.ImageLoader;
import com.calrodex.stock.util.StockFormatUtil;

import java.util.List;

public class IndexAdapter extends BaseAdapter {

    Context context;
    private List<CollectTradeList.Item> trades;
    private List<CollectViewPointList.Item> viewpoints;
    /**
     * 0 selects trades; any other value selects viewpoints in getCount, getItem, getView,
     * appendData and replaceData.
     */
    private int type;

    /**
     * Only types 0 and 1 store the data; any other type leaves both lists null, and getCount then
     * reports zero. The cast is unchecked, so data must be a list of the item type that matches.
     */
    public IndexAdapter(Context context, int type, Object data) {

        this.context = context;
        this.type = type;
        if (type == 0) {
            this.trades = (List<CollectTradeList.Item>) data;
        } else if (type == 1) {
            this.viewpoints = (List<CollectViewPointList.Item>) data;
        }
        this.avatarTransform = new CircleBitmapTransform(context, 50, 3);
    }

    /**
     * Binds a viewpoint row; the item's analyst, viewpoint and viewpoint.stock must be non-null.
     */
    private View bindAnalystView(int position, View convertView, ViewGroup parent) {

        AnalystViewHolder analystHolder;
        if (convertView == null) {

            analystHolder = new AnalystViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_new_analyst, null);
            analystHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            analystHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
            analystHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
            analystHolder.yieldText = (TextView) convertView.findViewById(R.id.tv_yield);
            analystHolder.stockCode = (TextView) convertView.findViewById(R.id.tv_stock_code);
            analystHolder.stockName = (TextView) convertView.findViewById(R.id.tv_stock_name);

            analystHolder.reasonLayout = convertView.findViewById(R.id.ll_reason);
            analystHolder.stockLayout = convertView.findViewById(R.id.ll_stock);
            analystHolder.analystLayout = convertView.findViewById(R.id.ll_analyst);

            convertView.setTag(analystHolder);
        } else {
            analystHolder = (AnalystViewHolder) convertView.getTag();
        }
        CollectViewPointList.Item item = viewpoints.get(position);
        ImageLoader.loadAvatar(context, item.analyst.avatar, analystHolder.avatar);

        analystHolder.name.setText(item.analyst.name + "");
        analystHolder.time.setText(StockFormatUtil.formatMonthDayTime(item.viewpoint.date));
        // A positive average gets an explicit "+" before formatPercent's text; zero and negative
        // values use that text unchanged. The raw rate is passed as well, for the span.
        analystHolder.yieldText.setText(StockFormatUtil.rightChangeSpan(context,"荐股周均涨幅",(item.analyst.avgWeekYieldRate > 0 ? "+"+ StockFormatUtil.formatPercent(item.analyst.avgWeekYieldRate) : StockFormatUtil.formatPercent(item.analyst.avgWeekYieldRate)),item.analyst.avgWeekYieldRate));
        analystHolder.stockName.setText(item.viewpoint.stock.name);
        analystHolder.stockCode.setText("(" + item.viewpoint.stock.code + ")");

        // Each clickable layout stores data under tag_first and tag_second, its own id as the
        // plain tag, and then gets the shared clickListener, which receives the clicked view.
        analystHolder.stockLayout.setTag(R.id.tag_first, item.viewpoint.stock.code);
        analystHolder.stockLayout.setTag(R.id.tag_second, item.viewpoint.stock.name);
        analystHolder.stockLayout.setTag(R.id.ll_stock);
        analystHolder.stockLayout.setOnClickListener(clickListener);

        analystHolder.analystLayout.setTag(R.id.tag_first, item.analyst.id);
        analystHolder.analystLayout.setTag(R.id.ll_analyst);
        analystHolder.analystLayout.setOnClickListener(clickListener);

        // The reason layout carries the whole item rather than single fields.
        analystHolder.reasonLayout.setTag(R.id.tag_first, item);
        analystHolder.reasonLayout.setTag(R.id.ll_reason);
        analystHolder.reasonLayout.setOnClickListener(clickListener);
        return convertView;
    }

    /**
     * Binds a trade row; item.member, item.trade and item.trade.stock must be non-null.
     */
    private View bindTradeView(int position, View convertView, ViewGroup parent) {

        TradeViewHolder tradeHolder;
        if (convertView == null) {

            tradeHolder = new TradeViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_new_trade, null);
            tradeHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            tradeHolder.operationIcon = (ImageView) convertView.findViewById(R.id.iv_operation);
            tradeHolder.operationText = (TextView) convertView.findViewById(R.id.tv_operation);
            tradeHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
            tradeHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
            tradeHolder.totalYield = (TextView) convertView.findViewById(R.id.tv_total_yield);
            tradeHolder.stockName = (TextView) convertView.findViewById(R.id.tv_stock_name);
            tradeHolder.stockCode = (TextView) convertView.findViewById(R.id.tv_stock_code);
            tradeHolder.price = (TextView) convertView.findViewById(R.id.tv_price);

            tradeHolder.userLayout = convertView.findViewById(R.id.ll_user);
            tradeHolder.avatarV = (ImageView) convertView.findViewById(R.id.iv_avatar_addV);
            tradeHolder.stockLayout = convertView.findViewById(R.id.ll_stock);

            tradeHolder.priceText = (TextView) convertView.findViewById(R.id.tv_price_text);
            convertView.setTag(tradeHolder);

        } else {
            tradeHolder = (TradeViewHolder) convertView.getTag();
        }

        CollectTradeList.Item item = trades.get(position);
        ImageLoader.loadAvatar(context, item.member.avatar, tradeHolder.avatar);
        tradeHolder.name.setText(item.member.name + "");
        tradeHolder.time.setText(StockFormatUtil.formatMonthDayTime(item.trade.date));
        // Same sign rule as the analyst rows: only a positive total yield rate gets an added "+".
        tradeHolder.totalYield.setText(StockFormatUtil.rightChangeSpan(context,"总收益率",item.member.totalYieldRate > 0 ? "+"+StockFormatUtil.formatPercent(item.member.totalYieldRate) :StockFormatUtil.formatPercent(item.member.totalYieldRate),item.member.totalYieldRate));

        tradeHolder.stockName.setText(item.trade.stock.name);
        tradeHolder.stockCode.setText(item.trade.stock.code);
        // A buy trade shows the deal price with a yuan suffix, and a sell trade shows the trade
        // rate. Any other type hides the operation icon and text with INVISIBLE, which keeps their
        // space in the layout.
        if ("buy".equals(item.trade.type)) {
            tradeHolder.operationIcon.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.buy_icon));
            tradeHolder.operationText.setText("跟买");
            tradeHolder.priceText.setText("成交价");
            tradeHolder.price.setText(item.trade.price + "元");
            tradeHolder.operationIcon.setVisibility(View.VISIBLE);
            tradeHolder.operationText.setVisibility(View.VISIBLE);
        } else if ("sell".equals(item.trade.type)) {
            tradeHolder.operationIcon.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.sell_icon));
            tradeHolder.operationText.setText("查看");
            tradeHolder.priceText.setText("收益率");
            tradeHolder.price.setText(StockFormatUtil.priceSpan(context,item.trade.rate));
            tradeHolder.operationIcon.setVisibility(View.VISIBLE);
            tradeHolder.operationText.setVisibility(View.VISIBLE);
        } else {
            tradeHolder.operationIcon.setVisibility(View.INVISIBLE);
            tradeHolder.operationText.setVisibility(View.INVISIBLE);
        }

        if("blue".equals(item.member.vip_type)){
            tradeHolder.avatarV.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_company_130));
            tradeHolder.avatarV.setVisibility(View.VISIBLE);
        }else if("yellow".equals(item.member.vip_type)){
            tradeHolder.avatarV.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_niuren_130));
            tradeHolder.avatarV.setVisibility(View.VISIBLE);
        }else{
            tradeHolder.avatarV.setVisibility(View.GONE);
        }
        // The operation text carries the whole trade item for clickListener, tagged with its own
        // id like the layouts below.
        tradeHolder.operationText.setTag(R.id.tag_first,item);
        tradeHolder.operationText.setTag(R.id.tv_operation);
        tradeHolder.operationText.setOnClickListener(clickListener);

        tradeHolder.userLayout.setTag(R.id.tag_first,item.member.id);
        tradeHolder.userLayout.setTag(R.id.ll_user);
        tradeHolder.userLayout.setOnClickListener(clickListener);

        tradeHolder.stockLayout.setTag(R.id.tag_first,item.trade.stock.code);
        tradeHolder.stockLayout.setTag(R.id.tag_second,item.trade.stock.name);
        tradeHolder.stockLayout.setTag(R.id.ll_stock);
        tradeHolder.stockLayout.setOnClickListener(clickListener);

        return convertView;
    }

    /**
     * Switches to the given type and adds data to that type's list; null data adds nothing but
     * still refreshes. The target list must already exist, meaning the constructor was given a
     * list for that type.
     */
    public void appendData(int type, Object data) {
        this.type = type;
        if (type == 0) {
            List<CollectTradeList.Item> _data = (List<CollectTradeList.Item>) data;
            if(_data != null)
                trades.addAll(_data);
            notifyDataSetChanged();
        } else {

            List<CollectViewPointList.Item> _data = (List<CollectViewPointList.Item>) data;
            if(_data != null)
                viewpoints.addAll(_data);
            notifyDataSetChanged();
        }
    }

    /**
     * Switches type, clears that list and refills it from data, so null data leaves it empty, then
     * refreshes once for either type.
     */
    public void replaceData(int type, Object data) {

        this.type = type;

        if (type == 0) {
            List<CollectTradeList.Item> _data = (List<CollectTradeList.Item>) data;

            trades.clear();
            if(_data != null)
                trades.addAll(_data);

        } else {
            List<CollectViewPointList.Item> _data = (List<CollectViewPointList.Item>) data;

            viewpoints.clear();
            if(_data != null)
                viewpoints.addAll(_data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        int count = 0;
        // A null list counts as empty.
        if (type == 0) {
            count = (trades != null ? trades.size() : 0);
        } else {
            count = (viewpoints != null ? viewpoints.size() : 0);
        }
        return count;
    }

    @Override
    public Object getItem(int pos) {

        return type == 0 ? trades.get(pos) : viewpoints.get(pos);
    }

    @Override
    public long getItemId(int pos) {

        // Every row reports id 0.
        return 0l;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Sends each row to the binder for the current type.
        return this.type == 0 ? bindTradeView(position, convertView, parent) : bindAnalystView(
                position, convertView, parent);
    }

    class TradeViewHolder {
        ImageView avatar, operationIcon,avatarV;
        TextView name, totalYield, time, stockName, stockCode, priceText, price, operationText;
        View userLayout, stockLayout;
    }

    class AnalystViewHolder {
        ImageView avatar;
        TextView name, time, yieldText, stockName, stockCode;
        View reasonLayout, stockLayout,analystLayout;
    }

    private CircleBitmapTransform avatarTransform;

    /**
     * Created once per adapter, before the constructor body runs, and shared by every clickable
     * view in every row.
     */
    View.OnClickListener clickListener = new ItemActionListener(this);
}
