/*
 * Click handler for a held position: it blocks selling with a toast when availableVolume is 0,
 * otherwise opens TradeStockActivity with type 1 and the position item as extras.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.calrodex.stock.activity.TradeStockActivity;
import com.calrodex.stock.bean.TradePosition;

class SellPositionClickListener implements View.OnClickListener{

    final PositionAdapter owner;
    final TradePosition.Item item;

    SellPositionClickListener(PositionAdapter owner, TradePosition.Item item){
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if(item.availableVolume == 0){
            Toast.makeText(owner.context, "该股票暂时不能卖出！", Toast.LENGTH_SHORT).show();
        }else{
            Intent intent = new Intent(owner.context, TradeStockActivity.class);
            intent.putExtra("type", 1);
            // This putExtra call compiles only if TradePosition.Item is Serializable or
            // Parcelable.
            intent.putExtra("position", item);
            owner.context.startActivity(intent);
        }
    }
}
