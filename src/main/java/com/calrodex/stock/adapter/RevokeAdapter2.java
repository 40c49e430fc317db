/*
 * Fills the rows of a list of orders waiting to be revoked for the RevokeAdapter base class. It
 * relabels and hides the shared columns, shows the amount, price and time of each order, and wires
 * the revoke button so that RevokeCancelListener can report the order number.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.ActRevoke;
import com.calrodex.stock.util.StockFormatUtil;

public class RevokeAdapter2 extends RevokeAdapter<ActRevoke.Stock>{

    public RevokeAdapter2(Context context) {
        super(context);
    }

    @Override
    public void initHolderViews(ViewHolder holder, View view) {
        holder.firstExtraText = (TextView) view.findViewById(R.id.name2);
        holder.secondExtraText = (TextView) view.findViewById(R.id.name3);
        holder.thirdExtraText = (TextView) view.findViewById(R.id.name4);

        holder.firstExtraText.setText("委托数量");
        holder.secondExtraText.setVisibility(View.GONE);
        holder.thirdExtraText.setVisibility(View.GONE);
    }

    @Override
    public void bindItem(ViewHolder holder, ActRevoke.Stock stock) {
        holder.stockText.setText(String.valueOf(stock.stock_name + " " + stock.stock_code));

        // The field named for current price shows the order amount in shares in this layout.
        holder.nowPriceText.setText(String.valueOf(stock.entrust_amount + "股"));
        // An empty or null price means a market order and shows "市价" in place of a price.
        holder.entrustPriceText.setText(TextUtils.isEmpty(stock.entrust_price) ? "市价" : stock.entrust_price + "元");

        holder.entrustAmountText.setVisibility(View.GONE);
        // entrust_time must be a decimal number of the kind formatShortDateTime takes; otherwise
        // Long.valueOf throws and binding fails.
        holder.entrustTimeText.setText(StockFormatUtil.formatShortDateTime(Long.valueOf(stock.entrust_time).longValue()));

        holder.exchangeValueText.setVisibility(View.GONE);

        // The order number stored here is the value RevokeCancelListener passes on when the button
        // is clicked.
        holder.revokeText.setTag(stock.entrust_no);

        // A value of "1" in entrust_bs marks a buy and gets the buy icon; anything else gets the
        // sell icon.
        holder.stockText.setCompoundDrawablesWithIntrinsicBounds(
                "1".equals(stock.entrust_bs) ? R.drawable.buy_icon
                        : R.drawable.sell_icon, 0, 0, 0);

        holder.revokeText.setOnClickListener(new RevokeCancelListener(this));
    }
}
