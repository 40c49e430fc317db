/*
 * Handles a trade tap on a held position. A suspended or delisted stock only gets a toast, and a
 * logged-out user is sent to login. Otherwise the trade screen opens for the position's code.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.LoginActivity;
import com.calrodex.stock.activity.TradeStockActivity;
import com.calrodex.stock.bean.TradePosition;
import com.calrodex.stock.util.ToastUtil;

class TradeClickListener implements View.OnClickListener {

    final PositionAdapter owner;
    final TradePosition.Item item;

    TradeClickListener(PositionAdapter owner, TradePosition.Item item) {
        this.owner = owner;
        this.item = item;
    }

    public void onClick(View view) {
        // suspend 5 and 6 mark a suspended and a delisted stock
        if(this.item.suspend == 5) {
            ToastUtil.showToast("该股票已停牌，暂时无法交易");
        } else if(this.item.suspend == 6) {
            ToastUtil.showToast("该股票已退市，无法交易");
        } else if(!StockApp.getInstance().isLoggedIn()) {
            Intent intent = new Intent(this.owner.context, LoginActivity.class);
            this.owner.context.startActivity(intent);
        } else {
            Intent intent = new Intent(this.owner.context, TradeStockActivity.class);
            intent.putExtra("code", this.item.code);
            // Every trade started from this row passes type 0.
            intent.putExtra("type", 0);
            this.owner.context.startActivity(intent);
        }

    }
}
