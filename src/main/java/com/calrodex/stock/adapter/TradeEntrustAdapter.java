/*
 * Binds pending trade orders into rows inherited from RevokeAdapter. Each row has a revoke button
 * whose tag carries the order id for TradeEntrustClickListener.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.TradeEntrust;
import com.calrodex.stock.util.StockFormatUtil;

public class TradeEntrustAdapter extends RevokeAdapter<TradeEntrust.Item> {
    public TradeEntrustAdapter(Context context) {
        super(context);
    }

    /**
     * No views beyond the inherited holder's.
     */
    public void initHolderViews(ViewHolder holder, View convertView) {
    }

    public void bindItem(ViewHolder holder, TradeEntrust.Item item) {
        holder.stockText.setText(String.valueOf(item.name + " " + item.code));
        holder.nowPriceText.setText(StockFormatUtil.formatPrice(item.nowPrice) + "元");
        // A price of 0 shows 市价 instead of a number; other prices are rounded to two decimals, so
        // 12.5 becomes "12.50元".
        holder.entrustPriceText.setText(item.entrustPrice == 0 ? "市价" : String.format("%.2f", new Object[]{Double.valueOf(item.entrustPrice)}) + "元");
        holder.entrustAmountText.setText(String.valueOf(item.volume + "股"));
        holder.entrustTimeText.setText(StockFormatUtil.formatShortDateTime(item.date));
        holder.exchangeValueText.setText(StockFormatUtil.formatPrice(item.freezeAssets) + "元");
        // The id goes on the button as a tag because the click listener reads it back from the
        // tapped view.
        holder.revokeText.setTag(Integer.valueOf(item.id));
        // op 0 shows the buy icon; every other value shows the sell icon.
        holder.stockText.setCompoundDrawablesWithIntrinsicBounds(item.op == 0 ? R.drawable.buy_icon : R.drawable.sell_icon, 0, 0, 0);
        holder.revokeText.setOnClickListener(new TradeEntrustClickListener(this));
    }
}
