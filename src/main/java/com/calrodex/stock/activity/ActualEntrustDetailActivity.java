/*
 * Shows a single entrust record passed as the Serializable extra entrust. initViews looks up the
 * views and hides the right icon, then showEntrust fills in the name and code, price, amount,
 * direction icon, status, time, filled price, filled amount and withdrawn amount. When the extra
 * is absent, none of the views are filled.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.EntrustHis;
import com.calrodex.stock.util.StockFormatUtil;

public class ActualEntrustDetailActivity extends BaseSwipeBackActivity {


    private TextView stockNameView;
    private TextView priceView, statusView, amountView, timeView, cancelNumView, completeNumView, completePriceView;
    private ImageView iconView;


    private void initViews() {
        // The sender must put an EntrustHis.Stock under the key entrust, or this cast fails.
        EntrustHis.Stock entrust = (EntrustHis.Stock) getIntent().getSerializableExtra("entrust");
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("委托详情");
        stockNameView = (TextView) findViewById(R.id.stock);
        priceView = (TextView) findViewById(R.id.price);
        statusView = (TextView) findViewById(R.id.statu);
        amountView = (TextView) findViewById(R.id.entrust_amount);
        timeView = (TextView) findViewById(R.id.time);
        iconView = (ImageView) findViewById(R.id.icon);
        cancelNumView = (TextView) findViewById(R.id.entrust_cancel_num);
        completeNumView = (TextView) findViewById(R.id.complete_num);
        completePriceView = (TextView) findViewById(R.id.complete_price);

        findViewById(R.id.right_icon).setVisibility(View.GONE);
        showEntrust(entrust);
    }

    private void showEntrust(EntrustHis.Stock entrust) {
        if (entrust != null) {
            stockNameView.setText(entrust.stock_name + " " + entrust.stock_code);
            // A price equal to the market-price marker is shown as it is; any other price gets the
            // currency unit appended.
            priceView.setText(TextUtils.equals("市价", entrust.entrust_price) ? "市价" : entrust.entrust_price + "元");
            amountView.setText(entrust.entrust_amount + "股");
            // entrust_bs picks the direction and entrust_type picks the variant. bs 1 shows
            // buy_icon for type 0 and unbuy for type 2; bs 2 shows sell_icon for type 0 and unsell
            // for type 2. Any other combination keeps the layout's background. Both fields are
            // dereferenced, so they must be non-null.
            if (entrust.entrust_bs.equals("1")) {
                if (entrust.entrust_type.equals("0")) {
                    iconView.setBackgroundResource(R.drawable.buy_icon);
                } else if (entrust.entrust_type.equals("2")) {
                    iconView.setBackgroundResource(R.drawable.unbuy);
                }
            }
            if (entrust.entrust_bs.equals("2")) {
                if (entrust.entrust_type.equals("0")) {
                    iconView.setBackgroundResource(R.drawable.sell_icon);
                } else if (entrust.entrust_type.equals("2")) {
                    iconView.setBackgroundResource(R.drawable.unsell);
                }
            }
            statusView.setText(entrust.entrust_status_str);
            // entrust_time must hold a decimal integer, or Long.valueOf throws
            // NumberFormatException. The parsed value is formatted by
            // StockFormatUtil.formatShortDateTime.
            timeView.setText(StockFormatUtil.formatShortDateTime(Long.valueOf(entrust.entrust_time)));
            // The filled price, filled amount and withdrawn amount are shown as received, with
            // only the unit appended.
            completePriceView.setText(entrust.business_price + "元");
            completeNumView.setText(entrust.business_amount + "股");
            cancelNumView.setText(entrust.withdraw_amount + "股");
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrust_detail);
        initViews();
    }
}
