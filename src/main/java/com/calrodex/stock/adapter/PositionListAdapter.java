/*
 * Shows trade positions as rows: name and code, cost and current price, market value, share counts
 * and yield, plus an optional sell button. Positions come from a TradePosition whose lists field
 * is held by reference. setPosition switches to a new list and addPosition extends the current
 * one. getView reuses rows through a holder stored in the view's tag and attaches a
 * SellClickListener bound to the row's item, which uses this adapter's context.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.TradePosition;
import com.calrodex.stock.util.StockFormatUtil;

import java.util.List;

public class PositionListAdapter extends BaseAdapter {
    /**
     * Stays null when the constructor gets no position; getCount then reports 0.
     */
    private List<TradePosition.Item> lists;
    Context context;
    /**
     * Only mode 1 shows the sell button.
     */
    private int mode;
    /**
     * Units appended to displayed values: shares for volumes, yuan for prices and value.
     */
    private static String unitShares = "股";
    private static String unitYuan = "元";

    public PositionListAdapter(Context context, TradePosition position, int mode) {
        this.context = context;
        this.mode = mode;
        if (position != null) {
            this.lists = position.lists;
        }
    }

    public void setPosition(TradePosition position) {
        // Clears the previously held list object itself before switching lists, so any other
        // holder of that list also sees it emptied.
        if (lists != null) {
            lists.clear();
        }
        this.lists = position.lists;
        notifyDataSetChanged();
    }

    public void addPosition(TradePosition position) {
        // With no list yet, the new list is adopted by reference, so later calls append into that
        // TradePosition's own list.
        if (lists == null) {
            this.lists = position.lists;
        } else {
            lists.addAll(position.lists);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    static class PositionViewHolder {
        public TextView tvName;  // name
        public TextView tvCurrentPrice; // 现价
        public TextView tvValue; // 市值
        public TextView tvCost; // 成本价
        public TextView tvPositionCount; // 仓位
        public TextView tvYield; // 涨跌率
        public TextView tvSellable; // 可卖
        public Button btSell;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PositionViewHolder holder;
        // A row is inflated only when there is no view to recycle; otherwise the holder saved in
        // the tag avoids repeated findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_current_position, parent, false);
            holder = new PositionViewHolder();
            holder.tvCost = (TextView) convertView.findViewById(R.id.tv_cost);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvCurrentPrice = (TextView) convertView.findViewById(R.id.tv_current_price);
            holder.tvValue = (TextView) convertView.findViewById(R.id.tv_value);
            holder.tvPositionCount = (TextView) convertView.findViewById(R.id.tv_position_count);
            holder.tvYield = (TextView) convertView.findViewById(R.id.tv_yield);
            holder.tvSellable = (TextView) convertView.findViewById(R.id.tv_sellable);
            holder.btSell = (Button) convertView.findViewById(R.id.btSell);

            convertView.setTag(holder);
        } else
            holder = (PositionViewHolder) convertView.getTag();

        TradePosition.Item item = lists.get(position);
        holder.tvCost.setText(StockFormatUtil.formatPrice(item.costPrice) + unitYuan);
        holder.tvCurrentPrice.setText(StockFormatUtil.formatPrice(item.nowPrice) + unitYuan);
        // Volumes get the share unit directly; for example, a volume of 500 shows as "500股".
        holder.tvPositionCount.setText(String.valueOf(item.volume) + unitShares);
        holder.tvSellable.setText(String.valueOf(item.availableVolume) + unitShares);
        holder.tvName.setText(item.name + "  " + item.code);
        holder.tvValue.setText(StockFormatUtil.formatPrice(item.nowTotalPrice) + unitYuan);

        SpannableStringBuilder yieldSpan = StockFormatUtil.rightChangeSpan(context, "", StockFormatUtil.formatPercent(item.updownRate), item.updownRate);
        holder.tvYield.setText(yieldSpan);

        // INVISIBLE rather than GONE keeps the button's space, so rows line up the same way in
        // both modes.
        holder.btSell.setVisibility(mode == 1 ? View.VISIBLE : View.INVISIBLE);
        // A new listener on each bind ties the click to the item shown now; a recycled row would
        // otherwise sell its earlier item.
        holder.btSell.setOnClickListener(new SellClickListener(this,item));
        return convertView;
    }

}
