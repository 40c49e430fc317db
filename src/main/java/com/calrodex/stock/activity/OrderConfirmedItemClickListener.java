/*
 * Applies a choice from one of OrderConfirmedActivity's picker dialogs to the order summary.
 * Either branch dismisses the dialog and stores the tapped position in promIndex or priceIndex. It
 * then recomputes text views from goods, using the other index as it stands. Fees are original_fee
 * strings parsed with Double.valueOf and formatted by priceFormat with a unit suffix.
 */
package com.calrodex.stock.activity;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.SubscribeGoods;
import com.calrodex.stock.util.StockFormatUtil;

/**
 * Serves both picker dialogs. A type of 0 means the promotion list; any other value
 * means the price list.
 */
class OrderConfirmedItemClickListener implements AdapterView.OnItemClickListener {
    final OrderConfirmedActivity activity;

    final int type;

    OrderConfirmedItemClickListener(OrderConfirmedActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (null != activity.dialog) {
            activity.dialog.dismiss();
        }
        // type is the dialog kind fixed at construction; position is the tapped row.
        if (type == 0) {
            // promIndex is set before the null check, so it changes even when getItem returns
            // null. priceIndex must already index goods.price.lists, or the get calls below throw.
            activity.promIndex = position;
            SubscribeGoods.Prom.Item item = (SubscribeGoods.Prom.Item) parent.getAdapter()
                    .getItem(position);
            if (item != null) {
                // Only the bracketed prom_name label, from 0 to posText.length(), gets the
                // subscribeRed span set below; the amount after it keeps the default color.
                String posText = "（" + item.prom_name + "）";
                // The label's amount is the current price's fee times (1 - prom_type). For
                // example, fee "100" with prom_type 0.8 gives 20 here.
                String tmpStr = posText + activity.priceFormat.format(
                        Double.valueOf(activity.goods.price.lists.get(activity.priceIndex).original_fee)
                                * (1.0 - item.prom_type))
                        + "元";
                SpannableString ss = new SpannableString(tmpStr);
                ForegroundColorSpan span = new ForegroundColorSpan(activity.getResources().getColor(
                        R.color.subscribeRed));
                ss.setSpan(span, 0, posText.length(), 0);
                activity.promText.setText(ss);
                // The actual price is prom_type times the same fee. The example above gives 80, so
                // the two views use different expressions.
                activity.actualPriceText
                        .setText(activity.priceFormat
                                .format(item.prom_type
                                        * Double.valueOf(activity.goods.price.lists
                                        .get(activity.priceIndex).original_fee)) + "元");
            }
        } else {
            // priceIndex is stored even when the item is null. A promIndex other than -1 must
            // index goods.prom.lists for the actual-price step below.
            activity.priceIndex = position;
            SubscribeGoods.Price.Item item = (SubscribeGoods.Price.Item) parent.getAdapter().getItem(
                    position);
            if (item != null) {
                // The multiplication binds before the string concatenation. For example,
                // item.duration 3 and goods.duration 30 show 90 followed by duration_type.
                activity.validityText.setText(item.duration * activity.goods.duration
                        + item.duration_type);
                // The end time adds item.duration times goods.duration times 86400 to start_time,
                // treating the product as days in seconds. For example, 3 times 30 days adds
                // 7776000.
                activity.validityTimeText.setText(StockFormatUtil.formatDateMinute(activity.goods.start_time
                        + item.duration
                        * activity.goods.duration * 86400));
                activity.orderPriceText.setText(activity.priceFormat
                        .format(Double.valueOf(item.original_fee)) + "元");
                // A promIndex of -1 means no promotion has been chosen, so the actual price equals
                // the original fee. Otherwise it is the fee times the chosen promotion's
                // prom_type.
                if (activity.promIndex != -1) {
                    activity.actualPriceText.setText(activity.priceFormat
                            .format(Double.valueOf(item.original_fee)
                                    * activity.goods.prom.lists
                                    .get(activity.promIndex).prom_type) + "元");
                } else {
                    activity.actualPriceText.setText(activity.priceFormat.format(Double
                            .valueOf(item.original_fee)) + "元");
                }
            }
        }
    }
}
